/*
 * Hosts the game in a full-screen, title-less activity whose only content is the surface view, and
 * ties the game's start, stop, pause and restart to screen power and lifecycle events.
 */
package com.velravel.game2d.os;

import android.app.Activity;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Window;
import android.view.WindowManager;

public class MainActivity extends Activity{

    /**
     * Points at the most recently created instance, set in onCreate.
     */
    public static MainActivity ma;
    private MySurfaceView mSurfaceView;
    private PowerManager powerManager;
    /**
     * Screen-on state seen at the last pause or resume; onResume starts the game only if it was
     * false.
     */
    private boolean isScreenOnTrace = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ma = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mSurfaceView = new MySurfaceView(this);
        mSurfaceView.setKeepScreenOn(true);

        powerManager = (PowerManager) getSystemService(POWER_SERVICE);

        setContentView(mSurfaceView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The game is stopped only when the pause came with the screen off; the matching start
        // happens in onResume.
        if (!powerManager.isScreenOn()) {
            mSurfaceView.game.stop();
        }
        isScreenOnTrace = powerManager.isScreenOn();
        if (mSurfaceView.game.isOver()) mSurfaceView.game.restart();
        else mSurfaceView.game.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (powerManager.isScreenOn() && !isScreenOnTrace) {
            mSurfaceView.game.start();
        }
        isScreenOnTrace = powerManager.isScreenOn();
    }

    @Override
    public void onBackPressed() {
        // Back leaves only from the paused state; otherwise it pauses, or restarts a finished
        // game.
        if (mSurfaceView.game.isPaused()) super.onBackPressed();
        else {
            if (mSurfaceView.game.isOver()) mSurfaceView.game.restart();
            else mSurfaceView.game.pause();
        }
    }
}
