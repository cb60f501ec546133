package com.velravel.game2d.entity.item;

import com.velravel.game2d.entity.Entity;
import com.velravel.game2d.entity.mob.Player;
import com.velravel.game2d.graphics.Screen;
import com.velravel.game2d.graphics.Sprite;
import com.velravel.game2d.level.Level;

/**
 * Something to pick up. It puts itself into the level when made, so a drop is a bare new.
 */
public abstract class Item extends Entity {

	public Item(int x, int y, Sprite sprite, Level level) {
		this.x = x;
		this.y = y;
		this.sprite = sprite;
		level.add(this);
	}

	public abstract void effect(Player p);

	public void update() { }

	public void render(Screen screen) {
		screen.renderItem((int) x - 8, (int) y, this, level.renderFilter);
	}
}
