import javax.microedition.rms.RecordListener;
import javax.microedition.rms.RecordStore;

/**
 * Lớp testrecordlistener là kẻ nghe sự kiện
 */
public class TestRecordListener implements RecordListener {
    /**
     * Phương thức thêm vào ghi lại. id đại diện cho id ghi.
     */
    public void recordAdded(RecordStore recordStore, int id) {
        // getName throws RecordStoreNotOpenException once the store is closed, so each callback
        // catches it and prints the error rather than passing it to the code that changed the
        // store.
        try {
            System.out.println("Ban ghi voi ID#: " + id + " da duoc them vao "
                    + recordStore.getName());
        } catch (Exception e) {
            System.err.println(e);
        }
    }
    
    /**
     * Phương thức xóa ghi. id đại diện cho id ghi.
     */
    public void recordDeleted(RecordStore recordStore, int id) {
        try {
            System.out.println("Ban ghi voi ID#: " + id + " da duoc xoa tren "
                    + recordStore.getName());
        } catch (Exception e) {
            System.err.println(e);
        }
    }

    /**
     * Phương thức thay đổi ghi. id đại diện cho id ghi.
     */
    public void recordChanged(RecordStore recordStore, int id) {
        try {
            System.out.println("Ban ghi voi ID#: " + id + " da duoc thay doi tren "
                    + recordStore.getName());
        } catch (Exception e) {
            System.err.println(e);
        }
    }
}
