/*
 * A memory-match card grid: each cell shows one image decoded from an asset and scaled to the
 * column width, and a click listener turns cards and records the taps in Global fields. The first
 * tap sets Global.click to 1 and the second sets it to 2, locks further taps and posts run on
 * Global.hand for 700 ms later. run compares the two positions in Global.slicice and then scores a
 * match or turns both cards back. When every pair is found, run builds the end-of-round menu,
 * counts multiplayer wins and stores single-player high scores per grid size. The two tapped views
 * live in gridChild1 and gridChild2 until run finishes with them.
 */
package com.QualaRo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class ImageAdapter extends BaseAdapter
{
	AssetManager assetManager;

	private Context mContext;
	/**
	 * Target width for each card bitmap; getView also uses it as the target height, and
	 * applyRotation passes it on to DisplayNextView.
	 */
	private int gridcolumnWidth;
	/**
	 * Number of grid cells, so the number of pairs is count_cards/2: with 12 cards the round ends
	 * when the sixth pair matches.
	 */
	private int count_cards;
	ImageView pom;
	/**
	 * Toggled after every opening rotation; applyRotation reads it before the toggle, so the first
	 * tap of a pair takes the slot-1 branch and the second takes the slot-2 branch.
	 */
	public boolean isFirstImage = true;
	
	/**
	 * Set by the second tap and cleared at the end of run; while true, the click listener ignores
	 * every tap.
	 */
	boolean Zakljucano;
	ImageView gridChild_card, gridChild_below;
	ImageView gridChild1, gridChild2;	
	/**
	 * Snapshot of Global.zatvaranje taken on each applyRotation call to choose between opening one
	 * card and closing both.
	 */
	boolean Zatvaranje;
	/**
	 * The parent from the latest getView call; it is made unclickable while a pair is judged and
	 * after a match.
	 */
	ViewGroup parentview;
	/**
	 * Never changed here, so the constructor always resets Global.gameover to false through it.
	 */
	boolean game_over = false;
	/**
	 * Set when a multiplayer round ends level; the menu animation listener reads it to show only
	 * the reload button, then clears it.
	 */
	boolean nereseno = false;
	/**
	 * Set when either player reaches three wins; the menu listener reads and clears it just like
	 * nereseno.
	 */
	boolean game_over_multiplayer = false;
	int Score = 0;
	int Score1 = 0, Score2 = 0;
	/**
	 * Parity picks which of the two tutorial praise messages is shown after a match.
	 */
	int cnt = 0;
	
	Animation scale_hit;
	/**
	 * Whose turn it is in multiplayer; it flips only on a miss, so a player who finds a pair keeps
	 * the turn.
	 */
	boolean Player1 = true;
	
	/**
	 * Length of the current run of matches; a miss resets it to 0, and it drives the streak bonus.
	 */
	int br_uzastopnih = 0;
	int br_pogodjenih_parova;
	/**
	 * Whether the previous comparison matched; chooses between the streak bonus and the flat 150
	 * points.
	 */
	boolean prethodni_pogodjen = false;
	/**
	 * Number of comparisons made so far, counted at the start of run so the first comparison sees
	 * 1.
	 */
	int br_otklapanja;
	int Round = 1;

	/**
	 * Filled by LoadPreferences for the current grid size just before the end-of-round record
	 * check.
	 */
	int Highscore;

	/**
	 * Runs once per pair, 700 ms after the second tap; it judges whether the entries at click1_pos
	 * and click2_pos are equal with equals.
	 */
	public Runnable run = new Runnable()
 	{ 
		@Override
		public void run()
		{
			br_otklapanja++;
			
			if (Global.slicice.get(Global.click2_pos).equals(Global.slicice.get(Global.click1_pos) )) 
			{
				if (Global.sound)
					Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.TACNO), Home.leftVolume, Home.rightVolume, Home.priority, 0, 1.0f);
				br_pogodjenih_parova++;

				if(Global.multiplayer)
				{
					if(Player1)
						Score1 = Score1 + 1;
					else
						Score2 = Score2 + 1;
				}
				else
				{
					// Both counters are 1 only when the very first comparison of the round
					// matches, which earns 400 points.
					if (br_pogodjenih_parova == 1 && br_otklapanja == 1)
					{
						Score = Score + 400;
						br_uzastopnih++;
						prethodni_pogodjen = true;
						if(br_pogodjenih_parova == count_cards/2)
							Global.gameover = true;
					}
					else if(prethodni_pogodjen)
					{
						// Streak bonus: after a first-try match Score is 400 and br_uzastopnih is
						// 1, so the next match gives 400 + 50 + 150 = 600, and the one after that
						// gives 600 + 100 + 150 = 850.
						Score = Score  + br_uzastopnih*50 + 150; 
						br_uzastopnih++;
						prethodni_pogodjen = true;
						if(br_pogodjenih_parova == count_cards/2)
							Global.gameover = true;
						
					}
					else
					{
						// Reached after a miss has reset the streak: a flat 150, and because
						// br_uzastopnih becomes 1, the next match earns 200.
						Score = Score + 150;
						prethodni_pogodjen = true;
						br_uzastopnih++;
						if(br_pogodjenih_parova == count_cards/2)
							Global.gameover = true;
					}
					
					// Tutorial hints change only while pairs remain; the last pair goes straight
					// to the end menu.
					if(Global.tutorial && !Global.gameover)
					{
						if(cnt%2==0)
							Global.text.setText("Great! Now, try again!");
						else
							Global.text.setText("Excellent! Now, pick another pair!");
						cnt++;
					}
				}

				if (!Global.multiplayer)
				{
					Global.score.setText("Score: " + String.valueOf(Score) + "  ");
				}
				else
				{
					if(Player1)
						Global.score1.setText(String.valueOf(Score1));
					else
						Global.score2.setText(String.valueOf(Score2));
					
					// In multiplayer the end of the round is checked here, because the checks
					// above run only in single-player.
					if (br_pogodjenih_parova == count_cards / 2)
						Global.gameover = true;
				}

				parentview.setClickable(false);
				// Two separate animations from the same resource, one per card; with fill-after
				// off, neither card keeps the scaled look once its animation ends.
				Animation scale_hit1 = AnimationUtils.loadAnimation(mContext, R.anim.pogodak);
				scale_hit1.setFillAfter(false);
				Animation scale_hit2 = AnimationUtils.loadAnimation(mContext, R.anim.pogodak);
				scale_hit2.setFillAfter(false);
				gridChild1.startAnimation(scale_hit1);
				gridChild2.startAnimation(scale_hit2);

				// Reset so the next tap starts a new pair; the matched cards are not rotated back.
				Zakljucano = false;
				Global.click = 0;
				if (Global.gameover)
				{		
					if(Global.tutorial)
						Global.tutorial_cloud.setVisibility(View.GONE);
					
					// zoom_in drives the menu and its listener, and zoom_in_dugme is shared by
					// every button the listener reveals when zoom_in ends.
					Animation zoom_in = AnimationUtils.loadAnimation(mContext, R.anim.zoom_in_finish);
					zoom_in.setFillAfter(true);
					final Animation zoom_in_dugme = AnimationUtils.loadAnimation(mContext, R.anim.zoom_in_finish);
					zoom_in_dugme.setFillAfter(true);
					
					zoom_in.setAnimationListener(new Animation.AnimationListener()
					{
						@Override
						public void onAnimationStart(Animation animation)
						{
							// Hides the buttons that must not show for this outcome;
							// onAnimationEnd then reveals the right set.
							if (Global.tutorial)
							{
								Global.next_game.setVisibility(View.GONE);
								Global.back_to_main.setVisibility(View.GONE);
							}
							else
							{
								if (nereseno)
								{
									Global.next_game.setVisibility(View.GONE);
									Global.back_to_main.setVisibility(View.GONE);
								}
								else if (game_over_multiplayer)
								{
									Global.next_game.setVisibility(View.GONE);
									Global.reload.setVisibility(View.GONE);
								}
								else
									Global.reload.setVisibility(View.GONE);
							}

						}

						@Override
						public void onAnimationRepeat(Animation animation)
						{
						}

						@Override
						public void onAnimationEnd(Animation animation)
						{
							// nereseno and game_over_multiplayer are set further down in this
							// method before the menu animation starts, so they already hold this
							// round's outcome here.
							if (Global.multiplayer)
							{
								if (nereseno)
								{
									Global.reload.setVisibility(View.VISIBLE);
									Global.reload.startAnimation(zoom_in_dugme);
									nereseno = false;
								}
								else if (game_over_multiplayer)
								{
									Global.back_to_main.setVisibility(View.VISIBLE);
									Global.back_to_main.startAnimation(zoom_in_dugme);
									game_over_multiplayer = false;
								}
								else
								{
									Global.next_game.setVisibility(View.VISIBLE);
									Global.back_to_main.setVisibility(View.VISIBLE);
									Global.back_to_main.startAnimation(zoom_in_dugme);
									Global.next_game.startAnimation(zoom_in_dugme);
								}
							}
							else if (Global.tutorial)
							{
								Global.back_to_main.setVisibility(View.VISIBLE);
								Global.back_to_main.startAnimation(zoom_in_dugme);
								Global.next_game.setVisibility(View.VISIBLE);
								Global.next_game.startAnimation(zoom_in_dugme);
								
								// The tutorial ends after its first completed round.
								Global.tutorial = false;
								Global.tutor_lay.setVisibility(View.VISIBLE);
							}
							else
							{
								Global.back_to_main.setVisibility(View.VISIBLE);
								Global.reload.setVisibility(View.VISIBLE);

								// With 32 cards, the largest size this code maps, no next-game
								// button is offered.
								if (count_cards == 32)
									Global.next_game.setVisibility(View.GONE);
								else
								{
									Global.next_game.setVisibility(View.VISIBLE);
									Global.next_game.startAnimation(zoom_in_dugme);
								}

								Global.reload.startAnimation(zoom_in_dugme);
								Global.back_to_main.startAnimation(zoom_in_dugme);
							}
						}
					});

					// The dark overlay fades from transparent to 80% opacity over 800 ms and keeps
					// that opacity afterwards.
					AlphaAnimation anim_bg = new AlphaAnimation(0, 0.80f);
					anim_bg.setDuration(800);
					anim_bg.setFillAfter(true);

					Global.dark_lay.setVisibility(View.VISIBLE);
					Global.dark_lay.setAnimation(anim_bg);
					Global.gridview.setClickable(false);

					Global.field.setVisibility(View.INVISIBLE);

					Global.game_over_meni.setVisibility(View.VISIBLE);
					Global.game_over_meni.setAnimation(zoom_in);

					if(!Global.multiplayer)
					{
						// Counted once per finished single-player round and handed to Global.cms.
						Global.counter++;
						Global.cms.postavljanjeInterestial(Global.counter);
						Log.v("CMS", String.valueOf(Global.counter));
						
						Global.game_over_score.setText(" Score: " + String.valueOf(Score));
					}
					else
					{
						// Scores below ten get a leading zero: 7 is shown as "PL1: 07 ".
						if (Score1 < 10)
							Global.game_over_score.setText("PL1: " + "0" + String.valueOf(Score1) + " ");
						else
							Global.game_over_score.setText("PL1: " + String.valueOf(Score1) + " ");

						if (Score2 < 10)
							Global.game_over_high_score.setText("PL2: " + "0" + String.valueOf(Score2) + " ");
						else
							Global.game_over_high_score.setText("PL2: " + String.valueOf(Score2) + " ");

						// A round goes to the higher score; on a tie no win is counted and
						// nereseno marks the round for replay.
						if (Score1 < Score2)
						{
							if (Global.sound)
								Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.FINISH), Home.leftVolume, Home.rightVolume, Home.priority, 0, 1.0f);
							Global.level_title.setText("CUP WINNER Pl2!");
							Global.Wins2++;
						}
						else if (Score1 > Score2)
						{
							Global.counter++;
							Global.cms.postavljanjeInterestial(Global.counter);
							Log.v("CMS", String.valueOf(Global.counter));
							
							if (Global.sound)
								Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.FINISH), Home.leftVolume, Home.rightVolume, Home.priority, 0, 1.0f);
							Global.level_title.setText("CUP WINNER Pl1!");
							Global.Wins1++;
						}
						else
						{
							Global.counter++;
							Global.cms.postavljanjeInterestial(Global.counter);
							Log.v("CMS", String.valueOf(Global.counter));
							
							if (Global.sound)
								Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.FINISH), Home.leftVolume, Home.rightVolume, Home.priority, 0, 1.0f);
							nereseno = true;
							Global.level_title.setText("REPLAY!");
						}

						// A tied round can never end the match, because neither win counter
						// changes on a tie.
						if (!nereseno)
						{
							if (Global.Wins1 == 3 || Global.Wins2 == 3)
							{
								Global.counter++;
								Global.cms.postavljanjeInterestial(Global.counter);
								Log.v("CMS", String.valueOf(Global.counter));
								
								if (Global.sound)
									Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.FINISH_HIGH), Home.leftVolume, Home.rightVolume, Home.priority, 0, 1.0f);

								if (Global.Wins1 == 3)
								{
									Global.level_title.setText("GAME WINNER PL1!");
								}

								if (Global.Wins2 == 3)
									Global.level_title.setText("GAME WINNER PL2!");

								game_over_multiplayer = true;
							}
						}

						// Star images track wins from 0 to 3; any other count leaves the current
						// background as it is.
						if (Global.Wins1 == 1)
							Global.stars1_meni.setBackgroundResource(R.drawable.star2);
						else if (Global.Wins1 == 2)
							Global.stars1_meni.setBackgroundResource(R.drawable.star3);
						else if (Global.Wins1 == 3)
							Global.stars1_meni.setBackgroundResource(R.drawable.star4);
						else if (Global.Wins1 == 0)
							Global.stars1_meni.setBackgroundResource(R.drawable.star1);


						if (Global.Wins2 == 1)
							Global.stars2_meni.setBackgroundResource(R.drawable.star2);
						else if (Global.Wins2 == 2)
							Global.stars2_meni.setBackgroundResource(R.drawable.star3);
						else if (Global.Wins2 == 3)
							Global.stars2_meni.setBackgroundResource(R.drawable.star4);
						else if (Global.Wins2 == 0)
							Global.stars2_meni.setBackgroundResource(R.drawable.star1);

					}

					// Default menu background, replaced below with the new-record variant when the
					// score beats the stored one.
					Global.game_over_meni.setBackgroundResource(R.drawable.bg_game_over);
					
					if(!Global.multiplayer)
					{
						// Sets Highscore from the key that matches count_cards; a size not in the
						// list leaves the previous value.
						LoadPreferences(count_cards);

						// getInt returns 0 for a missing key, so a stored 0 counts as no record
						// yet, and this score is saved whatever its value.
						if (Highscore == 0)
						{
							if (Global.sound)
								Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.FINISH_HIGH), Home.leftVolume, Home.rightVolume, Home.priority, 0, 1.0f);
							Global.game_over_meni.setBackgroundResource(R.drawable.bg_game_over_new);
							Highscore = Score;

							if (count_cards == 6)
								SavePreferences("HIGH3x2", Score);
							else if (count_cards == 12)
								SavePreferences("HIGH4x3", Score);
							else if (count_cards == 24)
								SavePreferences("HIGH6x4", Score);
							else if (count_cards == 28)
								SavePreferences("HIGH7x4", Score);
							else if (count_cards == 32)
								SavePreferences("HIGH8x4", Score);
						}
						else if (Highscore < Score)
						{
							if (Global.sound)
								Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.FINISH_HIGH), Home.leftVolume, Home.rightVolume, Home.priority, 0, 1.0f);
							Highscore = Score;
							Global.game_over_meni.setBackgroundResource(R.drawable.bg_game_over_new);

							if (count_cards == 6)
								SavePreferences("HIGH3x2", Score);
							else if (count_cards == 12)
								SavePreferences("HIGH4x3", Score);
							else if (count_cards == 24)
								SavePreferences("HIGH6x4", Score);
							else if (count_cards == 28)
								SavePreferences("HIGH7x4", Score);
							else if (count_cards == 32)
								SavePreferences("HIGH8x4", Score);
						}
						else
						{
							if (Global.sound)
								Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.FINISH), Home.leftVolume, Home.rightVolume, Home.priority, 0, 1.0f);
						}

						Global.game_over_high_score.setText(" Highscore: " + String.valueOf(Highscore));
						Global.level_title.setText(" Level cleared!");
					}
					

				}
			}
			else 
			{
				// Mismatch: the streak ends and, in multiplayer, the turn passes.
				if (Global.sound)
					Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.POGRESNO), Home.leftVolume, Home.rightVolume, Home.priority, 0, 1.0f);
				
				if(Global.tutorial)
					Global.text.setText("Ooops! They don't match. Try again!");
				
				prethodni_pogodjen = false;
				br_uzastopnih = 0;
				
				if (Global.multiplayer)
				{
					// The background swap highlights whoever now holds the turn.
					Player1 = !Player1;
					if (!Player1)
					{
						Global.score1_bg.setBackgroundResource(R.drawable.player_1_off);
						Global.score2_bg.setBackgroundResource(R.drawable.player_2);
					}
					else
					{
						Global.score1_bg.setBackgroundResource(R.drawable.player_1);
						Global.score2_bg.setBackgroundResource(R.drawable.player_2_off);
					}
				}
				
				// Raised only around this applyRotation call so that it takes the branch that
				// closes both cards, then lowered so later taps open cards normally.
				Global.zatvaranje = true;
				applyRotation(0, -90, gridChild1);
				gridChild1.setClickable(true);
				gridChild2.setClickable(true);

				Zakljucano = false;
				Global.zatvaranje = false;
				Global.click = 0;
			}
		}
	};

	/**
	 * Resets per-round counters and the shared tap state, so each new adapter starts a fresh
	 * round; the level or round label is set from count_cards or Global.Round.
	 */
	public ImageAdapter(Context parent_activity, int gridcolumnWidth, int count_cards)
	{
		this.mContext = parent_activity;
		this.gridcolumnWidth = gridcolumnWidth;
		this.count_cards = count_cards; 

		Zakljucano = false;
		Global.zatvaranje = false;
		// A round left with a pair still being judged must not lock the taps of the next one.
		Global.click = 0;
		Global.gameover = game_over;
		

		br_pogodjenih_parova = 0;
		Score = 0;
		br_otklapanja = 0;

		if (!Global.multiplayer)
		{
			if (count_cards == 6)
				Global.level.setText("Level: 3x2");
			else if (count_cards == 12)
				Global.level.setText("Level: 4x3");
			else if (count_cards == 24)
				Global.level.setText("Level: 6x4");
			else if (count_cards == 28)
				Global.level.setText("Level: 7x4");
			else if (count_cards == 32)
				Global.level.setText("Level: 8x4");

		}
		else
		{
			// Round 1 leaves the cup image unchanged.
			if (Global.Round == 2)
				Global.round_cup.setBackgroundResource(R.drawable.runda2);
			else if (Global.Round == 3)
				Global.round_cup.setBackgroundResource(R.drawable.runda3);
			else if (Global.Round == 4)
				Global.round_cup.setBackgroundResource(R.drawable.runda4);
			else if (Global.Round == 5)
				Global.round_cup.setBackgroundResource(R.drawable.runda5);
		}

		if (Global.tutorial)
		{
		}
	}

	@Override
	public int getCount()
	{
		return count_cards;
	}

	/**
	 * Items are not used; cells are told apart only by their position.
	 */
	@Override
	public Object getItem(int arg0)
	{
		return null;
	}

	@Override
	public long getItemId(int arg0)
	{
		return 0;
	}

	/**
	 * Only the widths are used, and the same factor is applied to both axes, which keeps the
	 * aspect ratio: a 200-wide source with a target of 100 gives 0.5.
	 */
	public float calculateScale(int sourceImgW, int sourceImgH, int targetW, int targetH)
	{
		return (float) targetW/sourceImgW;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Refreshed on every call, so it always refers to the grid that asked for the latest view.
		parentview = parent;
		final int pos = position;
		final ImageView view;

		// Every new cell decodes the same asset, named by Global.choosen_card; a recycled view
		// keeps the bitmap it already has.
		if (convertView == null)
		{
			view = new ImageView(mContext);

			AssetManager assetManager = mContext.getAssets();
			try
			{
				InputStream is = assetManager.open(Global.choosen_card);
				Bitmap bm = BitmapFactory.decodeStream(is, null, null);
				is.close();
				
				int targetWidth = gridcolumnWidth;
				int targetHeight = gridcolumnWidth; 
				
				float scaleParam = calculateScale(bm.getWidth(), bm.getHeight(), targetWidth, targetHeight);
				
				Matrix matrix = new Matrix();
				matrix.postScale(scaleParam, scaleParam);				
				bm = Bitmap.createBitmap(bm, 0,0, bm.getWidth(), bm.getHeight(), matrix, true);
				
				view.setAdjustViewBounds(true);
				view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				view.setImageBitmap(bm);
			}
			catch (IOException e1)
			{
				// If the asset cannot be opened, the cell is still returned but without an image.
				e1.printStackTrace();
			}
		}
		else
			view = (ImageView) convertView;

		// The listener is replaced on every call, so a recycled view always reports its current
		// position through pos.
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Debounce: the first tap raises this flag and a 140 ms timer clears it, so taps
				// arriving in that window are ignored.
				if (!Global.ZakljucajPrvu)
				{

					if (Global.click == 0 && !Zakljucano && !Global.gameover && !Global.zakljucaj_klik_svuda)
					{
						if (Global.sound)
							Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.OKRENI), Home.leftVolume, Home.rightVolume, Home.priority, 0, 1.0f);

						Global.ZakljucajPrvu = true;
						new CountDownTimer(140, 100) 
						{
							@Override
							public void onTick(long arg0)
							{ }
							@Override
							public void onFinish()
							{
								Global.ZakljucajPrvu = false;
							}
						}.start();

						// Stored in Global for code that reads the last opening tap.
						Global.imageviewPrev = view;

						if (view != null)
						{
							Global.click = 1;
							Global.click1_pos = pos;
							Global.click_pos = pos;	
							gridChild1 = view;
							gridChild_card = gridChild1;
							
							applyRotation(0, 90, gridChild1);
							isFirstImage = !isFirstImage;
						}
					}
					else if (Global.click == 1 && !Zakljucano && !Global.gameover && !Global.zakljucaj_klik_svuda)
					{
						if (Global.sound)
							Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.OKRENI), Home.leftVolume, Home.rightVolume,Home.priority, 0, 1.0f);
						
						// Locks all further taps until run clears the lock, so a third card cannot
						// be opened while a pair is being judged.
						Zakljucano = true;
						parentview.setClickable(false);
						
						if (view != null)
						{
							Global.click = 2;
							Global.click2_pos = pos;
							gridChild2 = view;
							Global.click_pos = pos;							
							gridChild_card = gridChild2;
							
							applyRotation(0, 90, gridChild2);
							isFirstImage = !isFirstImage;
							
							// compare the pair once the second card has turned
							Global.hand.postDelayed(run, 700);
						}
					}
				}
			}
		});
		return view;
	}

	/**
	 * Starts a 50 ms accelerating rotation from start to end degrees about the view's centre,
	 * keeping the end state. The branch taken depends on isFirstImage and Global.zatvaranje and
	 * sets the slot index (1, 2 or 0 for closing) and the views passed to DisplayNextView.
	 */
	private void applyRotation(final float start, final float end,final ImageView v)
	{
		float centerX = v.getWidth() / 2.0f;
		float centerY = v.getHeight() / 2.0f;

		Rotate3D rotation = new Rotate3D(start, end, centerX, centerY);
		rotation.setDuration(50);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());

		Zatvaranje = Global.zatvaranje;

		if (isFirstImage && !Zatvaranje)
		{
			DisplayNextView dnw = new DisplayNextView(true, Zatvaranje, 1, this.mContext, Global.click1_pos, gridcolumnWidth,v, v);
			rotation.setAnimationListener(dnw);
			v.startAnimation(rotation);
		}
		else if (!isFirstImage && !Zatvaranje)
		{
			DisplayNextView dnw = new DisplayNextView(true, Zatvaranje, 2, this.mContext, Global.click2_pos, gridcolumnWidth, gridChild2, gridChild2);
			rotation.setAnimationListener(dnw);
			gridChild2.startAnimation(rotation);

		}
		else if (Zatvaranje)
		{
			// A single animation instance is started on both cards, so they close together.
			DisplayNextView dnw = new DisplayNextView(true, Zatvaranje, 0, this.mContext, Global.click_pos, gridcolumnWidth, gridChild1, gridChild2);
			rotation.setAnimationListener(dnw);
			gridChild1.startAnimation(rotation);
			gridChild2.startAnimation(rotation);
		}
	}

	/**
	 * Writes to the preferences file named after the package; commit writes synchronously on the
	 * calling thread.
	 */
	private void SavePreferences(String key, int value)
	{
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * Each supported grid size has its own key; for any other count Highscore is left unchanged.
	 */
	private void LoadPreferences(int count_cards)
	{
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);

		if (count_cards == 6)
		{
			Highscore = sharedPreferences.getInt("HIGH3x2", 0);
		}
		else if (count_cards == 12)
		{
			Highscore = sharedPreferences.getInt("HIGH4x3", 0);
		}
		else if (count_cards == 24)
		{
			Highscore = sharedPreferences.getInt("HIGH6x4", 0);
		}
		else if (count_cards == 28)
		{
			Highscore = sharedPreferences.getInt("HIGH7x4", 0);
		}
		else if (count_cards == 32)
		{
			Highscore = sharedPreferences.getInt("HIGH8x4", 0);
		}
	}
}
