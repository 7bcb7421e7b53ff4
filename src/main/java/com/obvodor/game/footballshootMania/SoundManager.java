package com.obvodor.game.footballshootMania;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.Random;

/**
 * The game's shared state (the screen shown, sound on or off, the field's speed, achievements),
 * its random numbers and its sounds.
 */
public class SoundManager {
	static int mode = 0;
	static boolean soundEnabled = true;
	static int counter = 0;
	/**
	 * The field's speed per frame, set by resetScene from the stage: -.025 at stage 10, -.035 at
	 * stage 40.
	 */
	static float drift = -0.02f;
	/**
	 * Touch positions are scaled by these pixel sizes.
	 */
	static float baseWidth = 854;
	static float baseHeight = 480;
	static final String[] achievementNames = { "Stop Watch Power", "Blast Power", "Shield Power", "Push Power",
		"25 Power", "10 Level", "20 Level", "50 Level" };
	/**
	 * One flag per name in the same order: 0 to 3 for powers, 4 for 25 powers, 5 to 7 for levels.
	 */
	static boolean[] achievementUnlocked = new boolean[achievementNames.length];
	static String otherAppPackage = null;
	static Random random = new Random();

	static SoundPool pool;
	static int kick;
	static int tackle;
	static MediaPlayer theme;

	/** A whole number from a to b, both included. */
	static int randomInt(int a, int b) {
		// randomInt(0, 3) gives 0, 1, 2 or 3; b below a makes nextInt throw.
		return a + random.nextInt(b - a + 1);
	}
	static float randomFloat(float a, float b) {
		// b itself is never returned, since nextFloat stays below 1.
		return a + random.nextFloat() * (b - a);
	}
	static void loadSounds(Context context) {
		// Up to 4 sounds play at once.
		pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		kick = pool.load(context, R.raw.kick, 1);
		tackle = pool.load(context, R.raw.tackle, 1);
	}
	static void play(int sound) {
		// Before loadSounds, or with sound off, nothing plays.
		if (soundEnabled && pool != null) pool.play(sound, 1, 1, 0, 0, 1);
	}
	/** Loops the raw resource id while sound is on, in place of what played before. */
	static void playTheme(Context context, int id) {
		// Stopping first means a call replaces the playing theme, so two never play at once.
		stopAllSounds();
		if (!soundEnabled) return;
		theme = MediaPlayer.create(context, id);
		// create gives null when the resource cannot be played, and then no theme runs.
		if (theme != null) {
			theme.setLooping(true);
			theme.start();
		}
	}
	static void stopAllSounds() {
		if (theme != null) {
			theme.stop();
			theme.release();
			theme = null;
		}
		// Pool sounds are paused, not released.
		if (pool != null) pool.autoPause();
	}
}
