package com.nhn.android.nativecode.logger.api;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

public class EncodedValue {	
	
	/**
	 * Decodes the stored characters with a runtime key.
	 * 
	 * @return decoded string
	 */
	public String decode() {
		int key = D.lij() ^ VV.l1i;
		// Same scheme as the logger variant with a different key source. Seven constants give a
		// seven-character result.
		char[] chars = { (char)(0x61eeb08c ^ key),(char)(0x61eeb090 ^ key),(char)(0x61eeb08b ^ key),(char)(0x61eeb090 ^ key),(char)(0x61eeb089 ^ key),(char)(0x61eeb090 ^ key),(char)(0x61eeb08e ^ key) };
		return new String(chars);
	}
}
