package com.QualaRo;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.ImageView;

// Listens to the first half of a card flip; when it ends, posts SwapViews to the card's view to finish the flip.
// As an AnimationListener it has to override the 3 abstract methods.
public class DisplayNextView implements Animation.AnimationListener
{
	private boolean 						mCurrentView;
	Context 								mContext;
	private boolean 						zatvaranje;
	int										pos;
	int										num,gridcolumnWidth;
	ImageView								image1,image2;


	/**
	 * pos and gridcolumnWidth are not used here and are only passed on to SwapViews with the rest.
	 */
	public DisplayNextView(boolean currentView, boolean zatvaranje,int num,Context context,int pos,int gridcolumnWidth,ImageView image1,ImageView image2)
	{
		this.mCurrentView = currentView;
		this.mContext=context;
		this.zatvaranje=zatvaranje;
		this.pos=pos;
		this.num=num;
		this.image1=image1;
		this.image2=image2;
		this.gridcolumnWidth=gridcolumnWidth;
	}

	public void onAnimationStart(Animation animation)
	{
		// Only the listener built with num 1 touches Global.zakljucaj_klik, so clicks stay locked
		// from the start of the first half of the flip.
		if(num==1)
		Global.zakljucaj_klik=true;
	}

	public void onAnimationEnd(Animation animation)
	{
		// SwapViews implements Runnable; post() adds it to the view's message queue once the animation ends.
		// SwapViews performs the swap between image1 and image2.
		image1.post(new SwapViews(mCurrentView, zatvaranje,mContext,pos,gridcolumnWidth,image1,image2 ));
		
		// Unlocks right after posting, so clicks may resume before SwapViews has run; the posted
		// swap still runs later on the UI thread.
		if(num==1)
		Global.zakljucaj_klik=false;
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

}
