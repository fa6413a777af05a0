/*
 * Creates an invite dialog by reflection on the current activity and passes it the shared invite
 * message and any preselected friend IDs. It then attaches an InviteDialogHandler and shows the
 * dialog. If newObject returns null, nothing happens.
 */
package com.nhncorp.caramel;

import com.unity3d.player.UnityPlayer;

import java.util.TreeMap;

class InviteDialogRunnable implements Runnable {
	public void run() {
		Object greeDialog = CaramelActivity.newObject(
				"net.gree.asdk.api.ui.InviteDialog", UnityPlayer.currentActivity);
		if (greeDialog != null) {
			TreeMap<String, Object> params = new TreeMap<String,Object>();
			params.put("body", CaramelActivity._inviteMessage);

			// to_user_id is set only when friends were chosen, so an empty list opens the dialog
			// without recipients.
			if (CaramelActivity._inviteFriends.size() > 0) {
				params.put("to_user_id", CaramelActivity._inviteFriends.toArray());
			}
			CaramelActivity.callMethod(greeDialog,"setParams",params);
			CaramelActivity.callMethod(greeDialog,"setHandler",new InviteDialogHandler(this));
			CaramelActivity.callMethod(greeDialog,"show");
		}
	}
}
