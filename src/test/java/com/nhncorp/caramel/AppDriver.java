package com.nhncorp.caramel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.auth.login.kakao.KakaoLoginActivity;
import com.ixrorio.hsp.auth.login.kakao.KakaoLoginService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Test helper doing the host's and the engine's part: starts the game, opens started activities,
 * answers the sign-in app's account screen and reads what reached the engine.
 */
public final class AppDriver {
	/** Starts the game as a new process would: no token or sign-in result kept from before. */
	public static CaramelActivity start() throws Exception {
		for (String name : new String[] { "sOAuthData", "activityResult" }) {
			Field field = (name.startsWith("s") ? LoginService.class : KakaoLoginService.class).getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		return Robolectric.buildActivity(CaramelActivity.class).setup().get();
	}

	/** Runs the main looper until the condition holds (at most 5 s). */
	public static void idleUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}

	/** Runs the task off the main thread, idling the main looper until it ends. */
	public static <T> T call(Callable<T> task) throws Exception {
		Future<T> result = Executors.newSingleThreadExecutor().submit(task);
		idleUntil(result::isDone);
		return result.get();
	}

	/** Builds the next started activity of that class, skipping others. */
	public static <A extends Activity> A open(Class<A> type) throws Exception {
		Intent[] found = new Intent[1];
		idleUntil(() -> {
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			found[0] = intent;
			return intent != null && type.getName().equals(intent.getComponent().getClassName());
		});
		return Robolectric.buildActivity(type, found[0]).setup().get();
	}

	/** Starts the sign-in as the login screens do; the result lands in the array. */
	public static HSPResult[] appLogin(Activity activity) {
		HSPResult[] got = new HSPResult[1];
		LoginService.getLoginService().appLogin(activity, (holder, result, data) -> got[0] = result);
		return got;
	}

	/** Signs that user in to the sign-in service and the platform. */
	public static HSPResult signedIn(Activity activity, String userId) throws Exception {
		HSPResult[] got = appLogin(activity);
		signIn(userId);
		idleUntil(() -> got[0] != null);
		return got[0];
	}

	/** Answers the account screen the sign-in client asked for with that user, or cancels. */
	public static void signIn(String userId) throws Exception {
		KakaoLoginActivity activity = open(KakaoLoginActivity.class);
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(request, userId == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
				new Intent().putExtra("user_id", userId).putExtra("nickname", "nick " + userId));
	}

	public static List<String> unityMessages() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg);
		}
		return messages;
	}
}
