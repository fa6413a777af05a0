package com.ixrorio.hsp.auth.login.kakao;

import static com.nhncorp.caramel.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.server.PlatformServer;
import com.ixrorio.hsp.ui.HSPUiActivity;
import com.nhncorp.caramel.CaramelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class KakaoLoginServiceTest {
	@Test
	public void engineLoginThroughWelcomeScreen() throws Exception {
		start();
		CaramelActivity.login();
		HSPUiActivity welcome = open(HSPUiActivity.class);
		View screen = welcome.findViewById(android.R.id.content);
		screen.findViewWithTag("layout_login").performClick();
		assertEquals("Please agree to the mandatory terms to log in.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		((CheckBox) screen.findViewWithTag("checkBox_agreeMandatory")).setChecked(true);
		screen.findViewWithTag("layout_login").performClick();
		assertEquals(Boolean.TRUE, PlatformServer.getTermsOfService().get("agreedApplicationTerms"));
		signIn("welcome-user");
		idleUntil(() -> unityMessages().contains("Caramel Controller.FinishNomad(##$$!!!!!0)"));
		assertTrue(welcome.isFinishing());
		assertEquals(PlatformServer.loginByOAuth("kakao", "welcome-user"), HSPCore.getInstance().getMemberNo());
	}
}
