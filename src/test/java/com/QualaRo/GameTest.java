package com.QualaRo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

/** Starts the screens as the program joins them: Home from the launcher intent, the rest from Home. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest
{
	Home home;

	@Before
	public void resetProcess()
	{
		// The host has no media files to decode; this tells it how long the music is.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// Global lives as long as the process; each test starts as a fresh process would.
		Global.sound = Global.music = true;
		Global.igra = Global.multiplayer = Global.tutorial = Global.gameover = Global.ZakljucajPrvu = false;
		Global.cms = null;
		Global.counter = Global.click = 0;
		ShadowLog.clear();
	}

	ActivityController<Home> launchHome()
	{
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.QualaRo");
		ActivityController<Home> controller = Robolectric.buildActivity(Home.class, launcher).setup();
		home = controller.get();
		return controller;
	}

	static void idle(long ms)
	{
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** Taps the view and lets its animations run. */
	static void tap(Activity activity, int id)
	{
		activity.findViewById(id).performClick();
		idle(1000);
	}

	static boolean shown(Activity activity, int id)
	{
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The activity that from started last, built as the system would build it. */
	static <T extends Activity> T next(Activity from, Class<T> type)
	{
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T started = Robolectric.buildActivity(type, intent).setup().get();
		idle(1600);
		return started;
	}

	/** Home after Play, with Single/Multi shown. */
	Home homeAfterPlay()
	{
		launchHome();
		tap(home, R.id.play_btn);
		return home;
	}
}
