// Stand-in for the ads SDK's AdListener: the callbacks that the game's listeners override.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
