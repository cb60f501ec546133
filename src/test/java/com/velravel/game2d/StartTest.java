package com.velravel.game2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.SurfaceHolder;

import com.velravel.game2d.level.Level;

import org.junit.Test;

/**
 * The start: the activity opens the game, the surface starts its loop thread, which plays for a
 * few seconds, and the surface going away stops it.
 */
public class StartTest extends GameTestBase {

    @Test
    public void surfaceRunsTheGameLoopUntilItIsDestroyed() throws Exception {
        Level level = level();
        assertEquals(2, game.SCALE);
        assertEquals(320, game.WIDTH);
        assertEquals(180, game.HEIGHT);
        assertEquals(152, player().getX());
        assertEquals(352, player().getY());
        assertEquals(40, level.getWidth());
        assertEquals(0, level.getMobAmount());

        SurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Thread loop = get(game, "thread");
        Thread.sleep(3000);
        assertTrue(loop.isAlive());
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }

        assertFalse(loop.isAlive());
        // The first wave comes on the loop's first update, the next within 447 more.
        assertTrue(level.getMobAmount() > 0);
        int tps = get(game, "tps");
        assertTrue("updates a second: " + tps, tps >= 50 && tps <= 70);
    }
}
