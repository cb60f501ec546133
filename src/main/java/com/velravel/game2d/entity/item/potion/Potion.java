/*
 * Base for potions: an item that also keeps a display name, which subclasses may set later.
 */
package com.velravel.game2d.entity.item.potion;

import com.velravel.game2d.entity.item.Item;
import com.velravel.game2d.graphics.Sprite;
import com.velravel.game2d.level.Level;

public abstract class Potion extends Item {

	protected String name;
	
	public Potion(int x, int y, Sprite sprite, String name, Level level) {
		super(x, y, sprite, level);
		this.name = name;
	}
	
	public String getName() { return name; }
}
