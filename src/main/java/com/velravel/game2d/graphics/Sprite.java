/*
 * Holds the pixel data for the images the game draws and offers three ways to make one: cutting a
 * cell from a sheet, wrapping an existing array, or turning another sprite. The static fields are
 * cut once, in textual order, when the class is first used. Each reads its sheet through the cell
 * constructor, which copies the pixels, so a sprite does not follow later changes to its sheet.
 * split cuts a whole sheet the same way, and rotate builds a new sprite of the same size by
 * sampling the source, leaving pixels that fall outside it transparent.
 */
package com.velravel.game2d.graphics;

/**
 * A rectangle of ARGB pixels, cut from a SpriteSheet in cells of its own size. A pixel with alpha
 * 0 is transparent and Screen skips it.
 */
public class Sprite {
	private int width;
	private int height;
	/**
	 * Read as rows of width pixels, so pixel (x, y) is at x + y * width.
	 */
	public int[] pixels;

	//Empty, fully transparent
	public static Sprite transparent_32 = new Sprite(new int[32 * 32], 32, 32);

	//Tiles, 16x16 (tiles.png)
	public static Sprite tile_void = new Sprite(16, 16, 0, 0, SpriteSheet.tiles);
	/**
	 * Cells count across, so column 1 of row 0 begins at pixel (16, 0) of the tiles sheet.
	 */
	public static Sprite tile_floor = new Sprite(16, 16, 1, 0, SpriteSheet.tiles);
	public static Sprite tile_boulder_1 = new Sprite(16, 16, 2, 0, SpriteSheet.tiles);
	public static Sprite tile_boulder_2 = new Sprite(16, 16, 3, 0, SpriteSheet.tiles);
	/**
	 * Row 1 starts 16 pixels down: this cell reads sheet pixels (0, 16) to (15, 31).
	 */
	public static Sprite tile_wall_b_top = new Sprite(16, 16, 0, 1, SpriteSheet.tiles);
	public static Sprite tile_wall_b_down = new Sprite(16, 16, 1, 1, SpriteSheet.tiles);
	public static Sprite tile_wall_b_left = new Sprite(16, 16, 2, 1, SpriteSheet.tiles);
	public static Sprite tile_wall_b_right = new Sprite(16, 16, 3, 1, SpriteSheet.tiles);
	public static Sprite tile_wall_b_top_crack = new Sprite(16, 16, 4, 1, SpriteSheet.tiles);
	public static Sprite tile_wall_b_down_crack = new Sprite(16, 16, 5, 1, SpriteSheet.tiles);
	public static Sprite tile_wall_b_left_crack = new Sprite(16, 16, 6, 1, SpriteSheet.tiles);
	public static Sprite tile_wall_b_right_crack = new Sprite(16, 16, 7, 1, SpriteSheet.tiles);
	public static Sprite tile_wall_b_top_gap = new Sprite(16, 16, 8, 1, SpriteSheet.tiles);
	public static Sprite tile_wall_b_down_gap = new Sprite(16, 16, 9, 1, SpriteSheet.tiles);
	public static Sprite tile_wall_b_left_gap = new Sprite(16, 16, 10, 1, SpriteSheet.tiles);
	/**
	 * Column 11 ends at x 191, so the tiles sheet needs to be at least 192 pixels wide; a narrower
	 * sheet would make the copy run on into the next pixel row.
	 */
	public static Sprite tile_wall_b_right_gap = new Sprite(16, 16, 11, 1, SpriteSheet.tiles);
	public static Sprite tile_wall_t_top = new Sprite(16, 16, 0, 2, SpriteSheet.tiles);
	public static Sprite tile_wall_t_down = new Sprite(16, 16, 1, 2, SpriteSheet.tiles);
	public static Sprite tile_wall_t_left = new Sprite(16, 16, 2, 2, SpriteSheet.tiles);
	public static Sprite tile_wall_t_right = new Sprite(16, 16, 3, 2, SpriteSheet.tiles);
	public static Sprite tile_wall_t_top_crack = new Sprite(16, 16, 4, 2, SpriteSheet.tiles);
	public static Sprite tile_wall_t_down_crack = new Sprite(16, 16, 5, 2, SpriteSheet.tiles);
	public static Sprite tile_wall_t_left_crack = new Sprite(16, 16, 6, 2, SpriteSheet.tiles);
	public static Sprite tile_wall_t_right_crack = new Sprite(16, 16, 7, 2, SpriteSheet.tiles);
	public static Sprite tile_wall_t_top_gap = new Sprite(16, 16, 8, 2, SpriteSheet.tiles);
	public static Sprite tile_wall_t_down_gap = new Sprite(16, 16, 9, 2, SpriteSheet.tiles);
	public static Sprite tile_wall_t_left_gap = new Sprite(16, 16, 10, 2, SpriteSheet.tiles);
	public static Sprite tile_wall_t_right_gap = new Sprite(16, 16, 11, 2, SpriteSheet.tiles);
	/**
	 * Row 3 begins at y 48; its twelve cells run from x 0 to x 191.
	 */
	public static Sprite tile_wall_b_cin_top_left = new Sprite(16, 16, 0, 3, SpriteSheet.tiles);
	public static Sprite tile_wall_b_cin_top_right = new Sprite(16, 16, 1, 3, SpriteSheet.tiles);
	public static Sprite tile_wall_b_cin_down_left = new Sprite(16, 16, 2, 3, SpriteSheet.tiles);
	public static Sprite tile_wall_b_cin_down_right = new Sprite(16, 16, 3, 3, SpriteSheet.tiles);
	public static Sprite tile_wall_t_cin_top_left = new Sprite(16, 16, 4, 3, SpriteSheet.tiles);
	public static Sprite tile_wall_t_cin_top_right = new Sprite(16, 16, 5, 3, SpriteSheet.tiles);
	public static Sprite tile_wall_t_cin_down_left = new Sprite(16, 16, 6, 3, SpriteSheet.tiles);
	public static Sprite tile_wall_t_cin_down_right = new Sprite(16, 16, 7, 3, SpriteSheet.tiles);
	public static Sprite tile_wall_b_cout_top_left = new Sprite(16, 16, 8, 3, SpriteSheet.tiles);
	public static Sprite tile_wall_b_cout_top_right = new Sprite(16, 16, 9, 3, SpriteSheet.tiles);
	public static Sprite tile_wall_b_cout_down_left = new Sprite(16, 16, 10, 3, SpriteSheet.tiles);
	public static Sprite tile_wall_b_cout_down_right = new Sprite(16, 16, 11, 3, SpriteSheet.tiles);
	/**
	 * Row 4 starts at y 64; cells here go up to column 8, which begins at x 128.
	 */
	public static Sprite tile_wall_t_cin_merge_top_left = new Sprite(16, 16, 0, 4, SpriteSheet.tiles);
	public static Sprite tile_wall_t_cin_merge_top_right = new Sprite(16, 16, 1, 4, SpriteSheet.tiles);
	public static Sprite tile_wall_t_cin_merge_down_left = new Sprite(16, 16, 2, 4, SpriteSheet.tiles);
	public static Sprite tile_wall_t_cin_merge_down_right = new Sprite(16, 16, 3, 4, SpriteSheet.tiles);
	public static Sprite tile_wall_t_cin_merge_left_top = new Sprite(16, 16, 4, 4, SpriteSheet.tiles);
	public static Sprite tile_wall_t_cin_merge_left_down = new Sprite(16, 16, 5, 4, SpriteSheet.tiles);
	public static Sprite tile_wall_t_cin_merge_right_top = new Sprite(16, 16, 6, 4, SpriteSheet.tiles);
	public static Sprite tile_wall_t_cin_merge_right_down = new Sprite(16, 16, 7, 4, SpriteSheet.tiles);
	public static Sprite tile_wall_t_cout = new Sprite(16, 16, 8, 4, SpriteSheet.tiles);
	public static Sprite tile_ceil_top_left = new Sprite(16, 16, 0, 5, SpriteSheet.tiles);
	public static Sprite tile_ceil_top = new Sprite(16, 16, 1, 5, SpriteSheet.tiles);
	public static Sprite tile_ceil_top_right = new Sprite(16, 16, 2, 5, SpriteSheet.tiles);
	public static Sprite tile_ceil_left = new Sprite(16, 16, 3, 5, SpriteSheet.tiles);
	public static Sprite tile_ceil = new Sprite(16, 16, 4, 5, SpriteSheet.tiles);
	public static Sprite tile_ceil_right = new Sprite(16, 16, 5, 5, SpriteSheet.tiles);
	public static Sprite tile_ceil_down_left = new Sprite(16, 16, 6, 5, SpriteSheet.tiles);
	public static Sprite tile_ceil_down = new Sprite(16, 16, 7, 5, SpriteSheet.tiles);
	/**
	 * Column 8 of row 5 starts at (128, 80) and row 5 is the lowest row cut from tiles, so that
	 * sheet has to be at least 96 pixels tall.
	 */
	public static Sprite tile_ceil_down_right = new Sprite(16, 16, 8, 5, SpriteSheet.tiles);

	//Player, 32x32 (m_sage.png): a row a facing, a column a frame
	public static Sprite player_front_0 = new Sprite(32, 32, 0, 0, SpriteSheet.m_sage);
	/**
	 * In 32-pixel cells, column 1 begins at x 32; each facing has three frames, in columns 0 to 2.
	 */
	public static Sprite player_front_1 = new Sprite(32, 32, 1, 0, SpriteSheet.m_sage);
	public static Sprite player_front_2 = new Sprite(32, 32, 2, 0, SpriteSheet.m_sage);
	public static Sprite player_rear_0 = new Sprite(32, 32, 0, 1, SpriteSheet.m_sage);
	public static Sprite player_rear_1 = new Sprite(32, 32, 1, 1, SpriteSheet.m_sage);
	public static Sprite player_rear_2 = new Sprite(32, 32, 2, 1, SpriteSheet.m_sage);
	public static Sprite player_left_0 = new Sprite(32, 32, 0, 2, SpriteSheet.m_sage);
	public static Sprite player_left_1 = new Sprite(32, 32, 1, 2, SpriteSheet.m_sage);
	public static Sprite player_left_2 = new Sprite(32, 32, 2, 2, SpriteSheet.m_sage);
	public static Sprite player_right_0 = new Sprite(32, 32, 0, 3, SpriteSheet.m_sage);
	public static Sprite player_right_1 = new Sprite(32, 32, 1, 3, SpriteSheet.m_sage);
	/**
	 * Row 3, column 2 starts at (64, 96), so the sage sheet needs at least 96 by 128 pixels.
	 */
	public static Sprite player_right_2 = new Sprite(32, 32, 2, 3, SpriteSheet.m_sage);

	//Skeleton, 32x32 (m_skeleton.png): a row a facing, a column a frame
	public static Sprite skeleton_front_0 = new Sprite(32, 32, 0, 0, SpriteSheet.m_skeleton);
	/**
	 * Same grid as the player, so a facing row and frame column mean the same on both sheets.
	 */
	public static Sprite skeleton_front_1 = new Sprite(32, 32, 1, 0, SpriteSheet.m_skeleton);
	public static Sprite skeleton_front_2 = new Sprite(32, 32, 2, 0, SpriteSheet.m_skeleton);
	public static Sprite skeleton_rear_0 = new Sprite(32, 32, 0, 1, SpriteSheet.m_skeleton);
	public static Sprite skeleton_rear_1 = new Sprite(32, 32, 1, 1, SpriteSheet.m_skeleton);
	public static Sprite skeleton_rear_2 = new Sprite(32, 32, 2, 1, SpriteSheet.m_skeleton);
	public static Sprite skeleton_left_0 = new Sprite(32, 32, 0, 2, SpriteSheet.m_skeleton);
	public static Sprite skeleton_left_1 = new Sprite(32, 32, 1, 2, SpriteSheet.m_skeleton);
	public static Sprite skeleton_left_2 = new Sprite(32, 32, 2, 2, SpriteSheet.m_skeleton);
	public static Sprite skeleton_right_0 = new Sprite(32, 32, 0, 3, SpriteSheet.m_skeleton);
	public static Sprite skeleton_right_1 = new Sprite(32, 32, 1, 3, SpriteSheet.m_skeleton);
	public static Sprite skeleton_right_2 = new Sprite(32, 32, 2, 3, SpriteSheet.m_skeleton);

	//Orc, 32x32 (m_orc.png): a row a facing, a column a frame
	public static Sprite orc_front_0 = new Sprite(32, 32, 0, 0, SpriteSheet.m_orc);
	public static Sprite orc_front_1 = new Sprite(32, 32, 1, 0, SpriteSheet.m_orc);
	public static Sprite orc_front_2 = new Sprite(32, 32, 2, 0, SpriteSheet.m_orc);
	public static Sprite orc_rear_0 = new Sprite(32, 32, 0, 1, SpriteSheet.m_orc);
	public static Sprite orc_rear_1 = new Sprite(32, 32, 1, 1, SpriteSheet.m_orc);
	public static Sprite orc_rear_2 = new Sprite(32, 32, 2, 1, SpriteSheet.m_orc);
	/**
	 * Left facing is row 2, starting at y 64; frame 0 reads x 0 to 31.
	 */
	public static Sprite orc_left_0 = new Sprite(32, 32, 0, 2, SpriteSheet.m_orc);
	public static Sprite orc_left_1 = new Sprite(32, 32, 1, 2, SpriteSheet.m_orc);
	public static Sprite orc_left_2 = new Sprite(32, 32, 2, 2, SpriteSheet.m_orc);
	public static Sprite orc_right_0 = new Sprite(32, 32, 0, 3, SpriteSheet.m_orc);
	public static Sprite orc_right_1 = new Sprite(32, 32, 1, 3, SpriteSheet.m_orc);
	public static Sprite orc_right_2 = new Sprite(32, 32, 2, 3, SpriteSheet.m_orc);

	//Goblin, 32x32 (m_goblin.png): a row a facing, a column a frame
	public static Sprite goblin_front_0 = new Sprite(32, 32, 0, 0, SpriteSheet.m_goblin);
	public static Sprite goblin_front_1 = new Sprite(32, 32, 1, 0, SpriteSheet.m_goblin);
	public static Sprite goblin_front_2 = new Sprite(32, 32, 2, 0, SpriteSheet.m_goblin);
	public static Sprite goblin_rear_0 = new Sprite(32, 32, 0, 1, SpriteSheet.m_goblin);
	public static Sprite goblin_rear_1 = new Sprite(32, 32, 1, 1, SpriteSheet.m_goblin);
	/**
	 * Row 1, column 2 starts at (64, 32).
	 */
	public static Sprite goblin_rear_2 = new Sprite(32, 32, 2, 1, SpriteSheet.m_goblin);
	public static Sprite goblin_left_0 = new Sprite(32, 32, 0, 2, SpriteSheet.m_goblin);
	public static Sprite goblin_left_1 = new Sprite(32, 32, 1, 2, SpriteSheet.m_goblin);
	public static Sprite goblin_left_2 = new Sprite(32, 32, 2, 2, SpriteSheet.m_goblin);
	public static Sprite goblin_right_0 = new Sprite(32, 32, 0, 3, SpriteSheet.m_goblin);
	public static Sprite goblin_right_1 = new Sprite(32, 32, 1, 3, SpriteSheet.m_goblin);
	public static Sprite goblin_right_2 = new Sprite(32, 32, 2, 3, SpriteSheet.m_goblin);

	//Imp, 32x32 (m_imp.png): a row a facing, a column a frame
	public static Sprite imp_front_0 = new Sprite(32, 32, 0, 0, SpriteSheet.m_imp);
	public static Sprite imp_front_1 = new Sprite(32, 32, 1, 0, SpriteSheet.m_imp);
	public static Sprite imp_front_2 = new Sprite(32, 32, 2, 0, SpriteSheet.m_imp);
	public static Sprite imp_rear_0 = new Sprite(32, 32, 0, 1, SpriteSheet.m_imp);
	public static Sprite imp_rear_1 = new Sprite(32, 32, 1, 1, SpriteSheet.m_imp);
	public static Sprite imp_rear_2 = new Sprite(32, 32, 2, 1, SpriteSheet.m_imp);
	public static Sprite imp_left_0 = new Sprite(32, 32, 0, 2, SpriteSheet.m_imp);
	public static Sprite imp_left_1 = new Sprite(32, 32, 1, 2, SpriteSheet.m_imp);
	public static Sprite imp_left_2 = new Sprite(32, 32, 2, 2, SpriteSheet.m_imp);
	/**
	 * Row 3, column 0 starts at (0, 96).
	 */
	public static Sprite imp_right_0 = new Sprite(32, 32, 0, 3, SpriteSheet.m_imp);
	public static Sprite imp_right_1 = new Sprite(32, 32, 1, 3, SpriteSheet.m_imp);
	public static Sprite imp_right_2 = new Sprite(32, 32, 2, 3, SpriteSheet.m_imp);

	//Projectiles, 16x16 (projectiles.png), pointing right
	public static Sprite projectile_fire = new Sprite(16, 16, 0, 0, SpriteSheet.projectiles);
	/**
	 * Column 1 of 16-pixel cells covers x 16 to 31; ArrowProjectile turns this image by its flight
	 * direction.
	 */
	public static Sprite projectile_arrow = new Sprite(16, 16, 1, 0, SpriteSheet.projectiles);
	/**
	 * Column 2 starts at x 32.
	 */
	public static Sprite projectile_wizard = new Sprite(16, 16, 2, 0, SpriteSheet.projectiles);

	//Particles, 4x4 (particles_10.png) and 8x8 (particles_25.png)
	public static Sprite particle_fire_0 = new Sprite(4, 4, 0, 0, SpriteSheet.particles_10);
	/**
	 * In 4-pixel cells column 1 starts at x 4, so the four fire frames span x 0 to 15 of row 0.
	 */
	public static Sprite particle_fire_1 = new Sprite(4, 4, 1, 0, SpriteSheet.particles_10);
	public static Sprite particle_fire_2 = new Sprite(4, 4, 2, 0, SpriteSheet.particles_10);
	public static Sprite particle_fire_3 = new Sprite(4, 4, 3, 0, SpriteSheet.particles_10);
	/**
	 * Row 1 of 4-pixel cells starts at y 4.
	 */
	public static Sprite particle_arrow_0 = new Sprite(4, 4, 0, 1, SpriteSheet.particles_10);
	public static Sprite particle_arrow_1 = new Sprite(4, 4, 1, 1, SpriteSheet.particles_10);
	public static Sprite particle_arrow_2 = new Sprite(4, 4, 2, 1, SpriteSheet.particles_10);
	public static Sprite particle_arrow_3 = new Sprite(4, 4, 3, 1, SpriteSheet.particles_10);
	public static Sprite particle_wizard_0 = new Sprite(4, 4, 0, 2, SpriteSheet.particles_10);
	public static Sprite particle_wizard_1 = new Sprite(4, 4, 1, 2, SpriteSheet.particles_10);
	public static Sprite particle_wizard_2 = new Sprite(4, 4, 2, 2, SpriteSheet.particles_10);
	public static Sprite particle_wizard_3 = new Sprite(4, 4, 3, 2, SpriteSheet.particles_10);
	/**
	 * 8-pixel cells from a second sheet: column 0 of row 0 reads (0, 0) to (7, 7).
	 */
	public static Sprite particle_blood_0 = new Sprite(8, 8, 0, 0, SpriteSheet.particles_25);
	public static Sprite particle_blood_1 = new Sprite(8, 8, 1, 0, SpriteSheet.particles_25);
	public static Sprite particle_blood_2 = new Sprite(8, 8, 2, 0, SpriteSheet.particles_25);
	public static Sprite particle_blood_3 = new Sprite(8, 8, 3, 0, SpriteSheet.particles_25);
	public static Sprite particle_bones_0 = new Sprite(8, 8, 0, 1, SpriteSheet.particles_25);
	public static Sprite particle_bones_1 = new Sprite(8, 8, 1, 1, SpriteSheet.particles_25);
	public static Sprite particle_bones_2 = new Sprite(8, 8, 2, 1, SpriteSheet.particles_25);
	/**
	 * Column 3 of row 1 starts at (24, 8).
	 */
	public static Sprite particle_bones_3 = new Sprite(8, 8, 3, 1, SpriteSheet.particles_25);

	//Items, 16x16 (items.png)
	public static Sprite item_jewel_0 = new Sprite(16, 16, 0, 0, SpriteSheet.items);
	public static Sprite item_jewel_1 = new Sprite(16, 16, 1, 0, SpriteSheet.items);
	public static Sprite item_jewel_2 = new Sprite(16, 16, 2, 0, SpriteSheet.items);
	public static Sprite item_jewel_3 = new Sprite(16, 16, 3, 0, SpriteSheet.items);
	public static Sprite item_jewel_4 = new Sprite(16, 16, 4, 0, SpriteSheet.items);
	public static Sprite item_potion_0 = new Sprite(16, 16, 0, 1, SpriteSheet.items);
	public static Sprite item_potion_1 = new Sprite(16, 16, 1, 1, SpriteSheet.items);
	public static Sprite item_potion_2 = new Sprite(16, 16, 2, 1, SpriteSheet.items);
	public static Sprite item_potion_3 = new Sprite(16, 16, 3, 1, SpriteSheet.items);
	public static Sprite item_potion_4 = new Sprite(16, 16, 4, 1, SpriteSheet.items);
	public static Sprite item_potion_5 = new Sprite(16, 16, 5, 1, SpriteSheet.items);
	/**
	 * The number in these names is the column, so potion 8 starts at (128, 16).
	 */
	public static Sprite item_potion_8 = new Sprite(16, 16, 8, 1, SpriteSheet.items);
	public static Sprite item_potion_9 = new Sprite(16, 16, 9, 1, SpriteSheet.items);

	//Effects over a mob's head, 32x16 (effects.png)
	public static Sprite effect_blue_0 = new Sprite(32, 16, 0, 0, SpriteSheet.effects);
	/**
	 * 32 by 16 cells: columns step by 32 pixels and rows by 16, so column 1 starts at x 32.
	 */
	public static Sprite effect_blue_1 = new Sprite(32, 16, 1, 0, SpriteSheet.effects);
	public static Sprite effect_blue_2 = new Sprite(32, 16, 2, 0, SpriteSheet.effects);
	public static Sprite effect_green_0 = new Sprite(32, 16, 0, 1, SpriteSheet.effects);
	public static Sprite effect_green_1 = new Sprite(32, 16, 1, 1, SpriteSheet.effects);
	/**
	 * Column 2 of row 1 starts at (64, 16).
	 */
	public static Sprite effect_green_2 = new Sprite(32, 16, 2, 1, SpriteSheet.effects);

	//Gamepad, 48x48 (ui_gamepad.png)
	public static Sprite dpad_face = new Sprite(48, 48, 0, 0, SpriteSheet.ui_gamepad);
	/**
	 * In 48-pixel cells, column 1 starts at x 48.
	 */
	public static Sprite dpad_up = new Sprite(48, 48, 1, 0, SpriteSheet.ui_gamepad);
	public static Sprite dpad_down = new Sprite(48, 48, 2, 0, SpriteSheet.ui_gamepad);
	public static Sprite dpad_left = new Sprite(48, 48, 3, 0, SpriteSheet.ui_gamepad);
	public static Sprite dpad_right = new Sprite(48, 48, 4, 0, SpriteSheet.ui_gamepad);
	/**
	 * Row 1 starts at y 48 and holds four cells.
	 */
	public static Sprite dpad_down_left = new Sprite(48, 48, 0, 1, SpriteSheet.ui_gamepad);
	public static Sprite dpad_left_up = new Sprite(48, 48, 1, 1, SpriteSheet.ui_gamepad);
	public static Sprite dpad_up_right = new Sprite(48, 48, 2, 1, SpriteSheet.ui_gamepad);
	public static Sprite dpad_right_down = new Sprite(48, 48, 3, 1, SpriteSheet.ui_gamepad);
	public static Sprite buttons_face = new Sprite(48, 48, 0, 2, SpriteSheet.ui_gamepad);
	public static Sprite buttons_up = new Sprite(48, 48, 1, 2, SpriteSheet.ui_gamepad);
	public static Sprite buttons_down = new Sprite(48, 48, 2, 2, SpriteSheet.ui_gamepad);
	public static Sprite buttons_left = new Sprite(48, 48, 3, 2, SpriteSheet.ui_gamepad);
	/**
	 * Column 4 of row 2 starts at (192, 96), so the gamepad sheet needs at least 240 by 144
	 * pixels.
	 */
	public static Sprite buttons_right = new Sprite(48, 48, 4, 2, SpriteSheet.ui_gamepad);

	//HUD: hp bars, 104x10 (ui_hpbar.png), a row every 5%, and the potion slot (ui_potion.png)
	public static Sprite hp_0 = new Sprite(104, 10, 0, 0, SpriteSheet.ui_hpbar);
	/**
	 * A single column of 104-pixel-wide rows 10 pixels apart, where the row is the percentage
	 * divided by 5; hp_5 reads y 10 to 19.
	 */
	public static Sprite hp_5 = new Sprite(104, 10, 0, 1, SpriteSheet.ui_hpbar);
	public static Sprite hp_10 = new Sprite(104, 10, 0, 2, SpriteSheet.ui_hpbar);
	public static Sprite hp_15 = new Sprite(104, 10, 0, 3, SpriteSheet.ui_hpbar);
	public static Sprite hp_20 = new Sprite(104, 10, 0, 4, SpriteSheet.ui_hpbar);
	public static Sprite hp_25 = new Sprite(104, 10, 0, 5, SpriteSheet.ui_hpbar);
	public static Sprite hp_30 = new Sprite(104, 10, 0, 6, SpriteSheet.ui_hpbar);
	public static Sprite hp_35 = new Sprite(104, 10, 0, 7, SpriteSheet.ui_hpbar);
	public static Sprite hp_40 = new Sprite(104, 10, 0, 8, SpriteSheet.ui_hpbar);
	public static Sprite hp_45 = new Sprite(104, 10, 0, 9, SpriteSheet.ui_hpbar);
	public static Sprite hp_50 = new Sprite(104, 10, 0, 10, SpriteSheet.ui_hpbar);
	/**
	 * hp_55 is row 11, covering y 110 to 119.
	 */
	public static Sprite hp_55 = new Sprite(104, 10, 0, 11, SpriteSheet.ui_hpbar);
	public static Sprite hp_60 = new Sprite(104, 10, 0, 12, SpriteSheet.ui_hpbar);
	public static Sprite hp_65 = new Sprite(104, 10, 0, 13, SpriteSheet.ui_hpbar);
	public static Sprite hp_70 = new Sprite(104, 10, 0, 14, SpriteSheet.ui_hpbar);
	public static Sprite hp_75 = new Sprite(104, 10, 0, 15, SpriteSheet.ui_hpbar);
	public static Sprite hp_80 = new Sprite(104, 10, 0, 16, SpriteSheet.ui_hpbar);
	public static Sprite hp_85 = new Sprite(104, 10, 0, 17, SpriteSheet.ui_hpbar);
	public static Sprite hp_90 = new Sprite(104, 10, 0, 18, SpriteSheet.ui_hpbar);
	public static Sprite hp_95 = new Sprite(104, 10, 0, 19, SpriteSheet.ui_hpbar);
	/**
	 * Row 20 is the last one cut, so the hp sheet needs at least 104 pixel columns and 210 pixel
	 * rows.
	 */
	public static Sprite hp_100 = new Sprite(104, 10, 0, 20, SpriteSheet.ui_hpbar);
	/**
	 * A 22 by 22 cell from the top-left corner of its own sheet.
	 */
	public static Sprite ui_potion = new Sprite(22, 22, 0, 0, SpriteSheet.ui_potion);

	//Cuts the cell at column x, row y of the sheet, counted in cells of width by height.
	public Sprite(int width, int height, int x, int y, SpriteSheet sheet) {
		this.width = width;
		this.height = height;
		// A fresh array that the loop below fills entry by entry.
		pixels = new int[width * height];
		for(int yy = 0 ; yy < height ; yy++) {
			for(int xx = 0 ; xx < width ; xx++) {
				// Worked index: a 16-pixel cell at column 3, row 2 of a 256-wide sheet reads (48 +
				// xx) + (32 + yy) * 256.
				pixels[xx + yy * width] = sheet.pixels[(x * width + xx) + (y * height + yy) * sheet.getWidth()];
			}
		}
	}

	public Sprite(int[] pixels, int width, int height) {
		this.width = width;
		this.height = height;
		// Keeps the given array instead of copying it; transparent_32 and rotate pass in arrays
		// they made for this sprite alone.
		this.pixels = pixels;
	}

	//Cuts the whole sheet into cells of width by height, row by row.
	public static Sprite[] split(SpriteSheet sheet, int width, int height) {
		// Only whole cells count: a 64 by 48 sheet with 16-pixel cells has 4 columns and 3 rows,
		// giving 12 sprites, and pixels past the last whole cell are left out.
		int columns = sheet.getWidth() / width;
		Sprite[] sprites = new Sprite[columns * (sheet.getHeight() / height)];
		for(int i = 0 ; i < sprites.length ; i++) {
			// Index i runs row by row: with 4 columns, i = 5 is column 1 of row 1.
			sprites[i] = new Sprite(width, height, i % columns, i / columns, sheet);
		}
		return sprites;
	}

	//Turns the sprite by angle (radians, clockwise on screen) about its centre; the size stays.
	public static Sprite rotate(Sprite sprite, double angle) {
		int w = sprite.width;
		int h = sprite.height;
		// Starts as all 0, which is transparent.
		int[] result = new int[w * h];
		double cos = Math.cos(angle);
		double sin = Math.sin(angle);
		// The centre lies between pixels: 7.5 for 16, so a half turn maps column 0 to column 15.
		double xc = (w - 1) / 2.0;
		double yc = (h - 1) / 2.0;
		for(int y = 0 ; y < h ; y++) {
			for(int x = 0 ; x < w ; x++) {
				//Each target pixel takes the source pixel that turns onto it.
				int xs = (int) Math.round(xc + (x - xc) * cos + (y - yc) * sin);
				// At angle pi/2 on 16x16, target (15, 7) gives xs = 7.5 + 7.5 * 0 + (-0.5) * 1 = 7
				// and ys = 7.5 - 7.5 + 0 = 0, so the source's top row lands on the right side,
				// which is a clockwise turn.
				int ys = (int) Math.round(yc - (x - xc) * sin + (y - yc) * cos);
				// Targets whose source falls outside the sprite stay 0, so turned corners come out
				// transparent and the result is cropped to the original size.
				if(xs >= 0 && xs < w && ys >= 0 && ys < h)
					result[x + y * w] = sprite.pixels[xs + ys * w];
			}
		}
		// Wraps result directly; the input sprite is left unchanged.
		return new Sprite(result, w, h);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
