/*
 * Holds a second set of three parallel static tables shaped like GeneralActivity's: cell images,
 * the images used for a playing cell, and titles, this time with telephone and ringtone names.
 */
package com.valredor;

public class GeneralActivity2 {
	/**
	 * 24 entries, one per grid position; from index 11 on, several positions share the same
	 * drawable, so lookups by index succeed for every position.
	 */
	public static int[] mThumbIds = {R.drawable.pos1, R.drawable.pos2,
			R.drawable.pos3, R.drawable.pos4, R.drawable.pos5, R.drawable.pos6,
			R.drawable.pos7, R.drawable.pos8, R.drawable.pos9, R.drawable.pos10,
			R.drawable.pos11, R.drawable.pos1, R.drawable.pos1, R.drawable.pos1,
			R.drawable.pos1, R.drawable.pos1, R.drawable.pos1, R.drawable.pos1,
			R.drawable.pos1, R.drawable.pos2, R.drawable.pos2, R.drawable.pos2,
			R.drawable.pos2, R.drawable.pos2};

	/**
	 * 24 entries in position order, so entry i is the playing-state counterpart of mThumbIds[i].
	 */
	public static int[] mThumbIdsChange = {R.drawable.pos1change,
			R.drawable.pos2change, R.drawable.pos3change,
			R.drawable.pos4change, R.drawable.pos5change,
			R.drawable.pos6change, R.drawable.pos7change,
			R.drawable.pos8change, R.drawable.pos9change,
			R.drawable.pos10change, R.drawable.pos11change,
			R.drawable.pos12change, R.drawable.pos13change,
			R.drawable.pos14change, R.drawable.pos15change,
			R.drawable.pos16change, R.drawable.pos17change,
			R.drawable.pos18change, R.drawable.pos19change,
			R.drawable.pos20change, R.drawable.pos21change,
			R.drawable.pos22change, R.drawable.pos23change,
			R.drawable.pos24change};

	/**
	 * 24 titles in the same position order as both image tables.
	 */
	public static String[] mThumbTxt = {"Simple ringtone", "Classic telephone" , 
     "Office telephone", "Old phone", "Vintage phone","Rotary dial","Classic ringtone", "Business ringtone",
     "Echo", "Ring ring","Antique phone","Short ", "Hallway phone", "Double ring", "Standard telephone","Best old",
      "Short ring", "Single ring", "Old classic", "Home phone", "Standard ringtone", "Vintage telephone","Desk phone",
      "Standard office phone"

	};

}
