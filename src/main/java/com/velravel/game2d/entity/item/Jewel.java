/*
 * A collectible whose effect adds a fixed score to the player. The Var constructor first delegates
 * with a transparent sprite and zero score, then sets the sprite and score of the chosen variant.
 */
package com.velravel.game2d.entity.item;

import com.velravel.game2d.entity.mob.Player;
import com.velravel.game2d.graphics.Screen;
import com.velravel.game2d.graphics.Sprite;
import com.velravel.game2d.level.Level;

public class Jewel extends Item {

	public static enum Var {
		DIAMOND, AMETHYST, RUBY, EMERALD, MINERAL
	}
	
	private int score;
	
	public Jewel(int x, int y, Var var, Level level) {
		this(x, y, Sprite.transparent_32, 0, level);

		if(var == Var.DIAMOND) {
			sprite = Sprite.item_jewel_0;
			score = 5 * 100;
		} else if(var == Var.AMETHYST) {
			sprite = Sprite.item_jewel_1;
			score = 3 * 100;
		} else if(var == Var.RUBY) {
			sprite = Sprite.item_jewel_2;
			score = 1 * 100;
		} else if(var == Var.EMERALD) {
			sprite = Sprite.item_jewel_3;
			score = 50;
		} else if(var == Var.MINERAL) {
			sprite = Sprite.item_jewel_4;
			score = 10;
		}
	}
	
	public Jewel(int x, int y, Sprite sprite, int score, Level level) {
		super(x, y, sprite, level);
		this.score = score;
	}

	public void render(Screen screen) {
		// Any nonzero level filter is replaced by 2, so jewels draw the same way whether the game
		// is paused or over.
		screen.renderItem((int) x - 8, (int) y, this, level.renderFilter != 0 ? 2 : level.renderFilter);
	}
	
	public void effect(Player p) {
		p.addScore(score);
	}
}
