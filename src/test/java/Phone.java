import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** HenGioSMS hosted by MicroEmulator's headless phone (one a JVM), and its user's hands. */
class Phone {
	static MIDlet midlet;

	/** Starts the MIDlet as the emulator does, waits out the splash and gives what it showed first. */
	static Displayable start() throws Exception {
		// Both folders go on the app class path, so the MIDlet's own loader also finds test
		// resources.
		Headless.main(new String[] { "--appclasspath", "target/classes" + java.io.File.pathSeparator + "target/test-classes", "HenGioSMS" });
		midlet = MIDletBridge.getCurrentMIDlet();
		// Compared by name: the class comes from the emulator's class loader, so a class literal
		// from the test side would not match.
		until(() -> current() != null && current().getClass().getName().equals("ScheduleForm"), "the splash");
		Displayable splash = current();
		// The splash is held until the number screen replaces it.
		waitFor(field("numberBox"));
		return splash;
	}

	static Displayable current() {
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().getCurrent();
	}

	/** The labels of a screen's commands, in the order they were added. */
	static String commands(Displayable screen) throws Exception {
		// getCommands is not public API, so it is reached by reflection. Two commands give e.g.
		// "Tiep tuc|Thoat|", with a trailing separator.
		Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
		getCommands.setAccessible(true);
		StringBuffer labels = new StringBuffer();
		for (Object command : (Vector<?>) getCommands.invoke(screen)) {
			labels.append(((Command) command).getLabel()).append('|');
		}
		return labels.toString();
	}

	/** A field of HenGioSMS, whose class the emulator's own class loader holds. */
	static Object field(String name) throws Exception {
		// getDeclaredField sees only fields declared on the MIDlet's own class, not inherited
		// ones.
		Field f = midlet.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(midlet);
	}

	/** Fires the command of that field on the screen of that field. */
	static void press(String command, String screen) throws Exception {
		((CommandListener) midlet).commandAction((Command) field(command), (Displayable) field(screen));
	}

	/** Selects an entry as the user does, who presses select on it. */
	static void select(String choice, int index) throws Exception {
		ChoiceGroup group = (ChoiceGroup) field(choice);
		// MIDP does not notify the listener when the application changes a selection, so the
		// user's notification is sent by hand.
		group.setSelectedIndex(index, true);
		((ItemStateListener) midlet).itemStateChanged(group);
	}

	/** Number, "Tiep tuc", message, "Tiep tuc", a time that far from now, "Gui tin". */
	static void schedule(String number, String text, long fromNow) throws Exception {
		((TextBox) field("numberBox")).setString(number);
		// press runs on the test thread, so each new screen is awaited before its fields are used.
		press("next", "numberBox");
		waitFor(field("messageBox"));
		((TextBox) field("messageBox")).setString(text);
		press("next", "messageBox");
		waitFor(field("sendForm"));
		((DateField) field("dateField")).setDate(new Date(System.currentTimeMillis() + fromNow));
		press("send", "sendForm");
	}

	interface Condition {
		boolean holds() throws Exception;
	}

	/** Waits up to 10 s for what the phone shows to change so. */
	static void until(Condition condition, String expected) throws Exception {
		// The condition is tested before the deadline, so one that already holds returns at once.
		// Polls every 10 ms.
		for (long end = System.currentTimeMillis() + 10000; !condition.holds(); Thread.sleep(10)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("expected " + expected + ", shown: " + current());
			}
		}
	}

	static void waitFor(Object screen) throws Exception {
		// Identity, not equals: the very screen object must be shown.
		until(() -> current() == screen, String.valueOf(screen));
	}

	/** Waits for an alert whose text starts so, and dismisses it as the user does. */
	static Alert dismiss(String text) throws Exception {
		until(() -> current() instanceof Alert && ((Alert) current()).getString().startsWith(text), "an alert: " + text);
		Thread.sleep(100); // the send thread may still be showing its verdict on this same alert
		Alert shown = (Alert) current();
		// Dismissed through the display, as the alert's own button would be, so the screen after
		// the alert is shown.
		MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().commandAction(Alert.DISMISS_COMMAND, shown);
		// Waiting until it is gone keeps a later dismiss from finding this same alert.
		until(() -> current() != shown, "the alert gone");
		return shown;
	}
}
