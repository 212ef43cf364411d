/*
 * Splash screen: shows /H.png centred in the form. A background thread then waits 2000 ms and
 * makes nextDisplay current through the HenGioSMS display. The wait runs off the constructor's
 * thread, so the form can be shown first.
 */
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;

public class ScheduleForm extends Form
{
	HenGioSMS sms;
	private Displayable nextDisplay;
	public ScheduleForm(HenGioSMS sms, Displayable nextDisplay)
	{
		super("Phan mem hen gio gui tin nhan");
		
		this.sms=sms;
		this.nextDisplay=nextDisplay;
		// load image from resource
		Image img = null;
		try {
			img = Image.createImage("/H.png");
		} catch(Exception e) {
			// On failure img stays null and is still passed to the ImageItem.
			System.out.println("F load image loi: " + e);
		}
		ImageItem imgItem = new ImageItem(null, img, ImageItem.LAYOUT_CENTER, null); // place the image inside the form
		append(imgItem);
		
		
		DelayedSwitch s = new DelayedSwitch();
		new Thread(s).start();
	}
	public class DelayedSwitch implements Runnable {
		  private final int delay;

		  public DelayedSwitch() {
		    this.delay = 2000;
		  }

		  public void run() {
		   	try {Thread.sleep(delay); }
		    	  catch(Exception e) {
		    		  System.out.println("F loi anh: " + e);
		    	  }

		    // Runs on the worker thread after the sleep, and also runs if the sleep is
		    // interrupted.
		    sms.getDisplay().setCurrent(nextDisplay);
		  }
		}
}
