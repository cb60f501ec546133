package com.velravel.game2d.entity.particle;

import com.velravel.game2d.graphics.Sprite;

/**
 * Blood and bones: they come to rest and stay, until the level drops the oldest of them.
 */
public class LegitParticle extends Particle {

	public LegitParticle(int x, int y, Sprite sprite) {
		super(x, y, Integer.MAX_VALUE, sprite);
	}
}
