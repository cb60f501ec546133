package com.velravel.game2d.entity;

import com.velravel.game2d.graphics.Animation;
import com.velravel.game2d.graphics.Font;
import com.velravel.game2d.graphics.Screen;
import com.velravel.game2d.graphics.Sprite;
import com.velravel.game2d.level.Level;

import java.util.Random;

/**
 * Anything that lives in a level. The position is kept as double so movement can be fractional;
 * the getters round it down to whole pixels.
 */
public abstract class Entity {
	protected double x, y;
	protected Sprite sprite;
	protected Animation animation;
	protected Level level;
	protected final Random random = new Random();
	protected Font font = new Font();
	private boolean removed = false;

	public abstract void update();

	public abstract void render(Screen screen);

	//Called by Level.add. It also takes back a removal, so a removed entity can be added again.
	public void init(Level level) {
		this.level = level;
		removed = false;
	}

	//Marked only: the level drops the entity from its lists on its next update.
	public void remove() {
		removed = true;
	}

	public boolean isRemoved() {
		return removed;
	}

	public int getX() {
		return (int) x;
	}

	public int getY() {
		return (int) y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public Sprite getSprite() {
		return sprite;
	}
}
