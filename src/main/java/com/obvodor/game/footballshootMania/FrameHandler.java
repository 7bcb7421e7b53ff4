package com.obvodor.game.footballshootMania;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the UI thread what the GL thread posts: message 0 starts an interstitial load, message 1
 * shows the dialog of achievement arg1.
 */
class FrameHandler extends Handler {
	final Start activity;
	FrameHandler(Start activity){
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg){
		// Any what other than 0 shows a dialog, so arg1 must be a valid index into
		// achievementTitles.
		if(msg.what==0) activity.requestInterstitialAd();
		else activity.showAchievementDialog(activity.achievementTitles[msg.arg1], msg.arg1);
	}
}
