/*
 * Draws the void sprite for a single grid cell.
 */
package com.velravel.game2d.level.tile;

import com.velravel.game2d.graphics.Screen;
import com.velravel.game2d.graphics.Sprite;

public class VoidTile extends Tile{

    public VoidTile() {
        super(Sprite.tile_void);
    }
    @Override
    public void render(int x, int y, Screen screen, int renderFilter) {
        // Shifting by 4 multiplies by 16, so cell (3, 2) lands at pixel (48, 32).
        screen.renderTile(x << 4, y << 4, this, renderFilter);
    }

}
