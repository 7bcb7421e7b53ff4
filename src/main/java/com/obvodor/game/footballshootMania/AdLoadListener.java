package com.obvodor.game.footballshootMania;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the banner once its ad has loaded.
 */
class AdLoadListener extends AdListener {
	final Start activity;
	AdLoadListener(Start activity){
		this.activity=activity;
	}
	@Override
	public void onAdLoaded(){
		// Only a loaded ad makes the banner visible here; a later screen change may hide it again.
		activity.addView.setVisibility(View.VISIBLE);
	}
}
