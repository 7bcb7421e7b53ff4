/*
 * Runs the GL10 renderer for a football game. The constructor loads every texture into Quad
 * sprites, slices the digit fonts, builds the scene objects and loads sounds. After that, the GL
 * thread calls onSurfaceCreated, onSurfaceChanged and then onDrawFrame. Each frame clears the
 * buffers, hands drawing to a SceneDrawer built with this renderer, switches the activity's ad
 * view through a Handler, and sleeps to hold about 30 frames per second. resetScene lays out
 * players, grass strips, balls and the power pickup for the current stage, making drift stronger
 * as the stage rises.
 */
package com.obvodor.game.footballshootMania;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.View;

import java.io.InputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@SuppressLint("HandlerLeak")
public class GameRenderer implements GLSurfaceView.Renderer 
{
	/**
	 * Set in the constructor from the same Context; it is static so VisibilityHandler can reach
	 * the activity's ad view without holding this renderer.
	 */
	public static Start 	activity	= null;
	static Context			context 	= null;
											
	Mover[]					grassStrips	= null;
	
	Mover					focusBall	= null;
	Mover					goal	= null;
	Mover					centerCircle	= null;
	Mover					shot	= null;
	Projectile[]			players		= null;
	Ball[]					ballObjects	= null;
	
	Fader[]					playerEffects	= null;
	Debris					effectA			= null;
	Debris					effectB			= null;
	Debris[]				effects			= null;
	
	int						selectedIndex	= 0;
	

	/**
	 * Time stamp taken after the previous frame's sleep; onDrawFrame measures elapsed time from it
	 * to cap the frame rate.
	 */
	long lastFrameTime = System.currentTimeMillis();
	
	int				spareCounter	= 0;
	int				stopWatchTime		= 0;
	
	int     			stage       = 1; 
	int     			score	= 0;
	
	int					bestScore	= 0;
	int					moveSteps	= 0;

	int					passCount 	= 0;
	
	int frameCount = 0;
	// a screen's entry animation: frames left of its slide, and its panel's scale
	float offsetX = 0;
	float scaleAnim = 1;
	boolean isDragging = false;
	final SceneDrawer drawer;
	
	public GameRenderer(Context context) 
	{
		// Both statics are set before loadAssets because loadBitmap opens assets through context
		// and SoundManager.loadSounds receives it; the cast throws ClassCastException unless the
		// Context is the Start activity.
		GameRenderer.context = context;
		GameRenderer.activity = (Start) GameRenderer.context;
		
		this.drawer = new SceneDrawer(this);
		
		loadAssets();
		
		
	}

	/**
	 * Returns a flipped copy of the bitmap: mode 0 flips it top to bottom, mode 1 left to right,
	 * and any other mode gives an unflipped copy through the identity matrix.
	 */
	Bitmap mirrorBitmap(Bitmap original, int mirrorMode)
	{
		Matrix matrix = new Matrix();

		if (mirrorMode == 0) 
		{
			matrix.postScale(1, -1);
		}
		if (mirrorMode == 1) 
		{
			matrix.postScale(-1, 1);
		}

		matrix.postRotate(0);
		return Bitmap.createBitmap(original, 0, 0,
				original.getWidth(), original.getHeight(), matrix, true);
	}

	/**
	 * Wraps a bitmap in a Quad sized against an 854 by 480 reference, so a 427 by 240 bitmap gives
	 * a 0.5 by 0.5 quad. If the bitmap is null or the Quad fails, the exception is swallowed and
	 * null is returned.
	 */
	Quad createWideSprite(Bitmap bitmap)
	{
		Quad quad = null;
		
		try
		{
			quad = new Quad(bitmap.getWidth() / 854f, bitmap.getHeight() / 480f);
			quad.setBitmap(bitmap);
		}
		catch (Exception ex) 
		{ 			
		} 
		
		return quad;
	}
	
	/**
	 * Same sizing as createWideSprite but loads the asset first; a missing asset makes loadBitmap
	 * return null, which ends as a null Quad rather than an exception.
	 */
	Quad loadWideSprite(String name)
	{
		Bitmap bitmap = loadBitmap(name);
		Quad quad = null;
		
		try
		{
			quad = new Quad(bitmap.getWidth() / 854f, bitmap.getHeight() / 480f);
			quad.setBitmap(bitmap);
		}
		catch (Exception ex) 
		{ 			
		} 
		
		return quad;
	}
	
	/**
	 * Divides both sides by 480, unlike the wide variants, so a 240 by 120 bitmap gives 0.5 by
	 * 0.25; failures return null.
	 */
	Quad createSprite(Bitmap bitmap)
	{
		Quad quad = null;
		
		try
		{
			quad = new Quad(bitmap.getWidth() / 480f, bitmap.getHeight() / 480f);
			quad.setBitmap(bitmap);
		}
		catch (Exception ex) 
		{ 			
		} 
		
		return quad;
	}

	/**
	 * Loading counterpart of createSprite, with the same 480 divisor on both sides and the same
	 * null result on failure.
	 */
	Quad loadSprite(String name)
	{
		Bitmap bitmap = loadBitmap(name);
		Quad quad = null;
		
		try
		{
			quad = new Quad(bitmap.getWidth() / 480f, bitmap.getHeight() / 480f);
			quad.setBitmap(bitmap);
		}
		catch (Exception ex) 
		{ 			
		} 
		
		return quad;
	}
	
	
	/**
	 * Indexed [set][frame]: five sets of ten frames each, filled from player/P1 to player/P5.
	 */
	Quad[][] playerSprites	= null;
	Quad[] opponentSprites	= null;
	
	Quad[] fontGlyphs		= null;
	Quad[] font1Glyphs		= null;
	
	Quad[] bigFontGlyphs	= null;
	Quad[] font1SmallGlyphs	= null;

	Quad[] bgSprites		= null;
	Quad[] bgReflectedSprites		= null;
	
	Quad[] footballSprites	= null;
	
	Quad crowdSprite		= null;
	
	Quad logoSprite			= null;
	Quad grassSprite		= null;
	
	Quad playerSelectSprite	= null;
	Quad centerCircleSprite	= null;
	
	Quad arrowSprite		= null;
	Quad starSprite			= null;
	
	Quad levelTextSprite	= null;
	Quad scoreBarSprite		= null;
	
	Quad[] powerIconSprites	= null;
	
	Quad power2Sprite		= null;
	Quad[] power2Frames		= null;
	
	Quad[] power3Frames		= null;
	
	Quad bombSprite			= null;
	Quad[] power4Frames		= null;
	
	Quad barSprite			= null;
	Quad exitSprite			= null;
	Quad pointerSprite		= null;
	Quad[] exitSprites		= null;
	
	Quad splashSprite			= null;
	Quad splashTextSprite		= null;
	
	Quad helpTextSprite			= null;

	Quad settingSprite			= null;
	Quad helpSprite				= null;
	Quad achieve2Sprite			= null;
	Quad leaderIconSprite		= null;
	
	Quad gameOverSprite			= null;
	Quad pausedSprite			= null;
	
	Quad scoreSprite			= null;
	Quad scoreBoxSprite			= null;
    Quad bestScoreSprite		= null;

	Quad homeSprite				= null;
	Quad retrySprite			= null;
	Quad playSprite				= null;
	Quad playButtonSprite		= null;
	Quad aboutButtonSprite 		= null;
	Quad achieveSprite 			= null;

	Quad aboutTextSprite		= null;

	Quad uiBgSprite				= null;
	Quad backButtonSprite		= null;
	Quad shareButtonSprite		= null;

	Quad moreSprite				= null;
	Quad adsSprite				= null;
	Quad googlePlusSprite		= null;
	Quad facebookSprite			= null;
	Quad rateSprite				= null;
	Quad aboutSprite			= null;
	Quad controlSprite			= null;

	Quad[] musicSprites			= null;
    
	Quad musicTextSprite		= null;
	Quad soundTextSprite		= null;
	Quad[] soundSprites			= null;

	Quad shareTextSprite		= null;
	Quad shareSprite			= null;

	Quad joinTextSprite			= null;
	Quad joinSprite				= null;
	
	Quad[] achievementSprites	= null; 
	
	/**
	 * Loads every sprite, then fonts, then scene objects, then sounds. All of it runs inside one
	 * try, so an exception thrown here skips every later step, including createObjects. One
	 * example is mirrorBitmap receiving a null bitmap. A failure inside loadWideSprite alone only
	 * leaves a null entry.
	 */
	void loadAssets()
	{
		try
		{
			exitSprites = new Quad[5];
			
			// Frames 0 to 3 are PNG files and frame 4 is a JPEG.
			for (int i = 0; i < exitSprites.length; i++)
				exitSprites[i] = loadWideSprite("exit/" + i + (i < 4 ? ".png" : ".jpg"));	
		
			System.gc();
			
			barSprite		= loadWideSprite("bar.png");
			exitSprite		= loadWideSprite("exit.png");
			pointerSprite	= loadWideSprite("pointer.png");
			
			logoSprite 		= loadWideSprite("logo.png");
			
			playerSprites = new Quad[5][];
			playerSprites[0] = new Quad[10];
			playerSprites[1] = new Quad[10];
			playerSprites[2] = new Quad[10];
			playerSprites[3] = new Quad[10];
			playerSprites[4] = new Quad[10];
			
			for (int i = 0; i < playerSprites.length; i++)
			{
				// File names are 1-based: entry [0][0] loads player/P1/1.png.
				for (int j = 0; j < playerSprites[i].length; j++)
					playerSprites[i][j] = loadWideSprite("player/P" + (i + 1) + "/" + (j + 1) + ".png");
			}

			footballSprites = new Quad[10];
			for (int i = 0; i < footballSprites.length; i++)
				footballSprites[i] = loadWideSprite("football/" + (i + 1) + ".png");
			
			opponentSprites = new Quad[13];
			for (int i = 0; i < opponentSprites.length; i++)
				opponentSprites[i] = loadWideSprite("opponent/" + (i + 1) + ".png");
			
			bgSprites = new Quad[3];
			bgReflectedSprites = new Quad[2];
			
			bgSprites[0] = loadWideSprite("bg/D.png");
			bgSprites[1] = loadWideSprite("bg/net.png");
			bgSprites[2] = loadWideSprite("bg/ground_strip.png");

			// loadWideSprite does not expose its bitmap, so the asset is decoded again to build
			// the vertically flipped copy in bgReflectedSprites[0]; the net below is handled the
			// same way.
			Bitmap bgBitmap = loadBitmap("bg/D.png");
			bgReflectedSprites[0] = createWideSprite(mirrorBitmap(bgBitmap, 0));

			bgBitmap = loadBitmap("bg/net.png");
			bgReflectedSprites[1] = createWideSprite(mirrorBitmap(bgBitmap, 0));

			crowdSprite = loadWideSprite("bg/Crowd.png");
			grassSprite = loadWideSprite("bg/grass.png");
			centerCircleSprite = loadWideSprite("bg/center_circle.png");
			
			playerSelectSprite = loadWideSprite("player_select.png");
			
			starSprite	= loadSprite("star.png");
			arrowSprite = loadSprite("arrow.png");
			
			scoreBarSprite		= loadWideSprite("score_bar.png");
			levelTextSprite		= loadWideSprite("level_text.png");
			
			powerIconSprites	= new Quad[2];
			powerIconSprites[0]	= loadWideSprite("power/icn0.png");
			powerIconSprites[1] = loadWideSprite("power/icn1.png");
			
			power2Sprite	= loadWideSprite("power/power2.png");
			power2Frames	= new Quad[6];
			
			// power2 and Achievement frames are numbered from 0, while power4 frames below start
			// at 1.
			for (int i = 0; i < power2Frames.length; i++)
				power2Frames[i] = loadWideSprite("power2/" + i + ".png");
			
			power3Frames	= new Quad[8];
			
			for (int i = 0; i < power3Frames.length; i++)
				power3Frames[i] = loadWideSprite("power3/" + i + ".png");
			
			bombSprite	= loadWideSprite("power4/bomb.png");
			power4Frames	= new Quad[11];
			
			for (int i = 0; i < power4Frames.length; i++)
				power4Frames[i] =  loadWideSprite("power4/" + (i + 1) + ".png");
			
			achievementSprites	= new Quad[8];

			for (int i = 0; i < achievementSprites.length; i++)
				achievementSprites[i] = loadWideSprite("Achievement/" + i + ".png");
			
			loadUiTextures();
			
			loadFonts();
			createObjects();
			
			SoundManager.loadSounds(context);
		}
		catch (Exception ex) { }
	}

	/**
	 * Has no try of its own; loadWideSprite already turns a missing file into a null field. The
	 * join sprites come from the asset root, not ui/.
	 */
	void loadUiTextures()
	{
		splashSprite	= loadWideSprite("ui/Splash.png");
		splashTextSprite= loadWideSprite("ui/Splash_text.png");
		
		playButtonSprite = loadWideSprite("ui/play_btn.png");
		settingSprite = loadWideSprite("ui/setting.png");
		aboutButtonSprite = loadWideSprite("ui/about_btn.png");
		achieveSprite = loadWideSprite("ui/achive.png");
		aboutTextSprite = loadWideSprite("ui/About_text.png");
		uiBgSprite = loadWideSprite("ui/bg.png");
		backButtonSprite = loadWideSprite("ui/back_btn.png");
		shareButtonSprite = loadWideSprite("ui/share_btn2.png");
		
		moreSprite = loadWideSprite("ui/more.png");
		adsSprite = loadWideSprite("ui/-ads.png");
		googlePlusSprite = loadWideSprite("ui/G+.png");
		facebookSprite = loadWideSprite("ui/fb.png");
		rateSprite = loadWideSprite("ui/rate.png");
		aboutSprite = loadWideSprite("ui/About.png");
		controlSprite = loadWideSprite("ui/Controle.png");
		
		musicSprites = new Quad[2];
        musicSprites[0] = loadWideSprite("ui/music.png");
		musicSprites[1] = loadWideSprite("ui/musicoff.png");
        
		musicTextSprite = loadWideSprite("ui/music_text.png");
		soundTextSprite = loadWideSprite("ui/sound_text.png");
		
		soundSprites = new Quad[2];
        soundSprites[0] = loadWideSprite("ui/sound_on.png");
		soundSprites[1] = loadWideSprite("ui/sound_off.png");
		
		shareTextSprite = loadWideSprite("ui/share_text.png");
		shareSprite = loadWideSprite("ui/share.png");
		
		leaderIconSprite = loadWideSprite("ui/leadericon.png");
		achieve2Sprite = loadWideSprite("ui/achive2.png");
		helpSprite = loadWideSprite("ui/help.png");
		
		gameOverSprite = loadWideSprite("ui/Gameover.png");
		pausedSprite = loadWideSprite("ui/Game-paused.png");
		scoreSprite = loadWideSprite("ui/score.png");
		scoreBoxSprite = loadWideSprite("ui/score_box.png");

	    bestScoreSprite = loadWideSprite("ui/best-score.png");
	    
		homeSprite = loadWideSprite("ui/home.png");
		retrySprite = loadWideSprite("ui/retry.png");
		playSprite = loadWideSprite("ui/play.png");
		
		joinTextSprite = loadWideSprite("join_text.png");
		joinSprite = loadWideSprite("join.png");
		
		helpTextSprite = loadWideSprite("ui/helptxt.png");
	}

    
    /**
     * Returns null when the asset cannot be opened or decoded.
     */
    Bitmap loadBitmap(String filename)
    {
        Bitmap bitmap = null;
        
        // try-with-resources closes the asset stream whether or not decoding succeeds;
        // decodeStream's own null result for undecodable data is passed on too.
        try (InputStream in = context.getAssets().open(filename))
        {
            bitmap = BitmapFactory.decodeStream(in);
        }
        catch (Exception ex) 
        { 
        } 
    	
        return bitmap;
    }

		
	void createObjects()
	{
		// Eight strips, later spaced one grass width apart by resetScene.
		grassStrips = new Mover[8];
		
		for (int i = 0; i < grassStrips.length; i++)
			grassStrips[i] = new Mover();
		
		// resetScene gives these five fixed x positions and arrangeFormation indexes them with
		// nextInt(5), so the count must stay 5.
		players = new Projectile[5];
		
		for (int i = 0; i < players.length; i++)
			players[i] = new Projectile();
		
		focusBall = new Mover();
		
		goal = new Mover();
		centerCircle = new Mover();
		
		shot = new Mover();
		
		// arrangeBalls uses two of these balls and moves the third away; arrangeFormation uses all
		// three.
		ballObjects = new Ball[3];
		
		for (int i = 0; i < ballObjects.length; i++)
			ballObjects[i] = new Ball();
		
		// One Fader per player, sharing the players' indices.
		playerEffects = new Fader[players.length];
		for (int i = 0; i < playerEffects.length; i++)
			playerEffects[i] = new Fader();
		
		effectA = new Debris();
		effectB = new Debris();
		
		effects = new Debris[3];
		for (int i = 0; i < effects.length; i++)
			effects[i] = new Debris();
	}
	

	/**
	 * Places two balls above two different players. Type 0 keeps both balls at height 1.2, while
	 * types 1 and 2 raise the second ball by a random extra amount. Indices are drawn from 1 to 4,
	 * so player 0 is picked only through wraparound.
	 */
	void arrangeBalls(int type)
	{
		switch (type)
		{
		case 0:
			int index1 = SoundManager.random.nextInt(4) + 1;
			int index2 = SoundManager.random.nextInt(4) + 1;
			
			// Breaks a tie by moving to the next player: if both draws are 4, index1 becomes (4 +
			// 1) % 5 = 0.
			if (index1 == index2)
				index1 = (index1 + 1) % players.length;
			
			ballObjects[0].reset(players[index1].x, 1.2f, 1.1f * SoundManager.drift);
			ballObjects[1].reset(players[index2].x, 1.2f, 1.1f * SoundManager.drift);
			break;
			
		case 1:
			index1 = SoundManager.random.nextInt(4) + 1;
			index2 = SoundManager.random.nextInt(4) + 1;
			
			if (index1 == index2)
				index1 = (index1 + 1) % players.length;
			
			ballObjects[0].reset(players[index1].x, 1.2f, 1.1f * SoundManager.drift);
			ballObjects[1].reset(players[index2].x, 1.2f + SoundManager.randomFloat(0.2f, 0.4f), 1.1f * SoundManager.drift);
			break;
			
		case 2:
			index1 = SoundManager.random.nextInt(4) + 1;
			index2 = SoundManager.random.nextInt(4) + 1;
			
			if (index1 == index2)
				index1 = (index1 + 1) % players.length;
			
			ballObjects[0].reset(players[index1].x, 1.2f, 1.1f * SoundManager.drift);
			ballObjects[1].reset(players[index2].x, 1.2f + SoundManager.randomFloat(0.5f, 0.6f), 1.1f * SoundManager.drift);
			break;
		}
		
		// The third ball goes to (-100, 100) with a zero last argument, far from the player x
		// range of -0.7 to 0.7.
		ballObjects[2].reset(-100, 100, 0);
	}

	/**
	 * Places three balls above three players: a random anchor index0 plus offsets from 1 to 2 and
	 * from 3 to 4, wrapped modulo 5. With index0 = 3 and offsets 2 and 4, index1 = 0 and index2 =
	 * 2. Higher types stack the balls at rising random heights above 1.2.
	 */
	void arrangeFormation(int type)
	{
		switch (type)
		{
		case 0:
			int index0 = SoundManager.random.nextInt(5);
			int index1 = index0, index2 = index0;
			
			if (index0 == index1 && index0 == index2 && index0 == index0)
			{
				index1 = (index0 + SoundManager.randomInt(1, 2));
				index2 = (index0 + SoundManager.randomInt(3, 4));
				
				index1 %= players.length;
				index2 %= players.length;
			}
			
			ballObjects[0].reset(players[index1].x, 1.2f, 1.1f * SoundManager.drift);
			ballObjects[1].reset(players[index0].x, 1.2f, 1.1f * SoundManager.drift);
			ballObjects[2].reset(players[index2].x, 1.2f, 1.1f * SoundManager.drift);
			break;
			
		case 1:
			index0 = SoundManager.random.nextInt(5);
			index1 = index0; index2 = index0;
			
			if (index0 == index1 && index0 == index2 && index0 == index0)
			{
				index1 = (index0 + SoundManager.randomInt(1, 2));
				index2 = (index0 + SoundManager.randomInt(3, 4));
				
				index1 %= players.length;
				index2 %= players.length;
			}
			
			ballObjects[0].reset(players[index1].x, 1.2f, 1.1f * SoundManager.drift);
			ballObjects[1].reset(players[index0].x, 1.2f + SoundManager.randomFloat(0.2f, 0.3f), 1.1f * SoundManager.drift);
			ballObjects[2].reset(players[index2].x, 1.2f + SoundManager.randomFloat(0.4f, 0.5f), 1.1f * SoundManager.drift);
			break;
			
		case 2:
			index0 = SoundManager.random.nextInt(5);
			index1 = index0; index2 = index0;
			
			if (index0 == index1 && index0 == index2 && index0 == index0)
			{
				index1 = (index0 + SoundManager.randomInt(1, 2));
				index2 = (index0 + SoundManager.randomInt(3, 4));
				
				index1 %= players.length;
				index2 %= players.length;
			}
			
			ballObjects[0].reset(players[index1].x, 1.2f, 1.1f * SoundManager.drift);
			ballObjects[1].reset(players[index0].x, 1.2f + SoundManager.randomFloat(0.25f, 0.4f), 1.1f * SoundManager.drift);
			ballObjects[2].reset(players[index2].x, 1.2f + SoundManager.randomFloat(0.5f, 0.8f), 1.1f * SoundManager.drift);
			break;
		}
	}
	
	/**
	 * Chooses the layout by stage, each with a random type: stage 5 gives two balls through
	 * arrangeBalls, and stage 6 or later gives three through arrangeFormation.
	 */
	void triggerEffect(int level)
	{
		if (level < 6) arrangeBalls(SoundManager.randomInt(0, 2));
		else arrangeFormation(SoundManager.randomInt(0, 2));
	}
	
	/**
	 * Rebuilds the field for the current stage. grassSprite and every object from createObjects
	 * must already exist, since a missing grass texture throws here.
	 */
	void resetScene()
	{
		// drift starts at -0.02 and drops by 0.0005 per stage, clamped at -0.035: stage 10 gives
		// -0.025, and from stage 30 on it stays at -0.035.
		SoundManager.drift = -0.02f;
		SoundManager.drift += -stage * 0.0005f;
		
		if (SoundManager.drift < -0.035f)
			SoundManager.drift = -0.035f;
		
		// The score and move steps are reset only on stage 1, so later stages keep them.
		if (stage == 1)
		{
			score = 0;
			moveSteps = 3;
		}
		
		passCount = 0;
		SoundManager.counter = 0;
		
		for (int i = 0; i < grassStrips.length; i++)
		{
			// Grass strips are laid out one grass-sprite width apart starting at 0, and the counter
			// ends equal to grassStrips.length.
			grassStrips[i].setPosition(i * grassSprite.getWidth() + 0, SoundManager.drift);
			SoundManager.counter++;
		}
		
		for (int i = 0; i < players.length; i++)
		{
			// Players sit at x = -0.7, -0.35, 0, 0.35 and 0.7, each given -1.1 times drift, which
			// is positive because drift is negative.
			players[i].reset(-0.7f + i * 0.35f, 0, -1.1f * SoundManager.drift);
			players[i].limit = 0f;
			players[i].number = i % 5;
		}
		
		for (int i = 0; i < playerEffects.length; i++)
			playerEffects[i].set(100, 100, 0, 0);
		
		// The middle player, at x 0, starts selected; selectedIndex must be set before
		// focusBall.setup reads that player's position.
		selectedIndex = 2;
		players[selectedIndex].action = 1;
		
		focusBall.setup(players[selectedIndex].x, players[selectedIndex].y, 0);
		
		goal.setTarget(100, 0);
		centerCircle.setTarget(0, SoundManager.drift);
		shot.setTarget(100, 0);
		
		// Ball placement reads players' x positions, so it runs after the loop above has placed
		// them.
		triggerEffect(stage);
		
		stopWatchTime = 0;
		
		// placePower also reads player positions; effectB and the three effects are then moved to
		// far coordinates.
		placePower();
		effectB.setState(100, 10, 0);
		
		for (int i = 0; i < effects.length; i++)
			effects[i].reset(10, 10, 0, 0);
		
		// Posted last, once every field for the stage has been reset.
		activity.postStartMessage();
	}
	
	void placePower()
	{
		// The pickup sits 0.18 right of a player chosen by randomInt(0, 3), at a height from
		// randomFloat(1.9f, 2.6f), with drift as its last argument.
		effectA.setState(players[SoundManager.randomInt(0, 3)].x + 0.18f, SoundManager.randomFloat(1.9f, 2.6f), SoundManager.drift);
	}
	
	/**
	 * Cuts digit quads from three strips. font.png and font1.png give ten slices of (width - 192)
	 * / 10 pixels each, and bigfont.png ten slices of (width - 384) / 10. Slice i starts at i
	 * times that width, so a 692-pixel strip gives 50-pixel glyphs starting at 0, 50, ..., 450.
	 */
	void loadFonts()
	{
		font1Glyphs = new Quad[10];
		font1SmallGlyphs = new Quad[10];

		fontGlyphs = new Quad[10];
		bigFontGlyphs = new Quad[10];
		
		Bitmap bitmap = loadBitmap("font1.png");

		// slice the digit strip into ten equal glyphs, ignoring its right end
		for (int i = 0; i < font1Glyphs.length; i++)
		{
			font1Glyphs[i] = createWideSprite(Bitmap.createBitmap(bitmap, (bitmap.getWidth() - 16 * 12) * i / font1Glyphs.length, 0, (bitmap.getWidth() - 16 * 12) / font1Glyphs.length, bitmap.getHeight(), null, true));
			// Same slice as font1Glyphs, but sized by createSprite, so its width is divided by 480
			// rather than 854.
			font1SmallGlyphs[i] = createSprite(Bitmap.createBitmap(bitmap, (bitmap.getWidth() - 16 * 12) * i / font1Glyphs.length, 0, (bitmap.getWidth() - 16 * 12) / font1Glyphs.length, bitmap.getHeight(), null, true));
		}

		bitmap = loadBitmap("font.png");

		// The bound uses font1Glyphs.length, which equals fontGlyphs.length at 10.
		for (int i = 0; i < font1Glyphs.length; i++)
		{
			fontGlyphs[i] = createWideSprite(Bitmap.createBitmap(bitmap, (bitmap.getWidth() - 16 * 12) * i / fontGlyphs.length, 0, (bitmap.getWidth() - 16 * 12) / fontGlyphs.length, bitmap.getHeight(), null, true));
		}

		bitmap = loadBitmap("bigfont.png");
		
for (int i = 0; i < bigFontGlyphs.length; i++)
{
	bigFontGlyphs[i] = createSprite(Bitmap.createBitmap(bitmap, (bitmap.getWidth() - 24 * 16) * i / bigFontGlyphs.length, 0, (bitmap.getWidth() - 24 * 16) / bigFontGlyphs.length, bitmap.getHeight(), null, true));
}
	}
	
	/**
	 * Called on the GL thread each frame: clear, draw the scene, update the ad view, then
	 * throttle.
	 */
	@Override
	public void onDrawFrame(GL10 g) 
	{
		g.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		
		
		
		drawer.drawScene(g);
		
		// frameCount advances only while the ad view exists.
		if (activity.addView != null)
		{	
			frameCount++;
			// The ad view is hidden when addFree is set or SoundManager.mode is 3 or 5, and shown
			// otherwise. The change goes through visibilityHandler because Android views may not
			// be changed from the GL thread. A message is sent only when the current visibility
			// differs.
			if (activity.addFree || SoundManager.mode == 5 || SoundManager.mode == 3)
			{
				// hide the ad view while it is shown
				
				if (activity.addView.getVisibility() == View.VISIBLE)
					try { visibilityHandler.sendEmptyMessage(View.GONE); } catch (Exception ex) { }
			}
			else if (activity.addView.getVisibility() == View.GONE)
				try { visibilityHandler.sendEmptyMessage(View.VISIBLE); } catch (Exception ex) { }
			
		}
			
		// cap the frame rate at about 30 fps
		long dt = System.currentTimeMillis() - lastFrameTime;
		
		// A 20 ms frame sleeps 13 ms more, keeping frames about 33 ms apart; frames of 33 ms or
		// longer skip the sleep.
		if (dt < 33)
			 try {
				 Thread.sleep(33 - dt);
		       } catch(InterruptedException e) 
		       {
		           e.printStackTrace();
		       }
		
		 // Taken after the sleep so the next frame's time is measured from here.
		 lastFrameTime = System.currentTimeMillis();
	}

	/**
	 * Built during construction, so it is bound to the looper of the thread that constructs this
	 * renderer.
	 */
	private Handler visibilityHandler = new VisibilityHandler(this);
	
	@Override
	public void onSurfaceChanged(GL10 g, int width, int height) 
	{
		// With identity projection and modelview, vertex coordinates act directly as clip
		// coordinates, from -1 to 1 on each axis of the viewport.
		g.glViewport(0, 0, width, height);
		
		g.glMatrixMode(GL10.GL_PROJECTION);
		g.glLoadIdentity();

		g.glMatrixMode(GL10.GL_MODELVIEW);
		g.glLoadIdentity();
	}

	@Override
	public void onSurfaceCreated(GL10 g, EGLConfig config) 
	{
		// Clears to opaque white.
		float ambientVal = 1.0f;
		g.glClearColor(ambientVal, ambientVal, ambientVal, 1);
		
		g.glShadeModel(GL10.GL_SMOOTH);

		g.glClearDepthf(1.0f);
		g.glEnable(GL10.GL_DEPTH_TEST);
		// LEQUAL lets a quad at the same depth as an earlier one still draw over it.
		g.glDepthFunc(GL10.GL_LEQUAL);
		
		g.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
	}
	
	int stageNumber		= 0;
	

	int 		powerCount	= 0;
	int 		pushCount	= 0;
	int 		shieldCount	= 0;
	int 		blastCount	= 0;
	int 		stopWatchCount	= 0;
	
	int 		shotCount	= 0;

	
	float	dragX 		= 0;
	float	dragY 		= 0;
	float	dragVelocity = 0;
	boolean dragging 	= false;
	
}
