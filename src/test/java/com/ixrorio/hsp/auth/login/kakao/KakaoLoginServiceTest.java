/*
 * Drives the sign-in login through its screens under Robolectric with the AppDriver helpers,
 * standing in for the host app and the engine. Each test begins with start(), which clears the
 * kept sign-in data, and then checks what the login produces: the core's member number against the
 * member the platform server maps a user to, the HSPResult passed to the callbacks, the engine's
 * messages, and the access token in the sign-in preference file. Welcome, mapping, logout,
 * withdrawal, stored-token and no-network paths are each covered.
 */
package com.ixrorio.hsp.auth.login.kakao;

import static com.nhncorp.caramel.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.server.PlatformServer;
import com.ixrorio.hsp.ui.HSPUiActivity;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.kakao.api.Kakao;
import com.nhncorp.caramel.CaramelActivity;

import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class KakaoLoginServiceTest {
	/**
	 * The first tap, made while the mandatory box is unticked, must only raise the alert; after
	 * the box is ticked, the second tap goes on to the sign-in.
	 */
	private static View tickAndLogin(HSPUiActivity welcome) {
		View screen = welcome.findViewById(android.R.id.content);
		screen.findViewWithTag("layout_login").performClick();
		assertEquals("Please agree to the mandatory terms to log in.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		((CheckBox) screen.findViewWithTag("checkBox_agreeMandatory")).setChecked(true);
		screen.findViewWithTag("layout_login").performClick();
		return screen;
	}

	/**
	 * The member number the platform server gives that user's OAuth login; comparing it with the
	 * core's member shows whose account is signed in.
	 */
	private static long memberOf(String userId) {
		return PlatformServer.loginByOAuth("kakao", userId);
	}

	@Test
	public void engineLoginThroughWelcomeScreen() throws Exception {
		start();
		CaramelActivity.login();
		HSPUiActivity welcome = open(HSPUiActivity.class);
		tickAndLogin(welcome);
		// The terms agreement has to be stored with the server before the account screen is
		// answered.
		assertEquals(Boolean.TRUE, PlatformServer.getTermsOfService().get("agreedApplicationTerms"));
		signIn("welcome-user");
		// Waits for the engine message ending in 0, then checks that the welcome screen closed and
		// that the core holds the new user's member.
		idleUntil(() -> unityMessages().contains("Caramel Controller.FinishNomad(##$$!!!!!0)"));
		assertTrue(welcome.isFinishing());
		assertEquals(memberOf("welcome-user"), HSPCore.getInstance().getMemberNo());
	}

	@Test
	public void cancelledSignInKeepsWelcomeScreenAndBackFailsLogin() throws Exception {
		HSPResult[] result = new HSPResult[1];
		HSPCore.getInstance().login(start(), (r, playable) -> result[0] = r);
		HSPUiActivity welcome = open(HSPUiActivity.class);
		tickAndLogin(welcome);
		// A null user makes signIn answer the account screen with RESULT_CANCELED.
		signIn(null);
		// Waits until the dialog shown during the sign-in is hidden, so the cancel has been
		// handled while the welcome screen stays open.
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(welcome.isFinishing());
		welcome.onBackPressed();
		idleUntil(() -> result[0] != null);
		// Only backing out of the welcome screen ends the login, and it ends with code 16389.
		assertEquals(16389, result[0].getCode());
	}

	/**
	 * Launches the auth.mapping screen with the overwrite flag, "N" or "Y", and builds the screen
	 * it starts.
	 */
	private static HSPUiActivity openMapping(String overwriteYN) throws Exception {
		HSPUiUri uri = HSPUiFactory.getUiUri("auth.mapping");
		uri.setParameter("mappingOverwriteYN", overwriteYN);
		HSPUiLauncher.getInstance().launch(uri);
		return open(HSPUiActivity.class);
	}

	@Test
	public void mappingTakenAccountNeedsOverwrite() throws Exception {
		CaramelActivity activity = start();
		long other = memberOf("taken-user");
		// A guest login first gives the core a member of its own to map onto the taken account.
		call(() -> LoginService.getLoginService().login(activity, "guest"));
		long guest = HSPCore.getInstance().getMemberNo();

		HSPUiActivity screen = openMapping("N");
		signIn("taken-user");
		idleUntil(screen::isFinishing);
		// With "N" the screen closes with this alert and the account keeps its first owner.
		assertEquals("Error (1310829)", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(other, memberOf("taken-user"));
		// Mapping again with the kept token fails with one answer, not two.
		int[] answers = { 0 };
		LoginService.getLoginService().appLogin(activity, (holder, result, data) -> answers[0]++);
		// Sleeps 300 ms off the main thread while the main looper is idled, leaving time for a
		// second answer to arrive if one were sent.
		call(() -> { Thread.sleep(300); return true; });
		assertEquals(1, answers[0]);

		// Clears earlier starts so the null check below sees only what the overwrite mapping
		// started: it reuses the kept token without opening the account screen.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		screen = openMapping("Y");
		idleUntil(screen::isFinishing);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// With "Y" the taken account now maps to the guest member, who also stays the core's
		// current member.
		assertEquals(guest, memberOf("taken-user"));
		assertEquals(guest, HSPCore.getInstance().getMemberNo());
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
	}

	@Test
	public void loginCallsOfTheService() throws Exception {
		CaramelActivity activity = start();
		LoginService service = LoginService.getLoginService();
		assertTrue(signedIn(activity, "kept-user").isSuccess());
		assertTrue(call(() -> service.login(activity, "guest")).isSuccess());
		assertNotEquals(memberOf("kept-user"), HSPCore.getInstance().getMemberNo());
		// Logging in with true signs in again from the kept sign-in, bringing back kept-user after
		// the guest login.
		assertTrue(call(() -> service.login(activity, true)).isSuccess());
		assertEquals(memberOf("kept-user"), HSPCore.getInstance().getMemberNo());

		// A result handed in directly is kept and used by the next login(…, true), which signs in
		// replay-user without any account screen.
		KakaoLoginService.onActivityResult(Kakao.REQUEST_CODE_LOGIN, Activity.RESULT_OK,
				new Intent().putExtra("user_id", "replay-user"));
		assertTrue(call(() -> service.login(activity, true)).isSuccess());
		assertEquals(memberOf("replay-user"), HSPCore.getInstance().getMemberNo());

		// Replayed once: the next sign-in asks the account screen again.
		HSPResult[] got = appLogin(activity);
		// waitLoginResult runs on its own thread; the test ends only once it has returned and the
		// callback has got its result.
		Future<?> waiting = Executors.newSingleThreadExecutor().submit(service::waitLoginResult);
		signIn("replay-user");
		idleUntil(() -> waiting.isDone() && got[0] != null);
	}

	@Test
	public void logoutAndWithdrawMapTheClientsAnswer() throws Exception {
		CaramelActivity activity = start();
		LoginService service = LoginService.getLoginService();
		SharedPreferences pref = activity.getSharedPreferences("hsp.kakao.auth.pref.key", 0);
		signedIn(activity, "leaving-user");
		assertTrue(pref.contains("access_token"));
		assertTrue(call(service::logout).isSuccess());
		// Logout removes the stored access token from the preference file.
		assertFalse(pref.contains("access_token"));
		// With no one signed in, withdrawal answers with the client's not-signed-in status.
		assertEquals(Kakao.STATUS_NOT_SIGNED_IN, call(service::withdrawAccount).getCode());

		signedIn(activity, "leaving-user");
		assertTrue(call(service::withdrawAccount).isSuccess());
		assertFalse(pref.contains("access_token"));
		// The UI thread never runs the request: no answer in 5 s.
		assertEquals(4098, Executors.newSingleThreadExecutor().submit(service::logout).get().getCode());
	}

	@Test
	public void initializeHandsStoredTokensBackAndIdpDataHasTheAccount() throws Exception {
		CaramelActivity activity = start();
		signedIn(activity, "idp-user");
		String token = activity.getSharedPreferences("hsp.kakao.auth.pref.key", 0).getString("access_token", null);
		// A second start() acts like a new process that still has the stored token in its
		// preferences.
		start();
		assertEquals("false", HSPUiFactory.getUiUri("auth.mapping").getParameter("_history"));
		// The handler edits the profile before the data is built, so the nickname gains "!"; it is
		// reset to null right after so later tests see no handler.
		HSPCore.getInstance().setLoginProfileHandler(profile -> profile.setNickname(profile.getNickname() + "!"));
		Map<String, Object> data = call(() -> LoginService.getLoginService().getIdpData()).getIdpDataMap();
		HSPCore.getInstance().setLoginProfileHandler(null);
		assertEquals("PLACEHOLDER_CLIENT_ID", data.get("CLIENT_ID"));
		// The token stored by the earlier sign-in is handed back in the identity-provider data.
		assertEquals(token, data.get("ACCESS_TOKEN"));
		assertEquals("idp-user", data.get("user_id"));
		assertEquals("nick idp-user!", data.get("nickname"));
	}

	@Test
	public void noNetworkAnswers4097AndClosesSignIn() throws Exception {
		CaramelActivity activity = start();
		// The first appLogin opens the sign-in screen that the no-network answer must close.
		appLogin(activity);
		KakaoLoginActivity signIn = open(KakaoLoginActivity.class);
		// A null active network makes a getActiveNetworkInfo check, such as NetworkUtil's, report
		// no connection.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		HSPResult[] got = appLogin(activity);
		idleUntil(() -> got[0] != null);
		assertEquals(4097, got[0].getCode());
		assertTrue(signIn.isFinishing());
	}
}
