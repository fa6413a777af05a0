package com.nhn.android.nativecode.logger;

import static org.junit.Assert.*;

import org.junit.Test;

/** Length and repeat pattern only; the text itself is never checked or shown. */
public class EncodedValueTest {
	@Test
	public void decodeHasLengthAndShape() {
		String a = new EncodedValue().decode();
		assertEquals(24, a.length());
		for (int i = 0; i + 5 < a.length(); i++) {
			assertTrue(a.charAt(i) == a.charAt(i + 5));
		}
		String b = new com.nhn.android.nativecode.logger.api.EncodedValue().decode();
		assertEquals(7, b.length());
		assertTrue(b.charAt(1) == b.charAt(3) && b.charAt(3) == b.charAt(5));
	}
}
