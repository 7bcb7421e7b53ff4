package com.obvodor.game.footballshootMania;

import android.os.Handler;
import android.os.Message;

/**
 * Shows an interstitial on the UI thread when the GL thread asks for one.
 */
class ResultHandler extends Handler {
	final Start activity;
	ResultHandler(Start activity){
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg){
		// Every message shows an ad; what and its args are ignored.
		activity.showInterstitialAd();
	}
}
