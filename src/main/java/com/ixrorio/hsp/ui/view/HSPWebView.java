package com.ixrorio.hsp.ui.view;

import android.webkit.WebView;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * Web page of a terms action, at the address the service properties hold for it.
 */
public class HSPWebView extends ContentViewContainer {
	public HSPWebView(HSPUiUri uri) {
		super(uri);
		WebView webView = new WebView(ResourceUtil.getActivity());
		webView.loadUrl(HSPCore.getInstance().getServiceProperties().getTermsUrl(uri.getAction()));
		setView(webView);
	}
}
