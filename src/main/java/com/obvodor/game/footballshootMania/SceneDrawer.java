/*
 * Each frame, drawScene ticks a screen's entry animation and draws the screen chosen by
 * SoundManager.mode; in mode 5 it first steps the game through play and then draws the field.
 * handleTouch turns a tap into -1 to 1 coordinates and tests it against the same button centres
 * the drawing uses, so moving a button means changing both switches. Screens change through show,
 * which restarts the slide-in and grow-in. Play reads and writes the renderer's players, ball,
 * opponents, powers and counters. Objects out of play are parked at far-off coordinates instead of
 * being removed, and parked decides what is stepped and drawn. Achievement dialogs are sent as
 * messages to the activity's uiHandler.
 */
package com.obvodor.game.footballshootMania;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the screen of SoundManager.mode, runs play in mode 5 and acts on taps. All game state
 * lives in the renderer's fields and SoundManager's statics, which Start saves and restores.
 */
class SceneDrawer {
	final GameRenderer r;
	// the last tap in GL's -1 to 1 coordinates
	float tapX;
	float tapY;

	SceneDrawer(GameRenderer renderer) {
		r = renderer;
	}

	/**
	 * Called once per frame. After show, offsetX counts down from 30 to 0 over thirty frames, and
	 * scaleAnim grows from .1 to 1 in about nine frames. Modes without a case draw nothing.
	 */
	void drawScene(GL10 gl) {
		// a screen's entry animation: its buttons slide in while its panel grows to full size
		if (r.offsetX > 0) r.offsetX--;
		if (r.scaleAnim < 1) r.scaleAnim = Math.min(1, r.scaleAnim + .1f);
		switch (SoundManager.mode) {
		// The pointer moves along the bar from its left end to its right end as frameCount goes
		// from 0 to 60. At frameCount 30 it sits at -w + 2w*.5 = 0, the bar's centre.
		case 0:
			r.splashSprite.draw(gl, 0, 0);
			r.splashTextSprite.draw(gl, 0, .3f);
			r.barSprite.draw(gl, 0, -.6f);
			float barWidth = r.barSprite.getWidth();
			r.pointerSprite.draw(gl, -barWidth + 2 * barWidth * Math.min(1, r.frameCount / 60f), -.6f);
			// home changes mode to 3, so this case no longer runs and home is called only once.
			if (r.frameCount >= 60) home();
			break;
		case 3:
			r.uiBgSprite.draw(gl, 0, 0);
			draw(gl, r.logoSprite, 0, .45f);
			draw(gl, r.playButtonSprite, 0, -.15f);
			draw(gl, r.settingSprite, -.6f, -.65f);
			draw(gl, r.achieveSprite, 0, -.65f);
			draw(gl, r.moreSprite, .6f, -.65f);
			break;
		case 4:
			r.uiBgSprite.draw(gl, 0, 0);
			draw(gl, r.soundTextSprite, -.2f, .3f);
			draw(gl, r.soundSprites[SoundManager.soundEnabled ? 0 : 1], .35f, .3f);
			draw(gl, r.aboutButtonSprite, 0, -.15f);
			draw(gl, r.backButtonSprite, -.8f, -.8f);
			break;
		case 7:
			r.uiBgSprite.draw(gl, 0, 0);
			r.aboutTextSprite.draw(gl, 0, .35f, r.scaleAnim, 0, 1);
			draw(gl, r.helpTextSprite, 0, -.25f);
			draw(gl, r.backButtonSprite, -.8f, -.8f);
			break;
		case 8:
			r.uiBgSprite.draw(gl, 0, 0);
			// Unlocked achievements are drawn fully opaque and locked ones at .3. This grid slides
			// in through offsetX as the buttons do.
			for (int i = 0; i < r.achievementSprites.length; i++)
				r.achievementSprites[i].draw(gl, achievementX(i) + r.offsetX * .05f, achievementY(i), 1, 0,
						SoundManager.achievementUnlocked[i] ? 1 : .3f);
			break;
		// play runs before drawField so the field shows this frame's positions. drawField still
		// runs if play has just switched to game over or reset the scene.
		case 5:
			play();
			drawField(gl);
			break;
		// Paused: the field is drawn without calling play, so everything holds still.
		case 10:
			drawField(gl);
			r.pausedSprite.draw(gl, 0, .35f, r.scaleAnim, 0, 1);
			draw(gl, r.playSprite, -.4f, -.3f);
			draw(gl, r.retrySprite, 0, -.3f);
			draw(gl, r.homeSprite, .4f, -.3f);
			break;
		case 6:
			drawField(gl);
			r.gameOverSprite.draw(gl, 0, .5f, r.scaleAnim, 0, 1);
			draw(gl, r.scoreSprite, -.25f, .15f);
			drawNumber(gl, r.bigFontGlyphs, r.score, .1f, .15f);
			draw(gl, r.bestScoreSprite, -.25f, -.15f);
			drawNumber(gl, r.fontGlyphs, r.bestScore, .1f, -.15f);
			draw(gl, r.retrySprite, -.2f, -.6f);
			draw(gl, r.homeSprite, .2f, -.6f);
			break;
		case 14:
			r.exitSprites[4].draw(gl, 0, 0);
			r.exitSprite.draw(gl, 0, .2f, r.scaleAnim, 0, 1);
			draw(gl, r.exitSprites[0], -.3f, -.3f);
			draw(gl, r.exitSprites[1], .3f, -.3f);
			break;
		}
	}

	/**
	 * Only ACTION_DOWN counts. Pixels map to GL so that the top-left is (-1, 1). With baseWidth
	 * 854 and baseHeight 480, pixel (427, 120) becomes (0, .5).
	 */
	void handleTouch(MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_DOWN) return;
		tapX = event.getX() / SoundManager.baseWidth * 2 - 1;
		tapY = 1 - event.getY() / SoundManager.baseHeight * 2;
		switch (SoundManager.mode) {
		case 3:
			// The first button hit wins. More opens the store page only once a package name has
			// been set.
			if (hit(r.playButtonSprite, 0, -.15f)) newGame();
			else if (hit(r.settingSprite, -.6f, -.65f)) show(4);
			else if (hit(r.achieveSprite, 0, -.65f)) show(8);
			else if (hit(r.moreSprite, .6f, -.65f) && SoundManager.otherAppPackage != null)
				GameRenderer.activity.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + SoundManager.otherAppPackage)));
			break;
		case 4:
			// Turning sound on restarts the theme. Turning it off stops the theme and pauses the
			// pool.
			if (hit(r.soundSprites[0], .35f, .3f)) {
				SoundManager.soundEnabled = !SoundManager.soundEnabled;
				if (SoundManager.soundEnabled) SoundManager.playTheme(GameRenderer.context, R.raw.theme);
				else SoundManager.stopAllSounds();
			} else if (hit(r.aboutButtonSprite, 0, -.15f)) show(7);
			else if (hit(r.backButtonSprite, -.8f, -.8f)) show(3);
			break;
		case 7:
			if (hit(r.backButtonSprite, -.8f, -.8f)) show(4);
			break;
		case 8:
			for (int i = 0; i < r.achievementSprites.length; i++)
				if (hit(r.achievementSprites[i], achievementX(i), achievementY(i))) showAchievement(i);
			break;
		case 10:
			// Resume keeps all state, while retry starts again from stage 1.
			if (hit(r.playSprite, -.4f, -.3f)) show(5);
			else if (hit(r.retrySprite, 0, -.3f)) newGame();
			else if (hit(r.homeSprite, .4f, -.3f)) home();
			break;
		case 6:
			if (hit(r.retrySprite, -.2f, -.6f)) newGame();
			else if (hit(r.homeSprite, .2f, -.6f)) home();
			break;
		case 14:
			if (hit(r.exitSprites[0], -.3f, -.3f)) GameRenderer.activity.finish();
			else if (hit(r.exitSprites[1], .3f, -.3f)) show(3);
			break;
		// In play there are no buttons, and every tap goes to tapInPlay.
		case 5:
			tapInPlay();
			break;
		}
	}

	/** Draws a button of a screen, shifted while the screen slides in. */
	void draw(GL10 gl, Quad quad, float x, float y) {
		// At offsetX 30 a button sits 1.5 to the right of its place, off screen, and reaches its
		// place when offsetX reaches 0.
		quad.draw(gl, x + r.offsetX * .05f, y);
	}

	/**
	 * A tap counts when it lies within the half-width and half-height of the centre. The slide
	 * offset is ignored, so a button answers at its final place while it is still sliding in.
	 */
	boolean hit(Quad quad, float x, float y) {
		return Math.abs(tapX - x) < quad.w && Math.abs(tapY - y) < quad.h;
	}

	/**
	 * The grid has four per row: i = 5 gives column 1 and row 1, which is x -.2 and y -.3.
	 */
	float achievementX(int i) {
		return -.6f + (i % 4) * .4f;
	}

	float achievementY(int i) {
		return .3f - (i / 4) * .6f;
	}

	/**
	 * Digits go left to right, one glyph width (2*w) apart; 42 draws font[4] at x and font[2] at x
	 * + 2w. value must not be negative, since a '-' would index outside font.
	 */
	void drawNumber(GL10 gl, Quad[] font, int value, float x, float y) {
		String digits = String.valueOf(value);
		for (int i = 0; i < digits.length(); i++)
			font[digits.charAt(i) - '0'].draw(gl, x + i * 2 * font[0].getWidth(), y);
	}

	void show(int mode) {
		SoundManager.mode = mode;
		r.offsetX = 30;
		r.scaleAnim = .1f;
	}

	void home() {
		show(3);
		SoundManager.playTheme(GameRenderer.context, R.raw.theme);
	}

	/**
	 * stage is set to 1 before resetScene, which at stage 1 also clears the score. Stopping the
	 * sounds leaves play without the theme.
	 */
	void newGame() {
		r.stage = 1;
		r.resetScene();
		SoundManager.stopAllSounds();
		show(5);
	}

	/**
	 * Sends message 1 with the index in arg1 to the activity's uiHandler, so the dialog opens on
	 * that handler's thread and not on the caller's.
	 */
	void showAchievement(int index) {
		Start activity = GameRenderer.activity;
		activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(1, index, 0));
	}

	void unlock(int index) {
		// The early return makes each achievement's dialog appear only on its first unlock.
		if (SoundManager.achievementUnlocked[index]) return;
		SoundManager.achievementUnlocked[index] = true;
		showAchievement(index);
	}

	/** The icon of a power: stop watch, blast, shield, push. */
	Quad powerIcon(int powerNo) {
		// The array order follows powerNo, whose value setState draws from 0 to 3.
		Quad[] icons = { r.powerIconSprites[0], r.bombSprite, r.power2Sprite, r.powerIconSprites[1] };
		return icons[powerNo];
	}

	/** Parked objects sit at 100 or 10, far off the screen. */
	static boolean parked(float position) {
		// Any coordinate beyond ±5 counts as parked, including the -100 and 100 that opponents are
		// reset to.
		return Math.abs(position) > 5;
	}

	/** A tap in play passes the ball to the tapped player, or shoots once the goal has come. */
	void tapInPlay() {
		Mover ball = r.focusBall;
		// Taps are ignored while a pass is in flight or a shot is moving.
		if (ball.velocityX != 0 || !parked(r.shot.y)) return;
		// Once the goal has stopped on the field, a tap anywhere shoots. The shot is set going
		// from the ball's y at .05, and play scores it when it reaches goal.y.
		if (!parked(r.goal.y) && r.goal.speed == 0) {
			r.shot.setTarget(ball.y, .05f);
			SoundManager.play(SoundManager.kick);
			return;
		}
		// A tap within .15 in x and .3 in y of any player other than the holder starts a pass.
		// velocityX is a tenth of the distance, so a pass from x 0 to a player at .35 moves .035 a
		// frame and takes ten steps.
		for (int i = 0; i < r.players.length; i++) {
			Projectile player = r.players[i];
			if (i != r.selectedIndex && Math.abs(tapX - player.x) < .15f && Math.abs(tapY - player.y) < .3f) {
				player.moving = true;
				ball.velocityX = (player.x - ball.x) / 10;
				SoundManager.play(SoundManager.kick);
			}
		}
	}

	/** One frame of play. */
	void play() {
		// A strip that falls below -1 jumps up by the count of strips times
		// grassSprite.getWidth(), which puts it behind the last strip.
		for (Mover strip : r.grassStrips) {
			strip.move();
			if (strip.y < -1) strip.y += r.grassStrips.length * r.grassSprite.getWidth();
		}
		r.centerCircle.move();
		if (!parked(r.goal.y)) {
			r.goal.move();
			// A goal speed of zero is what lets tapInPlay shoot.
			if (r.goal.y <= .6f) r.goal.speed = 0;
		}
		Debris power = r.effectA;
		power.y += power.speedY;
		// An active power lasts for powerTime frames (150 after a take). The shield (2) is the
		// exception: it stays until a tackle uses it up.
		if (power.active && power.powerNo != 2 && --power.powerTime <= 0) power.active = false;
		if (r.stopWatchTime > 0) r.stopWatchTime--;

		Mover ball = r.focusBall;
		// The loop runs only while the ball is moving and steps it once for the receiver. After a
		// catch sets velocityX to 0, the loop ends.
		for (int i = 0; i < r.players.length && ball.velocityX != 0; i++) {
			Projectile receiver = r.players[i];
			if (!receiver.moving) continue;
			float from = ball.x;
			ball.stepBoth();
			// The power-up is taken when the ball is within .15 of it in y and crosses power.x
			// during this step. With power.x at 0, a step from -.05 to .03 gives a product of
			// -.0015, so the power is taken.
			if (Math.abs(power.y - ball.y) < .15f && (from - power.x) * (ball.x - power.x) <= 0) takePower();
			// The receiver is reached when the ball moves right and x is at or past receiver.x, or
			// moves left and x is short of it. The catch hands over the holder and snaps the ball
			// to the receiver. It also adds a pass and a point and starts a rising point above the
			// receiver.
			if ((ball.velocityX > 0) == (ball.x >= receiver.x)) {
				r.players[r.selectedIndex].action = 0;
				receiver.moving = false;
				receiver.action = 1;
				r.selectedIndex = i;
				ball.setup(receiver.x, receiver.y, 0);
				r.passCount++;
				r.score++;
				r.playerEffects[i].set(receiver.x, receiver.y + .2f, .01f, 1);
			}
		}
		for (Fader point : r.playerEffects) {
			point.y += point.velocity;
			// Starting from alpha 1, a point fades out after 34 frames.
			point.alpha -= .03f;
		}

		if (!parked(r.shot.y)) {
			r.shot.move();
			// Reaching the goal adds 10 and moves to the next stage, unlocking the level
			// achievements at stages 10, 20 and 50. The return skips the rest of the frame after
			// resetScene.
			if (r.shot.y >= r.goal.y) {
				r.score += 10;
				r.stage++;
				if (r.stage >= 10) unlock(5);
				if (r.stage >= 20) unlock(6);
				if (r.stage >= 50) unlock(7);
				r.resetScene();
				return;
			}
		}

		boolean waveOver = true;
		Projectile holder = r.players[r.selectedIndex];
		for (Ball opponent : r.ballObjects) {
			// While the stop watch runs, opponents hold their y. An opponent is in play unless it
			// is parked or below -1.2.
			if (r.stopWatchTime == 0) opponent.speed += opponent.axis;
			if (parked(opponent.pos) || opponent.speed < -1.2f) continue;
			waveOver = false;
			// A tackle needs the ball held (no pass in flight) and an opponent within .1 of the
			// holder's x and the ball's y. A shield uses itself up and parks the opponent. Without
			// one, the best score is kept, game over is shown and an interstitial is asked for.
			if (ball.velocityX == 0 && Math.abs(opponent.pos - holder.x) < .1f && Math.abs(opponent.speed - ball.y) < .1f) {
				SoundManager.play(SoundManager.tackle);
				if (power.active && power.powerNo == 2) {
					power.active = false;
					opponent.reset(-100, 100, 0);
				} else {
					r.bestScore = Math.max(r.bestScore, r.score);
					show(6);
					GameRenderer.activity.postInterstitialMessage();
					return;
				}
			}
		}
		// The wave is over when no opponent is left in play. Below ten passes a new wave for the
		// stage comes, along with a power if none is active. Otherwise the goal is brought in at
		// 1.6 only while it is still parked, so this happens once.
		if (waveOver) {
			if (r.passCount < 10) {
				r.triggerEffect(r.stage);
				if (!power.active) r.placePower();
			} else if (parked(r.goal.y)) r.goal.setTarget(1.6f, SoundManager.drift);
		}

		// Bomb i belongs to opponent i. It flies for ten steps, then explodes and parks that
		// opponent. It then plays power4Frames and parks itself at 10.
		for (int i = 0; i < r.effects.length; i++) {
			Debris bomb = r.effects[i];
			if (parked(bomb.x)) continue;
			if (!bomb.exploded) {
				bomb.x += bomb.speedX;
				bomb.y += bomb.speedY;
				if (++bomb.steps >= 10) {
					bomb.exploded = true;
					bomb.steps = 0;
					r.ballObjects[i].reset(-100, 100, 0);
				}
			} else if (++bomb.steps >= r.power4Frames.length) bomb.reset(10, 10, 0, 0);
		}

		Debris wave = r.effectB;
		// The push wave rises .06 a frame from -1.2 and lifts every opponent in play that is below
		// wave.y + .2 up to that line. It is parked after passing 1.6, about 47 frames later.
		if (!parked(wave.y)) {
			wave.y += wave.speedY;
			for (Ball opponent : r.ballObjects)
				if (!parked(opponent.pos) && opponent.speed > -1.2f && opponent.speed < wave.y + .2f)
					opponent.speed = wave.y + .2f;
			if (wave.y > 1.6f) wave.setState(100, 10, 0);
		}
	}

	/** The ball has crossed the power-up: it is taken and its power starts. */
	void takePower() {
		Debris power = r.effectA;
		// Setting y to 100 and speedY to 0 parks the icon while the power runs.
		power.active = true;
		power.powerTime = 150;
		power.y = 100;
		power.speedY = 0;
		r.powerCount++;
		switch (power.powerNo) {
		case 0:
			r.stopWatchTime = 150;
			r.stopWatchCount++;
			break;
		case 1:
			r.blastCount++;
			// a bomb flies from the ball to where each opponent will be ten frames on
			for (int i = 0; i < r.ballObjects.length; i++) {
				Ball opponent = r.ballObjects[i];
				if (!parked(opponent.pos) && opponent.speed > -1.2f)
					r.effects[i].reset(r.focusBall.x, r.focusBall.y, (opponent.pos - r.focusBall.x) / 10,
							(opponent.speed + 10 * opponent.axis - r.focusBall.y) / 10);
			}
			break;
		case 2:
			r.shieldCount++;
			break;
		case 3:
			r.pushCount++;
			r.effectB.setState(0, -1.2f, .06f);
			break;
		}
		// Achievements 0 to 3 match the four power numbers. Taking 25 powers in all unlocks
		// achievement 4.
		unlock(power.powerNo);
		if (r.powerCount >= 25) unlock(4);
	}

	void drawField(GL10 gl) {
		// Drawing goes back to front, ending with the score bar. Halving frameCount advances
		// animations every other frame.
		int frame = r.frameCount / 2;
		for (Mover strip : r.grassStrips)
			r.grassSprite.draw(gl, 0, strip.y - r.grassSprite.h);
		r.centerCircleSprite.draw(gl, 0, r.centerCircle.y);
		if (!parked(r.goal.y)) {
			float goal = r.goal.y;
			r.crowdSprite.draw(gl, 0, goal + .45f);
			r.bgSprites[1].draw(gl, 0, goal + .15f);
			r.bgSprites[2].draw(gl, 0, goal);
			r.bgSprites[0].draw(gl, 0, goal - .15f);
		}
		Debris power = r.effectA;
		if (!parked(power.y)) powerIcon(power.powerNo).draw(gl, power.x, power.y);
		for (int i = 0; i < r.players.length; i++) {
			Projectile player = r.players[i];
			if (i == r.selectedIndex) r.playerSelectSprite.draw(gl, player.x, player.y - .12f);
			// Adding i to the frame offsets each player's animation, so the players do not step
			// together.
			r.playerSprites[player.number][(frame + i) % 10].draw(gl, player.x, player.y);
		}
		Projectile holder = r.players[r.selectedIndex];
		if (power.active && power.powerNo == 2) r.power2Frames[frame % r.power2Frames.length].draw(gl, holder.x, holder.y);
		for (Ball opponent : r.ballObjects)
			r.opponentSprites[frame % r.opponentSprites.length].draw(gl, opponent.pos, opponent.speed);
		// While a shot flies, the ball is drawn at the shot's height.
		float ballY = parked(r.shot.y) ? r.focusBall.y : r.shot.y;
		r.footballSprites[frame % 10].draw(gl, r.focusBall.x, ballY);
		for (Debris bomb : r.effects) {
			if (parked(bomb.x)) continue;
			if (bomb.exploded) r.power4Frames[bomb.steps].draw(gl, bomb.x, bomb.y);
			else r.bombSprite.draw(gl, bomb.x, bomb.y, 1, bomb.angle, 1);
		}
		if (!parked(r.effectB.y)) r.power3Frames[frame % r.power3Frames.length].draw(gl, 0, r.effectB.y);
		for (Fader point : r.playerEffects)
			if (point.alpha > 0) r.font1SmallGlyphs[1].draw(gl, point.x, point.y, 1, 0, point.alpha);
		r.scoreBarSprite.draw(gl, -.7f, .88f);
		drawNumber(gl, r.fontGlyphs, r.score, -.75f, .88f);
		r.levelTextSprite.draw(gl, .55f, .88f);
		drawNumber(gl, r.font1Glyphs, r.stage, .75f, .88f);
		if (power.active) powerIcon(power.powerNo).draw(gl, 0, .88f);
	}
}
