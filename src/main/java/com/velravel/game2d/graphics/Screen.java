/*
 * Holds the software frame that every draw call writes into. World draws subtract the offset set
 * by setOffset, then pass through render, which walks the sprite, skips pixels with a zero alpha
 * byte, applies flip and filter, and hands each pixel to plot. Text glyphs take their own scaled
 * path to plot. setOffset has to come before a frame's world draws, and clear wipes everything
 * drawn so far.
 */
package com.velravel.game2d.graphics;

import com.velravel.game2d.entity.item.Item;
import com.velravel.game2d.entity.projectile.Projectile;
import com.velravel.game2d.level.tile.Tile;

/**
 * The frame at logical resolution, row-major. World positions have the offset subtracted; screen
 * positions (the HUD, the gamepad) do not. Filters: 0 as drawn, 2 red tint, 3 dimmed.
 */
public class Screen {
	private int width;
	private int height;
	public int[] pixels;
	private int xOffset, yOffset;

	public Screen(int width, int height) {
		this.width = width;
		this.height = height;
		pixels = new int[width * height];
	}

	public void clear() {
		for(int i = 0 ; i < pixels.length ; i++) {
			pixels[i] = 0;
		}
	}

	public void setOffset(int xOffset, int yOffset) {
		this.xOffset = xOffset;
		this.yOffset = yOffset;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void renderTile(int xp, int yp, Tile tile, int filter) {
		render(xp - xOffset, yp - yOffset, tile.sprite(), 0, filter);
	}

	public void renderSprite(int xp, int yp, Sprite sprite, boolean fixed) {
		if(fixed) {
			xp -= xOffset;
			yp -= yOffset;
		}
		// Sprites drawn this way never flip and ignore filters.
		render(xp, yp, sprite, 0, 0);
	}

	public void renderMob(int xp, int yp, Sprite sprite, int flip, int filter) {
		render(xp - xOffset, yp - yOffset, sprite, flip, filter);
	}

	public void renderProjectile(int xp, int yp, Projectile p, int filter) {
		render(xp - xOffset, yp - yOffset, p.getSprite(), 0, filter);
	}

	public void renderItem(int xp, int yp, Item item, int filter) {
		render(xp - xOffset, yp - yOffset, item.getSprite(), 0, filter);
	}

	//Draws color wherever the glyph has ink, each glyph pixel as a scale by scale block.
	public void renderTextCharacter(int xp, int yp, Sprite sprite, int color, boolean fixed, int scale) {
		if(fixed) {
			xp -= xOffset;
			yp -= yOffset;
		}
		for(int y = 0 ; y < sprite.getHeight() * scale ; y++) {
			for(int x = 0 ; x < sprite.getWidth() * scale ; x++) {
				// Nearest-pixel scaling: at scale 2 an 8x8 glyph covers 16x16, and target (5, 3)
				// reads glyph pixel (2, 1); only the alpha byte is read, and color replaces the
				// glyph's own colour.
				if(sprite.pixels[x / scale + y / scale * sprite.getWidth()] >>> 24 != 0)
					plot(xp + x, yp + y, color);
			}
		}
	}

	//flip 1 mirrors left to right, 2 top to bottom, 3 both.
	private void render(int xp, int yp, Sprite sprite, int flip, int filter) {
		int w = sprite.getWidth();
		int h = sprite.getHeight();
		for(int y = 0 ; y < h ; y++) {
			// With flip 1 and w 16, target column 0 reads source column 15.
			int ys = (flip & 2) != 0 ? h - 1 - y : y;
			for(int x = 0 ; x < w ; x++) {
				int xs = (flip & 1) != 0 ? w - 1 - x : x;
				int col = sprite.pixels[xs + ys * w];
				// Any non-zero alpha draws the pixel over what is there, with no blending.
				if(col >>> 24 != 0)
					plot(xp + x, yp + y, filter(col, filter));
			}
		}
	}

	private void plot(int x, int y, int color) {
		// Clips every draw: pixels off the frame, including negative coordinates left after the
		// offset, are dropped.
		if(x >= 0 && x < width && y >= 0 && y < height)
			pixels[x + y * width] = color;
	}

	private int filter(int col, int filter) {
		int r = (col >> 16) & 0xFF;
		int g = (col >> 8) & 0xFF;
		int b = col & 0xFF;
		if(filter == 2) {
			// For 0xFF406080, filter 2 gives 0xFFA03040 (red 64 + 96, green and blue halved) and
			// filter 3 gives 0xFF203040; red is capped at 255.
			r = Math.min(255, r + 96);
			g /= 2;
			b /= 2;
		} else if(filter == 3) {
			r /= 2;
			g /= 2;
			b /= 2;
		} else {
			// Any other value, 0 and 1 included, leaves the colour and its alpha untouched.
			return col;
		}
		// Filtered pixels always get alpha 0xFF, whatever the source alpha was.
		return 0xFF000000 | r << 16 | g << 8 | b;
	}
}
