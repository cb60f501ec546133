/*
 * Keeps a view position that centres on a focused entity and clamps it into a bounds rectangle.
 * The constructor sets the bounds from the level, and update must run again after the entity
 * moves.
 */
package com.velravel.game2d.ui;

import com.velravel.game2d.entity.Entity;
import com.velravel.game2d.level.Level;

public class Camera {
    private int xMin, yMin, xMax, yMax, x, y, width, height;
    private Entity entity;

    public Camera(int width, int height, Entity entity, Level level) {
        this.width = width;
        this.height = height;
        this.entity = entity;
        setBounds(level);
        update();
    }

    public void setBounds(Level level) {
        xMin = 0;
        yMin = 0;
        // The level width is shifted left by 4, which multiplies it by 16. For example, a level 40
        // wide with a view 320 wide gives xMax 320.
        xMax = (level.getWidth() << 4) - width;
        yMax = (level.getHeight() << 4) - height;
    }

    public void setBounds(int xMin, int yMin, int xMax, int yMax) {
        this.xMin = xMin;
        this.yMin = yMin;
        this.xMax = xMax;
        this.yMax = yMax;
    }

    public void setFocus(Entity entity) {
        this.entity = entity;
    }

    public void update() {
        int xe = entity.getX() - width / 2;
        int ye = entity.getY() - height / 2;
        x = xe;
        y = ye;
        // The max checks run after the min checks. If the level is smaller than the view, the
        // position therefore ends at xMax, which can be negative.
        if (xe < xMin) x = xMin;
        if (ye < yMin) y = yMin;
        if (xe > xMax) x = xMax;
        if (ye > yMax) y = yMax;

    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
