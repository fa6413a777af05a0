// Stand-in for the outside wire-format (XDR) library, written from its callers.
package XDR.Translator;

import XDR.IMessage;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Big-endian encoding: int 4 bytes, long 8, a string a 4-byte byte count and its UTF-8 bytes
 * (null is written as the default), a sub-message its own fields without id.
 */
public final class Serializer {
	private Serializer() {
	}

	public static int GetIntLength(int value) {
		return 4;
	}

	public static int GetLongLength(long value) {
		return 8;
	}

	public static int GetStringLength(String value, String def) {
		return 4 + bytes(value, def).length;
	}

	/** Upper bound: 3 UTF-8 bytes a char. */
	public static int GetStringMaxLength(String value, String def) {
		String s = (value != null) ? value : def;
		return 4 + ((s != null) ? 3 * s.length() : 0);
	}

	public static int GetMessageLength(IMessage msg) throws XDRException {
		msg.SetSubMessageFlag(true);
		return msg.GetLength();
	}

	public static void SaveString(DataOutputStream out, String value, String def) throws IOException {
		byte[] b = bytes(value, def);
		out.writeInt(b.length);
		out.write(b);
	}

	public static void SaveString(ByteBuffer out, String value, String def) {
		byte[] b = bytes(value, def);
		out.putInt(b.length);
		out.put(b);
	}

	public static void SaveMessage(DataOutputStream out, IMessage msg) throws IOException, XDRException {
		msg.SetSubMessageFlag(true);
		msg.Save(out);
	}

	public static void SaveMessage(ByteBuffer out, IMessage msg) throws IOException, XDRException {
		msg.SetSubMessageFlag(true);
		out.put(msg.Save());
	}

	/** An empty string reads as the default. */
	public static String LoadString(DataInputStream in, String def) throws IOException, XDRException {
		byte[] b = new byte[count(in.readInt(), Integer.MAX_VALUE)];
		in.readFully(b);
		return text(b, def);
	}

	public static String LoadString(ByteBuffer in, String def) throws XDRException {
		if (in.remaining() < 4) {
			throw new XDRException("Serializer.LoadString() - Not enough data");
		}
		byte[] b = new byte[count(in.getInt(), in.remaining())];
		in.get(b);
		return text(b, def);
	}

	public static void LoadMessage(DataInputStream in, IMessage msg) throws IOException, XDRException {
		msg.SetSubMessageFlag(true);
		msg.Load(in);
	}

	/** Loads at the buffer's position and advances it by the bytes the message consumed. */
	public static void LoadMessage(ByteBuffer in, IMessage msg) throws IOException, XDRException {
		msg.SetSubMessageFlag(true);
		int n = msg.Load(in.array(), in.position());
		((Buffer) in).position(in.position() + n);
	}

	private static byte[] bytes(String value, String def) {
		String s = (value != null) ? value : def;
		return (s != null) ? s.getBytes(StandardCharsets.UTF_8) : new byte[0];
	}

	private static int count(int n, int max) throws XDRException {
		if (n < 0 || n > max) {
			throw new XDRException("Serializer.LoadString() - Invalid string length");
		}
		return n;
	}

	private static String text(byte[] b, String def) {
		return (b.length == 0) ? def : new String(b, StandardCharsets.UTF_8);
	}
}
