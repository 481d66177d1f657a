/*
 * Launches Home from the launcher intent, checks its play and light images and the play button,
 * then checks its music.
 */
package com.QualaRo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import org.junit.Test;

public class StartTest extends GameTest
{
	@Test
	public void homeOpensFromTheLauncherAndItsMusicPlays()
	{
		launchHome();
		assertNotNull(((ImageView) home.findViewById(R.id.play)).getDrawable());
		assertNotNull(((ImageView) home.findViewById(R.id.light)).getDrawable());
		assertTrue(shown(home, R.id.play_btn));
		// The music starts after 2.5 s, so it is checked only after idle(2500).
		idle(2500);
		assertTrue(Home.mediaPlayer.isPlaying());
		assertTrue(Home.mediaPlayer.isLooping());
	}
}
