/*
 * Checks that a bot steers toward food only while this program hosts the game. The test hosts a
 * server on a free port, loads the first map, places food beside bot 1 and runs one update, then
 * disconnects and checks that the same update leaves the bot's direction untouched.
 */
package de.welvelia.gdw2.sotf.game;

import static org.junit.Assert.assertEquals;

import de.welvelia.gdw2.sotf.SotfGame;
import de.welvelia.gdw2.sotf.TestDisplay;
import de.welvelia.gdw2.sotf.interfaces.IPlayer;
import de.welvelia.gdw2.sotf.interfaces.IPowerup;
import de.welvelia.gdw2.sotf.utils.AssetLoader;

import java.net.ServerSocket;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.geom.Vector2f;

public class BotTest {

	@Test
	public void botOnServerSteersToFoodInSight() throws Exception {
		GameContainer container = TestDisplay.open();
		AssetLoader.getInstance().initializeAssets();
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		SotfGame.instance.createServer("localhost", port);
		World world = World.getInstance();
		world.loadMap(AssetLoader.getInstance().getMapNames()[0]);
		// player 0 is the host, the others are bots
		IPlayer bot = world.getPlayers().get(1);
		// The offset has length 100, so the expected unit direction is (60/100, 80/100) = (0.6,
		// 0.8).
		Vector2f toFood = new Vector2f(60, 80);
		world.getEatables().add(new Eatable(1000, "food", bot.getPosition().copy().add(toFood),
				Constants.ITEM_RADIUS, null, null, 1, new ArrayList<IPowerup>(), null, null));

		// One frame of 16 ms is enough for the bot to pick its direction.
		bot.update(container, 16);

		assertEquals(0.6f, bot.getMoveDirection().x, 0.01f);
		assertEquals(0.8f, bot.getMoveDirection().y, 0.01f);

		// off the server a bot does not steer
		leaveGame();
		// A zero vector makes any steering after the disconnect show up as a nonzero length.
		bot.setMoveDirection(new Vector2f());
		bot.update(container, 16);
		assertEquals(0, bot.getMoveDirection().length(), 0);
	}

	@After
	public void leaveGame() {
		// no menu state exists here, so disconnect must not change the state
		SotfGame.currentState = SotfGame.MAINMENUSTATE;
		SotfGame.instance.disconnect();
	}
}
