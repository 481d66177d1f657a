package com.cms;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

/**
 * Stand-in for the maker's ad and cross-promotion service, which is not part of this program and
 * is not rebuilt here. It shows no ads and no app wall: it only logs each call under the tag
 * "CmsWorker", so the game runs and the hand-over can be seen.
 */
public class CmsWorker
{
	static final String TAG = "CmsWorker";

	public CmsWorker(Activity activity, ViewGroup root, Object unused1, Object unused2, int mode, int flags)
	{
		Log.i(TAG, "created for " + activity.getClass().getSimpleName() + " mode " + mode);
	}

	/** The "more apps" wall; the stand-in has none to show. */
	public void moreApp()
	{
		Log.i(TAG, "moreApp");
	}

	/** Called with the count of finished games; the service would decide on an interstitial. */
	public void postavljanjeInterestial(int counter)
	{
		Log.i(TAG, "postavljanjeInterestial " + counter);
	}

	/** Returns whether the service took the Back press; the stand-in shows nothing, so never. */
	public boolean onChartboostBack()
	{
		return false;
	}

	public void onAppExit()
	{
		Log.i(TAG, "onAppExit");
	}

	public void onStop()
	{
		Log.i(TAG, "onStop");
	}
}
