/*
 * Save and restore tests. A second GameDriver resets SoundManager's statics as a fresh process
 * would, so any state that reappears must have come through Start's save and restore. levelRules
 * checks the opponent layouts and how resetScene sets the field's speed and the score.
 */
package com.obvodor.game.footballshootMania;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveRestoreTest {
	@Test
	public void aPausedGameComesBackAfterAProcessRestart() {
		GameDriver game = new GameDriver();
		GameRenderer r = game.renderer;
		game.play();
		game.tap(.35f, 0); // a pass to player 3, still in flight
		game.frames(3);
		r.stopWatchCount = 2;
		r.powerCount = 3;
		r.effectB.setState(0, -.5f, .06f);
		SoundManager.achievementUnlocked[0] = true;
		float ballX = r.focusBall.x, ballSpeed = r.focusBall.velocityX, opponentY = r.ballObjects[0].speed;
		int power = r.effectA.powerNo;
		// Pausing the activity saves the game, which is expected to come back on the paused
		// screen, mode 10.
		game.controller.pause();

		GameRenderer back = new GameDriver().renderer;
		assertEquals(10, SoundManager.mode);
		assertEquals(8, SoundManager.counter);
		assertEquals(2, back.selectedIndex);
		assertEquals(1, back.players[2].action);
		assertEquals(3, back.players[3].number);
		assertTrue(back.players[3].moving);
		assertEquals(ballX, back.focusBall.x, 0);
		assertEquals(ballSpeed, back.focusBall.velocityX, 0);
		assertEquals(opponentY, back.ballObjects[0].speed, 0);
		assertEquals(power, back.effectA.powerNo);
		assertEquals(-.5f, back.effectB.y, 0);
		assertEquals(2, back.stopWatchCount);
		assertEquals(3, back.powerCount);
		assertArrayEquals(new boolean[] { true, false, false, false, false, false, false, false }, SoundManager.achievementUnlocked);
	}

	@Test
	public void levelRules() {
		GameRenderer r = new GameDriver().renderer;
		r.stage = 1;
		r.resetScene();
		for (int n = 0; n < 40; n++) {
			for (int type = 0; type < 3; type++) {
				r.arrangeBalls(type);
				// Two arranged opponents never share a column, and a formation always uses exactly
				// three columns.
				assertNotEquals(r.ballObjects[0].pos, r.ballObjects[1].pos, 0);
				r.arrangeFormation(type);
				Set<Float> columns = new HashSet<>();
				for (Ball b : r.ballObjects) columns.add(b.pos);
				assertEquals(3, columns.size());
			}
		}
		r.score = 7;
		r.stage = 10;
		r.resetScene();
		// Drift grows with the stage: stage 10 gives -.025 and stage 40 gives -.035. A stage above
		// 1 keeps the score, while stage 1 clears it.
		assertEquals(-.025f, SoundManager.drift, 1e-6);
		assertEquals(7, r.score);
		r.stage = 40;
		r.resetScene();
		assertEquals(-.035f, SoundManager.drift, 1e-6);
		r.stage = 1;
		r.resetScene();
		assertEquals(0, r.score);
	}
}
