/*
 * Base for the Robolectric tests. Before each test it builds MainActivity through its full setup
 * lifecycle, takes the game view as the first child of the content frame and keeps that view's
 * Game. It also supplies get and set, which reach private fields by name, searching up the
 * superclass chain.
 */
package com.velravel.game2d;

import android.view.ViewGroup;

import com.velravel.game2d.entity.mob.Player;
import com.velravel.game2d.level.Level;
import com.velravel.game2d.os.MainActivity;
import com.velravel.game2d.os.MySurfaceView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * Starts the game as the phone does, through MainActivity, and reaches the parts that Game keeps
 * to itself.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected MySurfaceView view;
    protected Game game;

    @Before
    public void startActivity() {
        // setup() runs create, start, resume and the following lifecycle steps, so the game is in
        // the state it has once the app is on screen.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The cast assumes the game view is the first child of android.R.id.content.
        view = (MySurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        game = view.game;
    }

    protected Level level() {
        return get(game, "level");
    }

    protected Player player() {
        return get(game, "player");
    }

    /** Puts the next wave off, so that only the entities a test adds act. */
    protected void stopWaves(Level level) {
        set(level, "timeSpawn", Integer.MAX_VALUE);
    }

    @SuppressWarnings("unchecked")
    protected static <T> T get(Object owner, String name) {
        try {
            // The cast to T is unchecked, so a wrong type shows up as a ClassCastException at the
            // caller. An IllegalAccessException becomes an AssertionError, so tests need no throws
            // clause.
            return (T) field(owner.getClass(), name).get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    protected static void set(Object owner, String name, Object value) {
        try {
            field(owner.getClass(), name).set(owner, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Class<?> type, String name) {
        // Walks from the object's own class up to Object, so inherited fields are found too. The
        // first match wins, so a subclass field hides a parent field of the same name.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // A misspelled or renamed field fails the test with the field's name and the class.
        throw new AssertionError("no field " + name + " in " + type);
    }
}
