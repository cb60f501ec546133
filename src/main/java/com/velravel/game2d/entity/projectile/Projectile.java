/*
 * Serves as the base for projectiles: it keeps the fixed origin, the angle, the per-update step
 * (nx, ny) and the sender. Subclasses set speed, compute the step from angle, call
 * initMovingFactor, and implement move to advance and end the projectile.
 */
package com.velravel.game2d.entity.projectile;

import static java.lang.Math.abs;

import com.velravel.game2d.entity.Entity;
import com.velravel.game2d.entity.mob.Mob;

public abstract class Projectile extends Entity
{   
    /**
     * Directions are in radians measured from the right. With screen y pointing down, DIR_DOWN ≈
     * π/2 and DIR_UP ≈ 3π/2.
     */
    public static final double DIR_RIGHT        = 0;
    public static final double DIR_DOWN_RIGHT   = 0.7854;
    public static final double DIR_DOWN         = 1.5707;
    public static final double DIR_DOWN_LEFT    = 2.3562;
    public static final double DIR_LEFT         = 3.1415;
    public static final double DIR_UP_LEFT      = 3.927;
    public static final double DIR_UP           = 4.7123;
    public static final double DIR_UP_RIGHT     = 5.4978;
    
    /**
     * The launch point is final, so a subclass can measure the distance travelled against range.
     */
    protected final double xOrigin, yOrigin;
    protected double angle, range, speed, distance, nx, ny; // (nx, ny) = step per update
    protected int damage;
    protected Entity sender;
    
    public Projectile(double x, double y, double dir, Entity sender)
    {
        xOrigin = x;
        yOrigin = y;
        angle = dir;
        this.x = x;
        this.y = y;
        this.sender = sender;
    }
    
    public Entity getSender()
    {
        return sender;
    }
    
    /**
     * Adds 0.314 × the sender's interpolation to each step component, keeping its sign. For
     * example, xi = -0.5 gives nx -= 0.157. The cast requires that the sender is a Mob.
     */
    protected void initMovingFactor()
    {
        double xi = ((Mob) sender).getInterpolationX();
        double yi = ((Mob) sender).getInterpolationY();
        
        if (xi > 0) nx += abs(xi) * 0.314;
        else if (xi < 0) nx -= abs(xi) * 0.314;
        if (yi > 0) ny += abs(yi) * 0.314;
        else if (yi < 0) ny -= abs(yi) * 0.314;
    }
    
    protected abstract void move();
}
