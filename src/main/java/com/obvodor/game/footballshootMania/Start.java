/*
 * Hosts the game as a fullscreen Activity. onCreate records the display size in SoundManager,
 * builds a GameRenderer, and hands it to the VortexView both as GL renderer and as the touch
 * target. It then loads a banner ad, posts message 0 to uiHandler and starts a RemoteTextLoader.
 * Game state lives in the renderer's fields and in SoundManager statics. onPause writes all of it
 * to the private preferences file "X" through saveState, and onResume reads it back through
 * restoreState, where each read keeps the current value when its key is absent. The back key moves
 * between SoundManager.mode values.
 */
package com.obvodor.game.footballshootMania;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Start extends Activity {
    /**
     * Static reference set to this activity in onCreate, before super.onCreate runs.
     */
    private static Context appContext;
	/**
	 * Key code of the last non-back key pressed down. Any key release resets it to
	 * KEYCODE_UNKNOWN.
	 */
	int lastKey = 0;
	/**
	 * Persisted under the key "addFree" and read back in restoreState.
	 */
	boolean addFree=false;
	/**
	 * Persisted under the key "SingUpadate". The spelling has to stay identical in saveState and
	 * restoreState or the value is lost.
	 */
	boolean singUpdated=false;
	GameRenderer renderer=null;
	AdView addView=null;
	/**
	 * Eight achievement string resource ids, in a fixed order.
	 */
	public final int[] achievementTitles = { R.string.achievement_stop_watch_power, R.string.achievement_blast_power,
		R.string.achievement_shield_power,R.string.achievement_push_power,R.string.achievement_25_power,R.string.achievement_10_level,R.string.achievement_20_level,R.string.achievement_50_level};
	int REQUEST_CODE = 5001;
	/**
	 * FrameHandler bound to this activity. postStartMessage sends it empty message 0.
	 */
	public Handler uiHandler = new FrameHandler(this);
	/**
	 * ResultHandler bound to this activity. postInterstitialMessage sends it empty message 0.
	 */
	Handler loadHandler=new ResultHandler(this);
	/**
	 * onDestroy unregisters it only when it is non-null, then clears it so a repeated onDestroy
	 * does nothing.
	 */
	BroadcastReceiver receiver;
	/**
	 * Must run after setContentView, because findViewById looks the banner up in the inflated
	 * layout. onCreate keeps that order.
	 */
	void loadBannerAd() {
		addView=findViewById(R.id.addgame);
    	addView.loadAd(new AdRequest.Builder().build());
    	addView.setAdListener(new AdLoadListener(this));
	}
	public void onEventId(int id){
	}
    /**
     * Only index affects the dialog: the title comes from SoundManager.achievementNames[index],
     * which must be a valid position in that array. The id argument is not read.
     */
    void showAchievementDialog(int id, int index) {
        new AlertDialog.Builder(this)
	.setIcon(R.drawable.icon)
	.setTitle(SoundManager.achievementNames[index]) 
	.setPositiveButton("Ok", new DialogDismissListener(this))
		.show();
	}

	/**
	 * Snapshots every piece of game state into preferences file "X". Each key here must be read
	 * back by restoreState with the same name and the same type, because SharedPreferences throws
	 * a ClassCastException when a key written as a float is read as an int.
	 */
	void saveState() {
		// Mode 5 is stored as 10. That is the same switch the back key makes from mode 5, so a
		// resumed game comes back in mode 10 rather than 5.
		if(SoundManager.mode==5) SoundManager.mode=10;
		renderer.frameCount=0;
		SoundManager.stopAllSounds();
		System.out.println("Innnnn Pasueeeeee");
		SharedPreferences pref = getSharedPreferences("X", MODE_PRIVATE);
		SharedPreferences.Editor editor =pref.edit();
		editor.putBoolean("addFree",addFree);
		editor.putBoolean("SingUpadate",singUpdated);
		editor.putInt("screen",SoundManager.mode);
		editor.putBoolean("setValue",SoundManager.soundEnabled);
		editor.putInt("mplrNo", renderer.selectedIndex);
		editor.putFloat("mAnim", renderer.offsetX);
		editor.putFloat("mScalAni", renderer.scaleAnim);
		editor.putInt("MNO",SoundManager.counter);
		editor.putInt("mScore",renderer.score );
		editor.putInt("mBestScore",renderer.bestScore);
		editor.putInt("mPass",renderer.passCount);
		editor.putInt("mLevel",renderer.stage);
		editor.putInt("mStopCount",renderer.stopWatchTime);
		editor.putFloat("Speed",SoundManager.drift );
		// Per-object keys get the array index appended, so players[2].x is stored under
		// "mGR.mPlayerX2". restoreState loops over the arrays' lengths at that time, so extra
		// saved entries are ignored and missing ones leave fields unchanged.
		for(int i=0;i< renderer.players.length ;i++){
			editor.putFloat("mGR.mPlayerX" + i, renderer.players[i].x);
			editor.putFloat("mGR.mPlayery" + i, renderer.players[i].y);
			editor.putFloat("mGR.mPlayerVY" + i, renderer.players[i].vy);
			editor.putFloat("mGR.mPlayerLimit" + i, renderer.players[i].limit);
			editor.putInt("mGR.mPlayerAction" + i, renderer.players[i].action);
			editor.putInt("mGR.mPlayerNo" + i, renderer.players[i].number);
			editor.putBoolean("mGR.mPlayerMove" + i, renderer.players[i].moving);
			editor.putBoolean("mGR.mPlayerSame" + i, renderer.players[i].same);
		}for(int i=0;i< renderer.ballObjects.length ;i++){
			// The key names do not follow the field names: pos goes to "oppx", speed to "oppy",
			// axis to "oppvy". restoreState uses the same mapping.
			editor.putFloat("oppx" + i, renderer.ballObjects[i].pos);
			editor.putFloat("oppy" + i, renderer.ballObjects[i].speed);
			editor.putFloat("oppvy" + i, renderer.ballObjects[i].axis);
		}
		editor.putFloat("mBallX", renderer.focusBall.x);
		editor.putFloat("mBallY",renderer.focusBall.y);
		editor.putFloat("mBallVX",renderer.focusBall.velocityX);
		for(int i=0;i< renderer.grassStrips.length ;i++){
			editor.putFloat("mBgY" + i, renderer.grassStrips[i].y);
			editor.putFloat("mBgVY" + i, renderer.grassStrips[i].speed);
		}
		for(int i=0;i< renderer.playerEffects.length ;i++){
			editor.putFloat("mPointY" + i, renderer.playerEffects[i].y);
			editor.putFloat("mPointX" + i, renderer.playerEffects[i].x);
			editor.putFloat("mPointVy" + i, renderer.playerEffects[i].velocity);
			editor.putFloat("mPointFad" + i, renderer.playerEffects[i].alpha);
		}
		editor.putFloat("mEndY", renderer.goal.y);
		editor.putFloat("mEndvy", renderer.goal.speed);
		editor.putFloat("mStartGameY", renderer.centerCircle.y);
		editor.putFloat("mStartGamevy", renderer.centerCircle.speed);
		editor.putFloat("mRugbyY", renderer.shot.y);
		editor.putFloat("mRugbyvy", renderer.shot.speed);
		// effectA keeps its power number, timer and active flag. effectB keeps only x, y and
		// vertical speed.
		editor.putFloat("PowerX", renderer.effectA.x);
		editor.putFloat("PowerY",renderer.effectA.y);
		editor.putFloat("PowerVY", renderer.effectA.speedY);
		editor.putInt("PowerNo", renderer.effectA.powerNo);
		editor.putInt("Powertime",renderer.effectA.powerTime );
		editor.putBoolean("PowerActive",renderer.effectA.active);
		editor.putFloat("Power1X", renderer.effectB.x);
		editor.putFloat("Power1Y",renderer.effectB.y);
		editor.putFloat("Power1VY", renderer.effectB.speedY);
		for(int i=0;i< renderer.effects.length ;i++){
			editor.putFloat("mBombPowerX" + i, renderer.effects[i].x);
			editor.putFloat("mBombPowersx" + i, renderer.effects[i].startX);
			editor.putFloat("mBombPowerY" + i, renderer.effects[i].y);
			editor.putFloat("mBombPowersy" + i, renderer.effects[i].startY);
			editor.putFloat("mBombPowerVY" + i, renderer.effects[i].speedY);
			editor.putFloat("mBombPowerVx" + i, renderer.effects[i].speedX);
			editor.putFloat("mBombPowerang" + i, renderer.effects[i].angle);
			editor.putBoolean("mBombBlast" + i, renderer.effects[i].exploded);
			editor.putInt("mBombmAni" + i, renderer.effects[i].steps);
		}
		editor.putBoolean("isJoin", renderer.isDragging);
		// One boolean per achievement index: k = 0 is written as "isAchieve0".
		for (int k = 0; k < SoundManager.achievementUnlocked.length; k++) {
			editor.putBoolean("isAchieve" + k,
					SoundManager.achievementUnlocked[k]);
		}
		editor.putInt("WatchCount",renderer.stopWatchCount);
		editor.putInt("BlastCount",renderer.blastCount);
		editor.putInt("ShieldCount",renderer.shieldCount);
		editor.putInt("PushPower",renderer.pushCount);
		editor.putInt("PowerCnt",renderer.powerCount);
		// commit writes synchronously before onPause continues. Its boolean result is not checked.
		editor.commit();
	}

	public void onDialogButton(int which,int msg_id){
		
		
	}
	/**
	 * Reverses saveState key by key. Each getter takes the field's current value as its default,
	 * so on a first launch with an empty file every field keeps its initial value. renderer must
	 * already exist; onResume calls this only after onCreate has built it.
	 */
	void restoreState() {
		SharedPreferences pref = getSharedPreferences("X", MODE_PRIVATE);
		addFree=pref.getBoolean("addFree",addFree);
		singUpdated=pref.getBoolean("SingUpadate",singUpdated);
		// After a save from mode 5 this reads 10, because saveState converted it.
		SoundManager.mode = pref.getInt("screen", SoundManager.mode);
		SoundManager.soundEnabled = pref.getBoolean("setValue", SoundManager.soundEnabled);
		renderer.selectedIndex = pref.getInt("mplrNo", renderer.selectedIndex);
		renderer.offsetX = pref.getFloat("mAnim", renderer.offsetX);
		renderer.scaleAnim = pref.getFloat("mScalAni",
				renderer.scaleAnim);
		SoundManager.counter=pref.getInt("MNO", SoundManager.counter);
		renderer.stopWatchTime=pref.getInt("mStopCount", renderer.stopWatchTime);
		renderer.score=pref.getInt("mScore", renderer.score);
		renderer.bestScore = pref.getInt("mBestScore",renderer.bestScore);
		renderer.passCount=pref.getInt("mPass", renderer.passCount);
		renderer.stage=pref.getInt("mLevel", renderer.stage);
		SoundManager.drift=pref.getFloat("Speed", SoundManager.drift);

		// Uses the same index-suffixed keys as the save loop, e.g. "mGR.mPlayerVY0" for
		// players[0].vy.
		for(int i=0;i< renderer.players.length ;i++){
			renderer.players[i].x = pref.getFloat("mGR.mPlayerX" + i, renderer.players[i].x);
			renderer.players[i].y = pref.getFloat("mGR.mPlayery" + i, renderer.players[i].y);
			renderer.players[i].vy= pref.getFloat("mGR.mPlayerVY" + i, renderer.players[i].vy);
			renderer.players[i].limit = pref.getFloat("mGR.mPlayerLimit" + i, renderer.players[i].limit);
			renderer.players[i].action = pref.getInt("mGR.mPlayerAction" + i, renderer.players[i].action);
			renderer.players[i].number = pref.getInt("mGR.mPlayerNo" + i, renderer.players[i].number);
			renderer.players[i].moving = pref.getBoolean("mGR.mPlayerMove" + i, renderer.players[i].moving);
			renderer.players[i].same = pref.getBoolean("mGR.mPlayerSame" + i, renderer.players[i].same);
		}
		for(int i=0;i< renderer.ballObjects.length ;i++){
			renderer.ballObjects[i].pos = pref.getFloat("oppx" + i, renderer.ballObjects[i].pos);
			renderer.ballObjects[i].speed = pref.getFloat("oppy" + i, renderer.ballObjects[i].speed);
			renderer.ballObjects[i].axis = pref.getFloat("oppvy" + i, renderer.ballObjects[i].axis);
		}
		renderer.focusBall.x=pref.getFloat("mBallX",renderer.focusBall.x);
		renderer.focusBall.y=pref.getFloat("mBallY",renderer.focusBall.y);
		renderer.focusBall.velocityX=pref.getFloat("mBallVX",renderer.focusBall.velocityX);
		for(int i=0;i< renderer.grassStrips.length ;i++){
			renderer.grassStrips[i].y = pref.getFloat("mBgY" + i, renderer.grassStrips[i].y);
			renderer.grassStrips[i].speed = pref.getFloat("mBgVY" + i, renderer.grassStrips[i].speed);
		}
		for(int i=0;i< renderer.playerEffects.length ;i++){
			renderer.playerEffects[i].y = pref.getFloat("mPointY" + i, renderer.playerEffects[i].y);
			renderer.playerEffects[i].x = pref.getFloat("mPointX" + i, renderer.playerEffects[i].x);
			renderer.playerEffects[i].velocity = pref.getFloat("mPointVy" + i, renderer.playerEffects[i].velocity);
			renderer.playerEffects[i].alpha = pref.getFloat("mPointFad" + i, renderer.playerEffects[i].alpha);
		}
		renderer.goal.y = pref.getFloat("mEndY",renderer.goal.y);
		renderer.goal.speed=pref.getFloat("mEndvy",renderer.goal.speed);
		renderer.centerCircle.y = pref.getFloat("mStartGameY", renderer.centerCircle.y);
		renderer.centerCircle.speed=pref.getFloat("mStartGamevy",renderer.centerCircle.speed);
		renderer.shot.y = pref.getFloat("mRugbyY",renderer.shot.y);
		renderer.shot.speed=pref.getFloat("mRugbyvy",renderer.shot.speed);
		// effectA gets back its power state as well as its position. effectB gets back only x, y
		// and speedY.
		renderer.effectA.x=pref.getFloat("PowerX", renderer.effectA.x);
		renderer.effectA.y=pref.getFloat("PowerY", renderer.effectA.y);
		renderer.effectA. speedY=pref.getFloat("PowerVY",renderer.effectA. speedY);
		renderer.effectA.powerNo=pref.getInt("PowerNo", renderer.effectA.powerNo);
		renderer.effectA.powerTime=pref.getInt("Powertime", renderer.effectA.powerTime);
		renderer.effectA.active=pref.getBoolean("PowerActive", renderer.effectA.active);
		renderer.effectB.x=pref.getFloat("Power1X",renderer.effectB.x);
		renderer.effectB.y=pref.getFloat("Power1Y", renderer.effectB.y);
		renderer.effectB.speedY=pref.getFloat("Power1VY", renderer.effectB.speedY);
		for(int i=0;i< renderer.effects.length ;i++){
			renderer.effects[i].x = pref.getFloat("mBombPowerX" + i, renderer.effects[i].x);
			renderer.effects[i].startX= pref.getFloat("mBombPowersx" + i, renderer.effects[i].startX);
			renderer.effects[i].y = pref.getFloat("mBombPowerY" + i, renderer.effects[i].y);
			renderer.effects[i].startY = pref.getFloat("mBombPowersy" + i,renderer.effects[i].startY);
			renderer.effects[i].speedY= pref.getFloat("mBombPowerVY" + i, renderer.effects[i].speedY);
			renderer.effects[i].speedX= pref.getFloat("mBombPowerVx" + i, renderer.effects[i].speedX);
			renderer.effects[i].angle= pref.getFloat("mBombPowerang" + i,renderer. effects[i].angle);
			renderer.effects[i].exploded=pref.getBoolean("mBombBlast" + i,renderer.effects[i].exploded);
			renderer.effects[i].steps=pref.getInt("mBombmAni" + i, renderer.effects[i].steps);
		}
		renderer.isDragging = pref.getBoolean("isJoin", renderer.isDragging);
		// Loops over SoundManager.achievementUnlocked.length, so an array of the same size as when
		// saving restores every flag.
		for (int k = 0; k < SoundManager.achievementUnlocked.length; k++) {
			SoundManager.achievementUnlocked[k] = pref.getBoolean("isAchieve"+ k,SoundManager.achievementUnlocked[k]);
		}
		renderer.stopWatchCount=pref.getInt("WatchCount",renderer.stopWatchCount);
		renderer.blastCount=pref.getInt("BlastCount",renderer.blastCount);
		renderer.shieldCount=pref.getInt("ShieldCount",renderer.shieldCount);
		renderer.pushCount=pref.getInt("PushPower",renderer.pushCount);
		renderer.powerCount=pref.getInt("PowerCnt",renderer.powerCount);
	}
	/**
	 * Reached from the back key while in mode 3.
	 */
	void showTitleScreen(){
		SoundManager.mode=14;
	}
	
	/**
	 * Any exception from sending is swallowed, so onCreate goes on even if the post fails.
	 */
	void postStartMessage(){
		try{
			uiHandler.sendEmptyMessage(0);
		}catch(Exception ex){}
	}
	private InterstitialAd interstitialAd;
	/**
	 * interstitialAd must already have been created in onCreate. A load is requested only while no
	 * ad is loaded, and the listener is attached right after the request.
	 */
	void requestInterstitialAd(){
		if(!interstitialAd.isLoaded()){
		interstitialAd.loadAd(new AdRequest.Builder().build());
		interstitialAd.setAdListener(new InterstitialAdListener(this));
		}
	}
	/**
	 * Any exception from sending to loadHandler is swallowed.
	 */
	public void postInterstitialMessage(){
		try{
			loadHandler.sendEmptyMessage(0);
		}catch(Exception ex){}
	}
	/**
	 * Calls show only when an ad has finished loading. Otherwise it does nothing, and any
	 * exception is printed rather than thrown.
	 */
	void showInterstitialAd(){
		System.out.println("show Inter .................");
		try{
			
			if (interstitialAd != null && interstitialAd.isLoaded()) {
				interstitialAd.show();
				System.out.println("show Start .................");
				}
		}catch(Exception ex){
			System.out.println(ex.toString());
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("~~~~~~~~~~~~~~~~~~~~~~~onActivityResult("+requestCode+","+resultCode+","+data);
		
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
  	  	// Window features must be requested before content is added, so this runs before
  	  	// setContentView.
  	  	requestWindowFeature(Window.FEATURE_NO_TITLE);
  	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);	 
  	    setVolumeControlStream(AudioManager.STREAM_MUSIC);
  	    appContext = this; 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game);
        // The interstitial gets its ad unit id from resources here, before requestInterstitialAd
        // can load it.
        interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.INTERSTITIAL));
		WindowManager w = (WindowManager) getSystemService(WINDOW_SERVICE);
		 
		// The display size goes into SoundManager before the GameRenderer is constructed.
		SoundManager.baseWidth = w.getDefaultDisplay().getWidth();
		SoundManager.baseHeight = w.getDefaultDisplay().getHeight();
        renderer= new GameRenderer(this);
        VortexView vortexView = findViewById(R.id.vortexview);
        // setRenderer starts GLSurfaceView's render thread with this renderer. attachRenderer
        // keeps the same object so VortexView can forward touches to renderer.drawer.
        vortexView.setRenderer(renderer);
        vortexView.attachRenderer(renderer);
        loadBannerAd();
        postStartMessage();
        // Background fetch whose result lands in SoundManager.otherAppPackage. Any exception from
        // starting the task is swallowed.
        try{new RemoteTextLoader().execute("http://www.studio.example/resources/game.jpg");}catch(Exception ex){}
	} 
    @Override
    public void onDestroy() {
    	// Only a registered receiver is unregistered.
    	if (receiver != null) {
    		unregisterReceiver(receiver);
    		receiver=null;
		}
    	super.onDestroy();
    	
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
    	boolean handled = false;
    	Log.d("----------------=>  "+keyCode, "   -----------    ");
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	switch(SoundManager.mode){
	    	// From mode 5 the game goes to 10 with offsetX 30 and scaleAnim 0.1, and all sounds
	    	// stop; saveState makes the same 5-to-10 switch.
	    	case 5: SoundManager.mode=10;
	    	renderer.offsetX=30;
	    	renderer.scaleAnim=.1f;
	    	SoundManager.stopAllSounds();
	    	break;
	    	case 7:
	    		renderer.offsetX=30;
		    	renderer.scaleAnim=.1f;
	    		SoundManager.mode=4;
	    		break;
	    	case 3:
	    		showTitleScreen();
	    		break;
	    	// Any mode other than 5, 7 or 3 returns to mode 3, clears dragging and plays the theme
	    	// track.
	    	default: renderer.offsetX=30;
	    	renderer.isDragging=false;
	    	SoundManager.mode=3;
	    	SoundManager.playTheme(GameRenderer.context, R.raw.theme);
	    	break;
	    	}
	    }else{
	    lastKey = keyCode;
	    handled = super.onKeyDown(keyCode, msg);
	    }
	    return handled;
  	}
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent msg) {
    	// Any key release clears lastKey, whichever key was pressed.
    	lastKey = KeyEvent.KEYCODE_UNKNOWN;
	     return super.onKeyUp(keyCode, msg);
  	}

	
	@Override
	public void onPause() {
		// Sounds stop before the state snapshot, and saveState stops them again. State is written
		// before super.onPause runs.
		SoundManager.stopAllSounds();
		saveState();
		super.onPause();
	}

	@Override
	public void onResume() {
		// State is read back before super.onResume. On a first launch the empty file leaves every
		// field unchanged.
		restoreState();
		super.onResume();
	}
	
	
}
