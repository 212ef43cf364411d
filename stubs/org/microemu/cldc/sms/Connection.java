/*
 * Stand-in for the phone's SMS network, which this machine lacks. MicroEmulator opens an
 * "sms:" URL through this class; ahead of microemu-jsr-120 on the class path, it takes the
 * place of that jar's no-op one. A sent text message is appended to an outbox file (system
 * property "sms.outbox", by default target/sms-outbox.txt) and printed; an address with no
 * number is refused. Only what SmsSender calls does work.
 */
package org.microemu.cldc.sms;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {

	public javax.microedition.io.Connection open(String name) {
		return new Connection();
	}

	/**
	 * The type is ignored and a text message is always returned, whereas JSR 120 rejects unknown
	 * types and builds binary messages.
	 */
	public Message newMessage(String type) {
		return new Text();
	}

	public void send(Message message) throws IOException {
		Text text = (Text) message;
		if (text.address == null || text.address.length() <= "sms://".length()) {
			throw new IllegalArgumentException("no number to send to: " + text.address);
		}
		String outbox = System.getProperty("sms.outbox", "target/sms-outbox.txt");
		Writer out = new OutputStreamWriter(new FileOutputStream(outbox, true), "UTF-8");
		try {
			out.write(text.address + "\n" + text.payload + "\n");
		} finally {
			out.close();
		}
		System.out.println("SMS to " + text.address + ": " + text.payload);
	}

	public void close() {
	}

	public Message newMessage(String type, String address) {
		throw new UnsupportedOperationException();
	}

	public int numberOfSegments(Message message) {
		throw new UnsupportedOperationException();
	}

	public Message receive() throws IOException {
		throw new IOException("the SMS stand-in receives nothing");
	}

	public void setMessageListener(MessageListener listener) throws IOException {
		throw new IOException("the SMS stand-in receives nothing");
	}

	static class Text implements TextMessage {
		String address;
		String payload;

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public Date getTimestamp() {
			return null;
		}

		public String getPayloadText() {
			return payload;
		}

		public void setPayloadText(String payload) {
			this.payload = payload;
		}
	}
}
