/*
 * Tests the terms welcome screen, the terms pages, UI URI parameters, theme items and the closing
 * of all screens under Robolectric. welcome() clears the boxes' kept state, starts the game,
 * begins the engine's login and builds the first activity that login starts as an HSPUiActivity.
 * The screen tests end by closing it and waiting until the engine gets a FinishNomad message,
 * which shows that closing a screen ends the login. The helpers check the four boxes, the theme
 * colors and the screen's root view.
 */
package com.ixrorio.hsp.ui;

import static com.nhncorp.caramel.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrorio.hsp.auth.login.kakao.view.KakaoWelcomeView;
import com.ixrorio.hsp.ui.view.HSPUiTheme;
import com.nhncorp.caramel.CaramelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HSPUiTest {
	/** Starts the game and the engine's login; gives the welcome screen's controller. */
	private static ActivityController<HSPUiActivity> welcome() throws Exception {
		// Clears the ticks kept between screens, because the test expects all four boxes unticked
		// on open.
		KakaoWelcomeView.resetCheckBoxItems();
		start();
		CaramelActivity.login();
		Intent[] next = { null };
		// Polls until some activity has been started; the array lets the lambda hand that intent
		// out to the build below.
		idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return Robolectric.buildActivity(HSPUiActivity.class, next[0]).setup();
	}

	private static View content(HSPUiActivity a) {
		// The first child of the content frame is the view the screen set.
		return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static boolean loginEnded() {
		// Matches on the prefix alone, so a login that ends either way counts.
		return unityMessages().stream().anyMatch(m -> m.startsWith("Caramel Controller.FinishNomad(##$$!!!!!"));
	}

	private static void ticks(View v, boolean on) {
		// The tag is passed as the message so a failure names the box.
		for (String t : new String[] { "agreeMandatory", "termsOfUse", "privacyCollection", "privacyConsignment" })
			assertEquals(t, on, ((CheckBox) v.findViewWithTag("checkBox_" + t)).isChecked());
	}

	private static void themed(View v) {
		assertEquals(Color.parseColor("#FFFFF3B0"),
				((ColorDrawable) v.findViewWithTag("hsp.auth.kakao.welcome.background").getBackground()).getColor());
		assertEquals(Color.parseColor("#FFFFE812"),
				((TextView) v.findViewWithTag("hsp.auth.kakao.welcome.login.button.text")).getCurrentTextColor());
	}

	@Test
	public void welcomeScreenTicksUnfoldsRotatesAndClosesOnBack() throws Exception {
		ActivityController<HSPUiActivity> c = welcome();
		HSPUiActivity a = c.get();
		View port = content(a), items = port.findViewWithTag("layout_items");
		ticks(port, false);
		// Ticking the mandatory box ticks all four.
		port.findViewWithTag("checkBox_agreeMandatory").performClick();
		ticks(port, true);
		assertEquals(View.GONE, items.getVisibility());
		// Each tap on the unfold row toggles the item list between GONE and VISIBLE.
		port.findViewWithTag("layout_unfoldItems").performClick();
		assertEquals(View.VISIBLE, items.getVisibility());
		port.findViewWithTag("layout_unfoldItems").performClick();
		assertEquals(View.GONE, items.getVisibility());
		themed(port);
		assertEquals(ImageView.ScaleType.FIT_XY,
				((ImageView) port.findViewWithTag("hsp.auth.kakao.welcome.background")).getScaleType());

		int sdk = Build.VERSION.SDK_INT;
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 16); // boxes padded for their image
		RuntimeEnvironment.setQualifiers("+land");
		// Going to landscape rebuilds the content, giving a new view that must keep the ticks and
		// the theme.
		c.configurationChange();
		View land = content(a);
		// The padding measured after the first landscape build must be the same after two more
		// rebuilds, so the image padding is not added again on each one.
		int padding = land.findViewWithTag("checkBox_agreeMandatory").getPaddingLeft();
		for (String q : new String[] { "+port", "+land" }) {
			RuntimeEnvironment.setQualifiers(q);
			c.configurationChange();
		}
		// Restored so later tests see the real SDK level.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		assertEquals(padding, land.findViewWithTag("checkBox_agreeMandatory").getPaddingLeft());
		assertNotSame(port, land);
		ticks(land, true);
		themed(land);

		// The login is still open while the welcome screen is shown.
		assertFalse(loginEnded());
		a.onBackPressed();
		assertTrue(a.isFinishing());
		// Back closes the screen and unticks the boxes before the login ends.
		ticks(land, false);
		idleUntil(HSPUiTest::loginEnded);
	}

	@Test
	public void eachTermsLinkOpensItsPage() throws Exception {
		HSPUiActivity w = welcome().get();
		String[][] pages = { { "termsOfUse", "game" }, { "privacyCollection", "privacy-collection" },
				{ "privacyConsignment", "kakao-privacy-consignment" }, { "privacyProviding", "privacy-providing" } };
		// Each link opens its own HSPUiActivity whose WebView loads that page; back closes only
		// the page.
		for (String[] p : pages) {
			content(w).findViewWithTag("textView_" + p[0]).performClick();
			HSPUiActivity page = open(HSPUiActivity.class);
			assertEquals("https://terms.example.com/" + p[1], shadowOf((WebView) content(page)).getLastLoadedUrl());
			page.onBackPressed();
			assertTrue(page.isFinishing());
		}
		// Closing pages leaves the login open; only backing out of the welcome screen ends it.
		assertFalse(loginEnded());
		w.onBackPressed();
		idleUntil(HSPUiTest::loginEnded);
	}

	@Test
	public void uriParametersAndThemeItems() throws Exception {
		start();
		HSPUiFactory.registerUiUri("x", "X", "a=1&b=2");
		HSPUiUri uri = HSPUiFactory.getUiUri("x");
		assertEquals("1", uri.getParameter("a"));
		assertEquals("2", uri.getParameter("b"));
		// The change stays on this copy: a later getUiUri call gives the registered value again.
		uri.setParameter("b", "3");
		assertEquals("3", uri.getParameter("b"));
		assertEquals("2", HSPUiFactory.getUiUri("x").getParameter("b"));
		// An unregistered name still gives a URI, one whose parameters are null.
		assertNull(HSPUiFactory.getUiUri("unregistered").getParameter("a"));
		assertNull(new HSPUiTheme().getUiThemeItem("KAKAO_WELCOME_VIEW_BACKGROUND_IMAGE_PORT"));
		assertEquals("#FFFFE812", new HSPUiTheme().getUiThemeItem("KAKAO_WELCOME_VIEW_LOGIN_BUTTON_TEXT_COLOR"));
		// Lowercase names map to ImageView.ScaleType values; a name that maps to none gives null.
		assertEquals(ImageView.ScaleType.CENTER_CROP, HSPUiTheme.getScaleType("center_crop"));
		assertNull(HSPUiTheme.getScaleType("STRETCH"));
	}

	@Test
	public void closeAllViewClosesProgressDialogAndEveryScreen() throws Exception {
		HSPUiActivity w = welcome().get();
		content(w).findViewWithTag("textView_termsOfUse").performClick();
		HSPUiActivity page = open(HSPUiActivity.class);
		DialogManager.showProgressDialog(false);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// With the welcome screen, a terms page and a progress dialog open, this must hide the
		// dialog and finish both screens.
		new ContentViewContainer(null).closeAllView();
		assertFalse(progress.isShowing());
		assertTrue(w.isFinishing() && page.isFinishing());
		// waitAllViewClosed waits, so it runs off the main thread while the main looper keeps
		// idling.
		call(() -> {
			HSPUiLauncher.getInstance().waitAllViewClosed();
			return true;
		});
		idleUntil(HSPUiTest::loginEnded);
	}
}
