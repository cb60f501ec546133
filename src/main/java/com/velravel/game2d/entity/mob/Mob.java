/*
 * Gives creatures shared movement, combat, targeting and speech on a tile level. A subclass's
 * update smooths a wanted direction with procInterpolation and passes the result to move, which
 * handles mob contact, item pickup and pixel-by-pixel tile collision. hit only stores knockback, a
 * hurt timer and damage, and update later applies the knockback through move. The shoot methods
 * create projectiles of the kind held in projectile, turned by a random offset from mod, and the
 * targeting methods set target for aiming.
 */
package com.velravel.game2d.entity.mob;

import com.velravel.game2d.entity.Entity;
import com.velravel.game2d.entity.item.Item;
import com.velravel.game2d.entity.item.potion.Potion;
import com.velravel.game2d.entity.projectile.ArrowProjectile;
import com.velravel.game2d.entity.projectile.FireProjectile;
import com.velravel.game2d.entity.projectile.Projectile;
import com.velravel.game2d.entity.projectile.WizardProjectile;
import com.velravel.game2d.graphics.Animation;
import com.velravel.game2d.graphics.Screen;
import com.velravel.game2d.graphics.Sprite;
import com.velravel.game2d.level.Node;
import com.velravel.game2d.util.Vector2i;

import java.util.List;

public abstract class Mob extends Entity {
	protected Animation buff, heal, effect;
	protected boolean moving = false, slide = false;
	/**
	 * lastHit holds the sender of the most recent hit; Orc reads it to award score on death.
	 */
	protected Entity target, lastHit;

	protected ProjectileUsing projectile;
	protected int xa = 0, ya = 0;
	protected int time = 0, modRate;
	protected String speech;
	protected int timeSay, timeYell, renderFilter;
	/**
	 * xi and yi are the smoothed velocity that chases xa and ya; hx and hy are the knockback
	 * vector stored by hit.
	 */
	protected double speed, xi, yi, hx, hy;
	/**
	 * This is the per-call step of xi and yi; at 0.067 a still mob reaches a direction of 1 after
	 * 15 calls.
	 */
	protected double ipMod = 0.067;
	protected List<Node> path;
	protected int hp, hpMax;
	protected int fireRate, fireRateInit, timeHurt;
	
	public enum ProjectileUsing {
		WIZARD, ARROW, FIRE;
	}
	
	public Mob() {
		buff = new Animation(new Sprite[] {Sprite.effect_blue_1,
				Sprite.effect_blue_0, Sprite.effect_blue_1, Sprite.effect_blue_2}, 12);
		heal = new Animation(new Sprite[] {Sprite.effect_green_1, 
				Sprite.effect_green_0, Sprite.effect_green_1, Sprite.effect_green_2}, 12);
	}

	public void render(Screen screen) {
		sprite = animation.getSprite();
		// A nonzero renderFilter, such as the 2 set by hit, overrides the level's filter.
		screen.renderMob((int)(x - 16), (int)(y - 16), sprite, 0, renderFilter != 0 ? renderFilter : level.renderFilter);
		if(effect != null)
			screen.renderSprite((int)(x - 16), (int)(y - 26), effect.getSprite(), true);
		// say and yell clear each other's timer, so at most one of these branches draws.
		if(timeSay > 0) {
			font.render((int)(x - font.getWidth(1, 1, speech) / 2), (int)(y - sprite.getHeight() / 2 -
					font.getHeight(1, 1, speech)), 1, 0xFFFFFF, 1, speech, screen, true);
		}
		if(timeYell > 0) {
			font.render((int)(x - font.getWidth(1, 1, speech) / 2), (int)(y - sprite.getHeight() / 2 -
					font.getHeight(1, 1, speech)), 1, 0x000000, 1, 0xFFFFFF, random.nextInt(), 1, speech, screen, true);
		}
	}
	
	public void move(double xa, double ya) {
		Mob collisionMob = level.mobCollision((int)(x + xa), (int)(y + ya), this);
		if(collisionMob != null) {
			// Contact with the player always hurts the player, with 30 damage and knockback of 2.7
			// pushing it away from the other mob. Two non-player mobs just block each other.
			if(this instanceof Player)
				hit(dirEntity(collisionMob) + Math.PI, 2.7, 30, collisionMob);
			else if(collisionMob instanceof Player)
				collisionMob.hit(collisionMob.dirEntity(this) + Math.PI, 2.7, 30, this);
		} else {
			if(this instanceof Player) {
				Item collisionItem = level.itemCollision((int)(x + xa), (int)(y + ya), this);
				if(collisionItem != null) {
					// The removed check keeps an item from being used twice.
					if(!collisionItem.isRemoved()) {
						if(collisionItem instanceof Potion) {
							((Player)this).pickPotion((Potion)collisionItem);
						} else {
							collisionItem.effect((Player)this);
							collisionItem.remove();
						}
					}
				}
			}
			// Diagonals split into an x move then a y move, each rechecked, so a wall on one axis
			// still lets the mob slide along the other.
			if(!(xa == 0 || ya == 0)) {
				move(xa, 0);
				move(0, ya);
				return;
			}
			// x advances a pixel at a time, then by the leftover fraction, so 2.5 becomes 1, 1,
			// then 0.5. A blocked step still uses up its share, so the mob stops at the wall.
			while(xa != 0) {
				if(Math.abs(xa) > 1) {
					if(!collision(sign(xa), ya)) this.x += sign(xa);
					xa -= sign(xa);
				} else {
					if(!collision(sign(xa), ya)) this.x += xa;
					xa = 0;
				}
			}
			while(ya != 0) {
				if(Math.abs(ya) > 1) {
					if(!collision(xa, sign(ya))) this.y += sign(ya);
					ya -= sign(ya);
				} else {
					if(!collision(xa, sign(ya))) this.y += ya;
					ya = 0;
				}
			}
		}
	}
	
	/**
	 * Unless slide is set, speed carries over on a turn: diagonals equalise xi and yi, a single
	 * axis takes over the other's speed, and a reversal flips the sign. Each component then steps
	 * by ipMod toward its target and clamps there. For example, xi 0.9 moving toward 1 with ipMod
	 * 0.067 gives 0.967, then 1.
	 */
	public void procInterpolation(double xa, double ya) {
		if(!slide) {
			if(xa > 0 && ya > 0) {
				if(xi > yi) yi = xi;
				else if(yi > xi) xi = yi;
			} else if(xa < 0 && ya < 0) {
				if(xi < yi) yi = xi;
				else if(yi < xi) xi = yi;
			} else if(xa < 0 && ya > 0) {
				if(Math.abs(xi) > Math.abs(yi)) yi = xi;
				else xi = yi;
			} else if(xa > 0 && ya < 0) {
				if(Math.abs(xi) > Math.abs(yi)) yi = xi;
				else xi = yi;
			}
			if(xa != 0 && ya == 0 && yi != 0) {
				xi = yi;
				yi = 0;
			} else if(xa == 0 && ya != 0 && xi != 0) {
				yi = xi;
				xi = 0;
			}
			if((xa > 0 && xi < 0) || (xa < 0 && xi > 0)) xi *= -1;
			else if((ya > 0 && yi < 0) || (ya < 0 && yi > 0)) yi *= -1;
		}
		if(xa > 0 && xi < xa) {
			xi += ipMod;
			if(xi > xa) xi = xa;
		}
		else if(xa < 0 && xi > xa) {
			xi -= ipMod;
			if(xi < xa) xi = xa;
		}
		else if(xa == 0 && xi > 0) {
			xi -= ipMod;
			if(xi < 0) xi = 0;
		}
		else if(xa == 0 && xi < 0) {
			xi += ipMod;
			if(xi > 0) xi = 0;
		}
		if(ya > 0 && yi < ya) {
			yi += ipMod;
			if(yi > ya) yi = ya;
		}
		else if(ya < 0 && yi > ya) {
			yi -= ipMod;
			if(yi < ya) yi = ya;
		}
		else if(ya == 0 && yi > 0) {
			yi -= ipMod;
			if(yi < 0) yi = 0;
		}
		else if(ya == 0 && yi < 0) {
			yi += ipMod;
			if(yi > 0) yi = 0;
		}
	}

	public void shoot(double x, double y, double dir) {
		Projectile p = null;
		if(projectile == ProjectileUsing.WIZARD) p = new WizardProjectile(x, y, dir, this);
		else if(projectile == ProjectileUsing.ARROW) p = new ArrowProjectile(x, y, dir, this);
		else if(projectile == ProjectileUsing.FIRE) p = new FireProjectile(x, y, dir, this);
		level.add(p);
	}
	
	public void shootBurst(double x, double y, double dir, double spread) {
		// One shared random offset keeps the fan's shape of a centre shot plus and minus spread.
		double mod = mod(modRate);
		shoot(x, y, dir + mod + spread);
		shoot(x, y, dir + mod - spread);
		shoot(x, y, dir + mod);
	}
	
	public void shoot4Dir() {
		double mod = mod(modRate);
		shoot(x, y, Projectile.DIR_UP + mod);
		shoot(x, y, Projectile.DIR_LEFT + mod);
		shoot(x, y, Projectile.DIR_DOWN + mod);
		shoot(x, y, Projectile.DIR_RIGHT + mod);
	}
	
	public void shoot4DirAlt() {
		double mod = mod(modRate);
		shoot(x, y, Projectile.DIR_UP_LEFT + mod);
		shoot(x, y, Projectile.DIR_UP_RIGHT + mod);
		shoot(x, y, Projectile.DIR_DOWN_LEFT + mod);
		shoot(x, y, Projectile.DIR_DOWN_RIGHT + mod);
	}
	
	public void shootNDir(double x, double y, int amount) {
		// Step is in degrees. For example, an amount of 8 gives 45° and eight shots. An amount of
		// 0 fires only the shot at 0.
		double step = 360.0 / amount;
		double mod = mod(modRate);
		double a = 0;
		for(int i = 0; i < Math.max(amount, 1); i++, a += step) {
			double dir = a * (Math.PI / 180);
			shoot(x, y, dir + mod);
		}
	}
	
	public void target(Entity e) {
		target = e;
	}
	
	/**
	 * e becomes the target only if it is within radius; otherwise target is null.
	 */
	public void target(Entity e, int radius) {
		List<Mob> mobs = level.getMobs(this, radius);
		Entity t = null;
		for(int i = 0; i < mobs.size(); i++) {
			if(mobs.get(i) == e) t = e;
		}
		target = t;
	}
	
	public void targetPlayer(int radius) {
		target = level.getPlayer(this, radius);
	}
	
	public void targetRandom(int radius) {
		List<Mob> mobs = level.getMobs(this, radius);
		if(mobs.size() > 0) {
			target = mobs.get(random.nextInt(mobs.size()));
		} else {
			target = null;
		}
	}
	
	/**
	 * The first mob seeds the minimum, and an empty list leaves target null.
	 */
	public void targetClosest(int radius) {
		List <Mob> mobs = level.getMobs(this, radius);
		double min = 0;
		Mob closest = null;
		for(int i = 0; i < mobs.size(); i++) {
			Mob e = mobs.get(i);
			double distance = Vector2i.getDistance(new Vector2i((int)x, (int)y), new Vector2i(e.getX(), e.getY()));
			if(i == 0 || distance < min) {
				min = distance;
				closest = e;
			}
		}
		target = closest;
	}
	
	protected double dirEntity(Entity e) {
		double dx = e.getX() - this.x;
		double dy = e.getY() - this.y;
		return Math.atan2(dy, dx);
	}
	
	/**
	 * The offset is in hundredths of a radian: a draw of 15 gives 0.15, negated when the sign draw
	 * is nonzero.
	 */
	protected double mod(int rate) {
		int sign = random.nextInt(2); //(-) if 1; (+) if 0;
		int value = random.nextInt(rate);
		double mod = value / 100.0;
		if(sign != 0) mod = -mod;
		return mod;
	}
	
	/**
	 * The knockback in hx and hy is applied by the subclass's update while timeHurt lasts.
	 */
	public void hit(double angle, double impactRate, int damage, Entity sender) {
		lastHit = sender;
		renderFilter = 2;
		timeHurt = 8;
		hx = Math.cos(angle) * impactRate;
		hy = Math.sin(angle) * impactRate;
		damage(damage);
	}
	
	public boolean isAlive() {
		return hp > 0;
	}
	
	public void damage(int damage) {
		// hp is not clamped, so it may go below 0.
		hp -= damage;
	}
	
	public void heal(int heal) {
		// With hp 260, hpMax 270 and heal 30, the result is 270.
		if(hp + heal >= hpMax) {
			hp = hpMax;
		} else {
			hp += heal;
		}
	}
	
	public void say(String text, int time) {
		speech = text;
		timeSay = time;
		timeYell = 0;
	}
	
	public void yell(String text, int time) {
		speech = text;
		timeYell = time;
		timeSay = 0;
	}
	
	protected String randomPhrase(String[] strings) {
		int seed = random.nextInt(strings.length);
		return strings[seed];
	}

	private boolean collision(double xa, double ya) {
		boolean solid = false;
		// The four hitbox corners are checked in 16-pixel tiles. c % 2 picks an x offset of 4 or
		// 7, and c / 2 picks a y offset of 15 or 3; corners with 0 round down and the others round
		// up. For c 0, xt is (x + xa - 4) / 16, floored. Any solid tile counts as a collision.
		for(int c = 0; c < 4; c++) {
			double xt = ((x + xa) - c % 2 * 3 - 4) / 16;
			double yt = ((y + ya) - c / 2 * 12 + 15) / 16;
			int ix = (int)(Math.ceil(xt));
			int iy = (int)(Math.ceil(yt));
			if(c % 2 == 0) ix = (int)(Math.floor(xt));
			if(c / 2 == 0) iy = (int)(Math.floor(yt));
			if(level.getTile(ix, iy).solid()) solid = true;
		}
		return solid;
	}
	
	private int sign(double value) {
		return (value < 0 ? -1 : 1);
	}
	
	public double getInterpolationX() {
		return xi;
	}
	
	public double getInterpolationY() {
		return yi;
	}
	
	public int getHp() {
		return hp;
	}
	
	public int getHpMax() {
		return hpMax;
	}
	
	public void setHp(int hp) {
		this.hp = hp;
	}
	
	public void setHpMax(int hpMax) {
		this.hpMax = hpMax;
	}
	
	public double getSpeed() {
		return this.speed;
	}
	
	public void setSpeed(double speed) {
		this.speed = speed;
	}
	
	public double getIpMod() {
		return ipMod;
	}
	
	public void setIpMod(double mod) {
		this.ipMod = mod;
	}
	
	/**
	 * Returns the base rate, not the countdown held in fireRate.
	 */
	public int getFireRate() {
		return fireRateInit;
	}
	
	public void setFireRate(int rate) {
		this.fireRateInit = rate;
	}
	
	public ProjectileUsing getProjectile() {
		return projectile;
	}
	
	public void setProjectile(ProjectileUsing projectile) {
		this.projectile = projectile;
	}
	
	/**
	 * Orc's update plays the effect once and then clears it.
	 */
	public void effectBuff() {
		effect = buff;
	}
	
	public void effectHeal() {
		effect = heal;
	}
}
