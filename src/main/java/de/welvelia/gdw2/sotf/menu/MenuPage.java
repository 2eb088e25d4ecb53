package de.welvelia.gdw2.sotf.menu;

import de.welvelia.gdw2.sotf.SotfGame;
import de.welvelia.gdw2.sotf.interfaces.menu.IActionListener;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

/**
 * One screen of a menu: a background image and its widgets. Closing a page shows its parent; a
 * page without parent is the root and closing it closes the menu.
 */
public class MenuPage {
	protected GameContainer container;
	protected SotfGame game;
	protected MenuManager menuManager;
	protected MenuPage parent;
	protected ArrayList<Widget> widgets = new ArrayList<Widget>();

	private Image background;

	/**
	 * @param background path of the background image
	 * @param name short name of the page
	 */
	public MenuPage(GameContainer container, StateBasedGame game, MenuManager menuManager,
			MenuPage parent, String background, String name) throws SlickException {
		this.container = container;
		this.game = (SotfGame) game;
		this.menuManager = menuManager;
		this.parent = parent;
		this.background = new Image(background);
	}

	public void addWidget(Widget widget) {
		try {
			widget.init(container);
		} catch (SlickException e) {
			throw new RuntimeException(e);
		}
		widgets.add(widget);
	}

	/**
	 * Adds a button sized to its text with its left edge at x and its top at y.
	 */
	public Button addLeftAlignedButton(String text, float x, float y, Font font,
			IActionListener listener) {
		Button button = new Button(text, Color.gray, x, y, 0, 0, listener);
		button.font(font).useTextSize(true);
		addWidget(button);
		return button;
	}

	/**
	 * Adds a button sized to its text, centred on x, with its top at y.
	 */
	public Button addCenteredButton(String text, float x, float y, Font font,
			IActionListener listener) {
		Button button = addLeftAlignedButton(text, x, y, font, listener);
		button.getRect().setX(x - button.getRect().getWidth() / 2);
		return button;
	}

	/**
	 * Runs each time the page is shown.
	 */
	public void activate() {
	}

	/**
	 * Shows the parent page, or closes the menu from the root page.
	 */
	public void close() {
		if (parent != null) {
			menuManager.show(parent);
		} else {
			menuManager.closeMenu();
		}
	}

	public void render(Graphics g) {
		g.drawImage(background, 0, 0);
		for (Widget widget : widgets) {
			if (widget.visible) {
				widget.render(g);
			}
		}
	}

	public void keyPressed(int key, char c) {
	}

	public void keyReleased(int key, char c) {
		if (key == Input.KEY_ESCAPE) {
			close();
		}
	}

	public void mouseWheelMoved(int newValue) {
	}

	public void mousePressed(int button, int x, int y) {
		for (Widget widget : widgets) {
			if (widget.visible) {
				widget.mousePressed(button, x, y);
			}
		}
	}

	public void mouseReleased(int button, int x, int y) {
		for (Widget widget : widgets) {
			if (widget.visible) {
				widget.mouseReleased(button, x, y);
			}
		}
	}

	public void mouseMoved(int oldx, int oldy, int newx, int newy) {
		for (Widget widget : widgets) {
			if (widget.visible) {
				widget.mouseMoved(oldx, oldy, newx, newy);
			}
		}
	}

	public void mouseDragged(int oldx, int oldy, int newx, int newy) {
		for (Widget widget : widgets) {
			if (widget.visible) {
				widget.mouseDragged(oldx, oldy, newx, newy);
			}
		}
	}
}
