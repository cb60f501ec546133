/*
 * Restores a fixed amount of health and shows it above the player; the Var constructor picks the
 * sprite, name and amount.
 */
package com.velravel.game2d.entity.item.potion;

import com.velravel.game2d.entity.mob.Player;
import com.velravel.game2d.graphics.Sprite;
import com.velravel.game2d.level.Level;

public class HealingPotion extends Potion {

	public static enum Var {
		LESSER, MUNDANE, GREATER
	}
	
	private int heal;
	
	public HealingPotion(int x, int y, Var var, Level level) {
		// Starts from a transparent, nameless, zero-heal potion that the matching branch then
		// fills in.
		this(x, y, Sprite.transparent_32, 0, "", level);

		if(var == HealingPotion.Var.LESSER) {
			sprite = Sprite.item_potion_9;
			name = "Lesser healing potion";
			heal = 50;
		} else if(var == HealingPotion.Var.MUNDANE) {
			sprite = Sprite.item_potion_8;
			name = "Mundane healing potion";
			heal = 100;
		} else if(var == HealingPotion.Var.GREATER) {
			sprite = Sprite.item_potion_5;
			name = "Greater healing potion";
			heal = 150;
		}
	}
	
	public HealingPotion(int x, int y, Sprite sprite, int heal, String name, Level level) {
		super(x, y, sprite, name, level);
		this.heal = heal;
	}

	public void effect(Player p) {
		p.heal(heal);
		p.effectHeal();
		// Shows the nominal amount, e.g. "+100 hp", whatever heal applied.
		p.say("+" + heal + " hp", 33);
	}
}
