// Stand-in for the Unity engine, which hosts the game and is not rebuilt here: it holds the
// current activity and logs each message sent to the engine.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
