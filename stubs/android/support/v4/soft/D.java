// Stand-in for the obfuscation key source. The real key is not known and is not reconstructed;
// these give 0, so the hidden strings stay undecoded.
package android.support.v4.soft;

public class D {
	public static int j1I() {
		return 0;
	}

	public static int lij() {
		return 0;
	}
}
