/*
 * Stores one teleporter's corner position, height and destination key, which the collision handler
 * uses to test overlap and find the target teleporter to move players to.
 */
package de.welvelia.gdw2.sotf.handler;

import org.newdawn.slick.geom.Vector2f;

public class TeleportTile {
	private Vector2f position;
	private float height;
	/**
	 * Map key of the target teleporter; when negative, players are placed left of the target
	 * instead of right.
	 */
	private int destination;
	
	public TeleportTile(Vector2f position, float height, int destination) {
		this.position = position;
		this.height = height;
		this.destination = destination;
	}
	
	public Vector2f getPosition() {
		return position;
	}
	
	public float getHeight() {
		return height;
	}
	
	public float x() {
		return position.x;
	}
	
	public float y() {
		return position.y;
	}
	
	public int getDestination() {
		return destination;
	}
}
