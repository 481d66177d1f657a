package com.QualaRo;

import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start: runs Home under Robolectric from the manifest's launcher intent, lets it run for 3 s
 * (the music starts after 2.5 s) and saves what the screen shows as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHome
{
	@Test
	public void start() throws Exception
	{
		// The host has no media files to decode; this tells it how long the music is.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.QualaRo");
		Home home = Robolectric.buildActivity(Home.class, launcher).setup().get();
		// Advances the paused main looper's clock by 3 s, so the music start posted for 2.5 s runs
		// before the screenshot is taken.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

		// The path is relative to the working directory, so the target folder must already exist
		// or the stream throws.
		File png = new File("target/home.png");
		try (FileOutputStream out = new FileOutputStream(png))
		{
			// PNG is lossless, so the quality of 100 is ignored.
			GameTest.screen(home).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Home's screen: " + png.getAbsolutePath() + (Home.mediaPlayer.isPlaying() ? ", music playing" : ""));
	}
}
