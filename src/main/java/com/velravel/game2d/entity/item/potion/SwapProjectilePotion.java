/*
 * Switches the player to a different random projectile type among arrow, fire and wizard, and
 * picks a random shoot mode.
 */
package com.velravel.game2d.entity.item.potion;

import com.velravel.game2d.entity.mob.Mob;
import com.velravel.game2d.entity.mob.Player;
import com.velravel.game2d.graphics.Sprite;
import com.velravel.game2d.level.Level;

public class SwapProjectilePotion extends Potion {

	public SwapProjectilePotion(int x, int y, Level level) {
		super(x, y, Sprite.item_potion_4, "Potion of Wind", level);
	}

	public void effect(Player p) {
		Mob.ProjectileUsing curr = p.getProjectile();
		Mob.ProjectileUsing swapped = curr;
		
		// Draws again until the type differs from the current one; a current type outside these
		// three is replaced on the first draw.
		while (swapped == curr) {
			int seed = random.nextInt(3);
			
			if(seed == 0) {
				swapped = Mob.ProjectileUsing.ARROW;
			} else if (seed == 1) {
				swapped = Mob.ProjectileUsing.FIRE;
			} else if (seed == 2) {
				swapped = Mob.ProjectileUsing.WIZARD;
			}
		}
		p.setProjectile(swapped);
		// nextInt(4) gives a shoot mode from 0 to 3, which may equal the current mode.
		p.setShootMode(random.nextInt(4));
		
		p.effectBuff();
		p.yell("attack swap", 66);
	}
}
