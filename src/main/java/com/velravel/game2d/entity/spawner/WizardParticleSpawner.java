/*
 * Emits a burst of amount particles with the given life at its position, each using one of four
 * wizard sprites chosen at random, and runs spawn() once from its constructor.
 */
package com.velravel.game2d.entity.spawner;

import com.velravel.game2d.entity.particle.Particle;
import com.velravel.game2d.graphics.Screen;
import com.velravel.game2d.graphics.Sprite;
import com.velravel.game2d.level.Level;

public class WizardParticleSpawner extends Spawner {
	private int life;

	public WizardParticleSpawner(int x, int y, Level level, int life, int amount, boolean legit) {
		super(x, y, level, amount, legit);
		
		// life is assigned before spawn() because the inherited constructor has already run and
		// spawn() reads it for every Particle.
		this.life = life;
		spawn();
	}

	@Override
	public void render(Screen screen) {	}

	@Override
	public void update() { }
	
	@Override
	public void spawn() {
		for(int i = 0 ; i < amount ; i++) {
			int seed = random.nextInt(4);
			Sprite sprite = Sprite.transparent_32;
			
			if(seed == 0)
				sprite = Sprite.particle_wizard_0;
			else if(seed == 1)
				sprite = Sprite.particle_wizard_1;
			else if(seed == 2)
				sprite = Sprite.particle_wizard_2;
			else if(seed == 3)
				sprite = Sprite.particle_wizard_3;
			
			level.add(new Particle((int)x, (int)y, life, sprite));
		}
		
		if(!legit)
			remove();
	}
}
