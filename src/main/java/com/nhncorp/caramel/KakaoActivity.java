/*
 * A story-posting screen built on BasePostStoryActivity. onCreate injects the shared Kakao
 * instance and fills the text from CaramelActivity._feedContents[1]. postStory sends the text, the
 * image path with its pixel size, the permission checkbox and per-OS metadata. Both outcomes
 * notify the Unity controller with FinishNomad and close the screen, and leaving the screen any
 * other way reports SocialRequestCancelled from onPause. ResponseHandler, obtained through
 * getHandler, separately turns SDK callbacks into a success flag for a caller-supplied Handler.
 */
package com.nhncorp.caramel;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.kakao.api.story.BasePostStoryActivity;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class KakaoActivity extends BasePostStoryActivity {
	/**
	 * Receives one success flag plus the raw JSON, so a caller implements a single method instead
	 * of both SDK callbacks.
	 */
	public interface Handler {
		public void handle(boolean success, JSONObject result);
	}
	
	public static KakaoResponseHandler getHandler(Context context,Handler handler) {
		return new ResponseHandler(context,handler);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The Kakao instance is fetched from KakaoLoginService by reflection and assigned before the base
		// setup runs.
		kakao = (Kakao) CaramelActivity.callStatic("com.ixrorio.hsp.auth.login.kakao.KakaoLoginService", "getKakaoInstance");
		super.onCreate(savedInstanceState);
		etContent.setText(CaramelActivity._feedContents[1]);
	}
	
	@Override
	protected void postStory() {
		// The media path gets the bitmap's size appended as query parameters; for example, a
		// 640x480 image becomes mediaPath?width=640&height=480.
		kakao.postStory(new KakaoResponseHandler(getApplicationContext()) {
			@Override
			public void onComplete(int httpStatus, int kakaoStatus,JSONObject result) {
				Log.i("Caramel", "KakaoActivity.postStory,onComplete,http=" + httpStatus + ",kakao=" + kakaoStatus + ",result=" + result);
				UnityPlayer.UnitySendMessage("Caramel Controller","FinishNomad","");
				KakaoActivity.this.finish();
			}

			@Override
			public void onError(int httpStatus, int kakaoStatus,JSONObject result) {
				Log.i("Caramel", "KakaoActivity.postStory,onError,http=" + httpStatus + ",kakao=" + kakaoStatus + ",result=" + result);
				// On error the Unity side receives the result's status field as its argument
				// instead of an empty string.
				UnityPlayer.UnitySendMessage("Caramel Controller", "FinishNomad",result.optString("status"));
				KakaoActivity.this.finish();
			}
		}, etContent.getText().toString(), mediaPath + "?width=" + bitmap.getWidth() + "&height=" + bitmap.getHeight(), cbPermission.isChecked(), getMeta());
	}
	
	/**
	 * Builds a new two-entry list on each call, one map for ios and one for android, each with an
	 * empty executeurl.
	 */
	public static ArrayList<Map<String, String>> getMeta() {
		ArrayList<Map<String, String>> meta = new ArrayList<Map<String, String>>();
		Map<String, String> iosMeta = new HashMap<String, String>();
		iosMeta.put("os", "ios");
		iosMeta.put("executeurl", "");
		meta.add(iosMeta);		
		Map<String, String> androidMeta = new HashMap<String, String>();
		androidMeta.put("os", "android");
		androidMeta.put("executeurl", "");
		meta.add(androidMeta);
		return meta;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// A screen finishing after its post result has already reported it.
		if (!isFinishing()) {
			UnityPlayer.UnitySendMessage("Caramel Controller","FinishNomad", "SocialRequestCancelled");
		}
		// finish() runs even when the screen is already finishing, so the screen never outlives a
		// pause such as switching apps.
		finish();
	}
	
	/**
	 * Back is swallowed, so the screen closes only through a post result or through onPause.
	 */
	@Override
	public void onBackPressed() {
	}
	
	/**
	 * Maps onComplete to handle(true, ...) and onError to handle(false, ...); the HTTP and SDK
	 * status codes are not passed on.
	 */
	static class ResponseHandler extends KakaoResponseHandler {
        Handler _handler;
		
		public ResponseHandler(Context context, Handler handler) {
			super(context);
			_handler = handler;
		}
		
		@Override
		protected void onComplete(int httpStatus,int kakaoStatus,JSONObject result) {
			_handler.handle(true,result);
		}

		@Override
		protected void onError(int httpStatus,int kakaoStatus,JSONObject result) {
			_handler.handle(false,result);
		}
	}
}
