package de.welvelia.gdw2.sotf.interfaces;

import java.util.List;

/**
 * Entity that players can eat, exposing the energy, powerups and useable it carries.
 */
public interface IEatable extends IEntity {
	public List<IPowerup> getPowerups();

	public IUseable getUseable();

	public float getEnergy();

	/**
	 * Checks if a player can eat this object or not.
	 * 
	 * @param player the player to check
	 * @return true if object can be eaten
	 */
	public boolean isEatable(IPlayer player);

	/**
	 * Team this object is assigned to
	 * 
	 * @return the team
	 */
	public ITeam getTeam();
}
