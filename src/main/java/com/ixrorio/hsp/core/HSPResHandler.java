/*
 * Result callback; HandlerDelegator invokes it on the UI thread with null data.
 */
package com.ixrorio.hsp.core;

import com.ixrorio.hsp.HSPResult;

public interface HSPResHandler {
	void onReceive(Object eventHolder, HSPResult result, byte[] data);
}
