/*
 * Cycles sprite frames, stepping one frame every rate update() calls and wrapping to the first.
 */
package com.velravel.game2d.graphics;

public class Animation {
	private int time;
	private Sprite[] frames;
	private int rate;
	private Sprite sprite;
	private int index;
	
	public Animation(Sprite[] frames, int rate) {
		this.frames = frames;
		this.rate = rate;
		
		sprite = frames[0];
		index = 0;
	}
	
	public void update() {
		time++;
		
		// With rate 10 and 3 frames, frames change at time 10, 20 and 30, and the last change
		// returns to frame 0; a rate of 0 throws ArithmeticException.
		if(time % rate == 0) {
			if(index >= frames.length - 1)
				index = 0;
			else
				index++;
			
			sprite = frames[index];
		}
	}
	
	public Sprite getSprite() {
		return sprite;
	}

	public void setFrame(int index) {
		this.index = index;
		sprite = frames[index];
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public int index() {
		return index;
	}
	
	public int length() {
		return frames.length;
	}
}
