/*
 * Screen-flow tests: the splash hands over to the menu with its theme; settings toggles sound; the
 * about and achievement screens navigate; Play starts level 1; the back key moves between modes;
 * More builds a store intent; and the banner shows on some screens and hides on others. Each test
 * builds a fresh GameDriver and sets SoundManager.mode directly where it needs a starting screen.
 */
package com.obvodor.game.footballshootMania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	@Test
	public void menuSettingsAboutAndAchievements() {
		GameDriver game = new GameDriver();
		// The splash stays until frameCount reaches 60, so 59 frames leave it in mode 0.
		game.frames(59);
		assertEquals(0, SoundManager.mode);
		game.frames(2);
		assertEquals(3, SoundManager.mode);
		assertNotNull(SoundManager.theme);

		game.tap(-.6f, -.65f);
		assertEquals(4, SoundManager.mode);
		game.tap(.35f, .3f);
		assertFalse(SoundManager.soundEnabled);
		assertNull(SoundManager.theme);
		game.tap(.35f, .3f);
		assertTrue(SoundManager.soundEnabled);
		assertNotNull(SoundManager.theme);
		game.tap(0, -.15f);
		assertEquals(7, SoundManager.mode);
		game.tap(-.8f, -.8f);
		assertEquals(4, SoundManager.mode);
		game.tap(-.8f, -.8f);
		assertEquals(3, SoundManager.mode);

		game.tap(0, -.65f);
		assertEquals(8, SoundManager.mode);
		game.tap(-.2f, -.3f); // the sixth: level 10
		assertEquals("10 Level", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void playFromTheMenuStartsALevel() {
		GameDriver game = new GameDriver();
		game.renderer.stage = 4;
		game.play();
		assertEquals(5, SoundManager.mode);
		assertEquals(1, game.renderer.stage);
		assertEquals(2, game.renderer.selectedIndex);
		assertNull(SoundManager.theme);
	}

	@Test
	public void theBackKeyStepsBetweenScreensAndExitCloses() {
		GameDriver game = new GameDriver();
		// Each pair is the mode before back and the mode after: play to paused, about to settings,
		// menu to exit, game over to menu, and achievements to menu.
		int[][] moves = { { 5, 10 }, { 7, 4 }, { 3, 14 }, { 6, 3 }, { 8, 3 } };
		for (int[] move : moves) {
			SoundManager.mode = move[0];
			game.back();
			assertEquals(move[1], SoundManager.mode);
		}
		SoundManager.mode = 14;
		game.tap(.3f, -.3f);
		assertEquals(3, SoundManager.mode);
		SoundManager.mode = 14;
		game.tap(-.3f, -.3f);
		assertTrue(game.start.isFinishing());
	}

	@Test
	public void moreOpensTheStorePageOfAPackageFromTheServedList() throws Exception {
		// A local server on a free port serves a '#'-separated list. get() waits for
		// RemoteTextLoader to finish before More is tapped, and the regex accepts any one of the
		// three names.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "a#b#c".getBytes(StandardCharsets.US_ASCII);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			GameDriver game = new GameDriver();
			new RemoteTextLoader().execute("http://127.0.0.1:" + server.getAddress().getPort() + "/list").get();
			game.frames(61);
			game.tap(.6f, -.65f);
			Intent intent = shadowOf(game.start).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertTrue(intent.getDataString().matches("market://details\\?id=[abc]"));
		} finally {
			// The server stops even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void theBannerHidesOnTheMenuAndInPlay() {
		GameDriver game = new GameDriver();
		// The banner is gone on the menu and in play, and visible on settings and paused. Each
		// screen is given one frame for the change to apply.
		int[][] shown = { { 3, View.GONE }, { 4, View.VISIBLE }, { 5, View.GONE }, { 10, View.VISIBLE } };
		for (int[] screen : shown) {
			SoundManager.mode = screen[0];
			game.frames(1);
			assertEquals(screen[1], game.start.addView.getVisibility());
		}
	}
}
