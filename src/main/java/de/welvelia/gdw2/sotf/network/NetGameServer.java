package de.welvelia.gdw2.sotf.network;

import de.welvelia.gdw.commons.netcode.NetConnection;
import de.welvelia.gdw.commons.netcode.NetReception;
import de.welvelia.gdw.commons.netcode.datagram.INetDatagram;
import de.welvelia.gdw.commons.netcode.datagram.NetEventDatagram;
import de.welvelia.gdw2.sotf.game.World;
import de.welvelia.gdw2.sotf.interfaces.IPlayer;
import de.welvelia.gdw2.sotf.network.datagrams.ConnectDatagram;
import de.welvelia.gdw2.sotf.network.datagrams.DatagramFactory;
import de.welvelia.gdw2.sotf.network.datagrams.DatagramType;
import de.welvelia.gdw2.sotf.network.datagrams.PlayerControlDatagram;
import de.welvelia.gdw2.sotf.network.datagrams.TeleportDatagram;
import de.welvelia.gdw2.sotf.utils.AssetLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.newdawn.slick.Sound;

/**
 * Serverseitige Netzwerkspiellogik.
 * 
 */
public class NetGameServer extends NetGame {

	private NetReception reception;
	private List<NetConnection> clients = new ArrayList<NetConnection>();

	/**
	 * Konstruktor (change IP-address to something else if necessary)
	 */
	public NetGameServer(String ip, int port) {
		try {
			reception = new NetReception(ip, port, 24, new DatagramFactory());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return false when server
	 */
	@Override
	public boolean isClient() {
		return false;
	}

	/**
	 * @return true if running
	 */
	@Override
	public boolean isServer() {
		if (reception != null && reception.isRunning()) {
			return true;
		}
		return false;
	}

	/**
	 * Beendet Serverbetrieb.
	 */
	@Override
	public void shutdown() {
		if (reception != null) {
			// geht alle connections durch und macht shutdown
			for (NetConnection connection : clients) {
				connection.shutdown();
			}
			clients.clear();

			// Bendet Server
			reception.shutdown();
			reception = null;
		}
	}

	public void getNewConnections() {
		// Nimm neue Clientverbindungen entgegen und füge sie zur
		// connection-Liste hinzu
		if (reception != null) {
			if (reception.isRunning()) {
				NetConnection connection = reception.getNextNewConnection();
				while (connection != null) {
					clients.add(connection);

					// dem client ein Spielerobjekt zuweisen
					onClientConnect(connection);

					// Nächste Connection
					connection = reception.getNextNewConnection();
				}
			}
		}
	}

	/**
	 * Nimmt eingehnde Datagramme der Clients entgegen.
	 */
	@Override
	public void handleIncoming() {

		if (this.isServer()) {

			// Prüft auf neue Connecitons
			getNewConnections();

			// Verarbeite alle eigehenden Pakete
			Iterator<NetConnection> it = clients.iterator();
			while (it.hasNext()) {
				NetConnection client = it.next();
				// Ergo ruf receive() so lange auf wie hasIncoming() true liefert

				while (client.hasIncoming()) {
					INetDatagram dg = client.receive();

					// nur weitergeben, wenn er nicht null ist
					if (dg != null) {
						handleDatagram(client, dg);
					}
				}

				// Wenn eine Verbindung geschlossen wurde
				if (!client.isConnected()) {
					onClientDisconnect(client);
					it.remove(); // auf globale Liste bezogen
				}
			}
		}
	}

	/**
	 * Sendet alle queued datagramm's.
	 */
	@Override
	public void handleOutgoing() {
		if (this.isServer()) {

			// Spielstatus verschicken
			// sagt welcher Player was wie sein zustand ist
			World.getInstance().sendStates();

			// Alle Pending-Datagramme an alle Clients schicken
			for (NetConnection client : clients) {
				client.sendPendingDatagrams();
			}
		}
	}

	/**
	 * Verarbeitet eigehende expliziete Datagramme von Clients.
	 */
	public void handleDatagram(NetConnection client, INetDatagram datagram) {
		// Verbindungen ohne zugewiesenen Spieler werden ignoriert
		if (!(client.getAttachment() instanceof IPlayer)) {
			return;
		}

		// vor dem Connect werden nur Connect-Datagramme angenommen
		if (datagram.getType() != DatagramType.CONNECT && !client.isAccepted()) {
			return;
		}

		switch (datagram.getType()) {
		// Wenn Client antwortet und sich meldet erst
		case DatagramType.CONNECT:
			handleConnect(client, (ConnectDatagram) datagram);
			break;

		// Controlupdate
		case DatagramType.PLAYER_CONTROL:
			handlePlayerControl(client, (PlayerControlDatagram) datagram);
			break;

		// Teleportdatagram
		case DatagramType.TELEPORT:
			handleTeleport(client, (TeleportDatagram) datagram);
			break;

		// Event an eine Id (fast genauso wie playerevent)
		case DatagramType.USE_EVENT:
			handleUse(client, (NetEventDatagram) datagram);
			break;
		}
	}

	/**
	 * Verarbeitet Connect Event.
	 */
	private void handleConnect(NetConnection client, ConnectDatagram datagram) {
		// Variable anpassen, dass er nun verbunden ist

		if (!client.isAccepted() && client.isConnected()) {
			client.setAccepted(true);

			IPlayer player = (IPlayer) client.getAttachment();
			player.setName(datagram.getPlayerName());

			// übertragen des Worldsetups an den Player
			World.getInstance().sendWorldSetup(player);
		}
	}

	/**
	 * Fuegt einem unverbundenem Spieler ein IPlayer-Objekt (der World) hinzu.
	 */
	public void onClientConnect(NetConnection client) {

		// zur World fragen
		IPlayer player = World.getInstance().getFirstUnconnectedPlayer();
		if (player == null) {
			// keine freien clients gefunden zum zuweise
			client.shutdown();
			return;
		}

		// Uebernahme des Spielers in der World
		player.onConnect();

		// hinterlege Playerobject am NetConnection
		client.setAttachment(player);
	}

	/**
	 * Bereinigt Objekte bei Clientdisconnect (clients).
	 */
	public void onClientDisconnect(NetConnection client) {

		// World Aktualisieren
		IPlayer player = (IPlayer) client.getAttachment();
		if (player != null) {
			player.onDisconnect();
		}
	}

	/**
	 * Setzt die Position eines Spielers gemäß Clientangaben.
	 */
	private void handlePlayerControl(NetConnection client,
			PlayerControlDatagram datagram) {
		IPlayer player = (IPlayer) client.getAttachment();
		if (datagram.getID() == player.getID()) {
			player.getPosition().set(datagram.getPosition());
			player.setViewingAngle(datagram.getViewingAngle());
		}
	}

	/**
	 * Spielt den Teleport-Sound ab und leitet den Teleport an alle Clients
	 * weiter.
	 */
	private void handleTeleport(NetConnection client, TeleportDatagram datagram) {
		// finde heraus welcher player erw ischte
		IPlayer player = (IPlayer) client.getAttachment();
		if (datagram.getID() == player.getID()) {
			Sound sound = AssetLoader.getInstance().getSound("player_swallow");
			World.playSound(sound, datagram.getFrom());
			World.playSound(sound, datagram.getTo());

			send(datagram);
		}
	}
	
	/**
	 * Lässt den Spieler die Entity mit der ID des Events benutzen.
	 */
	private void handleUse(NetConnection client, NetEventDatagram event) {
		// finde heraus welcher player erw ischte
		IPlayer player = (IPlayer) client.getAttachment();

		// ausführen der anwendung
		player.use(event.getID());
	}

	/**
	 * Sendet Datagramm an alle verbundenen clients.
	 */
	@Override
	public void send(INetDatagram dg) {
		if (this.isServer()) {
			for (NetConnection client : clients) {
				client.send(dg);
			}
		}
	}

	/**
	 * Sendet Event an alle verbundenen clients.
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
	@Override
	public void sendEvent(byte type, short id, short param1, short param2) {
		if (this.isServer()) {
			for (NetConnection client : clients) {
				// Weitergabe an base
				client.sendEvent(type, id, param1, param2);
			}
		}
	}

	/**
	 * Sendet Datagramm an angegebenen Client.
	 * 
	 * @param player
	 *          Sendempfang
	 */
	@Override
	public void send(INetDatagram dg, IPlayer player) {
		if (this.isServer()) {
			for (NetConnection client : clients) {
				if (client.getAttachment() == player) {
					client.send(dg);
					return;
				}
			}
		}
	}

	/**
	 * Sendet Datagramm an angegebene Clients.
	 * 
	 * @param players
	 *          Sendempfang
	 */
	@Override
	public void send(INetDatagram dg, List<IPlayer> players) {
		if (this.isServer()) {
			for (NetConnection client : clients) {
				if (players.contains(client.getAttachment())) {
					client.send(dg);
				}
			}
		}
	}

	/**
	 * Sendet Event an angegebenen client.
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
	 *          Sendempfang
	 */
	@Override
	public void sendEvent(byte type, short id, short param1, short param2, IPlayer player) {
		if (this.isServer()) {
			for (NetConnection client : clients) {
				if (client.getAttachment() == player) {
					// Weitergabe an base
					client.sendEvent(type, id, param1, param2);
					return;
				}
			}
		}
	}

	/**
	 * Sendet Event an angegebene Clients.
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
	 *          Sendempfang
	 */
	@Override
	public void sendEvent(byte type, short id, short param1, short param2, List<IPlayer> players) {
		if (this.isServer()) {
			for (NetConnection client : clients) {
				if (players.contains(client.getAttachment())) {
					// Weitergabe an base
					client.sendEvent(type, id, param1, param2);
				}
			}
		}
	}
}
