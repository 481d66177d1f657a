package com.QualaRo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** Starts the screens as the program joins them: Home from the launcher intent, the rest from Home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest
{
	Home home;
	/** Positions of the cards found in pairs so far. */
	final Set<Integer> found = new HashSet<Integer>();

	@Before
	public void resetProcess()
	{
		// The host has no media files to decode; this tells it how long the music is.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// Global lives as long as the process; each test starts as a fresh process would.
		Global.sound = Global.music = true;
		// Also clears the flags a finished game or tutorial leaves set, so no test sees another's
		// state.
		Global.igra = Global.multiplayer = Global.tutorial = Global.gameover = Global.ZakljucajPrvu = false;
		Global.choosen_bg = "game_bg_1";
		Global.choosen_card = "bg_card_1.png";
		// Cleared so each launch makes its own ad-service worker, which the workers counts rely
		// on.
		Global.cms = null;
		Global.counter = Global.click = 0;
		ShadowLog.clear();
	}

	Home launchHome()
	{
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.QualaRo");
		// setup runs create, start, resume and visible; a second call replaces home with a new
		// instance.
		home = Robolectric.buildActivity(Home.class, launcher).setup().get();
		return home;
	}

	/** Home after Play, with Single/Multi shown. */
	Home homeAfterPlay()
	{
		launchHome();
		tap(home, R.id.play_btn);
		return home;
	}

	static void idle(long ms)
	{
		// Runs every task due within the given time on the main looper, delayed animations
		// included.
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

	static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The resource a view's background or image was loaded from. */
	static int background(Activity activity, int id)
	{
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	static int image(Activity activity, int id)
	{
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The colour of a drawable's bitmap, high in its middle, clear of its word. */
	static int colour(Drawable drawable)
	{
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		// Alpha is forced to full so a half-transparent pixel still equals the opaque constants it
		// is compared with.
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 6) | 0xff000000;
	}

	/** What the activity's screen shows now, drawn as a person would see it. */
	static Bitmap screen(Activity activity) throws Exception
	{
		View screen = activity.getWindow().getDecorView();
		// A draw outside the host's frames takes its animation time from here; set it to now.
		Field attachInfo = View.class.getDeclaredField("mAttachInfo");
		attachInfo.setAccessible(true);
		Object info = attachInfo.get(screen);
		Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
		drawingTime.setAccessible(true);
		drawingTime.setLong(info, SystemClock.uptimeMillis());
		// Sized to the whole decor view, so window coordinates from getLocationInWindow index it
		// directly.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The colour a person sees on the screen near the left edge of the view, half way down. */
	static int seen(Activity activity, int id) throws Exception
	{
		View view = activity.findViewById(id);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// Six pixels in from the left edge stays inside the view and clear of any centred text.
		return screen(activity).getPixel(at[0] + 6, at[1] + view.getHeight() / 2) | 0xff000000;
	}

	/** The activity that from started last, built as the system would build it. */
	<T extends Activity> T next(Activity from, Class<T> type)
	{
		// Each started board deals its own cards, so pairs found on the last one no longer apply.
		found.clear();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// a screen that finished into the new one pauses before it starts and stops once it shows
		Instrumentation system = ShadowInstrumentation.getInstrumentation();
		// Pause before the new activity is built and stop after it shows, in that order, as on a
		// device.
		if (from.isFinishing()) system.callActivityOnPause(from);
		T started = Robolectric.buildActivity(type, intent).setup().get();
		if (from.isFinishing()) system.callActivityOnStop(from);
		// the first taps are held for 1.5 s after the window gets focus
		idle(1600);
		return started;
	}

	/** How many ad-service workers were made for the screen. */
	static long workers(String screen)
	{
		// The trailing space keeps one screen name from counting the workers of a longer name it
		// starts with.
		return ShadowLog.getLogsForTag("CmsWorker").stream().filter(log -> log.msg.startsWith("created for " + screen + " ")).count();
	}

	static GridView grid(Activity activity)
	{
		return (GridView) activity.findViewById(R.id.gridview);
	}

	/** Turns two cards and lets the game judge them. */
	void turn(Activity activity, int first, int second)
	{
		grid(activity).getChildAt(first).performClick();
		idle(300);
		grid(activity).getChildAt(second).performClick();
		idle(1000);
		// A pair counts as found only when both positions hold the same card name.
		if (Global.slicice.get(first).equals(Global.slicice.get(second)))
		{
			found.add(first);
			found.add(second);
		}
	}

	static int partner(int position)
	{
		for (int i = 0; i < Global.slicice.size(); i++)
			if (i != position && Global.slicice.get(i).equals(Global.slicice.get(position)))
				return i;
		// Every position has exactly one partner on a dealt board; none means the board is broken.
		throw new AssertionError("no pair for " + position);
	}

	/** Turns two cards left on the board that do not match. */
	void miss(Activity activity)
	{
		int first = 0;
		while (found.contains(first)) first++;
		int second = first + 1;
		while (found.contains(second) || second == partner(first)) second++;
		turn(activity, first, second);
	}

	/** Turns the first card and its partner, then reloads from the pause menu before they are judged. */
	static void reloadWithAPairPending(Activity game)
	{
		grid(game).getChildAt(0).performClick();
		idle(300);
		grid(game).getChildAt(partner(0)).performClick();
		// Back opens the pause menu and Reload is tapped before any idle, so the second card is
		// never judged.
		game.onBackPressed();
		game.findViewById(R.id.reload).performClick();
		idle(500);
	}

	/** Finds the next pairs, count of them, in a row. */
	void findPairs(Activity activity, int count)
	{
		// count must not exceed the pairs left; each found pair is skipped by its lower position.
		for (int i = 0; count > 0; i++)
			if (!found.contains(i))
			{
				turn(activity, i, partner(i));
				count--;
			}
	}

	/** Finds every pair left and lets the game-over panel come in. */
	void clearBoard(Activity activity)
	{
		// Pairs left, e.g. 12 cards with 4 found gives 4.
		findPairs(activity, (Global.slicice.size() - found.size()) / 2);
		idle(2000);
	}
}
