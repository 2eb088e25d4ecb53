/*
 * Checks that a NetGameClient joins a host and takes over the player that the host's world setup
 * names. The test plays the host by hand with a NetReception and one NetConnection, reads the
 * client's ConnectDatagram, then sends a player state followed by a world setup. The loops pump
 * the client until the local player id is set, and the test timeout bounds every busy loop.
 */
package de.welvelia.gdw2.sotf.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import de.welvelia.gdw.commons.netcode.NetConnection;
import de.welvelia.gdw.commons.netcode.NetReception;
import de.welvelia.gdw2.sotf.SotfGame;
import de.welvelia.gdw2.sotf.TestDisplay;
import de.welvelia.gdw2.sotf.game.World;
import de.welvelia.gdw2.sotf.interfaces.IPlayer;
import de.welvelia.gdw2.sotf.network.datagrams.ConnectDatagram;
import de.welvelia.gdw2.sotf.network.datagrams.DatagramFactory;
import de.welvelia.gdw2.sotf.network.datagrams.PlayerStateDatagram;
import de.welvelia.gdw2.sotf.network.datagrams.WorldSetupDatagram;
import de.welvelia.gdw2.sotf.states.ClanArena;
import de.welvelia.gdw2.sotf.utils.AssetLoader;

import java.net.ServerSocket;

import org.junit.Test;
import org.newdawn.slick.geom.Vector2f;

public class NetGameClientTest {

	/**
	 * A joining client sends its name and plays as the player the world setup names; states the
	 * host sends before that are ignored.
	 */
	@Test(timeout = 10000)
	public void clientJoinsWithTheWorldSetup() throws Exception {
		TestDisplay.open();
		AssetLoader.getInstance().initializeAssets();
		World world = World.getInstance();
		world.loadMap(AssetLoader.getInstance().getMapNames()[0]);
		// -1 marks the absence of a local player; the loop further down waits until the world
		// setup changes it.
		world.playerid = -1;
		// the loading state registers the game states in the program
		if (SotfGame.instance.getState(SotfGame.CLANARENA) == null) {
			// The world setup switches to CLANARENA, so that state must be registered before the
			// datagram arrives.
			SotfGame.instance.addState(new ClanArena());
		}
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		NetReception reception = new NetReception("localhost", port, 1, new DatagramFactory());
		NetGameClient client = new NetGameClient("localhost", port, "Gast");
		NetConnection host = reception.getNextNewConnection();
		// Busy-waits until the reception hands over the client's connection.
		while (host == null) {
			host = reception.getNextNewConnection();
		}

		// Flushes the name the client queued on connecting, which the host then reads as a
		// ConnectDatagram.
		client.handleOutgoing();
		while (!host.hasIncoming()) {
			Thread.sleep(10);
		}
		assertEquals("Gast", ((ConnectDatagram) host.receive()).getPlayerName());

		IPlayer guest = world.getPlayerByID(2);
		// This state comes before the setup, while the client has no player yet, and must not
		// change the outcome.
		host.send(new PlayerStateDatagram(world.getPlayerByID(1)));
		// Names player 2 as the guest and sets its start position to (100, 120).
		host.send(new WorldSetupDatagram(world.getMapName(), false, guest.getID(), new Vector2f(100, 120)));
		host.sendPendingDatagrams();
		while (world.playerid == -1) {
			// Each call handles what has arrived; the loop ends once the world setup has set
			// playerid.
			client.handleIncoming();
		}

		assertSame(guest, world.getLocalPlayer());
		assertEquals(new Vector2f(100, 120), guest.getPosition());
		assertEquals(SotfGame.CLANARENA, SotfGame.currentState);

		// no menu state exists here, so leaving must not change the state
		SotfGame.currentState = SotfGame.MAINMENUSTATE;
		client.shutdown();
		host.shutdown();
		reception.shutdown();
	}
}
