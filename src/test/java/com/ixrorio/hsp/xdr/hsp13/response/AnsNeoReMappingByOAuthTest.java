/*
 * Round-trip tests of the remapping answer message: the byte and stream forms, the sub-message
 * form without its 4-byte ID, and rejection of a bad ID or offset.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import static org.junit.Assert.*;

import XDR.XDRException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import org.junit.Test;

public class AnsNeoReMappingByOAuthTest {
	private static AnsNeoReMappingByOAuth sample() {
		AnsNeoReMappingByOAuth m = new AnsNeoReMappingByOAuth();
		m.header.nResult = 1310829;
		m.memberData.memberNo = 9876543210123L;
		// Non-ASCII characters and an empty string make the round trip match only if string
		// lengths are counted in encoded bytes.
		m.token = "tok-\u00e9\u4e2d";
		m.oAuthAccessToken = "access";
		m.returnMessage = "";
		m.reserved = "r";
		return m;
	}

	private static void same(AnsNeoReMappingByOAuth a, AnsNeoReMappingByOAuth b) {
		assertEquals(a.header.nResult, b.header.nResult);
		assertEquals(a.memberData.memberNo, b.memberData.memberNo);
		assertEquals(a.token, b.token);
		assertEquals(a.oAuthAccessToken, b.oAuthAccessToken);
		assertEquals(a.returnMessage, b.returnMessage);
		assertEquals(a.reserved, b.reserved);
	}

	@Test
	public void roundTrips() throws Exception {
		AnsNeoReMappingByOAuth m = sample(), r = new AnsNeoReMappingByOAuth();
		byte[] s = m.Save(), buf = new byte[s.length + 9];
		// Copied to offset 5 with 4 spare bytes after it, so Load must return the bytes it read,
		// not the rest of the buffer.
		System.arraycopy(s, 0, buf, 5, s.length);
		assertEquals(m.GetLength(), r.Load(buf, 5));
		same(m, r);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		m.Save(out);
		assertEquals(m.GetLength(), out.size());
		r = new AnsNeoReMappingByOAuth();
		r.Load(new ByteArrayInputStream(out.toByteArray()));
		same(m, r);
	}

	@Test
	public void subMessageDropsId() throws Exception {
		AnsNeoReMappingByOAuth m = sample(), r = new AnsNeoReMappingByOAuth();
		int full = m.GetLength();
		m.SetSubMessageFlag(true);
		r.SetSubMessageFlag(true);
		byte[] s = m.Save();
		// The sub-message form drops just the 4-byte int ID.
		assertEquals(full - 4, s.length);
		assertEquals(s.length, r.Load(s, 0));
		same(m, r);
	}

	@Test
	public void rejectsBadIdAndOffset() throws Exception {
		byte[] s = sample().Save();
		// Flips a bit in the last byte of the big-endian ID, so offset 0 fails the ID check while
		// −1 and s.length fail the offset check.
		s[3] ^= 1;
		for (int off : new int[] { 0, -1, s.length }) {
			try {
				new AnsNeoReMappingByOAuth().Load(s, off);
				fail("offset " + off);
			} catch (XDRException expected) {
			}
		}
	}
}
