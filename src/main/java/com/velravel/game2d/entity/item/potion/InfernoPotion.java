/*
 * Fires a volley of 25 shots from the player using fire projectiles, then restores the projectile
 * type the player had before.
 */
package com.velravel.game2d.entity.item.potion;

import com.velravel.game2d.entity.mob.Mob;
import com.velravel.game2d.entity.mob.Player;
import com.velravel.game2d.graphics.Sprite;
import com.velravel.game2d.level.Level;

public class InfernoPotion extends Potion {

	public InfernoPotion(int x, int y, Level level) {
		super(x, y, Sprite.item_potion_3, "Inferno", level);
	}

	public void effect(Player p) {
		Mob.ProjectileUsing previous = p.getProjectile();
		p.setProjectile(Mob.ProjectileUsing.FIRE);
		p.shootNDir(p.getX(), p.getY(), 25);
		// Restoring afterwards makes the fire type last for this one volley only.
		p.setProjectile(previous);
	}
}
