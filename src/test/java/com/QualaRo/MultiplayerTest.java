/*
 * Plays two-player matches on the 32-card board that Home's Multi button starts. GameTest's turn,
 * miss, findPairs and clearBoard drive the cards, and its found set tracks which positions are
 * already out of play. Tests then check which player's badge is lit, the score texts, the
 * round-end panel, and the counters Round, Wins1 and Wins2 that Global keeps across rounds. Rounds
 * chain through next, which builds each new Multiplayer from the intent the finished one started.
 */
package com.QualaRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class MultiplayerTest extends GameTest
{
	/**
	 * Home, Play, Multi, then the match screen after its 1.6 s tap lock.
	 */
	Multiplayer startMatch()
	{
		homeAfterPlay();
		tap(home, R.id.multi_game);
		return next(home, Multiplayer.class);
	}

	/**
	 * Player one starts; a pair keeps the turn, a miss hands it to player two, whose two pairs
	 * count on the second score, and a further miss hands it back.
	 */
	@Test
	public void aMissPassesTheTurnAndAPairScoresForThePlayerOnTurn()
	{
		Multiplayer game = startMatch();
		assertEquals(8, grid(game).getNumColumns());
		assertEquals(32, grid(game).getCount());
		assertEquals(R.drawable.player_1, background(game, R.id.score1));
		assertEquals(R.drawable.player_2_off, background(game, R.id.score2));
		findPairs(game, 1);
		assertEquals("1", text(game, R.id.score1_txt));
		assertEquals(R.drawable.player_1, background(game, R.id.score1));
		miss(game);
		assertEquals(R.drawable.player_1_off, background(game, R.id.score1));
		assertEquals(R.drawable.player_2, background(game, R.id.score2));
		findPairs(game, 2);
		assertEquals("1", text(game, R.id.score1_txt));
		assertEquals("2", text(game, R.id.score2_txt));
		miss(game);
		assertEquals(R.drawable.player_1, background(game, R.id.score1));
		assertEquals(R.drawable.player_2_off, background(game, R.id.score2));
	}

	/**
	 * Player one clears all 16 pairs with no miss and wins each round. The first two end on Next
	 * and back with no replay, and the third ends the match with back only.
	 */
	@Test
	public void threeRoundWinsEndTheMatch()
	{
		Multiplayer game = startMatch();
		clearBoard(game);
		assertEquals("CUP WINNER Pl1!", text(game, R.id.level_title));
		assertEquals("PL1: 16 ", text(game, R.id.score));
		assertEquals("PL2: 00 ", text(game, R.id.high_score));
		assertEquals(R.drawable.star2, background(game, R.id.stars1));
		assertEquals(R.drawable.star1, background(game, R.id.stars2));
		assertTrue(shown(game, R.id.next) && shown(game, R.id.back_to_main));
		assertFalse(shown(game, R.id.reload_game_over));
		// A finished round asks the ad service for an interstitial.
		assertTrue(ShadowLog.getLogsForTag("CmsWorker").stream().anyMatch(log -> log.msg.equals("postavljanjeInterestial 1")));
		// Indexed by loop round 0 and 1, which open rounds 2 and 3: the badge, and player one's
		// star count on the left.
		int[] badges = {R.drawable.runda2, R.drawable.runda3};
		int[] stars = {R.drawable.star2_left, R.drawable.star3_left};
		for (int round = 0; round < 2; round++)
		{
			tap(game, R.id.next);
			assertTrue(game.isFinishing());
			game = next(game, Multiplayer.class);
			assertEquals(round + 2, Global.Round);
			assertEquals(badges[round], background(game, R.id.round_number));
			assertEquals(stars[round], background(game, R.id.wins_1));
			assertEquals(R.drawable.star1_right, background(game, R.id.wins_2));
			clearBoard(game);
		}
		assertEquals("GAME WINNER PL1!", text(game, R.id.level_title));
		// One ad-service worker per round's screen, three in all.
		assertEquals(3, workers("Multiplayer"));
		assertEquals(R.drawable.star4, background(game, R.id.stars1));
		assertTrue(shown(game, R.id.back_to_main));
		assertFalse(shown(game, R.id.next) || shown(game, R.id.reload_game_over));
		tap(game, R.id.back_to_main);
		assertTrue(game.isFinishing());
	}

	/**
	 * An opening miss gives the whole first board to player two. In round two, eight pairs, a
	 * miss, then the other eight give 08 each: a draw that changes neither win count and offers
	 * only a replay of round two.
	 */
	@Test
	public void aWinForPlayerTwoAndADrawThatOnlyOffersAReplay()
	{
		Multiplayer game = startMatch();
		miss(game);
		clearBoard(game);
		assertEquals("CUP WINNER Pl2!", text(game, R.id.level_title));
		assertEquals(1, Global.Wins2);
		tap(game, R.id.next);
		game = next(game, Multiplayer.class);
		assertEquals(R.drawable.star2_right, background(game, R.id.wins_2));
		findPairs(game, 8);
		miss(game);
		clearBoard(game);
		assertEquals("REPLAY!", text(game, R.id.level_title));
		assertEquals("PL1: 08 ", text(game, R.id.score));
		assertEquals("PL2: 08 ", text(game, R.id.high_score));
		assertEquals(1, Global.Wins2);
		assertEquals(0, Global.Wins1);
		assertTrue(shown(game, R.id.reload_game_over));
		assertFalse(shown(game, R.id.next) || shown(game, R.id.back_to_main));
		tap(game, R.id.reload_game_over);
		assertTrue(game.isFinishing());
		game = next(game, Multiplayer.class);
		assertEquals(R.drawable.runda2, background(game, R.id.round_number));
	}

	/**
	 * Back opens and closes the pause menu, and Return to menu finishes the match without starting
	 * any screen and sets multi_sing_on. Once a board is cleared, back opens nothing.
	 */
	@Test
	public void pauseMenuReturnsToSingleMultiAndBackDoesNothingAfterTheRound()
	{
		Multiplayer game = startMatch();
		game.onBackPressed();
		idle(1000);
		assertTrue(shown(game, R.id.pause_meni));
		game.onBackPressed();
		idle(1000);
		assertFalse(shown(game, R.id.pause_meni));
		game.onBackPressed();
		tap(game, R.id.return_to_menu);
		assertTrue(game.isFinishing());
		assertTrue(Global.multi_sing_on);
		assertEquals(null, shadowOf(game).getNextStartedActivity());
		game = startMatch();
		clearBoard(game);
		game.onBackPressed();
		idle(1000);
		assertFalse(shown(game, R.id.pause_meni));
	}
}
