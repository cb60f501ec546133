/*
 * Permanently raises the player's speed by 0.1 and the value set by setIpMod by 0.002 on each
 * pickup.
 */
package com.velravel.game2d.entity.item.potion;

import com.velravel.game2d.entity.mob.Player;
import com.velravel.game2d.graphics.Sprite;
import com.velravel.game2d.level.Level;

public class SpeedUpPotion extends Potion {

	public SpeedUpPotion(int x, int y, Level level) {
		super(x, y, Sprite.item_potion_0, "Potion of Thunder", level);
	}

	public void effect(Player p) {
		p.setSpeed(p.getSpeed() + 0.1);
		p.setIpMod(p.getIpMod() + 0.002);
		p.effectBuff();
		p.yell("speed up", 66);
	}
}
