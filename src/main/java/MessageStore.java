/*
 * Keeps title and text messages in the record store "db". Call mo first; the other methods use the
 * opened rs. Each record is two writeUTF strings, title then text. rsR lists every title. se uses
 * MessageFilter to find the first record whose title contains a search text, then shows that
 * record. dong closes the store and deletes it.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class MessageStore {
	public RecordStore rs = null;
	private String name = "db";

	public void mo(){
		try {
			rs = RecordStore.openRecordStore(name, true);
			rs.addRecordListener(new TestRecordListener());
		}catch (Exception e) {
			System.err.println("D thong bao mo:"+e.toString());
		}
	}

	public void dong(){
		// listRecordStores returns null when this suite has no stores, so close and delete are
		// skipped then.
		if (RecordStore.listRecordStores()!=null)
			try {
			rs.closeRecordStore();
			RecordStore.deleteRecordStore(name);
			}catch (Exception e) {
				System.err.println("D thong bao xoa:" + e.toString());
			}
	}

	public void rsW(String title,String text){
		try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);

				// The field order here must match the readUTF order in rsR and se: title first,
				// then text.
				dos.writeUTF(title);
				dos.writeUTF(text);
				dos.flush();

				byte[] record = baos.toByteArray();
				rs.addRecord(record, 0, record.length);
				baos.reset();
				baos.close();
				dos.close();
		}catch(Exception e){
			System.err.println("D nhap:"+e.toString());
		}
	}

	public String[] rsR(){
		String[] messagesList=new String[50];
		try {
				byte[] buff=new byte[600]; // đủ cho số 12 và tin 160 kí tự, mỗi kí tự tới 3 byte (writeUTF)
				ByteArrayInputStream bIn=new ByteArrayInputStream(buff);
				DataInputStream dataIn=new DataInputStream(bIn);

				if (rs.getNumRecords()>0) {
					RecordEnumeration r=rs.enumerateRecords(null, null, false);
					// Titles fill from index 1, so slot 0 stays null.
					int i=1;
					while (r.hasNextElement()){
						int id = r.nextRecordId();
						rs.getRecord(id, buff, 0);
						messagesList[i++]=dataIn.readUTF();
						// Reads past the text so the stream position is consistent, although the
						// text is not kept.
						dataIn.readUTF();
						System.out.println(messagesList[i-1]);
						// Rewinds to the start of buff, since each getRecord writes its record at
						// offset 0 of the same buffer.
						bIn.reset();
					}
					r.destroy();
				}
				dataIn.close();
				bIn.close();
		}
			catch(Exception e){
			System.err.println("D doc Thong diep:"+e.toString());
		}
		return messagesList;
	}

	public void se(String title,StringItem item){
		try {
			if (rs.getNumRecords()>0) {
				MessageFilter view =new MessageFilter(title);
				RecordEnumeration r=rs.enumerateRecords(view, null, false);
				if(r.numRecords()>0){
					ByteArrayInputStream bIn=new ByteArrayInputStream(r.nextRecord());
					DataInputStream dataIn=new DataInputStream(bIn);
					// Shows only the first matching record, with title and text on two lines.
					item.setText(dataIn.readUTF()+"\n"+dataIn.readUTF());
					view.eClose();
					bIn.close();
					dataIn.close();
					r.destroy();
				}
			}
		}
		catch(Exception e){
			System.err.println("D tim: "+name+" "+e.toString());
		}
	}

}
