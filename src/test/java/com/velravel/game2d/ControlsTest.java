/*
 * Drives the game through its real view and activity lifecycle instead of setting gamepad flags
 * directly. touch builds multi-pointer MotionEvents in game pixels and dispatches them to the
 * view. Each test then runs game.update a set number of times and reads state, much of it private,
 * through the base class's reflection helpers. The tests cover d-pad and button finger tracking,
 * pausing by back press and lifecycle, the game thread stopping while the screen is off, and
 * starting over after game over.
 */
package com.velravel.game2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.PowerManager;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.velravel.game2d.entity.mob.Player;
import com.velravel.game2d.graphics.Sprite;
import com.velravel.game2d.level.Level;
import com.velravel.game2d.ui.Camera;
import com.velravel.game2d.ui.Gamepad;
import com.velravel.game2d.ui.Info;

import org.junit.Test;

/**
 * The controls and the game's states, driven as on a phone: touches into the game's view and the
 * activity's own callbacks. Points are in game pixels, {x, y}.
 */
public class ControlsTest extends GameTestBase {
    /**
     * Points inside the on-screen controls, which are drawn 48 wide from (7,128) and (265,128).
     * The d-pad's centre is therefore (31,152), with (45,152) to its right, (17,152) to its left
     * and (31,138) above it.
     */
    private static final int[] DPAD_RIGHT = {45, 152}, DPAD_LEFT = {17, 152}, DPAD_UP = {31, 138},
            DPAD_UP_LEFT = {21, 142}, FIRE_UP = {289, 138}, FIRE_RIGHT = {303, 152}, POTION = {285, 18};

    /** Sends one event; fingers are {pointer id, x, y}, ordered by id as Android orders them. */
    private void touch(int action, int actionIndex, int[]... fingers) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers.length];
        for (int i = 0; i < fingers.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // The id stays with a finger from event to event, while its index is its place in this
            // array, so lifting pointer 0 makes pointer 1 index 0.
            properties[i].id = fingers[i][0];
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Game pixels are multiplied by game.SCALE to give the screen pixels the view
            // receives; at a scale of 3, a point at 45 is sent as 135.
            coords[i].x = fingers[i][1] * game.SCALE;
            coords[i].y = fingers[i][2] * game.SCALE;
        }
        // The acting pointer's index goes in the action's upper bits, so ACTION_POINTER_DOWN with
        // actionIndex 1 says the second array entry has just come down.
        MotionEvent event = MotionEvent.obtain(0, 0, action | actionIndex << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                fingers.length, properties, coords, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
        // The event goes through the view's own touch handling as a real touch would, and is then
        // recycled because obtain hands it out from a pool.
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Pairs a pointer id with one of the points above; finger(1, FIRE_UP) gives {1, 289, 138}.
     */
    private static int[] finger(int id, int[] at) {
        return new int[] {id, at[0], at[1]};
    }

    /**
     * Runs game.update count times on the test thread, so the number of ticks between touches is
     * exact.
     */
    private void updates(int count) {
        for (int i = 0; i < count; i++) game.update();
    }

    @Test
    public void dpadMovesThePlayerInEightWaysWallsStopItAndTheCameraFollows() {
        // Waves are put off, so no mob blocks or hurts the player while it walks.
        stopWaves(level());
        Player player = player();
        Gamepad pad = game.gamepad;
        Camera camera = get(game, "camera");

        touch(MotionEvent.ACTION_DOWN, 0, finger(0, DPAD_RIGHT));
        updates(60);
        assertTrue(pad.D_RIGHT && !pad.D_LEFT && !pad.D_UP && !pad.D_DOWN);
        assertSame(Sprite.dpad_right, get(pad, "spriteDpad"));
        // After 60 ticks of holding right, the player, which starts at x 152, is past 200 on the
        // same row (y 352). The camera centres it in the 320 by 180 view: camera x is player x
        // minus 160, and camera y is player y minus 90.
        assertTrue(player.getX() > 200);
        assertEquals(352, player.getY());
        assertEquals(player.getX() - 160, camera.getX());
        assertEquals(player.getY() - 90, camera.getY());

        // A MOVE onto the up-left diagonal sets both D_UP and D_LEFT, shows the diagonal sprite
        // and lifts the player above row 352.
        touch(MotionEvent.ACTION_MOVE, 0, finger(0, DPAD_UP_LEFT));
        updates(30);
        assertTrue(pad.D_UP && pad.D_LEFT && !pad.D_RIGHT && !pad.D_DOWN);
        assertSame(Sprite.dpad_left_up, get(pad, "spriteDpad"));
        assertTrue(player.getY() < 352);

        // 300 ticks to the left reach the left wall, and 30 more must leave x unchanged. The
        // player is then under x 40, so the camera is held at 0 instead of following to player x
        // minus 160.
        touch(MotionEvent.ACTION_MOVE, 0, finger(0, DPAD_LEFT));
        updates(300);
        int stopped = player.getX();
        updates(30);
        assertEquals(stopped, player.getX());
        assertTrue(stopped < 40);
        assertEquals(0, camera.getX());

        // Lifting the finger clears the direction and brings back the neutral d-pad sprite.
        touch(MotionEvent.ACTION_UP, 0, finger(0, DPAD_LEFT));
        updates(30);
        assertFalse(pad.D_LEFT);
        assertSame(Sprite.dpad_face, get(pad, "spriteDpad"));
        // A press released before any update moves nothing: x is the same 30 ticks later.
        touch(MotionEvent.ACTION_DOWN, 0, finger(0, DPAD_RIGHT));
        touch(MotionEvent.ACTION_UP, 0, finger(0, DPAD_RIGHT));
        int x = player.getX();
        updates(30);
        assertEquals(x, player.getX());
    }

    @Test
    public void dpadAndButtonsHeldTogetherAndEitherFingerLifted() {
        stopWaves(level());
        Gamepad pad = game.gamepad;
        // Pointer 0 holds right while pointer 1 comes down on the up button as index 1. After 20
        // ticks both controls are on, and the player has walked right of 152.
        touch(MotionEvent.ACTION_DOWN, 0, finger(0, DPAD_RIGHT));
        touch(MotionEvent.ACTION_POINTER_DOWN, 1, finger(0, DPAD_RIGHT), finger(1, FIRE_UP));
        updates(20);
        assertTrue(pad.D_RIGHT && pad.B_UP);
        assertTrue(player().getX() > 152);

        // The d-pad finger lifts: the one on the buttons is index 0 now and still shoots up.
        touch(MotionEvent.ACTION_POINTER_UP, 0, finger(0, DPAD_RIGHT), finger(1, FIRE_UP));
        updates(1);
        assertFalse(pad.D_RIGHT);
        assertTrue(pad.B_UP && !pad.B_LEFT);

        // The last finger lifts with a plain ACTION_UP that carries only pointer 1.
        touch(MotionEvent.ACTION_UP, 0, finger(1, FIRE_UP));
        updates(1);
        assertFalse(pad.B_UP);
    }

    @Test
    public void secondFingerTakesIndexZeroOrOneAndOnlyAHeldControlMovesOnALift() {
        Gamepad pad = game.gamepad;
        // Buttons held by pointer 1; pointer 0 comes down on the d-pad and is index 0.
        touch(MotionEvent.ACTION_DOWN, 0, finger(1, FIRE_RIGHT));
        touch(MotionEvent.ACTION_POINTER_DOWN, 0, finger(0, DPAD_UP), finger(1, FIRE_RIGHT));
        // buttonsIndex must move from 0 to 1 here, because the finger it follows is now second in
        // the event.
        assertEquals(0, pad.dpadIndex);
        assertEquals(1, pad.buttonsIndex);
        updates(1);
        assertTrue(pad.D_UP && pad.B_RIGHT);

        // The finger at index 1 lifts.
        touch(MotionEvent.ACTION_POINTER_UP, 1, finger(0, DPAD_UP), finger(1, FIRE_RIGHT));
        // Lifting index 1 clears only the buttons; the d-pad's index 0 is below it and stays, and
        // -1 marks a control with no finger.
        assertEquals(0, pad.dpadIndex);
        assertEquals(-1, pad.buttonsIndex);
        updates(1);
        assertTrue(pad.D_UP && !pad.B_RIGHT);

        // A finger on the potion slot holds no control, so it gets none when the d-pad lifts.
        touch(MotionEvent.ACTION_POINTER_DOWN, 1, finger(0, DPAD_UP), finger(1, POTION));
        // The potion slot is read on the touch itself: POTION is true before any update.
        assertTrue(pad.POTION);
        touch(MotionEvent.ACTION_POINTER_UP, 0, finger(0, DPAD_UP), finger(1, POTION));
        // Once the d-pad finger at index 0 lifts, the potion finger becomes index 0, yet both
        // indexes stay -1 and no direction or button turns on.
        assertEquals(-1, pad.dpadIndex);
        assertEquals(-1, pad.buttonsIndex);
        updates(1);
        assertFalse(pad.D_UP || pad.B_UP || pad.B_DOWN || pad.B_LEFT || pad.B_RIGHT);
        touch(MotionEvent.ACTION_UP, 0, finger(1, POTION));

        // Such a finger comes down below the buttons' finger and lifts again: the buttons follow
        // their own finger all along.
        touch(MotionEvent.ACTION_DOWN, 0, finger(1, FIRE_RIGHT));
        touch(MotionEvent.ACTION_POINTER_DOWN, 0, finger(0, POTION), finger(1, FIRE_RIGHT));
        assertEquals(1, pad.buttonsIndex);
        updates(1);
        assertTrue(pad.B_RIGHT);
        touch(MotionEvent.ACTION_POINTER_UP, 0, finger(0, POTION), finger(1, FIRE_RIGHT));
        // The potion finger at index 0 has lifted, so the buttons' finger drops from index 1 to 0.
        // A later MOVE at index 0 is then read as that same finger sliding to the up button.
        assertEquals(0, pad.buttonsIndex);
        touch(MotionEvent.ACTION_MOVE, 0, finger(1, FIRE_UP));
        updates(1);
        assertTrue(pad.B_UP && !pad.B_RIGHT);
    }

    @Test
    public void backOrLeavingPausesATouchResumesAndBackWhilePausedExits() {
        Level level = level();
        Info info = get(game, "info");
        updates(1);
        // Back while playing pauses: the level switches to render filter 3 and the main info text
        // reads PAUSE.
        activity.onBackPressed();
        assertTrue(game.isPaused());
        assertEquals(3, level.renderFilter);
        assertEquals("PAUSE", get(info, "textMain"));
        int time = get(level, "time");
        boolean visible = get(info, "visible");
        // Over 34 paused ticks the level's time stays put, while the info's visible flag has
        // flipped, so the info keeps updating during a pause.
        updates(34);
        assertEquals(time, (int) get(level, "time"));
        assertEquals(!visible, get(info, "visible"));

        // Any touch resumes, here the view's centre at (160, 90), which lies on no control. Filter
        // 0 returns, and one update advances time by exactly 1.
        touch(MotionEvent.ACTION_DOWN, 0, finger(0, new int[] {160, 90}));
        assertFalse(game.isPaused());
        assertEquals(0, level.renderFilter);
        updates(1);
        assertEquals(time + 1, (int) get(level, "time"));

        // Pausing and resuming the activity leaves the game paused, so a touch is needed to play
        // on. Back while already paused finishes the activity.
        controller.pause();
        assertTrue(game.isPaused());
        controller.resume();
        assertTrue(game.isPaused());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenOffStopsTheLoopAndScreenOnStartsItAgain() throws Exception {
        // The test calls each registered surfaceCreated itself, which starts the game's thread.
        SurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Thread first = get(game, "thread");
        // With the screen interactive, a pause followed by a resume keeps the same live thread.
        controller.pause();
        controller.resume();
        assertSame(first, get(game, "thread"));
        assertTrue(first.isAlive());

        PowerManager power = activity.getSystemService(PowerManager.class);
        // With the screen off, isAlive is asserted false straight after pause returns, so the
        // pause must wait for the thread to end.
        shadowOf(power).setIsInteractive(false);
        controller.pause();
        assertFalse(first.isAlive());

        // Resuming with the screen back on gives a new Thread object, since a Java thread that has
        // ended cannot be started again.
        shadowOf(power).setIsInteractive(true);
        controller.resume();
        Thread second = get(game, "thread");
        assertNotSame(first, second);
        assertTrue(second.isAlive());
        // surfaceDestroyed must also end the running thread before it returns.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        assertFalse(second.isAlive());
    }

    @Test
    public void deathShowsGameOverWithTheScoreAndBackOrLeavingStartsAFreshGame() {
        Level level = level();
        stopWaves(level);
        Player player = player();
        // Score 350, then 1000 damage, far above a fresh player's 250 hp, so one update ends the
        // game.
        player.addScore(350);
        player.damage(1000);
        updates(1);
        assertTrue(game.isOver());
        // Game over uses render filter 2, and the secondary text ends with the score.
        assertEquals(2, level.renderFilter);
        Info info = get(game, "info");
        assertEquals("GAME OVER", get(info, "textMain"));
        assertTrue(((String) get(info, "textSecondary")).endsWith("You've scored 350 points!"));
        assertTrue(player.isRemoved());

        // Back on the game-over screen neither pauses nor exits. A new level, player and info
        // replace the old ones, with score 0, 250 hp and x 152.
        activity.onBackPressed();
        assertFalse(game.isOver());
        assertFalse(activity.isFinishing());
        assertNotSame(level, level());
        assertNotSame(player, player());
        assertEquals(0, level().renderFilter);
        assertEquals(0, player().getScore());
        assertEquals(250, player().getHp());
        assertEquals(152, player().getX());
        assertNotSame(info, get(game, "info"));

        player().damage(1000);
        updates(1);
        assertTrue(game.isOver());
        Player second = player();
        // Pausing the activity while the game is over also starts a fresh game.
        controller.pause();
        assertFalse(game.isOver());
        assertNotSame(second, player());
    }
}
