/*
 * Plays single-player boards that Home's level selector starts. Each table button deals a board of
 * a fixed size. Tests check how cards turn and turn back, the scoring, the 4x3 record and the
 * round-end and pause menus. A card's face is judged by the colour of its drawable, so CARD_BACK
 * means face down. Boards chain through next as Next and Reload start new MainActivity screens.
 */
package com.QualaRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.Arrays;

public class SinglePlayerTest extends GameTest
{
	/**
	 * The colour read from the default back, bg_card_1.png, which resetProcess sets.
	 */
	static final int CARD_BACK = 0xff1a237e;

	/**
	 * table is the id of a level button; returns the board after its 1.6 s tap lock.
	 */
	MainActivity startBoard(int table)
	{
		homeAfterPlay();
		tap(home, R.id.single_game);
		tap(home, table);
		return next(home, MainActivity.class);
	}

	/**
	 * CARD_BACK here means the card at that position is face down.
	 */
	static int card(Activity game, int position)
	{
		return colour(((ImageView) grid(game).getChildAt(position)).getDrawable());
	}

	/**
	 * Launches Home only to reach the preferences; a later startBoard launches a new Home.
	 */
	void storeHighScore(int score)
	{
		launchHome().getSharedPreferences("com.QualaRo", Context.MODE_PRIVATE).edit().putInt("HIGH4x3", score).commit();
	}

	/**
	 * -1 when no record exists, which sets no record apart from a stored zero.
	 */
	static int storedHighScore(Activity game)
	{
		return game.getSharedPreferences("com.QualaRo", Context.MODE_PRIVATE).getInt("HIGH4x3", -1);
	}

	/**
	 * Each row holds a button id, a column count and a card count; the last card dealt must start
	 * face down.
	 */
	@Test
	public void eachTableDealsItsBoard()
	{
		int[][] boards = {{R.id.table4x3, 4, 12}, {R.id.table6x4, 6, 24}, {R.id.table7x4, 7, 28}, {R.id.table8x4, 8, 32}};
		for (int[] board : boards)
		{
			MainActivity game = startBoard(board[0]);
			assertEquals(board[1], grid(game).getNumColumns());
			assertEquals(board[2], grid(game).getCount());
			assertEquals(board[2], Global.slicice.size());
			assertEquals(CARD_BACK, card(game, board[2] - 1));
		}
	}

	@Test
	public void aMissTurnsBothCardsBackAndAPairStaysOpen()
	{
		MainActivity game = startBoard(R.id.table4x3);
		// Picks a card that is not card 0's partner: 1 unless 1 is the partner, then 2.
		int other = partner(0) == 1 ? 2 : 1;
		grid(game).getChildAt(0).performClick();
		idle(300);
		grid(game).getChildAt(other).performClick();
		// 300 ms after the second tap both are face up; by 1000 ms both are down again and card 0
		// takes taps.
		idle(300);
		assertFalse(CARD_BACK == card(game, 0) || CARD_BACK == card(game, other));
		idle(700);
		assertEquals(CARD_BACK, card(game, 0));
		assertEquals(CARD_BACK, card(game, other));
		assertTrue(grid(game).getChildAt(0).isClickable());
		turn(game, 0, partner(0));
		idle(1000);
		assertFalse(CARD_BACK == card(game, 0) || CARD_BACK == card(game, partner(0)));
		// This pair scores 150 and not 400, since card 0 had been turned before.
		assertEquals("Score: 150  ", text(game, R.id.score_txt));
	}

	/**
	 * Cards never turned before pair for 400; in a streak each match adds 50 to the last, so 400 +
	 * 200 = 600, then + 250 = 850.
	 */
	@Test
	public void aPairOnTheFirstRevealScores400AndEachMatchOfAStreakFiftyMore()
	{
		MainActivity game = startBoard(R.id.table4x3);
		turn(game, 0, partner(0));
		assertEquals("Score: 400  ", text(game, R.id.score_txt));
		findPairs(game, 1);
		assertEquals("Score: 600  ", text(game, R.id.score_txt));
		findPairs(game, 1);
		assertEquals("Score: 850  ", text(game, R.id.score_txt));
	}

	@Test
	public void clearingABoardStoresAFirstRecordThatHomeShows() throws Exception
	{
		MainActivity game = startBoard(R.id.table4x3);
		clearBoard(game);
		assertTrue(shown(game, R.id.game_over) && shown(game, R.id.dark_lay));
		assertEquals(" Level cleared!", text(game, R.id.level_title));
		// 400 for the first pair, then a streak of five: 200 + 250 + 300 + 350 + 400
		assertEquals(" Score: 1900", text(game, R.id.score));
		assertEquals(" Highscore: 1900", text(game, R.id.high_score));
		assertEquals(1900, storedHighScore(game));
		// This background marks a new record; bg_game_over appears when the record stands.
		assertEquals(R.drawable.bg_game_over_new, background(game, R.id.game_over));
		assertTrue(shown(game, R.id.next) && shown(game, R.id.reload_game_over) && shown(game, R.id.back_to_main));
		assertTrue(ShadowLog.getLogsForTag("CmsWorker").stream().anyMatch(log -> log.msg.equals("postavljanjeInterestial 1")));
		tap(game, R.id.back_to_main);
		assertTrue(game.isFinishing());
		// home is still the Home the game came from, and its score table now shows the record.
		tap(home, R.id.score);
		assertEquals("1900", text(home, R.id.score4x3));
	}

	@Test
	public void aBeatenRecordIsStored()
	{
		// A lower record is overwritten by the 1900 a clean board scores.
		storeHighScore(100);
		MainActivity game = startBoard(R.id.table4x3);
		clearBoard(game);
		assertEquals(1900, storedHighScore(game));
		assertEquals(R.drawable.bg_game_over_new, background(game, R.id.game_over));
	}

	@Test
	public void aRecordNotBeatenStays()
	{
		// A higher record is shown and kept, with the plain round-end background.
		storeHighScore(5000);
		MainActivity game = startBoard(R.id.table4x3);
		clearBoard(game);
		assertEquals(" Highscore: 5000", text(game, R.id.high_score));
		assertEquals(5000, storedHighScore(game));
		assertEquals(R.drawable.bg_game_over, background(game, R.id.game_over));
	}

	/**
	 * Next leads 4x3 to 6x4, 7x4 and 8x4; the 32-card board offers only reload and back.
	 */
	@Test
	public void nextGoesThroughTheBoardsAndEndsAt8x4()
	{
		MainActivity game = startBoard(R.id.table4x3);
		String[] levels = {"level6x4", "level7x4", "level8x4"};
		for (String level : levels)
		{
			clearBoard(game);
			tap(game, R.id.next);
			assertTrue(game.isFinishing());
			assertEquals(level, shadowOf(game).peekNextStartedActivity().getStringExtra("level"));
			game = next(game, MainActivity.class);
		}
		assertEquals(32, grid(game).getCount());
		clearBoard(game);
		assertFalse(shown(game, R.id.next));
		assertTrue(shown(game, R.id.reload_game_over) && shown(game, R.id.back_to_main));
	}

	@Test
	public void nextAfterA3x2BoardGoesTo4x3()
	{
		launchHome();
		// Set by hand to the card count of the board built below, since Home is skipped.
		Global.count = 6;
		ArrayList<String> cards = new ArrayList<String>(Arrays.asList("front_card_1.png", "front_card_2.png",
				"front_card_1.png", "front_card_3.png", "front_card_2.png", "front_card_3.png"));
		MainActivity game = Robolectric.buildActivity(MainActivity.class,
				new Intent(home, MainActivity.class).putExtra("level", "level3x2").putExtra("slicice", cards)).setup().get();
		// Same wait for the first taps to unlock as next uses.
		idle(1600);
		assertEquals(6, grid(game).getCount());
		clearBoard(game);
		tap(game, R.id.next);
		assertEquals("level4x3", shadowOf(game).peekNextStartedActivity().getStringExtra("level"));
		assertEquals(12, grid(next(game, MainActivity.class)).getCount());
		// Next from 3x2 deals 12 cards and sets the count to match.
		assertEquals(12, Global.count);
	}

	/**
	 * Reload after a cleared 6x4 starts a fresh 24-card board with no round-end panel.
	 */
	@Test
	public void reloadPlaysTheSameBoardAgain()
	{
		MainActivity game = startBoard(R.id.table6x4);
		clearBoard(game);
		tap(game, R.id.reload_game_over);
		assertTrue(game.isFinishing());
		MainActivity again = next(game, MainActivity.class);
		assertEquals(24, grid(again).getCount());
		assertFalse(shown(again, R.id.game_over));
	}

	/**
	 * While paused, a tap leaves card 0 face down. After the menu closes, card 0 and its partner
	 * still score 400 as first reveals.
	 */
	@Test
	public void backOpensThePauseMenuThatHoldsTheBoardAndASecondBackClosesIt() throws Exception
	{
		MainActivity game = startBoard(R.id.table4x3);
		game.onBackPressed();
		idle(1000);
		assertEquals(0xff263238, seen(game, R.id.pause_meni));
		grid(game).getChildAt(0).performClick();
		idle(1000);
		assertEquals(CARD_BACK, card(game, 0));
		game.onBackPressed();
		idle(1000);
		assertFalse(shown(game, R.id.pause_meni));
		turn(game, 0, partner(0));
		assertEquals("Score: 400  ", text(game, R.id.score_txt));
	}

	@Test
	public void pauseMenuContinueReloadAndReturnToMenu()
	{
		MainActivity game = startBoard(R.id.table4x3);
		game.onBackPressed();
		tap(game, R.id.play);
		assertFalse(shown(game, R.id.pause_meni));
		assertFalse(game.isFinishing());
		// a pair turned just before Reload is not judged on the new board, which plays as usual
		reloadWithAPairPending(game);
		assertTrue(game.isFinishing());
		Intent reload = shadowOf(game).peekNextStartedActivity();
		assertEquals("level4x3", reload.getStringExtra("level"));
		// Cleared so that only sounds after the reload count: neither judging sound may play for
		// the pair turned before it.
		ShadowSoundPool pool = shadowOf(Home.mSoundPool);
		pool.clearPlayed();
		game = next(game, MainActivity.class);
		assertFalse(pool.wasResourcePlayed(R.raw.tachan_odgovor) || pool.wasResourcePlayed(R.raw.netachan_odgovor));
		turn(game, 0, partner(0));
		assertEquals("Score: 400  ", text(game, R.id.score_txt));
		game.onBackPressed();
		tap(game, R.id.return_to_menu);
		assertTrue(game.isFinishing());
		// Return to menu finishes the board without starting another screen.
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	/**
	 * The pause menu's buttons switch Global sound and music, pause and restart Home's player and
	 * swap their icons.
	 */
	@Test
	public void pauseMenuSwitchesSoundAndMusic()
	{
		MainActivity game = startBoard(R.id.table4x3);
		game.onBackPressed();
		tap(game, R.id.sound_pause_meni);
		assertFalse(Global.sound);
		assertEquals(R.drawable.sound_off, image(game, R.id.sound_pause_meni));
		tap(game, R.id.music_pause_meni);
		assertFalse(Global.music);
		assertFalse(Home.mediaPlayer.isPlaying());
		assertEquals(R.drawable.music_off, image(game, R.id.music_pause_meni));
		tap(game, R.id.music_pause_meni);
		assertTrue(Home.mediaPlayer.isPlaying());
		assertEquals(R.drawable.music, image(game, R.id.music_pause_meni));
	}

	/**
	 * After the round-end panel, back opens no pause menu.
	 */
	@Test
	public void backDoesNothingOnceTheBoardIsCleared()
	{
		MainActivity game = startBoard(R.id.table4x3);
		clearBoard(game);
		game.onBackPressed();
		idle(1000);
		assertFalse(shown(game, R.id.pause_meni));
	}
}
