/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad network is reached. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A banner that never gets an ad: it loads as the interstitial does, failing with "no fill". */
public class AdView extends View {
	private final InterstitialAd loader;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loader = new InterstitialAd(context);
	}

	public void setAdListener(AdListener adListener) {
		loader.setAdListener(adListener);
	}

	public void loadAd(AdRequest request) {
		loader.loadAd(request);
	}

	public void destroy() {
		loader.setAdListener(null);
	}
}
