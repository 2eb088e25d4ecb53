package de.welvelia.gdw2.sotf.gfx;

import de.welvelia.gdw2.sotf.interfaces.IPlayer;
import de.welvelia.gdw2.sotf.interfaces.gfx.IPlayerRenderEffect;

import java.io.IOException;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.particles.ParticleEmitter;
import org.newdawn.slick.particles.ParticleIO;
import org.newdawn.slick.particles.ParticleSystem;

/**
 * A render effect that displays a particle system at the position of the player.
 */
public class ParticleRenderEffect extends PlayerRenderEffect {

	/** The particle system used. */
	private ParticleSystem ps;

	/** The last position. */
	private Vector2f lastPos = null;

	/** Specifies wether the particles should move freely around the player or not. */
	private boolean freeParticles;

	/** cooldown time after deactivation in milliseconds. */
	private int cooldown;

	/** Specifies wether the cooldown is currently running or not. */
	boolean cooldownRunning;
	

	/**
	 * Creates a new instance of a particle render effect.
	 * 
	 * @param name The name of this render effect.
	 * @param bit The unique bit index of this render effect in the container.
	 * @param particleSystemRes
	 *            The resource of the particle system used.
	 * @param freeParticles
	 *            Specifies wether the particles should move freely around the
	 *            player or not.
	 * 
	 * @throws IOException
	 *             If the implementation couldn't load some resources internally.
	 */
	public ParticleRenderEffect(String name, int bit, String particleSystemRes, boolean freeParticles)
			throws IOException {
		super(name, bit);
		ps = ParticleIO.loadConfiguredSystem(particleSystemRes);
		this.freeParticles = freeParticles;
		cooldown = 2000;
		cooldownRunning = false;
	}
	
	/**
	 * Copy constructor.
	 */
	private ParticleRenderEffect(ParticleRenderEffect other) {
		super(other.getName(), other.getBit());
		try
		{
			// Each clone gets its own duplicate of the particle system, so particles and emitter
			// states are not shared with the source effect.
			ps = other.ps.duplicate();
		}
		catch (SlickException e)
		{
			// Should never happen...
		}
		freeParticles = other.freeParticles;
		// A clone always starts with a full 2000 ms cooldown that is not running, whatever state
		// the source effect was in.
		cooldown = 2000;
		cooldownRunning = false;
	}

	@Override
	public IPlayerRenderEffect clone() {
		return new ParticleRenderEffect(this);
	}
	
	@Override
	public void update(int elapsedTime) {
		if (ps != null) {
			// update particle system
			if (cooldown > 0) {
				// The cooldown stays at 2000 while active and only drops after deactivation, so
				// particles keep updating until the countdown reaches zero and then freeze.
				ps.update(elapsedTime);
			}
			// count down cooldown
			if (cooldownRunning) {
				// With 16 ms frames, for example, the 2000 ms cooldown lasts 125 updates.
				cooldown -= elapsedTime;
				if (cooldown <= 0) {
					cooldownRunning = false;
				}
			}
		}
	}

	@Override
	public void render(Graphics g, IPlayer player) {
		if (player == null) {
			throw new NullPointerException("player");
		}		

		// Rendering continues during the cooldown, so particles already emitted stay visible while
		// the emitters are disabled.
		if ((isActive() || cooldownRunning)) {
			// lastPos becomes previous minus current position, the negated player movement. A move
			// from (100,50) to (110,50) shifts every particle by (-10,0), against the system
			// position that follows the player.
			if (freeParticles && lastPos != null) {
				// offset particles by the player's movement
				lastPos.sub(player.getPosition());

				for (int i = 0; i < ps.getEmitterCount(); i++) {
					ParticleEmitter emitter = ps.getEmitter(i);
					ps.moveAll(emitter, lastPos.x, lastPos.y);
				}
			}

			// set particle system position to the player position
			ps.setPosition(player.getPosition().getX(), player.getPosition().getY());
			ps.render();

			// The position is stored after rendering, so the next frame measures movement from
			// this frame. The vector is created once and then reused.
			if (freeParticles) {
				if (lastPos == null) {
					lastPos = new Vector2f(player.getPosition());
				} else {
					lastPos.set(player.getPosition());
				}
			}
		}
	}
	
	@Override
	public void activate() {
		// The guard keeps a repeated activate() from resetting the cooldown or re-enabling
		// emitters. isActive() is read before super.activate() flips the flag.
		if (!isActive()) {
			cooldownRunning = false;
			cooldown = 2000;
			for (int i = 0; i < ps.getEmitterCount(); i++) {
				ParticleEmitter emitter = ps.getEmitter(i);
				emitter.setEnabled(true);
			}
		}
		super.activate();
	}
	
	@Override
	public void deactivate() {
		// Only a change from active to inactive starts the cooldown. A repeated deactivate() does
		// not restart it.
		if (isActive()) {
			cooldownRunning = true;
			cooldown = 2000;
			for (int i = 0; i < ps.getEmitterCount(); i++) {
				ParticleEmitter emitter = ps.getEmitter(i);
				emitter.setEnabled(false);
			}
		}
		super.deactivate();
	}

}
