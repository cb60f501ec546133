/*
 * Runs the gamepad-controlled player mob. Each update counts down the timers, reads the direction
 * buttons to choose an animation and a movement step, moves through interpolation, and fires in
 * one of four shoot modes once fireRate reaches zero. After a hit, timeHitDelay blocks further
 * hits and also makes the sprite blink by swapping in the transparent animation. The player holds
 * at most one potion; picking up another drops the held one back into the level. On death, blood
 * and bones are spawned once and the player is removed.
 */
package com.velravel.game2d.entity.mob;

import static com.velravel.game2d.entity.projectile.Projectile.DIR_DOWN;
import static com.velravel.game2d.entity.projectile.Projectile.DIR_LEFT;
import static com.velravel.game2d.entity.projectile.Projectile.DIR_RIGHT;
import static com.velravel.game2d.entity.projectile.Projectile.DIR_UP;
import static com.velravel.game2d.graphics.Sprite.*;

import com.velravel.game2d.entity.Entity;
import com.velravel.game2d.entity.item.potion.Potion;
import com.velravel.game2d.entity.spawner.BloodSpawner;
import com.velravel.game2d.entity.spawner.BonesSpawner;
import com.velravel.game2d.graphics.Animation;
import com.velravel.game2d.graphics.Sprite;
import com.velravel.game2d.ui.Gamepad;

public class Player extends Mob
{
    /**
     * Last non-transparent animation, kept so the blink can restore the right facing after a
     * transparent frame.
     */
    private Animation animationLast;
    /**
     * The three time fields are countdowns reduced by one per update: timePick blocks picking for
     * 66 updates and timeHitDelay blocks hits for 138.
     */
    private int score, shootMode, timePick, timeHitDelay;
    private Gamepad gamepad;
    private Potion potion;
    
    private Animation front = new Animation(new Sprite[] {player_front_0, player_front_1, player_front_2}, 8);
    private Animation rear = new Animation(new Sprite[] {player_rear_0, player_rear_1, player_rear_2}, 8);
    private Animation left = new Animation(new Sprite[] {player_left_0, player_left_1, player_left_2}, 8);
    private Animation right = new Animation(new Sprite[] {player_right_0, player_right_1, player_right_2}, 8);
    /**
     * A single transparent sprite, shown on blink frames while timeHitDelay runs.
     */
    private Animation transparent = new Animation(new Sprite[] {transparent_32}, 8);
    
    public Player(int x, int y, Gamepad gamepad)
    {
        this.x = x;
        this.y = y;
        this.gamepad = gamepad;
        animation = front;
        sprite = animation.getSprite();
        renderFilter = 0;
        score = 0;
        speed = 1.3;
        ipMod = 0.067;
        hpMax = 250;
        hp = hpMax;
        projectile = ProjectileUsing.ARROW;
        // Base cooldown in updates; shoot modes 1 to 3 multiply it.
        fireRateInit = 15;
        fireRate = fireRateInit;
        modRate = 9;
        shootMode = 0;
    }

    @Override
    public void update()
    {
        // remove() runs right after the spawners, so the isRemoved guard makes blood and bones
        // appear only on the first update after death.
        if (!isAlive())
        {
            if (!isRemoved()) 
            {
                new BloodSpawner((int) x, (int) y, level, 3, false);
                new BonesSpawner((int) x, (int) y, level, 2, false);
            }
            remove();
        }
        else
        {
            // While timeHurt is nonzero the player is pushed by (hx, hy) every update; once it
            // reaches zero, renderFilter is reset to 0.
            if (timeHurt != 0)
            {
                timeHurt--;
                move(hx, hy);
            }
            else renderFilter = 0;
            
            if (timePick > 0) timePick--;
            if (timeHitDelay > 0) timeHitDelay--;
            if (fireRate > 0) fireRate--;
            if (timeSay > 0) timeSay--;
            if (timeYell > 0) timeYell--;

            // The effect animation plays through once: on its last frame it is rewound to frame 0
            // and dropped.
            if (effect != null)
            {
                if (effect.index() == effect.length() - 1) 
                {
                    effect.setFrame(0);
                    effect = null;
                }
                else effect.update();
            }
            
            // Move
            xa = 0;
            ya = 0;
            // Uses moving from the previous update, because moving is only recomputed after
            // procInterpolation below.
            if (moving) animation.update();
            else animation.setFrame(0);

            // Up wins over down and left over right; the horizontal check comes second, so on a
            // diagonal the left or right animation is the one shown.
            if (gamepad.D_UP) 
            {
                animation = rear; 
                ya = -1;
            }
            else if (gamepad.D_DOWN) 
            {
                animation = front; 
                ya = 1;
            }
            if (gamepad.D_LEFT) 
            {
                animation = left; 
                xa = -1;
            }
            else if (gamepad.D_RIGHT) 
            {
                animation = right; 
                xa = 1;
            }
            // The transparent animation is never saved as animationLast. It is shown only when
            // timeHitDelay is a nonzero multiple of 5 (for example 135, 130, ... 5), which is one
            // update in five.
            if (animation != transparent) animationLast = animation;
            if (timeHitDelay % 5 == 0 && timeHitDelay != 0) animation = transparent;
            else animation = animationLast;
            
            // Movement follows the interpolated xi and yi, not the raw xa and ya, so moving turns
            // false only when both interpolated values are zero.
            procInterpolation(xa, ya);
            if (xi == 0 && yi == 0) moving = false;
            else 
            {
                move(xi * speed, yi * speed);
                moving = true;
            }
            
            // Checked every update while the button is held; usePotion clears the potion, so only
            // one potion is used.
            if (gamepad.POTION) usePotion();
            
            // Shoot
            if (fireRate <= 0)
            {
                if (gamepad.B_UP) 
                {
                    if (shootMode == 0)
                    {
                        // The base direction is offset by mod(modRate), which spreads the single
                        // shots.
                        shoot(x, y, DIR_UP + mod(modRate)); 
                        fireRate = fireRateInit;
                    }
                    else if (shootMode == 1)
                    {
                        shootBurst(x, y, DIR_UP, 0.33);
                        fireRate = (int) (fireRateInit * 2.7);
                    }
                    else if (shootMode == 2)
                    {
                        // In modes 2 and 3 the pressed button only triggers the shot; its
                        // direction is not passed on.
                        shoot4Dir();
                        fireRate = (int) (fireRateInit * 1.7);
                    }
                    else if (shootMode == 3)
                    {
                        shoot4DirAlt();
                        fireRate = (int) (fireRateInit * 1.7);
                    }
                }
                if (gamepad.B_DOWN) 
                {
                    if (shootMode == 0)
                    {
                        shoot(x, y, DIR_DOWN + mod(modRate)); 
                        fireRate = fireRateInit;
                    }
                    else if (shootMode == 1)
                    {
                        shootBurst(x, y, DIR_DOWN, 0.33);
                        fireRate = (int) (fireRateInit * 2.7);
                    }
                    else if (shootMode == 2)
                    {
                        shoot4Dir();
                        fireRate = (int) (fireRateInit * 1.7);
                    }
                    else if (shootMode == 3)
                    {
                        shoot4DirAlt();
                        fireRate = (int) (fireRateInit * 1.7);
                    }
                }
                if (gamepad.B_LEFT) 
                {
                    if (shootMode == 0)
                    {
                        shoot(x, y, DIR_LEFT + mod(modRate)); 
                        fireRate = fireRateInit;
                    }
                    else if (shootMode == 1)
                    {
                        shootBurst(x, y, DIR_LEFT, 0.33);
                        fireRate = (int) (fireRateInit * 2.7);
                    }
                    else if (shootMode == 2)
                    {
                        shoot4Dir();
                        fireRate = (int) (fireRateInit * 1.7);
                    }
                    else if (shootMode == 3)
                    {
                        shoot4DirAlt();
                        fireRate = (int) (fireRateInit * 1.7);
                    }
                }
                if (gamepad.B_RIGHT) 
                {
                    if (shootMode == 0)
                    {
                        shoot(x, y, DIR_RIGHT + mod(modRate)); 
                        fireRate = fireRateInit;
                    }
                    else if (shootMode == 1)
                    {
                        shootBurst(x, y, DIR_RIGHT, 0.33);
                        fireRate = (int) (fireRateInit * 2.7);
                    }
                    else if (shootMode == 2)
                    {
                        shoot4Dir();
                        fireRate = (int) (fireRateInit * 1.7);
                    }
                    else if (shootMode == 3)
                    {
                        shoot4DirAlt();
                        fireRate = (int) (fireRateInit * 1.7);
                    }
                }
            }
        }
    }
    
    @Override
    public void hit(double angle, double impactRate, int damage, Entity sender)
    {
        // Hits arriving while timeHitDelay is positive are ignored entirely, with no damage or
        // knockback; each accepted hit restarts the 138-update window.
        if (timeHitDelay <= 0)
        {
            super.hit(angle, impactRate, damage, sender);
            timeHitDelay = 138;
        }
    }

    public int getScore()
    {
        return score;
    }

    public void addScore(int score)
    {
        this.score += score;
        say("score +" + score, 44);
    }

    public Potion getPotion()
    {
        return potion;
    }
    
    /**
     * Works only when timePick has run out. The potion being picked is removed from the level, and
     * any held potion is put back into the level at the player's integer position. The 66-update
     * timePick then stops another pick, including of the potion just dropped underfoot.
     */
    public void pickPotion(Potion potion)
    {
        if (timePick <= 0)
        {
            potion.remove();
            if (this.potion != null)
            {
                this.potion.setX((int) x);
                this.potion.setY((int) y);
                level.add(this.potion);
            }
            this.potion = potion;
            timePick = 66;
        }
    }
    
    /**
     * Does nothing when no potion is held; otherwise the effect is applied to this player before
     * the potion is removed and cleared.
     */
    public void usePotion()
    {
        if (potion != null)
        {
            potion.effect(this);
            potion.remove();
            potion = null;
        }
    }
    
    public void setShootMode(int shootMode)
    {
        this.shootMode = shootMode;
    }
}
