/*
 * Schedules messages through Phone and checks the outbox file that the SMS connection appends each
 * sent message to, as its address line and then its text line. The file is deleted before each
 * test, so outbox() shows only what that test sent.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.DateField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class SendTest {
	static final File OUTBOX = new File("target/sms-outbox.txt");

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	@Before
	public void emptyOutbox() {
		OUTBOX.delete();
	}

	static String outbox() throws Exception {
		// A missing file reads as empty, meaning nothing was sent.
		return OUTBOX.exists() ? new String(Files.readAllBytes(OUTBOX.toPath()), "UTF-8") : "";
	}

	@Test
	public void twoMessagesReachTheOutboxAtTheirTimes() throws Exception {
		long start = System.currentTimeMillis();
		Phone.schedule("0912345678", "Chuc mung sinh nhat ban!", 4000);
		Phone.dismiss("Tin nhan se duoc gui vao luc: ");
		Phone.schedule("0987654321", "Hen gap lai", 2000);
		Phone.dismiss("Tin nhan se duoc gui vao luc: ");
		// Both confirmations came before either time, so nothing has been sent yet.
		assertEquals("", outbox());
		Phone.dismiss("Tin nhan gui thanh cong");
		assertTrue(System.currentTimeMillis() - start >= 2000);
		// The 2 s message goes first, though it was scheduled second.
		assertEquals("sms://0987654321\nHen gap lai\n", outbox());
		Phone.dismiss("Tin nhan gui thanh cong");
		assertEquals("sms://0987654321\nHen gap lai\nsms://0912345678\nChuc mung sinh nhat ban!\n", outbox());
		Phone.waitFor(Phone.field("numberBox"));
	}

	@Test
	public void pastOrNoTimeIsRefusedAndNothingSent() throws Exception {
		Phone.schedule("0912345678", "Qua gio", -60000);
		Phone.dismiss("Thoi gian gui khong hop le");
		Phone.waitFor(Phone.field("sendForm"));
		((DateField) Phone.field("dateField")).setDate(null);
		Phone.press("send", "sendForm");
		Phone.dismiss("Thoi gian gui khong hop le");
		Phone.waitFor(Phone.field("sendForm"));
		Thread.sleep(200);
		assertEquals("", outbox());
	}

	@Test
	public void emptyNumberFails() throws Exception {
		Phone.schedule("", "Khong co so", 500);
		Phone.dismiss("Tin nhan se duoc gui vao luc: ");
		Phone.dismiss("Tin nhan gui that bai");
		assertEquals("", outbox());
	}
}
