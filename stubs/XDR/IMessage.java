// Stand-in for the outside wire-format (XDR) library, written from its callers.
package XDR;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A message that saves and loads itself; a sub-message has no leading id. */
public interface IMessage {
	int GetLength() throws XDRException;

	void Save(OutputStream Stream) throws IOException, XDRException;

	byte[] Save() throws IOException, XDRException;

	void Load(InputStream Stream) throws IOException, XDRException;

	int Load(byte[] Stream, int offset) throws IOException, XDRException;

	void SetSubMessageFlag(boolean bSubMessageFlag);
}
