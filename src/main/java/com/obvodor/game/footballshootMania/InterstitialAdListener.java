package com.obvodor.game.footballshootMania;

import com.google.android.gms.ads.AdListener;

/**
 * Loads the next interstitial once one is closed.
 */
class InterstitialAdListener extends AdListener {
	final Start activity;
	InterstitialAdListener(Start activity){
		this.activity=activity;
	}
	@Override
	public void onAdClosed(){
		// Each closed ad is replaced so that a later show call has one loaded.
		activity.requestInterstitialAd();
	}
}
