/*
 * Creates the game for the full display size and forwards surface and touch events to it: the game
 * starts when the drawing surface appears and stops when it goes away. Touches resume a paused
 * game, are scaled into game coordinates and are tracked by pointer index, so the gamepad knows
 * which finger holds the directional pad, which holds the buttons and whether the potion area is
 * pressed. The pointer-index bookkeeping must stay in step with how a motion event renumbers
 * fingers as they touch down and lift.
 */
package com.velravel.game2d.os;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.velravel.game2d.Game;

public class MySurfaceView extends SurfaceView implements SurfaceHolder.Callback{

    public final Game game;

    public MySurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int dWidth = displayMetrics.widthPixels;
        int dHeight = displayMetrics.heightPixels;

        // Sized from the display metrics, because the view has not been laid out yet during its
        // constructor.
        game = new Game(getHolder(), context, dWidth, dHeight);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        game.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        game.stop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch while paused resumes play, and the same touch is still handled below.
        if (game.isPaused()) {
            game.resume();
        }
        int action = event.getActionMasked();
        int pointerCount = event.getPointerCount();
        int actionIndex = event.getActionIndex();

        int x[] = new int[pointerCount];
        int y[] = new int[pointerCount];

        for (int i = 0; i < pointerCount; i++) {
            // The cast applies to the raw coordinate before the division by game.SCALE, which
            // turns screen pixels into game pixels.
            x[i] = (int) event.getX(i)/game.SCALE;
            y[i] = (int) event.getY(i)/game.SCALE;
        }

        if (action == MotionEvent.ACTION_DOWN) {
            // The first finger, always index 0 for ACTION_DOWN, claims the pad or the buttons only
            // when neither is held.
            if (game.gamepad.dpadIndex == -1 && game.gamepad.buttonsIndex == -1 &&
                    game.gamepad.isDpad(x[actionIndex], y[actionIndex])) {
                game.gamepad.dpadIndex = actionIndex;
            }
            else if (game.gamepad.dpadIndex == -1 && game.gamepad.buttonsIndex == -1 &&
                    game.gamepad.isButtons(x[actionIndex], y[actionIndex])) {
                game.gamepad.buttonsIndex = actionIndex;
            }
            // The gamepad takes this event's freshly built arrays only while some control is held.
            if (game.gamepad.dpadIndex != -1 || game.gamepad.buttonsIndex != -1) {
                game.gamepad.x = x;
                game.gamepad.y = y;
            }
            // The potion check runs whichever control, if any, was claimed.
            if (game.gamepad.isPotion(x[actionIndex], y[actionIndex])) {
                game.gamepad.POTION = true;
            }
        }
        if (action == MotionEvent.ACTION_UP) {
            // The last finger lifted, so every control is released.
            game.gamepad.dpadIndex = -1;
            game.gamepad.buttonsIndex = -1;
            game.gamepad.POTION = false;
        }
        // Moves only refresh coordinates; which finger owns which control does not change.
        if (action == MotionEvent.ACTION_MOVE) {
            if (game.gamepad.dpadIndex != -1 || game.gamepad.buttonsIndex != -1) {
                game.gamepad.x = x;
                game.gamepad.y = y;
            }
        }
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            if (game.gamepad.dpadIndex == -1 && game.gamepad.buttonsIndex != -1 &&
                    game.gamepad.isDpad(x[actionIndex], y[actionIndex])) {
                // The new finger took the index the button finger had and pushed it up by one:
                // buttons at 0 and a new pad finger at 0 become buttons 1 and pad 0.
                if (game.gamepad.buttonsIndex == actionIndex) {
                    game.gamepad.buttonsIndex = actionIndex + 1;
                    game.gamepad.dpadIndex = actionIndex;
                } else if (game.gamepad.buttonsIndex != actionIndex) {
                    game.gamepad.dpadIndex = actionIndex;
                }
            }
            else if (game.gamepad.dpadIndex != -1 && game.gamepad.buttonsIndex == -1 &&
                    game.gamepad.isButtons(x[actionIndex], y[actionIndex])) {
                // Mirror of the case above: a new button finger landing on the pad finger's index
                // moves the pad finger up by one.
                if (game.gamepad.dpadIndex == actionIndex) {
                    game.gamepad.dpadIndex = actionIndex + 1;
                    game.gamepad.buttonsIndex = actionIndex;
                } else if (game.gamepad.dpadIndex != actionIndex) {
                    game.gamepad.buttonsIndex = actionIndex;
                }
            }
            else {
                // A finger that claims no control still pushes the fingers at or above its index
                // up by one, so a held control follows its own finger.
                if (game.gamepad.dpadIndex >= actionIndex) game.gamepad.dpadIndex++;
                if (game.gamepad.buttonsIndex >= actionIndex) game.gamepad.buttonsIndex++;
            }
            if (game.gamepad.dpadIndex != -1 || game.gamepad.buttonsIndex != -1) {
                game.gamepad.x = x;
                game.gamepad.y = y;
            }
            if (game.gamepad.isPotion(x[actionIndex], y[actionIndex])) {
                game.gamepad.POTION = true;
            }
        }
        if (action == MotionEvent.ACTION_POINTER_UP) {
            // With two fingers down, the remaining one becomes index 0 after a lift, so the other
            // control, if held, is moved to 0 and only the remaining finger's coordinates are kept.
            if (actionIndex == game.gamepad.dpadIndex) {
                game.gamepad.dpadIndex = -1;
                if (game.gamepad.buttonsIndex != -1) game.gamepad.buttonsIndex = 0;
            }
            else if (actionIndex == game.gamepad.buttonsIndex) {
                game.gamepad.buttonsIndex = -1;
                if (game.gamepad.dpadIndex != -1) game.gamepad.dpadIndex = 0;
            }
            else {
                // A finger that holds no control lifted: the fingers above it move down by one.
                if (game.gamepad.dpadIndex > actionIndex) game.gamepad.dpadIndex--;
                if (game.gamepad.buttonsIndex > actionIndex) game.gamepad.buttonsIndex--;
            }
            // Lifting index 0 keeps x[1] and y[1]; lifting index 1 keeps x[0] and y[0].
            if (pointerCount == 2) {
                game.gamepad.x = new int[] {x[1 - actionIndex]};
                game.gamepad.y = new int[] {y[1 - actionIndex]};
            }
            // Any secondary finger that lifts clears the potion press, even if it was not the
            // finger on the potion area.
            game.gamepad.POTION = false;
        }
        return true;
    }
}
