import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsSender {

    public boolean send(String number, String message) {
        String addr = "sms://" + number;

        // Open the connection, initialize and send the message.
        MessageConnection conn = null;
		boolean result = false;
        
		try {	
            conn = (MessageConnection) Connector.open(addr);
            // Create a text message object and set the destination address.
            TextMessage msg = (TextMessage) conn.newMessage("text");
            msg.setAddress(addr);

            // Set the message text, then send the message.
            msg.setPayloadText(message);

            conn.send(msg);

            result = true;
        }
		catch (Throwable t) {
			t.printStackTrace();
			result = false;
        }
        // Close the connection when finished.
        if (conn != null) {
        	try {				
				conn.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
		
		return result;
		
		
	}

   
}
