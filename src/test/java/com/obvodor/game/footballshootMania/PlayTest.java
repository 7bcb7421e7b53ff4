/*
 * Play tests built on GameDriver. Each test lets the splash pass and taps Play, then sets renderer
 * fields directly to set up a case and draws frames to check the result. The cases are passes,
 * tackles, the goal and shot, each power and the achievement dialog. Positions rely on the holder
 * being player 2, with player 1 at -.35 and player 3 at .35.
 */
package com.obvodor.game.footballshootMania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	GameDriver game = new GameDriver();
	GameRenderer r = game.renderer;

	@Test
	public void aTapPassesTheBallAndCountsIt() {
		game.play();
		game.tap(-.35f, 0);
		assertTrue(r.focusBall.velocityX < 0);
		// Eleven frames cover the ten steps a pass needs.
		game.frames(11);
		assertEquals(1, r.selectedIndex);
		assertEquals(1, r.players[1].action);
		assertEquals(0, r.players[2].action);
		assertEquals(-.35f, r.focusBall.x, 1e-6);
		assertEquals(0, r.focusBall.velocityX, 0);
		assertEquals(1, r.passCount);
		assertEquals(1, r.score);
		assertTrue(r.playerEffects[1].alpha > 0);
		game.tap(-.35f, 0); // the holder himself: no pass
		assertEquals(0, r.focusBall.velocityX, 0);
	}

	@Test
	public void aTackleOfTheHolderEndsTheGame() {
		game.play();
		r.score = 6;
		r.bestScore = 4;
		// The opponent starts .05 above the ball at the holder's x, so the next frame puts it
		// within .1 and tackles.
		r.ballObjects[0].reset(0, r.focusBall.y + .05f, -.02f);
		r.onDrawFrame(game.gl);
		assertEquals(6, SoundManager.mode);
		assertEquals(6, r.bestScore);
		assertTrue(game.start.loadHandler.hasMessages(0));
		game.idle();
		game.tap(-.2f, -.6f); // retry
		assertEquals(5, SoundManager.mode);
		assertEquals(0, r.score);
	}

	@Test
	public void tenPassesBringTheGoalAndAShotWinsTheLevel() {
		game.play();
		// With nine passes already made, this catch makes ten. Parking every opponent then ends
		// the wave and brings the goal in at 1.6, and 60 frames bring it down to .6 where it
		// stops.
		r.passCount = 9;
		game.tap(.35f, 0);
		game.frames(11);
		for (Ball opponent : r.ballObjects) opponent.reset(-100, 100, 0);
		game.frames(1);
		assertEquals(1.6f, r.goal.y, .05f);
		game.frames(60);
		assertEquals(.6f, r.goal.y, .05f);
		assertEquals(0, r.goal.speed, 0);
		// Any tap shoots once the goal has stopped. The score of 11 is one point for the catch
		// plus ten for the goal.
		game.tap(-.7f, .5f);
		game.frames(15);
		assertEquals(2, r.stage);
		assertEquals(11, r.score);
		assertEquals(0, r.passCount);
		assertEquals(100, r.goal.y, 0);
	}

	/** Puts power n between the holder (player 2) and player 3, and passes across it. */
	void takePower(int n) {
		r.stage = 1;
		r.resetScene();
		// The power is put on the ball's line halfway to player 3, so the pass crosses it.
		// Opponent 0 stays in play so the wave does not end during the check.
		r.effectA.setState(.18f, r.focusBall.y, 0);
		r.effectA.powerNo = n;
		r.ballObjects[0].reset(.7f, .8f, -.02f);
		game.tap(.35f, 0);
		game.frames(11);
	}

	@Test
	public void eachPowerHasItsEffect() {
		game.play();
		takePower(0);
		assertTrue(r.stopWatchTime > 0);
		float y = r.ballObjects[0].speed;
		game.frames(5);
		assertEquals(y, r.ballObjects[0].speed, 0);

		takePower(1);
		game.frames(4); // a bomb takes ten frames to reach its opponent
		assertTrue(r.effects[0].exploded);
		assertEquals(-100, r.ballObjects[0].pos, 0);

		takePower(2);
		// The opponent is set on the new holder, player 3, so the shield takes the tackle and play
		// goes on.
		r.ballObjects[0].reset(.35f, r.focusBall.y + .05f, -.02f);
		game.frames(1);
		assertEquals(5, SoundManager.mode);
		assertEquals(-100, r.ballObjects[0].pos, 0);
		assertFalse(r.effectA.active);

		takePower(3);
		y = r.ballObjects[0].speed;
		game.frames(30);
		assertTrue(r.ballObjects[0].speed > y);

		assertEquals(1, r.stopWatchCount);
		assertEquals(1, r.blastCount);
		assertEquals(1, r.shieldCount);
		assertEquals(1, r.pushCount);
		assertEquals(4, r.powerCount);
	}

	@Test
	public void anAchievementIsUnlockedOnceWithItsDialog() {
		game.play();
		takePower(0);
		assertTrue(SoundManager.achievementUnlocked[0]);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		r.effectA.active = false;
		takePower(0);
		// The second take still counts, but unlock opens no second dialog.
		assertEquals(2, r.stopWatchCount);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}
}
