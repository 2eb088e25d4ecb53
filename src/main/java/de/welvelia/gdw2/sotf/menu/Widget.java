package de.welvelia.gdw2.sotf.menu;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

/**
 * Base of all menu widgets: a rectangle on the page that draws itself and may react to the mouse.
 * Hidden widgets are neither drawn nor given input by their page.
 */
public abstract class Widget implements Cloneable {

	/** Horizontal alignment of text inside the widget rectangle. */
	public enum Align {
		LEFT, CENTER, RIGHT
	}

	protected Rectangle rect = new Rectangle(0, 0, 0, 0);
	protected boolean visible = true;

	/**
	 * Called once when the widget is added to a page. The menu widgets need nothing here.
	 */
	public void init(GameContainer container) throws SlickException {
	}

	public abstract void render(Graphics g);

	public void mousePressed(int button, int x, int y) {
	}

	public void mouseReleased(int button, int x, int y) {
	}

	public void mouseMoved(int oldx, int oldy, int newx, int newy) {
	}

	public void mouseDragged(int oldx, int oldy, int newx, int newy) {
	}

	/**
	 * Shallow copy with a rectangle of its own; listeners, fonts and images are shared.
	 */
	@Override
	public Widget clone() {
		try {
			Widget copy = (Widget) super.clone();
			copy.rect = new Rectangle(rect.getX(), rect.getY(), rect.getWidth(),
					rect.getHeight());
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public Rectangle getRect() {
		return rect;
	}
}
