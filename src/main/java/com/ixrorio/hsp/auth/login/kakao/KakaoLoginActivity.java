/*
 * Hosts the Kakao login screen: on creation it starts the SDK login with the response handler that
 * KakaoLoginService prepared, then records itself as the one live instance. Activity results are
 * forwarded back to the service. requestDestroy lets the service finish that instance from other
 * threads, and the shared lock keeps onCreate, onDestroy and requestDestroy from racing on the
 * static reference.
 */
package com.ixrorio.hsp.auth.login.kakao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixrorio.hsp.util.Log;
import com.kakao.api.KakaoResponseHandler;

/**
 * 로그인 처리를 진행하기 위한 Activity.
 */
public class KakaoLoginActivity extends Activity {
    private static final String TAG = "KakaoLoginActivity";

    /**
     * The registered login activity, or null; every read and write happens under lock.
     */
    private static Activity instance;
    private static final Object lock = new Object();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        synchronized (lock) {
            KakaoResponseHandler handler = KakaoLoginService.getResponseHandler();
            // With no handler yet, no login starts, but the activity is still recorded so
            // requestDestroy can close it.
            if (handler != null) {
                KakaoLoginService.getKakaoInstance().login(this, handler);
            }

            instance = this;
        }
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
        synchronized (lock) {
            // Clears only its own entry, so a newer instance registered by a later onCreate is not
            // dropped when an older one is destroyed.
            if (instance == this) {
                instance = null;
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult: " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        KakaoLoginService.onActivityResult(requestCode, resultCode, data);
    }

    static void requestDestroy () {
        Log.d(TAG, "requestDestroy");
        synchronized (lock) {
            if (instance != null) {
                Log.i(TAG, "Finish Activity: " + instance);
                instance.finish();
                instance = null;
            }
        }
    }
}
