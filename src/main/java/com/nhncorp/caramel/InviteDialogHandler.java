/*
 * Handles the result message posted by the invite dialog that InviteDialogRunnable shows. For a
 * what == 2 message, it reads the recipient IDs from the result JSON into
 * CaramelActivity._inviteFriends and then sends FinishNomad to the Unity object "Caramel
 * Controller". Each such message sends that notification exactly once. A null result, a missing
 * data object or a missing ID array clears the list instead.
 */
package com.nhncorp.caramel;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixrorio.hsp.HSPCore;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class InviteDialogHandler extends Handler {
	final InviteDialogRunnable owner;

	InviteDialogHandler(final InviteDialogRunnable owner) {
		this.owner = owner;
	}

	public void handleMessage(Message message) {
		// Other message codes are ignored and send no notification.
		if (message.what == 2) {
			JSONObject result = (JSONObject) message.obj;
			if (!HSPCore.getInstance().getConfiguration().getDebugLevel().equals("NONE")) {
				Log.i("Caramel","InviteDialog.handleMessage,result=" + result);
			}
			if (result == null) {
				CaramelActivity._inviteFriends.clear();
				UnityPlayer.UnitySendMessage("Caramel Controller", "FinishNomad", "");
				return;
			}
			JSONObject resultData = result.optJSONObject("data");
			if (resultData == null) {
				CaramelActivity._inviteFriends.clear();
				UnityPlayer.UnitySendMessage("Caramel Controller", "FinishNomad", "");
				return;
			}
			JSONArray invited = resultData.optJSONArray("recipient_user_ids");
			if (invited != null) {
				ArrayList<String> friends = new ArrayList<String>();
				for (int i = 0; i < invited.length(); i++) {
					friends.add(invited.optString(i));
				}
				// The list is replaced rather than appended to. An empty JSON array therefore
				// leaves an empty list, and IDs from earlier invites are dropped.
				CaramelActivity._inviteFriends = friends;
				UnityPlayer.UnitySendMessage("Caramel Controller", "FinishNomad", "");
			} else {
				CaramelActivity._inviteFriends.clear();
				UnityPlayer.UnitySendMessage("Caramel Controller", "FinishNomad", "");
			}
		}
	}
}
