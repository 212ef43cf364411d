/*
 * Inserts symbols into a message through the group, kind and emoji screens, reaching the app's
 * fields through Phone. Before each test the number screen's "Tiep tuc" leads to the message
 * screen and its text is set to "Hi", so every expected message starts there. The last test calls
 * the app's text reader directly.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** In this order: the first symbol is chosen on screens just built. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SmileyTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	@Before
	public void typeHi() throws Exception {
		Phone.press("next", "numberBox");
		Phone.waitFor(Phone.field("messageBox"));
		((TextBox) Phone.field("messageBox")).setString("Hi");
	}

	/** "Them ki tu", a group, "Chon", a symbol of it, "Chon", "Chon": the symbol the emoji screen showed. */
	static String addSymbol(int group, int kind) throws Exception {
		Phone.press("them", "messageBox");
		Phone.waitFor(Phone.field("selectForm"));
		Phone.select("groupChoice", group);
		Phone.press("chon", "selectForm");
		Phone.waitFor(Phone.field("kindForm"));
		Phone.select("kindChoice", kind);
		Phone.press("chon", "kindForm");
		Phone.waitFor(Phone.field("emojiForm"));
		// The emoji screen's text is read before the final "Chon" inserts it.
		String shown = ((StringItem) Phone.field("symbolText")).getText();
		Phone.press("chon", "emojiForm");
		Phone.waitFor(Phone.field("messageBox"));
		return shown;
	}

	static String message() throws Exception {
		return ((TextBox) Phone.field("messageBox")).getString();
	}

	@Test
	public void t1FirstSymbolUnchangedAddsItsOwnText() throws Exception {
		// Presses without selecting anything, so index 0 stays chosen on each list.
		Phone.press("them", "messageBox");
		Phone.press("chon", "selectForm");
		Phone.press("chon", "kindForm");
		Phone.press("back", "emojiForm"); // "Tro lai" steps back
		Phone.waitFor(Phone.field("kindForm"));
		Phone.press("chon", "kindForm");
		Phone.press("chon", "emojiForm");
		Phone.waitFor(Phone.field("messageBox"));
		// The typed text gets a line break, then the symbol text with its own line break.
		assertEquals("Hi\n:-)\n", message());
	}

	@Test
	public void t2SymbolsOfTwoGroupsStandInTheMessageInTurn() throws Exception {
		// Group 1, kind 0 gives "<3" and group 0, kind 1 gives ":-D"; the second lands right after
		// the first one's line break.
		assertEquals("<3\n", addSymbol(1, 0));
		assertEquals(":-D\n", addSymbol(0, 1));
		assertEquals("Hi\n<3\n:-D\n", message());
	}

	@Test
	public void t3LanguageSwitchBuildsMenu1ScreensThenBack() throws Exception {
		Phone.select("groupChoice", 1);
		Phone.press("set", "messageBox");
		Phone.waitFor(Phone.field("settingsForm"));
		Phone.select("languageChoice", 1);
		Phone.waitFor(Phone.field("numberBox"));
		TextBox number = (TextBox) Phone.current();
		assertEquals("Nhập số phone:", number.getTitle());
		// The same commands in the same order as the plain-letter set, now with Vietnamese
		// diacritics.
		assertEquals("Tiếp tục|Xem các tin đã gửi|Cài đặt|About|Giúp đỡ|Thoát|", Phone.commands(number));
		// Called by hand because the language switch left the number screen showing.
		typeHi();
		assertEquals("<3\n", addSymbol(1, 0));
		assertEquals("Hi\n<3\n", message());
		Phone.press("set", "messageBox");
		Phone.waitFor(Phone.field("settingsForm"));
		Phone.select("languageChoice", 0);
		Phone.waitFor(Phone.field("numberBox"));
		assertEquals("Nhap so phone:", ((TextBox) Phone.current()).getTitle());
		// Opening settings and pressing ok ends the test back on the number screen.
		Phone.press("set", "numberBox");
		Phone.press("ok", "settingsForm");
		Phone.waitFor(Phone.field("numberBox"));
	}

	@Test
	public void t4SymbolFileInUtf16WithCrLfReadsWhole() throws Exception {
		// TextUtil is loaded through the MIDlet's class loader, which holds the app's classes.
		Object text = Phone.midlet.getClass().getClassLoader().loadClass("TextUtil")
				.getMethod("readResource", String.class).invoke(null, "/kitu-utf16.txt");
		// The CR LF line ends come back as single line breaks, and the last character, which is
		// outside ASCII, is kept.
		assertEquals("[nhom]Vui\n[kieu]Cuoi\n:-) \u010d\n", text);
	}
}
