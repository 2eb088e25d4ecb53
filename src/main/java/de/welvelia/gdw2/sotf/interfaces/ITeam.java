/*
 * Describes a team that holds a player list with queries for alive and connected players, a start
 * position, a color and a name, plus win and pizza counters that can be set, increased or reset,
 * and a HUD score object.
 */
package de.welvelia.gdw2.sotf.interfaces;

import de.welvelia.gdw2.sotf.hud.HudScore;

import java.util.List;

import org.newdawn.slick.Color;
import org.newdawn.slick.geom.Vector2f;

public interface ITeam {
	public List<IPlayer> getPlayers();

	public List<IPlayer> getAlivePlayers();

	public int getID();

	public void addPlayer(IPlayer p);

	public void removePlayer(IPlayer p);

	public void setWins(int wins);

	public void resetWins();

	public int getWins();

	public HudScore getScore();

	public Vector2f getPlayerStartPosition();

	public Color getColor();

	public String getTeamName();

	public void increasePizzaCount();

	public int getPizzaCount();

	public void setPizzaCount(int value);

	public void resetPizzaCount();

	public IPlayer getFirstUnconnectedPlayer();

	public int getNumConnectedPlayers();
}
