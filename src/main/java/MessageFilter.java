/*
 * Decides whether a stored record's title contains a given text, ignoring case: the record's
 * leading UTF string is read and lowercased, then searched for the lowercased filter.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordFilter;

public class MessageFilter implements RecordFilter{

	private String mesg=null;
	private ByteArrayInputStream bIn=null;
	private DataInputStream dataIn=null;

	public MessageFilter(String filter){
		mesg=filter.toLowerCase();
	}

	/**
	 * Closes the streams that the most recent matches call left open.
	 */
	public void eClose(){
		try {
				if (bIn!=null)
					bIn.close();
				if (dataIn!=null)
					dataIn.close();
		}catch(Exception e){}

	}

	public boolean matches(byte[] buff){
			String title=null;
		try {

			bIn=new ByteArrayInputStream(buff);
			dataIn=new DataInputStream(bIn);
			title=dataIn.readUTF().toLowerCase();
		}catch(Exception e){
			return false;
		}
	    // A record that could not be read as UTF never matches.
	    if (mesg!=null && title.indexOf(mesg) != -1) return true;
	    else return false;
	}
}
