/*
 * Moves an arrow one step per update and ends it on the first thing it meets. update checks the
 * point one step ahead for a solid tile, then a mob, then another projectile. On the first match
 * it leaves splinters where the arrow is now, marks it removed and returns, so an update with a
 * hit never moves. Otherwise move steps it and checks its distance from the launch point against
 * range.
 */
package com.velravel.game2d.entity.projectile;

import static com.velravel.game2d.graphics.Sprite.projectile_arrow;
import static java.lang.Math.abs;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

import com.velravel.game2d.entity.Entity;
import com.velravel.game2d.entity.mob.Mob;
import com.velravel.game2d.entity.spawner.ArrowParticleSpawner;
import com.velravel.game2d.graphics.Screen;
import com.velravel.game2d.graphics.Sprite;

/**
 * Arrow that flies fast and far and breaks into splinters when it reaches its range, hits a
 * tile, mob or projectile.
 */
public class ArrowProjectile extends Projectile
{
    public ArrowProjectile(double x, double y, double dir, Entity sender)
    {
        super(x, y, dir, sender);
        range = 200;
        // A range of 200 at a step of 2.6 is about 77 updates of flight, before whatever
        // initMovingFactor adds to the step.
        speed = 2.6;
        damage = 19;
        sprite = Sprite.rotate(projectile_arrow, dir);
        // initMovingFactor must run after the step is set, because it adds to nx/ny.
        nx = speed * cos(angle);
        ny = speed * sin(angle);
        initMovingFactor();
    }
    
    @Override
    protected void move()
    {
        x += nx;
        y += ny;
        // Range is the straight-line distance from the launch point.
        if (distance() > range) 
        {
            new ArrowParticleSpawner((int) x, (int) y, level, 44, 9, false);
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
        if (level.tileCollision((int) (x + nx), (int) (y + ny), 7, 5, 4))
        {
            new ArrowParticleSpawner((int) x, (int) y, level, 44, 9, false);
            remove();
            return;
        }
        // Tiles come first: when the next point is both blocked and on a mob, the arrow breaks on
        // the tile and deals no damage.
        Mob colMob = level.mobCollision((int) (x + nx), (int) (y + ny), sender);
        if (colMob != null)
        {
            new ArrowParticleSpawner((int) x, (int) y, level, 44, 9, false);
            remove();
            // Removal only marks the arrow, so it still exists while the mob takes the hit with
            // the arrow's angle and damage.
            colMob.hit(angle, 1.4, damage, sender);
            return;
        }
        Projectile colProjectile = level.projectileCollision((int) (x + nx), (int) (y + ny), sender);
        if (colProjectile != null)
        {
            new ArrowParticleSpawner((int) x, (int) y, level, 44, 9, false);
            remove();
            colProjectile.remove();
            return;
        }
        move();
    }

    private double distance() 
    {
        // Straight-line distance: launched at (0, 0) and now at (120, 160), this is 200, which is
        // not yet past range.
        return sqrt(abs((xOrigin - x) * (xOrigin - x) + (yOrigin - y) * (yOrigin - y)));
    }
}
