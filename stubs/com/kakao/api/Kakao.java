// Stand-in for the Kakao SDK's client (the sign-in service, not rebuilt here). Its answers come
// on the calling thread and are computed from what it was given: the account a sign-in result
// names and the tokens it issued for it. Posted stories are kept in memory.
package com.kakao.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class Kakao {
	/** Action of the sign-in app's account screen, which answers with the account's extras. */
	public static final String ACTION_ACCOUNT = "com.kakao.api.action.ACCOUNT";
	public static final int REQUEST_CODE_LOGIN = 0x4b4b;
	public static final int STATUS_CANCELED = -500;
	public static final int STATUS_NOT_SIGNED_IN = -401;
	private static final String[] ACCOUNT_KEYS = { "user_id", "nickname", "profile_image_url" };

	/** Account of each access token issued, on the service's side. */
	private static final Map<String, JSONObject> accounts = new HashMap<String, JSONObject>();
	public static final List<JSONObject> stories = new ArrayList<JSONObject>();

	public enum LogLevel {
		Release, Debug
	}

	public interface KakaoTokenListener {
		void onSetTokens(String accessToken, String refreshToken);
	}

	private LogLevel logLevel = LogLevel.Release;
	private KakaoTokenListener tokenListener;
	private String accessToken;
	private String refreshToken;

	public Kakao(Context context, String clientId, String clientSecret, String clientRedirectUri) {
	}

	public void setLogLevel(LogLevel level) {
		logLevel = level;
	}

	public void setTokenListener(KakaoTokenListener listener) {
		tokenListener = listener;
	}

	public void setTokens(String accessToken, String refreshToken) {
		this.accessToken = accessToken;
		this.refreshToken = refreshToken;
		if (tokenListener != null) {
			tokenListener.onSetTokens(accessToken, refreshToken);
		}
	}

	/**
	 * Asks the sign-in app's account screen; its result goes to onActivityResult.
	 */
	public void login(Activity activity, KakaoResponseHandler handler) {
		activity.startActivityForResult(new Intent(ACTION_ACCOUNT), REQUEST_CODE_LOGIN);
	}

	/**
	 * An account named by the result gets new tokens; anything else is a cancel.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
			KakaoResponseHandler handler) {
		if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("user_id") == null) {
			handler.onError(0, STATUS_CANCELED, status(STATUS_CANCELED));
			return;
		}
		Map<String, Object> account = new HashMap<String, Object>();
		for (String key : ACCOUNT_KEYS) {
			account.put(key, data.getStringExtra(key));
		}
		String newAccessToken = UUID.randomUUID().toString();
		synchronized (accounts) {
			accounts.put(newAccessToken, new JSONObject(account));
		}
		setTokens(newAccessToken, UUID.randomUUID().toString());
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("access_token", accessToken);
		result.put("refresh_token", refreshToken);
		result.put("expires_in", 43199);
		handler.onComplete(200, 0, new JSONObject(result));
	}

	private JSONObject account() {
		synchronized (accounts) {
			return accessToken == null ? null : accounts.get(accessToken);
		}
	}

	private static JSONObject status(int status) {
		return new JSONObject(Collections.singletonMap("status", status));
	}

	/**
	 * The signed-in account, or an error when the access token is unknown.
	 */
	public void localUser(KakaoResponseHandler handler) {
		JSONObject account = account();
		if (account == null) {
			handler.onError(401, STATUS_NOT_SIGNED_IN, status(STATUS_NOT_SIGNED_IN));
		} else {
			handler.onComplete(200, 0, account);
		}
	}

	public void logout(KakaoResponseHandler handler) {
		setTokens(null, null);
		handler.onComplete(200, 0, new JSONObject());
	}

	/**
	 * Forgets the signed-in account and drops the tokens.
	 */
	public void unregister(KakaoResponseHandler handler) {
		if (account() == null) {
			handler.onError(401, STATUS_NOT_SIGNED_IN, status(STATUS_NOT_SIGNED_IN));
			return;
		}
		synchronized (accounts) {
			accounts.remove(accessToken);
		}
		setTokens(null, null);
		handler.onComplete(200, 0, new JSONObject());
	}

	/**
	 * Keeps the story and answers with its id, when signed in.
	 */
	public void postStory(KakaoResponseHandler handler, String content, String mediaPath, boolean permission,
			ArrayList<Map<String, String>> meta) {
		if (account() == null) {
			handler.onError(401, STATUS_NOT_SIGNED_IN, status(STATUS_NOT_SIGNED_IN));
			return;
		}
		Map<String, Object> story = new HashMap<String, Object>();
		story.put("content", content);
		story.put("media_path", mediaPath);
		story.put("permission", permission);
		story.put("meta", meta);
		int id;
		synchronized (stories) {
			stories.add(new JSONObject(story));
			id = stories.size();
		}
		handler.onComplete(200, 0, new JSONObject(Collections.singletonMap("id", String.valueOf(id))));
	}
}
