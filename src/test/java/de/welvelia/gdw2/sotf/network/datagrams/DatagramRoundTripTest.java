/*
 * Checks that datagrams come back whole after being written to a NetMessage and read back.
 * roundTrip writes a datagram's payload, rewinds the message, lets DatagramFactory build an empty
 * datagram from the header fields (type, id and both params) and reads the payload into it. It
 * asserts that the whole payload was consumed and the id kept. The tests then compare the fields
 * of world setup, entity creation, player state and world state datagrams, using players and teams
 * from the first map loaded once.
 */
package de.welvelia.gdw2.sotf.network.datagrams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.welvelia.gdw.commons.netcode.datagram.INetDatagram;
import de.welvelia.gdw.commons.netcode.message.NetMessage;
import de.welvelia.gdw2.sotf.TestDisplay;
import de.welvelia.gdw2.sotf.game.Candle;
import de.welvelia.gdw2.sotf.game.PlayerState;
import de.welvelia.gdw2.sotf.game.World;
import de.welvelia.gdw2.sotf.interfaces.IPlayer;
import de.welvelia.gdw2.sotf.interfaces.ITeam;
import de.welvelia.gdw2.sotf.utils.AssetLoader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Vector2f;

public class DatagramRoundTripTest {

	@BeforeClass
	public static void loadWorld() throws SlickException {
		TestDisplay.open();
		AssetLoader.getInstance().initializeAssets();
		World.getInstance().loadMap(AssetLoader.getInstance().getMapNames()[0]);
	}

	/**
	 * Writes the payload into a NetMessage and reads it back into the datagram that DatagramFactory
	 * builds from the header.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends INetDatagram> T roundTrip(T datagram) {
		// prepareReading covers just the bytes written, from 0 to the current position.
		NetMessage message = new NetMessage(16);
		datagram.writeToMessage(message);
		message.prepareReading(0, message.position());
		// The header fields travel outside the payload, so the copy gets them from the factory, as
		// a receiver would.
		INetDatagram copy = new DatagramFactory().createDatagram(datagram.getType(), datagram.getID(),
				datagram.getParam1(), datagram.getParam2());
		copy.readFromMessage(message);
		// Zero remaining bytes shows the reader consumed exactly what the writer wrote.
		assertEquals(0, message.remaining());
		assertEquals(datagram.getID(), copy.getID());
		return (T) copy;
	}

	@Test
	public void worldSetup() {
		WorldSetupDatagram copy = roundTrip(new WorldSetupDatagram("Wiese", true, 3, new Vector2f(1, 2)));
		assertEquals("Wiese", copy.getMapname());
		assertTrue(copy.isPaused());
		assertEquals(3, copy.getID());
		assertEquals(new Vector2f(1, 2), copy.getStartPosition());
	}

	@Test
	public void createEntityCarriesTheTeamIdOrMinusOne() {
		// The last team index gives a real team id other than the default.
		ITeam team = World.getInstance().getTeam(World.getInstance().getNumberTeams() - 1);
		CreateEntityDatagram copy = roundTrip(new CreateEntityDatagram(new Candle(100, new Vector2f(5, 6), team)));
		assertEquals(100, copy.getID());
		assertEquals("candle", copy.getEntityType());
		assertEquals(new Vector2f(5, 6), copy.getPosition());
		assertEquals(team.getID(), copy.getTeam());

		// A candle without a team is sent with team -1.
		assertEquals(-1, roundTrip(new CreateEntityDatagram(new Candle(101, new Vector2f(), null))).getTeam());
	}

	@Test
	public void deadPlayerStateCarriesTheDeathPosition() {
		IPlayer player = World.getInstance().getPlayerByID(1);
		// Radius 0 and the EATEN state make the player dead; its death position differs from its
		// current position, so the datagram's choice is visible.
		player.setDeathPosition(new Vector2f(30, 40));
		player.setRadius(0);
		player.setAnimState(PlayerState.EATEN);
		// the ghost has moved away from where the player died
		player.getPosition().set(50, 60);
		player.setMoveSpeed(123);
		player.setViewingAngle(45);
		player.getRenderEffects().get("banana").activate();

		// The copy holds (30, 40), the death position, and not (50, 60), where the ghost is now.
		PlayerStateDatagram copy = roundTrip(new PlayerStateDatagram(player));
		assertTrue(player.isDead());
		assertEquals(new Vector2f(30, 40), copy.getPosition());
		assertEquals(player.getTeam().getID(), copy.getTeamID());
		assertEquals(PlayerState.EATEN, copy.getAnimState());
		assertEquals(123, copy.getMoveSpeed(), 0);
		assertEquals(0, copy.getRadius(), 0);
		assertEquals(45, copy.getViewingAngle(), 0);
		// Render effects travel as a bit mask; with only "banana" active the mask is 1 shifted
		// left by its bit.
		assertEquals(1 << player.getRenderEffects().get("banana").getBit(), copy.getRenderEffectState());
	}

	@Test
	public void worldStateIndexesNamesByPlayerAndCountsByTeam() {
		World world = World.getInstance();
		world.getPlayerByID(1).setName("Eva");
		ITeam team = world.getTeam(world.getNumberTeams() - 1);
		team.setWins(2);
		team.setPizzaCount(5);

		// Player names are indexed by player and team wins and pizza counts by team id, so entry
		// [1] is player 1's name and team.getID() picks this team's counts.
		WorldStateDatagram copy = roundTrip(new WorldStateDatagram(world));
		assertEquals(world.getPlayers().size(), copy.getPlayerNames().length);
		assertEquals("Eva", copy.getPlayerNames()[1]);
		assertEquals(world.getNumberTeams(), copy.getNumberTeamWins().length);
		assertEquals(2, copy.getNumberTeamWins()[team.getID()]);
		assertEquals(5, copy.getPizzaCount()[team.getID()]);
	}
}
