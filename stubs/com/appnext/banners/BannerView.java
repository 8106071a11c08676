/* Stand-in for the AppNext SDK, which no registry here serves: no ad network is reached. */
package com.appnext.banners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.appnext.core.AppnextError;

/** A banner that never gets an ad: each load reports an error on the main looper. */
public class BannerView extends View {
	private BannerListener listener;

	public BannerView(Context context) {
		super(context);
	}

	public void setPlacementId(String placementId) {
	}

	public void setBannerSize(BannerSize size) {
	}

	public void setBannerListener(BannerListener bannerListener) {
		listener = bannerListener;
	}

	public void loadAd(BannerAdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onError(new AppnextError());
				}
			}
		});
	}
}
