/*
 * Checks start-up, the about and help alerts, and exit, in name order: t1 starts the MIDlet that
 * the later tests press commands on.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.TextBox;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

	@Test
	public void t1SplashThenNumberScreen() throws Exception {
		Form splash = (Form) Phone.start();
		assertEquals("Phan mem hen gio gui tin nhan", splash.getTitle());
		// The splash's first item must hold a loaded image.
		assertTrue(((ImageItem) splash.get(0)).getImage() != null);
		TextBox number = (TextBox) Phone.current();
		assertEquals("Nhap so phone:", number.getTitle());
		// Command labels come in the order they were added, each followed by '|'.
		assertEquals("Tiep tuc|Xem cac tin da gui|Cai dat|About|Giup do|Thoat|", Phone.commands(number));
	}

	@Test
	public void t2AboutAndHelp() throws Exception {
		Phone.press("about", "numberBox");
		assertTrue(Phone.dismiss("Day la phan mem hen gio").getString().contains("1.07"));
		Phone.waitFor(Phone.field("numberBox"));
		Phone.press("help", "numberBox");
		Phone.dismiss("Chuong tring hen gio gui tin nhan");
		Phone.waitFor(Phone.field("numberBox"));
	}

	@Test
	public void t3Exit() throws Exception {
		// Before exit, the started MIDlet is the current one.
		assertSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
		Phone.press("exit", "numberBox");
		// After exit, the emulator no longer reports this MIDlet as current.
		assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
	}
}
