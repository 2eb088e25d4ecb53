/*
 * Exposes the world's entity list, with operations to add and delete entities.
 */
package de.welvelia.gdw2.sotf.interfaces;

import java.util.List;

public interface IWorld {
	public List<IEntity> getEntities();

	public void delete(IEntity entity);

	public void add(IEntity entity);
}
