package com.velravel.game2d.entity.particle;

import com.velravel.game2d.entity.Entity;
import com.velravel.game2d.graphics.Screen;
import com.velravel.game2d.graphics.Sprite;

/**
 * Drifts off in a random direction, slowing down, stops at solid tiles and is removed after life
 * updates.
 */
public class Particle extends Entity {
	private int life, time;
	private double xa, ya;

	public Particle(int x, int y, int life, Sprite sprite) {
		this.x = x;
		this.y = y;
		this.life = life;
		this.sprite = sprite;
		xa = random.nextGaussian();
		ya = random.nextGaussian();
	}

	public void update() {
		if(++time > life) remove();
		if(level.tileCollision((int) (x + xa), (int) (y + ya), 1, 0, 0)) {
			xa = 0;
			ya = 0;
		}
		x += xa;
		y += ya;
		xa *= 0.9;
		ya *= 0.9;
	}

	public void render(Screen screen) {
		screen.renderSprite((int) x, (int) y, sprite, true);
	}
}
