/*
 * Moves a fire projectile in a straight line by a fixed step each update. It checks the next
 * position for a tile, a mob other than the sender, or another projectile before moving. Any
 * collision, or passing 170 units from the origin, spawns a fire particle burst and removes it; a
 * mob it strikes is also hit, and a projectile it strikes is removed as well.
 */
package com.velravel.game2d.entity.projectile;

import static com.velravel.game2d.graphics.Sprite.projectile_fire;
import static java.lang.Math.abs;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

import com.velravel.game2d.entity.Entity;
import com.velravel.game2d.entity.mob.Mob;
import com.velravel.game2d.entity.spawner.FireParticleSpawner;
import com.velravel.game2d.graphics.Screen;
import com.velravel.game2d.graphics.Sprite;

public class FireProjectile extends Projectile
{
    public FireProjectile(double x, double y, double dir, Entity sender)
    {
        super(x, y, dir, sender);
        range = 170;
        speed = 1.8;
        damage = 27;
        sprite = Sprite.rotate(projectile_fire, dir);
        // The step is set from speed and angle first, because initMovingFactor then adds part of
        // the sender's own motion to nx and ny.
        nx = speed * cos(angle);
        ny = speed * sin(angle);
        initMovingFactor();
    }
    
    @Override
    protected void move()
    {
        x += nx;
        y += ny;
        // Range is the straight-line distance from the origin. With a sender standing still, this
        // is about 170 / 1.8 ≈ 95 steps.
        if (distance() > range) 
        {
            new FireParticleSpawner((int) x, (int) y, level, 44, 9, false);
            remove();
        }
    }

    @Override
    public void render(Screen screen)
    {
        screen.renderProjectile((int) x - 12, (int) y - 2, this, level.renderFilter);
    }

    @Override
    public void update()
    {
        // All three checks use the position one step ahead, so the projectile ends before it
        // enters the obstacle.
        if (level.tileCollision((int) (x + nx), (int) (y + ny), 7, 5, 4))
        {
            new FireParticleSpawner((int) x, (int) y, level, 44, 9, false);
            remove();
            return;
        }
        Mob colMob = level.mobCollision((int) (x + nx), (int) (y + ny), sender);
        if (colMob != null)
        {
            new FireParticleSpawner((int) x, (int) y, level, 44, 9, false);
            remove();
            // The projectile is removed first, and then the hit goes to colMob with impact 1.4,
            // credited to sender.
            colMob.hit(angle, 1.4, damage, sender);
            return;
        }
        Projectile colProjectile = level.projectileCollision((int) (x + nx), (int) (y + ny), sender);
        if (colProjectile != null)
        {
            new FireParticleSpawner((int) x, (int) y, level, 44, 9, false);
            remove();
            // Projectile against projectile removes both.
            colProjectile.remove();
            return;
        }
        move();
    }

    private double distance() 
    {
        return sqrt(abs((xOrigin - x) * (xOrigin - x) + (yOrigin - y) * (yOrigin - y)));
    }
}
