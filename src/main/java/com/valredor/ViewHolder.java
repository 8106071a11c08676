/*
 * Caches a grid cell's image and label views so recycled cells skip repeated lookups.
 */
package com.valredor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	ImageView mImageView;
	TextView mTextView;

	ViewHolder(View v) {
		mImageView = v.findViewById(R.id.imgview);
		mTextView = v.findViewById(R.id.text);
	}
}
