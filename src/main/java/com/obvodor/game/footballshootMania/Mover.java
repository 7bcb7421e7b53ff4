/*
 * Holds a position (x, y) and per-step velocities: move adds speed to y once per call, and
 * stepBoth adds velocityX to x and speed to y.
 */
package com.obvodor.game.footballshootMania;

public class Mover {
	float y;
	float speed;
	float velocityX;
	float x;
	void move(){
		y+=speed;
	}
	void setPosition(float p,float s){
		y=p;
		speed=s;
	}
	void setTarget(float p,float s){
		y=p;
		speed=s;
	}
	/**
	 * y is raised by 0.13; speed is not touched.
	 */
	void setup(float x,float y,float velocityX){
		this.x=x;
		this.y=y+.13f;
		this.velocityX=velocityX;
	}
	void stepBoth(){
		x+=velocityX;
		y+=speed;
	}
	
}
