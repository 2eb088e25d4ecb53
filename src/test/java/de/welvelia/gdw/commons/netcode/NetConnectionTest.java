/*
 * Tests a client and a server NetConnection talking over localhost. Setup gets a free port by
 * opening and closing a ServerSocket on port 0, starts a NetReception there, connects a client and
 * polls the reception for the matching server-side connection. Each test queues datagrams with
 * send or sendEvent, flushes them with sendPendingDatagrams and reads them on the other side
 * through the polling helper receive. The tests check order and fields, that a newer delta for an
 * id replaces its older queued one, and that shutting down one side disconnects the other. After
 * each test, close shuts down the client, the server and the reception.
 */
package de.welvelia.gdw.commons.netcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.welvelia.gdw.commons.netcode.datagram.INetDatagram;
import de.welvelia.gdw2.sotf.network.datagrams.ConnectDatagram;
import de.welvelia.gdw2.sotf.network.datagrams.DatagramFactory;
import de.welvelia.gdw2.sotf.network.datagrams.DatagramType;
import de.welvelia.gdw2.sotf.network.datagrams.PlayerControlDatagram;
import de.welvelia.gdw2.sotf.network.datagrams.TeleportDatagram;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.newdawn.slick.geom.Vector2f;

public class NetConnectionTest {

	private NetReception reception;
	private NetConnection client;
	private NetConnection server;

	@Before
	public void connect() throws Exception {
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		reception = new NetReception("localhost", port, 4, new DatagramFactory());
		client = new NetConnection("localhost", port, new DatagramFactory());
		// Up to 200 polls 5 ms apart, about one second, stopping as soon as the reception hands
		// over the accepted connection; if none arrives, server stays null.
		for (int i = 0; i < 200 && server == null; i++) {
			Thread.sleep(5);
			server = reception.getNextNewConnection();
		}
	}

	@After
	public void close() {
		client.shutdown();
		server.shutdown();
		reception.shutdown();
	}

	/**
	 * Polls like the game loop until a datagram has arrived or the connection is closed.
	 */
	private static INetDatagram receive(NetConnection connection) throws InterruptedException {
		// Waits up to 200 times 5 ms, leaving early once data has arrived or the peer is gone, so
		// receive returns either the next datagram or, after a disconnect, null.
		for (int i = 0; i < 200 && !connection.hasIncoming() && connection.isConnected(); i++) {
			Thread.sleep(5);
		}
		return connection.receive();
	}

	@Test
	public void datagramsArriveInOrderWithTheirFields() throws Exception {
		client.send(new ConnectDatagram("Anna"));
		client.send(new TeleportDatagram(3, new Vector2f(1, 2), new Vector2f(3, 4)));
		// An event carries only its type, id and two params; the -1 checks that a negative short
		// keeps its sign on the way through.
		client.sendEvent(DatagramType.USE_EVENT, (short) 3, (short) -1, (short) 7);
		client.sendPendingDatagrams();

		assertEquals("Anna", ((ConnectDatagram) receive(server)).getPlayerName());
		TeleportDatagram teleport = (TeleportDatagram) receive(server);
		assertEquals(3, teleport.getID());
		assertEquals(new Vector2f(1, 2), teleport.getFrom());
		assertEquals(new Vector2f(3, 4), teleport.getTo());
		INetDatagram event = receive(server);
		assertEquals(DatagramType.USE_EVENT, event.getType());
		assertEquals(3, event.getID());
		assertEquals(-1, event.getParam1());
		assertEquals(7, event.getParam2());
	}

	@Test
	public void onlyTheNewestDeltaOfAnIdIsSent() throws Exception {
		server.send(control(3, 1));
		server.send(control(4, 2));
		server.send(control(3, 5));
		server.sendEvent(DatagramType.FIRE_EVENT, (short) 0, (short) 0, (short) 0);
		server.sendPendingDatagrams();

		// Queued as id 3 (x 1), id 4, id 3 (x 5), the older id 3 delta is dropped and the newer
		// one keeps its own later place, so id 4 arrives first and id 3 carries x 5; the event,
		// queued last, still arrives last.
		PlayerControlDatagram first = (PlayerControlDatagram) receive(client);
		assertEquals(4, first.getID());
		PlayerControlDatagram second = (PlayerControlDatagram) receive(client);
		assertEquals(3, second.getID());
		assertEquals(5, second.getPosition().x, 0);
		assertEquals(DatagramType.FIRE_EVENT, receive(client).getType());
	}

	/**
	 * Builds a PLAYER_CONTROL delta with zero params and writes x straight into the vector that
	 * getPosition returns.
	 */
	private static PlayerControlDatagram control(int id, float x) {
		PlayerControlDatagram control = new PlayerControlDatagram(DatagramType.PLAYER_CONTROL, (short) id,
				(short) 0, (short) 0);
		control.getPosition().x = x;
		return control;
	}

	@Test
	public void shutdownDisconnectsThePeer() throws Exception {
		assertTrue(server.isConnected());
		client.shutdown();
		// Once the client shuts down, the polling loop ends because the server reports itself
		// disconnected, and receive has nothing to return.
		assertNull(receive(server));
		assertFalse(server.isConnected());
	}
}
