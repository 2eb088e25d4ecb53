package de.welvelia.gdw2.sotf.interfaces;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Sound;
import org.newdawn.slick.geom.Vector2f;

/**
 * Base contract for world objects: position, radius, sight, rendering, disposal and events.
 */
public interface IEntity {
	/**
	 * Set entity position
	 * 
	 * @param position
	 */
	public void setPosition(Vector2f position);

	/**
	 * Get entity position
	 * 
	 * @return
	 */
	public Vector2f getPosition();

	/**
	 * Gets distance between two entities
	 * 
	 * @param entity the other entity
	 * @return the distance
	 */
	public float getDistance(IEntity entity);

	/**
	 * Slick passes delta as the milliseconds elapsed since the previous update.
	 */
	public void update(GameContainer container, int delta);

	public float getRadius();

	public void setRadius(float r);

	public int getID();

	public void render(Graphics g);

	/**
	 * How far this entity can see
	 */
	public float getSightDistance();

	public void setSightDistance(float sightDistance);

	public boolean isDisposed();

	/**
	 * Disposal is a flag set here and read back through isDisposed.
	 */
	public void setDisposed(boolean dispose);

	public String getEntityType();

	public void triggerEvent(short event, short id);

	public void onEvent(short event, short id);

	public Sound getSound();
}
