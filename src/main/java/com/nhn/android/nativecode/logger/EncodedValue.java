/*
 * Rebuilds a string at call time. Each char is a constant XORed with a key computed from D.j1I()
 * and VV.IjI, so the result depends on those runtime values and the text itself is never stored.
 */
package com.nhn.android.nativecode.logger;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

public class EncodedValue {
	/**
	 * Decodes the stored characters with a runtime key.
	 * 
	 * @return decoded string
	 */
	public String decode() {
		// The key is recomputed on every call. Only its low 16 bits affect the result, since each
		// XORed int is narrowed to a char.
		int key = D.j1I() ^ VV.IjI;
		char[] chars = { (char)(0x17a663ad ^ key),(char)(0x17a6638c ^ key),(char)(0x17a6638d ^ key),(char)(0x17a66386 ^ key),(char)(0x17a6639f ^ key),(char)(0x17a663ad ^ key),(char)(0x17a6638c ^ key),(char)(0x17a6638d ^ key),(char)(0x17a66386 ^ key),(char)(0x17a6639f ^ key),(char)(0x17a663ad ^ key),(char)(0x17a6638c ^ key),(char)(0x17a6638d ^ key),(char)(0x17a66386 ^ key),(char)(0x17a6639f ^ key),(char)(0x17a663ad ^ key),(char)(0x17a6638c ^ key),(char)(0x17a6638d ^ key),(char)(0x17a66386 ^ key),(char)(0x17a6639f ^ key),(char)(0x17a663ad ^ key),(char)(0x17a6638c ^ key),(char)(0x17a6638d ^ key),(char)(0x17a66386 ^ key) };
		return new String(chars);		
	}
}
