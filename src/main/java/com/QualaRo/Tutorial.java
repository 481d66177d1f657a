/*
 * Runs the card-matching tutorial screen. onCreate picks a layout by screen diagonal, stores the
 * views and a Handler in Global static fields for other code, reads the level and image names from
 * the Intent extras, and sizes the grid. The game-over buttons leave, restart with the same
 * Intent, or open MainActivity with a shuffled 12-card deck. A back press slides the pause menu in
 * or out; its buttons set the reload or main_menu flags, which are acted on once the slide-out
 * ends. Lifecycle callbacks resume or pause the shared music and clear pending Handler work.
 */
package com.QualaRo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cms.CmsWorker;

import java.util.ArrayList;
import java.util.Collections;

public class Tutorial extends Activity {

	GridView gridview;
	ImageView music,sound,return_menu,reload_game,continue_game;
	/**
	 * br_polja_kol becomes the grid's column count and num_of_cards goes to ImageAdapter; all
	 * three are set only in the level3x2 branch of onCreate.
	 */
	int br_polja_kol,koeficjent,num_of_cards;

	LinearLayout meni,dark_lay,tutor_lay;
	/**
	 * Set by the pause-menu buttons and read in slide_out's onAnimationEnd to decide whether to
	 * restart or finish after the menu has slid away.
	 */
	boolean reload,main_menu;
	/**
	 * The same instance is published as Global.hand, so onStop can drop whatever was posted to it
	 * through either reference.
	 */
	Handler hand;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Diagonal in inches is the pixel diagonal over dpi, e.g. 1080x1920 at 480 dpi gives
		// sqrt(4852800) ≈ 2203 / 480 ≈ 4.6, so the phone layout is used.
		double screenInches = Math.sqrt(metrics.widthPixels * metrics.widthPixels
				+ metrics.heightPixels * metrics.heightPixels) / metrics.densityDpi;
		if (screenInches > 7) {
			setContentView(R.layout.tutorijal);
		} else {
			setContentView(R.layout.activity_main);
		}

		// A new instance starts with the pause menu counted as hidden, so the first back press
		// opens it rather than closing it.
		Global.back_flag =0;
		Global.zakljucaj_klik_svuda = false;


		reload_game = (ImageView) findViewById(R.id.reload);
		continue_game = (ImageView) findViewById(R.id.play);
		return_menu = (ImageView) findViewById(R.id.return_to_menu);
		music = (ImageView) findViewById(R.id.music_pause_meni);
		sound = (ImageView) findViewById(R.id.sound_pause_meni);

		// Both icons are set from the current flags before any toggle listener exists; the pause
		// menu's listeners keep them in step afterwards.
		if(Global.sound) sound.setImageResource(R.drawable.sound);
		else sound.setImageResource(R.drawable.sound_off);

		if(Global.music) music.setImageResource(R.drawable.music);
		else music.setImageResource(R.drawable.music_off);

		meni = (LinearLayout) findViewById(R.id.pause_meni);

		final LinearLayout layout = (LinearLayout) findViewById(R.id.pause_meni);



		Typeface face = Typeface.createFromAsset(getAssets(), "KOMIKAX.ttf");
		Typeface font_tutorial = Typeface.createFromAsset(getAssets(), "comic.ttf");
		TextView Score = (TextView) findViewById(R.id.score_txt);
		TextView Level = (TextView) findViewById(R.id.level);
		TextView TutText = (TextView) findViewById(R.id.tutorial_text);






		float scaleDens = getResources().getDisplayMetrics().density;
		int columnWidth = 0;

		gridview = (GridView) findViewById(R.id.gridview);


		LinearLayout game_over_meni = (LinearLayout) findViewById(R.id.game_over);
		TextView game_over_score = (TextView) findViewById(R.id.score);
		TextView game_over_high_score = (TextView) findViewById(R.id.high_score);
		TextView level_title = (TextView) findViewById(R.id.level_title);
		dark_lay = (LinearLayout) findViewById(R.id.dark_lay);
		tutor_lay = (LinearLayout) findViewById(R.id.tutor_lay);
		ImageView back_to_main = (ImageView) findViewById(R.id.back_to_main);
		ImageView reload = (ImageView) findViewById(R.id.reload_game_over);
		ImageView next_game  = (ImageView) findViewById(R.id.next);
		final LinearLayout field = (LinearLayout) findViewById(R.id.game_field);
		RelativeLayout pozadina = (RelativeLayout) findViewById(R.id.pozadina);
		LinearLayout tutorial = (LinearLayout) findViewById(R.id.tutorial);

		LinearLayout part1 = (LinearLayout) findViewById(R.id.part1);
		LinearLayout part2 = (LinearLayout) findViewById(R.id.part2);
		LinearLayout part3 = (LinearLayout) findViewById(R.id.part3);
		LinearLayout part4 = (LinearLayout) findViewById(R.id.part4);
		LinearLayout part5 = (LinearLayout) findViewById(R.id.part5);
		LinearLayout part22 = (LinearLayout) findViewById(R.id.part22);



		back_to_main.setClickable(true);
		reload.setClickable(true);
		next_game.setClickable(true);
		music.setClickable(true);
		sound.setClickable(true);

		LinearLayout.LayoutParams mParams;
		LinearLayout.LayoutParams mParams1;
		LinearLayout.LayoutParams mParams2;



		tutorial.setVisibility(View.VISIBLE);
		TutText.setText("Match pairs of shapes together, by clicking cards!");

		TutText.setTypeface(font_tutorial);


		// Each tutorial gets its own CmsWorker, shared through Global with the code it runs.
		Global.cms = new CmsWorker(Tutorial.this, pozadina, null, null, 4,
				0);



		// ----------------------------PROMJENA VELICINE FONTA------------------------------------

		// check if tablet

		if (screenInches > 7) {
			// setTextSize with one argument uses sp, so these sizes still scale with the user's
			// font setting.
			Score.setTextSize(30);
			Level.setTextSize(30);
			game_over_high_score.setTextSize(30);
			level_title.setTextSize(30);
			game_over_score.setTextSize(30);
			TutText.setTextSize(25);

		}


		// onBackPressed only opens the pause menu while this stays false.
		Global.gameover = false;

		Global.game_over_meni = game_over_meni;
		Global.game_over_high_score = game_over_high_score;
		Global.game_over_score = game_over_score;
		Global.level_title = level_title;
		Global.dark_lay = dark_lay;
		Global.tutor_lay = tutor_lay;
		Global.gridview = gridview;
		Global.reload = reload;
		Global.back_to_main = back_to_main;
		Global.next_game = next_game;
		Global.field = field;


		Global.text = TutText;
		Global.tutorial_cloud = tutorial;
		Global.hand = hand = new Handler();



		// getIdentifier returns 0 when no drawable has that name, and setBackgroundResource(0)
		// then leaves the layout with no background.
		int resourceId = getResources().getIdentifier(Global.choosen_bg,
				"drawable", getPackageName());
		pozadina.setBackgroundResource(resourceId);

		// apply font to the text
		Score.setTypeface(face);
		Level.setTypeface(face);
		game_over_score.setTypeface(face);
		game_over_high_score.setTypeface(face);
		level_title.setTypeface(face);

		Global.score = Score;
		Global.level = Level;



		// The same two extras are read again when reload restarts with getIntent(), so a restart
		// keeps the level and the card order.
		Bundle extras = getIntent().getExtras();
		String level = extras.getString("level");
		Global.slicice = extras.getStringArrayList("slicice");

		if (level.equals("level3x2")) {
			br_polja_kol = 3;
			koeficjent = 6;
			num_of_cards = 6;
			// Worked example at density 3.0: dp = 6 * 3 + 0.5 = 18.5, 40% of a 1080-pixel width is
			// 432, and (432 - 18) / 3 gives a column width of 138 pixels.
			float dp = koeficjent * scaleDens + 0.5f;
			columnWidth = ((int) (metrics.widthPixels * 0.4) - (int) dp) / br_polja_kol;

			mParams = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT);

			// part1, part2 and part3 get zero width with weights 30:40:30, so the middle one takes
			// 40% of the row.
			mParams.weight = 30;

			mParams1 = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT);

			mParams1.weight = 40;

			mParams2 = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT);

			mParams2.weight = 30;

			// part22 is fixed to the full screen height in pixels, and part4 and part5 share their
			// parent's height 15:85.
			LinearLayout.LayoutParams part22param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, metrics.heightPixels);

			LinearLayout.LayoutParams part4param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 0);

			part4param.weight=15;

			LinearLayout.LayoutParams part5param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 0);

			part5param.weight=85 ;

			part1.setLayoutParams(mParams);
			part2.setLayoutParams(mParams1);
			part3.setLayoutParams(mParams2);
			part4.setLayoutParams(part4param);
			part5.setLayoutParams(part5param);
			part22.setLayoutParams(part22param);


		}



		// For any level string other than level3x2, columnWidth, br_polja_kol and num_of_cards are
		// still 0 here.
		gridview.setColumnWidth(columnWidth);
		gridview.setNumColumns(br_polja_kol);
		gridview.setAdapter(new ImageAdapter(this, columnWidth, num_of_cards));


		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
									long id) {


			}
		});



		// swallow move events so the grid does not scroll
		gridview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				// Only ACTION_MOVE is consumed; down and up return false, so the grid still
				// receives taps for its items.
				if (action == MotionEvent.ACTION_MOVE) {
					return true;
				}

				return false;
			}
		});


		// ON GAME OVER

		back_to_main.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				Global.igra = false;



						// Home's sound pool and its KLIK id must already be loaded before this
						// screen, since the button uses them directly.
						if (Global.sound) {
							Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.KLIK),
									Home.leftVolume, Home.rightVolume,
									Home.priority, 0, 1.0f);

						}

						Global.back_flag = 0;
						finish();


			}
		});

		reload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {




						if (Global.sound) {
							Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.KLIK),
									Home.leftVolume, Home.rightVolume,
									Home.priority, 0, 1.0f);

						}
						// Reusing the current Intent carries the same level and slicice extras
						// into the new instance; finish runs first so the old one leaves the back
						// stack.
						Intent intent = getIntent();
						finish();
						startActivity(intent);


			}
		});

		next_game.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {




						if (Global.sound) {
							Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.KLIK),
									Home.leftVolume, Home.rightVolume,
									Home.priority, 0, 1.0f);

						}

						ArrayList<String> niz_slicica1 = new ArrayList<String>();
						ArrayList<String> niz_slicica2 = new ArrayList<String>();
						ArrayList<String> niz_slicica3 = new ArrayList<String>();
						ArrayList<String> niz_slicica12 = new ArrayList<String>();

						String niz[] = {"front_card_1.png",
								"front_card_2.png",
								"front_card_1.png",
								"front_card_3.png",
								"front_card_2.png",
								"front_card_3.png",
								"front_card_4.png",
								"front_card_4.png",
								"front_card_5.png",
								"front_card_5.png",
								"front_card_6.png",
								"front_card_6.png",
								"front_card_7.png",
								"front_card_7.png",
								"front_card_8.png",
								"front_card_8.png",
								"front_card_9.png",
								"front_card_9.png",
								"front_card_10.png",
								"front_card_10.png",
								"front_card_11.png",
								"front_card_11.png",
								"front_card_12.png",
								"front_card_12.png",
								"front_card_13.png",
								"front_card_13.png",
								"front_card_14.png",
								"front_card_14.png",
								"front_card_15.png",
								"front_card_15.png",
								"front_card_16.png",
								"front_card_16.png"};

						// Only the first 12 names are taken, which are six pairs (cards 1 to 6,
						// each twice), and Global.count is set to the same 12.
						for (int i = 0; i < 12; i++) {
							niz_slicica12.add(i, niz[i]);

						}
						Global.count = 12;

						// Shuffling after the copy randomises card positions for the 4x3 level
						// while keeping every pair intact.
						Collections.shuffle(niz_slicica12);


						Intent myIntent = new Intent(Tutorial.this,MainActivity.class);
						myIntent.putExtra("level", "level4x3");
						myIntent.putExtra("slicice", niz_slicica12);
						finish();
						startActivity(myIntent);

			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);

		return true;
	}

	/**
	 * Only the widths enter the result, e.g. 200 / 800 = 0.25; a source width of 0 gives Infinity
	 * from float division instead of an exception.
	 */
	public float calculateScale(int sourceImgWidth,
			int sourceImgHeight, int reqWidth, int reqHeight) {
		return (float) reqWidth / sourceImgWidth;
	}

	@Override
	public void onBackPressed() {

		// When the game is over, back presses are ignored entirely.
		if (!Global.gameover) {

			dark_lay.setVisibility(View.VISIBLE);
			meni.setVisibility(View.VISIBLE);

			// Held true while the menu is shown and cleared only in slide_out's onAnimationEnd.
			Global.zakljucaj_klik_svuda = true;

			final Animation slide_out = AnimationUtils.loadAnimation(Tutorial.this,
					R.anim.izlaz_sleva);

			// Fill-after keeps the menu where the animation ends until the visibility change in
			// onAnimationEnd hides it.
			slide_out.setFillAfter(true);
			slide_out.setFillEnabled(true);
			slide_out

					.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

					dark_lay.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {

					Global.zakljucaj_klik_svuda = false;
					Global.back_flag = 0;

					meni.setVisibility(View.INVISIBLE);


					// reload is checked first, so if both flags were set the screen restarts
					// rather than finishing. This is the boolean field, not the ImageView local of
					// the same name in onCreate.
					if (reload) {

						reload = false;
						Intent intent = getIntent();
						finish();
						startActivity(intent);

					}
					else if (main_menu) {
						main_menu = false;
						finish();

					}



				}
			});

			final Animation slide_in = AnimationUtils.loadAnimation(Tutorial.this,
					R.anim.slide_in);

			slide_in.setFillAfter(true);

			slide_in
					.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation arg0) {

							// Setting the flag when the slide-in starts, not when it ends, makes a
							// quick second back press close the menu even mid-animation.
							Global.back_flag = 1;


						}

						@Override
						public void onAnimationRepeat(Animation arg0) {
						}

						@Override
						public void onAnimationEnd(Animation arg0) {

						}
					});

			// back_flag is 0 while the pause menu is hidden. slide_in sets it to 1 when it starts,
			// and slide_out's end sets it back to 0. So a second back press while the menu is open
			// plays the RASKLOPI sound and closes the menu instead of reopening it.
			if(Global.back_flag==0) {


				if (Global.sound) {
					Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.SKLOPI),
							Home.leftVolume, Home.rightVolume, Home.priority, 0, 1.0f);

				}

				meni.startAnimation(slide_in);

				// The menu button listeners are attached anew on each opening press, so they
				// always start the slide_out built for this press. Before the first back press
				// these buttons have no listeners.
				sound.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						// The icon is chosen from the old flag value before the flip, so it ends
						// up showing the new state.
						if(Global.sound) sound.setImageResource(R.drawable.sound_off);
						else sound.setImageResource(R.drawable.sound);
						Global.sound=!Global.sound;

					}
				});

				music.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						// Music is paused or resumed on the shared Home media player together with
						// the icon, then the flag is flipped to match.
						if(Global.music) {
							music.setImageResource(R.drawable.music_off);
							Home.mediaPlayer.pause();
						}
						else {
							music.setImageResource(R.drawable.music);
							Home.mediaPlayer.start();
						}
						Global.music=!Global.music;

					}
				});

				return_menu.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {

							Global.igra = false;


							if (Global.sound) {
								Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.KLIK),
										Home.leftVolume, Home.rightVolume,
										Home.priority, 0, 1.0f);

							}

							// Finishing is deferred to slide_out's end, so the menu finishes
							// sliding before the screen closes.
							main_menu = true;


						Global.level_on = true;
						Global.multi_sing_on = false;

							meni.startAnimation(slide_out);
					}
				});

				reload_game.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {


							if (Global.sound) {
								Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.KLIK),
										Home.leftVolume, Home.rightVolume,
										Home.priority, 0, 1.0f);

							}

							reload = true;

							meni.startAnimation(slide_out);
					}
				});


				continue_game.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						if (Global.sound) {
								Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.KLIK),
										Home.leftVolume, Home.rightVolume,
										Home.priority, 0, 1.0f);

							}

							// Neither flag is set, so the end of the slide only hides the menu and
							// play continues.
							meni.startAnimation(slide_out);

					}
				});



			}
			else {
				if (Global.sound) {
					Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.RASKLOPI),
							Home.leftVolume, Home.rightVolume, Home.priority, 0, 1.0f);

				}

				meni.startAnimation(slide_out);
			}

		}

	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onResume() {
		super.onResume();

		// Starts music only if the flag is on and it is not already playing, which undoes the
		// pause made in onStop.
		if (!Home.mediaPlayer.isPlaying()&&Global.music) {
			Home.mediaPlayer.start();
		}


	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onStop() {
		super.onStop();


		// Music pauses only when the screen is covered without finishing. When the tutorial
		// finishes into another screen, the music keeps playing and this round's pending handler
		// work is dropped.
		if (!isFinishing()){
			Home.mediaPlayer.pause();


		} else {
			hand.removeCallbacksAndMessages(null);
		}


	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		Log.d("STATUS PROZORA GAMEEE", "onFocusChanged screen state : " + hasWindowFocus());

		if(hasFocus) {

			// On each focus gain the flag is held true and cleared by the timer's onFinish about
			// 1.5 seconds later; onTick does nothing.
			Global.ZakljucajPrvu = true;

			new CountDownTimer(1500, 1000) {
				public void onTick(long millisUntilFinished) {

				}

				public void onFinish() {

					Global.ZakljucajPrvu = false;

				}
			}.start();


		}


	}

	@Override
	public void onDestroy () {
		super.onDestroy();

		// System.gc only asks the runtime to collect and does not force a collection at any set
		// time.
		System.gc();

	}


}
