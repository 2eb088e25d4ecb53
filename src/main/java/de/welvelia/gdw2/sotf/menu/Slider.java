package de.welvelia.gdw2.sotf.menu;

import de.welvelia.gdw2.sotf.interfaces.menu.IUpdateListener;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;

/**
 * Slider with a value from 0 to 1: a track along the rectangle and a thumb image on it. Pressing
 * on the track or dragging from there moves the thumb; 0 is the left or top end.
 */
public class Slider extends Widget {
	private float value;
	private boolean horizontal;
	private Image thumb;
	private IUpdateListener updateListener;
	private boolean dragging;

	private Slider(float value, boolean horizontal, float x, float y, float width, float height) {
		this.value = value;
		this.horizontal = horizontal;
		rect.setBounds(x, y, width, height);
	}

	public static Slider create(float value, boolean horizontal, float x, float y,
			float width, float height) {
		return new Slider(value, horizontal, x, y, width, height);
	}

	@Override
	public void render(Graphics g) {
		g.setColor(Color.gray);
		if (horizontal) {
			g.fillRect(rect.getX(), rect.getCenterY() - 2, rect.getWidth(), 4);
			thumb.draw(rect.getX() + value * (rect.getWidth() - thumb.getWidth()),
					rect.getCenterY() - thumb.getHeight() / 2f);
		} else {
			g.fillRect(rect.getCenterX() - 2, rect.getY(), 4, rect.getHeight());
			thumb.draw(rect.getCenterX() - thumb.getWidth() / 2f,
					rect.getY() + value * (rect.getHeight() - thumb.getHeight()));
		}
		g.setColor(Color.white);
	}

	/**
	 * Sets the value so that the thumb centre sits at the given point.
	 */
	private void moveThumb(int x, int y) {
		if (horizontal) {
			value((x - rect.getX() - thumb.getWidth() / 2f) / (rect.getWidth() - thumb.getWidth()));
		} else {
			value((y - rect.getY() - thumb.getHeight() / 2f)
					/ (rect.getHeight() - thumb.getHeight()));
		}
	}

	@Override
	public void mousePressed(int button, int x, int y) {
		dragging = rect.contains(x, y);
		if (dragging) {
			moveThumb(x, y);
		}
	}

	@Override
	public void mouseDragged(int oldx, int oldy, int newx, int newy) {
		if (dragging) {
			moveThumb(newx, newy);
		}
	}

	@Override
	public void mouseReleased(int button, int x, int y) {
		dragging = false;
	}

	/**
	 * Keeps the value within 0..1 and passes it as a Float to the update listener.
	 */
	public void value(float newValue) {
		value = Math.max(0f, Math.min(1f, newValue));
		if (updateListener != null) {
			updateListener.onUpdate(Float.valueOf(value));
		}
	}

	public float getValue() {
		return value;
	}

	public Slider thumbImage(Image image) {
		thumb = image;
		return this;
	}

	public Slider update(IUpdateListener listener) {
		updateListener = listener;
		return this;
	}
}
