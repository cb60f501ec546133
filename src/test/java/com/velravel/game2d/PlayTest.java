/*
 * Exercises the game rules directly on the level and player taken from Game. It calls update,
 * move, spawn and potion effects by hand and sets gamepad flags instead of touching the screen. A
 * before-method fetches the level, player and gamepad and puts waves off. Helpers gather live
 * entities by type from the level's two entity lists and count particles by sprite. Tests set
 * private counters such as fireRate, timeSpawn and time by reflection to reach a state at once,
 * then count updates against the expected cooldowns, ranges and limits.
 */
package com.velravel.game2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.velravel.game2d.entity.Entity;
import com.velravel.game2d.entity.item.Item;
import com.velravel.game2d.entity.item.Jewel;
import com.velravel.game2d.entity.item.potion.FireRateUpPotion;
import com.velravel.game2d.entity.item.potion.HealingPotion;
import com.velravel.game2d.entity.item.potion.HealthUpPotion;
import com.velravel.game2d.entity.item.potion.InfernoPotion;
import com.velravel.game2d.entity.item.potion.Potion;
import com.velravel.game2d.entity.item.potion.SpeedUpPotion;
import com.velravel.game2d.entity.item.potion.SwapProjectilePotion;
import com.velravel.game2d.entity.mob.Goblin;
import com.velravel.game2d.entity.mob.Imp;
import com.velravel.game2d.entity.mob.Mob;
import com.velravel.game2d.entity.mob.Orc;
import com.velravel.game2d.entity.mob.Player;
import com.velravel.game2d.entity.mob.Skeleton;
import com.velravel.game2d.entity.particle.LegitParticle;
import com.velravel.game2d.entity.particle.Particle;
import com.velravel.game2d.entity.projectile.ArrowProjectile;
import com.velravel.game2d.entity.projectile.FireProjectile;
import com.velravel.game2d.entity.projectile.Projectile;
import com.velravel.game2d.entity.projectile.WizardProjectile;
import com.velravel.game2d.graphics.Sprite;
import com.velravel.game2d.level.Level;
import com.velravel.game2d.level.Node;
import com.velravel.game2d.ui.Gamepad;
import com.velravel.game2d.util.Vector2i;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * The play itself, on the level and player that Game.initCore joins. Waves are put off unless a
 * test is about them, so that only the entities a test adds act.
 */
public class PlayTest extends GameTestBase {
    private Level level;
    private Player player;
    private Gamepad gamepad;

    @Before
    public void quietLevel() {
        level = level();
        player = player();
        gamepad = game.gamepad;
        stopWaves(level);
    }

    /** The entities of a kind that are in the level and not removed. */
    private <T> List<T> all(Class<T> type) {
        List<T> found = new ArrayList<T>();
        // Entities live in the two lists entitiesMid and entitiesLow. Removed entities can still
        // sit in them, so they are filtered out.
        for (String layer : new String[] {"entitiesMid", "entitiesLow"}) {
            for (Entity e : this.<List<Entity>>get(level, layer)) {
                if (type.isInstance(e) && !e.isRemoved()) found.add(type.cast(e));
            }
        }
        return found;
    }

    private List<Mob> mobs() {
        List<Mob> mobs = all(Mob.class);
        // The player is itself a Mob, so it is dropped from the list.
        mobs.remove(player);
        return mobs;
    }

    private int particles(Sprite... sprites) {
        int count = 0;
        for (Particle p : all(Particle.class)) {
            // Sprites are compared by identity, so only particles holding one of the given Sprite
            // instances count.
            for (Sprite s : sprites) if (p.getSprite() == s) count++;
        }
        return count;
    }

    private static double step(Projectile p, String axis) {
        // Reads the projectile's private per-update step on one axis, nx or ny, as a double.
        return get(p, axis);
    }

    @Test
    public void buttonsShootThatWayAtTheFireRateAndArrowsBurstAtTheirRange() {
        // Each row sets exactly one of up, down, left and right, and ways holds the unit direction
        // expected for it. Arrows move 2.6 pixels per update, so up should give about (0, -2.6).
        boolean[][] buttons = {{true, false, false, false}, {false, true, false, false},
                {false, false, true, false}, {false, false, false, true}};
        double[][] ways = {{0, -1}, {0, 1}, {-1, 0}, {1, 0}};
        for (int b = 0; b < 4; b++) {
            gamepad.B_UP = buttons[b][0];
            gamepad.B_DOWN = buttons[b][1];
            gamepad.B_LEFT = buttons[b][2];
            gamepad.B_RIGHT = buttons[b][3];
            set(player, "fireRate", 0);
            // fireRate is cleared just above so the previous shot's cooldown does not hold this
            // one back; exactly one new arrow must appear.
            int before = all(ArrowProjectile.class).size();
            player.update();
            List<ArrowProjectile> arrows = all(ArrowProjectile.class);
            assertEquals(before + 1, arrows.size());
            ArrowProjectile arrow = arrows.get(arrows.size() - 1);
            // The step is checked within 0.3 of 2.6 on the shooting axis and of 0 on the other.
            assertEquals(ways[b][0] * 2.6, step(arrow, "nx"), 0.3);
            assertEquals(ways[b][1] * 2.6, step(arrow, "ny"), 0.3);
            // Removing the arrow leaves only new arrows in play for the next direction and the
            // cooldown check.
            arrow.remove();
        }

        // The cooldown is 15 updates in shoot mode 0.
        for (int i = 0; i < 14; i++) level.update();
        // After the last shot B_RIGHT is still held, so the level's updates run the player: 14
        // updates give no arrow, and the 15th fires again.
        assertEquals(0, all(ArrowProjectile.class).size());
        level.update();
        ArrowProjectile arrow = all(ArrowProjectile.class).get(0);
        // Releasing the button stops further arrows from adding to the burst particles counted
        // below.
        gamepad.B_RIGHT = false;

        // An arrow flies its range of 200 and bursts there.
        int updates = 0;
        while (!arrow.isRemoved()) {
            level.update();
            updates++;
        }
        // A range of 200 at 2.6 per update is about 77 updates, give or take 2. The burst lands
        // near x 352, which is 200 right of the player's start at 152.
        assertEquals(200 / 2.6, updates, 2);
        assertEquals(152 + 200, arrow.getX(), 4);
        // One burst leaves 9 particles, spread over the four particle_arrow sprites.
        assertEquals(9, particles(Sprite.particle_arrow_0, Sprite.particle_arrow_1, Sprite.particle_arrow_2,
                Sprite.particle_arrow_3));
    }

    @Test
    public void shootModesFireOneThreeOrFourWithTheirCooldowns() {
        // Mode 0 fires 1 arrow with a cooldown of 15, mode 1 fires 3 with 40, and modes 2 and 3
        // fire 4 with 25. fireRate read straight after the shot holds that cooldown.
        int[] shots = {1, 3, 4, 4};
        int[] cooldowns = {15, 40, 25, 25};
        gamepad.B_UP = true;
        for (int mode = 0; mode < 4; mode++) {
            player.setShootMode(mode);
            set(player, "fireRate", 0);
            player.update();
            List<ArrowProjectile> arrows = all(ArrowProjectile.class);
            assertEquals("mode " + mode, shots[mode], arrows.size());
            assertEquals("mode " + mode, cooldowns[mode], (int) get(player, "fireRate"));
            for (ArrowProjectile a : arrows) {
                // In mode 3 both steps of every arrow are above 1.5 in size, so all four fly
                // diagonally.
                if (mode == 3) assertTrue(Math.abs(step(a, "nx")) > 1.5 && Math.abs(step(a, "ny")) > 1.5);
                // The arrows are removed so the next mode counts only its own.
                a.remove();
            }
        }
    }

    @Test
    public void projectilesBurstAtWallsAndAtOtherProjectiles() {
        // Shot left from x 40 toward the level's left wall, this arrow must burst before x 30
        // within 12 updates.
        ArrowProjectile toWall = new ArrowProjectile(40, 300, Projectile.DIR_LEFT, player);
        level.add(toWall);
        // The orc only serves as the sender of the second fire bolt, so the two bolts have
        // different shooters.
        Orc orc = new Orc(500, 100);
        level.add(orc);
        // Two fire bolts start 30 apart and one pixel apart in y, flying at each other.
        FireProjectile mine = new FireProjectile(300, 200, Projectile.DIR_RIGHT, player);
        FireProjectile theirs = new FireProjectile(330, 201, Projectile.DIR_LEFT, orc);
        level.add(mine);
        level.add(theirs);
        for (int i = 0; i < 12; i++) level.update();
        assertTrue(toWall.isRemoved());
        assertTrue(toWall.getX() < 30);
        assertTrue(mine.isRemoved());
        assertTrue(theirs.isRemoved());
        // The one that runs into the other bursts, and takes the other with it.
        assertEquals(9, particles(Sprite.particle_fire_0, Sprite.particle_fire_1, Sprite.particle_fire_2,
                Sprite.particle_fire_3));
        // These 9 arrow particles come from the arrow that hit the wall.
        assertEquals(9, particles(Sprite.particle_arrow_0, Sprite.particle_arrow_1, Sprite.particle_arrow_2,
                Sprite.particle_arrow_3));
    }

    @Test
    public void wavesBringEveryKindOfMobAtSpawnersAndGrowWithTime() {
        set(level, "timeSpawn", 0);
        // With timeSpawn at 0, the next update brings a wave of one mob at a spawn point.
        level.update();
        List<Mob> mobs = mobs();
        assertEquals(1, mobs.size());
        assertTrue(atSpawner(mobs.get(0)));
        int next = get(level, "timeSpawn");
        // The next wave is then set between 88 and 447 updates away.
        assertTrue("next wave in " + next, next >= 88 && next <= 447);

        // After 6000 updates each wave brings two.
        set(level, "time", 5999);
        set(level, "timeSpawn", 1);
        // time 5999 plus one update crosses 6000 as the wave comes due, so two mobs join the one
        // already there, giving 3.
        level.update();
        assertEquals(3, level.getMobAmount());

        Set<Class<?>> kinds = new HashSet<Class<?>>();
        // Clears the mobs and forces a wave each time, for up to 1000 tries or until four
        // different classes have been seen.
        for (int i = 0; i < 1000 && kinds.size() < 4; i++) {
            for (Mob m : mobs()) m.remove();
            level.remove();
            set(level, "timeSpawn", 0);
            level.spawn();
            for (Mob m : mobs()) {
                assertTrue(atSpawner(m));
                kinds.add(m.getClass());
            }
        }
        // Four kinds are seen, with Imp, Orc and Goblin among them; the fourth can be any other
        // Mob class.
        assertEquals(4, kinds.size());
        assertTrue(kinds.contains(Imp.class) && kinds.contains(Orc.class) && kinds.contains(Goblin.class));
    }

    /**
     * True when the mob is within 2 pixels on each axis of one of the 13 spawner points.
     */
    private static boolean atSpawner(Mob m) {
        int[][] spawners = {{80, 304}, {224, 304}, {80, 416}, {224, 416}, {240, 80}, {112, 160}, {224, 160},
                {80, 48}, {400, 304}, {608, 320}, {512, 416}, {560, 48}, {512, 192}};
        for (int[] s : spawners) {
            if (Math.abs(m.getX() - s[0]) <= 2 && Math.abs(m.getY() - s[1]) <= 2) return true;
        }
        return false;
    }

    @Test
    public void mobsShootAtAPlayerWithin140AndWanderOtherwise() {
        // The player stands at (152, 352). near is 60 to its right, while far is about 200 away,
        // beyond the 140 passed to targetPlayer.
        Skeleton near = new Skeleton(212, 352);
        Skeleton far = new Skeleton(352, 340);
        Orc alone = new Orc(560, 100);
        level.add(near);
        level.add(far);
        level.add(alone);
        near.targetPlayer(140);
        far.targetPlayer(140);
        boolean nearShot = false;
        for (int i = 0; i < 50; i++) {
            level.update();
            for (Projectile p : all(Projectile.class)) {
                // Over 50 updates the near skeleton must shoot at least once, and no projectile
                // may come from the far one.
                nearShot |= p.getSender() == near;
                assertNotEquals(far, p.getSender());
            }
        }
        assertTrue(nearShot);

        // An orc with no target changes position within 600 of its own updates.
        for (int i = 0; i < 600; i++) alone.update();
        assertTrue(alone.getX() != 560 || alone.getY() != 100);
    }

    @Test
    public void aMobTouchingThePlayerKnocksItAwayFor30ThenItIsImmuneFor138Updates() {
        Orc orc = new Orc(140, 352);
        level.add(orc);
        // The orc starts 12 left of the player at x 152. One step right makes them touch, costing
        // 30 hp: 250 down to 220.
        orc.move(1, 0);
        assertEquals(220, player.getHp());
        // A second touch at once does nothing, because the player is now immune.
        orc.move(1, 0);
        assertEquals(220, player.getHp());
        // After 137 player updates the knock-back has carried the player right, and it is still
        // immune, so once put back at 152 a touch does no harm.
        for (int i = 0; i < 137; i++) player.update();
        assertTrue("pushed away from the orc", player.getX() > 152);
        player.setX(152);
        orc.move(1, 0);
        assertEquals(220, player.getHp());
        // The 138th update ends the immunity, and the next touch costs 30 more, down to 190.
        player.update();
        orc.move(1, 0);
        assertEquals(190, player.getHp());
    }

    @Test
    public void hitsHurtAndPushMobsAndADeadMobPaysItsLastHitter() {
        Orc orc = new Orc(200, 352);
        level.add(orc);
        // An arrow shot by the player from 20 left of the orc hits within 12 updates, for 19
        // damage off the orc's 270.
        level.add(new ArrowProjectile(180, 352, Projectile.DIR_RIGHT, player));
        for (int i = 0; i < 12; i++) level.update();
        assertEquals(270 - 19, orc.getHp());
        assertTrue("pushed away", orc.getX() > 205);
        // Being hit starts a yell timer and sets the orc's speech.
        assertTrue((int) get(orc, "timeYell") > 0);
        assertNotNull(get(orc, "speech"));

        // With 1 hp the next hit kills the orc, and the kill pays 300 points to the arrow's
        // sender.
        orc.setHp(1);
        level.add(new ArrowProjectile(orc.getX() - 20, 352, Projectile.DIR_RIGHT, player));
        for (int i = 0; i < 12 && !orc.isRemoved(); i++) level.update();
        assertTrue(orc.isRemoved());
        assertEquals(300, player.getScore());
        assertEquals("score +300", get(player, "speech"));
        // The dead orc leaves 5 LegitParticles, and any item it drops lies exactly where it died.
        assertEquals(5, all(LegitParticle.class).size());
        for (Item drop : all(Item.class)) {
            assertEquals(orc.getX(), drop.getX());
            assertEquals(orc.getY(), drop.getY());
        }
    }

    @Test
    public void anOrcsDropRollsGiveLesserAndMundaneHealingAndEmeralds() {
        Orc orc = new Orc(300, 300);
        level.add(orc);
        // The replacement Random returns these values in order from nextInt, whatever bound is
        // asked, so the drop is fixed.
        final int[] rolls = {2, 16, 14, 18};
        set(orc, "random", new Random() {
            private int next;

            @Override
            public int nextInt(int bound) {
                return rolls[next++];
            }
        });
        // hp 0, then one update, makes the orc die and drop its items.
        orc.setHp(0);
        orc.update();
        List<String> potions = new ArrayList<String>();
        for (Potion p : all(Potion.class)) potions.add(p.getName());
        // With these rolls the drop is a lesser and a mundane healing potion, plus one jewel drawn
        // as item_jewel_3.
        assertEquals(Arrays.asList("Lesser healing potion", "Mundane healing potion"), potions);
        assertEquals(1, all(Jewel.class).size());
        assertSame(Sprite.item_jewel_3, all(Jewel.class).get(0).getSprite());
    }

    @Test
    public void aBoulderStopsAMobWhereItsFeetMeetItAndNotWhereItsHeadPassesBelow() {
        // The boulder at tile (10, 14) covers x 160 to 175 and y 224 to 239.
        player.setX(130);
        // At y 240, one row below the boulder, 60 steps of 1 take the player from 130 to 190
        // unhindered.
        player.setY(240);
        for (int i = 0; i < 60; i++) player.move(1, 0);
        assertEquals(190, player.getX());
        player.setX(130);
        // At y 212, 12 above the boulder's top row, the player stops at 151, short of the
        // boulder's left edge at 160.
        player.setY(212);
        for (int i = 0; i < 60; i++) player.move(1, 0);
        assertEquals(151, player.getX());
    }

    @Test
    public void walkingOverAJewelScoresAndOverAPotionTakesIt() {
        // Both lie on the player's row to its right, 23 and 58 pixels away, so 60 updates holding
        // right walk over both.
        Jewel ruby = new Jewel(175, 352, Jewel.Var.RUBY, level);
        Potion potion = new HealingPotion(210, 352, HealingPotion.Var.LESSER, level);
        gamepad.D_RIGHT = true;
        for (int i = 0; i < 60; i++) player.update();
        assertTrue(ruby.isRemoved());
        // The ruby is worth 100 points, and the potion fills the empty potion slot and leaves the
        // floor.
        assertEquals(100, player.getScore());
        assertSame(potion, player.getPotion());
        assertTrue(potion.isRemoved());
    }

    @Test
    public void aNewPotionSwapsWithTheHeldOneWhichCanBeTakenAgain() {
        Potion first = new HealingPotion(180, 352, HealingPotion.Var.LESSER, level);
        Potion second = new SpeedUpPotion(200, 352, level);
        gamepad.D_RIGHT = true;
        // Both potions lie in the path; after 40 updates the first one is held.
        for (int i = 0; i < 40; i++) player.update();
        // Picked up within 66 updates of the first, the second stays on the floor.
        assertSame(first, player.getPotion());
        assertFalse(second.isRemoved());

        gamepad.D_RIGHT = false;
        // After 66 idle updates pickPotion swaps: the held potion is dropped at the player's x and
        // is an item on the level again.
        for (int i = 0; i < 66; i++) player.update();
        player.pickPotion(second);
        assertSame(second, player.getPotion());
        assertFalse(first.isRemoved());
        assertEquals(player.getX(), first.getX());
        assertTrue(all(Item.class).contains(first));

        // After another 66 updates the dropped potion can be taken back.
        for (int i = 0; i < 66; i++) player.update();
        player.pickPotion(first);
        assertSame(first, player.getPotion());
    }

    @Test
    public void touchingThePotionSlotDrinksTheHeldPotionAndItsEffectPlaysOnce() {
        player.damage(100);
        player.pickPotion(new HealingPotion(0, 0, HealingPotion.Var.LESSER, level));
        // A single-pointer touch at (285, 18) in game pixels, scaled to screen pixels, lands on
        // the potion slot.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN,
                285 * game.SCALE, 18 * game.SCALE, 0));
        game.update();
        assertNull(player.getPotion());
        // The lesser potion heals 100: from 250, damage takes the player to 150, and the potion
        // brings it back to 200.
        assertEquals(200, player.getHp());
        assertNotNull(get(player, "effect"));
        // The effect ends within 40 updates and does not start again in the next 60.
        for (int i = 0; i < 40; i++) game.update();
        assertNull(get(player, "effect"));
        for (int i = 0; i < 60; i++) game.update();
        assertNull(get(player, "effect"));
    }

    @Test
    public void eachPotionDoesItsOwnThing() {
        // From 150 hp, a greater healing potion brings hp back to 250.
        player.damage(100);
        new HealingPotion(0, 0, HealingPotion.Var.GREATER, level).effect(player);
        assertEquals(250, player.getHp());

        // Health up raises the maximum by 30, to 280, and hp with it.
        new HealthUpPotion(0, 0, level).effect(player);
        assertEquals(280, player.getHpMax());
        assertEquals(280, player.getHp());

        new SpeedUpPotion(0, 0, level).effect(player);
        assertEquals(1.4, player.getSpeed(), 1e-9);

        // Fire rate up turns a cooldown of 2 into 1, but applied again at 1 it gives 33.
        player.setFireRate(2);
        new FireRateUpPotion(0, 0, level).effect(player);
        assertEquals(1, player.getFireRate());
        new FireRateUpPotion(0, 0, level).effect(player);
        assertEquals(33, player.getFireRate());

        // Inferno puts 25 fire bolts in the level and leaves the player's own projectile as
        // arrows.
        new InfernoPotion(0, 0, level).effect(player);
        assertEquals(25, all(FireProjectile.class).size());
        assertEquals(Mob.ProjectileUsing.ARROW, player.getProjectile());

        new SwapProjectilePotion(0, 0, level).effect(player);
        assertNotEquals(Mob.ProjectileUsing.ARROW, player.getProjectile());
        set(player, "fireRate", 0);
        // Swap moves the projectile kind away from arrows. With the cooldown cleared and left
        // held, one update adds wizard or fire projectiles.
        gamepad.B_LEFT = true;
        int fire = all(FireProjectile.class).size();
        player.update();
        assertTrue(all(WizardProjectile.class).size() + all(FireProjectile.class).size() > fire);
    }

    @Test
    public void mobsStopAt32AndOnlyTheNewest64BonesAnd24ItemsStay() {
        // 40 forced spawns still leave only 32 mobs.
        for (int i = 0; i < 40; i++) {
            set(level, "timeSpawn", 0);
            level.spawn();
        }
        assertEquals(32, level.getMobAmount());

        List<LegitParticle> bones = new ArrayList<LegitParticle>();
        List<Jewel> jewels = new ArrayList<Jewel>();
        // Puts 70 bone particles and 70 mineral jewels at one point. After level.remove() the
        // first 6 bones and the first 46 jewels are gone, leaving the newest 64 bones and 24
        // jewels.
        for (int i = 0; i < 70; i++) {
            bones.add(new LegitParticle(100, 100, Sprite.particle_bones_0));
            level.add(bones.get(i));
            jewels.add(new Jewel(100, 100, Jewel.Var.MINERAL, level));
        }
        level.remove();
        for (int i = 0; i < 70; i++) {
            assertEquals("bones " + i, i < 6, bones.get(i).isRemoved());
            assertEquals("jewel " + i, i < 46, jewels.get(i).isRemoved());
        }
    }

    @Test
    public void findPathGoesAroundSolidTilesGoalFirstAndGivesNullWhenUnreachable() {
        // These are tile coordinates, and tile (20, 8) between start and goal is solid, so the
        // path must go around it.
        Vector2i start = new Vector2i(19, 8);
        Vector2i goal = new Vector2i(22, 9);
        List<Node> path = level.findPath(start, goal);
        // The list runs goal first, and the start appears only as the parent of the last node.
        assertEquals(goal, path.get(0).getTile());
        assertEquals(start, path.get(path.size() - 1).getParent().getTile());
        for (Node n : path) {
            Vector2i t = n.getTile();
            Vector2i p = n.getParent().getTile();
            assertFalse(level.getTile(t.getX(), t.getY()).solid());
            // Every node is a non-solid tile one step, straight or diagonal, from its parent.
            assertTrue(Math.abs(t.getX() - p.getX()) <= 1 && Math.abs(t.getY() - p.getY()) <= 1);
        }
        assertTrue(level.getTile(20, 8).solid());
        // A solid goal gives null.
        assertNull(level.findPath(start, new Vector2i(20, 8)));
    }
}
