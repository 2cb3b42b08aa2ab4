/*
 * Decodes the parser's byte input into characters in the parser's encoding, rejects illegal XML
 * characters and normalises line ends. reset must run before any read. It pushes back bytes the
 * parser had buffered but not consumed, so decoding resumes exactly where byte-level parsing
 * stopped. read turns CR and CRLF into a single LF, compacting the buffer in place. skip reads
 * through the parser's skip buffer in chunks of at most 100.
 */
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.io.Reader;

class XmlCharReader implements CharacterReader {

	private Reader reader;
	char[] buffer;
	boolean lastWasCarriageReturn;
	final XmlParser owner;

	public XmlCharReader(XmlParser owner) {
		this.owner = owner;
		buffer = new char[1];
	}

	public void reset() throws IOException {
		lastWasCarriageReturn = false;

		// end - pos is the number of unconsumed buffered bytes; the pushback stream is sized to
		// hold exactly that many.
		if(XmlParser.getByteBufferEnd(this.owner) - XmlParser.getByteBufferPos(this.owner) > 0) {
			PushbackInputStream stream = new PushbackInputStream(XmlParser.getInput(this.owner), XmlParser.getByteBufferEnd(this.owner) - XmlParser.getByteBufferPos(this.owner));
			stream.unread(XmlParser.getByteBuffer(this.owner), XmlParser.getByteBufferPos(this.owner), XmlParser.getByteBufferEnd(this.owner) - XmlParser.getByteBufferPos(this.owner));
			reader = new InputStreamReader(stream, XmlParser.getEncoding(this.owner));
		} else {
			reader = new InputStreamReader(XmlParser.getInput(this.owner), XmlParser.getEncoding(this.owner));
		}
	}

	public int read() throws IOException {
		int any;
		// A one-character read can return 0 when it was the LF of a CRLF pair, so the loop reads
		// again instead of returning; only -1 ends it.
		do {
			any = read(buffer, 0, 1);

			if(any > 0) {
				return buffer[0];
			}
		} while(any >= 0);

		return any;
	}

	public int read(char[] buf, int offset, int len) throws IOException {
		int val = reader.read(buf, offset, len);

		if(val < 0) {
			return val;
		}

		// s is the write position, and it never passes the read position, so compacting within buf
		// is safe.
		int s = offset;
		char ch;
		for(int i = 0; i < val; i++) {

			ch = buf[offset + i];
			if(ch >= ' ') {
				// Rejects U+FFFE and U+FFFF. Surrogate code units pass, as halves of characters
				// above U+FFFF.
				if(ch > 65533) {
					// Characters below space fall to the switch, where only tab, LF and CR are
					// allowed.
					throw new XmlFormatException("Illegal XML Character: 0x" + Integer.toHexString(ch));
				}

				lastWasCarriageReturn = false;

				if((offset + i) != s) {
					buf[s] = ch;
				}
				s++;
			} else {

				switch(ch) {
				case 0x9:
					buf[s++] = '\t';
					break;

				// lastWasCarriageReturn survives between calls, so a CRLF split across two reads
				// still yields one LF.
				case 0xA:
					if(lastWasCarriageReturn) {
						lastWasCarriageReturn = false;
					} else {
						buf[s++] = '\n';
					}
					break;

				case 0xD:
					lastWasCarriageReturn = true;
					buf[s++] = '\n';
					break;

				default:
					System.out.println("Char: " + ch + " [" + ((int) ch) + "]");
					throw new XmlFormatException("Illegal XML character: 0x" + Integer.toHexString(ch));

				}
			}
		}
		// The count returned is after compaction, so it can be below val, including 0.
		return s - offset;
	}


	public boolean ready() throws IOException {
		return reader.ready();
	}


	public long skip(long count) throws IOException {
		long skipped = 0;

		while(skipped < count) {

			// The skip count and buffer live on the owner. A read of 0 or -1 ends skipping early,
			// so the result can be below count.
			XmlParser.setSkipCount(this.owner, read(XmlParser.getSkipBuffer(this.owner), 0, (int) Math.min(count - skipped, 100)));

			if(XmlParser.getSkipCount(this.owner) <= 0) {
				return skipped;
			}
			skipped += XmlParser.getSkipCount(this.owner);
		}
		return skipped;
	}
}
