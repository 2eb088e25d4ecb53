/*
 * A join page that reuses the connection form and, before moving to the lobby, connects as a
 * client.
 */
package de.welvelia.gdw2.sotf.menu.pages;

import de.welvelia.gdw2.sotf.menu.MenuManager;
import de.welvelia.gdw2.sotf.menu.MenuPage;
import de.welvelia.gdw2.sotf.menu.pages.abstrct.MenuPageConnection;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Join-Menu.
 * 
 */
public class MenuPageJoin extends MenuPageConnection {
	
	public MenuPageJoin(GameContainer container, StateBasedGame game, 
						MenuManager menuManager, MenuPage parent) throws SlickException {
		super(container, game, menuManager, parent, 
				"res/menu/bg_join_game.png",
				"Verbinden", "Spiel beitreten", "join");
	}
	/**
	 * Opens a client to the entered ip and port, using the name field's text as the player name.
	 */
	@Override
	protected void beforeForwardToLobby() throws SlickException {
		game.createClient(this.ip, this.port, this.name.getText());		
	}
}
