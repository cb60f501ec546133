/*
 * Passes itself to the screen to draw at tile coordinates times 16 (x << 4), so tile 3 lands at
 * pixel 48.
 */
package com.velravel.game2d.level.tile;

import com.velravel.game2d.graphics.Screen;
import com.velravel.game2d.graphics.Sprite;

public class GroundTile extends Tile{

    public GroundTile(Sprite sprite) {
        super(sprite);
    }
    @Override
    public void render(int x, int y, Screen screen, int renderFilter) {
        screen.renderTile(x << 4, y << 4, this, renderFilter);
    }

}
