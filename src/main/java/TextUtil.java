/*
 * Text helpers. readResource loads a bundled text resource as a String and drops carriage returns.
 * split cuts a string at every occurrence of a delimiter. countOccurrences counts those
 * occurrences by the same rules.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class TextUtil {
	static private int toUnsigned(byte b) {
		if (b >= 0)
			return b;
		// Maps a signed byte to 0..255. For example, -2 becomes 254.
		return b + 256;
	}
	
	static public final String readResource(String filename) {
        byte[] raw = null;

        try {
        	InputStream is;
        	is = ("").getClass().getResourceAsStream(filename);
            ByteArrayOutputStream r = new ByteArrayOutputStream();
            int ch;
            int first = -1; // byte đầu tiên: 0xFE là văn bản UTF-16, CR được bỏ sau khi giải mã

            while ((ch = is.read()) != -1) {
                if (first == -1) first = ch;
                // CR bytes are dropped at once for byte text. For UTF-16 they are kept, because a
                // 13 byte may be half of another character.
                if (ch != 13 || first == 0xfe) r.write(ch);
            }
            raw = r.toByteArray();
            r.close();
            is.close();
        } catch (Exception e) {
            return null;
        }

        if (raw == null || raw.length == 0)
            return null;
        // A leading 0xFE byte marks big-endian UTF-16 text
        if (raw[0] == (byte)0xfe) {
            // Skips the two mark bytes and decodes big-endian pairs. For example, FE FF 00 41 00
            // 0D 00 0A gives an array of 3 chars and the string "A\n", with the CR dropped.
            char[] cs = new char[raw.length / 2 - 1];
            int c = 2;
            int i = 0;
            while (c + 1 < raw.length) {
                int char1 = toUnsigned(raw[c]);
                int char2 = toUnsigned(raw[c+1]);
                if (char1 != 0 || char2 != 13) // bỏ kí tự CR
                    cs[i++] = (char)((char1 << 8) | char2);
                c += 2;
            }
            return new String(cs, 0, i);
        } else {
            return new String(raw);
        }
    }
	public String[] split(String s, String delims)
	{
		String[] sa;
		int lenDelims = delims.length();
		int pos;
		int oldpos;
		int count = 1;

		oldpos = 0;
		// A match at index 0 adds no piece. ",a,b" gives count 2 and {"a","b"}, while "a,,b" gives
		// {"a","","b"}.
		while ((pos = s.indexOf(delims, oldpos)) != -1)
		{
			if (pos != 0)
			count = count + 1;
			oldpos = pos + lenDelims;
		}
		sa = new String[count];
		oldpos = 0;
		count = 0;
		while ((pos = s.indexOf(delims, oldpos)) != -1)
		{
			if (pos != 0)
			sa[count++] = s.substring(oldpos, pos);
			oldpos = pos + lenDelims;
		}
		// The text after the last delimiter is always the final piece.
		sa[count] = s.substring(oldpos);

		return sa;
	}
	public int countOccurrences(String s, String delims)
	{
		int countOccurrences = 0;
		int lenDelims = delims.length();
		int pos;
		int oldpos;

		oldpos = 0;
		while ((pos = s.indexOf(delims, oldpos)) != -1)
		{
			// Matches do not overlap, because the search resumes after each delimiter. A match at
			// index 0 is not counted.
			if (pos != 0)
			countOccurrences = countOccurrences + 1;
			oldpos = pos + lenDelims;
		}

		return countOccurrences;
	}

}
