/*
 * A help hub. It builds two image-scroller subpages, one per explanation picture, and links to
 * them with buttons stacked above y=480, along with a Zurück button that closes this page.
 */
package de.welvelia.gdw2.sotf.menu.pages;

import de.welvelia.gdw2.sotf.interfaces.menu.IActionListener;
import de.welvelia.gdw2.sotf.menu.MenuManager;
import de.welvelia.gdw2.sotf.menu.MenuPage;
import de.welvelia.gdw2.sotf.menu.MenuPageAction;
import de.welvelia.gdw2.sotf.utils.AssetLoader;

import org.newdawn.slick.Font;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Help-Menu.
 * 
 * 
 */
public class MenuPageHelp extends MenuPage {
	private MenuPage gameplayExplanation;
	private MenuPage itemExplanation;

	/**
	 * Konstruktor.
	 * 
	 * @param container
	 * @param game
	 * @param menuManager
	 * @param parent
	 * @throws SlickException
	 */
	public MenuPageHelp(GameContainer container, StateBasedGame game,
			MenuManager menuManager, MenuPage parent) throws SlickException {
		super(container, game, menuManager, parent, "res/menu/bg_help.png",
				"help");

		// The last argument sets the scroll step per wheel notch. The goal image moves 0.67 of the
		// slider range per notch and the legend only 0.07, so the legend scrolls more finely.
		gameplayExplanation = new MenuPageHelpImageScroller(container, game,
				menuManager, this, "res/menu/goal.png", 0.67f);
		itemExplanation = new MenuPageHelpImageScroller(container, game,
				menuManager, this, "res/menu/legend.png", 0.07f);

		Font font = AssetLoader.getInstance().getFont("verdana_46");

		float x = 100;
		float y = 480;
		// Rows are 1.2 line heights apart: the first button is at y-2h and the second at y-h.
		float h = font.getLineHeight() * 1.2f;
		addLeftAlignedButton("Spiel und Ziel", x, y - h * 2, font,
				new MenuPageAction(menuManager, gameplayExplanation));
		addLeftAlignedButton("Items und Erklärung", x, y - h * 1, font,
				new MenuPageAction(menuManager, itemExplanation));

		// Buttons
		addCenteredButton("Zurück", 943, 710, font, new IActionListener() {
			@Override
			public void onAction() {
				close();
			}
		});
	}
}
