/*
 * Renders real frames and checks pixels in the Screen's 320-wide int array. Some checks compare
 * against sprite pixels at known offsets, and text is checked by counting white pixels in a box.
 * Tests cover the frame's layout, the pause dimming and game-over tint that leave the HUD alone,
 * the banding of the hp bar, and the Sprite rotate and split utilities.
 */
package com.velravel.game2d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velravel.game2d.entity.item.potion.HealingPotion;
import com.velravel.game2d.entity.mob.Player;
import com.velravel.game2d.entity.projectile.Projectile;
import com.velravel.game2d.graphics.Screen;
import com.velravel.game2d.graphics.Sprite;
import com.velravel.game2d.graphics.SpriteSheet;
import com.velravel.game2d.ui.Info;

import org.junit.Test;

/**
 * What a frame shows: the level, the player, the gamepad and the HUD. The player starts at
 * (152,352), so the camera is at (0,262) and a world pixel (x,y) is drawn at (x,y-262).
 */
public class RenderTest extends GameTestBase {
    /**
     * Pixels are compared on their low 24 bits, so the top byte plays no part.
     */
    private static final int WHITE = 0xFFFFFF;

    private int[] frame() {
        game.render();
        Screen screen = get(game, "screen");
        return screen.pixels;
    }

    private static int at(int[] frame, int x, int y) {
        // Rows are 320 pixels wide, so (x, y) is index x + y * 320.
        return frame[x + y * 320];
    }

    private static int whiteIn(int[] frame, int x0, int y0, int x1, int y1) {
        int count = 0;
        for (int y = y0; y <= y1; y++) {
            for (int x = x0; x <= x1; x++) {
                if ((at(frame, x, y) & WHITE) == WHITE) count++;
            }
        }
        return count;
    }

    @Test
    public void frameShowsLevelPlayerGamepadHudAndSpeech() {
        Player player = player();
        player.addScore(100);
        player.pickPotion(new HealingPotion(0, 0, HealingPotion.Var.LESSER, level()));
        int[] frame = frame();

        assertEquals(Sprite.tile_wall_b_top.pixels[0], at(frame, 2, 100));
        assertEquals(Sprite.tile_floor.pixels[0], at(frame, 120, 160));
        // Pixel (16, 16) of the 32-wide player sprite lands on screen at (152, 90): world (152,
        // 352) minus the camera at (0, 262).
        assertEquals(Sprite.player_front_0.pixels[16 + 16 * 32], at(frame, 152, 90));
        // The d-pad is drawn at (7, 128) and the buttons at (265, 128), and pixel (24, 6) of each
        // 48-wide sprite is checked.
        assertEquals(Sprite.dpad_face.pixels[24 + 6 * 48], at(frame, 7 + 24, 128 + 6));
        assertEquals(Sprite.buttons_face.pixels[24 + 6 * 48], at(frame, 265 + 24, 128 + 6));
        // The full hp bar is 104 wide from x 10 on row 3, so its first and last pixels sit at x 10
        // and x 113.
        assertEquals(Sprite.hp_100.pixels[0], at(frame, 10, 3));
        assertEquals(Sprite.hp_100.pixels[103], at(frame, 113, 3));
        // The potion slot's frame starts at (281, 12), and the held potion's sprite at (284, 14).
        assertEquals(Sprite.ui_potion.pixels[0], at(frame, 281, 12));
        assertEquals(Sprite.item_potion_9.pixels[8 + 8 * 16], at(frame, 284 + 8, 14 + 8));
        // Text is checked by counting white pixels in a box: the hp text, the score, the held
        // potion's name and a line above the player.
        assertTrue("hp text", whiteIn(frame, 40, 4, 90, 11) > 20);
        assertTrue("score", whiteIn(frame, 13, 14, 70, 21) > 20);
        assertTrue("potion name", whiteIn(frame, 200, 3, 310, 10) > 40);
        assertTrue("speech over the player", whiteIn(frame, 120, 64, 184, 73) > 20);
    }

    @Test
    public void pauseDimsAndGameOverRedsTheLevelButNotTheHud() {
        int floor = Sprite.tile_floor.pixels[0];
        game.pause();
        int[] paused = frame();
        int dimmed = at(paused, 120, 160);
        // While paused, each colour channel of a level pixel is halved with integer division.
        assertEquals((floor >> 16 & 0xFF) / 2, dimmed >> 16 & 0xFF);
        assertEquals((floor >> 8 & 0xFF) / 2, dimmed >> 8 & 0xFF);
        assertEquals((floor & 0xFF) / 2, dimmed & 0xFF);
        // The gamepad is drawn unchanged over the dimmed level.
        assertEquals(Sprite.dpad_face.pixels[24 + 6 * 48], at(paused, 7 + 24, 128 + 6));
        assertTrue("PAUSE", whiteIn(paused, 100, 66, 220, 89) > 100);

        game.resume();
        assertEquals(floor, at(frame(), 120, 160));

        player().damage(1000);
        game.update();
        int[] over = frame();
        // At game over the same floor pixel has more red and less green.
        int red = at(over, 120, 160);
        assertTrue((red >> 16 & 0xFF) > (floor >> 16 & 0xFF));
        assertTrue((red >> 8 & 0xFF) < (floor >> 8 & 0xFF));
        assertEquals(Sprite.dpad_face.pixels[24 + 6 * 48], at(over, 7 + 24, 128 + 6));
        assertTrue("GAME OVER", whiteIn(over, 80, 66, 240, 89) > 100);
    }

    @Test
    public void hpBarShowsTheFivePercentBandBelowTheShareAndHidesNegativeHp() {
        Player player = player();
        Info info = get(game, "info");
        // hp of 250 and the bar length it gives: 100%, 95%, 74% shows 70%, 5.2% shows 5%, 4.8% none
        int[][] cases = {{250, 104}, {238, 99}, {185, 73}, {13, 5}, {12, 0}, {-20, 0}};
        // Each case renders the info alone onto a fresh 320 by 180 screen and counts non-zero
        // pixels on row 3 from x 10 to 113. For example, 238 of 250 is 95.2%, which shows the 95%
        // band: 95% of 104 is 98.8, drawn as 99.
        for (int[] c : cases) {
            player.setHp(c[0]);
            info.update();
            Screen screen = new Screen(320, 180);
            info.render(screen);
            int length = 0;
            for (int x = 10; x < 114; x++) {
                if (screen.pixels[x + 3 * 320] != 0) length++;
            }
            assertEquals("hp " + c[0], c[1], length);
        }
        // After the -20 case the text reads 0/250, so negative hp shows as 0.
        assertEquals("0/250", get(info, "barHpText"));
    }

    @Test
    public void rotateTurnsAboutTheCentreAndSplitCutsRowByRow() {
        // Rotating the 16 by 16 arrow to DIR_DOWN keeps its size.
        Sprite down = Sprite.rotate(Sprite.projectile_arrow, Projectile.DIR_DOWN);
        assertEquals(16, down.getWidth());
        assertEquals(16, down.getHeight());
        // The arrow's ink covers columns 2 to 13 and rows 7 to 8, a horizontal line. Turned down,
        // it covers columns 7 to 8 and rows 2 to 13, so the turn is about the centre.
        assertArrayEquals(new int[] {2, 13, 7, 8}, ink(Sprite.projectile_arrow));
        assertArrayEquals(new int[] {7, 8, 2, 13}, ink(down));

        SpriteSheet sheet = SpriteSheet.ui_font_8;
        // split cuts 8 by 8 cells row by row, so cell columns + 3 is the fourth cell of the second
        // row, whose pixels start at sheet pixel (24, 8).
        Sprite[] cells = Sprite.split(sheet, 8, 8);
        assertEquals((sheet.getWidth() / 8) * (sheet.getHeight() / 8), cells.length);
        int columns = sheet.getWidth() / 8;
        int i = columns + 3;
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                assertEquals(sheet.pixels[(3 * 8 + x) + (8 + y) * sheet.getWidth()], cells[i].pixels[x + y * 8]);
            }
        }
    }

    /** The box that holds the sprite's ink: left, right, top, bottom. */
    private static int[] ink(Sprite sprite) {
        // The minimums start high and the maximums low, so the first inked pixel sets all four; a
        // sprite with no ink returns them unchanged.
        int[] box = {99, -1, 99, -1};
        for (int y = 0; y < sprite.getHeight(); y++) {
            for (int x = 0; x < sprite.getWidth(); x++) {
                // A pixel counts as ink when its alpha byte, read with an unsigned shift, is
                // non-zero.
                if (sprite.pixels[x + y * sprite.getWidth()] >>> 24 != 0) {
                    box[0] = Math.min(box[0], x);
                    box[1] = Math.max(box[1], x);
                    box[2] = Math.min(box[2], y);
                    box[3] = Math.max(box[3], y);
                }
            }
        }
        return box;
    }
}
