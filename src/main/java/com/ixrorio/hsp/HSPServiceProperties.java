package com.ixrorio.hsp;

import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.view.HSPWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Service properties: the address of each terms page, read from the settings.
 */
public final class HSPServiceProperties {
	private static final String[] TERMS_ACTIONS = { "supports.terms.ixrorio", "supports.terms.personal.collection",
			"supports.terms.kakao.personal.consignment", "supports.terms.personal.providing" };

	private final Map<String, String> termsUrls = new HashMap<String, String>();

	public interface HSPLoadServicePropertiesCB {
		void onServicePropertiesLoad(HSPResult result);
	}

	/**
	 * Loads each terms page address and registers its page. Fails with 4099 when one is missing.
	 */
	public synchronized void loadServiceProperties(HSPLoadServicePropertiesCB callback) {
		for (String action : TERMS_ACTIONS) {
			String url = ResourceUtil.getString(action);
			if (url == null) {
				callback.onServicePropertiesLoad(HSPResult.getResult("SERVICEPROPERTIES", 4099));
				return;
			}
			termsUrls.put(action, url);
			HSPUiFactory.registerUiUri(action, HSPWebView.class.getName(), "");
		}
		callback.onServicePropertiesLoad(HSPResult.getSuccessResult("SERVICEPROPERTIES"));
	}

	public synchronized String getTermsUrl(String action) {
		return termsUrls.get(action);
	}
}
