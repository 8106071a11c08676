/*
 * Holds three parallel static tables indexed by grid position: the normal cell image, the image
 * shown while that position's sound plays, and the cell title. Each table has 24 entries, the same
 * count as MainActivity's sound list, so index i refers to the same sound in every table.
 * GridAdapter's constructor can overwrite mThumbIds and mThumbTxt at run time, and its getView
 * reads all three.
 */
package com.valredor;

public class GeneralActivity {

	public static int[] mThumbIds = {R.drawable.pos1, R.drawable.pos2,
			R.drawable.pos3, R.drawable.pos4, R.drawable.pos5, R.drawable.pos6,
			R.drawable.pos7, R.drawable.pos8, R.drawable.pos9, R.drawable.pos10,
			R.drawable.pos11 , R.drawable.pos12, R.drawable.pos13,
			R.drawable.pos14, R.drawable.pos15, R.drawable.pos16,
			R.drawable.pos17, R.drawable.pos18, R.drawable.pos19,
			R.drawable.pos20, R.drawable.pos21, R.drawable.pos22,
			R.drawable.pos23, R.drawable.pos24};
	/**
	 * GridAdapter uses entry i in place of mThumbIds[i] only while MainActivity reports position i
	 * as playing.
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
	 * Besides labelling the cells, a title becomes the file name passed on a long press, e.g.
	 * position 0 gives "Blackbird.mp3".
	 */
	public static String[] mThumbTxt = { "Blackbird","Blue Jay",  "Cardinal", "Clark's nutcracker", "Crow",
			                             "Dove", "Eagle", "Falcon", "Geese", "Goldfinch", "Greater Yellowlegs" ,  
			                             "Hawk","Hermit Thrush" ,  "Great Horned Owl","Killdeer", "Kookaburra" ,
			                             "Mallard", "Merlin", "Osprey", "Peafowl", "Common raven","Robin",
			                             "Shorebirds", "Warbling vireo"};

}
