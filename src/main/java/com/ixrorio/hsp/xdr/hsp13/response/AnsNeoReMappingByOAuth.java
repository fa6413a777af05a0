/*
 * Serializes and parses one response message in a fixed field order: an optional 4-byte message
 * ID, a header, member data, then four strings (token, OAuth access token, return message,
 * reserved). GetLength and GetMaxLength size that layout through Serializer. The byte-array Save
 * allocates from GetMaxLength and trims to what was written. Both Load overloads read the same
 * order and reject a mismatched ID. bSubMessageFlag decides whether the ID prefix is counted,
 * written and expected, so the writer and the reader must agree on it.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AnsNeoReMappingByOAuth implements IMessage {
	/**
	 * Written first on a standalone message and compared on load; bytes from any other message
	 * type fail with an XDRException.
	 */
	public static final int nMsgID = 132304042;
	public AnsHeader header;
	public NeoLoginAnsMemberData memberData;
	public String token;
	public String oAuthAccessToken;
	public String returnMessage;
	public String reserved;

	/**
	 * The header and member data objects are created here because every length, save and load
	 * method hands these instances to Serializer instead of allocating them. The flag starts
	 * false, so the ID prefix is included by default.
	 */
	public AnsNeoReMappingByOAuth() {
		this.header = new AnsHeader();
		this.memberData = new NeoLoginAnsMemberData();
		this.bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "AnsNeoReMappingByOAuth";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!this.bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(this.header);

		nLength += Serializer.GetMessageLength(this.memberData);

		nLength += Serializer.GetStringLength(this.token, "");

		nLength += Serializer.GetStringLength(this.oAuthAccessToken, "");

		nLength += Serializer.GetStringLength(this.returnMessage, "");

		nLength += Serializer.GetStringLength(this.reserved, "");
		return nLength;
	}

	/**
	 * Same sum as GetLength but with each string's maximum length. This gives the upper bound that
	 * the byte-array Save uses as its buffer size, while the header and member data still count at
	 * their current length.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!this.bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(this.header);

		nLength += Serializer.GetMessageLength(this.memberData);

		nLength += Serializer.GetStringMaxLength(this.token, "");

		nLength += Serializer.GetStringMaxLength(this.oAuthAccessToken, "");

		nLength += Serializer.GetStringMaxLength(this.returnMessage, "");

		nLength += Serializer.GetStringMaxLength(this.reserved, "");
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!this.bSubMessageFlag) {
			SaveStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, this.header);

		Serializer.SaveMessage(SaveStream, this.memberData);

		Serializer.SaveString(SaveStream, this.token, "");

		Serializer.SaveString(SaveStream, this.oAuthAccessToken, "");

		Serializer.SaveString(SaveStream, this.returnMessage, "");

		Serializer.SaveString(SaveStream, this.reserved, "");
	}

	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!this.bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, this.header);

		Serializer.SaveMessage(SaveStream, this.memberData);

		Serializer.SaveString(SaveStream, this.token, "");

		Serializer.SaveString(SaveStream, this.oAuthAccessToken, "");

		Serializer.SaveString(SaveStream, this.returnMessage, "");

		Serializer.SaveString(SaveStream, this.reserved, "");

		// If writing stopped short of the max-length buffer, only the written prefix is copied
		// out. For example, a 300-byte buffer with 212 bytes written returns a new 212-byte array,
		// and an exact fit returns the buffer itself.
		byte[] bs = (SaveStream.position() != Stream.length) ? new byte[SaveStream.position()] : Stream;

		if (SaveStream.position() != Stream.length) {
			System.arraycopy(Stream, 0, bs, 0, SaveStream.position());
		}
		return bs;
	}

	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (!this.bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID) {
				throw new XDRException("AnsNeoReMappingByOAuth.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, this.header);

		Serializer.LoadMessage(LoadStream, this.memberData);

		this.token = Serializer.LoadString(LoadStream, "");

		this.oAuthAccessToken = Serializer.LoadString(LoadStream, "");

		this.returnMessage = Serializer.LoadString(LoadStream, "");

		this.reserved = Serializer.LoadString(LoadStream, "");
	}

	/**
	 * Parses from the given offset and returns the number of bytes consumed, so a caller can step
	 * past this message. An offset outside 0..length-1 is rejected before any read, so an empty
	 * array always fails.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0)) {
			throw new XDRException("AnsNeoReMappingByOAuth.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		((Buffer) LoadStream).position(xdr_member_function_param_offset);

		if (!this.bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID) {
				throw new XDRException("AnsNeoReMappingByOAuth.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, this.header);

		Serializer.LoadMessage(LoadStream, this.memberData);

		this.token = Serializer.LoadString(LoadStream, "");

		this.oAuthAccessToken = Serializer.LoadString(LoadStream, "");

		this.returnMessage = Serializer.LoadString(LoadStream, "");

		this.reserved = Serializer.LoadString(LoadStream, "");

		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Must match on the writing and the reading side; otherwise the reader either takes the first
	 * four header bytes as an ID or takes the ID as the start of the header.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}

	private boolean bSubMessageFlag;
}
