/*
 * Holds game state as public static fields that any class can read and write directly, with no
 * synchronization; the view, list, handler and worker references start null until other code
 * assigns them.
 */
package com.QualaRo;

import android.os.Handler;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cms.CmsWorker;

import java.util.ArrayList;

public class Global 
{

	/**
	 * zakljucaj_klik starts true; DisplayNextView sets it true when a flip with num 1 starts and
	 * back to false when that flip's first half ends.
	 */
	public static boolean nastavi=true, zakljucaj_klik=true, sound=true, music=true, tutorial,zakljucaj_klik_svuda=true,multi_sing_on,level_on;
	public static CmsWorker cms;
	public static int counter,click_pos, Round=1, Wins1, Wins2,back_flag;
	public static boolean multiplayer=false, click1, click2,home_btn, igra, povratakHome,gameover;
	public static TextView  text,score,game_over_score,score1,score2,game_over_high_score,level,level_title;
	public static ImageView reload, stars1, stars2,stars2_meni,stars1_meni, round_cup,next_game,back_to_main;
	public static int count, click1_pos, click2_pos;
	public static LinearLayout field, game_over_meni,dark_lay,tutor_lay,tutorial_cloud;
	public static boolean ZakljucajPrvu=false,zatvaranje;
	public static ImageView imageviewPrev;
	public static ArrayList<ImageView> listaImages;
	public static ArrayList<String> slicice;
	public static String choosen_bg="game_bg_1", choosen_card="bg_card_1.png";
	public static	RelativeLayout score1_bg,score2_bg,rootView;
	public static int click=0;
	public static Handler hand;
	public static GridView gridview;

 
}
