/*
 * Places one random mob at its position on each spawn() call, plus a fire burst; its constructor
 * does not call spawn(), so the caller decides when it fires.
 */
package com.velravel.game2d.entity.spawner;

import com.velravel.game2d.entity.mob.Goblin;
import com.velravel.game2d.entity.mob.Imp;
import com.velravel.game2d.entity.mob.Mob;
import com.velravel.game2d.entity.mob.Orc;
import com.velravel.game2d.entity.mob.Skeleton;
import com.velravel.game2d.graphics.Screen;
import com.velravel.game2d.level.Level;

public class MobSpawner extends Spawner {

	public MobSpawner(int x, int y, Level level, boolean legit) {
		super(x, y, level, 1, legit);
	}

	@Override
	public void render(Screen screen) { }

	@Override
	public void update() { }

	@Override
	public void spawn() {
		// nextInt(15) gives 0 to 14, so the odds are Imp 4 in 15, Orc 5 in 15, Goblin 2 in 15 and
		// Skeleton 4 in 15.
		int seed = random.nextInt(15);
		Mob m = null;
		
		if(seed >= 0 && seed <= 3)
			m = new Imp((int)x, (int)y);
		else if(seed >= 4 && seed <= 8)
			m = new Orc((int)x, (int)y);
		else if(seed >= 9 && seed <= 10)
			m = new Goblin((int)x, (int)y);
		else
			m = new Skeleton((int)x, (int)y);
			
		level.add(m);
		new FireParticleSpawner((int)x, (int)y, level, 44, 12, false);
		
		if(!legit)
			remove();
	}
}
