package com.obvodor.game.footballshootMania;

/**
 * An opponent: pos is its x, speed its y and axis the speed of y.
 */
public class Ball {
	float pos;
	float speed;
	float axis;
	/**
	 * Parking is done by reset(-100, 100, 0): a pos beyond 5 counts as off the field.
	 */
	void reset(float pos,float speed,float axis){
		this.pos=pos;
		this.speed=speed;
		this.axis=axis;
	}
}
