// Stand-in for the obfuscation key source. The real key is not known and is not reconstructed;
// these give 0, so the hidden strings stay undecoded.
package android.support.v4.soft;

public class VV {
	public static int IjI = 0;
	public static int l1i = 0;
}
