package com.nhncorp.caramel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPRanking;
import com.ixrorio.hsp.HSPScore;
import com.ixrorio.hsp.auth.login.kakao.KakaoLoginService;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.kakao.api.story.BasePostStoryActivity;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * The game's activity, run by the Unity engine. The engine calls the static methods below and
 * reads and writes the static fields.
 */
public class CaramelActivity extends Activity {
	public static ArrayList<String> _inviteFriends = new ArrayList<String>();
	public static String _inviteMessage;
	public static String[] _feedContents;
	public static boolean _userPublic;
	public static ArrayList<Long> _users = new ArrayList<Long>();
	public static int _period;
	public static ArrayList<HSPScore> _records = new ArrayList<HSPScore>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UnityPlayer.currentActivity = this;
		ResourceUtil.setActivity(this);
		KakaoLoginService.initialize(getApplicationContext());
	}

	@Override
	protected void onResume() {
		super.onResume();
		ResourceUtil.setActivity(this);
	}

	/**
	 * Logs in; the engine gets "FinishNomad" from LoginCallback.
	 */
	public static void login() {
		HSPCore.getInstance().login(UnityPlayer.currentActivity, new LoginCallback());
	}

	/**
	 * Fills _records with the scores of the given members in the ranking and period.
	 */
	public static void loadRecords(long[] users, int rankingFactor, int period) {
		ArrayList<Long> list = new ArrayList<Long>();
		for (long user : users) {
			list.add(user);
		}
		_users = list;
		_period = period;
		HSPRanking.loadRanking(rankingFactor, new RankingLoadCallback());
	}

	/**
	 * Shows the invite dialog with the message and the recipients in _inviteFriends.
	 */
	public static void showInviteDialog(String message) {
		_inviteMessage = message;
		UnityPlayer.currentActivity.runOnUiThread(new InviteDialogRunnable());
	}

	/**
	 * Opens the story screen; feedContents[1] is the post text.
	 */
	public static void postStory(String[] feedContents, String imagePath) {
		_feedContents = feedContents;
		Intent intent = new Intent(UnityPlayer.currentActivity, KakaoActivity.class);
		intent.putExtra(BasePostStoryActivity.EXTRA_MEDIA_PATH, imagePath);
		UnityPlayer.currentActivity.startActivity(intent);
	}

	/**
	 * Builds an object by the first constructor whose parameters take the arguments; null when
	 * the class or constructor is missing.
	 */
	public static Object newObject(String className, Object... args) {
		try {
			for (Constructor<?> constructor : Class.forName(className).getConstructors()) {
				if (accepts(constructor.getParameterTypes(), args)) {
					return constructor.newInstance(args);
				}
			}
		} catch (Exception e) {
			Log.e("Caramel", "newObject," + className, e);
		}
		return null;
	}

	public static Object callMethod(Object target, String name, Object... args) {
		return invoke(target.getClass(), target, name, args);
	}

	public static Object callStatic(String className, String name, Object... args) {
		try {
			return invoke(Class.forName(className), null, name, args);
		} catch (ClassNotFoundException e) {
			Log.e("Caramel", "callStatic," + className, e);
			return null;
		}
	}

	private static Object invoke(Class<?> type, Object target, String name, Object[] args) {
		try {
			for (Method method : type.getMethods()) {
				if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
					return method.invoke(target, args);
				}
			}
		} catch (Exception e) {
			Log.e("Caramel", "invoke," + name, e);
		}
		return null;
	}

	private static boolean accepts(Class<?>[] types, Object[] args) {
		if (types.length != args.length) {
			return false;
		}
		for (int i = 0; i < types.length; i++) {
			if (args[i] != null && !types[i].isInstance(args[i])) {
				return false;
			}
		}
		return true;
	}
}
