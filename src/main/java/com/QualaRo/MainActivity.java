/*
 * Sets up one round of a card board shown in a GridView. It reads a level key and an image-name
 * list from the launching intent, stores this round's views and a new Handler in static Global
 * fields, and sizes the grid's columns from the screen width for that level. Buttons on the
 * game-over panel either finish, relaunch the same intent, or rewrite its extras for a larger
 * board and relaunch. The back key slides a pause menu in or out; Global.back_flag records whether
 * it is in, so the next press runs the opposite animation. Sound, music and the focus lock all go
 * through static state in Home and Global.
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

/**
 * One instance runs one round. A restart or a level change finishes it and starts a new instance
 * from an intent, so no round state carries over except through Global and Home.
 */
public class MainActivity extends Activity {

	LinearLayout tutorial;
	ImageView continue_game;
	LinearLayout dark_lay;
	/**
	 * All three are set only inside the level branches of onCreate. For a level key that matches
	 * no branch they stay 0, so the grid gets zero columns, zero width and zero cards.
	 */
	int br_polja_kol, koeficjent, num_of_cards;
	/**
	 * Static, so it outlives the instance; each onCreate points it at the new round's layout
	 * before CmsWorker is built from it.
	 */
	static RelativeLayout pozadina;
	ImageView sound, music, reload_game, return_menu;
	LinearLayout meni;
	/**
	 * The pause-menu buttons set these before starting the slide-out animation. Its onAnimationEnd
	 * reads them to decide between restarting, finishing or simply closing the menu.
	 */
	boolean main_menu, reload;
	Handler hand;

	  GridView gridview;
	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_main);
		  
	    // The intent must carry a "level" string and a "slicice" list; if "level" is missing, the
	    // level.equals call below throws.
	    Bundle data = getIntent().getExtras();
	    String level = data.getString("level");
	    Global.slicice = data.getStringArrayList("slicice");
	     // The list is shuffled in place on every onCreate, so relaunching the same intent still
	     // gives a new card order.
	     Collections.shuffle(Global.slicice);
	    // back_flag 0 means the pause menu is closed, so the first back press slides it in. The
	    // click lock also starts released.
	    Global.back_flag = 0;
	    Global.zakljucaj_klik_svuda = false;
	    reload_game = (ImageView) findViewById(R.id.reload);
		continue_game = (ImageView) findViewById(R.id.play);
		return_menu = (ImageView) findViewById(R.id.return_to_menu);
		music = (ImageView) findViewById(R.id.music_pause_meni);
		sound = (ImageView) findViewById(R.id.sound_pause_meni);
		// The icons start from the current Global flags, so they match what earlier screens set.
		if(Global.sound) sound.setImageResource(R.drawable.sound);
		else sound.setImageResource(R.drawable.sound_off);
		if(Global.music) music.setImageResource(R.drawable.music);
		else music.setImageResource(R.drawable.music_off);
	    meni = (LinearLayout) findViewById(R.id.pause_meni);
	    // The font is loaded from the app's assets and applied below to the score, level and
	    // game-over text views.
	    Typeface digi = Typeface.createFromAsset(getAssets(), "KOMIKAX.ttf");
	    final TextView Score = (TextView) findViewById(R.id.score_txt);
	    final TextView Level = (TextView) findViewById(R.id.level);

	    // Used to turn dp into pixels as dp * density + 0.5, truncated. For example 6 dp at
	    // density 2.0 gives 12 px.
	    float scaleDens = getResources().getDisplayMetrics().density;
	    gridview = (GridView) findViewById(R.id.gridview);
	    
	    LinearLayout game_over_meni = (LinearLayout) findViewById(R.id.game_over);
	    tutorial = (LinearLayout) findViewById(R.id.tutorial);
	      TextView game_over_score = (TextView) findViewById(R.id.score);
	      TextView game_over_high_score = (TextView) findViewById(R.id.high_score);
	      TextView level_title = (TextView) findViewById(R.id.level_title);
	    dark_lay = (LinearLayout) findViewById(R.id.dark_lay);
	      ImageView back_to_main = (ImageView) findViewById(R.id.back_to_main);
	      ImageView reload = (ImageView) findViewById(R.id.reload_game_over);
	      ImageView next_game = (ImageView) findViewById(R.id.next);
	      LinearLayout field = (LinearLayout) findViewById(R.id.game_field);

	    pozadina = (RelativeLayout) findViewById(R.id.pozadina);
	      LinearLayout part1 = (LinearLayout) findViewById(R.id.part1);
	      LinearLayout part2 = (LinearLayout) findViewById(R.id.part2);
	      LinearLayout part3 = (LinearLayout) findViewById(R.id.part3);
	      LinearLayout part4 = (LinearLayout) findViewById(R.id.part4);
	      LinearLayout part5 = (LinearLayout) findViewById(R.id.part5);

	      LinearLayout part22 = (LinearLayout) findViewById(R.id.part22);

	      int main_part_gridcolumnWidth = 0;
	      back_to_main.setClickable(true);
	      reload.setClickable(true);
	      next_game.setClickable(true);
	      music.setClickable(true);
	      sound.setClickable(true);

	      // onBackPressed opens the pause menu only while this flag is false.
	      Global.gameover = false;
	      // These views are kept in static Global fields for use outside this activity. They keep
	      // a reference to this round's view tree until the next onCreate overwrites them.
	      Global.game_over_meni = game_over_meni;
	      Global.game_over_high_score = game_over_high_score;
	      Global.game_over_score = game_over_score;
	      Global.level_title  = level_title;
	      Global.dark_lay = dark_lay;
	      Global.gridview = gridview;
	      
	      // Each round gets its own CmsWorker, bound to this activity and its pozadina.
	      Global.cms = new CmsWorker(MainActivity.this,MainActivity.this.pozadina, null, null, 4,0);
	        
	      Global.reload = reload;
	      Global.back_to_main = back_to_main;
	      Global.next_game = next_game;
	      Global.field = field;
	      // A new Handler replaces the one from the previous round. This activity keeps its own
	      // reference, so its onStop clears this round's queue when the activity finishes.
	      Global.hand = hand = new Handler();
	      // The background drawable is looked up by the name in Global.choosen_bg. getIdentifier
	      // returns 0 when no drawable has that name, and a resource id of 0 leaves the layout
	      // without a background.
	      pozadina.setBackgroundResource(getResources().getIdentifier(Global.choosen_bg, "drawable", getPackageName()));
	    Score.setTypeface(digi);
	      Level.setTypeface(digi);
	      game_over_score.setTypeface(digi);
	      game_over_high_score.setTypeface(digi);
	      level_title.setTypeface(digi);

	    Global.score = Score;
	    Global.level = Level;

	    DisplayMetrics metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    // screen diagonal in inches
	    double screenInches = Math.sqrt(metrics.widthPixels * metrics.widthPixels
	            + metrics.heightPixels * metrics.heightPixels) / metrics.densityDpi;

	    // Example: a 1920x1200 screen at 240 dpi has sqrt(3686400 + 1440000) / 240 ≈ 9.4 inches,
	    // so its texts are set to 30 sp. A screen of 8 inches or less keeps the sizes from the
	    // layout.
	    if (screenInches > 8) {

	      Score.setTextSize(30);
	      Level.setTextSize(30);
	      game_over_high_score.setTextSize(30);
	      level_title.setTextSize(30);
	      game_over_score.setTextSize(30);
	    }

	    // Each level branch sets the column count, a dp margin and the card count. It then sets
	    // the layout weights of the part views around the grid.
	    if (level.equals("level3x2")) {
	        br_polja_kol = 3;
	        
	        koeficjent = 6;
	        num_of_cards = 6;

	        
	        // Worked example: density 2.0 gives pix = (int)(12.5) = 12. On a screen 1280 px wide,
	        // (int)(0.40 * 1280) - 12 = 500, and 500 / 3 gives 166 px per column.
	        int pix = (int) (koeficjent * scaleDens + 0.5f);
	        main_part_gridcolumnWidth = (int) (0.40 * metrics.widthPixels) - pix;
	        main_part_gridcolumnWidth = main_part_gridcolumnWidth / br_polja_kol;
	        
	        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
	        	    0,LinearLayout.LayoutParams.WRAP_CONTENT);
	        // part1, part2 and part3 share the width 30/40/30. part4 and part5 share the height
	        // 15/85. part22 gets the full screen height in pixels.
	        lp.weight = 30f;
	        
	        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
		        	    0,LinearLayout.LayoutParams.WRAP_CONTENT);
		        lp1.weight = 40f;
		        
		        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
			        	    0,LinearLayout.LayoutParams.WRAP_CONTENT);
			        lp2.weight = 30f;
			        
	        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
		        	    LinearLayout.LayoutParams.WRAP_CONTENT,metrics.heightPixels);
	        
	        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
		        	    LinearLayout.LayoutParams.WRAP_CONTENT,0);
		        lp4.weight = 15f;
		        
		        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
			        	    LinearLayout.LayoutParams.WRAP_CONTENT,0);
			        lp5.weight = 85f;
	        part1.setLayoutParams(lp);
	        part2.setLayoutParams(lp1);
	        part3.setLayoutParams(lp2);
	        part4.setLayoutParams(lp4);
	        part5.setLayoutParams(lp5);
	        part22.setLayoutParams(lp3);
	      }
	      else if (level.equals("level4x3")) {
		        br_polja_kol = 4;
		        koeficjent = 9;
	        	num_of_cards = 12;

			        
			        // Worked example: density 1.5 gives (int)(13.5 + 0.5) = 14. With a width of
			        // 1920, 960 - 14 = 946, and 946 / 4 gives 236 px per column.
			        int pix = (int) (koeficjent * scaleDens + 0.5f);
			        main_part_gridcolumnWidth = (int) (0.50 * metrics.widthPixels) - pix;
			        main_part_gridcolumnWidth = main_part_gridcolumnWidth / br_polja_kol;
			        
			        int add = (int) (70 * scaleDens + 0.5f);
			        
			        LinearLayout.LayoutParams paramField = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
			        	        LinearLayout.LayoutParams.WRAP_CONTENT);
			        
			        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				        	    0,LinearLayout.LayoutParams.WRAP_CONTENT);
				        // The grid's column gets half the width (25/50/25), and the top part takes
				        // 10 of the 100 height weight.
				        lp.weight = 25f;
				        
				        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					        	    0,LinearLayout.LayoutParams.WRAP_CONTENT);
					        lp1.weight = 50f;
					        
					        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
						        	    0,LinearLayout.LayoutParams.WRAP_CONTENT);
						        lp2.weight = 25f;
						        
					        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
						        	    LinearLayout.LayoutParams.WRAP_CONTENT,metrics.heightPixels);
					        
					        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
						        	    LinearLayout.LayoutParams.WRAP_CONTENT,0);
						        lp4.weight = 10f;
						        
						        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
							        	    LinearLayout.LayoutParams.WRAP_CONTENT,0);
							        lp5.weight = 90f;
					        part1.setLayoutParams(lp);
					        part2.setLayoutParams(lp1);
					        part3.setLayoutParams(lp2);
					        part4.setLayoutParams(lp4);
					        part5.setLayoutParams(lp5);
					        part22.setLayoutParams(lp3);
			      }
			      else if (level.equals("level6x4")) {
			        br_polja_kol = 6;
			        koeficjent = 15;
		        	num_of_cards = 24;

				        
				        int pix = (int) (koeficjent * scaleDens + 0.5f);
				        // 24 cards on 6 columns take 70% of the width, minus 15 dp, so 4 rows.
				        main_part_gridcolumnWidth = (int) (0.70 * metrics.widthPixels)  - pix;
				        main_part_gridcolumnWidth = main_part_gridcolumnWidth / br_polja_kol;
				        
				        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					        	    0,LinearLayout.LayoutParams.WRAP_CONTENT);
					        lp.weight = 15f;
					        
					        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
						        	    0,LinearLayout.LayoutParams.WRAP_CONTENT);
						        lp1.weight = 75f;
						        
						        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
							        	    0,LinearLayout.LayoutParams.WRAP_CONTENT);
							        lp2.weight = 15f;
							        
						        
						        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
							        	    LinearLayout.LayoutParams.WRAP_CONTENT,metrics.heightPixels);
						        
						        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
							        	    LinearLayout.LayoutParams.WRAP_CONTENT,0);
							        lp4.weight = 3f;
							        
							        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
								        	    LinearLayout.LayoutParams.WRAP_CONTENT,0);
								        lp5.weight = 97f;
						        part1.setLayoutParams(lp);
						        part2.setLayoutParams(lp1);
						        part3.setLayoutParams(lp2);
						        part4.setLayoutParams(lp4);
						        part5.setLayoutParams(lp5);
						        part22.setLayoutParams(lp3);
				      }
			      else if (level.equals("level7x4")) {
				        // This board uses the same 70% width as 6x4 but splits it over 7 columns,
				        // so each card is narrower. Only the margin and the top weight differ.
				        br_polja_kol = 7;
				        koeficjent = 18;
			        	num_of_cards = 28;

					        int pix = (int) (koeficjent * scaleDens + 0.5f);
					        main_part_gridcolumnWidth = (int) (0.70 * metrics.widthPixels) - pix;
					        main_part_gridcolumnWidth = main_part_gridcolumnWidth / br_polja_kol;
					        
					        int add = (int) (0 * scaleDens + 0.5f);
					        
					        LinearLayout.LayoutParams paramField = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					        	        LinearLayout.LayoutParams.WRAP_CONTENT);
					        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						        	    0,LinearLayout.LayoutParams.WRAP_CONTENT);
						        lp.weight = 15f;
						        
						        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
							        	    0,LinearLayout.LayoutParams.WRAP_CONTENT);
							        lp1.weight = 75f;
							        
							        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
								        	    0,LinearLayout.LayoutParams.WRAP_CONTENT);
								        lp2.weight = 15f;
								        
							        
							        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
								        	    LinearLayout.LayoutParams.WRAP_CONTENT,metrics.heightPixels);
							        
							        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
								        	    LinearLayout.LayoutParams.WRAP_CONTENT,0);
								        lp4.weight = 5f;
								        
								        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
									        	    LinearLayout.LayoutParams.WRAP_CONTENT,0);
									        lp5.weight = 95f;
							        part1.setLayoutParams(lp);
							        part2.setLayoutParams(lp1);
							        part3.setLayoutParams(lp2);
							        part4.setLayoutParams(lp4);
							        part5.setLayoutParams(lp5);
							        part22.setLayoutParams(lp3);
					      }
			      else if (level.equals("level8x4")) {
					        // Only part4 and part5 get new parameters here; part1 to part3 and
					        // part22 keep whatever the layout file gives them.
					        br_polja_kol = 8;
					        koeficjent = 26;
				        	num_of_cards = 32;

						       
						        int pix = (int) (koeficjent * scaleDens + 0.5f);

						        // Example: width 1920 and density 2.0 give (int)(1536) -
						        // (int)(52.5) = 1536 - 52 = 1484, and 1484 / 8 gives 185 px per
						        // column.
						        main_part_gridcolumnWidth = (int) (0.80 * metrics.widthPixels) - pix;
						        main_part_gridcolumnWidth = main_part_gridcolumnWidth / br_polja_kol;
						        int add = (int) (15 * scaleDens + 0.5f);
						        
						        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
							        	    LinearLayout.LayoutParams.WRAP_CONTENT,0);
							        lp4.weight = 5f;
							        
							        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
								        	    LinearLayout.LayoutParams.WRAP_CONTENT,0);
								        lp5.weight = 95f;
						        
						        part4.setLayoutParams(lp4);
						        part5.setLayoutParams(lp5);
						      }
			      // The column width and count must match the values given to the adapter, or the
			      // cells would not fill the rows evenly.
			      gridview.setColumnWidth(main_part_gridcolumnWidth);
			      gridview.setNumColumns(br_polja_kol);
			      gridview.setAdapter(new ImageAdapter(this, main_part_gridcolumnWidth, num_of_cards));
	   
	    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	      @Override
	      public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	      }
	    });
	    
	    // MOVE events are consumed, so the grid cannot scroll under a drag. Down and up events
	    // return false and still reach the grid, so taps on cards keep working.
	    gridview.setOnTouchListener(new View.OnTouchListener() {  
	         
	        @Override
	        public boolean onTouch(View view, MotionEvent event) {
	          if (event.getAction() == MotionEvent.ACTION_MOVE) {
	            return true; // disable scrolling
	          }

	          return false; // scrolling

	        }
	      });
	    
	    back_to_main.setOnClickListener(new View.OnClickListener() {
	      @Override
	      public void onClick(View v) {
	    	  
	    	// Global.nastavi is cleared before leaving, the same as when the pause menu opens.
	    	Global.nastavi = false;
	    	  
	    	if(Global.sound){
	  	      Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.KLIK),
	  	                      Home.leftVolume, Home.rightVolume, Home.priority, 0, 1f);
	    	}
	    
	      
			Global.back_flag = 0;
			// Finishing returns to whatever activity is below this one in the back stack; no new
			// intent is started.
			finish();

	      }
	    });
	    reload.setOnClickListener(new View.OnClickListener() {
	      @Override
	      public void onClick(View v) {
	    	  
	    	if(Global.sound){  
	  	    	  Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.KLIK),
	                          Home.leftVolume, Home.rightVolume, Home.priority, 0, 1f);
	    	}
	        
	        // The same intent, with the same level and list, is used to start a fresh instance
	        // after this one finishes; its onCreate shuffles the cards again.
	        Intent intent = getIntent();

	        finish();
	        
	        startActivity(intent);

	      }
	    });
	    next_game.setOnClickListener(new View.OnClickListener() {
	      @Override
	      public void onClick(View v) {
	    	  
	    	  
	    	if(Global.sound){  
	    	  Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.KLIK),
	                  Home.leftVolume, Home.rightVolume, Home.priority, 0, 1f);
	    	}
	      
	        Intent intent = getIntent();
	        ArrayList<String> niz_slicica = new ArrayList<String>();
	        ArrayList<String> niz_slicica28 = new ArrayList<String>();
	        ArrayList<String> niz_slicica24 = new ArrayList<String>();
	        ArrayList<String> niz_slicica12 = new ArrayList<String>();
	        // The 32 names hold 16 images twice each, ordered so that every prefix used below
	        // contains only whole pairs. The first 12 hold images 1 to 6, the first 24 hold 1 to
	        // 12, the first 28 hold 1 to 14, and all 32 hold 1 to 16.
	        String [] niz = {"front_card_1.png","front_card_2.png","front_card_1.png","front_card_3.png","front_card_2.png","front_card_3.png","front_card_4.png","front_card_4.png",
	        		"front_card_5.png","front_card_5.png",
	            	"front_card_6.png","front_card_6.png","front_card_7.png","front_card_7.png","front_card_8.png","front_card_8.png","front_card_9.png","front_card_9.png","front_card_10.png","front_card_10.png",
	    	"front_card_11.png","front_card_11.png","front_card_12.png","front_card_12.png","front_card_13.png","front_card_13.png","front_card_14.png","front_card_14.png","front_card_15.png","front_card_15.png","front_card_16.png","front_card_16.png"};
	    	  
	    	  
	    	  // Each list is copied from the unshuffled niz before it is shuffled, so shuffling
	    	  // one list does not change the prefixes taken for the others.
	    	  for(int i=0;i<32;i++){
	    		  niz_slicica.add(i,niz[i]);
	    		  
	    	  }
	    	  Collections.shuffle(niz_slicica);
	    	  for(int i=0;i<28;i++){
	    		  niz_slicica28.add(i,niz[i]);
	    		  
	    	  }
	    	  Collections.shuffle(niz_slicica28);
	    	  
	    	  for(int i=0;i<24;i++){
	    		  niz_slicica24.add(i,niz[i]);
	    		  
	    	  }
	    	  Collections.shuffle(niz_slicica24);
	    	  
	    	  for(int i=0;i<12;i++){
	    		  niz_slicica12.add(i,niz[i]);
	    		  
	    	  }
	    	  Collections.shuffle(niz_slicica12);
	    	  
	        // Global.count holds the card count of the round just won. Only 6, 12, 24 and 28
	        // change the level, each to the next board. Any other value restarts the current level
	        // with its old extras.
	        if (Global.count  == 6) {
	          // Example: after a 12-card round the else-if below sets count to 24 and puts
	          // level6x4 with the 24-name list into the intent, so the next onCreate builds 6
	          // columns by 4 rows.
	          Global.count = 12;
	          intent.putExtra("level", "level4x3");
	          
	          intent.putExtra("slicice", niz_slicica12);
	    	  
	        } else if (Global.count  == 12) {
	          Global.count = 24;
	          intent.putExtra("level", "level6x4");
	        
	          intent.putExtra("slicice", niz_slicica24);
	          
	        }
	        else if (Global.count == 24) {
	          
	          intent.putExtra("level", "level7x4");
	        
	          intent.putExtra("slicice", niz_slicica28);
	          
	          
	    	  // Where count is updated does not matter within a branch, since only the intent
	    	  // extras are read by the next instance.
	    	  Global.count = 28;
	        } else if (Global.count == 28) {
	          
	          intent.putExtra("level", "level8x4");
	        
	          intent.putExtra("slicice", niz_slicica);
	          
	            
	    	  Global.count = 32;
	        }

	        // The rewritten intent starts a new instance, which reads the new extras in onCreate.
	        finish();
	        startActivity(intent);
	      }
	    });

	  }

	  @Override
	  public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.activity_main, menu);
	    return true;
	  }

	  // ratio of the requested width to the source image width
	  public float calculateScale(int sourceImgWidth, int sourceImgHeight, int reqWidth, int reqHeight) {
	    // Only the widths are used; the heights are ignored. Example: reqWidth 200 and a source
	    // 400 wide give 0.5. A source width of 0 gives infinity from float division rather than an
	    // exception.
	    return (float) reqWidth / sourceImgWidth;
	  }
	  
	  
	    @Override
	    public void onBackPressed() {
	// The flag is cleared on every back press, even when the game is over and nothing else
	// happens.
	Global.nastavi = false;
		  // Once the game is over, back does nothing at all. super.onBackPressed is never called,
		  // so the activity does not finish from the back key.
		  if(!Global.gameover){
			  // zakljucaj_klik_svuda blocks clicks elsewhere while the menu is up.
			  dark_lay.setVisibility(View.VISIBLE);
	      meni.setVisibility(View.VISIBLE);
	      Global.zakljucaj_klik_svuda = true;
	      
	      // The slide-out keeps the menu at its final position because fill-after is set. Its end
	      // handler hides the menu, releases the click lock, resets back_flag to 0, and then acts
	      // on the reload or main_menu flag.
	      Animation slide_out = AnimationUtils.loadAnimation(this, R.anim.izlaz_sleva);
            slide_out.setFillAfter(true);
            slide_out.setFillEnabled(true);
            slide_out.setAnimationListener(new Animation.AnimationListener() {
	            @Override
	            public void onAnimationStart(Animation animation) {
	                 // The dark overlay is hidden as soon as the menu starts sliding out, not when
	                 // the slide ends.
	                 dark_lay.setVisibility(View.INVISIBLE);
	            }
	            @Override
	            public void onAnimationRepeat(Animation animation) {
	            }
	            @Override
	            public void onAnimationEnd(Animation animation) {
	           	 
	            	Global.zakljucaj_klik_svuda = false;
	                Global.back_flag = 0;
	                
	                meni.setVisibility(View.INVISIBLE);
	                
		              // reload is checked before main_menu. Each flag is cleared before it is
		              // acted on, so a later plain close does not repeat the restart or the exit.
		              if (reload) {
		                reload = false;
		                Intent intent = getIntent();
		                
		                finish();
		                startActivity(intent);
		              } else if (main_menu) {
		                main_menu = false;
		                finish();
		              }
	         }              
            });
            // This animation sets back_flag to 1 when it starts, so a second back press takes the
            // else branch and slides the menu out.
            Animation slide_in = AnimationUtils.loadAnimation(this, R.anim.slide_in);
            slide_in.setFillAfter(true);
            slide_in.setAnimationListener(new Animation.AnimationListener() {
              @Override
              public void onAnimationStart(Animation animation) {
                Global.back_flag = 1;
              }
              @Override
              public void onAnimationRepeat(Animation animation) {
              }
              @Override
              public void onAnimationEnd(Animation animation) {
             }              
          });
            // back_flag is 0 here only when the menu is closed. In that case it slides in and its
            // buttons get their listeners.
            if(Global.back_flag == 0){  
            	if(Global.sound){
  	        	  Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.SKLOPI),
  	                      Home.leftVolume, Home.rightVolume, Home.priority, 0, 1f);
            	}
            	meni.startAnimation(slide_in);
          	  // The listeners are attached again each time the menu opens. setOnClickListener
          	  // replaces the previous listener, so clicks never run twice.
          	  music.setOnClickListener(new View.OnClickListener() {
                  public void onClick(View v) {
                	  
                	  if(Global.music){ 
                    	  music.setImageResource(R.drawable.music_off);
                    	  // The icon and the player are switched before Global.music flips, so the
                    	  // test above reads the old state.
                    	  Home.mediaPlayer.pause();
                	  }
                      else{
                    	  music.setImageResource(R.drawable.music);
                    	  Home.mediaPlayer.start();
                      }
                	  Global.music = !Global.music;	
                  }
              });
          	 sound.setOnClickListener(new View.OnClickListener() {
                  public void onClick(View v) {
                	  
                	  // The sound button changes only the icon and the flag. Each click sound in
                	  // this class checks Global.sound before it plays.
                	  if(Global.sound){ 
                		  sound.setImageResource(R.drawable.sound_off);
                	  }
                      else{
                    	  sound.setImageResource(R.drawable.sound);
                      }
                	  Global.sound = !Global.sound; 
                      
                  }
              });
          	 return_menu.setOnClickListener(new View.OnClickListener() {
                  public void onClick(View v) {
                	  
                	  if(Global.sound){
                	  Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.KLIK),
                              Home.leftVolume, Home.rightVolume, Home.priority, 0, 1f);
                	  }
                      
                      meni.startAnimation(slide_out);
                	  // main_menu is set after the animation starts, but onAnimationEnd runs on a
                	  // later frame of the same thread, so it sees the flag set.
                	  main_menu = true;
                	  Global.level_on = true;
                	  
                	  Global.multi_sing_on = false;
                      
                  }
              });
          	 
          	 reload_game.setOnClickListener(new View.OnClickListener() {
                 public void onClick(View v) {
                   
               	if(Global.sound){
               	  Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.KLIK),
                             Home.leftVolume, Home.rightVolume, Home.priority, 0, 1f);
               	}
                     
                     meni.startAnimation(slide_out);
               	  // reload makes the slide-out's end handler finish this instance and relaunch the
               	  // same intent.
               	  reload = true;
               	  
                 }
             });
          	 continue_game.setOnClickListener(new View.OnClickListener() {
                 public void onClick(View v) {
                     
                 	 if(Global.sound){
                 		Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.KLIK),
                                Home.leftVolume, Home.rightVolume, Home.priority, 0, 1f);
                 	 }
                     
                     // Neither flag is set, so the slide-out only closes the menu and the round
                     // goes on.
                     meni.startAnimation(slide_out);
                 }
             });
                
              }else{
            	  
            	  // The menu is already in, or sliding in, so this press closes it with a
            	  // different sound.
            	  if(Global.sound){
            	  Home.mSoundPool.play(Home.mSoundPoolMap.get(Home.RASKLOPI),
                          Home.leftVolume, Home.rightVolume, Home.priority, 0, 1f);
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
	  public void onResume(){
		  
		  super.onResume();
		  // Music restarts here only if the setting is on and the player is not already playing,
		  // for example after onStop paused it.
		  if(!Home.mediaPlayer.isPlaying() && Global.music){
			  Home.mediaPlayer.start();
		  }
	  }

	  @Override
	  protected void onPause() {
	    super.onPause();
	    
	  }
	  @Override
	  public void onStop() {
	    super.onStop();
	    
	    // When the activity is only going to the background, the music is paused. When it is
	    // finishing, the music keeps playing into the next screen and only this round's Handler
	    // queue is cleared.
	    if(!isFinishing()){
	    	  Home.mediaPlayer.pause();
	      }else{
	      	hand.removeCallbacksAndMessages(null);
	      }
	  }
	  
	  @Override
	  public void onDestroy(){
	
		  super.onDestroy();
		  // This only asks the runtime to collect garbage after the activity is torn down; when or
		  // whether it runs is up to the VM.
		  System.gc();
	  }
	  @Override
	  public void onWindowFocusChanged(boolean hasFocus) {
			super.onWindowFocusChanged(hasFocus);
			Log.d("STATUS PROZORA GAMEEE", "onFocusChanged screen state : "
					+ String.valueOf(hasWindowFocus()));
			// Each time the window gains focus, Global.ZakljucajPrvu is set for 1.5 s. onTick does
			// nothing; onFinish clears the flag. Every focus gain starts its own timer. If focus
			// comes at 0 s and again at 1.0 s, the first timer clears the flag at 1.5 s, not 2.5
			// s.
			if (hasFocus) {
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
