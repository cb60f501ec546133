/*
 * Base for entities that create other entities at their location; the constructor stores position,
 * count and flag, and adds the spawner to the level before any subclass constructor body runs.
 */
package com.velravel.game2d.entity.spawner;

import com.velravel.game2d.entity.Entity;
import com.velravel.game2d.level.Level;

public abstract class Spawner extends Entity {
	protected int amount;
	protected boolean legit;
	
	public Spawner(int x, int y, Level level, int amount, boolean legit) {
		this.x = x;
		this.y = y;
		this.level = level;
		this.amount = amount;
		this.legit = legit;
		
		level.add(this);
	}
	
	public abstract void spawn();

	public boolean isLegit() {
		return legit;
	}

	public void setLegit(boolean legit) {
		this.legit = legit;
	}
}
