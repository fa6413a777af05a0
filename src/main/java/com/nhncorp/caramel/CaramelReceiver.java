/*
 * Receives a broadcast carrying a referrer extra and writes that value to a fixed file in the
 * app's external cache directory. Each write replaces the file's earlier content.
 */
package com.nhncorp.caramel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;

public class CaramelReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String path = context.getExternalCacheDir() + "/__temporary_referrer.data";
		Log.i("Caramel","CaramelReceiver.onReceive,intent=" + intent + ",extra=" + intent.getExtras().keySet());
		// Try-with-resources closes the writer. IOExceptions are caught and ignored, so the
		// receiver returns normally even when no file was written.
		try (FileWriter out = new FileWriter(path)) {
			Log.i("Caramel","CaramelReceiver.onReceive,intentData=" + intent.getExtras().getString("referrer"));
			out.write(intent.getExtras().getString("referrer"));
		} catch (IOException ex) {
		}
	}
}
