/*
 * Each pickup lowers the player's fire rate value by one until it reaches 1, then resets it to 33;
 * the messages treat a lower value as faster shooting.
 */
package com.velravel.game2d.entity.item.potion;

import com.velravel.game2d.entity.mob.Player;
import com.velravel.game2d.graphics.Sprite;
import com.velravel.game2d.level.Level;

public class FireRateUpPotion extends Potion {

	public FireRateUpPotion(int x, int y, Level level) {
		super(x, y, Sprite.item_potion_1, "Potion of Avalanche", level);
	}

	public void effect(Player p) {
		if (p.getFireRate() > 1) {
			p.setFireRate(p.getFireRate() - 1);
			p.yell("shooting speed up", 66);
		} else {
			p.setFireRate(33);
			p.yell("shooting speed down", 66);
		}
		p.effectBuff();
	}
}
