/* Stand-in for the Unity Ads SDK, which no registry here serves: no ad network is reached. */
package com.unity3d.ads;

import android.app.Activity;

/** No ad is ever ready, so nothing is shown and the listener is never called. */
public final class UnityAds {
	public enum FinishState {
	}

	public enum UnityAdsError {
	}

	public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
	}

	public static boolean isReady() {
		return false;
	}

	public static void show(Activity activity, String placementId) {
	}
}
