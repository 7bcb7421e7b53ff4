package com.obvodor.game.footballshootMania;

/**
 * A point that rises over a player and fades out.
 */
public class Fader {
	float x;
	float y;
	float velocity;
	float alpha;
	/**
	 * Play lowers alpha by .03 a frame, so a point set at 1 is drawn for 33 frames.
	 */
	void set(float x,float y,float velocity,float alpha){
		this.x=x;
		this.y=y;
		this.velocity=velocity;
		this.alpha=alpha;
	}
}
