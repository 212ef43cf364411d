/*
 * Sends messages with a 300 ms delay and checks how the app lists and shows the ones it saved.
 * Tests run in name order, and the later ones build on the records left by earlier ones, since the
 * MIDlet starts once for the class.
 */
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SentMessagesTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	static void send(String number, String text) throws Exception {
		// Returns once the success alert is dismissed, after which the tests expect the record to
		// be listed.
		Phone.schedule(number, text, 300);
		Phone.dismiss("Tin nhan se duoc gui vao luc: ");
		Phone.dismiss("Tin nhan gui thanh cong");
	}

	/** The list's entries, sorted: the record store keeps no order. */
	static String list() throws Exception {
		ChoiceGroup records = (ChoiceGroup) Phone.field("recordChoice");
		String[] list = new String[records.size()];
		for (int i = 0; i < list.length; i++) {
			list[i] = records.getString(i);
		}
		Arrays.sort(list);
		// '+' sorts before '0', so "Gui toi so: +84987654321" comes before "Gui toi so:
		// 0912345678".
		return String.join("|", list);
	}

	/** "Xem cac tin da gui", select the one sent to that number, "Xem tin": what the view shows. */
	static String view(String number) throws Exception {
		Phone.press("xem", "numberBox");
		Phone.waitFor(Phone.field("listForm"));
		ChoiceGroup records = (ChoiceGroup) Phone.field("recordChoice");
		int index = records.size() - 1;
		// Searches back from the last entry for the exact label; with no match the index passes
		// zero and getString fails.
		while (!records.getString(index).equals("Gui toi so: " + number)) {
			index--;
		}
		Phone.select("recordChoice", index);
		Phone.press("tin", "listForm");
		Phone.waitFor(Phone.field("viewForm"));
		String shown = ((StringItem) Phone.field("recordText")).getText();
		// Backs out to the number screen so that each call can start from it again.
		Phone.press("back", "viewForm");
		Phone.waitFor(Phone.field("listForm"));
		Phone.press("back", "listForm");
		Phone.waitFor(Phone.field("numberBox"));
		return shown;
	}

	@Test
	public void t1SentMessagesAreListedAndRead() throws Exception {
		send("0912345678", "Chuc mung sinh nhat ban! Chuc ban mot ngay vui ve.");
		String longest = new String(new char[160]).replace((char) 0, 'ệ'); // 160 kí tự, 3 byte một kí tự
		send("+84987654321", longest);
		assertEquals("Gui toi so: +84987654321|Gui toi so: 0912345678", list());
		// The view shows the label line, a "Noi dung:" line, then the full 160-character text.
		assertEquals("Gui toi so: +84987654321\nNoi dung:\n" + longest, view("+84987654321"));
		assertEquals("Gui toi so: 0912345678\nNoi dung:\nChuc mung sinh nhat ban! Chuc ban mot ngay vui ve.", view("0912345678"));
	}

	@Test
	public void t2SavedMessagesAreListedWhenTheScreensAreBuiltAgain() throws Exception {
		// Index 1 and then index 0 switch the language, and each switch returns to the number
		// screen; both records must survive each one.
		Phone.select("languageChoice", 1);
		Phone.waitFor(Phone.field("numberBox"));
		assertEquals("Gui toi so: +84987654321|Gui toi so: 0912345678", list());
		Phone.select("languageChoice", 0);
		Phone.waitFor(Phone.field("numberBox"));
		assertEquals("Gui toi so: +84987654321|Gui toi so: 0912345678", list());
	}

	@Test
	public void t3KhongLuuEmptiesTheListAndSavesNothing() throws Exception {
		Phone.select("saveChoice", 1);
		assertEquals("", list());
		send("0912345678", "Khong luu tin nay");
		// In the not-saving mode the list holds only this notice, and the two earlier records do
		// not come back afterwards.
		assertEquals("Dang o che do khong luu tin nhan", list());
		Phone.select("saveChoice", 0);
		send("0987654321", "Luu lai tin nay");
		assertEquals("Gui toi so: 0987654321", list());
	}
}
