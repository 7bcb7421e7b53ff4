package com.obvodor.game.footballshootMania;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the game under Robolectric as a player would and prints what each step shows.
 * Run it with: mvn -q test -Dtest=PlayGame
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {
	GameDriver game;

	void show(String step) {
		GameRenderer r = game.renderer;
		// Indexed by mode, with empty names for unused modes; 14 lies past the end and is handled
		// apart.
		String[] screens = { "splash", "", "", "menu", "settings", "play", "game over", "about", "achievements", "", "paused" };
		String screen = SoundManager.mode == 14 ? "exit" : screens[SoundManager.mode];
		System.out.printf("%-28s screen %2d %-9s score %d  passes %d  level %d  holder %d%n", step, SoundManager.mode, screen,
				r.score, r.passCount, r.stage, r.selectedIndex);
	}

	@Test
	public void play() {
		game = new GameDriver();
		show("started");
		game.frames(61);
		show("splash passed");
		game.tap(0, -.15f);
		show("tapped Play");
		game.frames(20);
		show("played 20 frames");
		// Player 3 stands at .35, and 12 frames let the pass land.
		game.tap(.35f, 0);
		game.frames(12);
		show("passed to the right");
		game.back();
		show("pressed back");
		game.controller.pause().stop().destroy();
		show("paused and destroyed");
	}
}
