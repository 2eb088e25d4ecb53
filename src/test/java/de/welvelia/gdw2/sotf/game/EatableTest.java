/*
 * Tests what a player eats when it touches food, drops and enemies while this program hosts the
 * game. The game is hosted once for the class, so the world, its players and their statistics are
 * shared by both tests. Each test places things on a player's position and runs one Player.update,
 * then checks disposal, growth, powerups, inventory and kill and death counts.
 */
package de.welvelia.gdw2.sotf.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.welvelia.gdw2.sotf.SotfGame;
import de.welvelia.gdw2.sotf.TestDisplay;
import de.welvelia.gdw2.sotf.events.GameEventManager;
import de.welvelia.gdw2.sotf.interfaces.IPowerup;
import de.welvelia.gdw2.sotf.interfaces.ITeam;
import de.welvelia.gdw2.sotf.utils.AssetLoader;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.newdawn.slick.GameContainer;

public class EatableTest {

	private static GameContainer container;

	@BeforeClass
	public static void hostGame() throws Exception {
		container = TestDisplay.open();
		AssetLoader.getInstance().initializeAssets();
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// players eat only on the server
		SotfGame.instance.createServer("localhost", port);
		// The local player and the event manager are set after the map is loaded, so that the
		// players the map creates exist by then.
		World.getInstance().loadMap(AssetLoader.getInstance().getMapNames()[0]);
		World.getInstance().setLocalPlayer(0, "Host");
		GameEventManager.init();
	}

	@AfterClass
	public static void leaveGame() {
		// no menu state exists here, so disconnect must not change the state
		SotfGame.currentState = SotfGame.MAINMENUSTATE;
		SotfGame.instance.disconnect();
	}

	@Test
	public void playerEatsTouchedFoodButNotOwnTeamsDrop() {
		World world = World.getInstance();
		Player player = (Player) world.getPlayers().get(0);
		ITeam ownTeam = player.getTeam();
		// With team ids 0 and 1, 1 - id picks the other team: 0 gives 1, 1 gives 0.
		ITeam otherTeam = world.getTeam(1 - ownTeam.getID());
		String type = player.getStatistic().getEntitynames()[0];
		IPowerup powerup = new Powerup(IPowerup.PowerupType.IMMUNITY, 1, 5000);
		Useable useable = new Useable(null, "candle", null, null);

		// All three items lie on the player's position, so one update touches them all; their
		// values are 10, 6 and 4.
		Eatable food = new Eatable(1000, type, player.getPosition(), Constants.ITEM_RADIUS, null,
				null, 10, new ArrayList<IPowerup>(Collections.singletonList(powerup)), useable, null);
		Eatable otherDrop = new Eatable(1001, type, player.getPosition(), Constants.ITEM_RADIUS,
				null, null, 6, new ArrayList<IPowerup>(), null, otherTeam);
		Eatable ownDrop = new Eatable(1002, type, player.getPosition(), Constants.ITEM_RADIUS,
				null, null, 4, new ArrayList<IPowerup>(), null, ownTeam);
		Collections.addAll(world.getEatables(), food, otherDrop, ownDrop);
		float radius = player.getRadius();

		// A zero delta leaves only eating to change the radius, which the growth assertion relies
		// on.
		player.update(container, 0);

		assertTrue(food.isDisposed());
		assertTrue(otherDrop.isDisposed());
		assertFalse(ownDrop.isDisposed());
		// The food (10) and the other team's drop (6) are eaten, the own team's drop (4) is not,
		// so the radius grows by 10 + 6 = 16 times PLAYER_GROW_FACTOR.
		assertEquals(radius + 16 * Constants.PLAYER_GROW_FACTOR, player.getRadius(), 0.001f);
		assertTrue(player.getPowerups().contains(powerup));
		assertSame(useable, player.getInventory()[0]);
		// Both eaten items have the type at index 0, so its count is 2.
		assertEquals(2, player.getStatistic().getEatenentitys()[0]);
	}

	/** Eating an enemy is a kill for the eater and a death for the one eaten; starving is a death. */
	@Test
	public void eatenEnemyCountsAsKillAndDeath() {
		World world = World.getInstance();
		Player eater = (Player) world.getPlayers().get(0);
		Player enemy = (Player) world.getPlayers().get(1);
		// The enemy sits on the eater at MIN_SIZE, so one update of the eater swallows it.
		enemy.getPosition().set(eater.getPosition());
		enemy.setRadius(Constants.MIN_SIZE);

		eater.update(container, 0);

		assertTrue(enemy.isDead());
		assertEquals(1, eater.getStatistic().getKills());
		assertEquals(0, enemy.getStatistic().getKills());
		assertEquals(1, enemy.getStatistic().getDeaths());

		Player starving = (Player) world.getPlayers().get(2);
		// At MIN_SIZE a second of time passing is enough for player 2 to starve, which counts as a
		// death without any kill.
		starving.setRadius(Constants.MIN_SIZE);
		starving.update(container, 1000);
		assertTrue(starving.isDead());
		assertEquals(0, starving.getStatistic().getKills());
		assertEquals(1, starving.getStatistic().getDeaths());
	}
}
