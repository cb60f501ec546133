/*
 * Holds one tile map and every live entity on it, and drives them each tick. The constructor turns
 * an asset image into the tile grid, one pixel per tile, and sets up fixed mob spawners. Each
 * update() grows the wave size, runs spawn(), sorts and updates both entity lists, then calls
 * remove() to trim and purge them. render() draws the visible tiles, then the low list, then the
 * mid list. Entities use the collision, neighbour and path queries, which scan the mid list or the
 * tile grid.
 */
package com.velravel.game2d.level;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velravel.game2d.entity.Entity;
import com.velravel.game2d.entity.item.Item;
import com.velravel.game2d.entity.mob.Mob;
import com.velravel.game2d.entity.mob.Player;
import com.velravel.game2d.entity.particle.LegitParticle;
import com.velravel.game2d.entity.particle.Particle;
import com.velravel.game2d.entity.projectile.Projectile;
import com.velravel.game2d.entity.spawner.MobSpawner;
import com.velravel.game2d.graphics.Screen;
import com.velravel.game2d.level.tile.Tile;
import com.velravel.game2d.os.MainActivity;
import com.velravel.game2d.util.Vector2i;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class Level {
	
	/**
	 * Caps enforced by remove(): once a tracked list passes its cap, the oldest entries are
	 * removed first. MOB_MAX_AMOUNT is checked by spawn() against getMobAmount().
	 */
	public final int L_PARTICLE_MAX_AMOUNT = 64;
	public final int ITEMS_MAX_AMOUNT = 24;
	public final int MOB_MAX_AMOUNT = 32;
	
	/**
	 * update() compares spawnAmount with this before incrementing, so spawnAmount can reach 8 (7
	 * passes the check, then becomes 8).
	 */
	public final int MAX_SPAWN_AMOUNT = 7;
	private final Random random = new Random();
	
	/**
	 * Mobs, projectiles, items and other entities live here; particles go to entitiesLow, which
	 * render() draws first so they appear underneath.
	 */
	private List<Entity> entitiesMid = new ArrayList<Entity>();
	private List<Entity> entitiesLow = new ArrayList<Entity>();
	private List<MobSpawner> mobSpawners = new ArrayList<MobSpawner>();
	/**
	 * legitParticles and items also hold entities that are in the draw lists; they only record
	 * arrival order for the caps in remove().
	 */
	private List<LegitParticle> legitParticles = new ArrayList<LegitParticle>();
	private List<Item> items = new ArrayList<Item>();
	
	/**
	 * Orders entities by ascending y, so entities further down the map are updated and drawn later
	 * and paint over those above them.
	 */
	private Comparator<Entity> entitySorter = new Comparator<Entity>() {
		@Override
		public int compare(Entity e1, Entity e2) {
			if(e1.getY() == e2.getY()) return 0;
			return (e1.getY() > e2.getY()) ? 1 : -1;
		}
	};
	
	/**
	 * Orders nodes by ascending fCost, so findPath takes its next node from index 0 of the sorted
	 * open list.
	 */
	private Comparator<Node> nodeSorter = new Comparator<Node>() {
		@Override
		public int compare(Node n0, Node n1) {
			if(n1.fCost() < n0.fCost()) return 1;
			if(n1.fCost() > n0.fCost()) return -1;
			return 0;
		}
	};
	
	private int width, height;
	/**
	 * One ARGB pixel value per tile, row-major: tile (x, y) is at x + y * width.
	 */
	private int[] tiles;
	public int renderFilter;
	
	/**
	 * time counts update() calls; timeSpawn counts down ticks to the next wave; spawnAmount is how
	 * many spawners fire per wave.
	 */
	private int time;
	private int timeSpawn;
	private int spawnAmount;
	
	public Level(String fileName) {
		AssetManager assetManager = MainActivity.ma.getAssets();
		InputStream inputStream = null;
		// If open fails, inputStream stays null and the decode and close below run with it.
		try {
			inputStream = assetManager.open(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		Bitmap image = BitmapFactory.decodeStream(inputStream);
		try {
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		width = image.getWidth();
		height = image.getHeight();
		tiles = new int[width * height];
		renderFilter = 0;
		// Copies the whole bitmap into tiles with stride width; the bitmap is then recycled, since
		// only the array is used afterwards.
		image.getPixels(tiles, 0, width, 0, 0, width, height);
		image.recycle();
		
		time = 0;
		timeSpawn = 0;
		spawnAmount = 1;
		
		// The spawners are handed this level so they can add what they spawn; spawn() picks among
		// them by list index.
		mobSpawners.add(new MobSpawner(80, 304, this, true));
		mobSpawners.add(new MobSpawner(224, 304, this, true));
		mobSpawners.add(new MobSpawner(80, 416, this, true));
		mobSpawners.add(new MobSpawner(224, 416, this, true));
		mobSpawners.add(new MobSpawner(240, 80, this, true));
		mobSpawners.add(new MobSpawner(112, 160, this, true));
		mobSpawners.add(new MobSpawner(224, 160, this, true));
		mobSpawners.add(new MobSpawner(80, 48, this, true));
		
		mobSpawners.add(new MobSpawner(400, 304, this, true));
		mobSpawners.add(new MobSpawner(608, 320, this, true));
		mobSpawners.add(new MobSpawner(512, 416, this, true));
		mobSpawners.add(new MobSpawner(560, 48, this, true));
		mobSpawners.add(new MobSpawner(512, 192, this, true));
	}
	
	public void render(int xScroll, int yScroll, Screen screen) {
		screen.setOffset(xScroll, yScroll);
		
		// Shifting by 4 converts pixels to 16-pixel tiles. The extra 16 covers one more tile for a
		// partly visible edge. With xScroll 20 and a 320-wide screen, x0 = 1 and x1 = 356 >> 4 =
		// 22, so tiles 1 to 21 are drawn.
		int x0 = xScroll >> 4;
		int x1 = (xScroll + screen.getWidth() + 16) >> 4;
		int y0 = yScroll >> 4;
		int y1 = (yScroll + screen.getHeight() + 16) >> 4;
		
		for(int y = y0; y < y1; y++) {
			for(int x = x0; x < x1; x++) {
				getTile(x, y).render(x, y, screen, renderFilter);
			}
		}
		
		//LOW/BOTTOM LAYER RENDER
		for(int i = 0; i < entitiesLow.size(); i++) {
			entitiesLow.get(i).render(screen);
		}
		
		//MID/TOP LAYER RENDER
		for(int i = 0; i < entitiesMid.size(); i++) {
			entitiesMid.get(i).render(screen);
		}
	}
	
	public void update() {
		// Every 6000 ticks the wave grows by one spawner.
		time++;
		if(time%6000 == 0) {
			if(spawnAmount <= MAX_SPAWN_AMOUNT) {
				spawnAmount++;
			}
		}
		// Sorting before the update loops keeps the list order that render() later draws in.
		spawn();
		Collections.sort(entitiesLow, entitySorter);
		Collections.sort(entitiesMid, entitySorter);
		for(int i = 0; i < entitiesLow.size(); i++) {
			entitiesLow.get(i).update();
		}
		for(int i = 0; i < entitiesMid.size(); i++) {
			entitiesMid.get(i).update();
		}
		// Runs after every entity has updated, so entities flagged during this tick leave both
		// lists before the next render.
		remove();
	}
	
	public void spawn() {
		// Each call is one tick. When the countdown hits zero, the next wave is set 88 to 447
		// ticks away.
		timeSpawn--;
		if(timeSpawn <= 0) {
			timeSpawn = random.nextInt(360) + 88;
			List<Integer> occupied = new ArrayList<Integer>();
			for(int i = 0; i < spawnAmount; i++) {
				// The mob count is rechecked before each spawner fires, so a wave stops adding
				// spawns once mobs reach MOB_MAX_AMOUNT.
				if(getMobAmount() < MOB_MAX_AMOUNT) {
					int iRand = 0;
					boolean success = false; 
					// Pick a spawner that has not been used in this wave yet
					while(success == false) {
						// Redraws until the index is not in occupied, so no spawner fires twice in
						// the same wave.
						iRand = random.nextInt(mobSpawners.size());
						success = true;
						for(int j = 0; j < occupied.size(); j++) {
							if(iRand == occupied.get(j)) {
								success = false;
							}
						}
					}
					mobSpawners.get(iRand).spawn();
					occupied.add(iRand);
				}
			}
		}
	}
	
	public void remove() {
		// Index 0 is the oldest entry. The oldest are removed until the size equals the cap, e.g.
		// 70 particles with cap 64 removes the first 6. Calling remove() on each flags it, so the
		// sweep below also drops it from the draw lists.
		if(legitParticles.size() > L_PARTICLE_MAX_AMOUNT) {
			int excess = legitParticles.size() - L_PARTICLE_MAX_AMOUNT;
			for(int i = 0; i < excess; i++) {
				legitParticles.get(0).remove();
				legitParticles.remove(0);
			}
		}
		if(items.size() > ITEMS_MAX_AMOUNT) {
			int excess = items.size() - ITEMS_MAX_AMOUNT;
			for(int i = 0; i < excess; i++) {
				items.get(0).remove();
				items.remove(0);
			}
		}
		for(int i = 0; i < entitiesLow.size(); i++) {
			if(entitiesLow.get(i).isRemoved()) {
				// i-- compensates for the shift after removal so the element that moved into slot
				// i is still checked.
				entitiesLow.remove(i--);
			}
		}
		for(int i = 0; i < entitiesMid.size(); i++) {
			if(entitiesMid.get(i).isRemoved()) {
				entitiesMid.remove(i--);
			}
		}
	}
	
	public void add(Entity e) {
		// init runs before the entity joins any list, giving it this level before its first update
		// or render.
		e.init(this);
		if(e instanceof Mob) {
			entitiesMid.add(e);
		} else if(e instanceof Projectile) {
			entitiesMid.add(e);
		} else if(e instanceof Particle) {
			entitiesLow.add(e);
			// LegitParticles are also tracked so remove() can cap them; other particles are not
			// capped.
			if(e instanceof LegitParticle) {
				legitParticles.add((LegitParticle)e);
			}
		} else if(e instanceof Item) {
			entitiesMid.add(e);
			items.add((Item)e);
		} else {
			entitiesMid.add(e);
		}
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
	
	/**
	 * A* search over tile coordinates. It returns the nodes from goal back toward start, excluding
	 * the start node, so an equal start and goal gives an empty list. It returns null when every
	 * reachable tile is exhausted.
	 */
	public List<Node> findPath(Vector2i start, Vector2i goal) {
		List<Node> openList = new ArrayList<Node>();
		List<Node> closedList = new ArrayList<Node>();
		Node current = new Node(start, null, 0, getDistance(start, goal));
		openList.add(current);
		
		while(openList.size() > 0) {
			// The open list is re-sorted each pass, so index 0 always holds the lowest fCost node.
			Collections.sort(openList, nodeSorter);
			current = openList.get(0);
			if(current.getTile().equals(goal)) {
				List<Node> path = new ArrayList<Node>();
				// Walks parent links back; the start node has a null parent and is left out.
				while(current.getParent() != null) {
					path.add(current);
					current = current.getParent();
				}
				openList.clear();
				closedList.clear();
				return path;
			}
			openList.remove(current);
			closedList.add(current);
			
			// i runs over a 3x3 block: xi = i%3 - 1 and yi = i/3 - 1, e.g. i = 0 is (-1,-1) and i
			// = 5 is (1,0). i = 4 is the current tile itself.
			for(int i = 0; i < 9; i++) {
				if(i == 4) continue;
				int x = current.getTile().getX();
				int y = current.getTile().getY();
				
				int xi = (i%3) - 1;
				int yi = (i/3) - 1;
				
				Tile at = getTile(x + xi, y + yi);
				if(at == null) continue;
				if(at.solid()) continue;
				Vector2i a = new Vector2i(x + xi, y + yi);
				// Orthogonal steps are exactly 1 apart and cost 1. Diagonal steps are about 1.414
				// apart but cost only 0.95, so diagonal moves are favoured.
				double gCost = current.gCost() + ((getDistance(current.getTile(), a) == 1) ? 1 : 0.95);
				double hCost = getDistance(a, goal);
				Node node = new Node(a, current, gCost, hCost);
				
				Node known = vecInList(closedList, a);
				// A closed tile is only revisited when this route reaches it more cheaply.
				if(known != null && gCost >= known.gCost()) continue;
				
				known = vecInList(openList, a);
				// The new node is added beside any costlier open entry for the same tile, not in
				// place of it. The sort then picks the cheaper one first.
				if(known == null || gCost < known.gCost()) openList.add(node);
			}
		}
		openList.clear();
		return null;
	}
	
	/**
	 * Linear scan that returns the first node whose tile equals vector, or null.
	 */
	private Node vecInList(List<Node> list, Vector2i vector) {
		for(Iterator<Node> iter = list.iterator();iter.hasNext();) {
			Node node = iter.next();
			if(node.getTile().equals(vector)) {
				return node;
			}
		}
		return null;
	}
	
	/**
	 * Euclidean distance in tiles, used both as step length and as the heuristic.
	 */
	private double getDistance(Vector2i tile, Vector2i goal) {
		double dx = tile.getX() - goal.getX();
		double dy = tile.getY() - goal.getY();
		return Math.sqrt(dx * dx + dy * dy);
	}
	
	/**
	 * Tests four corners of a box, shifted by the offsets, and converts them to tiles. c = 0 is
	 * (x, y), 1 is (x - size, y), 2 is (x, y - size), 3 is (x - size, y - size). With x = 40, y =
	 * 40, size 8 and offsets 0, the tiles are (2,2), (1,2), (2,1) and (1,1). Any solid tile gives
	 * true.
	 */
	public boolean tileCollision(int x, int y, int size, int xOffset, int yOffset) {
		boolean solid = false;
		for(int c = 0; c < 4; c++) {
			int xt = (x - c % 2 * size + xOffset) >> 4;
			int yt = (y - c / 2 * size + yOffset ) >> 4;
			if(getTile(xt,yt).solid()) solid = true;
		}
		return solid;
	}
	
	/**
	 * Point test against each mob's sprite, centered on its position and shrunk by 4 on each side,
	 * 6 at the top and 9 at the bottom. A 16x16 sprite at (100,100) hits x 96 to 104 and y 98 to
	 * 99. The first match in list order is returned.
	 */
	public Mob mobCollision(int x, int y, Entity sender) {
		for(int i = 0; i < entitiesMid.size(); i++) {
			if(entitiesMid.get(i).equals(sender)) continue;
			if(entitiesMid.get(i) instanceof Mob) {
				Mob m = (Mob)entitiesMid.get(i);
				int mWidth = m.getSprite().getWidth();
				int mHeight = m.getSprite().getHeight();
				int xt = m.getX() - mWidth / 2;
				int yt = m.getY() - mHeight / 2;
				
				if(x >= xt + 4 && x <= xt + mWidth - 4 && y >= yt + 6 && y <= yt + mHeight - 9) {
					return m;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Same point test as mobCollision, but the box spans the full sprite width, with 1 pixel off
	 * the top and 4 off the bottom.
	 */
	public Item itemCollision(int x, int y, Entity sender) {
		for(int i = 0; i < entitiesMid.size(); i++) {
			if(entitiesMid.get(i).equals(sender)) continue;
			if(entitiesMid.get(i) instanceof Item) {
				Item item = (Item)entitiesMid.get(i);
				int mWidth = item.getSprite().getWidth();
				int mHeight = item.getSprite().getHeight();
				int xt = item.getX() - mWidth / 2;
				int yt = item.getY() - mHeight / 2;
				
				if(x >= xt && x <= xt + mWidth && y >= yt + 1 && y <= yt + mHeight - 4) {
					return item;
				}
			}
		}
		
		return null;
	}
	
	public Projectile projectileCollision(int x, int y, Entity sender) {
		for(int i = 0; i < entitiesMid.size(); i++) {
			if(entitiesMid.get(i).equals(sender)) continue;
			if(entitiesMid.get(i) instanceof Projectile) {
				// Skips projectiles whose sender is the caller, so a shooter's own projectiles are
				// never reported.
				if(((Projectile)entitiesMid.get(i)).getSender() == sender) continue;
			} else continue;
			Projectile p = (Projectile)entitiesMid.get(i);
			int mWidth = p.getSprite().getWidth();
			int mHeight = p.getSprite().getHeight();
			int xt = p.getX() - mWidth / 2;
			int yt = p.getY() - mHeight / 2;
			
			if(x >= xt + 4 && x <= xt + mWidth - 4 && y >= yt + 6 && y <= yt + mHeight - 9) {
				return p;
			}
		}
		
		return null;
	}
	
	/**
	 * Collects every Mob in the mid list other than e whose center lies within radius, inclusive,
	 * of e's center.
	 */
	public List<Mob> getMobs(Entity e, int radius) {
		List<Mob> result = new ArrayList<Mob>();
		
		int ex = e.getX();
		int ey = e.getY();
		
		for(int i = 0; i < entitiesMid.size(); i++) {
			Entity entity = entitiesMid.get(i);
			if(entity instanceof Mob) {
				if(entity.equals(e)) continue;
				int x = entity.getX();
				int y = entity.getY();
				
				int dx = Math.abs(x - ex);
				int dy = Math.abs(y - ey);
				double distance = Math.sqrt((dx*dx) + (dy*dy));
				
				if(distance <= radius) {
					result.add((Mob)entity);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Keeps overwriting result, so when several Players are in range the last one in list order is
	 * returned. It returns null when none is in range.
	 */
	public Player getPlayer(Entity e, int radius) {
		Player result = null;
		
		int ex = e.getX();
		int ey = e.getY();
		
		for(int i = 0; i < entitiesMid.size(); i++) {
			Entity entity = entitiesMid.get(i);
			if(entity instanceof Player) {
				if(entity.equals(e)) continue;
				int x = entity.getX();
				int y = entity.getY();
				
				int dx = Math.abs(x - ex);
				int dy = Math.abs(y - ey);
				double distance = Math.sqrt((dx*dx) + (dy*dy));
				
				if(distance <= radius) {
					result = (Player)entity;
				}
			}
		}
		
		return result;
	}
	
	public Tile getTile(int x, int y) {
		// Coordinates off the map yield void_dbg, so render and collision can read past the edges
		// without bounds checks.
		if(x < 0 || y < 0 || x >= width || y >= height) return Tile.void_dbg;
		// Each tile is chosen by exact pixel value; any value not listed falls through to
		// void_dbg.
		if(tiles[x + y * width] == -16711936) return Tile.floor;
		if(tiles[x + y * width] == -16776961) return Tile.boulder_1;
		if(tiles[x + y * width] == -16777089) return Tile.boulder_2;
		if(tiles[x + y * width] == -57600) return Tile.wall_b_top;
		if(tiles[x + y * width] == -53504) return Tile.wall_b_down;
		if(tiles[x + y * width] == -49408) return Tile.wall_b_left;
		if(tiles[x + y * width] == -45312) return Tile.wall_b_right;
		if(tiles[x + y * width] == -36608) return Tile.wall_b_top_crack;
		if(tiles[x + y * width] == -36352) return Tile.wall_b_down_crack;
		if(tiles[x + y * width] == -36096) return Tile.wall_b_left_crack;
		if(tiles[x + y * width] == -35840) return Tile.wall_b_right_crack;
		if(tiles[x + y * width] == -3840) return Tile.wall_b_top_gap;
		if(tiles[x + y * width] == -3584) return Tile.wall_b_down_gap;
		if(tiles[x + y * width] == -3328) return Tile.wall_b_left_gap;
		if(tiles[x + y * width] == -3072) return Tile.wall_b_right_gap;
		if(tiles[x + y * width] == -8446208) return Tile.wall_t_top;
		if(tiles[x + y * width] == -8442112) return Tile.wall_t_down;
		if(tiles[x + y * width] == -8438016) return Tile.wall_t_left;
		if(tiles[x + y * width] == -8433920) return Tile.wall_t_right;
		if(tiles[x + y * width] == -8425216) return Tile.wall_t_top_crack;
		if(tiles[x + y * width] == -8424960) return Tile.wall_t_down_crack;
		if(tiles[x + y * width] == -8424704) return Tile.wall_t_left_crack;
		if(tiles[x + y * width] == -8424448) return Tile.wall_t_right_crack;
		if(tiles[x + y * width] == -8392448) return Tile.wall_t_top_gap;
		if(tiles[x + y * width] == -8392192) return Tile.wall_t_down_gap;
		if(tiles[x + y * width] == -8391936) return Tile.wall_t_left_gap;
		if(tiles[x + y * width] == -8391680) return Tile.wall_t_right_gap;
		if(tiles[x + y * width] == -65295) return Tile.wall_b_cin_top_left;
		if(tiles[x + y * width] == -65294) return Tile.wall_b_cin_top_right;
		if(tiles[x + y * width] == -65293) return Tile.wall_b_cin_down_left;
		if(tiles[x + y * width] == -65292) return Tile.wall_b_cin_down_right;
		if(tiles[x + y * width] == -65423) return Tile.wall_t_cin_top_left;
		if(tiles[x + y * width] == -65422) return Tile.wall_t_cin_top_right;
		if(tiles[x + y * width] == -65421) return Tile.wall_t_cin_down_left;
		if(tiles[x + y * width] == -65420) return Tile.wall_t_cin_down_right;
		if(tiles[x + y * width] == -65519) return Tile.wall_t_cin_merge_top_left;
		if(tiles[x + y * width] == -65518) return Tile.wall_t_cin_merge_top_right;
		if(tiles[x + y * width] == -65503) return Tile.wall_t_cin_merge_down_left;
		if(tiles[x + y * width] == -65502) return Tile.wall_t_cin_merge_down_right;
		if(tiles[x + y * width] == -65487) return Tile.wall_t_cin_merge_left_top;
		if(tiles[x + y * width] == -65486) return Tile.wall_t_cin_merge_left_down;
		if(tiles[x + y * width] == -65471) return Tile.wall_t_cin_merge_right_top;
		if(tiles[x + y * width] == -65470) return Tile.wall_t_cin_merge_right_down;
		if(tiles[x + y * width] == -8454113) return Tile.wall_b_cout_top_left;
		if(tiles[x + y * width] == -8454097) return Tile.wall_b_cout_top_right;
		if(tiles[x + y * width] == -8454081) return Tile.wall_b_cout_down_left;
		if(tiles[x + y * width] == -8454065) return Tile.wall_b_cout_down_right;
		if(tiles[x + y * width] == -8453889) return Tile.wall_t_cout;
		if(tiles[x + y * width] == -8446081) return Tile.ceil_top_left;
		if(tiles[x + y * width] == -8441985) return Tile.ceil_top;
		if(tiles[x + y * width] == -8437889) return Tile.ceil_top_right;
		if(tiles[x + y * width] == -8433793) return Tile.ceil_left;
		if(tiles[x + y * width] == -8429697) return Tile.ceil;
		if(tiles[x + y * width] == -8425601) return Tile.ceil_right;
		if(tiles[x + y * width] == -8421505) return Tile.ceil_down_left;
		if(tiles[x + y * width] == -8417409) return Tile.ceil_down;
		if(tiles[x + y * width] == -8413313) return Tile.ceil_down_right;
		return Tile.void_dbg;
	}
	
	/**
	 * Counts Mobs in the mid list that are not Players. It rescans the whole list on each call,
	 * and spawn() calls it once per spawner attempt.
	 */
	public int getMobAmount() {
		int result = 0;
		for(int i = 0; i < entitiesMid.size(); i++) {
			if(entitiesMid.get(i) instanceof Mob && !(entitiesMid.get(i) instanceof Player)) {
				result++;
			}
		}
		return result;
	}
	
}
