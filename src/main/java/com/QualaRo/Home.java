/*
 * Runs the main menu of a memory card game. onCreate sets up looping background music and a
 * SoundPool of menu effects, scales the menu icons from assets to the screen, builds shuffled
 * lists of card image names, loads reusable slide animations and wires the click handlers. The
 * menu moves between panels: play button, single/multi choice, level selector, options and score
 * table. The handlers track which panel is current in prethodni, Global.level_on and
 * Global.multi_sing_on, and animation end listeners hide a panel once it has slid out. The level
 * tiles go to this activity's own onClick, which starts a game with a card list and count, while
 * the lifecycle methods pause, resume and release the music and refresh the sound and music icons.
 */
package com.QualaRo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cms.CmsWorker;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

/**
 * Registered as the click listener only for the five level tiles. Every other button gets its own
 * anonymous listener inside onCreate.
 */
public class Home extends Activity implements OnClickListener
{
	/**
	 * Each animation is loaded once in onCreate and reused by several handlers. An Animation holds
	 * a single listener, so a handler that reuses izlaz_gore, izlaz_dole, na_levo_izlaz or
	 * na_desno_izlaz sets the listener it needs before it starts the animation.
	 */
	Animation zoom_dugme,sleva,sdesna,izlaz_gore,izlaz_dole,izlaz_gore_options,izlaz_dole_options,izlaz_gore_score,izlaz_dole_score,ulaz_odozgo_score,ulaz_odozdo,ulaz_odozgo,ulaz_odozdo_options,ulaz_odozgo_options,na_levo_izlaz,na_desno_izlaz,let1,let2,let3,let4,let5;
	// The listeners with which izlaz_dole and izlaz_gore hide the level selector.
	AnimationListener sakrij_nivoe_dole,sakrij_nivoe_gore;
	private ComponentName RemoteControlReceiver;
	
	DisplayMetrics metrics;
	/**
	 * Scratch bitmap reused for every icon. After each decode and scale it holds the last image
	 * that was set on a view.
	 */
	public Bitmap bmpTemp;
	InputStream istr;
	AssetManager assetManager;
	/**
	 * Static, so one player is shared across Home instances and can outlive the activity that
	 * created it.
	 */
	public static MediaPlayer mediaPlayer;
	public ImageView apps,pile;
	public ImageView majmun;
	/**
	 * True while the options panel is open. The score handler checks it so it can slide options
	 * out before it shows the table.
	 */
	boolean options_on=false;
	/**
	 * True while the score table is open. The settings handler checks it so it can slide the table
	 * out first.
	 */
	boolean score_on=false;
	boolean pile_mark = false;
	boolean reverse;
	int more_apps_mark;
	/**
	 * Stays false until the play button is pressed. While false, the settings and score buttons
	 * make no click sound.
	 */
	boolean zvuk_za_dugmice = false;
	/**
	 * Filled by LoadPreferences from the HIGH* keys; a missing key gives 0.
	 */
	int Highscore2x3,Highscore3x4,Highscore6x4,Highscore7x4,Highscore8x4;
	float scaleDens;
	/**
	 * Index into pozadine, 0 to 6, wrapping at both ends. It starts at 0 on every creation and is
	 * not read back from preferences.
	 */
	int redni_br_pozadine=0;
	/**
	 * Index into pozadine_kartica, 0 to 4, wrapping at both ends. It also starts at 0 on every
	 * creation.
	 */
	int redni_br_pozadine_kartice=0;
	/**
	 * Empty until play is pressed, then "singlemulti" or "level". The settings, save and
	 * score-back handlers read it to decide which panel to bring back.
	 */
	String prethodni = "";
	/**
	 * Drawable base names. Saving stores the background as "game_" plus the name and the card back
	 * as the name plus ".png".
	 */
	final String [] pozadine={"bg_1","bg_2","bg_3","bg_4","bg_5","bg_6","bg_7"};
	final String [] pozadine_kartica= {"bg_card_1","bg_card_2","bg_card_3","bg_card_4","bg_card_5"};
	/**
	 * Card lists for the 3x2, 4x3, 6x4 and 8x4 (niz_slicica) and 7x4 boards. Each is a prefix of
	 * the master array in onCreate, so it holds only whole pairs.
	 */
	ArrayList<String> niz_slicica6;
	ArrayList<String> niz_slicica12;
	ArrayList<String> niz_slicica24;
	ArrayList<String> niz_slicica;
	ArrayList<String> niz_slicica28;
	Dialog dialog;
	/*non constants*/
	public static float streamVolume;
	
	/**
	 * Keys into mSoundPoolMap for each menu and game sound. They are arbitrary distinct ints, not
	 * resource IDs.
	 */
	public static final int SKLOPI =111;
	public static final int RASKLOPI =112;
	public static final int POGRESNO =113;
	public static final int KLIK =114;
	public static final int TACNO =115;
	public static final int OKRENI =116;
	public static final int FINISH_HIGH =117;
	public static final int FINISH =118;
	public static SoundPool mSoundPool;
	/**
	 * Maps the int keys above to the sound IDs that SoundPool.load returned; play needs those IDs.
	 */
	public static HashMap<Integer , Integer> mSoundPoolMap;
	public static AudioManager  mAudioManager;
	/**
	 * Playback gains for every effect, computed once in onCreate as the current over the maximum
	 * music-stream volume.
	 */
	public static float leftVolume, rightVolume,normal_playback_rate = 1f;
	public static int priority = 1;
	ImageView table3x2,table4x3,table6x4,table7x4,table8x4;
	public static float curVolume;	
	public static float maxVolume;
	public static ImageView music;
	public static ImageView sound;
	public CmsWorker cms;
	/**
	 * Result of isOnline at creation. It decides whether the more-apps icon gets its image and
	 * animation.
	 */
	public boolean online = false; 
	  
	private static final long GET_DATA_INTERVAL = 550; 
	private static final long GET_DATA_INTERVAL1 = 50; 
	private AnimationDrawable ad, ad1; 
	AudioManager.OnAudioFocusChangeListener afChangeListener;


	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds audio, icons, card lists, animations and every menu handler in a single pass.
        // Handlers capture the final local views declared here, which is why most views are locals
        // and not fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        // These flags live in Global and survive between activities. igra=false lets a tile start
        // a game, and nastavi=false lets onPause pause the music.
        Global.counter=0;
        Global.igra=false;
        Global.nastavi = false;
		// isOnline blocks this thread until its network check returns. Each of the check's two
		// timeouts is 500 ms.
		online = isOnline(this); 
	  
        mAudioManager = (AudioManager)getApplicationContext().getSystemService(AUDIO_SERVICE);
		// The player is static; the one an earlier menu made is released before it is replaced.
		if(mediaPlayer != null) mediaPlayer.release();
		mediaPlayer = MediaPlayer.create(Home.this,R.raw.memory_music);
		// Looping makes the track restart on its own; only pause or release stop it.
		mediaPlayer.setLooping(true);
		
		// Music starts 2.5 s after creation if it is on and the menu is not closing; the ticks do
		// nothing. The player loops until paused or released.
		CountDownTimer cd = new CountDownTimer(2500, 1000) {
			public void onTick(long millisUntilFinished){
			}				
			public void onFinish(){
				if(Global.music && !isFinishing()) mediaPlayer.start();				
			}
		};
		cd.start();
		
		// Keeps the screen from dimming while the menu is shown.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Copies the saved background and card back into Global before any game can start.
		LoadPreferences1(); 

        final Context context = this.getBaseContext();
        scaleDens = this.getResources().getDisplayMetrics().density;
		metrics = new DisplayMetrics();
		more_apps_mark = 0;
		reverse = false;
		// Fills metrics with the screen's pixel size and dpi. The icon sizes and the score-table
		// screen test both read it.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// One stream, so at most one effect sounds at a time.
		mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		mSoundPoolMap = new HashMap<Integer, Integer>();
		curVolume= mAudioManager.getStreamVolume( AudioManager.STREAM_MUSIC);
		maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Lets the hardware volume keys change the music stream while this activity has focus.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Example: a current volume of 6 on a scale of 15 gives 0.4 for both channels. The value
		// is not updated if the user changes volume later.
		leftVolume=curVolume/maxVolume;
		rightVolume = curVolume/maxVolume;
		mSoundPoolMap.put(KLIK,mSoundPool.load(this, R.raw.klik, 1));
        mSoundPoolMap.put(SKLOPI,mSoundPool.load(this,R.raw.sklapanje_menija, 1));
        mSoundPoolMap.put(RASKLOPI,mSoundPool.load(this,R.raw.rasklapanje_menija, 1));
        mSoundPoolMap.put(TACNO,mSoundPool.load(this,R.raw.tachan_odgovor, 1));
        mSoundPoolMap.put(POGRESNO,mSoundPool.load(this,R.raw.netachan_odgovor, 1));
        mSoundPoolMap.put(OKRENI,mSoundPool.load(this,R.raw.okretanje_karte, 1));
        mSoundPoolMap.put(FINISH_HIGH,mSoundPool.load(this,R.raw.kraj_nivoa_hi_score, 1));	
        mSoundPoolMap.put(FINISH,mSoundPool.load(this,R.raw.kraj_nivoa, 1));	
		// The exit dialog is built once here and reused. onBackPressed wires its yes and no
		// buttons each time it shows the dialog.
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setContentView(R.layout.custom_dialog);
		
		
        sound = (ImageView) findViewById(R.id.sound);
        music = (ImageView) findViewById(R.id.music);
        final ImageView settings = (ImageView) findViewById(R.id.options);
        final ImageView score = (ImageView) findViewById(R.id.score);
        final ImageView logo = (ImageView) findViewById(R.id.logo);
        final ImageView play_btn = (ImageView) findViewById(R.id.play_btn);
        final ImageView light = (ImageView) findViewById(R.id.light);
        final ImageView play = (ImageView) findViewById(R.id.play);
        apps = (ImageView) findViewById(R.id.apps);

        pile = (ImageView) findViewById(R.id.pile);
        final ImageView ovca = (ImageView) findViewById(R.id.ovca);
        final RelativeLayout RootView = (RelativeLayout) findViewById(R.id.RootView);
        majmun = (ImageView) findViewById(R.id.majmun);
        final ImageView single = (ImageView) findViewById(R.id.single_game);
        final ImageView multi = (ImageView) findViewById(R.id.multi_game);
        final ImageView top_select = (ImageView) findViewById(R.id.top_level);
        final LinearLayout bottom_select = (LinearLayout) findViewById(R.id.bottom_level);
        final LinearLayout prvi_red = (LinearLayout) findViewById(R.id.prvi_red);
        final LinearLayout drugi_red = (LinearLayout) findViewById(R.id.drugi_red);
        final ImageView back_to_single_multi = (ImageView) findViewById(R.id.back_single_multi);
		final ImageView top_scoretable = (ImageView) findViewById(R.id.top_scoretable);
		final LinearLayout bottom_scoretable = (LinearLayout) findViewById(R.id.bottom_scoretable);
		 final ImageView top_options = (ImageView) findViewById(R.id.top_options);
	      final LinearLayout bottom_options = (LinearLayout) findViewById(R.id.bottom_options);
	      final ImageView score_back = (ImageView) findViewById(R.id.score_back);
	      final ImageView settings_back = (ImageView) findViewById(R.id.cancel);
	      final LinearLayout select_option = (LinearLayout) findViewById(R.id.select_option);
	      final LinearLayout save_cancel = (LinearLayout) findViewById(R.id.save_cancel);
	      final ImageView bg_next = (ImageView) findViewById(R.id.desno_bg);
	      final ImageView bg_prev = (ImageView) findViewById(R.id.levo_bg);
	      final ImageView bg_image = (ImageView) findViewById(R.id.choose_bg);
	      final ImageView card_next = (ImageView) findViewById(R.id.desno_card);
	      final ImageView card_prev = (ImageView) findViewById(R.id.levo_card);
	      final ImageView card_image = (ImageView) findViewById(R.id.choose_card);
	      final ImageView settings_save = (ImageView) findViewById(R.id.save);
	      
	      
	      // The five tiles send clicks to this activity's onClick, where a switch on the view ID
	      // picks the level.
	      table3x2 = (ImageView) findViewById(R.id.table3x2);
	      table4x3 = (ImageView) findViewById(R.id.table4x3);
	      table6x4 = (ImageView) findViewById(R.id.table6x4);
	      table7x4 = (ImageView) findViewById(R.id.table7x4);
	      table8x4 = (ImageView) findViewById(R.id.table8x4);
	      table3x2.setOnClickListener(this);
	      table4x3.setOnClickListener(this);
	      table6x4.setOnClickListener(this);
	      table7x4.setOnClickListener(this);
	      table8x4.setOnClickListener(this);
	      final TextView h3x4 = (TextView) findViewById(R.id.score4x3);
	      final TextView h6x4 = (TextView) findViewById(R.id.score6x4);
	      final TextView h7x4 = (TextView) findViewById(R.id.score7x4);
	      final TextView h8x4 = (TextView) findViewById(R.id.score8x4);
	      
	     
	      // Created once with the root layout. The more-apps button, the exit dialog and onStop
	      // call into it, each only if it is not null.
	      cms = new CmsWorker(this, RootView, null, null, 2, 0);
	      
	      final Typeface myFont = Typeface.createFromAsset(getAssets(), "KOMIKAX.ttf");
	      
	      niz_slicica = new ArrayList<String>();
	      niz_slicica28 = new ArrayList<String>();
	      niz_slicica24 = new ArrayList<String>();
	      niz_slicica12 = new ArrayList<String>();
	      niz_slicica6 = new ArrayList<String>();
	      
	      
	      // The names come in pairs arranged so that the first 6, 12, 24, 28 and 32 entries each
	      // hold whole pairs. The 6-card prefix, for instance, is cards 1, 2, 1, 3, 2, 3.
	      // Reordering this array could leave a card in a prefix without its match.
	      String niz[] = {
				   "front_card_1.png","front_card_2.png","front_card_1.png",
				   "front_card_3.png","front_card_2.png","front_card_3.png",
				   "front_card_4.png","front_card_4.png","front_card_5.png",
				   "front_card_5.png","front_card_6.png","front_card_6.png",
				   "front_card_7.png","front_card_7.png","front_card_8.png",
				   "front_card_8.png","front_card_9.png","front_card_9.png",
				   "front_card_10.png","front_card_10.png","front_card_11.png",
				   "front_card_11.png","front_card_12.png","front_card_12.png",
				   "front_card_13.png","front_card_13.png","front_card_14.png",
				   "front_card_14.png","front_card_15.png","front_card_15.png",
				   "front_card_16.png","front_card_16.png"   };
	      
	      // The full 32-card list is shuffled here and shuffled again before each multiplayer or
	      // 8x4 game.
	      for(int i=0;i<32;i++) niz_slicica.add( i,niz[i] );
	   
	      Collections.shuffle(niz_slicica);
	      
	      // Copies each prefix first and then shuffles it, so every board draws only from its own
	      // pairs.
	      for(int i=0;i<28;i++) niz_slicica28.add( i,niz[i] );
	      Collections.shuffle(niz_slicica28);
	      for(int i=0;i<24;i++) niz_slicica24.add( i,niz[i] );
	      Collections.shuffle(niz_slicica24);
	      for(int i=0;i<12;i++) niz_slicica12.add( i,niz[i] );
	      Collections.shuffle(niz_slicica12);
	      // The 6-card tutorial list is not shuffled, so the tutorial always gets the fixed order
	      // above.
	      for(int i=0;i<6;i++) niz_slicica6.add( i,niz[i] );
         double screenSize = Math.sqrt((metrics.widthPixels*metrics.widthPixels+metrics.heightPixels*metrics.heightPixels))/ metrics.densityDpi;
         	      
		// zoom_dugme is shared by the score, options, sound and music buttons when play is
		// pressed.
		zoom_dugme = AnimationUtils.loadAnimation(this, R.anim.zoom_in_finish);
		
		sleva = AnimationUtils.loadAnimation(this, R.anim.ulaz_sleva);
		// Fill-after keeps a view at the animation's end position, so panels stay off screen after
		// an exit animation.
		sleva.setFillAfter(true);
		sleva.setFillEnabled(true);
		
		
		sdesna = AnimationUtils.loadAnimation(this, R.anim.ulaz_sdesna);
		sdesna.setFillAfter(true);
		sdesna.setFillEnabled(true);
		
		izlaz_gore = AnimationUtils.loadAnimation(this, R.anim.izlaz_gore);
		izlaz_gore.setFillAfter(true);
		izlaz_gore.setFillEnabled(true);
		let1 = AnimationUtils.loadAnimation(this, R.anim.let1);
		let1.setFillAfter(true);
		let1.setFillEnabled(true);
		
		
		let2 = AnimationUtils.loadAnimation(this, R.anim.let2);
		let2.setFillAfter(true);
		let2.setFillEnabled(true);
		
		
		let3 = AnimationUtils.loadAnimation(this, R.anim.let3);
		let3.setFillAfter(true);
		let3.setFillEnabled(true);
		
		let4 = AnimationUtils.loadAnimation(this, R.anim.let4);
		let4.setFillAfter(true);
		let4.setFillEnabled(true);
		
		let5 = AnimationUtils.loadAnimation(this, R.anim.let5);
		let5.setFillAfter(true);
		let5.setFillEnabled(true);
		izlaz_dole = AnimationUtils.loadAnimation(this, R.anim.izlaz_dole);
		izlaz_dole.setFillAfter(true);
		izlaz_dole.setFillEnabled(true);
		
		// Separate instances from izlaz_gore and izlaz_dole, so their fixed listeners that hide
		// options and score never collide with the level-selector listeners.
		izlaz_gore_options = AnimationUtils.loadAnimation(this, R.anim.izlaz_gore);
		izlaz_gore_options.setFillAfter(true);
		izlaz_gore_options.setFillEnabled(true);
		
		
		izlaz_dole_options = AnimationUtils.loadAnimation(this, R.anim.izlaz_dole);
		izlaz_dole_options.setFillAfter(true);
		izlaz_dole_options.setFillEnabled(true);
		
		izlaz_gore_score = AnimationUtils.loadAnimation(this, R.anim.izlaz_gore);
		izlaz_gore_score.setFillAfter(true);
		izlaz_gore_score.setFillEnabled(true);
		izlaz_dole_score = AnimationUtils.loadAnimation(this, R.anim.izlaz_dole);
		izlaz_dole_score.setFillAfter(true);
		izlaz_dole_score.setFillEnabled(true);
		
		
		//ulaz
		
		ulaz_odozgo = AnimationUtils.loadAnimation(this, R.anim.ulaz_odozgo);
		ulaz_odozgo.setFillAfter(true);
		ulaz_odozgo.setFillEnabled(true);
		
		ulaz_odozdo = AnimationUtils.loadAnimation(this, R.anim.ulaz_odozdo);
		ulaz_odozdo.setFillAfter(true);
		ulaz_odozdo.setFillEnabled(true);
		
		ulaz_odozgo_score = AnimationUtils.loadAnimation(this, R.anim.ulaz_odozgo_score);
		ulaz_odozgo_score.setFillAfter(true);
		ulaz_odozgo_score.setFillEnabled(true);
		
		ulaz_odozgo_options = AnimationUtils.loadAnimation(this, R.anim.ulaz_odozgo_options);
		ulaz_odozgo_options.setFillAfter(true);
		ulaz_odozgo_options.setFillEnabled(true);
		
		ulaz_odozdo_options = AnimationUtils.loadAnimation(this, R.anim.ulaz_odozdo);
		ulaz_odozdo_options.setFillAfter(true);
		ulaz_odozdo_options.setFillEnabled(true);
	
		
		
		// These two get fill-after and listeners only when the single, settings or score handlers
		// run.
		na_levo_izlaz = AnimationUtils.loadAnimation(this, R.anim.izlaz_sleva);
		na_desno_izlaz = AnimationUtils.loadAnimation(this, R.anim.izlaz_sdesna);
		
		// The assignment inside the call also stores the listener in the field, so later handlers
		// can put it back on izlaz_dole. It hides the lower selector and both tile rows and makes
		// the rows unclickable.
		izlaz_dole.setAnimationListener(sakrij_nivoe_dole = new AnimationListener() {       
		    
		     public void onAnimationEnd(Animation arg0) {
		           
		    	 bottom_select.setVisibility(View.INVISIBLE);
		    	 prvi_red.setVisibility(View.INVISIBLE);
		    	 drugi_red.setVisibility(View.INVISIBLE);
		    	 prvi_red.setClickable(false);
			     drugi_red.setClickable(false);
		     }

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		// Hides the top of the level selector once it has slid up.
		izlaz_gore.setAnimationListener(sakrij_nivoe_gore = new AnimationListener() {       
		    
		     public void onAnimationEnd(Animation arg0) {
		    	 top_select.setVisibility(View.INVISIBLE);
		     }

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		// Ends the options exit by hiding the lower options panel and its two rows, and by making
		// those rows unclickable.
		izlaz_dole_options.setAnimationListener(new AnimationListener() {       
		    
		     public void onAnimationEnd(Animation arg0) {
		           
		    	 bottom_options.setVisibility(View.INVISIBLE);
		    	 save_cancel.setVisibility(View.INVISIBLE);
		    	 select_option.setVisibility(View.INVISIBLE);
		    	 save_cancel.setClickable(false);
			     select_option.setClickable(false);
		     }

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		izlaz_gore_options.setAnimationListener(new AnimationListener() {       
		    
		     public void onAnimationEnd(Animation arg0) {
		           
		    	 top_options.setVisibility(View.INVISIBLE);
		     }

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		izlaz_dole_score.setAnimationListener(new AnimationListener() {       
		    
		     public void onAnimationEnd(Animation arg0) {
		           
		    	 bottom_scoretable.setVisibility(View.INVISIBLE);
		    	 score_back.setVisibility(View.INVISIBLE);
		     }

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		// Besides the top of the score table, this also hides the options lower panel and its rows
		// when the score table finishes leaving.
		izlaz_gore_score.setAnimationListener(new AnimationListener() {       
		    
		     public void onAnimationEnd(Animation arg0) {
		           
		    	 top_scoretable.setVisibility(View.INVISIBLE);
		    	 bottom_options.setVisibility(View.INVISIBLE);
		    	 save_cancel.setVisibility(View.INVISIBLE);
		    	 select_option.setVisibility(View.INVISIBLE);
		     }

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
	
      	/*	Ovde slike pravimo novo
        	
		    SVaka slika mora imati i h i w 
		    na kraju stavlja u bmpTemp i dodeljuje slici 
		  */
		
		//zvuk dugme
    	int w = (int)((scaleDens * 10) + 0.5f);
    	// Menu icon size: a sixth of screen height. For example, 1920 px tall gives 320.
    	int h=metrics.heightPixels/6;


    	assetManager = getAssets();
    	bmpTemp = null;
    	
     	try {
		 	// Each icon follows the same steps: open the asset, decode it, close the stream, then
		 	// scale uniformly so the width equals the target.
		 	istr = assetManager.open("sound.png");
		    bmpTemp = BitmapFactory.decodeStream(istr,null,null);
		    istr.close();
		    // calculateScale divides target by source width. A 160 px wide icon with h=320 gives a
		    // ratio of 2.0, and the height doubles too.
		    float ratio= calculateScale(bmpTemp.getWidth(),bmpTemp.getHeight(),h,h);
		    Matrix matrix = new Matrix();
		    matrix.postScale(ratio, ratio);
		    // Produces a new scaled bitmap. The filter flag smooths the result when it is
		    // enlarged.
		    bmpTemp= Bitmap.createBitmap(bmpTemp, 0,0,bmpTemp.getWidth(),bmpTemp.getHeight(),matrix,true);
	     	sound.setImageBitmap(bmpTemp);		
     	} catch (IOException e) {
		    	 e.printStackTrace();
	    }
    	
		//music dugme
     	bmpTemp = null;
    	try {
		 	istr = assetManager.open("music.png");
		    bmpTemp = BitmapFactory.decodeStream(istr,null,null);
		    istr.close();
		    float ratio= calculateScale(bmpTemp.getWidth(),bmpTemp.getHeight(),h,h);
		    Matrix matrix = new Matrix();
		    matrix.postScale(ratio, ratio);
		    bmpTemp= Bitmap.createBitmap(bmpTemp, 0,0,bmpTemp.getWidth(),bmpTemp.getHeight(),matrix,true);
	     	music.setImageBitmap(bmpTemp);		
		} catch (IOException e) {
		    	 e.printStackTrace();
		}
		//Options dugme
    	bmpTemp=null;
    
    	try {

				istr = assetManager.open("options.png");
				bmpTemp = BitmapFactory.decodeStream(istr,null,null);
		    	istr.close();
				float ratio= calculateScale(bmpTemp.getWidth(),bmpTemp.getHeight(),h,h);
		    
		    	Matrix matrix = new Matrix();
		    	matrix.postScale(ratio, ratio);
		    	bmpTemp= Bitmap.createBitmap(bmpTemp, 0,0,bmpTemp.getWidth(),bmpTemp.getHeight(),matrix,true);
		 	
		    	settings.setImageBitmap(bmpTemp);
		
		} catch (IOException e) {
				e.printStackTrace();
		}
			    	
		//Score dugme
    	bmpTemp=null;
    	try {

				istr = assetManager.open("score.png");
				bmpTemp = BitmapFactory.decodeStream(istr,null,null);
		    	istr.close();
				float ratio= calculateScale(bmpTemp.getWidth(),bmpTemp.getHeight(),h,h);
		    
		    	Matrix matrix = new Matrix();
		    	matrix.postScale(ratio, ratio);
		    	bmpTemp= Bitmap.createBitmap(bmpTemp, 0,0,bmpTemp.getWidth(),bmpTemp.getHeight(),matrix,true);
		 	
		    	score.setImageBitmap(bmpTemp);
		
		} catch (IOException e) {
				e.printStackTrace();
		}
		//Play dugme
    	w=	metrics.widthPixels*10/100;

    	bmpTemp=null;
    	try {

				istr = assetManager.open("play_dugme.png");
				bmpTemp = BitmapFactory.decodeStream(istr,null,null);
		    	istr.close();
				float ratio= calculateScale(bmpTemp.getWidth(),bmpTemp.getHeight(),w,w);
		    
		    	Matrix matrix = new Matrix();
		    	matrix.postScale(ratio, ratio);
		    	bmpTemp= Bitmap.createBitmap(bmpTemp, 0,0,bmpTemp.getWidth(),bmpTemp.getHeight(),matrix,true);
		 	
		    	play_btn.setImageBitmap(bmpTemp);
		
		} catch (IOException e) {
				e.printStackTrace();
		}
    	     w=	(int)(650 * scaleDens + 0.5f);
    	     // The light image is scaled to a square as wide as the screen.
    	     w=	metrics.widthPixels;
    	
        	bmpTemp=null;
        	try {
    				istr = assetManager.open("light_1.png");

    				bmpTemp=BitmapFactory.decodeStream(istr,null,null);
    				BitmapFactory.Options options = new BitmapFactory.Options();
    				options.inPurgeable = true;

    		     	istr.close();

			    	// Unlike the icons, this scales to an exact w by w square, so a non-square
			    	// source would be stretched.
			    	bmpTemp = Bitmap.createScaledBitmap(bmpTemp, w, w, true);
			    
			    	light.setImageBitmap(bmpTemp );
        		     	
        		     	// One rotation pass. The listener removes the light from layout with GONE
        		     	// once the rotation ends.
        		     	Animation rotiraj = AnimationUtils.loadAnimation(this, R.anim.rotate);
    					
        				rotiraj.setFillAfter(true);
        				rotiraj.setFillEnabled(true);
        				
        				rotiraj.setAnimationListener(new AnimationListener() {       
        				    
        				     public void onAnimationEnd(Animation arg0) {
        				           
        				    	 light.setVisibility(View.GONE);
        				    	
        				     }

        					@Override
        					public void onAnimationRepeat(Animation animation) {
        					}

        					@Override
        					public void onAnimationStart(Animation animation) {
        					}
        				});
        				light.startAnimation(rotiraj);
        			
        			
        		} catch (IOException e) {
        				e.printStackTrace();
        		}
            	
        
		//	PLay animacija 
    	
      	w=	(int)(metrics.widthPixels * 0.25);
    	
    	bmpTemp=null;
    	try {
			
			// The play image is 25 percent of screen width.
			istr = assetManager.open("play.png");
			bmpTemp = BitmapFactory.decodeStream(istr,null,null);
	    	istr.close();
			float ratio= calculateScale(bmpTemp.getWidth(),bmpTemp.getHeight(),w,w);
	    
	    	Matrix matrix = new Matrix();
	    	matrix.postScale(ratio, ratio);
	    	bmpTemp= Bitmap.createBitmap(bmpTemp, 0,0,bmpTemp.getWidth(),bmpTemp.getHeight(),matrix,true);
	 	
	    	play.setImageBitmap(bmpTemp);
	    	bmpTemp=null;
				
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
      //More apps animacija 
    	
		w=	(int)(metrics.widthPixels * 0.21);
  	
  		bmpTemp=null;
  		try {
				
			istr = assetManager.open("more_apps_1.png");

			// local bitmap; the field stays null
			Bitmap bmpTemp=BitmapFactory.decodeStream(istr,null,null);
	     	istr.close();
	
			float ratio= calculateScale(bmpTemp.getWidth(),bmpTemp.getHeight(),w,w);
	    	Matrix matrix = new Matrix();
	    	matrix.postScale(ratio, ratio);
	    	bmpTemp= Bitmap.createBitmap(bmpTemp, 0,0,bmpTemp.getWidth(),bmpTemp.getHeight(),matrix,true);
	 	 // The icon gets its image only when online, so offline it keeps whatever the layout gave
	 	 // it.
	 	 if(online == true)
	    {
	    		apps.setImageBitmap(bmpTemp);
	    }
	    	
	    	Animation strech = AnimationUtils.loadAnimation(this, R.anim.shrink);
		    				
	 		strech.setFillAfter(true);
	 		strech.setFillEnabled(true);
	 				
	 		strech.setAnimationListener(new AnimationListener() {       
	 				    
	 		     public void onAnimationEnd(Animation arg0) {
	 		     }

	 			@Override
	 			public void onAnimationRepeat(Animation animation) {
	 			}

	 			@Override
	 			public void onAnimationStart(Animation animation) {
	 			}
		});
	// The shrink animation also runs only when online.
	if(online == true)
	 {
		apps.startAnimation(strech);
	   }
			
				
		} catch (IOException e) {
			e.printStackTrace();
		}

/*SINGLE PLAYER*/ 	
 
   	play_btn.setOnClickListener(
	new OnClickListener() {
			 // The first menu step: reveals the four corner buttons, moves the play artwork away
			 // and slides in the single and multi choices.
			 @Override
	         public void onClick(View v) {
			     // The listener is reset to an empty one before the same animation starts on four
			     // views.
			     zoom_dugme.setFillAfter(true);
			     zoom_dugme.setAnimationListener(new AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						
						@Override
						public void onAnimationEnd(Animation arg0) {
						}
					});
			     score.setVisibility(View.VISIBLE);
			 	 score.startAnimation(zoom_dugme);
			     settings.setVisibility(View.VISIBLE);
				 settings.startAnimation(zoom_dugme);
				 sound.setVisibility(View.VISIBLE);
			 	 sound.startAnimation(zoom_dugme);
			 	 music.setVisibility(View.VISIBLE);
			 	 music.startAnimation(zoom_dugme);
				 
				if(Global.sound)
				{
					mSoundPool.play(mSoundPoolMap.get(KLIK), leftVolume, rightVolume, priority, 0, 1f);
				}
				// Stops the light rotation and attaches the scale animation instead.
				light.clearAnimation();
				light.setAnimation(AnimationUtils.loadAnimation(Home.this, R.anim.scale_light));
				
				// From here on, the corner buttons make click sounds, and the menu counts as being
				// on the single/multi panel.
				zvuk_za_dugmice = true;
				prethodni = "singlemulti";
				Global.multi_sing_on = true;
				Global.level_on = false;
							
					// Once this slide-up ends, its listener makes both the play image and the play
					// button invisible so they take no more taps.
					Animation skloni_gore = AnimationUtils.loadAnimation(Home.this, R.anim.skloni_gore);
					skloni_gore.setFillAfter(true);
					skloni_gore.setFillEnabled(true);
			         
					skloni_gore.setAnimationListener(new AnimationListener() {       
						    
					     public void onAnimationEnd(Animation arg0) {
					           
					    	 play.setVisibility(View.INVISIBLE);
					    	 play_btn.setVisibility(View.INVISIBLE);
					     }

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationStart(Animation animation) {
						}
					});
							
					play.startAnimation(skloni_gore);
					
					Animation smanji = AnimationUtils.loadAnimation(Home.this, R.anim.scale_light);
					smanji.setFillAfter(true);
					smanji.setFillEnabled(true);
					smanji.setAnimationListener(new AnimationListener() {       
						    
					     public void onAnimationEnd(Animation arg0) {
					     }

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationStart(Animation animation) {
						}
					});
							
					majmun.startAnimation(smanji);
                		
                    // Selector drawables give the buttons their pressed and normal states.
                    single.setBackgroundResource(R.drawable.single_selector);
					multi.setBackgroundResource(R.drawable.multi_selector);
			         
					// Each button becomes clickable when its entry animation starts, not when it
					// ends.
					sleva.setAnimationListener(new AnimationListener() {       
						    
					     public void onAnimationEnd(Animation arg0) {
					     }

						@Override
						public void onAnimationRepeat(Animation animation) {}

						@Override
						public void onAnimationStart(Animation animation) {
							single.setClickable(true);
						}
					});
					
					sdesna.setAnimationListener(new AnimationListener() {       
						    
					     public void onAnimationEnd(Animation arg0) {
					     }

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationStart(Animation animation) {
							multi.setClickable(true);
							
						}
					});
					
					single.startAnimation(sleva);
					multi.startAnimation(sdesna);
				}
     	});  
   	
/*LEVELS*/  
   	
    single.setOnClickListener(new OnClickListener() {
     // Moves from the single/multi choice to the level selector. Both choices slide out sideways
     // while the selector enters from the top and bottom.
     @Override
     public void onClick(View v) {
    	 
    	 if(Global.sound)
		 {
			mSoundPool.play(mSoundPoolMap.get(SKLOPI), leftVolume, rightVolume, priority, 0, 1f);						
		 }
         // Marks the level selector as the current panel, so settings, score and their back
         // buttons return here.
         Global.multiplayer = false;
         Global.multi_sing_on = false;
		 Global.level_on = true;
    	 prethodni = "level";
		
         
         na_levo_izlaz.setFillAfter(true);
    		na_levo_izlaz.setFillEnabled(true);
    		
    		
    		// Hides single after it slides left. The settings and score handlers later replace
    		// this with a version that also makes it unclickable.
    		na_levo_izlaz.setAnimationListener(new AnimationListener() {       
    		    
    		     public void onAnimationEnd(Animation arg0) {
    		           
    		    	 single.setVisibility(View.INVISIBLE);
    		     }

    			@Override
    			public void onAnimationRepeat(Animation animation) {
    			}

    			@Override
    			public void onAnimationStart(Animation animation) {
    			}
    		});
    		
    		na_desno_izlaz.setFillAfter(true);
    		na_desno_izlaz.setFillEnabled(true);
    		
    		na_desno_izlaz.setAnimationListener(new AnimationListener() {       
    		    
    		     public void onAnimationEnd(Animation arg0) {
    		           
    		    	 multi.setVisibility(View.INVISIBLE);
    		    	 multi.setClickable(false);
    		     }

    			@Override
    			public void onAnimationRepeat(Animation animation) {
    			}

    			@Override
    			public void onAnimationStart(Animation animation) {
    			}
    		});
    		
    		// This listener stays on ulaz_odozgo. From now on, any later entry of the selector
    		// top, such as returning from options or scores, ends with single hidden and
    		// unclickable.
    		ulaz_odozgo.setAnimationListener(new AnimationListener() {       
    		    
    		     public void onAnimationEnd(Animation arg0) {
    		           
    		    	 single.setVisibility(View.INVISIBLE);
    		    	 single.setClickable(false);
    		     }

    			@Override
    			public void onAnimationRepeat(Animation animation) {
    			}

    			@Override
    			public void onAnimationStart(Animation animation) {
    			}
    		});
    		
    		// ulaz_odozdo is also used for the lower score table, so opening scores after this
    		// point also ends with multi hidden and unclickable.
    		ulaz_odozdo.setAnimationListener(new AnimationListener() {       
    		    
    		     public void onAnimationEnd(Animation arg0) {
    		           
    		    	 multi.setVisibility(View.INVISIBLE);
    		    	 multi.setClickable(false);
    		     }

    			@Override
    			public void onAnimationRepeat(Animation animation) {
    			}

    			@Override
    			public void onAnimationStart(Animation animation) {
    			}
    		});        
   
	         single.startAnimation(na_levo_izlaz);
	         multi.startAnimation(na_desno_izlaz);
	         
	         top_select.setBackgroundResource(R.drawable.select_level_veci);
	         bottom_select.setBackgroundResource(R.drawable.select_level_donjideo_veci);
	         
	         top_select.startAnimation(ulaz_odozgo);
	         bottom_select.startAnimation(ulaz_odozdo);
	         // The rows are shown as the selector starts to enter. sakrij_nivoe_dole hides them
	         // again when the selector leaves.
	         prvi_red.setVisibility(View.VISIBLE);
	         drugi_red.setVisibility(View.VISIBLE);
	         
     }
    });
    
/*MULTI*/   	

    multi.setOnClickListener(new OnClickListener() {
   	
		 // Starts a two-player game on all 32 cards, resetting the round to 1 and both win counts
		 // to 0.
		 @Override
	   	 public void onClick(View v) {
			if(Global.sound)
			{
				mSoundPool.play(mSoundPoolMap.get(KLIK), leftVolume, rightVolume, priority, 0, 1f);						
			}
			
		    	Global.multiplayer = true;
				Global.tutorial=false;
				// Cleared again by onResume when this menu comes back.
				Global.povratakHome = true;
			
				Global.count = 32;
				Global.Round=1;
				Global.Wins1=0;
				Global.Wins2=0;
				Global.back_flag = 0;
				Collections.shuffle(niz_slicica);
				Intent myIntent = new Intent(Home.this, Multiplayer.class);
				// The list goes as a Serializable extra, so the new activity receives its own copy
				// of the shuffled order.
				myIntent.putExtra("slicice", niz_slicica);
				startActivity(myIntent); 
	    }
   	});

    back_to_single_multi.setOnClickListener(new OnClickListener() {
    	 // Leaves the level selector and brings back the single/multi choice.
    	 @Override
	     public void onClick(View v) {
    		 
    		 if(Global.sound)
  	     	{
    			mSoundPool.play(mSoundPoolMap.get(RASKLOPI), leftVolume, rightVolume, priority, 0, 1f);						
    	     }
    		 
    		 Global.multi_sing_on=true;
			 Global.level_on = false;
		     prethodni = "singlemulti";

   			single.startAnimation(sleva);
   			multi.startAnimation(sdesna);
   			// settings_back may have given these animations listeners that hide the options panel.
   			izlaz_gore.setAnimationListener(sakrij_nivoe_gore);
   			izlaz_dole.setAnimationListener(sakrij_nivoe_dole);
   			top_select.startAnimation(izlaz_gore);
   			bottom_select.startAnimation(izlaz_dole);
         }
 	});
    

/* Sound i Music*/  	
   assetManager = getAssets();
   
// Sound Manager
    
   sound.setOnClickListener(new OnClickListener() {
		 @Override
		 public void onClick(View v) {
			 
			 // Recomputes the icon size so the toggled icon matches the one set in onCreate.
			 int w = (int)((scaleDens * 10) + 0.5f);
	         int h=metrics.heightPixels/6;

			 // Flips Global.sound and swaps in the matching icon. Every effect in this class
			 // checks that flag before playing.
			 if(Global.sound)
	         {
	        	Global.sound = false;
	        	bmpTemp = null;
	        	try {
	        		istr = assetManager.open("sound_off.png");
	        		bmpTemp = BitmapFactory.decodeStream(istr,null,null);
	        		istr.close();
					float ratio= calculateScale(bmpTemp.getWidth(),bmpTemp.getHeight(),h,h);
					Matrix matrix = new Matrix();
				    matrix.postScale(ratio, ratio);
				    bmpTemp= Bitmap.createBitmap(bmpTemp, 0,0,bmpTemp.getWidth(),bmpTemp.getHeight(),matrix,true);
				  
				    sound.setImageBitmap(bmpTemp);
				
				} catch (IOException e) {
					e.printStackTrace();
				}
	         }
	         else
	         {
	        	 bmpTemp = null;
	        	 Global.sound = true;
	        	 try {
	 				istr = assetManager.open("sound.png");
	 				bmpTemp = BitmapFactory.decodeStream(istr,null,null);
	 		    	istr.close();
	 		    	float ratio= calculateScale(bmpTemp.getWidth(),bmpTemp.getHeight(),h,h);
					Matrix matrix = new Matrix();
				    matrix.postScale(ratio, ratio);
				    bmpTemp= Bitmap.createBitmap(bmpTemp, 0,0,bmpTemp.getWidth(),bmpTemp.getHeight(),matrix,true);
				  
				    sound.setImageBitmap(bmpTemp);
	 			
	 			} catch (IOException e) {
	 					e.printStackTrace();
	 			}
	         }
	     	 
	     }
	});


   music.setOnClickListener(new OnClickListener() {
       @Override
       public void onClick(View v) {
    			
    	 int w = (int)((scaleDens * 10) + 0.5f);
	     int h=metrics.heightPixels/6;

    	  // Turning music off pauses the shared player; turning it on resumes it. Either way the
    	  // icon is swapped to match.
    	  if(Global.music)
	         {  
	        	Global.music = false;
		      	mediaPlayer.pause();
	        	  
	        	bmpTemp = null;
	        	try {
	        		istr = assetManager.open("music_off.png");
	        		bmpTemp = BitmapFactory.decodeStream(istr,null,null);
	        		istr.close();
					float ratio= calculateScale(bmpTemp.getWidth(),bmpTemp.getHeight(),h,h);
					Matrix matrix = new Matrix();
				    matrix.postScale(ratio, ratio);
				    bmpTemp= Bitmap.createBitmap(bmpTemp, 0,0,bmpTemp.getWidth(),bmpTemp.getHeight(),matrix,true);
				  
				    music.setImageBitmap(bmpTemp);
				
				} catch (IOException e) {
					e.printStackTrace();
				}
	         }
	         else
	         {
		    	 mediaPlayer.start();
		    	 Global.music = true;
	        	 bmpTemp = null;
	        	try {
	 				istr = assetManager.open("music.png");
	 				bmpTemp = BitmapFactory.decodeStream(istr,null,null);
	 		    	istr.close();
	 		    	float ratio= calculateScale(bmpTemp.getWidth(),bmpTemp.getHeight(),h,h);
					Matrix matrix = new Matrix();
	 		    	matrix.postScale(ratio, ratio);
	 		    	bmpTemp= Bitmap.createBitmap(bmpTemp, 0,0,bmpTemp.getWidth(),bmpTemp.getHeight(),matrix,true);
				  
	 		    	music.setImageBitmap(bmpTemp);
	 			
	 			} catch (IOException e) {
	 					e.printStackTrace();
	 			}
	         }
       }
    });

   settings.setOnClickListener(new OnClickListener() {
		 // Opens the options panel. Before it slides in, any open score table is closed and the
		 // current level or single/multi panel slides out.
		 @Override
	     public void onClick(View v) {
			 if(Global.sound && zvuk_za_dugmice){
				mSoundPool.play(mSoundPoolMap.get(SKLOPI), leftVolume, rightVolume, priority, 0, 1f);						
			 }  
			 // The tile rows stop taking taps while options are open.
			 prvi_red.setClickable(false);
    		 drugi_red.setClickable(false);
			 options_on = true;
   			
			 if(score_on){
				 top_scoretable.startAnimation(izlaz_gore_score);
				 bottom_scoretable.startAnimation(izlaz_dole_score);
				 score_on = false;
			 }
			 // Before play is pressed there is no panel to leave, so only options_on and the sound
			 // change.
			 if(prethodni.equalsIgnoreCase("")){}
			 else {
			 if(Global.level_on){
				 
				// Remembers the level selector so cancel or save can restore it. It is closed with
				// its own hiding listeners, which settings_back may have replaced.
				prethodni = "level";
				izlaz_dole.setAnimationListener(sakrij_nivoe_dole);
				izlaz_gore.setAnimationListener(sakrij_nivoe_gore);
					
				top_select.startAnimation(izlaz_gore);
				bottom_select.startAnimation(izlaz_dole);
				prvi_red.setClickable(false);
				drugi_red.setClickable(false);
				Global.level_on = false;
			}
			else if(Global.multi_sing_on){
			 
				prethodni = "singlemulti";
					// These replace the listeners set by the single handler with versions that
					// also make single and multi unclickable.
					na_levo_izlaz.setAnimationListener(new AnimationListener() {       
					    
					     public void onAnimationEnd(Animation arg0) {
					           
					    	 single.setVisibility(View.INVISIBLE);
					    	 single.setClickable(false);
					     }

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationStart(Animation animation) {
						}
					});
					
					na_desno_izlaz.setAnimationListener(new AnimationListener() {       
					    
					     public void onAnimationEnd(Animation arg0) {
					           
					    	 multi.setVisibility(View.INVISIBLE);
					    	 multi.setClickable(false);
					     }

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationStart(Animation animation) {
						}
					});
					single.startAnimation(na_levo_izlaz);
					multi.startAnimation(na_desno_izlaz);
					Global.multi_sing_on = false;
			 }
					// The option rows appear only after the lower panel has finished sliding in.
					ulaz_odozdo_options.setAnimationListener(new AnimationListener() {       
					    
					     public void onAnimationEnd(Animation arg0) {
					           
					    	 select_option.setVisibility(View.VISIBLE);
					    	 save_cancel.setVisibility(View.VISIBLE);
					     }

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationStart(Animation animation) {
						}
					});
					 
					top_options.setBackgroundResource(R.drawable.options_gore);
		   			top_options.startAnimation(ulaz_odozgo_options);
					
					bottom_options.setBackgroundResource(R.drawable.options_dole);
		   			bottom_options.startAnimation(ulaz_odozdo_options);
			 }
	       }
   	});

   settings_back.setOnClickListener(new OnClickListener() {
   		 // Closes options without saving and restores whichever panel prethodni names.
   		 @Override
	     public void onClick(View v) {
   			if(Global.sound){
				mSoundPool.play(mSoundPoolMap.get(RASKLOPI), leftVolume, rightVolume, priority, 0, 1f);						
			}
   			top_options.startAnimation(izlaz_gore_options);
   			bottom_options.startAnimation(izlaz_dole_options);
   			options_on = false;
   			// "level" brings the level selector back in, with both tile rows visible.
   			if(prethodni.equalsIgnoreCase("level"))
			{
				Global.multi_sing_on = false;
				Global.level_on = true;
				top_select.setBackgroundResource(R.drawable.select_level_veci);
				bottom_select.setBackgroundResource(R.drawable.select_level_donjideo_veci);
				prvi_red.setVisibility(View.VISIBLE);
				drugi_red.setVisibility(View.VISIBLE);
				top_select.startAnimation(ulaz_odozgo);
				bottom_select.startAnimation(ulaz_odozdo);
			}else if(prethodni.equalsIgnoreCase("singlemulti"))
			{
				Global.multi_sing_on = true;
				Global.level_on = false;
				// From here on, izlaz_gore and izlaz_dole hide the options panel, not the level
				// selector. The settings, score and back_to_single_multi handlers reattach the
				// selector listeners before they reuse these animations.
				izlaz_gore.setAnimationListener(new AnimationListener() {       
				    	
				     public void onAnimationEnd(Animation arg0) {
				           
				    	 top_options.setVisibility(View.INVISIBLE);
				     }

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationStart(Animation animation) {
					}
				});
				izlaz_dole.setAnimationListener(new AnimationListener() {       
					    
				     public void onAnimationEnd(Animation arg0) {
				           
				    	 bottom_options.setVisibility(View.INVISIBLE);
				    	 select_option.setVisibility(View.INVISIBLE);
				    	 save_cancel.setVisibility(View.INVISIBLE);
				    	 select_option.setClickable(false);
					     save_cancel.setClickable(false);
				     }

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationStart(Animation animation) {
					}
				});
					
				// single and multi slide back in while the options halves slide out through the
				// reused izlaz animations.
				single.startAnimation(sleva);
				multi.startAnimation(sdesna);
				top_options.startAnimation(izlaz_gore);
				bottom_options.startAnimation(izlaz_dole);
			}
	       }
   	});
   	
/*CHOOSE BACKGROUND*/

   	bg_next.setOnClickListener(new OnClickListener() {
   		 // Steps forward through the seven backgrounds, wrapping from index 6 back to 0.
   		 @Override
	     public void onClick(View v) {
   			if(Global.sound){
				mSoundPool.play(mSoundPoolMap.get(KLIK), leftVolume, rightVolume, priority, 0, 1f);						
			}  
   			if(redni_br_pozadine<6){
   				
   				redni_br_pozadine=redni_br_pozadine+1;
   			}else{
   				
   				redni_br_pozadine=0;
   			}   		 
   			// Finds the drawable by name at runtime. For example, index 3 resolves to "bg_4".
   			bg_image.setImageResource(context.getResources().getIdentifier(pozadine[redni_br_pozadine], "drawable", getPackageName()));
    	}
   	});
   	
   	bg_prev.setOnClickListener(new OnClickListener() {
   		 // Steps backward through the backgrounds, wrapping from 0 to 6.
   		 @Override
	     public void onClick(View v){
   			if(Global.sound){
				mSoundPool.play(mSoundPoolMap.get(KLIK), leftVolume, rightVolume, priority, 0, 1f);						
			}  
   			if(redni_br_pozadine==0){
   				redni_br_pozadine =6;
    			}else{
   				redni_br_pozadine=redni_br_pozadine-1;
    			}   			
   			bg_image.setImageResource(context.getResources().getIdentifier(pozadine[redni_br_pozadine], "drawable", getPackageName()));   	
    	}
   	});

/*CHOOSE CARD*/
   	card_next.setOnClickListener(new OnClickListener() {
   		 // Steps forward through the five card backs, wrapping from index 4 to 0.
   		 @Override
	     public void onClick(View v) {
   			if(Global.sound){
				mSoundPool.play(mSoundPoolMap.get(KLIK), leftVolume, rightVolume, priority, 0, 1f);						
			}  
   			if(redni_br_pozadine_kartice<4){   				
   				redni_br_pozadine_kartice=redni_br_pozadine_kartice+1;
   			}else{   				
   				redni_br_pozadine_kartice=0;
    			}   		 
   			card_image.setImageResource(context.getResources().getIdentifier(pozadine_kartica[redni_br_pozadine_kartice], "drawable", getPackageName()));
   		
    	}
   	});
   	
   card_prev.setOnClickListener(new OnClickListener() {
   	   		 // Steps backward through the card backs, wrapping from 0 to 4.
   	   		 @Override
   		     public void onClick(View v){
   	   			if(Global.sound){
   					mSoundPool.play(mSoundPoolMap.get(KLIK), leftVolume, rightVolume, priority, 0, 1f);						
   				}  
   	   			if(redni_br_pozadine_kartice==0){
   	   				redni_br_pozadine_kartice = 4;
    	    			}else{
   	   				redni_br_pozadine_kartice=redni_br_pozadine_kartice-1;
    	    			}   			
   	   			card_image.setImageResource(context.getResources().getIdentifier(pozadine_kartica[redni_br_pozadine_kartice], "drawable", getPackageName()));
   	    	}
   	});
   

   	settings_save.setOnClickListener(new OnClickListener() {
   		 // Saves the shown choices, reloads them into Global, then closes options the same way
   		 // cancel does.
   		 @Override
	     public void onClick(View v) {   			 
   			if(Global.sound){
				mSoundPool.play(mSoundPoolMap.get(RASKLOPI), leftVolume, rightVolume, priority, 0, 1f);						
			}
   			// With card index 2 and background index 4, this stores "bg_card_3.png" and
   			// "game_bg_5". If nothing was browsed since creation, both index-0 names are saved.
   			SavePreferences("choosen_card", pozadine_kartica[redni_br_pozadine_kartice] + ".png");
   			SavePreferences("choosen_bg", "game_" +pozadine[redni_br_pozadine]);
   				
   				// Reloads so Global.choosen_bg and Global.choosen_card match what was just
   				// written.
   				LoadPreferences1();
   			
   			
   			top_options.startAnimation(izlaz_gore_options);
   			bottom_options.startAnimation(izlaz_dole_options);
   			options_on = false;
   			if(prethodni.equalsIgnoreCase("level"))
			{
				Global.multi_sing_on = false;
				Global.level_on = true;
				top_select.setBackgroundResource(R.drawable.select_level_veci);
				bottom_select.setBackgroundResource(R.drawable.select_level_donjideo_veci);
				prvi_red.setVisibility(View.VISIBLE);
				drugi_red.setVisibility(View.VISIBLE);
				top_select.startAnimation(ulaz_odozgo);
				bottom_select.startAnimation(ulaz_odozdo);
			}else if(prethodni.equalsIgnoreCase("singlemulti"))
			{
				// Unlike cancel, saving here only slides single and multi back in; it does not
				// start izlaz_gore or izlaz_dole on the options halves.
				Global.multi_sing_on = true;
				Global.level_on = false;
				single.startAnimation(sleva);
				multi.startAnimation(sdesna);
			}
   			
	       }
   	});
   	
   	score.setOnClickListener(new OnClickListener() {
   		 // Opens the high-score table. Before it slides in, any open options panel is closed and
   		 // the current level or single/multi panel slides out.
   		 @Override
	     public void onClick(View v) {
   			 
   			score_on=true;
   			if(Global.sound && zvuk_za_dugmice){
				mSoundPool.play(mSoundPoolMap.get(SKLOPI), leftVolume, rightVolume, priority, 0, 1f);						
			 }  
   			// settings may have been made unclickable elsewhere, so it is re-enabled here.
   			settings.setClickable(true);
   			// Before play is pressed, only score_on and the settings button change.
   			if(prethodni.equalsIgnoreCase("")){
   			}else{
   			if(options_on){
   			
   				top_options.startAnimation(izlaz_gore_options);
   				bottom_options.startAnimation(izlaz_dole_options);
   				options_on = false;
   			} 
   			
			if(Global.level_on)
			{ 
				prethodni = "level";
				izlaz_dole.setAnimationListener(sakrij_nivoe_dole);
				izlaz_gore.setAnimationListener(sakrij_nivoe_gore);
					
				top_select.startAnimation(izlaz_gore);
				bottom_select.startAnimation(izlaz_dole);
				prvi_red.setClickable(false);
				drugi_red.setClickable(false);
				Global.level_on = false;
		   }
		   
			else if(Global.multi_sing_on)
			{
				prethodni = "singlemulti";
				na_levo_izlaz.setAnimationListener(new AnimationListener() {       
				    
				     public void onAnimationEnd(Animation arg0) {
				           
				    	 single.setVisibility(View.INVISIBLE);
				    	 single.setClickable(false);
				     }

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationStart(Animation animation) {
					}
				});
				
				na_desno_izlaz.setAnimationListener(new AnimationListener() {       
				    
				     public void onAnimationEnd(Animation arg0) {
				           
				    	 multi.setVisibility(View.INVISIBLE);
				    	 multi.setClickable(false);
				     }

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationStart(Animation animation) {
					}
				});
				
				single.startAnimation(na_levo_izlaz);
				multi.startAnimation(na_desno_izlaz);
				Global.multi_sing_on = false;
				Global.level_on = false;
		   }
		   
   			top_scoretable.setBackgroundResource(R.drawable.high_gornji);
   			top_scoretable.startAnimation(ulaz_odozgo_score);
   			bottom_scoretable.setBackgroundResource(R.drawable.high_donji);
   			// ulaz_odozdo may still carry the listener from the single handler that hides multi
   			// when the animation ends.
   			bottom_scoretable.startAnimation(ulaz_odozdo);
   			score_back.setVisibility(View.VISIBLE);
   			
   			// Diagonal in inches from pixels and dpi. Example: 1600 by 2560 at 320 dpi gives about
   			// 3019 / 320, roughly 9.4, so the larger text applies.
   			double screenInches = Math.sqrt((metrics.widthPixels*metrics.widthPixels + metrics.heightPixels*metrics.heightPixels)) / metrics.densityDpi;
		        // bigger score text on screens over 8 inches
		        if (screenInches > 8.0) {
		        	h3x4.setTextSize(32);
		       		h6x4.setTextSize(32);
		        	h7x4.setTextSize(32);
		       		h8x4.setTextSize(32);
		        }
		        
   			// Reloads the scores on every opening, so results recorded by a game since the last
   			// visit show up.
   			LoadPreferences();
   			
   			h3x4.setTypeface(myFont);
   			h6x4.setTypeface(myFont);
   			h7x4.setTypeface(myFont);
   			h8x4.setTypeface(myFont);
   			
   			// Each label shows the score read from a key whose board name is reversed. h3x4 shows
   			// Highscore3x4, which comes from "HIGH4x3".
   			h3x4.setText(String.valueOf(Highscore3x4));
   			h6x4.setText(String.valueOf(Highscore6x4));
   			h7x4.setText(String.valueOf(Highscore7x4));
   			h8x4.setText(String.valueOf(Highscore8x4));
   		} 
	 		
    	}
        
   	});
   	
   	score_back.setOnClickListener(new OnClickListener() {
   		 // Closes the score table and restores whichever panel prethodni names, as the options
   		 // cancel does.
   		 @Override
	     public void onClick(View v) {
   			 score_on = false;
   			if(Global.sound){
				mSoundPool.play(mSoundPoolMap.get(RASKLOPI), leftVolume, rightVolume, priority, 0, 1f);						
			 }  
   			settings.setClickable(true);
   			top_scoretable.startAnimation(izlaz_gore_score);
   			bottom_scoretable.startAnimation(izlaz_dole_score);
   			if(prethodni.equalsIgnoreCase("level"))
			{
				Global.multi_sing_on = false;
				Global.level_on = true;
				top_select.setBackgroundResource(R.drawable.select_level_veci);
				bottom_select.setBackgroundResource(R.drawable.select_level_donjideo_veci);
				top_select.startAnimation(ulaz_odozgo);
				bottom_select.startAnimation(ulaz_odozdo);
				prvi_red.setVisibility(View.VISIBLE);
				drugi_red.setVisibility(View.VISIBLE);
			}else if(prethodni.equalsIgnoreCase("singlemulti"))
			{
				Global.multi_sing_on = true;
				Global.level_on = false;
				single.startAnimation(sleva);
				multi.startAnimation(sdesna);
			}
	       }
   	});

   	apps.setOnClickListener(new OnClickListener() {
   		 // Passes the tap to cms when it exists; otherwise the tap does nothing.
   		 @Override
	     public void onClick(View v) {
   			if(cms != null) cms.moreApp();
	       }
   	});
       
    }
    
    /**
     * True only when a network is active and connected and the HTTP check returns true. Because of
     * the short-circuit, the check runs only when a network is connected.
     */
    public static boolean isOnline(Context con) {
		ConnectivityManager cm = (ConnectivityManager)con.getSystemService(Context.CONNECTIVITY_SERVICE);
		try{
		    // execute().get() waits on the calling thread for the task's result. An interrupted or
		    // failed task makes the method return false.
		    if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected() && 
		            new PingGoogleTask().execute().get()) {
		        return true;
		    } else {
		        return false;
		    }
		} catch (InterruptedException e)
			{
		    e.printStackTrace();
			return false;
		} catch (ExecutionException e) {
		    e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Background check that a fixed web address answers with HTTP 200.
	 */
	public static class PingGoogleTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean success = false;

			try {

				URL url = new URL("http://www.google.com");
				HttpURLConnection urlc = (HttpURLConnection) url
						.openConnection();
				// Connection setup and the wait for the answer are each limited to 500 ms.
				urlc.setConnectTimeout(500);
				urlc.setReadTimeout(500);
				urlc.connect();

				// Only status 200 counts as online. Redirects and errors give false.
				if (urlc.getResponseCode() == 200) {
					success = true;
				} else {
					success = false;
				}
				urlc.disconnect();
			} catch (MalformedURLException e1) {
			} catch (IOException e) {
			}
			// Any connection or timeout failure leaves success false.
			return success;
		}
	}

	
	
/**
 * Writes one int to the app-private preferences file named after the package. commit writes
 * synchronously before returning.
 */
private void SavePreferences(String key, int Pref)
{
		
		SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key, Pref);
		editor.commit();
		
}
	
/**
 * Writes one string to the same preferences file, also with a synchronous commit.
 */
private void SavePreferences(String key, String value)
{
		
		SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
		
}
	

/**
 * Loads the five high scores and the chosen background and card back. The defaults match the first
 * entry of each list.
 */
private void LoadPreferences()
{

	SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
	Highscore2x3 = sharedPreferences.getInt("HIGH3x2", 0);
	Highscore3x4 = sharedPreferences.getInt("HIGH4x3", 0);
	Highscore6x4 = sharedPreferences.getInt("HIGH6x4", 0);
	Highscore7x4 = sharedPreferences.getInt("HIGH7x4", 0);
	Highscore8x4 = sharedPreferences.getInt("HIGH8x4", 0);	
	Global.choosen_bg = sharedPreferences.getString("choosen_bg", "game_bg_1");
	Global.choosen_card = sharedPreferences.getString("choosen_card", "bg_card_1.png");
	
}

/**
 * Loads only the background and card-back choices into Global, with the same defaults as
 * LoadPreferences.
 */
private void LoadPreferences1()
{

	SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
	Global.choosen_bg = sharedPreferences.getString("choosen_bg", "game_bg_1");
	Global.choosen_card = sharedPreferences.getString("choosen_card", "bg_card_1.png");
	
}

/**
 * Scales by width alone. For example, a 200 px wide source with reqWidth 100 gives 0.5, and
 * callers apply that ratio to both axes.
 */
public float calculateScale(int sourceImgWidth,int sourceImgHeight,int reqWidth, int reqHeight){
	
	return (float) reqWidth / sourceImgWidth;
}

/**
 * Back does not leave at once; it shows the exit dialog.
 */
@Override
public void onBackPressed() {
	if(Global.sound)
	{
		mSoundPool.play(mSoundPoolMap.get(KLIK), leftVolume, rightVolume, priority, 0, 1f);						
	} 

	ImageView no = (ImageView) dialog.findViewById(R.id.no);
	ImageView yes = (ImageView) dialog.findViewById(R.id.yes);

	// The listeners are set again on each back press. Each set replaces the previous one, so one
	// tap runs one handler.
	no.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			
			if(Global.sound)
			{
				mSoundPool.play(mSoundPoolMap.get(KLIK), leftVolume, rightVolume, priority, 0, 1f);						
			}
			dialog.dismiss();
			
		}
		
	});
	
	yes.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			if(Global.sound)
			{
				mSoundPool.play(mSoundPoolMap.get(KLIK), leftVolume, rightVolume, priority, 0, 1f);						
			}
			// The exit runs only if cms is absent or its back handler returns false; otherwise the
			// tap only plays the click.
			if(cms == null || !cms.onChartboostBack())
			{
				if(cms != null) cms.onAppExit();
				// Release ends the shared static player. The next Home creation makes a new one.
				if(mediaPlayer.isPlaying()) mediaPlayer.pause();
				mediaPlayer.release();
				Home.this.finish();	
			}	
		}
		
	});
	dialog.show();
	
}

/**
 * On a real finish this closes the dialog and detaches drawables. cms is told about every stop.
 */
@Override
protected void onStop() {
	super.onStop();
	
	// isFinishing is false for an ordinary move to the background, so the view tree stays intact
	// when the menu is only covered by a game.
	if (isFinishing()) {
	    // do your cleanup here
		if(dialog != null && dialog.isShowing()) 
		{
			dialog.cancel();	
			dialog=null;
		}	
		else 
		{
			dialog= null;
		}
		// Clears background callbacks and removes all child views under the root.
		unbindDrawables(findViewById(R.id.RootView));
		System.gc();
	   }   
	if(cms != null) cms.onStop();	
}

/**
 * Walks the tree depth first: it detaches each background's callback, recurses into every child,
 * and only then removes the children. Removing them first would leave nothing to visit.
 */
public void unbindDrawables(View view) {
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

/**
 * Only requests garbage collection, twice, through two equivalent calls.
 */
public void clearAllResources()
{
	System.gc();
	Runtime.getRuntime().gc();
}




/**
 * Detaches drawables again on destroy, covering ends that did not pass the finishing branch of
 * onStop.
 */
@Override
protected void onDestroy() {
	super.onDestroy();

	unbindDrawables(findViewById(R.id.RootView));
    System.gc();
   
}

/**
 * Music keeps playing when Global.nastavi is true, which the level tiles set before starting a
 * game. Otherwise it is paused when the menu is covered.
 */
@Override
protected void onPause() {
	super.onPause();
	
	if(!isFinishing()){
		if(mediaPlayer.isPlaying() && Global.nastavi == false)
		{
			mediaPlayer.pause();
		}
	}
	
}

@Override
protected void onRestart() {
	super.onRestart();
}

/**
 * Runs on first show and on every return from a game. It re-enables tile launches, resumes music
 * if it is on, and redraws both toggle icons.
 */
@Override
protected void onResume() {
	super.onResume();
	// Clearing this lets a level tile start a game again after one has returned.
	Global.igra = false;
	// Restarts the shared player if music is on but the player was paused, for example by onPause.
	if(!mediaPlayer.isPlaying() && Global.music)
	{
		mediaPlayer.start();
		
	}
	if(Global.povratakHome){
		Global.povratakHome = false;
	}
	
	int w = (int)((scaleDens * 10) + 0.5f);
	int h=metrics.heightPixels/6;

	// The sound and music icons are rebuilt from the Global flags, since those may have changed on
	// another screen.
	if(Global.sound)
	{
		bmpTemp=null;
		try {
			istr = assetManager.open("sound.png");
			bmpTemp = BitmapFactory.decodeStream(istr,null,null);
	    	istr.close();
	    	float ratio= calculateScale(bmpTemp.getWidth(),bmpTemp.getHeight(),h,h);
	     	
	    	Matrix matrix = new Matrix();
	     	matrix.postScale(ratio, ratio);
	     	bmpTemp= Bitmap.createBitmap(bmpTemp, 0,0,bmpTemp.getWidth(),bmpTemp.getHeight(),matrix,true);
	 	
	    	sound.setImageBitmap(bmpTemp);
			
		} catch (IOException e) {
		    	 e.printStackTrace();
	    }
		
	}else{
		
		bmpTemp=null;
		try {
			istr = assetManager.open("sound_off.png");
			bmpTemp = BitmapFactory.decodeStream(istr,null,null);
	    	istr.close();
	    	float ratio= calculateScale(bmpTemp.getWidth(),bmpTemp.getHeight(),h,h);
	     
	    	Matrix matrix = new Matrix();
	     	matrix.postScale(ratio, ratio);
	     	
	     	bmpTemp= Bitmap.createBitmap(bmpTemp, 0,0,bmpTemp.getWidth(),bmpTemp.getHeight(),matrix,true);
	 	
	    	sound.setImageBitmap(bmpTemp);
			
		} catch (IOException e) {
		    	 e.printStackTrace();
		}

	}

	if(Global.music)
	{
		bmpTemp=null;
		try {
			istr = assetManager.open("music.png");
			bmpTemp = BitmapFactory.decodeStream(istr,null,null);
	    	istr.close();
	    	float ratio= calculateScale(bmpTemp.getWidth(),bmpTemp.getHeight(),h,h);
	     
	    	Matrix matrix = new Matrix();
	     	matrix.postScale(ratio, ratio);
	     	bmpTemp= Bitmap.createBitmap(bmpTemp, 0,0,bmpTemp.getWidth(),bmpTemp.getHeight(),matrix,true);
	 	
	    	music.setImageBitmap(bmpTemp);
			
		} catch (IOException e) {
		    	 e.printStackTrace();
		    }
		
	}else{
		
		bmpTemp=null;
		try {
			istr = assetManager.open("music_off.png");
			bmpTemp = BitmapFactory.decodeStream(istr,null,null);
	    	istr.close();
	    	float ratio= calculateScale(bmpTemp.getWidth(),bmpTemp.getHeight(),h,h);
	     	
	    	Matrix matrix = new Matrix();
	     	matrix.postScale(ratio, ratio);
	     	bmpTemp= Bitmap.createBitmap(bmpTemp, 0,0,bmpTemp.getWidth(),bmpTemp.getHeight(),matrix,true);
	 	
	    	music.setImageBitmap(bmpTemp);
			
		} catch (IOException e) {
		    	 e.printStackTrace();
		}

   	}
	
}

/**
 * Logs each focus change with the window's current focus state.
 */
@Override
public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    Log.d("STATUS PROZORA", "onFocusChanged screen state : "+String.valueOf(this.hasWindowFocus()));
}

/**
 * Launches the level for the tapped tile. count is the number of cards, and the "level" extra
 * names the board.
 */
@Override
public void onClick(View v) {
	// Set on any tile tap, so onPause leaves the music playing into the game.
	Global.nastavi = true;
	
    switch (v.getId()) {
		 
		case (R.id.table3x2):
			
					// Each case checks and sets Global.igra, so a second tap before onResume
					// clears it starts nothing.
					if(!Global.igra) {
					Global.igra=true;
					if(Global.sound)
					{
						mSoundPool.play(mSoundPoolMap.get(KLIK), leftVolume, rightVolume, priority, 0, 1f);						
					}
					
					
					// The 3x2 board opens the tutorial activity with the fixed, unshuffled 6-card
					// list.
					Global.count = 6;
					Global.tutorial=true;
					Intent myIntent = new Intent(Home.this, Tutorial.class);
					myIntent.putExtra("level","level3x2");
					myIntent.putExtra("slicice", niz_slicica6 );
					startActivity(myIntent);  
				
				}
				
				       
			break;

		case (R.id.table4x3):
           
				if(!Global.igra){
				Global.igra=true;
				if(Global.sound)
				{
					mSoundPool.play(mSoundPoolMap.get(KLIK), leftVolume, rightVolume, priority, 0, 1f);						
				}
				
				// Twelve cards, six pairs. The list is reshuffled on every launch.
				Global.count = 12;
				Global.tutorial=false;
				Collections.shuffle(niz_slicica12);
				Intent myIntent = new Intent(Home.this, MainActivity.class);
				myIntent.putExtra("level","level4x3");
				myIntent.putExtra("slicice", niz_slicica12 );
				startActivity(myIntent);
				}
				

			break;

		case (R.id.table6x4):
	           
			if(!Global.igra){
			Global.igra=true;
			
			if(Global.sound)
			{
				mSoundPool.play(mSoundPoolMap.get(KLIK), leftVolume, rightVolume, priority, 0, 1f);						
			}
			
			// Twenty-four cards, twelve pairs.
			Global.count = 24;
			Global.tutorial=false;
			Collections.shuffle(niz_slicica24);
			
			Intent myIntent = new Intent(Home.this, MainActivity.class);
			myIntent.putExtra("level","level6x4");
			myIntent.putExtra("slicice", niz_slicica24 );
			startActivity(myIntent);
			
			}
			
		break;

		case (R.id.table7x4):
	           
			if(!Global.igra){
			Global.igra=true;
			if(Global.sound)
			{
				mSoundPool.play(mSoundPoolMap.get(KLIK), leftVolume, rightVolume, priority, 0, 1f);						
			}
			
			
			// Twenty-eight cards, fourteen pairs.
			Global.count = 28;
			Global.tutorial=false;
			Collections.shuffle(niz_slicica28);
			
			Intent myIntent = new Intent(Home.this, MainActivity.class);
			myIntent.putExtra("level","level7x4");
			myIntent.putExtra("slicice", niz_slicica28);
			startActivity(myIntent);
			
			}
			
			break;
				
			case (R.id.table8x4):
		           
				if(!Global.igra){
				Global.igra=true;
				if(Global.sound)
				{
					mSoundPool.play(mSoundPoolMap.get(KLIK), leftVolume, rightVolume, priority, 0, 1f);						
				}
			
			
				// Uses the same 32-card list as multiplayer, reshuffled here.
				Global.count = 32;
				Global.tutorial=false;
				
				Collections.shuffle(niz_slicica);
				Intent myIntent = new Intent(Home.this, MainActivity.class);
				
				myIntent.putExtra("level","level8x4");
				myIntent.putExtra("slicice", niz_slicica);
				startActivity(myIntent);
				
			}
				
				break;
		
		// Only the five tiles register this listener, so other IDs fall through and nothing
		// happens.
		default:
			break;
   	}

}

    
}
