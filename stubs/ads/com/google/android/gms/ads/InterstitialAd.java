// Stand-in for the ads SDK's interstitial: serves no ad. A load is ready at once and reports to its
// listener from the UI thread's queue; show opens nothing and closes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	final Handler handler = new Handler(Looper.getMainLooper());
	AdListener listener;
	boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String id) {
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		handler.post(() -> {
			if (listener != null) listener.onAdLoaded();
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void show() {
		loaded = false;
		// Runs inside show, before it returns, unlike the SDK's later callback.
		if (listener != null) listener.onAdClosed();
	}
}
