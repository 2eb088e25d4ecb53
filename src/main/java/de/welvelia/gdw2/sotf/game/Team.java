/*
 * Groups the players of one side, hands out spawn points from that team's spawn list in turn, and
 * answers roster queries such as which members are alive or not yet connected. Each team takes its
 * id from the "team" id sequence at construction. That id selects the spawn list through
 * MapCalculator and, when a map is given, shifts the first spawn index. Wins and pizza count are
 * plain counters that callers set, increment and reset.
 */
package de.welvelia.gdw2.sotf.game;

import de.welvelia.gdw2.sotf.hud.HudScore;
import de.welvelia.gdw2.sotf.interfaces.IPlayer;
import de.welvelia.gdw2.sotf.interfaces.ITeam;
import de.welvelia.gdw2.sotf.utils.MapCalculator;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.tiled.TiledMap;

public class Team implements ITeam {

    private int id;

    private HudScore score;

    private Color color;

    private String teamname;

    private ArrayList<IPlayer> players;

    /**
     * Index of the spawn point handed out last; -1 makes the first call return index 0 unless the
     * constructor shifts it.
     */
    private int lastGivenStartPosition = -1;

    private int pizzaCount = 0;

    private int wins = 0;

    private ArrayList<Vector2f> playerStartPositions;

    public Team(TiledMap map, String teamname, Color color) {
        players = new ArrayList<IPlayer>();
        this.teamname = teamname;
        id = IdGenerator.getNextId("team");
        score = new HudScore(this);
        this.color = color;

        // The spawn list is looked up by this team's id, so the id must already be assigned above.
        playerStartPositions = MapCalculator.getPlayerSpawnMap(id);

        if (map != null) {
            // With a map, the start is offset by the id: for id 2 and four spawn points, the first
            // call moves 1 to 2 and returns index 2.
            lastGivenStartPosition = id - 1;
        }
    }

    @Override
    public Vector2f getPlayerStartPosition() {
        // Cycles through the spawn points by incrementing and then wrapping with modulo, so three
        // points give 0, 1, 2, 0 and so on; a missing or empty list falls back to the fixed point
        // (50, 50).
        if (playerStartPositions != null && playerStartPositions.size() > 0) {
            lastGivenStartPosition++;
            lastGivenStartPosition %= playerStartPositions.size();
            return playerStartPositions.get(lastGivenStartPosition);
        } else {
            return new Vector2f(50, 50);
        }
    }

    @Override
    public ArrayList<IPlayer> getPlayers() {
        // Returns the roster list itself, so a caller's changes alter the team.
        return players;
    }

    @Override
    public ArrayList<IPlayer> getAlivePlayers() {
        // Builds a new list on each call, so callers may change it without touching the roster.
        ArrayList<IPlayer> l = new ArrayList<IPlayer>();
        for (IPlayer p : getPlayers())
        {
            if (!p.isDead())
            {
                l.add(p);
            }
        }
        return l;
    }

    /**
     * Two passes: the first looks for an unconnected living player, the second accepts any
     * unconnected one; null when the team is empty or fully connected.
     */
    @Override
    public IPlayer getFirstUnconnectedPlayer() {
        // prefer unconnected players that are still alive
        for (IPlayer p : players) {
            if (!p.isConnected() && !p.isDead()) {
                return p;
            }
        }

        for (IPlayer p : players) {
            if (!p.isConnected()) {
                return p;
            }
        }

        return null;
    }

    @Override
    public int getNumConnectedPlayers() {
        int count = 0;
        for (IPlayer p : getPlayers()) {
            if (p.isConnected()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getID() {
        return id;
    }

    @Override
    public void addPlayer(IPlayer p) {
        players.add(p);
    }

    @Override
    public void removePlayer(IPlayer p) {
        // Removes the first equal element; a player who is not on the team is ignored.
        players.remove(p);
    }

    @Override
    public void setWins(int wins) {
        this.wins = wins;
    }

    @Override
    public int getWins() {
        return wins;
    }

    @Override
    public void resetWins() {
        wins = 0;
    }

    @Override
    public HudScore getScore() {
        return score;
    }

    @Override
    public Color getColor() {
        return color;
    }

    @Override
    public String getTeamName() {
        return teamname;
    }

    @Override
    public void increasePizzaCount() {
        pizzaCount++;
    }

    @Override
    public int getPizzaCount() {
        return pizzaCount;
    }

    @Override
    public void resetPizzaCount() {
        pizzaCount = 0;
    }

    @Override
    public void setPizzaCount(int pizzaCount) {
        this.pizzaCount = pizzaCount;
    }
}
