import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class HenGioSMS extends MIDlet implements CommandListener, Runnable,
		ItemStateListener {
	Display display;
	SmsSender smsSender;
	TimeUtil delayCalculator;
	MessageStore recordStoreHelper;
	TextUtil textUtil;
	public TextBox messageBox; // khai báo phần nhập tin nhắn
	public TextBox numberBox;// khai báo phần nhập số điện thoại
	private Form sendForm; //khai báo phần hẹn giờ gửi
	private Form viewForm; //khai báo phần xem tin nhắn
	private Form listForm; //khai báo phần danh sách các tin đã gửi
	private Form selectForm;//phần chọn biểu tượng theo nhóm
	private Form kindForm; //phần chọn biểu tượng theo loại
	private Form emojiForm; //phần chọn biểu tượng vui
	private Form settingsForm;//phần cài đặt
	private ChoiceGroup recordChoice; // danh sách các tin đã gửi
	private ChoiceGroup groupChoice; // kí tự nhóm
	private ChoiceGroup kindChoice; // kí tự kiểu
	private ChoiceGroup saveChoice; // lưu tin nhắn
	private ChoiceGroup languageChoice; // ngôn ngữ
	private DateField dateField; //lấy giờ từ lịch của di động
	private StringItem recordText;// nội dung tin đã gửi được chọn
	private StringItem symbolText; // khai báo biểu trưng
	private String messageText; // nội dung tin nhắn
	private String pendingText; // chưa được sử dụng
	private String recipient; // số điện thoại của người nhận
	private String[] symbolValues; // giá trị của các biểu tượng vui
	private String[] symbolNames; // tên biểu tượng
	private String[] groupNames;//tên các nhóm biểu tượng vui
	private int groupCount; //đếm nhóm
	private int lastGroup; //nhóm hiện thời
	private int lastKind;//kiểu hiện thời
	private int lastRecord;//tin đã gửi hiện thời
	private int groupOffsets[]; //vị trí bắt đầu của từng nhóm
	boolean saveEnabled; //cho phép lưu từ menu cài đặt
	boolean withoutDiacritics;// cho phép chọn ngôn ngữ
	private String records[] = null; //danh sách các tin đã gửi
	private String unusedNames[] = null; //tên không sử dụng
	/*tiếng việt không dấu*/
	private String menu0[] = { "Gui tin", "Xem cac tin da gui", "Cai dat",
			"About", "Giup do", "Thoat", "Tiep tuc", "Tro lai", "Xem tin",
			"Them ki tu", "Chon", "Nhap tin:", "Nhap so phone:",
			"Thoi gian gui tin la: ", " Hen gio:", "Cac tin da gui:",
			"Tin nhan da gui", "Nhom ki tu: ", "Kieu ki tu: ",
			"Goi bieu tuong vui:", "Nhom bieu tuong vui:", "Bieu tuong vui:",
			"Co luu tin nhan khong: ", "Luu tin", "Khong luu", "Ngon ngu" };
	/*tiếng việt có dấu*/
	private String menu1[] = { "Gửi tin", "Xem các tin đã gửi", "Cài đặt",
			"About", "Giúp đỡ", "Thoát", "Tiếp tục", "Trở lại", "Xem tin",
			"Thêm kí tự", "Chọn", "Nhập tin:", "Nhập số phone:",
			"Thời gian gử tin là: ", " Hẹn giờ:", "Các tin đã gửi:",
			"Tin nhắn đã gửi", "Nhóm ký tự: ", "Kiểu kí tự: ",
			"Gói biểu tượng vui:", "Nhóm biểu tượng vui:", "Biểu tượng vui:",
			"Có lưu tin nhắn không: ", "Lưu tin", "Không lưu", "Ngôn ngữ" };
	/* menu đang dùng*/
	private String menu[] = null;
	/*thời gian chờ trước khi gửi*/
	private long delayMillis;
	Image img = null;
	/*bien quan ly cửa sổ chương trình*/
	Alert alert = new Alert(null, null, null, AlertType.INFO);
	Alert aAbout = new Alert(
			"About",
			"Day la phan mem hen gio gui tin nhan duoc bien tap boi Pham Minh Khoa\n\n Moi van de xin lien he: \n lienhe@mail.example \n hotro@mail.example \n Phien ban HenGioSMS 1.07 Ngay 02 thang 11 nam 2008",
			null, AlertType.INFO);
	Alert aHelp = new Alert(
			"Giup do",
			"Chuong tring hen gio gui tin nhan duoc phat trien boi Pham Minh Khoa\n Voi phan mem nay ban co the gui tin nhan cho ban be, nguoi than kem theo nhung bieu tuong vui theo ngay gio nhat dinh ma ban da dinh san\n Vi du: vao ngay sinh nhat cua ban gai, ban muon gui mot tin chuc mung vao dung gio ma ban gai sinh ra thi ban chi can hen den dung gio do, phan mem se tu dong gui tin chuc mung ho ban.\n Phien ban HenGioSMS 1.07\n Xin chan thanh cam on!",
			null, AlertType.INFO);
	/* command - xử lý sự kiện trong menu*/
	public Command send; // gửi tin
	public Command xem; // xem tin
	public Command set; // cài đặt
	public Command about; // giới thiệu
	public Command help; // giúp đỡ
	public Command exit; // thoát
	public Command next; // tiếp tục
	public Command back; // trở lại
	public Command tin; // chọn tin để xem
	public Command chon; // chọn
	public Command them; // thêm kí tự
	public Command ok;

	/* ham khoi tao*/
	public HenGioSMS() {
		withoutDiacritics = true;//mặc định là tiếng việt không dấu
		// Picks the starting menu array; startApp passes this same array to initScreens.
		if (withoutDiacritics == true) {
			menu = menu0;//tiếng việt không dấu
		} else {
			menu = menu1;//tiếng việt có dấu
		}
		// luu appends to recordChoice, so the group must exist before saved messages are read
		// below; initScreens later replaces it with a new group and reads them again.
		recordChoice = new ChoiceGroup(null, ChoiceGroup.EXCLUSIVE);
		recordStoreHelper = new MessageStore();
		saveEnabled = true;
		if (saveEnabled == true) {
			recordStoreHelper.mo();
			luu();
		}
	}
	/* bắt đầu chương trình*/

	public void startApp() {
		// Must be set before initScreens, which calls display.setCurrent on the number box; the
		// schedule form then replaces that screen.
		display = Display.getDisplay(this);
		ScheduleForm scheduleForm = new ScheduleForm(this, initScreens(menu));
		display.setCurrent(scheduleForm); //hiển thị menu
	}

	public void pauseApp() {

	}
	/*kết thúc ứng dụng*/

	public void destroyApp(boolean unconditional) {
		exit();
	}

	public Display getDisplay() {
		return display;
	}

	public void exit() {
		notifyDestroyed();
	}
	/*ham khoi tao man hinh*/

	public Displayable initScreens(String[] menu) {
		// Rebuilds every command and screen from the given array, which needs at least 26 entries
		// (indices 0 to 25). This runs again on each language change, and commandAction matches
		// commands and screens by identity, so only the newest ones are handled.
		this.menu = menu;
		/*tạo các command*/
		send = new Command(menu[0], Command.OK, 1);
		xem = new Command(menu[1], Command.SCREEN, 1);
		set = new Command(menu[2], Command.SCREEN, 1);
		about = new Command(menu[3], Command.HELP, 1);
		help = new Command(menu[4], Command.HELP, 1);
		exit = new Command(menu[5], Command.EXIT, 1);
		next = new Command(menu[6], Command.OK, 1);
		back = new Command(menu[7], Command.BACK, 1);
		tin = new Command(menu[8], Command.OK, 1);
		them = new Command(menu[9], Command.SCREEN, 1);
		chon = new Command(menu[10], Command.OK, 1);
		ok = new Command("OK", Command.OK, 1);
		symbolText = new StringItem(null, null); // ô hiển thị biểu tượng vui
		/*vẽ các textbox*/
		messageBox = new TextBox(menu[11], "", 160, TextField.ANY);
		numberBox = new TextBox(menu[12], "", 12, TextField.PHONENUMBER);
		/*các command được thêm vào các side menu*/
		messageBox.addCommand(next);
		messageBox.addCommand(them);
		messageBox.addCommand(xem);
		messageBox.addCommand(set);
		messageBox.addCommand(about);
		messageBox.addCommand(help);
		messageBox.addCommand(back);
		messageBox.addCommand(exit);
		/*các command được thêm vào các dialog khi nhập số*/
		numberBox.addCommand(next);
		numberBox.addCommand(xem);
		numberBox.addCommand(set);
		numberBox.addCommand(about);
		numberBox.addCommand(help);
		numberBox.addCommand(exit);
		/*xử lý sự kiện*/
		messageBox.setCommandListener(this);
		numberBox.setCommandListener(this);
		delayCalculator = new TimeUtil();
		dateField = new DateField(menu[13], DateField.DATE_TIME);// lấy ngày
		dateField.getDate(); // lấy dữ liệu
		/*tạo màn hình chọn ngày*/
		sendForm = new Form(menu[14]);
		sendForm.append(dateField);
		sendForm.addCommand(send);
		sendForm.addCommand(back);
		sendForm.addCommand(exit);
		sendForm.setCommandListener(this);
		sendForm.setItemStateListener(this);
		/*tạo màn hình danh sách các tin đã gửi*/
		recordChoice = new ChoiceGroup(null, ChoiceGroup.EXCLUSIVE);
		luu(); // đọc lại các tin đã lưu vào danh sách mới
		listForm = new Form(menu[15], new Item[] { recordChoice });
		listForm.addCommand(tin);
		listForm.addCommand(back);
		listForm.addCommand(exit);
		listForm.setItemStateListener(this);
		listForm.setCommandListener(this);
		/*tạo màn hình xem tin đã gửi*/
		recordText = new StringItem(null, null);
		viewForm = new Form(menu[16], new Item[] { recordText });
		viewForm.addCommand(back);
		viewForm.addCommand(exit);
		viewForm.setItemStateListener(this);
		viewForm.setCommandListener(this);
		textUtil = new TextUtil();
		loadSymbols();
		// Needs at least one kind in kitu.txt; lastGroup and lastKind start at 0 to match this
		// first symbol and the group 0 kinds listed next.
		symbolText.setText(symbolValues[0]); // biểu tượng đầu tiên được chọn sẵn
		lastGroup = 0; // các lựa chọn mới bắt đầu từ nhóm và kiểu đầu tiên
		lastKind = 0;
		groupChoice = new ChoiceGroup(menu[17], ChoiceGroup.EXCLUSIVE);
		kindChoice = new ChoiceGroup(menu[18], ChoiceGroup.EXCLUSIVE);
		for (int i = 0; i < groupCount; i++) {
			groupChoice.append(groupNames[i], null);
		}
		// The kind list starts with group 0's range; with offsets {0, 3, 5}, that is symbols 0, 1
		// and 2.
		for (int i = groupOffsets[0]; i < groupOffsets[1]; i++) {
			kindChoice.append(symbolNames[i], null);
		}
		/*tạo màn hình chọn nhóm biểu tượng*/
		selectForm = new Form(menu[19], new Item[] { groupChoice });
		selectForm.addCommand(chon);
		selectForm.addCommand(back);
		selectForm.setItemStateListener(this);
		selectForm.setCommandListener(this);
		/*tạo màn hình biểu trưng*/
		kindForm = new Form(menu[20], new Item[] { kindChoice });
		kindForm.addCommand(chon);
		kindForm.addCommand(back);
		kindForm.setItemStateListener(this);
		kindForm.setCommandListener(this);
		/*tạo màn hình hiển thị biểu tượng vui*/
		emojiForm = new Form(menu[21], new Item[] { symbolText });
		emojiForm.addCommand(chon);
		emojiForm.addCommand(back);
		emojiForm.setItemStateListener(this);
		emojiForm.setCommandListener(this);
		/*tạo form setting*/
		saveChoice = new ChoiceGroup(menu[22], ChoiceGroup.EXCLUSIVE);
		saveChoice.append(menu[23], null);
		saveChoice.append(menu[24], null);
		languageChoice = new ChoiceGroup(menu[25], ChoiceGroup.EXCLUSIVE);
		languageChoice.append("Tieng viet", null);
		languageChoice.append("Tiếng việt", null);
		settingsForm = new Form(menu[2], new Item[] { saveChoice, languageChoice });
		settingsForm.addCommand(ok);
		settingsForm.addCommand(back);
		settingsForm.setItemStateListener(this);
		settingsForm.setCommandListener(this);
		// Shown so the number box is the first screen of the rebuilt set; startApp then replaces
		// it with the schedule form.
		display.setCurrent(numberBox);
		return numberBox;
	}
	/*đọc danh sách biểu tượng vui từ tệp kitu.txt*/

	public void loadSymbols() {
		// Each "[nhom]" piece has the group name on its first line and holds "[kieu]" pieces, each
		// with a kind name on its first line and the symbol text after it. A piece with no newline
		// makes indexOf return -1 and substring throw.
		String symbolFile = TextUtil.readResource("/kitu.txt");
		String groupStrings[] = textUtil.split(symbolFile, "[nhom]");
		// Sized by the "[kieu]" count across the whole file, so that count must match the total
		// number of kinds found in the groups below.
		symbolValues = new String[textUtil.countOccurrences(symbolFile,
				"[kieu]")];
		symbolNames = new String[symbolValues.length];
		groupCount = groupStrings.length;
		groupNames = new String[groupCount];
		// One extra slot so group g spans indices groupOffsets[g] up to groupOffsets[g+1] minus
		// one; groups of 3 and 2 kinds give {0, 3, 5}.
		groupOffsets = new int[groupCount + 1];
		int valueIndex = 0;
		int groupIndex;
		for (groupIndex = 0; groupIndex < groupCount; groupIndex++) {
			int nameEnd = groupStrings[groupIndex].indexOf('\n');
			groupNames[groupIndex] = groupStrings[groupIndex].substring(0,
					nameEnd).trim();
			String kindStrings[] = textUtil.split(groupStrings[groupIndex]
					.substring(nameEnd + 1), "[kieu]");
			groupOffsets[groupIndex] = valueIndex;
			for (int kindIndex = 0; kindIndex < kindStrings.length; kindIndex++) {
				nameEnd = kindStrings[kindIndex].indexOf('\n');
				symbolNames[valueIndex] = kindStrings[kindIndex].substring(0,
						nameEnd).trim();
				symbolValues[valueIndex] = kindStrings[kindIndex]
						.substring(nameEnd + 1);
				valueIndex++;
			}
		}
		// Closes the last group so its range has an end, like every other group.
		groupOffsets[groupIndex] = valueIndex;
	}
	/*chuyển đổi kí tự loại*/

	public void onSymbolSelectionChanged() {
		// A group change rebuilds the kind list and shows that group's first symbol. lastKind
		// resets to 0 because the rebuilt exclusive list starts with its first kind selected.
		if (lastGroup != groupChoice.getSelectedIndex()) {
			lastGroup = groupChoice.getSelectedIndex();
			int groupIndex = groupChoice.getSelectedIndex();
			kindChoice.deleteAll();
			for (int i = groupOffsets[groupIndex]; i < groupOffsets[groupIndex + 1]; i++) {
				kindChoice.append(symbolNames[i], null);
			}
			symbolText.setText(symbolValues[groupOffsets[groupIndex]]);
			lastKind = 0;
		} else if (lastKind != kindChoice.getSelectedIndex()) {
			int groupIndex = groupChoice.getSelectedIndex();
			lastKind = kindChoice.getSelectedIndex();
			// The kind index is relative to its group; with offsets {0, 3, 5}, kind 1 in group 1
			// is symbol 4.
			int symbolIndex = kindChoice.getSelectedIndex()
					+ groupOffsets[groupIndex];
			symbolText.setText(symbolValues[symbolIndex]);
		}
	}
	/*hiển thị nội dung tin đã gửi được chọn*/

	public void onRecordSelected() {
		if (lastRecord != recordChoice.getSelectedIndex()) {
			lastRecord = recordChoice.getSelectedIndex();
		}
		// Reads the entry at lastRecord, so recordChoice must have a selection.
		recordStoreHelper.se(recordChoice.getString(lastRecord), recordText);
	}
	/* đọc lại các tin nhắn đã lưu*/

	public void luu() {
		// Cleared first so repeated calls do not duplicate entries.
		recordChoice.deleteAll();
		records = recordStoreHelper.rsR();
		try {
			for (int id = 1; id <= records.length; id++) {
				recordChoice.append(records[id], null);
			}
		} catch (Exception e) {
			System.err.println("HenGio nhap:" + e.toString());
		}
	}
	/*Gửi tin - gửi tin đi*/

	public void run() {
		// Runs on its own thread, started by the send command, so the sleep below does not block
		// the UI. The text and number are read once here, so later edits do not change this
		// message.
		String messageText = messageBox.getString(); //biến gán nội dung tin nhắn (riêng cho mỗi lần gửi)
		String recipient = numberBox.getString(); //biến gán số điện thoại người nhận (riêng cho mỗi lần gửi)
		// The message is stored before waiting and sending, so it appears in the list even if
		// sending fails or the app exits first.
		if (saveEnabled == true) {
			recordStoreHelper
					.rsW("Gui toi so: " + recipient, "Noi dung:\n"
							+ messageText);//lưu tin nhắn vào bộ nhớ
			luu();
		} else {
			recordChoice.append("Dang o che do khong luu tin nhan", null);//không lưu tin nhắn
		}
		/*xác định thời gian gưi*/
		delayMillis = dateField.getDate() == null ? -1L : delayCalculator.bTru(dateField.getDate()); // chưa chọn giờ thì coi như sai giờ
		// A negative delay means nothing is sent; the alert returns to the schedule form so a new
		// time can be picked.
		if (delayMillis < 0L) {
			alert.setString("Thoi gian gui khong hop le \n De nghi nhap lai thoi gian gui");
			display.setCurrent(alert, sendForm); // sai giờ sẽ không gửi tin
		} else {
			try {
				Thread.sleep(delayMillis);
				smsSender = new SmsSender();
				if (smsSender.send(recipient, messageText) == true) {
					// The shared alert keeps the FOREVER timeout set on send, so result alerts
					// stay until dismissed.
					alert.setString("Tin nhan gui thanh cong");//gửi tin thành công
					display.setCurrent(alert, numberBox);
				} else {
					alert.setString("Tin nhan gui that bai");//gửi tin thất bại
					display.setCurrent(alert, numberBox);
				}
				return;
			} catch (Exception e) {
				return;
			}
		}
	}
	/*xử lý danh sách thay đổi*/

	public void itemStateChanged(Item item) {
		if ((item == groupChoice) || (item == kindChoice)) {
			onSymbolSelectionChanged();//chọn biểu tượng vui
		} else if (item == recordChoice) {
			onRecordSelected();//các tin nhắn đã gửi
		} else if (item == saveChoice) {
			switch (saveChoice.getSelectedIndex()) {
			case 0:
				saveEnabled = true;
				recordStoreHelper.mo(); // lưu tin nhắn gửi
				break;
			case 1:
				saveEnabled = false;
				// Turning saving off also empties the list shown by the view command.
				recordStoreHelper.dong(); //ngừng hệ thống lưu lại
				recordChoice.deleteAll();
				break;
			}
		} else if (item == languageChoice) {
			switch (languageChoice.getSelectedIndex()) {
			case 0:
				withoutDiacritics = true;
				menu = menu0; //tiếng việt không dấu
				// Rebuilds all screens in the chosen language and switches to the number box, so
				// the settings form is left and its new choice groups start with default
				// selections.
				initScreens(menu);
				break;
			case 1:
				withoutDiacritics = false;
				menu = menu1; //tiếng việt có dấu
				initScreens(menu);
				break;
			}
		}
	}
	/*xử lý sự kiện*/

	public void commandAction(Command c, Displayable s) {
		// Each screen's own commands return after switching; anything unhandled falls through to
		// the shared commands below (view, about, settings, help, exit).
		if (s == numberBox) {
			if (c == next) {
				display.setCurrent(messageBox);
				return;
			}
		} else if (s == messageBox) {
			if (c == back) {
				display.setCurrent(numberBox);
				return;
			} else if (c == next) {
				display.setCurrent(sendForm);
				return;
			} else if (c == them) {
				display.setCurrent(selectForm);
				return;
			}
		} else if (s == selectForm) {
			if (c == back) {
				display.setCurrent(numberBox);
				return;
			} else if (c == chon) {
				display.setCurrent(kindForm);
				return;
			}
		} else if (s == kindForm) {
			if (c == back) {
				display.setCurrent(selectForm);
				return;
			} else if (c == chon) {
				display.setCurrent(emojiForm);
				return;
			}
		} else if (s == emojiForm) {
			if (c == back) {
				display.setCurrent(kindForm);
				return;
			} else if (c == chon) {
				// Trimmed, so whitespace-only text is replaced by the symbol alone. The result
				// must fit the 160-character limit, or setString throws IllegalArgumentException.
				String text = messageBox.getString().trim();
				if (text.length() == 0) {
					text = symbolText.getText();
				} else {
					text = text + '\n' + symbolText.getText(); //thêm biểu tượng vào cuối tin nhắn
				}
				messageBox.setString(text);
				display.setCurrent(messageBox);
				return;
			}
		} else if (s == sendForm) {
			// A new thread is made for any command here but started only on send; each send starts
			// its own independent wait.
			Thread sendThread = new Thread(this);
			if (c == send) {
				alert.setString("Tin nhan se duoc gui vao luc: "
						+ dateField.getDate());
				alert.setTimeout(Alert.FOREVER); //hiển thị đến khi người dùng đóng
				// With no next screen given, the alert returns to the schedule form when
				// dismissed.
				display.setCurrent(alert);
				sendThread.start();
				return;
			} else if (c == back) {
				display.setCurrent(messageBox);
				return;
			}
		} else if (s == listForm) {
			if (c == back) {
				display.setCurrent(numberBox);
				return;
			} else if (c == tin) {
				display.setCurrent(viewForm);
				return;
			}
		} else if (s == viewForm) {
			if (c == back) {
				display.setCurrent(listForm); //quay lại form danh sách tin
				return;
			}
		} else if (s == settingsForm) {
			if (c == back) {
				display.setCurrent(numberBox);
				return;
			} else if (c == ok) { // khi chọn ok quay lại màn hình nhập số
				display.setCurrent(numberBox);
			}
		}
		if (c == xem) { //nếu chọn command là xem tin nhắn
			display.setCurrent(listForm);
		} else if (c == about) { //about
			aAbout.setTimeout(Alert.FOREVER);
			display.setCurrent(aAbout, numberBox); //mở form hiển thị
		} else if (c == set) { //điều chỉnh
			display.setCurrent(settingsForm); //mở form
		} else if (c == help) {
			aHelp.setTimeout(Alert.FOREVER);
			display.setCurrent(aHelp, numberBox);
		} else if (c == exit) { //thoát
			exit();
		}
	}
}
