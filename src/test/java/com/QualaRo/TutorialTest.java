/*
 * Tests the tutorial reached from Home through the single-game choice and the 3x2 table. One test
 * checks the cloud's text after a miss and after each found pair. The other checks that clearing
 * the board offers Next, which opens the 4x3 game with tutorial mode off.
 */
package com.QualaRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class TutorialTest extends GameTest
{
	/**
	 * Shared path into the tutorial: go past Home's play screen, tap single game and the 3x2
	 * table, then return the started activity as a Tutorial.
	 */
	Tutorial startTutorial()
	{
		homeAfterPlay();
		tap(home, R.id.single_game);
		tap(home, R.id.table3x2);
		return next(home, Tutorial.class);
	}

	@Test
	public void theCloudGuidesEachMissAndMatch()
	{
		Tutorial tutorial = startTutorial();
		// a pair turned just before Reload is not judged in the restarted tutorial, which gets its
		// own ad-service worker
		reloadWithAPairPending(tutorial);
		tutorial = next(tutorial, Tutorial.class);
		assertEquals(2, workers("Tutorial"));
		// A 3x2 table gives 3 columns and 3 × 2 = 6 cards.
		assertEquals(3, grid(tutorial).getNumColumns());
		assertEquals(6, grid(tutorial).getCount());
		assertTrue(shown(tutorial, R.id.tutorial));
		assertEquals("Match pairs of shapes together, by clicking cards!", text(tutorial, R.id.tutorial_text));
		miss(tutorial);
		assertEquals("Ooops! They don't match. Try again!", text(tutorial, R.id.tutorial_text));
		// The first pair found after the miss brings the first praise, and a second pair changes
		// the text again.
		findPairs(tutorial, 1);
		assertEquals("Great! Now, try again!", text(tutorial, R.id.tutorial_text));
		findPairs(tutorial, 1);
		assertEquals("Excellent! Now, pick another pair!", text(tutorial, R.id.tutorial_text));
	}

	@Test
	public void clearingTheTutorialOffersNextTo4x3()
	{
		Tutorial tutorial = startTutorial();
		clearBoard(tutorial);
		assertFalse(shown(tutorial, R.id.tutorial));
		assertTrue(shown(tutorial, R.id.tutor_lay));
		assertTrue(shown(tutorial, R.id.next) && shown(tutorial, R.id.back_to_main));
		assertFalse(shown(tutorial, R.id.reload_game_over));
		// 400 for the first pair, then 200 and 250 for the streak
		assertEquals(" Score: 850", text(tutorial, R.id.score));
		tap(tutorial, R.id.next);
		assertTrue(tutorial.isFinishing());
		assertEquals("level4x3", shadowOf(tutorial).peekNextStartedActivity().getStringExtra("level"));
		MainActivity game = next(tutorial, MainActivity.class);
		// The 4x3 game holds 4 × 3 = 12 cards, Global.count agrees, and Global.tutorial is
		// cleared.
		assertEquals(12, grid(game).getCount());
		assertEquals(12, Global.count);
		assertFalse(Global.tutorial);
	}
}
