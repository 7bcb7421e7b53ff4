/*
 * Builds a GameDriver under Robolectric and checks its five players and sprites, one font glyph's
 * width, the visible banner, and that pausing saves state to preferences.
 */
package com.obvodor.game.footballshootMania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startsWithItsObjectsSpritesAndBannerAndSavesOnPause() {
		GameDriver game = new GameDriver();
		GameRenderer r = game.renderer;
		assertEquals(5, r.players.length);
		assertEquals(5, r.playerSprites.length);
		// font.png holds ten 24 px digits before its 192 px tail
		assertEquals(24 / 854f, r.fontGlyphs[3].getWidth(), 1e-6);
		assertEquals(View.VISIBLE, game.start.addView.getVisibility());
		game.controller.pause();
		// Only the key's presence in the "X" file is checked, not its value.
		assertTrue(game.start.getSharedPreferences("X", Context.MODE_PRIVATE).contains("mGR.mPlayerNo4"));
	}
}
