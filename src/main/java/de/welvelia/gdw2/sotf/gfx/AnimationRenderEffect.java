package de.welvelia.gdw2.sotf.gfx;

import de.welvelia.gdw2.sotf.interfaces.IPlayer;
import de.welvelia.gdw2.sotf.interfaces.gfx.IPlayerRenderEffect;

import java.io.IOException;

import org.newdawn.slick.Animation;
import org.newdawn.slick.Graphics;

/**
 * A render effect that holds an animation.
 */
public class AnimationRenderEffect extends PlayerRenderEffect {

	private Animation animation;

	/**
	 * Instanziates an animation render effect with the given animation.
	 * 
	 * @param name
	 *            The name of this render effect.
	 * @param bit
	 *            The unique bit index of this render effect in the container.
	 * @param animation
	 *            The animation to be used.
	 * @throws IOException
	 *             is thrown if the implementation load some resources
	 *             internally.
	 */
	public AnimationRenderEffect(String name, int bit, Animation animation)
			throws IOException {
		super(name, bit);
		this.animation = animation;
	}

	/**
	 * Copy constructor.
	 */
	private AnimationRenderEffect(AnimationRenderEffect other) {
		super(other.getName(), other.getBit());
		// The copy keeps a reference to the same Animation object, so the original and all its
		// clones share one animation and its frame state.
		this.animation = other.animation;
	}

	@Override
	public IPlayerRenderEffect clone() {
		return new AnimationRenderEffect(this);
	}

	/**
	 * This effect only carries the animation; update() and render() do nothing, and the animation
	 * is reached through getAnimation().
	 */
	@Override
	public void update(int elapsedTime) {
		// nothing to update here
	}

	@Override
	public void render(Graphics g, IPlayer player) {
		// nothing to render here
	}

	public Animation getAnimation() {
		return animation;
	}

}
