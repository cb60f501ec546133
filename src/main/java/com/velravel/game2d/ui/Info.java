/*
 * Draws the heads-up display: a health bar sprite with hp/max text, the score, the current potion
 * slot and an optional blinking two-line centred message. update must run once per tick. It counts
 * down the message time and blink, toggles visibility, refreshes the hp text and picks one of 21
 * bar sprites in 5% steps. showMessage starts a timed or endless message, and hideMessage stops
 * it.
 */
package com.velravel.game2d.ui;

import com.velravel.game2d.entity.mob.Player;
import com.velravel.game2d.graphics.Font;
import com.velravel.game2d.graphics.Screen;
import com.velravel.game2d.graphics.Sprite;

public class Info {
    /**
     * blink is the ticks left before visibility next flips, and time is the ticks left for the
     * message.
     */
    private int xBarHp = 10, yBarHp = 3, blink, time, width, height;
    private double hpPercent;
    private boolean visible, infinite;
    private String textMain, textSecondary, barHpText;
    private Player player;
    private Sprite barHp;
    private Font font;

    /**
     * This is the value blink is reset to after each flip.
     */
    private int blinkPeriod;

    public Info(int width, int height, Player player) {
        this.width = width;
        this.height = height;
        this.player = player;
        font = new Font();
        barHp = Sprite.hp_100;
        barHpText = hpText();
        visible = false;
        infinite = false;

    }

    public void render(Screen screen) {
        // The message shows only while visible is true and time remains. Because visible flips
        // with blink, the text flashes.
        if (visible) {
            if (time > 0) {
                // The main text is centred horizontally and ends at the vertical centre, and the
                // secondary line starts at the centre.
                font.render(width / 2 - font.getWidth(1, 3, textMain) / 2, height / 2 - font.getHeight(1, 3, textMain), 1, 0, 1, 0xFFFFFF, 0xCFD8DC, 3, textMain, screen,false);
                font.render(width / 2 - font.getWidth(2, 1, textSecondary) / 2, height / 2, 1, 0, 2, 0xFFFFFF, 0xCFD8DC, 1, textSecondary, screen,false);
            }
        }

        screen.renderSprite(xBarHp, yBarHp, barHp, false);
        // The hp text is centred on a point 52 pixels right of the bar's left edge.
        font.render(xBarHp + 52 - font.getWidth(1, 1, barHpText) / 2, yBarHp + 1, 1, 0xFFFFFF, barHpText, screen,false);
        font.render(xBarHp + 3, yBarHp + 11, 1, 0xFFFFFF, 1, "Score:" + player.getScore(), screen,false);
        if (player.getPotion() != null) {
            // The frame lands at the same spot Gamepad.isPotion tests, and the potion sprite is
            // drawn 3 pixels further right and 2 lower.
            screen.renderSprite(width - Sprite.ui_potion.getWidth() - 17, 12, Sprite.ui_potion, false);
            screen.renderSprite(width - Sprite.ui_potion.getWidth() - 14, 14, player.getPotion().getSprite(), false);
            font.render(width - font.getWidth(1, 1, player.getPotion().getName()) - 11, 3, 1, 0xFFFFFF, player.getPotion().getName(), screen,false);
        }
    }

    public void update() {
        if (time > 0) {
            time--;
            // For an endless message, time wraps back to the maximum when it reaches 0, so only
            // hideMessage ends it.
            if (time == 0 && infinite) time = Integer.MAX_VALUE;
            // blink counts down to 0, and on the next tick it is reset and visibility flips. Each
            // phase therefore lasts blinkPeriod + 1 ticks; for example, blink 10 flips every 11
            // ticks.
            if (blink > 0) blink--;
            else if (blink == 0) {
                blink = blinkPeriod;
                visible = !visible;
            }
        }

        barHpText = hpText();

        // For example, hp 37 of 50 gives 0.74, which selects hp_70.
        hpPercent = (double) player.getHp() / player.getHpMax();
        // Each band is 5% wide and includes its lower bound. Negative hp falls through to hp_0.
        if (hpPercent >= 1) barHp = Sprite.hp_100;
        else if (hpPercent >= 0.95 && hpPercent < 1) barHp = Sprite.hp_95;
        else if (hpPercent >= 0.9 && hpPercent < 0.95) barHp = Sprite.hp_90;
        else if (hpPercent >= 0.85 && hpPercent < 0.9) barHp = Sprite.hp_85;
        else if (hpPercent >= 0.8 && hpPercent < 0.85) barHp = Sprite.hp_80;
        else if (hpPercent >= 0.75 && hpPercent < 0.8) barHp = Sprite.hp_75;
        else if (hpPercent >= 0.7 && hpPercent < 0.75) barHp = Sprite.hp_70;
        else if (hpPercent >= 0.65 && hpPercent < 0.7) barHp = Sprite.hp_65;
        else if (hpPercent >= 0.6 && hpPercent < 0.65) barHp = Sprite.hp_60;
        else if (hpPercent >= 0.55 && hpPercent < 0.6) barHp = Sprite.hp_55;
        else if (hpPercent >= 0.5 && hpPercent < 0.55) barHp = Sprite.hp_50;
        else if (hpPercent >= 0.45 && hpPercent < 0.5) barHp = Sprite.hp_45;
        else if (hpPercent >= 0.40 && hpPercent < 0.45) barHp = Sprite.hp_40;
        else if (hpPercent >= 0.35 && hpPercent < 0.40) barHp = Sprite.hp_35;
        else if (hpPercent >= 0.3 && hpPercent < 0.35) barHp = Sprite.hp_30;
        else if (hpPercent >= 0.25 && hpPercent < 0.3) barHp = Sprite.hp_25;
        else if (hpPercent >= 0.2 && hpPercent < 0.25) barHp = Sprite.hp_20;
        else if (hpPercent >= 0.15 && hpPercent < 0.2) barHp = Sprite.hp_15;
        else if (hpPercent >= 0.1 && hpPercent < 0.15) barHp = Sprite.hp_10;
        else if (hpPercent >= 0.05 && hpPercent < 0.1) barHp = Sprite.hp_5;
        else if (hpPercent < 0.05) barHp = Sprite.hp_0;
    }

    /**
     * time counts ticks. infinite is left unchanged, so only hideMessage clears it.
     */
    public void showMessage(String textMain, String textSecondary, int blink, int time) {
        this.visible = true;
        this.textMain = textMain;
        this.textSecondary = textSecondary;
        this.time = time;
        this.blink = blink;
        this.blinkPeriod = blink;
    }

    public void showMessage(String textMain, String textSecondary, int blink) {
        this.visible = true;
        this.infinite = true;
        this.textMain = textMain;
        this.textSecondary = textSecondary;
        this.blink = blink;
        this.blinkPeriod = blink;
        this.time = Integer.MAX_VALUE;
    }

    /**
     * Setting time to 0 stops both the countdown in update and drawing in render.
     */
    public void hideMessage() {
        this.visible = false;
        this.infinite = false;
        this.time = 0;
    }

    /**
     * Negative hp is shown as 0. The method also stores the text in barHpText, besides returning
     * it.
     */
    private String hpText() {
        String s;
        if (player.getHp() >= 0) s = player.getHp() + "/" + player.getHpMax();
        else s = "0" + "/" + player.getHpMax();

        barHpText = s;
        return s;
    }
}
