/*
 * Raises maximum health by 30 and then refills health to the new maximum.
 */
package com.velravel.game2d.entity.item.potion;

import com.velravel.game2d.entity.mob.Player;
import com.velravel.game2d.graphics.Sprite;
import com.velravel.game2d.level.Level;

public class HealthUpPotion extends Potion {

	public HealthUpPotion(int x, int y, Level level) {
		super(x, y, Sprite.item_potion_2, "Flask of Blood", level);
	}

	public void effect(Player p) {
		p.setHpMax(p.getHpMax() + 30);
		p.setHp(p.getHpMax());
		p.effectBuff();
		p.yell("health up", 66);
	}
}
