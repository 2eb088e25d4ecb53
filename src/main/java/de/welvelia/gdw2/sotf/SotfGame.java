/*
 * Starts a Slick2D state-based game and holds the single active network session, server or client,
 * in a static field. main points LWJGL and JInput at the native libraries, creates the static
 * instance and runs a 1024x768 windowed container. Around each state update, incoming traffic is
 * handled first and outgoing traffic last, so a state's update sees fresh messages and whatever it
 * sends leaves in the same update. The static send helpers pass calls to the session and drop them
 * when there is none; disconnect ends the session, resets entity and id generation, and returns to
 * the main menu.
 */
package de.welvelia.gdw2.sotf;

import de.welvelia.gdw.commons.netcode.datagram.INetDatagram;
import de.welvelia.gdw2.sotf.game.EntityFactory;
import de.welvelia.gdw2.sotf.game.IdGenerator;
import de.welvelia.gdw2.sotf.interfaces.IPlayer;
import de.welvelia.gdw2.sotf.network.NetGame;
import de.welvelia.gdw2.sotf.network.NetGameClient;
import de.welvelia.gdw2.sotf.network.NetGameServer;
import de.welvelia.gdw2.sotf.states.LoadGameState;

import java.io.File;
import java.util.List;

import org.lwjgl.LWJGLUtil;
import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.FadeInTransition;
import org.newdawn.slick.state.transition.FadeOutTransition;
import org.newdawn.slick.state.transition.Transition;

public class SotfGame extends StateBasedGame {

	private LoadGameState loadGameState;

	public static final int MAINMENUSTATE = 0;
	public static final int CLANARENA = 1;
	public static final int TEAMDEATHMATCH = 2;

	/**
	 * -1 matches no state id, so the first changeState call always runs its transition; this value
	 * tracks only changes made through changeState.
	 */
	public static int currentState = -1;
	
	private static NetGame netGame;
	/**
	 * Assigned in main; changeState reads it, so it must be set before any state change.
	 */
	public static SotfGame instance;

	public static boolean isServer() {
		if (netGame != null && netGame.isServer())
			return true;

		return false;
	}

	public static boolean isClient() {
		if (netGame != null && netGame.isClient())
			return true;

		return false;
	}

	public SotfGame(String[] args) {
		super("SotF");
	}

	@Override
	protected void preUpdateState(GameContainer container, int delta)
			throws SlickException {
		if (netGame != null)
			netGame.handleIncoming();
	}

	@Override
	protected void postUpdateState(GameContainer container, int delta)
			throws SlickException {
		if (netGame != null)
			netGame.handleOutgoing();
	}

	@Override
	public void initStatesList(GameContainer container) throws SlickException {
		loadGameState = new LoadGameState();
		addState(loadGameState);
	}

	public static void main(String[] args) {
		try {
			// Natives load from <working dir>/native/<platform name>, and JInput uses the same
			// directory; both properties are set before the container is created.
			System.setProperty("org.lwjgl.librarypath", new File(new File(
					System.getProperty("user.dir"), "native"),
					LWJGLUtil.getPlatformName()).getAbsolutePath());
			System.setProperty("net.java.games.input.librarypath", System
					.getProperty("org.lwjgl.librarypath"));

			instance = new SotfGame(args);
			AppGameContainer app = new AppGameContainer(instance);
			app.setDisplayMode(1024, 768, false);
			app.setAlwaysRender(true);
			app.setMaximumLogicUpdateInterval(60);
			app.setVSync(true);
			app.setShowFPS(true);
			app.start();
		} catch (SlickException e) {
			e.printStackTrace();
		}
	}

	public void createServer(String ip, int port) {
		netGame = new NetGameServer(ip, port);
	}

	public void createClient(String ip, int port, String playerName) {
		netGame = new NetGameClient(ip, port, playerName);
	}

	/**
	 * Does nothing when no session is open; otherwise the session is shut down and cleared first,
	 * then EntityFactory and IdGenerator are reset, and then the menu (state 0) is entered.
	 */
	public void disconnect() {
		if (netGame != null) {
			netGame.shutdown();
			netGame = null;

			EntityFactory.reset();
			IdGenerator.reset();

			changeState(MAINMENUSTATE);
		}
	}

	/**
	 * A request for the current id is ignored, so repeated calls do not restart the one-second
	 * fade-out and fade-in.
	 */
	public static void changeState(int id) {
		if (id != currentState) {
			Transition transitionOut = new FadeOutTransition(Color.black, 1000);
			Transition transitionIn = new FadeInTransition(Color.black, 1000);
			instance.enterState(id, transitionOut, transitionIn);

			currentState = id;
		}
	}

	public static void send(INetDatagram datagram) {
		if (netGame != null)
			netGame.send(datagram);
	}

	public static void sendEvent(byte type, short id, short param1, short param2) {
		if (netGame != null)
			netGame.sendEvent(type, id, param1, param2);
	}

	public static void send(INetDatagram datagram, IPlayer player) {
		if (netGame != null)
			netGame.send(datagram, player);
	}

	public static void send(INetDatagram datagram, List<IPlayer> players) {
		if (netGame != null)
			netGame.send(datagram, players);
	}

	public static void sendEvent(byte type, short id, short param1,
			short param2, IPlayer player) {
		if (netGame != null)
			netGame.sendEvent(type, id, param1, param2, player);
	}

	public static void sendEvent(byte type, short id, short param1,
			short param2, List<IPlayer> players) {
		if (netGame != null)
			netGame.sendEvent(type, id, param1, param2, players);
	}
}
