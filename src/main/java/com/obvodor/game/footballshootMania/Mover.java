package com.obvodor.game.footballshootMania;

public class Mover {
	float pos;
	float speed;
	float axisSpeed;
	float axis;
	void move(){
		pos+=speed;
	}
	void setPosition(float p,float s){
		pos=p;
		speed=s;
	}
	void setTarget(float p,float s){
		pos=p;
		speed=s;
	}
	/**
	 * Note the parameter swap: start goes into axis, and axis plus 0.13 goes into pos; speed is
	 * not touched.
	 */
	void setup(float start,float axis,float speed){
		this.axis=start;
		pos=axis+.13f;
		axisSpeed=speed;
	}
	void stepBoth(){
		axis+=axisSpeed;
		pos+=speed;
	}
	
}
