/*
 * Defines a wandering, shooting enemy whose update runs once per tick on state inherited from Mob.
 * While alive it counts down its timers, picks a random heading every few dozen ticks, animates
 * and moves along the interpolated heading, periodically looks for a target within 140, and fires
 * when its fire-rate counter reaches zero. Once it is no longer alive it pays out score, spawns
 * blood, bones and at most one random drop, then removes itself. Being hit also makes it yell a
 * random phrase.
 */
package com.velravel.game2d.entity.mob;

import com.velravel.game2d.entity.Entity;
import com.velravel.game2d.entity.item.Jewel;
import com.velravel.game2d.entity.item.potion.FireRateUpPotion;
import com.velravel.game2d.entity.item.potion.HealingPotion;
import com.velravel.game2d.entity.item.potion.InfernoPotion;
import com.velravel.game2d.entity.item.potion.SpeedUpPotion;
import com.velravel.game2d.entity.spawner.BloodSpawner;
import com.velravel.game2d.entity.spawner.BonesSpawner;
import com.velravel.game2d.graphics.Animation;
import com.velravel.game2d.graphics.Sprite;

public class Goblin extends Mob {
	/**
	 * Four three-frame walk cycles at rate 8; update picks one from the current heading.
	 */
	private Animation front = new Animation(new Sprite[]{Sprite.goblin_front_0, Sprite.goblin_front_1,
		Sprite.goblin_front_2}, 8), rear = new Animation(new Sprite[]{Sprite.goblin_rear_0, Sprite.goblin_rear_1,
		Sprite.goblin_rear_2}, 8), left = new Animation(new Sprite[]{Sprite.goblin_left_0, Sprite.goblin_left_1, 
		Sprite.goblin_left_2}, 8), right = new Animation(new Sprite[]{Sprite.goblin_right_0, Sprite.goblin_right_1, 
		Sprite.goblin_right_2}, 8);
	
	public Goblin(int x, int y) {
		this.x = x;
		this.y = y;
		animation = front;
		sprite = animation.getSprite();
		renderFilter = 0;
		speed = 1.1;
    	ipMod = 0.088;
    	hpMax = 130;
    	hp = hpMax;
    	projectile = ProjectileUsing.WIZARD;
    	fireRateInit = 23;
    	fireRate = fireRateInit;
    	modRate = 21;
	}

	@Override
	public void update() {
		if(!isAlive()) {
			// The removed check makes the score, spawners and drop happen only on the first dead
			// tick, even though remove() runs on every dead tick.
			if(isRemoved() == false) {
    			if(lastHit instanceof Player) {
    				((Player)lastHit).addScore(100);
    			}
    			new BloodSpawner((int)x, (int)y, level, 2, false);
    			new BonesSpawner((int)x, (int)y, level, 1, false);
    			// nextInt(1) always returns 0, so exactly one drop roll is made.
    			int amount = random.nextInt(1) + 1;
    			for(int i = 0; i < amount; i++) {
    				// Seed 0..56 maps onto the bands below; seeds 30..56 match no band, so about
    				// 27 in 57 deaths leave no item.
    				int seed = random.nextInt(57);
    				if(seed >= 0 && seed <= 0) {
    					new Jewel((int)x, (int)y, Jewel.Var.DIAMOND, level);
    				}
    				else if(seed >= 1 && seed <= 4) {
    					new Jewel((int)x, (int)y, Jewel.Var.RUBY, level);
    				}
    				else if(seed >= 5 && seed <= 6) {
    					new SpeedUpPotion((int)x, (int)y, level);
    				}
    				else if(seed >= 7 && seed <= 11) {
    					new InfernoPotion((int)x, (int)y, level);
    				}
    				else if(seed >= 12 && seed <= 12) {
    					new FireRateUpPotion((int)x, (int)y, level);
    				}
    				else if(seed >= 13 && seed <= 21) {
    					new HealingPotion((int)x, (int)y, HealingPotion.Var.LESSER, level);
    				}
    				else if(seed >= 22 && seed <= 29) {
    					new Jewel((int)x, (int)y, Jewel.Var.MINERAL, level);
    				}
    			}
			}
    		remove();
		}
		else {
			// While timeHurt counts down, the goblin is pushed by hx, hy each tick; renderFilter
			// is reset only once the count is zero.
			if(timeHurt != 0) {
				timeHurt--;
				move(hx, hy);
			}
			else {
				renderFilter = 0;
			}
			
			if(fireRate > 0) fireRate--;
			if(timeSay > 0) timeSay--;
			if(timeYell > 0) timeYell--;
			
			if(effect != null) {
				// The effect plays once: on its last frame it is rewound and cleared instead of
				// being updated again.
				if(effect.index() == effect.length() - 1) {
					effect.setFrame(0);
					effect = null;
				}
				else {
					effect.update();
				}
			}
	    	
	    	time++;
	    	
	    	// The divisor is redrawn each tick (30..79), so heading changes come at irregular
	    	// intervals; xa and ya each fall in -1..1 and one roll in four forces a stop.
	    	if(time % (random.nextInt(50) + 30) == 0) {
	    		xa = random.nextInt(3) - 1;
	    		ya = random.nextInt(3) - 1;
	    		if(random.nextInt(4) == 0) {	//smaller the odds, farther the motion
	    			xa = 0;
	    			ya = 0;
	    		}
	    	}
	    	
			// Uses the moving flag from the previous tick, so a stopped goblin shows frame 0 of
			// its last walk cycle.
			if(moving) animation.update();
			else animation.setFrame(0);
			if(ya < 0) animation = rear;
			else if(ya > 0) animation = front;
			// Checked after the vertical case, so diagonal headings show the left or right cycle.
			if(xa < 0) animation = left;
			else if(xa > 0) animation = right;
	    	
            //vector interpolation gives the direction to move in on both axis
            procInterpolation(xa, ya);
            if(xi == 0 && yi == 0) moving = false;
            else {
            	move(xi*speed, yi*speed);
            	moving = true;
            }
            
	    	if(time % (random.nextInt(70) + 40) == 0) {
	    		targetPlayer(140);
	    		if(lastHit != null && lastHit.isRemoved() == false) {
	    			// Runs after targetPlayer, so whatever it chooses for the last attacker that
	    			// still exists is applied last.
	    			target(lastHit, 140);
	    		}
	    	}
	    	
	    	if(fireRate <= 0 && target != null) {
	    		int seed = random.nextInt(15);
	    		// Four seeds in 15 fire the four-way volley with a long cooldown, (int)(23 * 3.7)
	    		// = 85 ticks; otherwise one aimed shot and a 23-tick reload.
	    		if(seed >= 0 && seed <= 3) {
	    			shoot4DirAlt();
	    			fireRate = (int)(fireRateInit * 3.7);
	    		} else {
	    			shoot(x, y, dirEntity(target));
	    			fireRate = fireRateInit;
	    		}
	    	}
		}
	}
	
	@Override
	public void hit(double angle, double impactRate, int damage, Entity sender) {
		super.hit(angle, impactRate, damage, sender);
    	
    	yell(randomPhrase(new String[]{"#&@$%*!", "&#@*~!", "Kek!"}), 120);
	}
}
