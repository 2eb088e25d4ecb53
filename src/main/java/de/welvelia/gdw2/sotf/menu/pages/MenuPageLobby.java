package de.welvelia.gdw2.sotf.menu.pages;

import de.welvelia.gdw2.sotf.SotfGame;
import de.welvelia.gdw2.sotf.interfaces.menu.IActionListener;
import de.welvelia.gdw2.sotf.menu.MenuManager;
import de.welvelia.gdw2.sotf.menu.MenuPage;
import de.welvelia.gdw2.sotf.utils.AssetLoader;

import org.newdawn.slick.Font;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Multiplayerlobby
 * 
 * 
 */
public class MenuPageLobby extends MenuPage implements IActionListener {
	/**
	 * Konstruktor.
	 * 
	 * @param container
	 * @param game
	 * @param menuManager
	 * @param parent
	 * @throws SlickException
	 */
	public MenuPageLobby(GameContainer container, StateBasedGame game,
			MenuManager menuManager, MenuPage parent) throws SlickException {
		super(container, game, menuManager, parent, "res/menu/bg_lobby.png",
				"lobby");
		Font font = AssetLoader.getInstance().getFont("verdana_46");

		float x = 600;
		float y = 580;
		float h = font.getLineHeight() * 1.2f;
		addLeftAlignedButton("Start", x, y - h * 2, font, this);
		addLeftAlignedButton("Team Deathmatch", x, y - h, font, new IActionListener() {
			@Override
			public void onAction() {
				SotfGame.changeState(SotfGame.TEAMDEATHMATCH);
			}
		});
		
		addCenteredButton("Zurück", 943, 710, font, new IActionListener() {
			@Override
			public void onAction() {
				close();
			}
		});

	}
	
	@Override
	public void keyReleased(int key, char c) {
		// Return starts the game like the Start button does. The release is still passed on
		// to the base page.
		if (Input.KEY_RETURN == key) {
			enterGame();
		}
		super.keyReleased(key, c);
	}

	private void enterGame() {
		// Enters Clan Arena with a one-second fade out followed by a one-second fade in.
		SotfGame.changeState(SotfGame.CLANARENA);
	}

	@Override
	public void onAction() {
		enterGame();		
	}
}
