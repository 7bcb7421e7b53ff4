package com.obvodor.game.footballshootMania;

/**
 * A power-up on the field (setState, powerNo, powerTime, active), the push wave (setState) or a
 * bomb of the blast power (reset, angle being in degrees).
 */
public class Debris {
	float x;
	float y;
	float startX;
	float startY;
	float speedX;
	float speedY;
	float angle;
	boolean exploded;
	int steps;
	int powerNo;
	int powerTime;
	boolean active;
	/**
	 * Places it with a new random power, 0 to 3.
	 */
	void setState(float x,float y,float speedY){
		this.x=x;
		this.y=y;
		this.speedY=speedY;
		// powerNo picks both icon and effect: 0 stop watch, 1 blast, 2 shield, 3 push.
		powerNo=SoundManager.randomInt(0, 3);
	}
	void reset(float x,float y,float speedX,float speedY){
		this.x=startX=x;
		this.y=startY=y;
		this.speedX=speedX;
		this.speedY=speedY;
		// The bomb sprite is turned along its path; speeds of .1 and .1 give 45 degrees.
		angle=(float)Math.toDegrees(Math.atan2(speedY, speedX));
		exploded=false;
		steps=0;
	}
}
