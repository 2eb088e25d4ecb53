/*
 * Draws a menu animation inside the widget rectangle, spinning it at a constant rate and
 * optionally moving it along a PathMover. Instances are built with create and then the chaining
 * setters. Render measures its own frame delta from the wall clock, so rotation and path movement
 * advance only when render runs.
 */
package de.welvelia.gdw2.sotf.menu;

import org.newdawn.slick.Animation;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Vector2f;

public class Animated extends Widget {
	public Animation animation;
	public float rotation;
	public float angle;

	/**
	 * Holds the previous render time; zero means no frame has been drawn yet, so the first delta
	 * is 0.
	 */
	private long lastRenderTime;
	private PathMover follow;

	private Animated() {
	}

	@Override
	public void init(GameContainer container) throws SlickException {
	}

	@Override
	public void render(Graphics g) {
		long currentTime = System.currentTimeMillis();
		if (lastRenderTime == 0) {
			lastRenderTime = currentTime;
		}
		long delta = currentTime - lastRenderTime;
		lastRenderTime = currentTime;

		// Rotation is measured per second; at 90 with 20 ms between frames, the angle grows by
		// 1.8.
		if (rotation != 0) {
			angle += rotation * delta / 1000f;
		}

		float finalAngle = angle;
		if (follow != null) {
			follow.update((int) delta);
			Vector2f pos = follow.getPosition();
			// Centres the rectangle on the path position, rounded to whole pixels.
			rect.setLocation(
					Math.round(pos.x - rect.getWidth() / 2f),
					Math.round(pos.y - rect.getHeight() / 2f));
			finalAngle += follow.getAngle();
		}

		g.pushTransform();
		g.translate(rect.getX(), rect.getY());

		if (finalAngle != 0) {
			// Because of the earlier translate, this pivots about the rectangle's centre.
			g.rotate(rect.getWidth() / 2, rect.getHeight() / 2, finalAngle);
		}
		animation.draw(0, 0, rect.getWidth(), rect.getHeight());

		g.popTransform();
	}

	public Animated position(float x, float y) {
		rect.setLocation(x, y);
		return this;
	}

	public Animated size(float width, float height) {
		rect.setSize(width, height);
		return this;
	}

	public Animated animation(Animation value) {
		animation = value;
		return this;
	}

	public Animated rotation(float value) {
		rotation = value;
		return this;
	}

	public Animated angle(float value) {
		angle = value;
		return this;
	}

	public Animated follow(PathMover value) {
		follow = value;
		return this;
	}

	/**
	 * Copies only the animation and bounds; rotation, angle and follow are not carried over.
	 */
	@Override
	public Animated clone() {
		return Animated.create(animation, rect.getX(), rect.getY(),
				rect.getWidth(), rect.getHeight());
	}

	public static Animated create(Animation animation, float x, float y,
			float width, float height) {
		Animated animated = new Animated();
		animated.animation(animation);
		animated.position(x, y);
		animated.size(width, height);
		return animated;
	}
}
