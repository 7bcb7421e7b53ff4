/*
 * A GLSurfaceView that keeps the hosting Start activity and a GameRenderer reference. It forwards
 * every touch event to renderer.drawer.handleTouch and always reports the event as consumed. Key
 * events go straight to the superclass.
 */
package com.obvodor.game.footballshootMania;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class VortexView extends GLSurfaceView {
    public GameRenderer renderer ;
	public Start activity=null;
    public VortexView(Context context) {
        super(context);
        // The cast requires the view to be created with a Start context; any other context throws
        // a ClassCastException.
        activity = (Start) context;
    }

    public VortexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Start) context;
    }
    
    public void attachRenderer(GameRenderer svc) {
    	this.renderer = svc;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
 	    return super.onKeyDown(keyCode, event);
  	}
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
 	    return super.onKeyUp(keyCode, event);
  	}

   @Override
    public boolean onTouchEvent(MotionEvent event) {
	   // attachRenderer must have run before the first touch, otherwise renderer is null here.
	   renderer.drawer.handleTouch(event);
	 return true;
    }
}
