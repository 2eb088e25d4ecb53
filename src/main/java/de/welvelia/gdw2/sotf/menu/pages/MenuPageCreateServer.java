package de.welvelia.gdw2.sotf.menu.pages;

import de.welvelia.gdw2.sotf.SotfGame;
import de.welvelia.gdw2.sotf.game.World;
import de.welvelia.gdw2.sotf.menu.MenuManager;
import de.welvelia.gdw2.sotf.menu.MenuPage;
import de.welvelia.gdw2.sotf.menu.pages.abstrct.MenuPageConnection;
import de.welvelia.gdw2.sotf.utils.AssetLoader;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

/**
 * CreateServer-Menu.
 * 
 * 
 */
public class MenuPageCreateServer extends MenuPageConnection {
	
	public MenuPageCreateServer(GameContainer container,
			StateBasedGame game, MenuManager menuManager, MenuPage parent)
			throws SlickException {
		super(container, game, menuManager, parent,
				"res/menu/bg_join_game.png",
				"Erstellen", "Spiel erstellen", "createserver");
	}
	
	/**
	 * Runs before switching to the lobby and starts a server on the inherited ip and port. The
	 * host's world loads the first map, and the host is player 0.
	 */
	@Override
	protected void beforeForwardToLobby() throws SlickException {
		game.createServer(ip, port);
		if (SotfGame.isServer()) {
			World.getInstance().loadMap(AssetLoader.getInstance().getMapNames()[0]);
			World.getInstance().setLocalPlayer(0, name.getText());
		}
	}

}
