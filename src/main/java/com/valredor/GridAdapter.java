/*
 * Supplies the main screen's grid cells: each cell shows a title and an image taken from
 * GeneralActivity's static arrays, and the cell MainActivity reports as playing shows its "change"
 * image instead. A recycled cell keeps a ViewHolder in its tag, so its child views are looked up
 * only once.
 */
package com.valredor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

public class GridAdapter extends ArrayAdapter<String> {
	Context context;
	String[] ringNames;
	int[] pictures;

	/**
	 * ArrayAdapter takes its item count from SoundTitles, while getView indexes GeneralActivity's
	 * arrays, so pics and mThumbIdsChange need at least as many entries as there are titles.
	 */
	GridAdapter(Context c, String[] SoundTitles, int[] pics) {
		super(c, R.layout.gid_item, R.id.text, SoundTitles);
		this.context = c;
		GeneralActivity.mThumbIds = pics;
		GeneralActivity.mThumbTxt = SoundTitles;
	}

	public View getView(int position, View gridView, ViewGroup parent) {
		ViewHolder idHolder = null;
		if (gridView == null) {
			LayoutInflater li = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			gridView = li.inflate(R.layout.gid_item, parent, false);
			idHolder = new ViewHolder(gridView);
			gridView.setTag(idHolder);
		} else {
			idHolder = (ViewHolder) gridView.getTag();
		}

		// Both fields are checked because pos keeps the last started index after playback stops.
		if (MainActivity.playing && MainActivity.pos == position) {
			idHolder.mImageView
					.setImageResource(GeneralActivity.mThumbIdsChange[position]);
		} else {
			idHolder.mImageView
					.setImageResource(GeneralActivity.mThumbIds[position]);
		}

		idHolder.mTextView.setText(GeneralActivity.mThumbTxt[position]);
		idHolder.mImageView.setTag(position);
		return gridView;
	}

}
