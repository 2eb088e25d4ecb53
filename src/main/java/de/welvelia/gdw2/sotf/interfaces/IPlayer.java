package de.welvelia.gdw2.sotf.interfaces;

import de.welvelia.gdw2.sotf.game.PlayerStatistic;
import de.welvelia.gdw2.sotf.handler.CollisionHandler;
import de.welvelia.gdw2.sotf.interfaces.gfx.IPlayerRenderEffect;

import java.util.HashMap;
import java.util.List;

import org.newdawn.slick.Color;
import org.newdawn.slick.geom.Vector2f;

/**
 * A player is itself eatable, so it can be passed to another player's eat.
 */
public interface IPlayer extends IEntity, IEatable {
	/**
	 * Sets the direction in which the player wants to move.
	 * 
	 * @param d direction of movement
	 */
	public void setMoveDirection(Vector2f d);

	/**
	 * Gets the direction in which the player wants to move.
	 * 
	 * @return d direction of movement
	 */
	public Vector2f getMoveDirection();

	public void setMoveSpeed(float speed);

	public float getMoveSpeed();

	public void setDeathPosition(Vector2f pos);

	public Vector2f getDeathPosition();

	/**
	 * Angle the player is looking to
	 * 
	 * @return
	 */
	public float getViewingAngle();

	public void setViewingAngle(float angle);

	/**
	 * Player eats the given object
	 * 
	 * @param e
	 */
	public void eat(IEatable e);

	/**
	 * Uses an attached object (or inventory item)
	 */
	public void use(int inv);

	/**
	 * Inventory is handed out as an array of useables.
	 */
	public IUseable[] getInventory();

	// Overrides and methods from IEatable
	public List<IPowerup> getPowerups();

	public boolean hasPowerup(IPowerup.PowerupType type);

	/**
	 * Redeclared from IEatable, so both contracts return the same team.
	 */
	public ITeam getTeam();

	/**
	 * Team is chosen by numeric ID, the value ITeam.getID returns.
	 */
	public void setTeam(int teamID);

	public boolean isDead();

	/**
	 * Returns the object that the player uses
	 * 
	 * @return
	 */
	public IUseable getUseable();

	public float getEnergy();

	public HashMap<String, IPlayerRenderEffect> getRenderEffects();

	public void applyRenderEffects(int delta);

	public boolean isLocalPlayer();

	public void reset();

	public PlayerStatistic getStatistic();

	public String getName();

	public void setName(String name);

	public int getAnimState();

	public void setAnimState(int value);

	public void starved();

	public void wasEaten();

	/**
	 * Connection state set by onConnect and onDisconnect is what isConnected reports.
	 */
	public void onConnect();

	public void onDisconnect();

	public boolean isConnected();

	public void setGhostColor(Color c);

	public Color getGhostColor();

	public void revive();

	/**
	 * Result type is declared inside CollisionHandler.
	 */
	public CollisionHandler.CollisionResult getCollisionResult();

	public boolean isHalucinating();
}
