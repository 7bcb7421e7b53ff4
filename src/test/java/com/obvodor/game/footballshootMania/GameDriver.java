package com.obvodor.game.footballshootMania;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs Start as the phone would: a new process (SoundManager's statics as the JVM starts them),
 * the GL thread's part with the GL10 stand-in, and a player's taps and keys.
 */
class GameDriver {
	final GL10 gl = GLStandIn.create();
	final ActivityController<Start> controller;
	final Start start;
	final GameRenderer renderer;

	GameDriver() {
		// Robolectric's MediaPlayer needs media info for a source or create fails; this gives 1000
		// ms with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The statics live on from test to test in one JVM, so they are put back to their start
		// values.
		SoundManager.mode = 0;
		SoundManager.soundEnabled = true;
		SoundManager.counter = 0;
		SoundManager.otherAppPackage = null;
		Arrays.fill(SoundManager.achievementUnlocked, false);
		controller = Robolectric.buildActivity(Start.class).setup();
		start = controller.get();
		renderer = start.renderer;
		// The surface is created and sized by hand, in the order GLSurfaceView uses.
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, (int) SoundManager.baseWidth, (int) SoundManager.baseHeight);
	}

	/** Draws n frames without the frame cap's wait, then runs what they posted to the UI thread. */
	void frames(int n) {
		for (int i = 0; i < n; i++) {
			renderer.lastFrameTime = 0;
			renderer.onDrawFrame(gl);
		}
		idle();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A tap at x, y in GL's -1 to 1 coordinates. */
	void tap(float x, float y) {
		// The reverse of handleTouch: 0, -.15 becomes pixel 427, 276.
		float px = (x + 1) / 2 * SoundManager.baseWidth, py = (1 - y) / 2 * SoundManager.baseHeight;
		((VortexView) start.findViewById(R.id.vortexview)).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, px, py, 0));
		idle();
	}

	void back() {
		start.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** Lets the splash pass and taps Play on the menu. */
	void play() {
		// 59 frames still show the splash; 61 reach the menu.
		frames(61);
		tap(0, -.15f);
	}
}
