/*
 * Defines a wandering enemy that throws fire and arrows. Each update either handles death or runs
 * a living tick. On death it grants score, gore spawners and random loot once, then removes
 * itself. A living tick applies knockback, counts down timers, plays effects, wanders at random
 * with smoothing from procInterpolation, retargets the player now and then, and picks one of three
 * shot patterns by weighted chance.
 */
package com.velravel.game2d.entity.mob;

import com.velravel.game2d.entity.Entity;
import com.velravel.game2d.entity.item.Jewel;
import com.velravel.game2d.entity.item.potion.FireRateUpPotion;
import com.velravel.game2d.entity.item.potion.HealingPotion;
import com.velravel.game2d.entity.item.potion.HealthUpPotion;
import com.velravel.game2d.entity.spawner.BloodSpawner;
import com.velravel.game2d.entity.spawner.BonesSpawner;
import com.velravel.game2d.graphics.Animation;
import com.velravel.game2d.graphics.Sprite;

public class Orc extends Mob {
	private Animation front, left, rear, right;
	
	public Orc(int x, int y) {
		front = new Animation(new Sprite[] {Sprite.orc_front_0, Sprite.orc_front_1, Sprite.orc_front_2}, 8);
		rear = new Animation(new Sprite[] {Sprite.orc_rear_0, Sprite.orc_rear_1, Sprite.orc_rear_2}, 8);
		left = new Animation(new Sprite[] {Sprite.orc_left_0, Sprite.orc_left_1, Sprite.orc_left_2}, 8);
		right = new Animation(new Sprite[] {Sprite.orc_right_0, Sprite.orc_right_1, Sprite.orc_right_2}, 8);
		this.x = x;
		this.y = y;
		this.animation = front;
		this.sprite = animation.getSprite();
		this.renderFilter = 0;
		this.speed = 0.78;
		this.ipMod = 0.0314;
		this.hpMax = 270;
		this.hp = hpMax;
		this.projectile = ProjectileUsing.FIRE;
		this.fireRateInit = 29;
		this.fireRate = fireRateInit;
		this.modRate = 21;
	}
	
	public void update() {
		if(!isAlive()) {
			// The isRemoved check keeps the score and loot to a single payout.
			if(!isRemoved()) {
				if(lastHit instanceof Player) ((Player)lastHit).addScore(300);
				new BloodSpawner((int)x, (int)y, level, 3, false);
				new BonesSpawner((int)x, (int)y, level, 2, false);
				// There are one to three rolls from 0 to 66: 0 to 1 gives a diamond, 2 to 4 an
				// amethyst, 5 to 6 a health-up potion, 7 a fire-rate-up potion, 8 to 12 a greater
				// healing potion, 13 to 15 a mundane one, 16 to 17 a lesser one, and 18 to 23 an
				// emerald. Rolls of 24 to 66 drop nothing.
				int amount = random.nextInt(3) + 1;
				for(int i = 0; i < amount; i++) {
					int t = random.nextInt(67);
					if(t >= 0 && t <= 1) new Jewel((int)x, (int)y, Jewel.Var.DIAMOND, level);
					else if(t >= 2 && t <= 4) new Jewel((int)x, (int)y, Jewel.Var.AMETHYST, level);
					else if(t >= 5 && t <= 6) new HealthUpPotion((int)x, (int)y, level);
					else if(t >= 7 && t <= 7) new FireRateUpPotion((int)x, (int)y, level);
					else if(t >= 8 && t <= 12) new HealingPotion((int)x, (int)y, HealingPotion.Var.GREATER, level);
					else if(t >= 13 && t <= 15) new HealingPotion((int)x, (int)y, HealingPotion.Var.MUNDANE, level);
					else if(t >= 16 && t <= 17) new HealingPotion((int)x, (int)y, HealingPotion.Var.LESSER, level);
					else if(t >= 18 && t <= 23) new Jewel((int)x, (int)y, Jewel.Var.EMERALD, level);
				}
			}
			remove();
		} else {
			// Knockback runs for timeHurt ticks through move, so walls still stop it; the hurt
			// filter is cleared only afterwards.
			if(timeHurt != 0) {
				timeHurt--;
				move(hx, hy);
			} else {
				renderFilter = 0;
			}
			
			if(fireRate > 0) fireRate--;
			if(timeSay > 0) timeSay--;
			if(timeYell > 0) timeYell--;
			if(effect != null) {
				// The effect plays once: on its last frame it rewinds and is dropped.
				if(effect.index() == effect.length() - 1) {
					effect.setFrame(0);
					effect = null;
				} else {
					effect.update();
				}
			}
			time++;
			// At random intervals a new direction of -1, 0 or 1 is picked for each axis, with a
			// one-in-four chance to stand still.
			if(time % (random.nextInt(50) + 30) == 0) {
				xa = random.nextInt(3) - 1;
				ya = random.nextInt(3) - 1;
				if(random.nextInt(4) == 0) {
					xa = 0;
					ya = 0;
				}
			}
			
			if(moving) animation.update(); else animation.setFrame(0);
			if(this.ya < 0) animation = rear;
			else if(this.ya > 0) animation = front;
			// The x direction is checked last, so the sideways sprites win on diagonals.
			if(this.xa < 0) animation = left;
			else if(this.xa > 0) animation = right;
			
			procInterpolation(xa, ya);
			if(xi == 0 && yi == 0) moving = false;
			else {
				move(xi * speed, yi * speed);
				moving = true;
			}
			
			if(time % (random.nextInt(70) + 40) == 0) {
				targetPlayer(140);
			}
			// The roll runs from 0 to 14. A roll of 0 to 1 fires an arrow burst at the target with
			// a cooldown of 3 × 29 = 87. A roll of 2 to 6 fires diagonally and 7 to 14 fires in
			// the four main directions, both with a cooldown of (int)(29 × 1.7) = 49. projectile
			// is set first so that shoot builds that kind.
			if(fireRate <= 0 && target != null) {
				int t = random.nextInt(15);
				if(t >= 0 && t <= 1) {
					projectile = ProjectileUsing.ARROW;
					shootBurst(x, y, dirEntity(target), 0.33);
					fireRate = fireRateInit * 3;
				} else if(t >= 2 && t <= 6) {
					projectile = ProjectileUsing.FIRE;
					shoot4DirAlt();
					fireRate = (int)(fireRateInit * 1.7);
				} else {
					projectile = ProjectileUsing.FIRE;
					shoot4Dir();
					fireRate = (int)(fireRateInit * 1.7);
				}
			}
		}
	}
	
	public void hit(double angle, double impactRate, int damage, Entity sender) {
		super.hit(angle, impactRate, damage, sender);
		yell(randomPhrase(new String[] {"#&@$%*!", "Lok'tar ogar!", "Kek!"}), 120);
	}
}
