import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
	/**
	 * 3,600,000 ms.
	 */
	public long ONE_HOUR = 24*60*60*1000/24;

	public Date now() {
		// Create a calendar object and get the current date.
		Calendar calendar = Calendar.getInstance();
		return calendar.getTime(); // Get date object from the calendar
	}
	public long bTru (Date time) {
		
		Date time0 = now();
		// Milliseconds from now until the given time
		return time.getTime() - time0.getTime() + ONE_HOUR/(ONE_HOUR*24);
	}
}
