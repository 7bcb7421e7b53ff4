/*
 * Sets the activity's ad view visibility to each message's what value, on the handler's looper
 * thread.
 */
package com.obvodor.game.footballshootMania;

import android.os.Handler;
import android.os.Message;

class VisibilityHandler extends Handler
{
	final GameRenderer renderer;
	
	VisibilityHandler(GameRenderer renderer)	
	{
		this.renderer = renderer;
	};
	
	@Override
	public void handleMessage(Message msg)
	{
		GameRenderer.activity.addView.setVisibility(msg.what);
	}
}
