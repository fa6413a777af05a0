/*
 * Sets up CaramelActivity, calls its static login, then runs the main looper until a started
 * activity is recorded. It builds HSPUiActivity from that intent, prints its visible content views
 * as an indented tree and draws its decor view into a PNG.
 */
package com.nhncorp.caramel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrorio.hsp.ui.HSPUiActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Start example, not a test: starts the game's activity under Robolectric, makes the engine's
 * login call, prints the screen it opens and saves it as target/welcome.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Robolectric.buildActivity(CaramelActivity.class).setup();
		CaramelActivity.login();
		Intent screen = null;
		// Polls at most 500 times, 10 ms apart; each pass runs queued main-looper work, then takes
		// any intent the application recorded as started.
		for (int i = 0; i < 500 && screen == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		HSPUiActivity activity = Robolectric.buildActivity(HSPUiActivity.class, screen).setup().get();
		// Runs work posted during setup before the views are read.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		print(activity.findViewById(android.R.id.content), "");

		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist, or opening the stream throws.
		try (FileOutputStream out = new FileOutputStream("target/welcome.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/welcome.png");
	}

	private static void print(View view, String indent) {
		// A view that is invisible or gone is skipped along with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		// One line per view: its simple class name, its tag in brackets when set, and quoted text
		// for a TextView; each level indents two more spaces.
		System.out.println(indent + view.getClass().getSimpleName() + (view.getTag() != null ? " [" + view.getTag() + "]" : "") + text);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
