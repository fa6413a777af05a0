/*
 * Tests CaramelActivity's engine-facing features under Robolectric: the install-referrer file, the
 * public flag sent at login, loading member records, the invite dialog and story posting. The
 * engine's side is read through the FinishNomad messages logged for it, counted by exact text, and
 * through the activity's static fields, which tests set before a call and reset after it. Sign-ins
 * go through the AppDriver helpers after each start().
 */
package com.nhncorp.caramel;

import static com.nhncorp.caramel.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPScore;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.auth.login.kakao.KakaoLoginService;
import com.ixrorio.hsp.server.PlatformServer;
import com.ixrorio.hsp.ui.HSPUiActivity;
import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CaramelActivityTest {
	static void idle() {
		// Runs the tasks already queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Times the engine got FinishNomad(text). */
	static int sent(String text) {
		// An exact match, so sent("") counts only messages whose argument is empty.
		return Collections.frequency(unityMessages(), "Caramel Controller.FinishNomad(" + text + ")");
	}

	@Test
	public void installReferrerIsWrittenAndReplaced() throws Exception {
		CaramelActivity activity = start();
		File file = new File(activity.getExternalCacheDir(), "__temporary_referrer.data");
		// Each broadcast overwrites the file, so it holds only the latest referrer.
		for (String referrer : new String[] { "utm_source=a", "utm_source=b" }) {
			activity.getApplication().sendBroadcast(
					new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
			idle();
			assertEquals(referrer, Files.readString(file.toPath()));
		}
	}

	@Test
	public void loginSendsPublicFlagAndLogsProfile() throws Exception {
		CaramelActivity activity = start();
		// A guest login gives the core a member number for the profile logged below.
		call(() -> LoginService.getLoginService().login(activity, "guest"));
		long me = HSPCore.getInstance().getMemberNo();
		CaramelActivity._userPublic = true;
		CaramelActivity.login();
		open(HSPUiActivity.class).onBackPressed(); // the login ends failed
		// Waits for the message ending in 1.
		idleUntil(() -> sent("##$$!!!!!1") > 0);
		// Reset so later tests start with the flag false.
		CaramelActivity._userPublic = false;
		assertTrue(ShadowLog.getLogsForTag("Caramel").stream()
				.anyMatch(l -> l.msg.equals("userPublicChanged,[HSPProfile(memberNo=" + me + ")]")));
	}

	@Test
	public void recordsFollowMembersWithOwnScoreAndNull() throws Exception {
		CaramelActivity activity = start();
		long a = 14001, b = 14002;
		PlatformServer.putScore(1401, 1, a, 300);
		PlatformServer.putScore(1401, 2, b, 900); // b has no score in period 1
		call(() -> LoginService.getLoginService().login(activity, "guest"));
		long me = HSPCore.getInstance().getMemberNo();

		// _records is read right after the call, with no idling, and keeps the order of the
		// members passed in.
		CaramelActivity.loadRecords(new long[] { a, me, b }, 1401, 1);
		ArrayList<HSPScore> records = CaramelActivity._records;
		assertEquals(3, records.size());
		assertEquals(a, records.get(0).getMemberNo());
		assertEquals(300, records.get(0).getScore());
		assertEquals(me, records.get(1).getMemberNo());
		// The own member without a score in period 1 still gets a record, with score 0, while b
		// gets null.
		assertEquals(0, records.get(1).getScore());
		assertNull(records.get(2));

		CaramelActivity.loadRecords(new long[] { a }, 1499, 1);
		// A ranking factor with no scores leaves the list empty.
		assertTrue(CaramelActivity._records.isEmpty());
	}

	@Test
	public void inviteDialogStoresOrClearsRecipients() throws Exception {
		start();
		CaramelActivity._inviteFriends = new ArrayList<>(Arrays.asList("11", "12"));
		CaramelActivity.showInviteDialog("Join me");
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ViewGroup view = (ViewGroup) shadowOf(dialog).getView();
		assertEquals("Join me", ((TextView) view.getChildAt(0)).getText().toString());
		TextView recipients = (TextView) view.getChildAt(1);
		assertEquals("11,12", recipients.getText().toString());
		// OK splits the edited text on commas into the new recipient list and sends one empty
		// message.
		recipients.setText("11,13,14");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Arrays.asList("11", "13", "14"), CaramelActivity._inviteFriends);
		assertEquals(1, sent(""));

		CaramelActivity.showInviteDialog("Join me");
		idle();
		// Cancel clears the recipients and also sends an empty message.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(CaramelActivity._inviteFriends.isEmpty());
		assertEquals(2, sent(""));

		// results without data or without recipients (Cancel above gave null)
		for (String result : new String[] { "{}", "{\"data\":{}}" }) {
			CaramelActivity._inviteFriends.add("11");
			// A what of 2 with a result lacking data or lacking recipients clears the list, adding
			// one empty message each.
			new InviteDialogHandler(null).handleMessage(Message.obtain(null, 2, new JSONObject(result)));
			assertTrue(result, CaramelActivity._inviteFriends.isEmpty());
		}
		assertEquals(4, sent(""));
	}

	static KakaoActivity story(String path) throws Exception {
		// "Hello" is feedContents[1], the post text shown on the story screen.
		CaramelActivity.postStory(new String[] { "title", "Hello" }, path);
		return open(KakaoActivity.class);
	}

	@Test
	public void storyPostsOrReportsStatus() throws Exception {
		CaramelActivity activity = start();
		String path = activity.getCacheDir() + "/story.png";
		try (FileOutputStream out = new FileOutputStream(path)) {
			Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		String[] user = new String[1];
		// The handler records the success flag and the user_id, or the status when there is none.
		KakaoResponseHandler handler = KakaoActivity.getHandler(activity,
				(ok, result) -> user[0] = ok + "," + result.optString("user_id", result.optString("status")));
		KakaoLoginService.getKakaoInstance().localUser(handler);
		assertEquals("false,-401", user[0]);
		KakaoActivity screen = story(path);
		// Tapping Post while signed out sends "-401" and closes the screen.
		views(screen).getChildAt(3).performClick();
		assertEquals(1, sent("-401"));
		assertTrue(screen.isFinishing());

		signedIn(activity, "story-user");
		KakaoLoginService.getKakaoInstance().localUser(handler);
		assertEquals("true,story-user", user[0]);

		screen = story(path);
		assertEquals("Hello", ((TextView) views(screen).getChildAt(1)).getText().toString());
		screen.onBackPressed();
		// Back leaves the story screen open.
		assertFalse(screen.isFinishing());
		views(screen).getChildAt(3).performClick();
		JSONObject posted = Kakao.stories.get(Kakao.stories.size() - 1);
		assertEquals("Hello", posted.getString("content"));
		// The image's 30 × 20 size is appended to the path as a query.
		assertEquals(path + "?width=30&height=20", posted.getString("media_path"));
		assertFalse(posted.getBoolean("permission"));
		JSONArray meta = posted.getJSONArray("meta");
		// Two meta entries, in this order.
		assertEquals(2, meta.length());
		assertEquals("ios", meta.getJSONObject(0).getString("os"));
		assertEquals("android", meta.getJSONObject(1).getString("os"));
		assertEquals(1, sent(""));
		assertTrue(screen.isFinishing());
		new Instrumentation().callActivityOnPause(screen); // closing after its result is no cancel

		// Pausing a story screen before it has a result sends SocialRequestCancelled once.
		new Instrumentation().callActivityOnPause(story(path));
		assertEquals(1, sent("SocialRequestCancelled"));
	}

	/** The story screen's image, text, permission box and Post. */
	static ViewGroup views(KakaoActivity screen) {
		return (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}
}
