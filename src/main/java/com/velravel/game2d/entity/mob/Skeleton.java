/*
 * Runs a computer-controlled skeleton mob. It wanders in random directions at irregular times,
 * picks a target at random intervals, and shoots it with either an arrow or a fire burst. On death
 * it gives 50 score to the player that last hit it if that was a Player, spawns bones, and may
 * drop one random item. Every hit makes it yell.
 */
package com.velravel.game2d.entity.mob;

import static com.velravel.game2d.graphics.Sprite.*;

import com.velravel.game2d.entity.Entity;
import com.velravel.game2d.entity.item.Jewel;
import com.velravel.game2d.entity.item.potion.HealingPotion;
import com.velravel.game2d.entity.item.potion.HealthUpPotion;
import com.velravel.game2d.entity.item.potion.SwapProjectilePotion;
import com.velravel.game2d.entity.spawner.BonesSpawner;
import com.velravel.game2d.graphics.Animation;
import com.velravel.game2d.graphics.Sprite;

public class Skeleton extends Mob
{
    private Animation front = new Animation(new Sprite[] {skeleton_front_0, skeleton_front_1, skeleton_front_2}, 8);
    private Animation rear = new Animation(new Sprite[] {skeleton_rear_0, skeleton_rear_1, skeleton_rear_2}, 8);
    private Animation left = new Animation(new Sprite[] {skeleton_left_0, skeleton_left_1, skeleton_left_2}, 8);
    private Animation right = new Animation(new Sprite[] {skeleton_right_0, skeleton_right_1, skeleton_right_2}, 8);
    
    public Skeleton(int x, int y)
    {
        this.x = x;
        this.y = y;
        animation = front;
        sprite = animation.getSprite();
        renderFilter = 0;
        speed = 0.86;
        ipMod = 0.088;
        hpMax = 180;
        hp = hpMax;
        projectile = ProjectileUsing.ARROW;
        fireRateInit = 43;
        fireRate = fireRateInit;
        modRate = 23;
    }

    @Override
    public void update()
    {
        if (!isAlive())
        {
            if (!isRemoved())
            {
                // Score goes only to a Player; a last hit from any other entity gives none.
                if (lastHit instanceof Player)
                {
                    ((Player) lastHit).addScore(50);
                }
                new BonesSpawner((int) x, (int) y, level, 3, false);
                
                // random.nextInt(1) always returns 0, so amount is always 1.
                int amount = random.nextInt(1) + 1;
                for (int i = 0; i < amount; i++)
                {
                    // seed runs from 0 to 38, giving these odds out of 39: ruby 2, health-up
                    // potion 1, mundane healing 3, lesser healing 6, mineral 6, swap-projectile
                    // potion 2. Seeds 19 through 38 drop nothing, a chance of 19/39.
                    int seed = random.nextInt(39);
            
                    if (seed >= 0 && seed <= 1) new Jewel((int) x, (int) y, Jewel.Var.RUBY, level);
                    else if (seed >= 2 && seed <= 2) new HealthUpPotion((int) x, (int) y, level);
                    else if (seed >= 3 && seed <= 5) new HealingPotion((int) x, (int) y, HealingPotion.Var.MUNDANE, level);
                    else if (seed >= 6 && seed <= 11) new HealingPotion((int) x, (int) y, HealingPotion.Var.LESSER, level);
                    else if (seed >= 12 && seed <= 17) new Jewel((int) x, (int) y, Jewel.Var.MINERAL, level);
                    else if (seed >= 18 && seed <= 19) new SwapProjectilePotion((int) x, (int) y, level);
                }
            }
            remove();
        }
        else
        {
            if (timeHurt != 0)
            {
                timeHurt--;
                move(hx, hy);
            }
            else renderFilter = 0;
            
            if (fireRate > 0) fireRate--;
            if (timeSay > 0) timeSay--;
            if (timeYell > 0) timeYell--;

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
            time++;
            // The divisor is rerolled every update between 30 and 79, so direction changes come at
            // irregular times. Each change picks xa and ya from -1..1 independently, and one
            // change in four forces the skeleton to stand still.
            if (time % (random.nextInt(50) + 30) == 0)
            {
                xa = random.nextInt(3) - 1;
                ya = random.nextInt(3) - 1;
                if (random.nextInt(4) == 0)
                {
                    xa = 0;
                    ya = 0;
                }
            }
            if (moving) animation.update();
            else animation.setFrame(0);

            // The horizontal checks come last, so on a diagonal the left or right animation wins.
            if (ya < 0) animation = rear;
            else if (ya > 0) animation = front;
            if (xa < 0) animation = left;
            else if (xa > 0) animation = right;
            
            procInterpolation(xa, ya);
            if (xi == 0 && yi == 0) moving = false;
            else 
            {
                move(xi * speed, yi * speed);
                moving = true;
            }
            
            
            // Shoot
            if (time % (random.nextInt(70) + 40) == 0) targetPlayer(140);
            
            // The shot needs a target, so the skeleton never fires before targetPlayer has set
            // one. seed 0–2 of 15 (20%) gives a fire burst with cooldown (int)(43 × 3.7) = 159.
            // Otherwise it fires an arrow with cooldown 43. projectile is set before each shot, so
            // the two types alternate freely.
            if (fireRate <= 0 && target != null)
            {
                int seed = random.nextInt(15);
                if (seed >= 0 && seed <= 2) 
                {
                    projectile = ProjectileUsing.FIRE;
                    shootBurst(x, y, dirEntity(target), 0.33); 
                    fireRate = (int) (fireRateInit * 3.7);
                }
                else 
                {
                    projectile = ProjectileUsing.ARROW;
                    shoot(x, y, dirEntity(target)); 
                    fireRate = fireRateInit;
                }
            }
        }
    }
    
    @Override
    public void hit(double angle, double impactRate, int damage, Entity sender)
    {
        // super.hit runs first, so damage and knockback are applied before the yell text is set.
        super.hit(angle, impactRate, damage, sender);
        yell("*bone-rattling*", 120);
    }
}
