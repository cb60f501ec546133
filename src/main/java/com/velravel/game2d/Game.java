/*
 * Runs the game loop on its own thread: run() advances the world through update() at a fixed 60
 * ticks per second and calls render() as often as the loop spins. render() draws the level,
 * gamepad overlay and info panel into a low-resolution Screen pixel buffer, copies that into a
 * bitmap and scales it onto the surface canvas. initCore builds the level, player, camera and HUD,
 * and restart rebuilds them. The pause and over flags gate level updates and choose the level's
 * render filter. start must run before stop, because stop joins the thread that start created.
 */
package com.velravel.game2d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

import com.velravel.game2d.entity.mob.Player;
import com.velravel.game2d.graphics.Font;
import com.velravel.game2d.graphics.Screen;
import com.velravel.game2d.level.Level;
import com.velravel.game2d.ui.Camera;
import com.velravel.game2d.ui.Gamepad;
import com.velravel.game2d.ui.Info;

public class Game implements Runnable {

	public final int SCALE;
	public final int WIDTH;
	public final int HEIGHT;

	private SurfaceHolder surfaceHolder; 
	public Gamepad gamepad;
	
	private Bitmap image;
	private Screen screen;
	private Canvas canvas;

	private volatile boolean running = false; 
	private Thread thread;
	private int fps;
	private int tps;

	private Font font;
	private Level level;
	private Player player;
	private Camera camera;
	private Info info;
	
	private boolean pause = false, over = false; 

	public Game(SurfaceHolder sh, Context con, int w, int h) {		
		surfaceHolder = sh;

		// The logical resolution is the device size divided by this scale, e.g. 1280x720 gives
		// SCALE 4 and a 320x180 buffer.
		SCALE = calcScale(h);
		WIDTH = w / SCALE;
		HEIGHT = h / SCALE;
		
		// Sized to the logical resolution so render can copy the Screen pixels into it one to one.
		image = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.RGB_565);
		
		initCore();
	}
	
	/**
	 * Called from the constructor and from restart, so every world object is replaced and all
	 * progress is lost; the player is added to the level before the camera, which needs both.
	 */
	public void initCore() {
		screen = new Screen(WIDTH, HEIGHT);
		gamepad = new Gamepad(WIDTH, HEIGHT);
		
		font = new Font();
		level = new Level("level.png");
		player = new Player(152, 352, gamepad);
		level.add(player);
		
		camera = new Camera(WIDTH, HEIGHT, player, level);
		info = new Info(WIDTH, HEIGHT, player);
		
		Log.d("myLogs", "w=" + WIDTH + "; h=" + HEIGHT + "; s=" + SCALE);
	}

	public void render() {
		canvas = null;

		try {
			// If the surface is not ready the canvas can be null; canvas.scale then throws, the
			// frame is skipped, and finally posts only a canvas that was actually locked.
			canvas = surfaceHolder.lockCanvas();	// здесь подготавливаем холст для рисования

			screen.clear();
			level.render(camera.getX(), camera.getY(), screen);
			gamepad.render(screen);
			info.render(screen);
			
			image.setPixels(screen.pixels, 0, WIDTH, 0, 0, WIDTH, HEIGHT);
			// Each logical pixel becomes a SCALE by SCALE block on the device.
			canvas.scale(SCALE, SCALE);
			canvas.drawBitmap(image, 0, 0, null);

		} catch (NullPointerException e) {
			// skip this frame
			return;
		} finally {
			if (canvas != null) {
				surfaceHolder.unlockCanvasAndPost(canvas);		// заканчиваем работу с холстом и передаем его для показа на поверхности
			}
		}
	}
	
	public void update() {
		gamepad.update();
		
		// Only the level freezes while paused; gamepad, camera and info keep updating so input and
		// messages still work.
		if (!pause) {
			level.update();
		}
		
		camera.update();
		info.update();
		
		// The over flag keeps gameover from firing again on every later tick.
		if (!player.isAlive() && !over) {
			gameover();
		}
	}
	
	public void run() {
		long lastTime = System.nanoTime();
		long timer = System.currentTimeMillis();
		final double ns = 1000000000.0 / 60.0; // 60 ticks per second
		double delta = 0;
		int frames = 0;
		int updates = 0;
		while (running) {
			long now = System.nanoTime();
			// delta counts elapsed ticks, e.g. 25 ms is about 1.5 ticks, giving one update and
			// carrying 0.5 forward.
			delta += (now - lastTime) / ns;
			lastTime = now;
			while (delta >= 1) { // Make sure update is only happening 60 times a second
				// handles all of the logic restricted time
				update();
				updates++;
				delta--;
			}
			render(); // displays to the screen unrestricted time
			frames++;

			if(System.currentTimeMillis() - timer > 1000) { // Do this every second
				// Advancing by 1000 rather than resetting to now keeps each counting window one
				// second long even when the check runs late.
				timer += 1000;
				fps = frames;
				tps = updates;
				frames = 0;
				updates = 0;
			}
		}
		Log.d("myLogs", "end of run()");
	}

	public synchronized void start() {
		Log.d("myLogs", "start");

		running = true;
		thread = new Thread(this, "Display");
		thread.start();
	}

	public synchronized void stop() {
		Log.d("myLogs", "stop");

		// running is volatile so the loop thread sees the change; join waits for that thread's
		// current pass to finish.
		running = false;
		try {
			thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	public void pause() {
		pause = true;
		// pause, resume and gameover each set a different renderFilter value, which Jewel.render
		// also reads.
		level.renderFilter = 3;
		info.showMessage("PAUSE", "touch screen to resume...", 33);
	}
	
	public void resume() {
		pause = false;
		level.renderFilter = 0;
		info.hideMessage();
	}
	
	public void gameover() {
		over = true;
		level.renderFilter = 2;
		info.showMessage("GAME OVER", "Press Back to play again...\nYou've scored " + player.getScore() + " points!", 44);
	}
	
	public void restart() {
		initCore();
		// The pause flag is left as it was, so a paused game stays paused after a restart.
		over = false;
	}
	
	public boolean isPaused() {
		return pause;
	}
	
	public boolean isOver() {
		return over;
	}
	
	// smallest scale that keeps the scaled height at most 180 pixels
	private int calcScale(int h) {
		// Example: h = 1080 stops at s = 6, since 1080 / 6 = 180; any h of 180 or less keeps s =
		// 1.
		int s = 1;
		while (h / s > 180) {
			s++;
		}
		return s;
	}
}
