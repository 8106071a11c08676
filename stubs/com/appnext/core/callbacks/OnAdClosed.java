/* Stand-in for the AppNext SDK, which no registry here serves: no ad network is reached. */
package com.appnext.core.callbacks;

public interface OnAdClosed {
	void onAdClosed();
}
