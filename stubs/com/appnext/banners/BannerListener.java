/* Stand-in for the AppNext SDK, which no registry here serves: no ad network is reached. */
package com.appnext.banners;

import com.appnext.core.AppnextError;

public class BannerListener {
	public void onError(AppnextError error) {
	}

	public void onAdLoaded(String bannerId) {
	}

	public void adImpression() {
	}

	public void onAdClicked() {
	}
}
