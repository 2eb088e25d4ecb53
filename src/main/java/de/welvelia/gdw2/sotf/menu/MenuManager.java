package de.welvelia.gdw2.sotf.menu;

import de.welvelia.gdw2.sotf.SotfGame;
import de.welvelia.gdw2.sotf.interfaces.menu.IActionListener;
import de.welvelia.gdw2.sotf.menu.pages.MenuPageCreateServer;
import de.welvelia.gdw2.sotf.menu.pages.MenuPageHelp;
import de.welvelia.gdw2.sotf.menu.pages.MenuPageJoin;
import de.welvelia.gdw2.sotf.menu.pages.MenuPageOptions;
import de.welvelia.gdw2.sotf.menu.pages.MenuPageStatistic;
import de.welvelia.gdw2.sotf.states.GameplayState;
import de.welvelia.gdw2.sotf.utils.AssetLoader;

import org.newdawn.slick.Font;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Holds the pages of one menu, the main menu or the in-game menu, and passes input and drawing to
 * the page shown.
 */
public class MenuManager {

	public enum Type {
		MAIN, INGAME
	}

	private static final String ROOT_BACKGROUND = "res/menu/bg_help.png";

	private final GameContainer container;
	private final StateBasedGame game;
	private final Type type;
	private final MenuPage root;
	private MenuPage current;
	/** Cleared when the in-game menu closes during the current key release. */
	private boolean open;

	public MenuManager(GameContainer container, StateBasedGame game, Type type)
			throws SlickException {
		this.container = container;
		this.game = game;
		this.type = type;
		root = type == Type.MAIN ? createMainPage() : createIngamePage();
		current = root;
	}

	private MenuPage createMainPage() throws SlickException {
		MenuPage page = new MenuPage(container, game, this, null, ROOT_BACKGROUND, "main");
		Font font = AssetLoader.getInstance().getFont("verdana_46");
		float h = font.getLineHeight() * 1.2f;
		page.addLeftAlignedButton("Spiel beitreten", 100, 250, font, new MenuPageAction(this,
				new MenuPageJoin(container, game, this, page)));
		page.addLeftAlignedButton("Spiel erstellen", 100, 250 + h, font, new MenuPageAction(this,
				new MenuPageCreateServer(container, game, this, page)));
		page.addLeftAlignedButton("Optionen", 100, 250 + h * 2, font, new MenuPageAction(this,
				new MenuPageOptions(container, game, this, page)));
		page.addLeftAlignedButton("Hilfe", 100, 250 + h * 3, font, new MenuPageAction(this,
				new MenuPageHelp(container, game, this, page)));
		page.addLeftAlignedButton("Beenden", 100, 250 + h * 4, font, new IActionListener() {
			@Override
			public void onAction() {
				container.exit();
			}
		});
		return page;
	}

	private MenuPage createIngamePage() throws SlickException {
		final MenuPage page = new MenuPage(container, game, this, null, ROOT_BACKGROUND, "ingame");
		Font font = AssetLoader.getInstance().getFont("verdana_46");
		float h = font.getLineHeight() * 1.2f;
		page.addLeftAlignedButton("Zurück zum Spiel", 100, 250, font, new IActionListener() {
			@Override
			public void onAction() {
				page.close();
			}
		});
		page.addLeftAlignedButton("Statistik", 100, 250 + h, font, new IActionListener() {
			@Override
			public void onAction() {
				// Built anew each time, since the page reads the players when it is made.
				try {
					show(new MenuPageStatistic(container, game, MenuManager.this, page));
				} catch (SlickException e) {
					e.printStackTrace();
				}
			}
		});
		page.addLeftAlignedButton("Optionen", 100, 250 + h * 2, font, new MenuPageAction(this,
				new MenuPageOptions(container, game, this, page)));
		page.addLeftAlignedButton("Spiel verlassen", 100, 250 + h * 3, font,
				new IActionListener() {
					@Override
					public void onAction() {
						SotfGame.instance.disconnect();
					}
				});
		return page;
	}

	/**
	 * Shows the root page.
	 */
	public void activate() {
		show(root);
	}

	/**
	 * Makes the page the current one and activates it. Its buttons learn where the mouse is, so
	 * the one under it is highlighted at once.
	 */
	public void show(MenuPage page) {
		current = page;
		page.activate();
		int x = container.getInput().getMouseX();
		int y = container.getInput().getMouseY();
		page.mouseMoved(x, y, x, y);
	}

	/**
	 * Called when the root page closes: the in-game menu hides itself, the main menu stays.
	 */
	void closeMenu() {
		if (type == Type.INGAME) {
			open = false;
			GameplayState.hideMenu();
		}
	}

	MenuPage getCurrentPage() {
		return current;
	}

	public void render(GameContainer container, StateBasedGame game, Graphics g) {
		current.render(g);
	}

	/**
	 * The pages change only on input, so there is nothing to update.
	 */
	public void update(GameContainer container, StateBasedGame game, int delta) {
	}

	public void keyPressed(int key, char c) {
		current.keyPressed(key, c);
	}

	/**
	 * @return whether the menu stays open after this key
	 */
	public boolean keyReleased(int key, char c) {
		open = true;
		current.keyReleased(key, c);
		return open;
	}

	public void mousePressed(int button, int x, int y) {
		current.mousePressed(button, x, y);
	}

	public void mouseReleased(int button, int x, int y) {
		current.mouseReleased(button, x, y);
	}

	public void mouseMoved(int oldx, int oldy, int newx, int newy) {
		current.mouseMoved(oldx, oldy, newx, newy);
	}

	public void mouseDragged(int oldx, int oldy, int newx, int newy) {
		current.mouseDragged(oldx, oldy, newx, newy);
	}

	public void mouseWheelMoved(int newValue) {
		current.mouseWheelMoved(newValue);
	}
}
