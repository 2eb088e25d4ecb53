package de.welvelia.gdw2.sotf.game;

import de.welvelia.gdw2.sotf.SotfGame;
import de.welvelia.gdw2.sotf.interfaces.IEatable;
import de.welvelia.gdw2.sotf.interfaces.IEntity;
import de.welvelia.gdw2.sotf.interfaces.IPlayer;

import java.util.Random;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.geom.Vector2f;

/**
 * Steers a player nobody controls. Bots act on the server only; clients get the positions from
 * it.
 */
public class Bot {

	private Player player;

	private World world;

	private boolean enabled = true;

	private Random random = new Random();

	/** Direction while nothing is in sight */
	private Vector2f wanderDirection = new Vector2f(random.nextFloat() * 360);

	public Bot(Player player, World world) {
		this.player = player;
		this.world = world;
	}

	public boolean isEnabled() {
		return enabled && SotfGame.isServer();
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Flees from the nearest bigger enemy in sight, else goes for the nearest food or smaller
	 * enemy in sight, else wanders and turns after hitting a wall.
	 */
	public void update(GameContainer container, int delta) {
		float sight = player.getSightDistance();
		IEntity target = null;
		float targetDistance = sight;
		IPlayer threat = null;
		float threatDistance = sight;

		for (IEatable eatable : world.getEatables()) {
			float distance = player.getDistance(eatable);
			if (distance < targetDistance && eatable.isEatable(player)) {
				target = eatable;
				targetDistance = distance;
			}
		}

		for (IPlayer other : world.getPlayers()) {
			if (other.isDead() || other.getTeam().getID() == player.getTeam().getID()) {
				continue;
			}
			float distance = player.getDistance(other);
			if (distance < targetDistance && other.isEatable(player)) {
				target = other;
				targetDistance = distance;
			} else if (distance < threatDistance && player.isEatable(other)) {
				threat = other;
				threatDistance = distance;
			}
		}

		if (threat != null) {
			player.setMoveDirection(player.getPosition().copy().sub(threat.getPosition()));
		} else if (target != null) {
			player.setMoveDirection(target.getPosition().copy().sub(player.getPosition()));
		} else {
			if (!player.getCollisionResult().isFreeX() || !player.getCollisionResult().isFreeY()) {
				wanderDirection = new Vector2f(random.nextFloat() * 360);
			}
			player.setMoveDirection(wanderDirection);
		}
	}
}
