/*
 * Shows a translucent fullscreen screen while a Kakao app login runs, and closes itself once the
 * login result arrives. The constructor sets the shared login service's login type from the URI
 * action and its mappingOverwriteYN parameter. It then starts appLogin with a handler that records
 * the result, shows an error dialog for some failures and closes all views. onResume shows the
 * progress dialog again if a login is still processing and takes the internal lock, which onPause
 * releases. Activity results are passed on to KakaoLoginService.
 */
package com.ixrorio.hsp.auth.login.kakao.view;

import android.content.Intent;
import android.view.WindowManager;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.auth.login.HSPSilosService;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.auth.login.kakao.KakaoLoginService;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.HSPResultUtil;
import com.ixrorio.hsp.util.Log;

/**
 * 카카오톡 로그인을 위한 화면이다.
 */
public class KakaoLoginView extends ContentViewContainer {
	private static final String TAG = KakaoLoginView.class.getSimpleName();
    /**
     * Empty array used only as a monitor, so the result handler's body runs for one callback at a
     * time.
     */
    private final Object[] lock = new Object[0];
	
	public KakaoLoginView(HSPUiUri uri) {
		super(uri);
		Log.d(TAG, "KakaoLoginView");
		// Cleared here and set to true again only when the handler receives a successful result.
		HSPLoginService.setWelcomeLogin(false);
		
		ResourceUtil.getActivity().getWindow().setFlags(
		    WindowManager.LayoutParams.FLAG_FULLSCREEN,
		    WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setView(ResourceUtil.getLayout("hsp_auth_translucent"));

		DialogManager.showProgressDialog(false);
		
		// Choose the login type from the URI action and the mapping overwrite flag.
		if(uri != null){
			// Any exception thrown while reading the URI or casting the service is swallowed, so
			// the login type stays as it was before.
			try{
				Log.v(TAG, "uri.getAction() : " + uri.getAction());
				Log.v(TAG, "MAPPING_OVERWRITE_YN : " + uri.getParameter("mappingOverwriteYN"));
				if(uri.getAction().equalsIgnoreCase("auth.mapping")){
					// Compared case-insensitively, so "y" also selects OVERWRITE_MAPPING_Y, and
					// any other value selects OVERWRITE_MAPPING_N.
					if(uri.getParameter("mappingOverwriteYN").equalsIgnoreCase("Y")){
						((KakaoLoginService) LoginService.getLoginService()).setLoginType(KakaoLoginService.LoginType.OVERWRITE_MAPPING_Y);
					}else{
						((KakaoLoginService) LoginService.getLoginService()).setLoginType(KakaoLoginService.LoginType.OVERWRITE_MAPPING_N);
					}
				}else{
					((KakaoLoginService) LoginService.getLoginService()).setLoginType(KakaoLoginService.LoginType.LOGIN);
				}
			}catch(Exception e){}
		}
		
		
        LoginService.getLoginService().appLogin(ResourceUtil.getActivity(), new HSPResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result, byte[] recData) {
            	synchronized (lock) {
	                // Stored before any branching, so every outcome, success or failure, is
	                // recorded.
	                HSPSilosService.setLoginResult(result);
	                if (!result.isSuccess()) {
	                	// Failures are handled here only when context is null; with a non-null
	                	// context the view closes without any dialog.
	                	if(context == null){
		                    if (result.getCode() == 4097) {
		                        Log.d(TAG, "HSP_RESULT_CODE_CONNECTION_FAIL");
		                    } else if (result.getCode() == 16389) {
		                        DialogManager.closeProgressDialog();
		                    } else if (result.getCode() == -2130706321 || result.getCode() == 1310831) {
		                    	// no error dialog for these codes
		                    } else {
		                        HSPResultUtil.showErrorAlertDialog(result);
		                    }
	                	}
	                } else {
	                    HSPLoginService.setWelcomeLogin(true);
	                }
	                // Runs for every result, so this view never stays open after the login
	                // callback.
	                closeAllView();
            	}
            }
        });		
		
	}

	@Override
	protected void onResume() {
		if(LoginService.getLoginService().isLoginProcessing()){
			DialogManager.showProgressDialog(false);
		}
				
		// The lock is taken only if it is not already held.
		if(!HSPInternalState.isLock()){
			HSPInternalState.lock();
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult: " + requestCode);
		KakaoLoginService.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Releases the lock taken in onResume, and does so even if onResume found it already
		// locked.
		HSPInternalState.unlock();
	}
	
	
}
