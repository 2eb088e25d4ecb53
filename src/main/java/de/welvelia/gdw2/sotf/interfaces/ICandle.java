/*
 * Declares an entity that also reports the team it belongs to.
 */
package de.welvelia.gdw2.sotf.interfaces;

public interface ICandle extends IEntity {
	public ITeam getTeam();
}
