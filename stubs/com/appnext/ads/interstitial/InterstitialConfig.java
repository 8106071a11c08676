/* Stand-in for the AppNext SDK, which no registry here serves: no ad network is reached. */
package com.appnext.ads.interstitial;

public class InterstitialConfig {
	public void setBackButtonCanClose(boolean backButtonCanClose) {
	}

	public void setButtonColor(String color) {
	}

	public void setSkipText(String text) {
	}
}
