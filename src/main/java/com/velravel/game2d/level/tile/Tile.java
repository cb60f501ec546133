/*
 * Defines the abstract tile type and a fixed set of shared tile instances, one per sprite, built
 * once when the class is first loaded. Each instance keeps only its sprite and leaves drawing to
 * the subclass through render, which receives grid coordinates, the target screen and a filter
 * value. Floor and ceiling pieces are GroundTile objects, the boulders and every wall piece are
 * WallTile objects, and void_dbg is the single VoidTile. Since a tile holds no per-cell state, one
 * instance can be reused for any number of cells.
 */
package com.velravel.game2d.level.tile;

import com.velravel.game2d.graphics.Screen;
import com.velravel.game2d.graphics.Sprite;

public abstract class Tile {

    /**
     * The only VoidTile, bound to the void sprite by VoidTile's own constructor.
     */
    public static Tile void_dbg = new VoidTile();

    /**
     * Whether a kind reports itself solid depends on its subclass, because the default here
     * answers false.
     */
    public static Tile floor = new GroundTile(Sprite.tile_floor);
    public static Tile boulder_1 = new WallTile(Sprite.tile_boulder_1);
    public static Tile boulder_2 = new WallTile(Sprite.tile_boulder_2);

    /**
     * Walls come in b and t sets, each with top, down, left and right faces plus crack and gap
     * variants of every face.
     */
    public static Tile wall_b_top = new WallTile(Sprite.tile_wall_b_top);
    public static Tile wall_b_down = new WallTile(Sprite.tile_wall_b_down);
    public static Tile wall_b_left = new WallTile(Sprite.tile_wall_b_left);
    public static Tile wall_b_right = new WallTile(Sprite.tile_wall_b_right);
    public static Tile wall_b_top_crack = new WallTile(Sprite.tile_wall_b_top_crack);
    public static Tile wall_b_down_crack = new WallTile(Sprite.tile_wall_b_down_crack);
    public static Tile wall_b_left_crack = new WallTile(Sprite.tile_wall_b_left_crack);
    public static Tile wall_b_right_crack = new WallTile(Sprite.tile_wall_b_right_crack);
    public static Tile wall_b_top_gap = new WallTile(Sprite.tile_wall_b_top_gap);
    public static Tile wall_b_down_gap = new WallTile(Sprite.tile_wall_b_down_gap);
    public static Tile wall_b_left_gap = new WallTile(Sprite.tile_wall_b_left_gap);
    public static Tile wall_b_right_gap = new WallTile(Sprite.tile_wall_b_right_gap);

    public static Tile wall_t_top = new WallTile(Sprite.tile_wall_t_top);
    public static Tile wall_t_down = new WallTile(Sprite.tile_wall_t_down);
    public static Tile wall_t_left = new WallTile(Sprite.tile_wall_t_left);
    public static Tile wall_t_right = new WallTile(Sprite.tile_wall_t_right);
    public static Tile wall_t_top_crack = new WallTile(Sprite.tile_wall_t_top_crack);
    public static Tile wall_t_down_crack = new WallTile(Sprite.tile_wall_t_down_crack);
    public static Tile wall_t_left_crack = new WallTile(Sprite.tile_wall_t_left_crack);
    public static Tile wall_t_right_crack = new WallTile(Sprite.tile_wall_t_right_crack);
    public static Tile wall_t_top_gap = new WallTile(Sprite.tile_wall_t_top_gap);
    public static Tile wall_t_down_gap = new WallTile(Sprite.tile_wall_t_down_gap);
    public static Tile wall_t_left_gap = new WallTile(Sprite.tile_wall_t_left_gap);
    public static Tile wall_t_right_gap = new WallTile(Sprite.tile_wall_t_right_gap);

    /**
     * Corner pieces are grouped by the cin, cin_merge and cout markers in their names, and each is
     * bound to the sprite of the same name.
     */
    public static Tile wall_b_cin_top_left = new WallTile(Sprite.tile_wall_b_cin_top_left);
    public static Tile wall_b_cin_top_right = new WallTile(Sprite.tile_wall_b_cin_top_right);
    public static Tile wall_b_cin_down_left = new WallTile(Sprite.tile_wall_b_cin_down_left);
    public static Tile wall_b_cin_down_right = new WallTile(Sprite.tile_wall_b_cin_down_right);
    public static Tile wall_t_cin_top_left = new WallTile(Sprite.tile_wall_t_cin_top_left);
    public static Tile wall_t_cin_top_right = new WallTile(Sprite.tile_wall_t_cin_top_right);
    public static Tile wall_t_cin_down_left = new WallTile(Sprite.tile_wall_t_cin_down_left);
    public static Tile wall_t_cin_down_right = new WallTile(Sprite.tile_wall_t_cin_down_right);

    public static Tile wall_t_cin_merge_top_left = new WallTile(Sprite.tile_wall_t_cin_merge_top_left);
    public static Tile wall_t_cin_merge_top_right = new WallTile(Sprite.tile_wall_t_cin_merge_top_right);
    public static Tile wall_t_cin_merge_down_left = new WallTile(Sprite.tile_wall_t_cin_merge_down_left);
    public static Tile wall_t_cin_merge_down_right = new WallTile(Sprite.tile_wall_t_cin_merge_down_right);
    public static Tile wall_t_cin_merge_left_top = new WallTile(Sprite.tile_wall_t_cin_merge_left_top);
    public static Tile wall_t_cin_merge_left_down = new WallTile(Sprite.tile_wall_t_cin_merge_left_down);
    public static Tile wall_t_cin_merge_right_top = new WallTile(Sprite.tile_wall_t_cin_merge_right_top);
    public static Tile wall_t_cin_merge_right_down = new WallTile(Sprite.tile_wall_t_cin_merge_right_down);

    public static Tile wall_b_cout_top_left = new WallTile(Sprite.tile_wall_b_cout_top_left);
    public static Tile wall_b_cout_top_right = new WallTile(Sprite.tile_wall_b_cout_top_right);
    public static Tile wall_b_cout_down_left = new WallTile(Sprite.tile_wall_b_cout_down_left);
    public static Tile wall_b_cout_down_right = new WallTile(Sprite.tile_wall_b_cout_down_right);
    public static Tile wall_t_cout = new WallTile(Sprite.tile_wall_t_cout);

    /**
     * Ceiling pieces are GroundTile, not WallTile, so they take GroundTile's answer to solid().
     */
    public static Tile ceil = new GroundTile(Sprite.tile_ceil);
    public static Tile ceil_top = new GroundTile(Sprite.tile_ceil_top);
    public static Tile ceil_down = new GroundTile(Sprite.tile_ceil_down);
    public static Tile ceil_left = new GroundTile(Sprite.tile_ceil_left);
    public static Tile ceil_right = new GroundTile(Sprite.tile_ceil_right);
    public static Tile ceil_top_left = new GroundTile(Sprite.tile_ceil_top_left);
    public static Tile ceil_top_right = new GroundTile(Sprite.tile_ceil_top_right);
    public static Tile ceil_down_left = new GroundTile(Sprite.tile_ceil_down_left);
    public static Tile ceil_down_right = new GroundTile(Sprite.tile_ceil_down_right);

    /**
     * Set once by the constructor and never changed here; read through sprite().
     */
    private Sprite sprite;

    public Tile(Sprite sprite) {
        this.sprite = sprite;
    }

    /**
     * Draws this tile at grid cell (x, y); VoidTile, for one, converts the cell to pixels and
     * passes renderFilter on to the screen.
     */
    public abstract void render(int x, int y, Screen screen, int renderFilter);

    /**
     * Default for every tile whose subclass does not override it: not solid.
     */
    public boolean solid() {
        return false;
    }

    public Sprite sprite() {
        return sprite;
    }

}
