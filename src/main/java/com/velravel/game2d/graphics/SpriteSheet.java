/*
 * Loads PNG images from the Android asset folder into plain ARGB int arrays that sprites copy
 * from. The shared sheets are built when the class is first used, so MainActivity.ma must already
 * hold the activity by then. Each constructor opens the asset, decodes it to a Bitmap, copies its
 * pixels and then releases the Bitmap.
 */
package com.velravel.game2d.graphics;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velravel.game2d.os.MainActivity;

import java.io.IOException;
import java.io.InputStream;

public class SpriteSheet {
	//SpriteSheet(s)	
	public static SpriteSheet ui_font_8 = new SpriteSheet("ui_font_8.png");
	public static SpriteSheet ui_gamepad = new SpriteSheet("ui_gamepad.png");
	public static SpriteSheet ui_hpbar = new SpriteSheet("ui_hpbar.png");
	public static SpriteSheet ui_potion = new SpriteSheet("ui_potion.png");
	public static SpriteSheet tiles = new SpriteSheet("tiles.png");
	public static SpriteSheet projectiles = new SpriteSheet("projectiles.png");
	public static SpriteSheet particles_10 = new SpriteSheet("particles_10.png");
	public static SpriteSheet particles_25 = new SpriteSheet("particles_25.png");
	public static SpriteSheet m_goblin = new SpriteSheet("m_goblin.png");
	public static SpriteSheet m_imp = new SpriteSheet("m_imp.png");
	public static SpriteSheet m_orc = new SpriteSheet("m_orc.png");
	public static SpriteSheet m_sage = new SpriteSheet("m_sage.png");
	public static SpriteSheet m_skeleton = new SpriteSheet("m_skeleton.png");
	public static SpriteSheet items = new SpriteSheet("items.png");
	public static SpriteSheet effects = new SpriteSheet("effects.png");
	
	//Store pixels embedded in the SpriteSheet.
	private int width;
	private int height;
	/**
	 * pixels is row-major with width entries per row, so the pixel at (x, y) is pixels[x + y *
	 * width].
	 */
	public int[] pixels;

	public SpriteSheet(String fileName) {
		AssetManager assetManager = MainActivity.ma.getAssets();
		InputStream inputStream = null;
		
		//Try load file using Assets
		try {
			inputStream = assetManager.open(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}

		Bitmap image = BitmapFactory.decodeStream(inputStream);
		try {
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		width = image.getWidth();
		height = image.getHeight();
		
		pixels = new int[width * height];
		// Offset 0 and stride width pack the rows back to back with no padding, which fills an
		// array of exactly width times height.
		image.getPixels(pixels, 0, width, 0, 0, width, height);

		//Recycle image
		image.recycle();
	}
	
	//Getters methods for the dimmension for the loaded image
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
}
