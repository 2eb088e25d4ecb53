package de.welvelia.gdw2.sotf.network;

import de.welvelia.gdw.commons.netcode.datagram.INetDatagram;
import de.welvelia.gdw2.sotf.interfaces.IPlayer;

import java.util.List;

/**
 * Basisklasse für NetGameClient und NetGameServer. Stellt die primäre
 * Schnittstelle zur restlichen Anwendung dar.
 * 
 */
public abstract class NetGame {

	public static String defaultIP = "localhost";
	public static int defaultPort = 49999;
	public static String defaultName = "Player";

	/**
	 * Is undefined in Base class.
	 * 
	 * @return true if this is a client.
	 */
	public boolean isClient() {
		return false;
	}

	/**
	 * Is undefined in Base class.
	 * 
	 * @return true if this is a server.
	 */
	public boolean isServer() {
		return false;
	}

	/**
	 * Trennt Clientverbindungen / beendet Serverbetrieb
	 */
	public abstract void shutdown();

	/**
	 * Nimmt eingehende Nachrichten entgegen und bearbeitet sie (bei Client und
	 * Server identische Funktion)
	 */
	public abstract void handleIncoming();

	/**
	 * Handles pending datagrams's to clients or server. Use send(...) to prepare
	 * datagrams for send.
	 */
	public abstract void handleOutgoing();

	/**
	 * Sends a given datagram to (all) subscribers.
	 */
	public abstract void send(INetDatagram dg);

	/**
	 * Sends a given event to all subscribers.
	 * 
	 * @param type
	 *          EVENT ID
	 * @param id
	 *          Entity ID
	 * @param param1
	 *          EVENT Parameter
	 * @param param2
	 *          EVENT Parameter
	 */
	public abstract void sendEvent(byte type, short id, short param1, short param2);

	/**
	 * Is undefined in Base class.
	 * 
	 * @param dg
	 *          Datagram to send
	 * @param player
	 *          Player to send to
	 */
	public void send(INetDatagram dg, IPlayer player) {
		// stattdessen einfach send nutzen
		throw new RuntimeException("Don't use on client");
	}

	/**
	 * Is undefined in Base class.
	 * 
	 * @param dg
	 *          Datagram to send
	 * @param players
	 *          List of players to send to
	 */
	public void send(INetDatagram dg, List<IPlayer> players) {
		// stattdessen einfach send nutzen
		throw new RuntimeException("Don't use on client");
	}

	/**
	 * Is undefined in Base class.
	 * 
	 * @param type
	 *          EVENT ID
	 * @param id
	 *          Entity ID
	 * @param param1
	 *          EVENT Parameter
	 * @param param2
	 *          EVENT Parameter
	 * @param player
	 *          Player to send to
	 */
	public void sendEvent(byte type, short id, short param1, short param2, IPlayer player) {
		// stattdessen einfach send nutzen
		throw new RuntimeException("Don't use on client");
	}

	/**
	 * Is undefined in Base class.
	 * 
	 * @param type
	 *          EVENT ID
	 * @param id
	 *          Entity ID
	 * @param param1
	 *          EVENT Parameter
	 * @param param2
	 *          EVENT Parameter
	 * @param players
	 *          List of players to send to
	 */
	public void sendEvent(byte type, short id, short param1, short param2, List<IPlayer> players) {
		// stattdessen einfach send nutzen
		throw new RuntimeException("Don't use on client");
	}

}
