package com.obvodor.game.footballshootMania;

/**
 * One player of the team. action is 1 for the ball holder, moving marks the receiver of a pass
 * in flight and number is the player's kit (playerSprites[number]).
 */
public class Projectile {
	float x;
	float y;
	float vy;
	float limit;
	int action;
	int number;
	boolean moving;
	boolean same;
	/**
	 * Clears holding and receiving only; number and same keep their values.
	 */
	void reset(float x,float y,float vy){
		this.x=x;
		this.y=y;
		this.vy=vy;
		action=0;
		moving=false;
	}
}
