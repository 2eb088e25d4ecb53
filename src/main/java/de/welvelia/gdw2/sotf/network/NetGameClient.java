package de.welvelia.gdw2.sotf.network;

import de.welvelia.gdw.commons.netcode.NetConnection;
import de.welvelia.gdw.commons.netcode.datagram.INetDatagram;
import de.welvelia.gdw2.sotf.SotfGame;
import de.welvelia.gdw2.sotf.events.GameEventManager;
import de.welvelia.gdw2.sotf.game.EntityFactory;
import de.welvelia.gdw2.sotf.game.World;
import de.welvelia.gdw2.sotf.interfaces.ICandle;
import de.welvelia.gdw2.sotf.interfaces.IEatable;
import de.welvelia.gdw2.sotf.interfaces.IEntity;
import de.welvelia.gdw2.sotf.interfaces.IPlayer;
import de.welvelia.gdw2.sotf.interfaces.ITeam;
import de.welvelia.gdw2.sotf.network.datagrams.ConnectDatagram;
import de.welvelia.gdw2.sotf.network.datagrams.CreateEntityDatagram;
import de.welvelia.gdw2.sotf.network.datagrams.DatagramFactory;
import de.welvelia.gdw2.sotf.network.datagrams.DatagramType;
import de.welvelia.gdw2.sotf.network.datagrams.PlayerControlDatagram;
import de.welvelia.gdw2.sotf.network.datagrams.PlayerStateDatagram;
import de.welvelia.gdw2.sotf.network.datagrams.TeleportDatagram;
import de.welvelia.gdw2.sotf.network.datagrams.WorldSetupDatagram;
import de.welvelia.gdw2.sotf.network.datagrams.WorldSoundDatagram;
import de.welvelia.gdw2.sotf.network.datagrams.WorldStateDatagram;
import de.welvelia.gdw2.sotf.utils.AssetLoader;

import org.newdawn.slick.Sound;

/**
 * Clientseitige Netzwerkspiellogik.
 * 
 */
public class NetGameClient extends NetGame {

	private NetConnection serverConnection;

	/**
	 * Konstruktor (change IP-address to something else if necessary)
	 */
	public NetGameClient(String ip, int port, String playerName) {
		try {
			// connect to server
			serverConnection = new NetConnection(ip, port, new DatagramFactory());

			// schicke sofort eine ConnectDatagram mit playerName an den Server
			// echt nur der, des ist wichtig^^
			serverConnection.send(new ConnectDatagram(playerName));
			serverConnection.setAccepted(false); // Default sollte eh false
													// sein;-)

		} catch (Exception e) {
			serverConnection = null;
			e.printStackTrace();
		}
	}

	/**
	 * @return true if connected
	 */
	@Override
	public boolean isClient() {
		if (serverConnection != null && serverConnection.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * @return false when client
	 */
	@Override
	public boolean isServer() {
		return false;
	}

	/**
	 * Trennt Verbindung.
	 */
	@Override
	public void shutdown() {
		if (serverConnection != null) {
			// Verbindung niholen
			serverConnection.shutdown();
			serverConnection = null;
		}

		// Rausschmeissen auf MainMenu
		SotfGame.changeState(SotfGame.MAINMENUSTATE);
	}

	/**
	 * Nimmt eingehende Nachrichten entgegen.
	 */
	@Override
	public void handleIncoming() {
		if (serverConnection != null && !serverConnection.isConnected()) {
			// Wenn Verbindung noch nich aufgebaut aber eine bal abgebraochen sist
			// --> Verbindungsabbruch
			shutdown();
		}

		if (this.isClient()) {
			// Verarbeite alle eigehenden Pakete
			// Ergo ruf receive() so lange auf wie hasIncoming() true liefert
			while (serverConnection.hasIncoming()) {
				INetDatagram dg = serverConnection.receive();

				if (dg != null) {
					// nur weitergeben, wenn er nicht null ist
					handleDatagram(serverConnection, dg);
				}
			}
		}
	}

	/**
	 * Sendet alle vorbereiteten Pakete.
	 */
	@Override
	public void handleOutgoing() {
		if (this.isClient()) {
			if (serverConnection.isAccepted()) {
				// zuerst sendet er control an den server
				serverConnection.send(new PlayerControlDatagram(World
						.getInstance().getLocalPlayer()));
			}
			serverConnection.sendPendingDatagrams();
		}
	}

	/**
	 * Verarbeiten der besonderen eignehenden Datagramme.
	 */
	public void handleDatagram(NetConnection connection, INetDatagram datagram) {
		// vor dem Worldsetup kennt der Client weder Map noch eigenen Spieler
		if (datagram.getType() != DatagramType.WORLD_SETUP && !connection.isAccepted()) {
			return;
		}

		switch (datagram.getType()) {

		// Datagram für die Initialisierung des Clients
		case DatagramType.WORLD_SETUP:
			handleWorldSetup((WorldSetupDatagram) datagram);
			break;

		// Erstellen einer Entity
		case DatagramType.CREATE_ENTITY:
			handleCreateEntity((CreateEntityDatagram) datagram);
			break;

		// Entfernen einer Entity
		case DatagramType.REMOVE_ENTITY:
			handleEntityRemoval(datagram.getID());
			break;

		// Player Statusupdate
		case DatagramType.PLAYER_STATE:
			handlePlayerState((PlayerStateDatagram) datagram);
			break;

		// WorldStatusupdate
		case DatagramType.WORLD_STATUS:
			handleWorldStatusUpdate((WorldStateDatagram) datagram);
			break;

		// Event an Spiel
		case DatagramType.FIRE_EVENT:
			GameEventManager.fireGameEvent(datagram.getID(), 0);
			break;

		// Event an Entity
		case DatagramType.ENTITY_EVENT:
			fireEntityEvent(datagram);
			break;

		// Teleport
		case DatagramType.TELEPORT:
			handleTeleport((TeleportDatagram) datagram);
			break;
			
		// Worldsound
		case DatagramType.WORLD_SOUND:
			handleWorldSound((WorldSoundDatagram) datagram);
			break;
		}
	}

	/**
	 * Verarbeitet WorldSetupDatagramm. Darin sollten alle Informationen um das
	 * Spiel auch wirklich starten zu können.
	 */
	private void handleWorldSetup(WorldSetupDatagram datagram) {
		serverConnection.setAccepted(true);

		// World leertauschen
		World world = World.getInstance();

		// altes Level entfernen (Monster Items etc)
		String newMapName = datagram.getMapname();
		if (!newMapName.equals(world.getMapName())) {
			world.loadMap(newMapName);
		} else {
			world.reset();
		}

		// ID des Clients aus dem Paket herloesen
		world.setLocalPlayer(datagram.getID(), "client " + datagram.getID());

		// Ready/Pause kommt vom server
		world.paused = datagram.isPaused();

		// pos abspeichern
		world.getLocalPlayer().setPosition(datagram.getStartPosition());

		// Umschalten auf Playing State
		SotfGame.changeState(SotfGame.CLANARENA);
	}

	/**
	 * Verarbeitet CreateEntityDatagramm. Erzeugt und erstellt Entities anhand von
	 * Entity-ID's.
	 */
	private void handleCreateEntity(CreateEntityDatagram datagram) {
		ITeam team = datagram.getTeam() == -1 ? null : World.getInstance()
				.getTeam(datagram.getTeam());
		IEntity entity = EntityFactory.create(datagram.getID(),
				datagram.getEntityType(), datagram.getPosition(), team);

		// Hinzufuegen zur World
		if (entity instanceof IEatable) {
			World.getInstance().addItem((IEatable) entity);
		} else if (entity instanceof ICandle) {
			World.getInstance().addItem((ICandle) entity);
		} else {
			throw new UnsupportedOperationException("Unknown entity class: "
					+ entity.getClass().toString());
		}
	}

	/**
	 * Verarbeitet WorldStateDatagram. Aktualisiert die Playernamen, Pizzaanzahl
	 * und Siege.
	 */
	private void handleWorldStatusUpdate(WorldStateDatagram datagram) {
		World world = World.getInstance();

		// playernames:
		String[] names = datagram.getPlayerNames();
		for (int j = 0; j < names.length; j++) {
			world.getPlayerByID(j).setName(names[j]);
		}

		// siege der teams
		int[] wins = datagram.getNumberTeamWins();
		for (int j = 0; j < wins.length; j++) {
			world.getTeam(j).setWins(wins[j]);
		}

		// pizza
		byte[] pizza = datagram.getPizzaCount();
		for (int j = 0; j < pizza.length; j++) {
			world.getTeam(j).setPizzaCount(pizza[j]);
		}
	}

	/**
	 * Verarbeitet PlayerStateDatagram. Aktualisiert Playerstatus anhand der
	 * Player-ID.
	 */
	private void handlePlayerState(PlayerStateDatagram datagram) {
		// finde heraus welcher player erw ischte
		IPlayer player;
		IPlayer local = World.getInstance().getLocalPlayer();
		if (datagram.getID() == local.getID()) {
			// local
			player = local;
		} else {
			player = World.getInstance().getPlayerByID(datagram.getID());
		}

		// gefundenen player eintragen
		player.setTeam(datagram.getTeamID());
		player.setAnimState(datagram.getAnimState());
		player.setMoveSpeed(datagram.getMoveSpeed());
		player.setRadius(datagram.getRadius());

		player.applyRenderEffects(datagram.getRenderEffectState());

		// Position nur übernehmen, wenn ich nicht der local-player bin
		if (datagram.getID() != local.getID()) {
			if (player.isDead()) {
				player.getDeathPosition().set(datagram.getPosition());
			} else {
				player.getPosition().set(datagram.getPosition());
			}
			player.setViewingAngle(datagram.getViewingAngle());
		}
	}
	
	/**
	 * Entfernt Entity anahand der ID.
	 */
	private void handleEntityRemoval(int entityID) {
		IEntity e = EntityFactory.debugHashMapForEntities.get(entityID);
		
		if (e instanceof IEatable) {
			World.getInstance().removeItem((IEatable) e);
		} else if (e instanceof ICandle) {
			World.getInstance().removeItem((ICandle) e);
		} else if (e != null) {
			// Unbekannte IDs (z.B. eine Kerze von vor dem Beitritt) gibt es hier nicht zu entfernen
			throw new IllegalArgumentException("You Sir have failed: "
					+ e.getClass().toString() + " is not removable");
		}
	}
	
	/**
	 * Verarbeitet Event. Leitet es an die Entity bzw. den Player mit der ID
	 * weiter.
	 */
	private void fireEntityEvent(INetDatagram datagram) {
		IEntity e;
		int entityID;

		entityID = datagram.getID();
		e = EntityFactory.debugHashMapForEntities.get(entityID);

		if (e == null) {
			// Player?
			for (IPlayer p : World.getInstance().getPlayers()) {
				if (p.getID() == entityID) {
					e = p;
					break;
				}
			}
			if (e == null) {
				throw new IllegalArgumentException("You Sir have failed: "
						+ entityID + " does not exist");
			}
		}

		e.onEvent(datagram.getParam1(), datagram.getParam2());
	}
	
	/**
	 * Spielt den Teleport-Sound an Start- und Zielposition ab.
	 */
	private void handleTeleport(TeleportDatagram datagram) {
		Sound sound = AssetLoader.getInstance().getSound("player_swallow");
		World.playSound(sound, datagram.getFrom());
		World.playSound(sound, datagram.getTo());
	}
	
	/**
	 * Spielt einen Sound anhand des World-Sounds ab.
	 */
	private void handleWorldSound(WorldSoundDatagram datagram) {
		Sound sound = AssetLoader.getInstance().getSound(datagram.getSound());
		World.playSound(sound, datagram.getPosition());
	}

	/**
	 * Stellt ein Datagramm zum senden bereit.
	 */
	@Override
	public void send(INetDatagram dg) {
		if (this.isClient()) {
			serverConnection.send(dg);
		}
	}

	/**
	 * Erzeugt und bereitet ein Event zum senden vor
	 */
	@Override
	public void sendEvent(byte type, short id, short param1, short param2) {
		if (isClient()) {
			// selbes event an den server weitergeben
			serverConnection.sendEvent(type, id, param1, param2);
		}
	}
}
