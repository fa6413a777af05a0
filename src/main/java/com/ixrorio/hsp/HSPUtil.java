package com.ixrorio.hsp;

import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.server.PlatformServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HSPUtil {
	/**
	 * Sends the terms answers to the platform server. The handler, when given, gets the result.
	 */
	public static void setTermsOfService(List<HSPTermsOfService> terms, HSPResHandler handler) {
		Map<String, Boolean> answers = new HashMap<String, Boolean>();
		for (HSPTermsOfService term : terms) {
			answers.put(term.category, term.answer);
		}
		PlatformServer.setTermsOfService(answers);
		if (handler != null) {
			HandlerDelegator.delegateEventHolder(handler, null, HSPResult.getSuccessResult("HSPUTIL"));
		}
	}
}
