/*
 * Sets up a two-player round on a grid of cards. It reads a list of card image names from the
 * launching intent, shuffles it, sizes an 8-column grid to the screen, and stores the grid, score,
 * star and game-over views in static Global fields where other code can reach them. Pressing back
 * slides a pause menu in or out, with Global.back_flag recording which way the next press goes.
 * Restart and main-menu choices only set the reload or main_menu flag, and the slide-out
 * animation's end handler acts on that flag. Lifecycle callbacks start or pause the shared
 * Home.mediaPlayer according to Global.music.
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
import android.view.ViewGroup;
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

public class Multiplayer extends Activity 
{
	
	
	GridView gridview;
	/**
	 * Set in onCreate: br_polja_kol to 8 (grid columns), koeficjent to 26 (dp taken off the grid
	 * width), num_of_cards to 32 (cell count given to the adapter).
	 */
	int br_polja_kol,koeficjent,num_of_cards;
	/**
	 * music and pause_meni_music are looked up from the same id, as are sound and
	 * pause_meni_sound, so each pair is one view.
	 */
	ImageView return_menu,reload_game,continue_game,music,sound,pause_meni_music,pause_meni_sound;
	LinearLayout meni,dark_lay;
	/**
	 * Set by pause-menu buttons and read in slide_out's onAnimationEnd, which clears the flag
	 * before relaunching or finishing.
	 */
	boolean main_menu,reload;
	
	
	@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main_multiplayer);
    
    // back_flag 0 means the pause menu counts as hidden, so the first back press opens it.
    Global.nastavi = true;
    Global.back_flag = 0;
   
    // onBackPressed sets this true while the pause menu is up, and slide_out's end handler sets it
    // false again.
    Global.zakljucaj_klik_svuda = false;

	reload_game = (ImageView) findViewById(R.id.reload);
	continue_game = (ImageView) findViewById(R.id.play);
	return_menu = (ImageView) findViewById(R.id.return_to_menu);
	pause_meni_sound = (ImageView) findViewById(R.id.sound_pause_meni);
	pause_meni_music = (ImageView) findViewById(R.id.music_pause_meni);
	meni = (LinearLayout)findViewById(R.id.pause_meni);
	
	music = (ImageView)findViewById(R.id.music_pause_meni);
	sound = (ImageView)findViewById(R.id.sound_pause_meni);
	
	
	
	// The icons start out matching the current global flags, which the pause-menu buttons later
	// toggle.
	if(Global.sound)
		sound.setImageResource(R.drawable.sound);
	else
		sound.setImageResource(R.drawable.sound_off);
	
	if(Global.music)
		music.setImageResource(R.drawable.music);
	else
		music.setImageResource(R.drawable.music_off);
	
	  
	  Typeface face = Typeface.createFromAsset(getAssets(), 
	          "KOMIKAX.ttf");
	  TextView ScorePlayer1 = (TextView)findViewById(R.id.score1_txt);
	  TextView ScorePlayer2 = (TextView)findViewById(R.id.score2_txt);
	  RelativeLayout Player1_highlight = (RelativeLayout)findViewById(R.id.score1);
	  RelativeLayout Player2_highlight = (RelativeLayout)findViewById(R.id.score2);
	  ImageView Wins_num1 = (ImageView)findViewById(R.id.wins_1);
	  ImageView Wins_num2 = (ImageView)findViewById(R.id.wins_2);
	  
	  
	  // Pixels per dp, used below to turn the dp margin into pixels.
	  float scaleDens = this.getResources().getDisplayMetrics().density;
	  
	  gridview = (GridView) findViewById(R.id.gridview);
	 
	  LinearLayout game_over_meni = (LinearLayout)findViewById(R.id.game_over);  
	  TextView game_over_score = (TextView)findViewById(R.id.score);
	  TextView game_over_high_score = (TextView)findViewById(R.id.high_score);
	  TextView level_title = (TextView)findViewById(R.id.level_title);
	  
	  dark_lay = (LinearLayout)findViewById(R.id.dark_lay);
	  ImageView back_to_main = (ImageView)findViewById(R.id.back_to_main);
	  ImageView reload = (ImageView)findViewById(R.id.reload_game_over);	 
	  ImageView next_game = (ImageView)findViewById(R.id.next);
	  LinearLayout field = (LinearLayout)findViewById(R.id.game_field);
	  RelativeLayout pozadina = (RelativeLayout)findViewById(R.id.pozadina);
	  ImageView stars1 = (ImageView)findViewById(R.id.stars1);
	  ImageView stars2 = (ImageView)findViewById(R.id.stars2);
	  ImageView RoundCup = (ImageView)findViewById(R.id.round_number);
	  
	 
	  
	  
	  
	  LinearLayout part1 = (LinearLayout)findViewById(R.id.part1);
	  LinearLayout part2 = (LinearLayout)findViewById(R.id.part2);
	  LinearLayout part3 = (LinearLayout)findViewById(R.id.part3); 
	  LinearLayout part4 = (LinearLayout)findViewById(R.id.part4);
	  LinearLayout part5 = (LinearLayout)findViewById(R.id.part5);  
	  LinearLayout part6 = (LinearLayout)findViewById(R.id.part22);  
		
	  back_to_main.setClickable(true);
	  reload.setClickable(true);
	  next_game.setClickable(true);
	  music.setClickable(true);
	  sound.setClickable(true);
	  
	  
	  // Each round gets its own worker, bound to this activity and its background view.
	  Global.cms = new CmsWorker(this,pozadina,null,null,4,0);
	   
	 
	  // These static fields keep pointing at this activity's views until the next launch of
	  // onCreate overwrites them.
	  Global.rootView =pozadina;
	  Global.gameover = false;
	  Global.game_over_meni = game_over_meni;
	  Global.game_over_high_score  = game_over_high_score;
	  Global.game_over_score  = game_over_score;
	  Global.level_title = level_title;
	  Global.dark_lay = dark_lay;
	  Global.gridview = gridview;
	  Global.reload = reload;
	  Global.back_to_main = back_to_main;
	  Global.next_game = next_game;
	  Global.field = field;
	  
	  // A new Handler is created on each launch, and onPause removes everything queued on it.
	  Global.hand = new Handler();
	  // Global.choosen_bg is a drawable name resolved at run time; getIdentifier returns 0 when
	  // nothing matches, and setBackgroundResource(0) clears the background.
	  pozadina.setBackgroundResource(getResources().getIdentifier(Global.choosen_bg,"drawable", getPackageName()));
	  
	  ScorePlayer1.setTypeface(face);
	  ScorePlayer2.setTypeface(face);
	  game_over_score.setTypeface(face);
	  game_over_high_score.setTypeface(face);
	  level_title.setTypeface(face);
	  
	  
	  
	  Global.score1 = ScorePlayer1;
	  Global.score2 = ScorePlayer2;
	  Global.score1_bg = Player1_highlight;
	  Global.score2_bg = Player2_highlight;
	  Global.stars1 = Wins_num1;
	  Global.stars2 = Wins_num2;
	  Global.stars1_meni = stars1;
	  Global.stars2_meni = stars2;
	  Global.round_cup = RoundCup;

		 
	  // Wins1 values 0, 1 and 2 choose a star image; any other value leaves the layout's
	  // background unchanged.
	  if(Global.Wins1==0)
		  Global.stars1.setBackgroundResource(R.drawable.star1_left);
	  else if(Global.Wins1==1)
		  Global.stars1.setBackgroundResource(R.drawable.star2_left);
	  else if(Global.Wins1==2)
		  Global.stars1.setBackgroundResource(R.drawable.star3_left);
	  
	  if(Global.Wins2==0)
		  Global.stars2.setBackgroundResource(R.drawable.star1_right);
	  else if(Global.Wins2==1)
		  Global.stars2.setBackgroundResource(R.drawable.star2_right);
	  else if(Global.Wins2==2)
		  Global.stars2.setBackgroundResource(R.drawable.star3_right);
  
	  // The launching intent must carry a string list under "slicice"; restart and next relaunch
	  // the same intent, so the list is shuffled again on each launch.
	  Bundle extras = getIntent().getExtras();
	  Global.slicice = extras.getStringArrayList("slicice");

	 
	  Collections.shuffle(Global.slicice);
	  
	 
		
  	  DisplayMetrics metrics = new DisplayMetrics();
  	  getWindowManager().getDefaultDisplay().getMetrics(metrics);

  	  int width = metrics.widthPixels;
  	  
  	  int height = metrics.heightPixels;
 	      
  	  int densityDpi = metrics.densityDpi;
 	      
  	  // screen diagonal in inches
  	  double inches = Math.sqrt(width * width + height * height) / densityDpi;
  	  
  	  // Example: 1920x1200 at 240 dpi gives sqrt(3686400+1440000)/240, about 9.43 inches, so the
  	  // larger text sizes are used.
  	  if(inches > 8.0)
  	  {
  		ScorePlayer1.setTextSize(40);
  		ScorePlayer2.setTextSize(40);
  		Global.game_over_high_score.setTextSize(30);
    	Global.game_over_score.setTextSize(30);
    	Global.level_title.setTextSize(30);
  	  }
	    
  	br_polja_kol=8;
	koeficjent = 26;
	num_of_cards = 32;
  
  	// Example at density 2.0 and width 1080: margin = (int)(52.5) = 52, gridWidth = 864, cardSize
  	// = (864-52)/8 = 101.
  	int margin = (int) (koeficjent*scaleDens + 0.5f);
	int gridWidth=(int) (0.8*width);	
	int cardSize=(gridWidth-margin)/br_polja_kol;
	int values_and_button_weight = (int) (15*scaleDens + 0.5f);
	
	// Both params have height 0, so in a vertical parent part4 and part5 share the spare height
	// 5:95 by weight.
	LinearLayout.LayoutParams params1;
	params1 = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, 0);
	params1.weight = 5;
	
	LinearLayout.LayoutParams params2;
	params2 = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, 0);
	params2.weight = 95;

	part4.setLayoutParams(params1);
	part5.setLayoutParams(params2);
	
	// Eight columns of cardSize pixels take gridWidth minus the margin, truncated to whole pixels.
	gridview.setColumnWidth(cardSize);
	gridview.setNumColumns(br_polja_kol);
	
	
	gridview.setAdapter(new ImageAdapter(this,cardSize,num_of_cards));
		  
	 // Visits only the cells already attached to the grid at this point, hiding any TextView
	 // placed directly inside each one.
	 int size = gridview.getChildCount();
	 Log.v("CHILDREN COUNT", String.valueOf(size));
	     
	  for(int i=0;i<size;i++)
	  {
	    ViewGroup v = (ViewGroup) gridview.getChildAt(i);
	    
	    int viewSize = v.getChildCount();
	           
	    for(int j=0;j<viewSize;j++)
	    {
	      if (v.getChildAt(j) instanceof TextView) 
	      {
	        v.getChildAt(j).setVisibility(android.view.View.INVISIBLE);
	      }
	    }
	    
	  }
	     
	  
	  // Item clicks are taken with no action here.
	  gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() 
	  {

	    @Override
	    public void onItemClick(AdapterView<?> arg0, View arg1, int position,long id) 
	    {
	     return;
	    }
	  });
	  
	  // Returning true for ACTION_MOVE consumes drags so the grid does not scroll; other actions
	  // return false and go on to normal handling.
	  gridview.setOnTouchListener(new View.OnTouchListener() 
	  {
		  @Override
		  public boolean onTouch(View v, MotionEvent event) 
		  {
			  if (event.getAction() == MotionEvent.ACTION_MOVE) 
			  {
				  return true;
			   }
			   return false;
		  }
	  });
	  

	
	  
	  back_to_main.setOnClickListener(new View.OnClickListener() 
	  {
	  
	  	@Override
	  	public void onClick(View v) 
	  	{
	  		// Each click sound plays only while Global.sound is on, using the shared SoundPool in
	  		// Home.
	  		if(Global.sound)
	  			Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.KLIK), Home.leftVolume, Home.rightVolume, Home.priority, 0, 1f);  
	  		Global.back_flag = 0;
	  		// Finishing returns to whichever activity is below this one.
	  		finish();
	  		
	  		
	  	
	  	}
	  });
	  
	  
	  reload.setOnClickListener(new View.OnClickListener() 
	  {
	  
		  	@Override
		  	public void onClick(View v) 
		  	{
		  		if(Global.sound)
		  			Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.KLIK), Home.leftVolume, Home.rightVolume, Home.priority, 0, 1f);
		  		
		  		// Relaunching this activity's own intent runs onCreate again with the same extras;
		  		// Global.Wins1, Wins2 and Round are not reset here.
		  		Intent intent = getIntent();
		  		
			    finish();
			    startActivity(intent);
		  	  				
		  	
		  	}
	  });
	  
	  next_game.setOnClickListener(new View.OnClickListener() 
	  {
	  
			  	@Override
			  	public void onClick(View v) {
			  		
			  		
			  		if(Global.sound)
			  			Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.KLIK), Home.leftVolume, Home.rightVolume, Home.priority, 0, 1f);
			  		
			  	
			  		Intent intent = getIntent();
			  		ArrayList <String> niz_slicica = new ArrayList<String>();
			  		ArrayList <String> niz_slicica28 = new ArrayList<String>();
			  		ArrayList <String> niz_slicica24 = new ArrayList<String>();
			  		ArrayList <String> niz_slicica12 = new ArrayList<String>();
			  		 		
			 		
			        // Sixteen names, each listed twice in a row, so any even-length prefix holds
			        // whole pairs: 32, 28, 24 and 12 entries give 16, 14, 12 and 6 pairs.
			        String[] niz = new String[]{"front_card_"+1+".png","front_card_"+1+".png","front_card_"+2+".png","front_card_"+2+".png","front_card_"+3+".png","front_card_"+3+".png","front_card_"+4+".png","front_card_"+4+".png","front_card_"+5+".png","front_card_"+5+".png","front_card_"+6+".png","front_card_"+6+".png","front_card_"+7+".png","front_card_"+7+".png","front_card_"+8+".png","front_card_"+8+".png",
			                    	      "front_card_"+9+".png","front_card_"+9+".png","front_card_"+10+".png","front_card_"+10+".png","front_card_"+11+".png","front_card_"+11+".png","front_card_"+12+".png","front_card_"+12+".png","front_card_"+13+".png","front_card_"+13+".png","front_card_"+14+".png","front_card_"+14+".png","front_card_"+15+".png","front_card_"+15+".png","front_card_"+16+".png","front_card_"+16+".png"};
				
			        for(int i=0;i<num_of_cards;i++)
			        niz_slicica.add(i, niz[i]);
				   
				    for(int i=0;i<28;i++)
					niz_slicica28.add(i, niz[i]);
				   
				    for(int i=0;i<24;i++)
					niz_slicica24.add(i, niz[i]);
				   
				 	 for(int i=0;i<12;i++)
					 niz_slicica12.add(i, niz[i]);
			        
					 // Round is increased before the relaunch, so the new launch already sees the
					 // next value.
					 Global.Round++;
					   
				     finish();
				   
				     startActivity(intent);
				  	
				  
			  		}
		  
	  });
	   
	  }
  
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) 
	{
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
    }

    /**
     * Example: reqWidth 150 over originalWidth 300 gives 0.5; both heights are ignored, and an
     * originalWidth of 0 gives Infinity, or NaN if reqWidth is also 0, from float division.
     */
    public float calculateScale(
	        int originalWidth,int originalHeight, int reqWidth, int reqHeight) {
	    // Ratio of requested width to original width
	    return (float) reqWidth / originalWidth;
	}
    
	@Override
	public void onStart()
	{       
	// Resumes the shared player only when music is enabled and it is not already playing; onResume
	// repeats this check.
	if(!Home.mediaPlayer.isPlaying() && Global.music)
	    Home.mediaPlayer.start();
	  
	  
	  
	  
	  super.onStart();
	  
	}

  //Na pozive za pauzu-stop
  @Override
  protected void onStop() {
	  super.onStop();
	   // When stopping without finishing (the app is sent to the background), the music is paused
	   // and nastavi is cleared; when finishing, a garbage collection is only requested.
	   if(!this.isFinishing())
	   {
	   
	   Home.mediaPlayer.pause();
	   Global.nastavi = false;
	   
	   
	   }
	   if(this.isFinishing())
		{
	   	  System.gc();
	   	  
		}
	   
	  
 }
    
    /**
     * Depth-first: each view's background drawable loses its callback, children are handled before
     * their parent, and each group's children are then removed.
     */
    public void unbindDrawables(View view)
    {
    	  if (view.getBackground() != null) {
    		    view.getBackground().setCallback(null);
    		  }
    	  if (view instanceof ViewGroup) {
    		    for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
    		      unbindDrawables(((ViewGroup) view).getChildAt(i));

    		    }
    		    
    		    ((ViewGroup) view).removeAllViews();
    		  }
    	
    }
    
    @Override
	public void onBackPressed() 
	{	
    	// Ignored once the round is over; otherwise the dim layer and menu become visible and
    	// clicks elsewhere are locked until slide_out ends.
    	if(!Global.gameover)
    	{
	    		dark_lay.setVisibility(android.view.View.VISIBLE);
	    		meni.setVisibility(android.view.View.VISIBLE);
	    		
	    		Global.zakljucaj_klik_svuda = true;
	    		Animation slide_out = AnimationUtils.loadAnimation(this, R.anim.izlaz_sleva);
	  	        // Fill-after keeps the menu at its slid-out position after the animation instead
	  	        // of snapping back.
	  	        slide_out.setFillAfter(true);
	  	        slide_out.setFillEnabled(true);
	  	     slide_out.setAnimationListener(new Animation.AnimationListener() {
		  			
		  			@Override
		  			public void onAnimationStart(Animation animation) {
		  			   
		  				dark_lay.setVisibility(android.view.View.INVISIBLE);
		  			}
		  			
		  			@Override
		  			public void onAnimationRepeat(Animation animation) {
		  			}
		  			
		  			@Override
		  			public void onAnimationEnd(Animation animation) {
		  				
		  			
		  				Global.zakljucaj_klik_svuda = false;
	  	  	        	Global.back_flag=0;
	  	  	        	
	  	  	        	meni.setVisibility(android.view.View.INVISIBLE);
	  	  	        	
	  	  	        	// reload wins over main_menu; with neither set (continue, or a second back
	  	  	        	// press) the menu is just hidden.
	  	  	        	if(reload)
			  	  	    {
	  	  	        		reload = false;
			  	  	        Intent intent = getIntent();
					  		finish();
					  		startActivity(intent);
			  	  	    }
					else
			  	  	if(main_menu)
		  	  	    {	
			  	  		main_menu = false;	
			  	  	    finish();
			  	  	    	
		  	  	        }
		  	  				
		  	        }
		  	    });
	  	        
	  	      Animation slide_in = AnimationUtils.loadAnimation(this,R.anim.slide_in);
  	    	  slide_in.setFillAfter(true);
  	    	
  	    	  
  	    	  
  	 		
				  slide_in.setAnimationListener(new Animation.AnimationListener() {
				  			
				  			@Override
				  			public void onAnimationStart(Animation animation) {
				  				// Setting back_flag to 1 as the slide-in starts makes the next
				  				// back press take the slide-out branch.
				  				Global.back_flag = 1;				  				
				  			}
				  			
				  			@Override
				  			public void onAnimationRepeat(Animation animation) {
				  			}
				  			
				  			@Override
				  			public void onAnimationEnd(Animation animation) 
				  			{
				  			}
				  	    });
  	    	
  	    	  
		    	  // back_flag 0 opens the menu and 1 closes it, so pressing back repeatedly
		    	  // toggles it.
		    	  if(Global.back_flag==0)
		    	  {
		    		  if(Global.sound)
		  				Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.SKLOPI), Home.leftVolume, Home.rightVolume, Home.priority, 0, 1f);
				  	  
		    		  meni.startAnimation(slide_in);
					  
					  // Listeners are attached again each time the menu opens; each
					  // setOnClickListener call replaces the one before.
					  music.setOnClickListener(new View.OnClickListener() {
						  
						  @Override
						  public void onClick(View v)  {
							  
						  
							  // The icon and the player follow the old flag value, and then the
							  // flag is flipped.
							  if(Global.music)
							  {
								  music.setImageResource(R.drawable.music_off);
								  Home.mediaPlayer.pause();	 
							  }
								  else
								  {
									  music.setImageResource(R.drawable.music);
									  Home.mediaPlayer.start();	
								  }
							  Global.music = !Global.music;
							  
						  }
						  
					  });
					  
					  sound.setOnClickListener(new View.OnClickListener() {
						  
						  @Override
						  public void onClick(View v)  {
							  
							if(Global.sound)
								sound.setImageResource(R.drawable.sound_off);
							  else
								  sound.setImageResource(R.drawable.sound);
							  
							  Global.sound = !Global.sound;
							  
						  }
						  
					  });
					  
					  return_menu.setOnClickListener(new View.OnClickListener() {
						  
						  @Override
						  public void onClick(View v)  {
							  
							  if(Global.sound)
								  Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.KLIK), Home.leftVolume, Home.rightVolume, Home.priority, 0, 1f);  
							  // Only flags are set here; finish runs in slide_out's onAnimationEnd
							  // after the menu has slid away.
							  main_menu = true;
							  Global.level_on = false;
							  Global.multi_sing_on = true;
							  meni.startAnimation(slide_out);						  
						  }
						  
					  });
					  
					  reload_game.setOnClickListener(new View.OnClickListener() {
						  
						  @Override
						  public void onClick(View v) {
							  
							  if(Global.sound)
								  Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.KLIK), Home.leftVolume, Home.rightVolume, Home.priority, 0, 1f);
							  
							  // The relaunch waits for the slide-out to finish, where this flag is
							  // read and cleared.
							  reload = true;
							  meni.startAnimation(slide_out);
							  
						  }
						  
					  });
						 
					  continue_game.setOnClickListener(new View.OnClickListener() 
					  {
			 				  
			 				  @Override
			 				  public void onClick(View v) 
			 				  {
			 					  
			 					  if(Global.sound)
									  Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.KLIK), Home.leftVolume, Home.rightVolume, Home.priority, 0, 1f);
			 				
			 					  meni.startAnimation(slide_out);
			 					
			 				  }
					  
					   });
					  
			 		   
			        }
	    	      
	    	  else
	    	  {
	    		  if(Global.sound)
	    		  Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.RASKLOPI), Home.leftVolume, Home.rightVolume, Home.priority, 0, 1f);	
	    		  // Closing through a back press also ends in slide_out's handler, which hides the
	    		  // menu and resets back_flag to 0.
	    		  meni.startAnimation(slide_out);
	    	  }
	    
    	}
    
		       
	}
  
  
  
  
  @Override
  public void onResume()
  {
	  super.onResume();
	  
	  if (!Home.mediaPlayer.isPlaying() && Global.music) 
		    Home.mediaPlayer.start();
	  
	  
	 
  }
  
  @Override
  protected void onDestroy()
  {
   super.onDestroy();
}
  

@Override
  protected void onPause()
  {
	  super.onPause();
	  // Removes every pending callback and message on Global.hand, so nothing posted earlier runs
	  // after a pause, and the shown code does not post them again on resume.
	  Global.hand.removeCallbacksAndMessages(null);
	  
  }
 
  
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);

    Log.d("STATUS PROZORA GAMEEE", "onFocusChanged screen state : " + String.valueOf(hasWindowFocus()));
    
    if(hasFocus)
    {
    	// ZakljucajPrvu stays true for 1.5 s after each focus gain; the 1000 ms ticks do nothing.
    	// Timers can overlap: focus gained at 0 s and again at 1 s clears the flag at 1.5 s while
    	// the second timer still runs until 2.5 s.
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
  
  

}
