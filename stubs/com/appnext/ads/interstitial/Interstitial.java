/* Stand-in for the AppNext SDK, which no registry here serves: no ad network is reached. */
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

/** An interstitial that never gets an ad: each load reports an error on the main looper. */
public class Interstitial {
	private OnAdError onAdError;

	public Interstitial(Context context, String placementId, InterstitialConfig config) {
	}

	public void setOnAdLoadedCallback(OnAdLoaded callback) {
	}

	public void setOnAdClickedCallback(OnAdClicked callback) {
	}

	public void setOnAdClosedCallback(OnAdClosed callback) {
	}

	public void setOnAdErrorCallback(OnAdError callback) {
		onAdError = callback;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (onAdError != null) {
					onAdError.adError("No Ads");
				}
			}
		});
	}

	/** Nothing is ever loaded, so there is nothing to show. */
	public void showAd() {
	}
}
