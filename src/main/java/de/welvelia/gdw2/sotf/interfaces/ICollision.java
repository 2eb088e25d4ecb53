/*
 * Describes one collision: the entity that was hit, its object type, and a correction vector.
 */
package de.welvelia.gdw2.sotf.interfaces;

import de.welvelia.gdw2.sotf.game.Constants;

import org.newdawn.slick.geom.Vector2f;

public interface ICollision {
	public IEntity getCollisionObject();

	public Constants.ObjectType getObjectType();

	public Vector2f getCorrection();
}
