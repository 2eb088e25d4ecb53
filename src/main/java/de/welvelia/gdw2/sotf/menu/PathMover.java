package de.welvelia.gdw2.sotf.menu;

import java.util.List;

import org.newdawn.slick.geom.Vector2f;

/**
 * Moves a point along a list of points at a fixed speed and stops at the last one.
 */
public class PathMover {
	private final List<Vector2f> points;
	/** Pixels per second. */
	private final float speed;
	private final Vector2f position;
	/** Index of the point moved towards. */
	private int target = 1;
	private float angle;

	public PathMover(List<Vector2f> points, float speed) {
		this.points = points;
		this.speed = speed;
		position = points.get(0).copy();
		if (points.size() > 1) {
			angle = (float) points.get(1).copy().sub(position).getTheta();
		}
	}

	public void update(int delta) {
		float distance = speed * delta / 1000f;
		while (distance > 0 && target < points.size()) {
			Vector2f step = points.get(target).copy().sub(position);
			float length = step.length();
			if (length > 0) {
				angle = (float) step.getTheta();
			}
			if (length <= distance) {
				position.set(points.get(target));
				distance -= length;
				target++;
			} else {
				position.add(step.scale(distance / length));
				distance = 0;
			}
		}
	}

	public Vector2f getPosition() {
		return position;
	}

	/**
	 * Direction of travel in degrees, clockwise from the x axis as Slick rotates.
	 */
	public float getAngle() {
		return angle;
	}
}
