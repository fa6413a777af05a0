/*
 * Implements a LoginService on top of the Kakao SDK. initialize builds the SDK client from the
 * mapped channel info, keeps its tokens in shared preferences, registers the auth views and
 * installs the service instance, so it must run before the other calls. appLogin opens
 * KakaoLoginActivity or replays a stored activity result; the SDK callback turns the returned
 * tokens into sOAuthData, fetches the user id, and handleSuccess then logs in or maps against the
 * server on a pool thread. handleSuccess and handleError share the lock field and the
 * isLoginProcessing flag with waitLoginResult, which blocks until one of them notifies. logout,
 * withdrawAccount and getIdpData run their SDK call on the UI thread and block the caller on a
 * MutexLock until its callback fires.
 */
package com.ixrorio.hsp.auth.login.kakao;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPLoginProfile;
import com.ixrorio.hsp.HSPOAuthData;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.OAuthData;
import com.ixrorio.hsp.auth.lnc.LncIdpInfo;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.auth.login.kakao.view.KakaoLoginView;
import com.ixrorio.hsp.auth.login.kakao.view.KakaoWelcomeView;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.MutexLock;
import com.ixrorio.hsp.util.NetworkUtil;
import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Kakao Login Service
 */
public final class KakaoLoginService extends LoginService {
	private static final String TAG = KakaoLoginService.class.getSimpleName();

	/**
	 * Name of the preferences file for the tokens; the token listener writes it and both
	 * initialize and getAccessToken read it.
	 */
	private static final String PREF_KEY = "hsp.kakao.auth.pref.key";
	private static final String PREF_ACCESS_TOKEN = "access_token";
	private static final String PREF_REFRESH_TOKEN = "refresh_token";

	/**
	 * Static state set by initialize and shared by every instance; logout, withdrawAccount,
	 * getIdpData, appLogin and onActivityResult all dereference kakao, so initialize must have
	 * succeeded first.
	 */
	private static String channelId;
	private static String clientSecret;
	private static Kakao kakao;
	/**
	 * Starts empty, not null, so getUserId returns a string before any user lookup completes.
	 */
	private static String userId = "";
	
	/**
	 * Built by appLogin; KakaoLoginActivity.onCreate and onActivityResult pass it to the SDK, so
	 * it must exist before the activity starts.
	 */
	private static KakaoResponseHandler responseHandler;
	/**
	 * Chooses, in handleSuccess, between a plain OAuth login and mapping with overwrite Y or N; in
	 * the two mapping modes it also lets appLogin reuse tokens already held.
	 */
	private LoginType mLoginType = LoginType.LOGIN;
	
	/**
	 * An activity result that came in while no login was processing, kept so the next appLogin or
	 * login call can replay it instead of reopening the activity.
	 */
	private static ActivityResult activityResult;

	/**
	 * Instances come only from initialize, which registers the one it builds with LoginService.
	 */
	private KakaoLoginService() {}

	public void setLoginType(LoginType type) {
		Log.d(TAG, "setLoginType : " + type);
		mLoginType = type;
	}
	
	/**
	 * Throws RuntimeException when the SDK client cannot be built or KakaoLoginActivity is not
	 * declared in the manifest; in either case no service instance is registered.
	 */
	public static void initialize(Context appContext) {
		//맵핑된 채널 정보를 가져온다.
		LncIdpInfo idpInfo = LncInfoManager.getIdpInfo("kakao");
		channelId = idpInfo.getId();
		clientSecret = idpInfo.getSecret();
		String clientRedirectUri = "kakao" + channelId + "://exec";

		// 1. Add & get Kakao instance
		try {
			kakao = new Kakao(appContext, channelId, clientSecret, clientRedirectUri);
		} catch(Exception ex) {
			Log.e(TAG, "Kakao Instance initialization failed", ex);
			throw new RuntimeException(ex);
		}
		
		// 2. HSPConfig의 로그 레벨과 연동
		if("NONE".equalsIgnoreCase(HSPCore.getInstance().getConfiguration().getDebugLevel())) {
			kakao.setLogLevel(Kakao.LogLevel.Release);
		} else {
			// Any debug level other than NONE, compared case-insensitively, keeps SDK logging at
			// Debug.
			kakao.setLogLevel(Kakao.LogLevel.Debug);
		}

		// 3. check AndroidManifest.xml (add KakaoLoginActivity)
		String kakaoLoginActivityName = KakaoLoginActivity.class.getName();
		Log.d(TAG, "Check activity : " + kakaoLoginActivityName);
		// Only checks that the activity resolves; the returned info is discarded, so a missing
		// declaration fails here rather than at the first login.
		try {
			appContext.getPackageManager().getActivityInfo(
					new ComponentName(appContext, kakaoLoginActivityName),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Not found Activity : " + kakaoLoginActivityName);
		}

		// 4. set tokens
		final SharedPreferences pref = appContext.getSharedPreferences(PREF_KEY, 0);
		
		// The SDK reports token changes here; a pair is stored only when both tokens are
		// non-empty, otherwise both keys are removed, so the file never holds just one of them.
		Kakao.KakaoTokenListener tokenListener = new Kakao.KakaoTokenListener() {
			@Override
			public void onSetTokens(String accessToken, String refreshToken) {
				Log.d(TAG, "accessToken set=" + !TextUtils.isEmpty(accessToken) + ",refreshToken set=" + !TextUtils.isEmpty(refreshToken));
				if(!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(refreshToken)) {
					pref.edit().putString(PREF_ACCESS_TOKEN, accessToken).
					putString(PREF_REFRESH_TOKEN, refreshToken).commit();
				} else {
					pref.edit().remove(PREF_ACCESS_TOKEN).remove(PREF_REFRESH_TOKEN).commit();
				}
			}
		};
		kakao.setTokenListener(tokenListener);

		// Restores the tokens saved by an earlier run; both are null when nothing has been stored
		// yet.
		String accessToken = pref.getString(PREF_ACCESS_TOKEN, null);
		String refreshToken = pref.getString(PREF_REFRESH_TOKEN, null);

		kakao.setTokens(accessToken, refreshToken);
		
		//5. 웰컴,로그인,매핑 등 각종 뷰를 설정한다
		viewInitialize();
		
		//6. 로그인 완료 후 LoginProfile 을 만들수 있도록 showNickname 을 true 로 설정한다.
		HSPConfiguration.getInstance(ResourceUtil.getContext()).setShowNickNm(true);
		
		
		// Created after all the static setup above, so the service is reachable through
		// LoginService only once the client is ready.
		KakaoLoginService loginService = new KakaoLoginService();
		LoginService.setLoginService(loginService);
		
	}
	
	/**
	 * Reads the stored token rather than asking the SDK, and returns an empty string when none is
	 * saved.
	 */
	private static String getAccessToken() {
		Context context = ResourceUtil.getContext();
		SharedPreferences pref = context.getSharedPreferences(PREF_KEY, 0);
		
		return pref.getString(PREF_ACCESS_TOKEN, "");
	}
	
	/**
	 * With the welcome view enabled, auth.welcome and auth.login both open KakaoWelcomeView; with
	 * it disabled both open KakaoLoginView. auth.mapping uses KakaoLoginView in both cases.
	 */
	private static void viewInitialize(){
		String welcome = KakaoWelcomeView.class.getName();
		String login = KakaoWelcomeView.class.getName();
		String mapping = KakaoLoginView.class.getName();
		
		if(!HSPConfiguration.getInstance(ResourceUtil.getContext()).isShowLoginWelcomeview()){
			welcome = KakaoLoginView.class.getName();
    		login = KakaoLoginView.class.getName();
		}
			
		HSPUiFactory.registerUiUri("auth.welcome",  welcome, "_topbarShow=false&_gnbShow=false" );
		HSPUiFactory.registerUiUri("auth.login",  login, "_topbarShow=false&_gnbShow=false" );
		HSPUiFactory.registerUiUri("auth.mapping",  mapping, "_gnbShow=false&_history=false&_topbarShow=false");

		
	}

	/**
	 * Returns null until initialize has built the client.
	 */
	public static Kakao getKakaoInstance() {
		return kakao;
	}

	/**
	 * The key guest skips Kakao and logs in as a guest; any other key goes through the base class
	 * flow.
	 */
	@Override
	public HSPResult login (Activity activity, String loginServiceAuthKey) {
		Log.d(TAG, "login(oAuthProvider= " + loginServiceAuthKey);
		return "guest".equals(loginServiceAuthKey)?
			HSPSilosService.guestLogin() : super.login(activity, loginServiceAuthKey);
	}
	
	/**
	 * Takes the first available source: tokens already held in sOAuthData, then a stored activity
	 * result replayed through appLogin, then a plain server login. The first two consume their
	 * source so a later call cannot reuse it.
	 */
	@Override
	public HSPResult login(Activity activity, boolean getUserInfo) {
		Log.d(TAG, "login: " + getUserInfo);
		
	    HSPResult result = null;
	    // Resets the flag before choosing a path; appLogin sets it true again on the replay
	    // branch.
	    isLoginProcessing = false;
	    
	    if (null != sOAuthData) {
	        result = HSPSilosService.loginByOAuth("kakao", sOAuthData);
	        // Cleared even when the login fails, so a retry starts a new sign-in rather than
	        // reusing the same tokens.
	        sOAuthData = null;
	        Log.d(TAG, result.isSuccess() + ", " + getUserInfo);
	        
	        //로그인에 실패하고 getUserInfo 가 true 이면 다시 시도합니다.
	        if(!result.isSuccess() && getUserInfo){
	        	result = HSPSilosService.silosLogin(activity, getUserInfo);
	        }
	        
	    } else if (null != activityResult){
	    	Log.d(TAG, "activityResult != null");
	    	// Blocks with no timeout until the handler given to appLogin stores its result under
	    	// the key HSPResult and unlocks.
	    	final MutexLock resultLoginLock = MutexLock.createLock();
	    	appLogin(activity, LoginService.HSPAuthType.LOGIN, new HSPResHandler(){
				@Override
				public void onReceive(Object eventHolder, HSPResult hspResult, byte[] recData) {
					resultLoginLock.setData("HSPResult", hspResult);
					resultLoginLock.unlock();
				}
	    	});
	    	
	    	resultLoginLock.lock();
	    	result = (HSPResult)resultLoginLock.getData("HSPResult");
	    	// Cleared here and in handleError, so a stored result is replayed at most once.
	    	activityResult = null;
	    } else {
	            Log.d(TAG, "activityResult == null");
	            result = HSPSilosService.silosLogin(activity, getUserInfo);
	    }

	    return result;
	}

	/**
	 * Maps the SDK status to a result: zero or above is success, a negative status becomes the
	 * error code, and no status after the wait gives 4098. Example: status -1 gives an error
	 * result with code -1.
	 */
	@Override
	public HSPResult logout() {
		Log.d(TAG, "logout()");
		
		HSPResult result;
		// Reset before the remote call, so the check boxes are cleared whether or not logout
		// succeeds.
		KakaoWelcomeView.resetCheckBoxItems();

		final MutexLock waitLock = MutexLock.createLock();
		UiThreadUtil.runOnUiThread(new Runnable() {
			public void run() {
				KakaoLoginService.kakao.logout(new KakaoResponseHandler(ResourceUtil.getContext()) {
					@Override
			        public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
						Log.d(TAG, "logout onComplete: kakaoStatus=" + kakaoStatus + ",result=" + result);
						waitLock.setData("status", kakaoStatus);
						waitLock.unlock();
					}

					@Override
			        public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
						Log.d(TAG, "logout onError: kakaoStatus=" + kakaoStatus + ",result=" + result);
						waitLock.setData("status", kakaoStatus);
						waitLock.unlock();
					}
				});
			}
		});

		// The wait is bounded, so a callback that never runs leaves status unset rather than
		// blocking forever.
		waitLock.lock(5000);

		Object status = waitLock.getData("status");
		// A non-Integer value means neither callback stored a status before the wait ended.
		if (status instanceof Integer) {
			int kakaoStatusCode = (Integer)status;
			if(kakaoStatusCode >= 0) {
				result = HSPResult.getSuccessResult("LOGINSERVICE");
			}else{
				result = HSPResult.getResult("LOGINSERVICE", kakaoStatusCode);
			}
		} else {
			result = HSPResult.getResult("LOGINSERVICE", 4098);
		}
		return result;
	}

	/**
	 * Follows the same wait-and-map pattern as logout with the SDK unregister call: status 0 gives
	 * success, -3 gives an error result with code -3, and no status gives 4098.
	 */
	@Override
	public HSPResult withdrawAccount() {
		Log.d(TAG, "withdrawAccount()");
		HSPResult result;
		KakaoWelcomeView.resetCheckBoxItems();
		
		final MutexLock waitLock = MutexLock.createLock();
		UiThreadUtil.runOnUiThread(new Runnable() {
			public void run() {
				KakaoLoginService.kakao.unregister(new KakaoResponseHandler(ResourceUtil.getContext()) {
					@Override
			        public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
						Log.d(TAG, "unregister onComplete: kakaoStatus=" + kakaoStatus + ",result=" + result);
						waitLock.setData("status", kakaoStatus);
						waitLock.unlock();
					}

					@Override
			        public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
						Log.d(TAG, "unregister onError: kakaoStatus=" + kakaoStatus + ",result=" + result);
						waitLock.setData("status", kakaoStatus);
						waitLock.unlock();
					}
				});
			}
		});

		waitLock.lock(5000);

		Object status = waitLock.getData("status");
		if (status instanceof Integer) {
			int kakaoStatusCode = (Integer)status;
			if(kakaoStatusCode >= 0) {
				result = HSPResult.getSuccessResult("LOGINSERVICE");
			}else{
				result = HSPResult.getResult("LOGINSERVICE", kakaoStatusCode);
			}
		} else {
			result = HSPResult.getResult("LOGINSERVICE", 4098);
		}
		return result;
	}

	/**
	 * Blocks with no timeout until one of the local-user callbacks fills idpData and unlocks, so a
	 * callback that never fires leaves the caller waiting.
	 */
	@Override
	public IdpData getIdpData() {
		Log.d(TAG, "getIdpData");
		final MutexLock waitLock = MutexLock.createLock();
		final IdpData idpData = new IdpData();
		UiThreadUtil.runOnUiThread(new Runnable() {
			public void run() {
				KakaoLoginService.kakao.localUser(new KakaoResponseHandler(ResourceUtil.getContext()) {
					@Override
			        protected void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
						Log.d(TAG, "onComplete:" + kakaoStatus + " : " + result);

						// Also updates the shared userId, so getUserId reflects the latest lookup.
						KakaoLoginService.this.setUserId(result.optString("user_id"));
						idpData.setResultCode(kakaoStatus);
						idpData.putIdpDataMap("CLIENT_ID", channelId);
						// Taken from preferences, which the token listener set in initialize keeps
						// in step with the SDK.
						idpData.putIdpDataMap("ACCESS_TOKEN", KakaoLoginService.getAccessToken());

						// Response keys are added after CLIENT_ID and ACCESS_TOKEN, so a response
						// key with one of those names replaces that entry.
						Iterator<String> it = result.keys();
                        String key;
						while(it.hasNext()) {
                            key = it.next();

							idpData.putIdpDataMap(key, result.optString(key));
                            Log.d(TAG, "KAKAO KEY => " + key + " : VALUE => " + result.optString(key));
						}
						
						// The app's profile callback, when registered, receives the nickname and
						// image URL and may change them before they are written back.
						HSPCore.HSPSetLoginProfileCB loginProfileCB = HSPCore.getInstance().getLoginProfileHandler();
			            if(loginProfileCB != null){
			            	HSPLoginProfile loginProfile = new HSPLoginProfile();
			            	loginProfile.setNickname((String)idpData.getIdpDataMap().get("nickname"));
			            	loginProfile.setProfileImageUrl((String)idpData.getIdpDataMap().get("profile_image_url"));
			            	
			            	loginProfileCB.onChange(loginProfile);
			            	
			            	//callback 에서 변경된 값을 반영
			            	idpData.putIdpDataMap("nickname", loginProfile.getNickname());
			            	idpData.putIdpDataMap("profile_image_url", loginProfile.getProfileImageUrl());
			            }
			            
						// unlock for waiting result
						waitLock.unlock();
					}

					@Override
			        protected void onError(int httpStatus, int kakaoStatus, JSONObject result) {
						Log.d(TAG, "onError:" + kakaoStatus + " : " + result);
						// The error path holds only the response fields, without CLIENT_ID or
						// ACCESS_TOKEN, and stays empty when result is null.
						idpData.setResultCode(kakaoStatus);

						if (result != null) {
    						Iterator<String> it  = result.keys();
                            String key;
							while(it.hasNext()) {
                                key = it.next();
								idpData.putIdpDataMap(key, result.optString(key));
                            }
						}

						// unlock for waiting result
						waitLock.unlock();
					}
				});
			}
		});

		waitLock.lock();

		return idpData;
	}

	/**
	 * login a waits for until appLogin() processing finished
	 */
	@Override
	public void waitLoginResult () {
		Log.i(TAG, "waitLoginResult IN");
		// Waits only while a login is processing; the wait ends on the notifyAll in handleSuccess
		// or handleError, or after 20000 ms, and the flag is cleared either way so a timed-out
		// attempt is not waited on again.
		synchronized(lock) {
			if(isLoginProcessing) {
				try {
					Log.d(TAG, "waitLoginResult wait IN");
					lock.wait(20000);
					Log.d(TAG, "waitLoginResult wait OUT");
				} catch (InterruptedException e) {
					Log.e(TAG, e.toString());
				}
				isLoginProcessing = false;
			}
		}
		Log.i(TAG, "waitLoginResult OUT");
	}

	@Override
	public String getUserId() {
		Log.d(TAG, "getUserId : " + userId);

		return userId;
	}

	/**
	 * Overwrites the static userId, which every instance shares.
	 */
	public void setUserId(String _userId) {
		Log.d(TAG, "setUserId : " + _userId);

		userId = _userId;
	}

	@Override
	public void appLogin(final Activity activity, final HSPAuthType loginType, final HSPResHandler handler) {
		Log.d(TAG, "appLogin: " + activityResult);
		if(!NetworkUtil.isNetworkConnected()){
			Log.d(TAG, "Network Disconnected.");
			KakaoLoginActivity.requestDestroy();
			HandlerDelegator.delegateEventHolder(handler, null,
					HSPResult.getResult("LOGINSERVICE", 4097)); 
			return;
		}
		// Checked after the network test, so a null activity with no network gets the 4097 result
		// rather than an exception.
		if(activity == null) {
			throw new IllegalArgumentException("Activity is null");
		}
		
		if (!mLoginType.equals(LoginType.LOGIN) && null != sOAuthData) {
			// Set before handleSuccess, which contacts the server only while this flag is true.
			isLoginProcessing = true;
			handleSuccess(handler);
			KakaoLoginActivity.requestDestroy();
			return;
		} 
		
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				//로그인 진행 중 상태로 설정한다. waitLoginResult() 는 처리가 끝날 때까지 대기한다.
				isLoginProcessing = true;
				
				// Assigned before the activity starts because KakaoLoginActivity.onCreate reads it
				// through getResponseHandler; if it were null the activity would open without
				// starting a login.
				responseHandler = new KakaoResponseHandler(activity) {
					@Override
					public void onComplete(int httpStatus, int kakaoStatus, JSONObject resultJson) {
						Log.d(TAG, "appLogin onComplete:" + kakaoStatus);

						try {
							// If any of these three fields is missing, JSONException is thrown and
							// reported through handleError with the SDK status.
							String accessToken = resultJson.getString("access_token");
							String refreshToken = resultJson.getString("refresh_token");
							long expires = resultJson.getLong("expires_in");
							//idp 정보 설정
							LncIdpInfo idpInfo = LncInfoManager.getIdpInfo("kakao");
							String channelId = idpInfo.getId();
							
						    HSPOAuthData oAuthData = new HSPOAuthData();
						    oAuthData.setAccessToken(accessToken);
						    oAuthData.setRefreshToken(refreshToken);
						    oAuthData.setTokenExpireTime(expires);
						    oAuthData.setConsumerKey(channelId);
						    
						    // handleSuccess later sends these converted tokens to the server.
						    sOAuthData = OAuthData.convertOAuthData(oAuthData);

							// The login activity closes as soon as the tokens are held, before the
							// user id is fetched.
							KakaoLoginActivity.requestDestroy();
							
							UiThreadUtil.runOnUiThread(new Runnable() {
								public void run() {
									// The user id is stored before handleSuccess runs, so it is
									// set by the time the handler hears of the login.
									KakaoLoginService.kakao.localUser(new KakaoResponseHandler(ResourceUtil.getContext()) {
										@Override
								        protected void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
											KakaoLoginService.this.setUserId(result.optString("user_id"));
											KakaoLoginService.this.handleSuccess(handler);
										}

										@Override
								        protected void onError(int httpStatus, int kakaoStatus, JSONObject result) {
											KakaoLoginService.this.handleError(handler, kakaoStatus);
										}
									});
								}
							});
						} catch (JSONException e) {
							Log.e(TAG, e.toString(), e);
							KakaoLoginService.this.handleError(handler, kakaoStatus);
						}
					}

					@Override
					public void onError(int httpStatus, int kakaoStatus, JSONObject resultJson) {
						Log.d(TAG, "appLogin onError:" + kakaoStatus + " : " + resultJson);
						KakaoLoginActivity.requestDestroy();

						KakaoLoginService.this.handleError(handler, kakaoStatus);
					}
				};
				
				// A stored result means the activity returned while no login was processing, so it
				// goes to the SDK directly instead of opening the activity again.
				if(activityResult == null){
					Intent intent = new Intent(activity, KakaoLoginActivity.class);
					activity.startActivity(intent);
				} else {
					kakao.onActivityResult(activityResult.requestCode, activityResult.resultCode, activityResult.data, activity, responseHandler);
				}
			}
		});
	}

	/**
	 * Called from KakaoLoginActivity with the foreground activity taken from ResourceUtil. Only
	 * the latest stored result is kept; a second result before it is used replaces the first.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult: " + requestCode);
		// 로그인 진행 중이면 바로 전달하고, 아니면 결과를 저장해 두었다가 appLogin() 에서 사용한다.
		LoginService loginService = LoginService.getLoginService();
		if(loginService != null && loginService.isLoginProcessing())  {
			kakao.onActivityResult(requestCode, resultCode, data, ResourceUtil.getActivity(), responseHandler);
		} else {
			activityResult = new ActivityResult();
			activityResult.requestCode = requestCode;
			activityResult.resultCode = resultCode;
			activityResult.data = data;
			KakaoLoginActivity.requestDestroy();
		}
	}

	/**
	 * Package-private accessor for KakaoLoginActivity; null until appLogin has run.
	 */
	static KakaoResponseHandler getResponseHandler() {
		return responseHandler;
	}

	/**
	 * Runs the server call on a pool thread under lock, and only while isLoginProcessing is true.
	 * If the flag was already cleared, for example by a timed-out waitLoginResult, the plain
	 * success result is delivered without contacting the server.
	 */
	private void handleSuccess(final HSPResHandler handler) {
		HSPThreadPoolManager.execute(new Runnable() {
			@Override
			public void run() {
				HSPResult result = HSPResult.getSuccessResult("LOGINSERVICE");
				synchronized (lock) {
					if(isLoginProcessing){
						if(null != sOAuthData){
							Log.v(TAG, "mLoginType : " + mLoginType);
							if(mLoginType.equals(LoginType.OVERWRITE_MAPPING_Y)){
								result = HSPSilosService.mapByOAuth("kakao", sOAuthData, "Y");
							} else if(mLoginType.equals(LoginType.OVERWRITE_MAPPING_N)){
								result = HSPSilosService.mapByOAuth("kakao", sOAuthData, "N");
							} else {
								result = HSPSilosService.loginByOAuth("kakao", sOAuthData);
							}
						} else {
							// Processing without tokens is reported as code 61698 through
							// handleError.
							result = HSPResult.getResult("LOGINSERVICE", 61698);
						}
						// handleError clears the flag and notifies on failure; on success the flag
						// is cleared here and waiters are woken before the handler is called.
						if(!result.isSuccess()) {
							handleError(handler, result.getCode());
						} else {
							isLoginProcessing = false;
							lock.notifyAll();
							Log.d(TAG, "notify to waitLoginResult");
						}
					}
				}
				// A failure was already handed to the handler by handleError.
				if(result.isSuccess()) {
					HandlerDelegator.delegateEventHolder(handler, sOAuthData, result);
				}
			}
		});
	}

	
	/**
	 * when get error message
	 */
	private void handleError(final HSPResHandler handler, final int errorCode) {
		// Clears the processing state and the stored result under lock and wakes waiters before
		// the handler is told. Error -500 is reported as 16389; any other code passes through
		// unchanged.
		Log.i(TAG, "handleError() : " + errorCode);
		synchronized(lock) {
			isLoginProcessing = false;
			
			// OVERWRITE_MAPPING_N 에서 1310829 오류인 경우에만 sOAuthData 를 유지한다.
			if (!mLoginType.equals(LoginType.OVERWRITE_MAPPING_N) || 
					errorCode != 1310829) {
				// Example: after code 1310829 in OVERWRITE_MAPPING_N the tokens survive, so a
				// later appLogin after setLoginType(OVERWRITE_MAPPING_Y) skips the SDK and maps
				// them directly.
				sOAuthData = null;
			}
			activityResult = null;
			lock.notifyAll();
			Log.d(TAG, "notify to waitLoginResult");
		}
		if(errorCode == -500) {
			HandlerDelegator.delegateEventHolder(handler, null,
					HSPResult.getResult("LOGINSERVICE", 16389));
		} else {
			HandlerDelegator.delegateEventHolder(handler, null,
					HSPResult.getResult("LOGINSERVICE", errorCode));
		}
	}

	/**
	 * LOGIN makes handleSuccess call loginByOAuth; the two OVERWRITE_MAPPING values call
	 * mapByOAuth with Y or N.
	 */
	public static enum LoginType {
		LOGIN, OVERWRITE_MAPPING_Y, OVERWRITE_MAPPING_N
	}

	/**
	 * Holds the arguments of one onActivityResult call so they can be replayed to the SDK later.
	 */
	private static class ActivityResult {
		int requestCode, resultCode;
		Intent data;
	}
}
