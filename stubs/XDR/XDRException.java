// Stand-in for the outside wire-format (XDR) library, written from its callers.
package XDR;

/** Malformed or unexpected wire data. */
public class XDRException extends Exception {
	private static final long serialVersionUID = 1L;

	public XDRException(String message) {
		super(message);
	}
}
