package de.welvelia.gdw2.sotf.menu;

import de.welvelia.gdw2.sotf.interfaces.menu.IActionListener;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;

/**
 * Text button: drawn in its colour, in the hover colour while the mouse is over it. A press and a
 * release both on the button make a click.
 */
public class Button extends Label {
	public Color hoverColor = Color.white;

	private IActionListener listener;
	private boolean hover;
	private boolean pressed;

	protected Button(String text, Color color, float x, float y, float width, float height,
			IActionListener listener) {
		super(text, x, y, width, height);
		this.color = color;
		this.listener = listener;
	}

	@Override
	public void render(Graphics g) {
		drawText(hover ? hoverColor : color);
	}

	/**
	 * Runs on a click; the toggle button overrides it to change its state.
	 */
	protected void click() {
		listener.onAction();
	}

	@Override
	public void mousePressed(int button, int x, int y) {
		pressed = rect.contains(x, y);
	}

	@Override
	public void mouseReleased(int button, int x, int y) {
		boolean clicked = pressed && rect.contains(x, y);
		pressed = false;
		if (clicked) {
			click();
		}
	}

	@Override
	public void mouseMoved(int oldx, int oldy, int newx, int newy) {
		hover = rect.contains(newx, newy);
	}

	@Override
	public void mouseDragged(int oldx, int oldy, int newx, int newy) {
		hover = rect.contains(newx, newy);
	}
}
