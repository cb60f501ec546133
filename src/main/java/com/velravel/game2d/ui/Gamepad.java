/*
 * Turns pointer positions into the state of an on-screen d-pad and button face. The caller fills x
 * and y with pointer coordinates and sets dpadIndex and buttonsIndex to the pointer on each
 * control, or -1 for none. update then takes the direction from each control's centre to its
 * pointer and snaps it to a compass direction: eight directions for the d-pad and four for the
 * buttons. It sets the matching boolean flags and swaps the sprite that render draws. isDpad,
 * isButtons and isPotion test whether a point falls inside a control's rectangle.
 */
package com.velravel.game2d.ui;

import com.velravel.game2d.graphics.Screen;
import com.velravel.game2d.graphics.Sprite;

public class Gamepad {
    public boolean D_UP = false;
    public boolean D_DOWN = false;
    public boolean D_LEFT = false;
    public boolean D_RIGHT = false;
    public boolean B_UP = false;
    public boolean B_DOWN = false;
    public boolean B_LEFT = false;
    public boolean B_RIGHT = false;
    public boolean POTION = false;

    /**
     * Both arrays start empty. The two indices select an entry in them, and -1 means no pointer is
     * on that control.
     */
    public int[] x = new int[0], y = new int[0];
    public int dpadIndex = -1, buttonsIndex = -1;

    private Sprite spriteDpad = Sprite.dpad_face, spriteButtons;
    /**
     * The d-pad sits 7 pixels from the left edge. The constructor anchors the other controls to
     * the bottom and right edges from the screen size.
     */
    private int xDpad = 7, yDpad, xButtons, yButtons, xPotion, yPotion;

    public Gamepad(int width, int height) {
        yDpad = height - spriteDpad.getHeight() - 4;
        spriteButtons = Sprite.buttons_face;
        xButtons = width - spriteButtons.getWidth() - 7;
        yButtons = height - spriteButtons.getHeight() - 4;
        xPotion = width - Sprite.ui_potion.getWidth() - 17;
        yPotion = 12;
    }

    public void render(Screen screen) {
        screen.renderSprite(xDpad, yDpad, spriteDpad, false);
        screen.renderSprite(xButtons, yButtons, spriteButtons, false);
    }

    public void update() {
        // The whole update is skipped when either index is past the end of the arrays, for example
        // after they shrink. In that case the flags and sprites keep their previous values and
        // nothing throws.
        if (dpadIndex <= x.length - 1 && buttonsIndex <= x.length - 1) {
            int xx, yy;

            if (dpadIndex != -1) {
                // The offset is measured from the sprite centre. getWidth() / 2 is integer
                // division, done before the value is widened to double.
                double dx = x[dpadIndex] - xDpad - spriteDpad.getWidth() / 2;
                double dy = y[dpadIndex] - yDpad - spriteDpad.getHeight() / 2;
                // atan2 followed by cos and sin gives a unit vector, and rounding each component
                // to -1, 0 or 1 snaps it to a direction. Cardinal directions cover 60 degrees each
                // and diagonals cover 30 degrees each. For example, a touch 10 right and 3 up
                // gives dir ≈ -0.29, cos ≈ 0.96 → 1 and sin ≈ -0.29 → 0, which is RIGHT.
                double dir = Math.atan2(dy, dx);
                double nx = Math.cos(dir);
                double ny = Math.sin(dir);

                xx = (int) Math.round(nx);
                yy = (int) Math.round(ny);

                // Each diagonal sets two flags, such as UP and LEFT, so movement code can read the
                // axes on their own.
                if (xx == 0 && yy == -1) {
                    D_UP = true;
                    D_DOWN = false;
                    D_LEFT = false;
                    D_RIGHT = false;
                    spriteDpad = Sprite.dpad_up;
                } else if (xx == 0 && yy == 1) {
                    D_UP = false;
                    D_DOWN = true;
                    D_LEFT = false;
                    D_RIGHT = false;
                    spriteDpad = Sprite.dpad_down;
                } else if (xx == -1 && yy == 0) {
                    D_UP = false;
                    D_DOWN = false;
                    D_LEFT = true;
                    D_RIGHT = false;
                    spriteDpad = Sprite.dpad_left;
                } else if (xx == 1 && yy == 0) {
                    D_UP = false;
                    D_DOWN = false;
                    D_LEFT = false;
                    D_RIGHT = true;
                    spriteDpad = Sprite.dpad_right;
                } else if (xx == -1 && yy == 1) {
                    D_UP = false;
                    D_DOWN = true;
                    D_LEFT = true;
                    D_RIGHT = false;
                    spriteDpad = Sprite.dpad_down_left;
                } else if (xx == -1 && yy == -1) {
                    D_UP = true;
                    D_DOWN = false;
                    D_LEFT = true;
                    D_RIGHT = false;
                    spriteDpad = Sprite.dpad_left_up;
                } else if (xx == 1 && yy == -1) {
                    D_UP = true;
                    D_DOWN = false;
                    D_LEFT = false;
                    D_RIGHT = true;
                    spriteDpad = Sprite.dpad_up_right;
                } else if (xx == 1 && yy == 1) {
                    D_UP = false;
                    D_DOWN = true;
                    D_LEFT = false;
                    D_RIGHT = true;
                    spriteDpad = Sprite.dpad_right_down;
                }
            } else if (dpadIndex == -1) {
                D_UP = false;
                D_DOWN = false;
                D_LEFT = false;
                D_RIGHT = false;
                spriteDpad = Sprite.dpad_face;
            }

            if (buttonsIndex != -1) {
                double dx = x[buttonsIndex] - xButtons - spriteButtons.getWidth() / 2;
                double dy = y[buttonsIndex] - yButtons - spriteButtons.getHeight() / 2;
                double dir = Math.atan2(dy, dx);
                double nx = Math.cos(dir);
                double ny = Math.sin(dir);

                xx = (int) Math.round(nx);
                yy = (int) Math.round(ny);

                // Only the four cardinal results are handled here. A diagonal result matches no
                // branch, so the button flags and sprite keep whatever they held before.
                if (xx == 0 && yy == -1) {
                    B_UP = true;
                    B_DOWN = false;
                    B_LEFT = false;
                    B_RIGHT = false;
                    spriteButtons = Sprite.buttons_up;
                } else if (xx == 0 && yy == 1) {
                    B_UP = false;
                    B_DOWN = true;
                    B_LEFT = false;
                    B_RIGHT = false;
                    spriteButtons = Sprite.buttons_down;
                } else if (xx == -1 && yy == 0) {
                    B_UP = false;
                    B_DOWN = false;
                    B_LEFT = true;
                    B_RIGHT = false;
                    spriteButtons = Sprite.buttons_left;
                } else if (xx == 1 && yy == 0) {
                    B_UP = false;
                    B_DOWN = false;
                    B_LEFT = false;
                    B_RIGHT = true;
                    spriteButtons = Sprite.buttons_right;
                }
            } else if (buttonsIndex == -1) {
                B_UP = false;
                B_DOWN = false;
                B_LEFT = false;
                B_RIGHT = false;
                spriteButtons = Sprite.buttons_face;
            }
        }
    }

    public boolean isDpad(int xx, int yy) {
        // The bounds are inclusive at both ends. The check uses the current sprite's size, which
        // update may have swapped.
        return xx >= xDpad && xx <= xDpad + spriteDpad.getWidth() && yy >= yDpad && yy <= yDpad + spriteDpad.getHeight();
    }

    public boolean isButtons(int xx, int yy) {
        return xx >= xButtons && xx <= xButtons + spriteButtons.getWidth() && yy >= yButtons && yy <= yButtons + spriteButtons.getHeight();
    }

    public boolean isPotion(int xx, int yy) {
        // This is a fixed 16×16 box at the potion slot, the same spot where Info draws the potion
        // frame.
        return xx >= xPotion && xx <= xPotion + 16 && yy >= yPotion && yy <= yPotion + 16;
    }
}
