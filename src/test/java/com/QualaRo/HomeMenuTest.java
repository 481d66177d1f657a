/*
 * Checks Home's menu by launching it, tapping views with the GameTest helpers and letting the main
 * looper run. It then reads visibility, text, resource ids or the pixel colour actually drawn. A
 * panel counts as shown when its colour constant is the one drawn at its view, and as gone when it
 * is not. Stored choices and scores are read back from the shared preferences named "com.QualaRo",
 * and sound and music from Home's static SoundPool and MediaPlayer. The online check is answered
 * by a local socket server that Home reaches through the JVM proxy port.
 */
package com.QualaRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

public class HomeMenuTest extends GameTest
{
	/**
	 * Colours that seen must return at each panel's view while that panel is on screen; the tests
	 * compare against them both ways, equal for shown and unequal for covered or moved off.
	 */
	static final int SINGLE = 0xff1565c0, OPTIONS = 0xffe1bee7, LEVELS = 0xff0277bd, SCORES = 0xfffff9c4;

	/**
	 * Reads through home, so launchHome must have run first; the same file holds the saved
	 * background, card back and the HIGH records.
	 */
	SharedPreferences preferences()
	{
		return home.getSharedPreferences("com.QualaRo", Context.MODE_PRIVATE);
	}

	/**
	 * Before Play the small buttons are hidden; after it they show, Single and Multi take taps and
	 * are drawn, and the play view is gone.
	 */
	@Test
	public void playRevealsSingleMultiAndTheSmallButtons() throws Exception
	{
		launchHome();
		assertFalse(shown(home, R.id.sound));
		tap(home, R.id.play_btn);
		assertTrue(shown(home, R.id.sound) && shown(home, R.id.music) && shown(home, R.id.options) && shown(home, R.id.score));
		assertTrue(home.findViewById(R.id.single_game).isClickable() && home.findViewById(R.id.multi_game).isClickable());
		// seen reads the drawn pixel, so this fails if Single is laid out but not yet on screen
		// when the one-second idle after the tap ends.
		assertEquals(SINGLE, seen(home, R.id.single_game));
		assertFalse(shown(home, R.id.play));
	}

	/**
	 * Before Play, options and score taps open nothing: the controls of those panels stay hidden.
	 */
	@Test
	public void beforePlayOptionsAndScoreOpenNoPanel() throws Exception
	{
		launchHome();
		tap(home, R.id.options);
		tap(home, R.id.score);
		assertFalse(shown(home, R.id.select_option));
		assertFalse(shown(home, R.id.score_back));
	}

	@Test
	public void soundToggleSwitchesItsIconAndSilencesEveryEffect()
	{
		homeAfterPlay();
		ImageView sound = home.findViewById(R.id.sound);
		// The on colour is captured before toggling, so the test does not fix its value; after
		// switching back the icon must match it again.
		int on = colour(sound.getDrawable());
		tap(home, R.id.sound);
		assertFalse(Global.sound);
		// The off icon is sized to a sixth of the screen height, e.g. a 1920 px tall screen gives
		// a 320 px wide drawable.
		assertEquals(home.getResources().getDisplayMetrics().heightPixels / 6, sound.getDrawable().getIntrinsicWidth());
		assertEquals(0xff616161, colour(sound.getDrawable()));
		ShadowSoundPool pool = shadowOf(Home.mSoundPool);
		// Clearing the record means only the taps below count: with sound off Single plays
		// nothing, and once sound is back on the back button plays its effect.
		pool.clearPlayed();
		tap(home, R.id.single_game);
		assertFalse(pool.wasResourcePlayed(R.raw.sklapanje_menija));
		tap(home, R.id.sound);
		assertTrue(Global.sound);
		assertEquals(on, colour(sound.getDrawable()));
		tap(home, R.id.back_single_multi);
		assertTrue(pool.wasResourcePlayed(R.raw.rasklapanje_menija));
	}

	/**
	 * Music toggle stops and restarts Home's static player and recolours its icon each time.
	 */
	@Test
	public void musicTogglePausesAndResumesTheMusic()
	{
		homeAfterPlay();
		ImageView music = home.findViewById(R.id.music);
		tap(home, R.id.music);
		assertFalse(Home.mediaPlayer.isPlaying());
		assertEquals(0xff616161, colour(music.getDrawable()));
		tap(home, R.id.music);
		assertTrue(Home.mediaPlayer.isPlaying());
		assertEquals(0xff43a047, colour(music.getDrawable()));
		// a menu made again with the music off lets the old player go and keeps the music off
		tap(home, R.id.music);
		MediaPlayer old = Home.mediaPlayer;
		launchHome();
		// Waits past the new Home's delayed music start, so the assertion below sees what that
		// start did with the music off.
		idle(3000);
		// END means the earlier player was released when the new Home was made.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(old).getState());
		assertFalse(Home.mediaPlayer.isPlaying());
	}

	/**
	 * From the first background, left wraps to bg_7 and right comes back to bg_1; card backs wrap
	 * from bg_card_1 to bg_card_5 the same way.
	 */
	@Test
	public void optionsStepThroughBackgroundsAndCardBacksWrappingBothWays()
	{
		homeAfterPlay();
		tap(home, R.id.options);
		tap(home, R.id.levo_bg);
		assertEquals(R.drawable.bg_7, image(home, R.id.choose_bg));
		tap(home, R.id.desno_bg);
		assertEquals(R.drawable.bg_1, image(home, R.id.choose_bg));
		tap(home, R.id.desno_bg);
		assertEquals(R.drawable.bg_2, image(home, R.id.choose_bg));
		tap(home, R.id.levo_card);
		assertEquals(R.drawable.bg_card_5, image(home, R.id.choose_card));
		tap(home, R.id.desno_card);
		assertEquals(R.drawable.bg_card_1, image(home, R.id.choose_card));
	}

	/**
	 * One step right on each list, then save writes both names to preferences, and the next game
	 * draws that background and that card back on its first card.
	 */
	@Test
	public void saveStoresTheChoiceAndTheNextGameUsesIt()
	{
		homeAfterPlay();
		tap(home, R.id.options);
		tap(home, R.id.desno_bg);
		tap(home, R.id.desno_card);
		tap(home, R.id.save);
		assertEquals("game_bg_2", preferences().getString("choosen_bg", null));
		assertEquals("bg_card_2.png", preferences().getString("choosen_card", null));
		tap(home, R.id.single_game);
		tap(home, R.id.table4x3);
		MainActivity game = next(home, MainActivity.class);
		assertEquals(R.drawable.game_bg_2, background(game, R.id.pozadina));
		assertEquals(0xff880e4f, colour(((ImageView) grid(game).getChildAt(0)).getDrawable()));
	}

	/**
	 * Cancel writes no key and leaves Global.choosen_bg at the value resetProcess set, then the
	 * level selector is drawn again.
	 */
	@Test
	public void cancelStoresNothingAndReturnsToTheLevelSelector() throws Exception
	{
		homeAfterPlay();
		tap(home, R.id.single_game);
		tap(home, R.id.options);
		assertEquals(OPTIONS, seen(home, R.id.bottom_options));
		tap(home, R.id.desno_bg);
		tap(home, R.id.cancel);
		assertFalse(preferences().contains("choosen_bg"));
		assertEquals("game_bg_1", Global.choosen_bg);
		assertEquals(LEVELS, seen(home, R.id.top_level));
	}

	/**
	 * Options opened from Single/Multi covers the Single button; save brings it back and takes the
	 * options panel away.
	 */
	@Test
	public void saveFromSingleMultiReturnsThere() throws Exception
	{
		homeAfterPlay();
		tap(home, R.id.options);
		assertFalse(SINGLE == seen(home, R.id.single_game));
		tap(home, R.id.save);
		assertEquals(SINGLE, seen(home, R.id.single_game));
		assertFalse(OPTIONS == seen(home, R.id.bottom_options));
	}

	@Test
	public void scoreTableShowsTheStoredScoresAndBackReturnsToSingleMulti() throws Exception
	{
		launchHome();
		// Records are written after launch but before Play; the score table shows them when
		// opened, and boards with no key show 0.
		preferences().edit().putInt("HIGH4x3", 1650).putInt("HIGH8x4", 4200).commit();
		tap(home, R.id.play_btn);
		tap(home, R.id.score);
		assertEquals(SCORES, seen(home, R.id.bottom_scoretable));
		assertEquals("1650", text(home, R.id.score4x3));
		assertEquals("0", text(home, R.id.score6x4));
		assertEquals("0", text(home, R.id.score7x4));
		assertEquals("4200", text(home, R.id.score8x4));
		// Back from the score table returns to whichever panel opened it, here Single/Multi.
		tap(home, R.id.score_back);
		assertEquals(SINGLE, seen(home, R.id.single_game));
		assertFalse(SCORES == seen(home, R.id.bottom_scoretable));
	}

	/**
	 * The same back from the score table, opened this time from the level selector.
	 */
	@Test
	public void scoreBackReturnsToTheLevelSelector() throws Exception
	{
		homeAfterPlay();
		tap(home, R.id.single_game);
		tap(home, R.id.score);
		assertFalse(LEVELS == seen(home, R.id.top_level));
		tap(home, R.id.score_back);
		assertEquals(LEVELS, seen(home, R.id.top_level));
	}

	/**
	 * Single shows the level selector with both rows of table buttons; back hides it and redraws
	 * Single.
	 */
	@Test
	public void singleOpensTheLevelSelectorAndBackReturnsToSingleMulti() throws Exception
	{
		homeAfterPlay();
		tap(home, R.id.single_game);
		assertEquals(LEVELS, seen(home, R.id.top_level));
		assertTrue(shown(home, R.id.prvi_red) && shown(home, R.id.drugi_red));
		tap(home, R.id.back_single_multi);
		assertEquals(SINGLE, seen(home, R.id.single_game));
		assertFalse(LEVELS == seen(home, R.id.top_level));
		// the same once options were opened and closed from Single/Multi
		tap(home, R.id.options);
		tap(home, R.id.cancel);
		tap(home, R.id.single_game);
		tap(home, R.id.back_single_multi);
		// Both rows must be hidden again, not just covered.
		assertFalse(shown(home, R.id.prvi_red) || shown(home, R.id.drugi_red));
	}

	@Test
	public void multiStartsATwoPlayerMatchOnThirtyTwoCards()
	{
		homeAfterPlay();
		// Round is set away from 1 to show that starting a match resets it.
		Global.Round = 3;
		tap(home, R.id.multi_game);
		// peek leaves the intent in place for next to take; the dealt list must hold 32 cards.
		ArrayList<String> cards = shadowOf(home).peekNextStartedActivity().getStringArrayListExtra("slicice");
		assertEquals(32, cards.size());
		Multiplayer game = next(home, Multiplayer.class);
		assertTrue(Global.multiplayer);
		assertEquals(1, Global.Round);
		assertEquals(32, grid(game).getCount());
	}

	@Test
	public void backOpensTheExitDialogNoKeepsHomeYesEndsIt()
	{
		// Yes comes before the 2.5 s after which the music starts (showing the menu here takes 3 s)
		home = Robolectric.buildActivity(Home.class).create().start().resume().get();
		// The first back shows the exit dialog; No closes it and Home keeps running.
		home.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.no).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());
		home.onBackPressed();
		// as on a device, a released player throws when it is started
		shadowOf(Home.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		dialog.findViewById(R.id.yes).performClick();
		assertTrue(home.isFinishing());
		// Lets the moment the music would start pass after Yes, so a start on the released player
		// would surface as an error here; the ad service must also log onAppExit.
		idle(3000);
		assertTrue(ShadowLog.getLogsForTag("CmsWorker").stream().anyMatch(log -> log.msg.equals("onAppExit")));
	}

	/** Starts Home on an active network whose online check is answered 200 after the given delay. */
	void launchHomeOnline(long delay) throws Exception
	{
		// Reports a connected Wi-Fi network, so Home goes on to its online check.
		ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// the check's request goes through the JVM's proxy setting: here, to a server that answers 200
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
		{
			Thread answer = new Thread(() -> {
				try (Socket client = server.accept())
				{
					// The request is read first, so the reply comes delay ms after the request
					// arrives.
					client.getInputStream().read(new byte[4096]);
					Thread.sleep(delay);
					client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes());
				}
				catch (IOException | InterruptedException e)
				{
					// a check that gave up has closed the connection
				}
			});
			answer.start();
			// The old port is kept and put back in finally, so later tests use the JVM's usual
			// proxy setting.
			String port = System.getProperty("http.proxyPort");
			System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
			try
			{
				launchHome();
			}
			finally
			{
				System.setProperty("http.proxyPort", port);
			}
			// Bounded wait; closing the server at the end of the block makes a pending accept
			// throw, which the thread catches.
			answer.join(5000);
		}
	}

	@Test
	public void moreAppsShowsOnlineAndHandsATapToTheAdService() throws Exception
	{
		launchHomeOnline(0);
		// An answer with no delay marks Home online, and the more-apps view gets an image.
		assertTrue(home.online);
		assertNotNull(((ImageView) home.findViewById(R.id.apps)).getDrawable());
		tap(home, R.id.apps);
		// A tap on more apps is passed to the ad service, which logs moreApp.
		assertTrue(ShadowLog.getLogsForTag("CmsWorker").stream().anyMatch(log -> log.msg.equals("moreApp")));
	}

	@Test
	public void moreAppsShowsNothingOffline() throws Exception
	{
		// With no active network set, Home is offline and leaves the more-apps view empty.
		launchHome();
		assertFalse(home.online);
		assertNull(((ImageView) home.findViewById(R.id.apps)).getDrawable());
		// a server that answers only after 3 s counts as offline too
		launchHomeOnline(3000);
		assertFalse(home.online);
	}

	/**
	 * Saved choices come back on a new launch from preferences, not from Global.
	 */
	@Test
	public void choicesSurviveARestart()
	{
		homeAfterPlay();
		tap(home, R.id.options);
		tap(home, R.id.levo_bg);
		tap(home, R.id.levo_card);
		tap(home, R.id.save);
		// Resets Global so the asserts below can only pass if the new launch read the saved
		// values.
		Global.choosen_bg = "game_bg_1";
		Global.choosen_card = "bg_card_1.png";
		launchHome();
		assertEquals("game_bg_7", Global.choosen_bg);
		assertEquals("bg_card_5.png", Global.choosen_card);
	}
}
