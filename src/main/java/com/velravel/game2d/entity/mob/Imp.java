/*
 * Defines a sliding, fire-shooting enemy updated once per tick on state inherited from Mob. While
 * alive it counts down its timers, picks a random heading at irregular intervals, switches between
 * moving and idle animations, moves along the interpolated heading, occasionally picks a random
 * target within 140, and chooses among five attack patterns whenever its fire-rate counter reaches
 * zero. On death it pays out score, spawns blood, bones and at most one random drop, then removes
 * itself; being hit makes it yell a random phrase.
 */
package com.velravel.game2d.entity.mob;

import com.velravel.game2d.entity.Entity;
import com.velravel.game2d.entity.item.Jewel;
import com.velravel.game2d.entity.item.potion.FireRateUpPotion;
import com.velravel.game2d.entity.item.potion.HealthUpPotion;
import com.velravel.game2d.entity.item.potion.InfernoPotion;
import com.velravel.game2d.entity.item.potion.SpeedUpPotion;
import com.velravel.game2d.entity.item.potion.SwapProjectilePotion;
import com.velravel.game2d.entity.spawner.BloodSpawner;
import com.velravel.game2d.entity.spawner.BonesSpawner;
import com.velravel.game2d.graphics.Animation;
import com.velravel.game2d.graphics.Sprite;

public class Imp extends Mob {
	private Animation moveFront = new Animation(new Sprite[]{Sprite.imp_front_0, Sprite.imp_front_1,
		Sprite.imp_front_2}, 8), moveRear = new Animation(new Sprite[]{Sprite.imp_rear_0, Sprite.imp_rear_1,
		Sprite.imp_rear_2}, 8), moveLeft = new Animation(new Sprite[]{Sprite.imp_left_0, Sprite.imp_left_1, 
		Sprite.imp_left_2}, 8), moveRight = new Animation(new Sprite[]{Sprite.imp_right_0, Sprite.imp_right_1, 
		Sprite.imp_right_2}, 8);
	/**
	 * Idle cycles have four frames at rate 12, returning to frame 0 between the two alternate
	 * frames for a slow bob.
	 */
	private Animation idleFront = new Animation(new Sprite[]{Sprite.imp_front_0, Sprite.imp_front_1,
			Sprite.imp_front_0, Sprite.imp_front_2}, 12), idleRear = new Animation(new Sprite[]{Sprite.imp_rear_0, 
			Sprite.imp_rear_1, Sprite.imp_rear_0, Sprite.imp_rear_2}, 12), idleLeft = new Animation(new Sprite[]{
			Sprite.imp_left_0, Sprite.imp_left_1, Sprite.imp_left_0, Sprite.imp_left_2}, 12), idleRight = new Animation(
			new Sprite[]{Sprite.imp_right_0, Sprite.imp_right_1, Sprite.imp_right_0, Sprite.imp_right_2}, 12);
	
	public Imp(int x, int y) {
		this.x = x;
		this.y = y;
		animation = idleFront;
		sprite = animation.getSprite();
		renderFilter = 0;
		speed = 1.12;
    	ipMod = 0.031;
    	hpMax = 150;
    	slide = true;
    	hp = hpMax;
    	projectile = ProjectileUsing.FIRE;
    	fireRateInit = 21;
    	fireRate = fireRateInit;
    	modRate = 23;
	}

	@Override
	public void update() {
		if(!isAlive()) {
			// Guards the one-time death payout; remove() below still runs on every tick spent
			// dead.
			if(isRemoved() == false) {
				if(lastHit instanceof Player) {
    				((Player)lastHit).addScore(350);
				}
    			new BloodSpawner((int)x, (int)y, level, 3, false);
    			new BonesSpawner((int)x, (int)y, level, 1, false);
    			// nextInt(1) is always 0, so one drop roll is made per death.
    			int amount = random.nextInt(1) + 1;
    			for(int i = 0; i < amount; i++) {
    				// Seed 0..69 maps onto bands totalling 38 values; seeds 38..69 drop nothing,
    				// so 32 in 70 deaths leave no item.
    				int seed = random.nextInt(70);
    				if(seed >= 0 && seed <= 0) {
    					new Jewel((int)x, (int)y, Jewel.Var.DIAMOND, level);
    				}
    				else if(seed >= 1 && seed <= 5) {
    					new Jewel((int)x, (int)y, Jewel.Var.AMETHYST, level);
    				}
    				else if(seed >= 6 && seed <= 9) {
    					new SpeedUpPotion((int)x, (int)y, level);
    				}
    				else if(seed >= 10 && seed <= 17) {
    					new InfernoPotion((int)x, (int)y, level);
    				}
    				else if(seed >= 18 && seed <= 21) {
    					new FireRateUpPotion((int)x, (int)y, level);
    				}
    				else if(seed >= 22 && seed <= 24) {
    					new HealthUpPotion((int)x, (int)y, level);
    				}
    				else if(seed >= 25 && seed <= 31) {
    					new Jewel((int)x, (int)y, Jewel.Var.RUBY, level);
    				}
    				else if(seed >= 32 && seed <= 37) {
    					new SwapProjectilePotion((int)x, (int)y, level);
    				}
    			}
			}
    		remove();
		}
		else {
			// While timeHurt is nonzero the imp is pushed by hx, hy each tick; renderFilter
			// returns to 0 only after it runs out.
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
				// One-shot effect: once its last frame is showing, it is rewound and dropped
				// rather than updated.
				if(effect.index() == effect.length() - 1) {
					effect.setFrame(0);
					effect = null;
				}
				else {
					effect.update();
				}
			}
	    	
	    	time++;
	    	
	    	// Divisor is drawn anew each tick from 30..79, making heading changes irregular; one
	    	// roll in four turns the new heading into a stop.
	    	if(time % (random.nextInt(50) + 30) == 0) {
	    		xa = random.nextInt(3) - 1;
	    		ya = random.nextInt(3) - 1;
	    		if(random.nextInt(4) == 0) {	//smaller the odds, farther the motion
	    			xa = 0;
	    			ya = 0;
	    		}
	    	}
	    	
			// The current animation always advances; when the previous tick ended stopped, the
			// walk cycle is swapped for its idle twin so the imp keeps bobbing in place.
			animation.update();
			if(moving == false) {
				if(animation == moveFront) animation = idleFront;
				else if(animation == moveRear) animation = idleRear;
				else if(animation == moveLeft) animation = idleLeft;
				else if(animation == moveRight) animation = idleRight;
			}
	    	
			// A nonzero heading overrides the idle swap above; horizontal is tested last, so
			// diagonals show left or right.
			if(ya < 0) animation = moveRear;
			else if(ya > 0) animation = moveFront;
			if(xa < 0) animation = moveLeft;
			else if(xa > 0) animation = moveRight;
	    	
            //vector interpolation gives the direction to move in on both axis
            procInterpolation(xa, ya);
            // moving is set here and read by the idle swap on the next tick.
            if(xi == 0 && yi == 0) moving = false;
            else {
            	move(xi*speed, yi*speed);
            	moving = true;
            }
            
	    	if(time % (random.nextInt(70) + 40) == 0) {
	    		// Unlike the goblin, the imp does not prefer its last attacker.
	    		targetRandom(140);
	    	}
	    	
	    	if(fireRate <= 0 && target != null) {
	    		int seed = random.nextInt(15);
	    		// Odds out of 15 with fireRateInit 21: 4 four-way (35 ticks), 3 alternate four-way
	    		// (35), 2 burst (63), 1 eleven-way ring (119 from 21 * 5.7 = 119.7), and 5 single
	    		// aimed shots (21).
	    		if(seed >= 0 && seed <= 3) {
	    			shoot4Dir();
	    			fireRate = (int)(fireRateInit * 1.7);
	    		}
	    		else if(seed >= 4 && seed <= 6) {
	    			shoot4DirAlt();
	    			fireRate = (int)(fireRateInit * 1.7);
	    		}
	    		else if(seed >= 7 && seed <= 8) {
	    			shootBurst(x, y, dirEntity(target), 0.33);
	    			fireRate = fireRateInit * 3;
	    		}
	    		else if(seed >= 9 && seed <= 9) {
	    			shootNDir(x, y, 11);
	    			fireRate = (int)(fireRateInit * 5.7);
	    		}
	    		else {
	    			shoot(x, y, dirEntity(target));
	    			fireRate = fireRateInit;
	    		}
	    	}
		}
	}
	
	@Override
	public void hit(double angle, double impactRate, int damage, Entity sender) {
		super.hit(angle, impactRate, damage, sender);
		
		// Phrase is chosen per hit and held for 120 ticks.
		yell(randomPhrase(new String[]{"#&@$%*!", "Lorem ipsum!", "Duis aute irure!", "Excepteur sint occaecat!"}), 120);
	}
}
