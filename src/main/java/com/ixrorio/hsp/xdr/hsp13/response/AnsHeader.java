/*
 * Reads and writes a message holding one int result code, in big-endian order through
 * DataOutputStream or ByteBuffer. Unless the sub-message flag is set, the code is preceded by the
 * message ID, which Load checks. Serializer sets the flag before it saves or loads this header
 * inside another message, so the ID is left out there. The length methods must match what Save
 * writes.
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

/**
 * Common response header: the result code of the request.
 */
public class AnsHeader implements IMessage {
	public static final int nMsgID = 132304001;
	/** Result code (0 is success). */
	public int nResult;

	public AnsHeader() {
		this.bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "AnsHeader";
	}

	/**
	 * Exact byte count; the message ID is counted only when this is not a sub-message.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!this.bSubMessageFlag) {
			// A top-level header takes 8 bytes (ID plus code); as a sub-message it takes 4.
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetIntLength(this.nResult);
		return nLength;
	}

	/**
	 * Same as GetLength(): there is no string field.
	 */
	public int GetMaxLength() throws XDRException {
		return GetLength();
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!this.bSubMessageFlag) {
			SaveStream.writeInt(nMsgID);
		}
		SaveStream.writeInt(this.nResult);
	}

	public byte[] Save() throws IOException, XDRException {
		// The array is sized by GetMaxLength, which equals GetLength here, so the two puts fill it
		// exactly.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!this.bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}
		SaveStream.putInt(this.nResult);
		return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (!this.bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			// The flag must match how the bytes were saved; otherwise the ID would be read as
			// nResult, or nResult as the ID.
			if (nMsgID != nTempMsgID) {
				throw new XDRException("AnsHeader.Load() - Invalid message identifier");
			}
		}
		this.nResult = LoadStream.readInt();
	}

	/**
	 * Returns the bytes consumed from the offset.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		// Only the start offset is checked; with too few bytes left, getInt throws
		// java.nio.BufferUnderflowException rather than XDRException.
		if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0)) {
			throw new XDRException("AnsHeader.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		((Buffer) LoadStream).position(xdr_member_function_param_offset);

		if (!this.bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID) {
				throw new XDRException("AnsHeader.Load() - Invalid message identifier");
			}
		}
		this.nResult = LoadStream.getInt();
		// From offset 10 at top level, the position ends at 18, so this returns 8;
		// Serializer.LoadMessage advances its buffer by this count.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}

	private boolean bSubMessageFlag;
}
