package de.welvelia.gdw2.sotf.menu;

import de.welvelia.gdw2.sotf.interfaces.menu.IUpdateListener;

import org.newdawn.slick.Color;
import org.newdawn.slick.Font;

/**
 * Button that shows one of several texts; a click moves to the next one, wrapping at the end.
 * Every state change, by click or by state(int), passes the new state as an Integer to the update
 * listener.
 */
public class ToggleButton extends Button {
	private String[] texts;
	private int state;
	private IUpdateListener updateListener;

	private ToggleButton(String[] texts, Color color, float x, float y, float width, float height) {
		super("", color, x, y, width, height, null);
		this.texts = texts;
	}

	public static ToggleButton create(String[] texts, Color color, float x, float y,
			float width, float height) {
		ToggleButton button = new ToggleButton(texts, color, x, y, width, height);
		button.text = button.currentText();
		return button;
	}

	/**
	 * An empty list (no gamepad connected) shows an empty text.
	 */
	private String currentText() {
		return state < texts.length ? texts[state] : "";
	}

	@Override
	protected void click() {
		if (texts.length > 0) {
			state((state + 1) % texts.length);
		}
	}

	public ToggleButton state(int value) {
		state = value;
		text(currentText());
		if (updateListener != null) {
			updateListener.onUpdate(Integer.valueOf(state));
		}
		return this;
	}

	public int getState() {
		return state;
	}

	/**
	 * Replaces the texts; the state stays and no update is sent.
	 */
	public ToggleButton texts(String[] values) {
		texts = values;
		text(currentText());
		return this;
	}

	public ToggleButton update(IUpdateListener listener) {
		updateListener = listener;
		return this;
	}

	public ToggleButton hoverColor(Color value) {
		hoverColor = value;
		return this;
	}

	@Override
	public ToggleButton align(Align value) {
		super.align(value);
		return this;
	}

	@Override
	public ToggleButton font(Font value) {
		super.font(value);
		return this;
	}

	@Override
	public ToggleButton useTextSize(boolean value) {
		super.useTextSize(value);
		return this;
	}
}
