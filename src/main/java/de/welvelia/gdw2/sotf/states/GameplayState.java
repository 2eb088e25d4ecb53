package de.welvelia.gdw2.sotf.states;

import de.welvelia.gdw2.sotf.SotfGame;
import de.welvelia.gdw2.sotf.events.GameEventManager;
import de.welvelia.gdw2.sotf.game.Powerup;
import de.welvelia.gdw2.sotf.game.World;
import de.welvelia.gdw2.sotf.handler.ControlHandler;
import de.welvelia.gdw2.sotf.interfaces.ICandle;
import de.welvelia.gdw2.sotf.interfaces.IEatable;
import de.welvelia.gdw2.sotf.interfaces.IEntity;
import de.welvelia.gdw2.sotf.interfaces.IPlayer;
import de.welvelia.gdw2.sotf.interfaces.IPowerup;
import de.welvelia.gdw2.sotf.interfaces.ITeam;
import de.welvelia.gdw2.sotf.menu.MenuManager;
import de.welvelia.gdw2.sotf.network.datagrams.DatagramType;
import de.welvelia.gdw2.sotf.utils.AssetLoader;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.Music;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Abstract gameplay game stat class which represents a generic basegame state
 * containing all the basic game objects.
 * 
 */
public abstract class GameplayState extends BasicGameState {

	/** id and placeholder for the game state */
	int stateID = -1;

	/** gameStartTime storing when a gamestate started */
	int gameStartTime;

	/** GameContainer object for drawing, updating, etc. */
	GameContainer container;

	/** StateBasedGame object for drawing, updating, etc. */
	StateBasedGame game;

	/** reference to the current world that holds all the entities */
	protected World world = null;

	/** Determines, if the menu is opened or closed */
	static boolean menuOpened;

	/** Menu manager to handle all ingame menu actions */
	MenuManager menuManager;

	/** Background gameplay music */
	private Music music;

	/**
	 * ControlHandler to handle all controls, e-g- keyboard and mouse
	 * interactions
	 */
	private ControlHandler controlHandler;

	/**
	 * Initialize the game objects.
	 * 
	 * @param container
	 *            The game container.
	 * @param game
	 *            The game.
	 * @see org.newdawn.slick.state.StateBasedGame#init(org.newdawn.slick.GameContainer,
	 *      org.newdawn.slick.state.StateBasedGame)
	 */
	public void init(GameContainer container, StateBasedGame game) throws SlickException {
		// init containers
		this.container = container;
		this.game = game;

		// initialize the world object
		this.world = World.getInstance();
		this.world.init();

		// create the control handler
		this.controlHandler = new ControlHandler(container, game);

		// create the menu manager
		this.menuManager = new MenuManager(container, game, MenuManager.Type.INGAME);

		// initialize the GameEventManager
		GameEventManager.init();

		// get the gameplay music
		this.music = AssetLoader.getInstance().getMusic("gameplay");
	}

	/**
	 * Render the current state of the game objects.
	 * 
	 * @param container
	 *            The game container.
	 * @param game
	 *            The game.
	 * @param g
	 *            The game graphics.
	 * @see org.newdawn.slick.state.StateBasedGame#render(org.newdawn.slick.GameContainer,
	 *      org.newdawn.slick.state.StateBasedGame,
	 *      org.newdawn.slick.Graphics)
	 */
	public void render(GameContainer container, StateBasedGame game, Graphics g)
					throws SlickException {
		// set global background color
		g.setBackground(Color.black);

		// draw the current state of the world
		this.world.render(container, g);

		// set the global drawing color
		g.setColor(Color.white);

		// draw all event messages
		GameEventManager.draw(container, g);

		// draw the menu if necessary
		if (menuOpened) {
			// Drawn last so the menu sits above the world and the event messages.
			menuManager.render(container, game, g);
		}
	}

	/**
	 * Updates all game objects.
	 * 
	 * @see org.newdawn.slick.state.StateBasedGame#update(org.newdawn.slick.GameContainer,
	 *      org.newdawn.slick.state.StateBasedGame, int)
	 */
	public void update(GameContainer container, StateBasedGame game, int delta)
					throws SlickException {

		// check if toogle fullscreen mode was pressed
		Input input = container.getInput();
		// Alt+Enter toggles fullscreen once per press of Enter. The cast requires the container to
		// be an AppGameContainer.
		if (input.isKeyPressed(Input.KEY_ENTER)
						&& (input.isKeyDown(Input.KEY_LALT)
						|| input
										.isKeyDown(Input.KEY_RALT))) {
			// Leaving fullscreen always returns to a 1024x768 window; entering it uses the
			// screen's own resolution.
			if (container.isFullscreen()) {	
				((AppGameContainer) container).setDisplayMode(
								1024,
								768, false);
			} else {
				((AppGameContainer) container).setDisplayMode(
								container.getScreenWidth(),
								container.getScreenHeight(),
								true);
			}
		}

		// update the controls and send updates to the server if necessary
		if (!this.menuOpened) {
			// While the menu is open, input goes to the menu only and the local player is not
			// steered.
			this.controlHandler.update(container, game, delta,
							this.world.getLocalPlayer());
		}

		// update the entities and objects
		this.world.update(container, delta);

		// update all event messages
		GameEventManager.update(delta);

		// update menu if necessary
		if (menuOpened) {
			menuManager.update(container, game, delta);
		}

	}

	/**
	 * removes all dead items from the world.
	 */
	protected void disposeEntitites() {
		ArrayList<IEatable> eatables = this.world.getEatables();
		ArrayList<ICandle> candles = this.world.getCandles();

		// Removal goes through the iterator so the entity list can shrink while it is walked.
		// Players are never removed, even when disposed.
		for (Iterator<IEntity> it = this.world.getEntities().iterator(); it
						.hasNext();) {
			IEntity e = it.next();
			if (e.isDisposed() && !(e instanceof IPlayer)) {
				
				// send item removed from world event to the client
				SotfGame.sendEvent(DatagramType.REMOVE_ENTITY, (short)e.getID(), (short)0, (short)0);
				
				// The eatable and candle lists must drop the entity too, or they would keep
				// entities the entity list no longer holds.
				if (candles.contains(e)) {
					candles.remove(e);
				}
				it.remove();
				// removeItem also gives the eatable's spawn tile free again
				if (eatables.contains(e)) {
					this.world.removeItem((IEatable) e);
				}
			}
		}
	}

	/**
	 * Checks, id a team owns 8 pizzas and aplies a team buff is necessary.
	 */
	protected void checkTeambuff() {
		for (ITeam team : this.world.getTeams()) {
			// Fires only at exactly 8; the count is reset right after, so every 8 pizzas give one
			// buff.
			if (team.getPizzaCount() == 8) {
				// Only living members get the three 15000 powerups, but the bonus event goes to
				// every player of the team.
				for (IPlayer p : team.getAlivePlayers()) {
					p.getPowerups().add(
									new Powerup(IPowerup.PowerupType.SPEED_OVER_TIME,
													0.2f, 15000));
					p.getPowerups().add(
									new Powerup(IPowerup.PowerupType.SIZE, 1.0f, 15000));
					p.getPowerups().add(
									new Powerup(IPowerup.PowerupType.IMMUNITY, 0f, 15000));
				}
				
				// fire team bonus event
				GameEventManager.fireGameEvent(GameEventManager.PIZZABUFF_ACTIVATED, 0, team.getPlayers());
				
			// reset pizza count for this team and set the stateChanged flag to apply the changed powerups.
			team.resetPizzaCount();
			World.stateChanged = true;
			}
		}
	}

	/**
	 * Resets the game by cleaning the world and respawning all entities.
	 */
	protected void resetGame() {
		// Dispose all eatables and projectiles
		for (IEntity e : this.world.getEntities()) {
			// Entities are only flagged here. disposeEntitites removes them and sends the removal
			// events, and both subclasses call it after a reset in the same update.
			if (!(e instanceof IPlayer)) {
				e.setDisposed(true);
			}
		}
	
		// Clean used item spawn list
		for (int i = this.world.getUsedItemSpawnPositions().size() - 1; i >= 0; i--) {
			this.world.getItemSpawnMap().add(
							this.world.getUsedItemSpawnPositions().get(i));
			this.world.getUsedItemSpawnPositions().remove(i);
		}
	
		// reset the world to start a new game round
		this.world.reset();
		
		// spawn all entities
		for (IPlayer player : this.world.getPlayers()) {
			// Runs after world.reset() so each player receives the fresh layout.
			this.world.sendWorldSetup(player);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.newdawn.slick.state.BasicGameState#enter(org.newdawn.slick.GameContainer
	 * , org.newdawn.slick.state.StateBasedGame)
	 */
	public void enter(GameContainer container, StateBasedGame game)
					throws SlickException {
		// Entering or leaving a gameplay state always starts with the menu closed. Music stays
		// silent when the asset is missing.
		menuOpened = false;
		this.menuManager.activate();
		if (this.music != null) {
			this.music.loop(1.0f, 1.0f);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.newdawn.slick.state.BasicGameState#leave(org.newdawn.slick.GameContainer
	 * , org.newdawn.slick.state.StateBasedGame)
	 */
	public void leave(GameContainer container, StateBasedGame game)
					throws SlickException {
		menuOpened = false;
		this.menuManager.activate();
		if (this.music != null) {
			this.music.stop();
		}
	}

	/* (non-Javadoc)
	 * @see org.newdawn.slick.state.BasicGameState#getID()
	 */
	public int getID() {
		// Subclasses set this in their constructors; it stays -1 otherwise.
		return stateID;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.newdawn.slick.state.BasicGameState#keyReleased(int, char)
	 */
	public void keyReleased(int key, char c) {
		// While open, the menu's return value decides whether it stays open. Escape opens it on
		// release, so the press of that key never reaches the menu.
		if (this.menuOpened) {
			this.menuOpened = this.menuManager.keyReleased(key, c);
		} else {
			if (key == Input.KEY_ESCAPE) {
				this.menuOpened = true;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.newdawn.slick.state.BasicGameState#keyPressed(int, char)
	 */
	public void keyPressed(int key, char c) {
		if (this.menuOpened) {
			this.menuManager.keyPressed(key, c);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.newdawn.slick.state.BasicGameState#mouseMoved(int, int, int, int)
	 */
	public void mouseMoved(int oldx, int oldy, int newx, int newy) {
		if (this.menuOpened) {
			this.menuManager.mouseMoved(oldx, oldy, newx, newy);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.newdawn.slick.state.BasicGameState#mouseDragged(int, int, int, int)
	 */
	public void mouseDragged(int oldx, int oldy, int newx, int newy) {
		if (this.menuOpened) {
			this.menuManager.mouseDragged(oldx, oldy, newx, newy);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.newdawn.slick.state.BasicGameState#mouseReleased(int, int, int)
	 */
	public void mouseReleased(int button, int x, int y) {
		if (this.menuOpened) {
			this.menuManager.mouseReleased(button, x, y);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.newdawn.slick.state.BasicGameState#mousePressed(int, int, int)
	 */
	public void mousePressed(int button, int x, int y) {
		if (menuOpened) {
			this.menuManager.mousePressed(button, x, y);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.newdawn.slick.state.BasicGameState#mouseWheelMoved(int)
	 */
	public void mouseWheelMoved(int newValue) {
		if (this.menuOpened) {
			this.menuManager.mouseWheelMoved(newValue);
		}
	}

	/**
	 * Hides the ingame menu, called when a client started and ingame is reached
	 * or the global menu manager shuts itself off
	 */
	public static void hideMenu() {
		// menuOpened is static, so this closes the menu for every gameplay state at once.
		menuOpened = false;
	}

}
