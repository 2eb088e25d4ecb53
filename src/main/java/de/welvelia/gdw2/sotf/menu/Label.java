package de.welvelia.gdw2.sotf.menu;

import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;

/**
 * Text or image in a rectangle. Text lines are split at "\n" and aligned one by one; with
 * useTextSize the rectangle takes the size of the text.
 */
public class Label extends Widget {
	public String text;
	public Font font;
	public Color color = Color.white;
	public Align align = Align.LEFT;
	public Image image;
	public boolean useTextSize;

	protected Label(String text, float x, float y, float width, float height) {
		this.text = text;
		rect.setBounds(x, y, width, height);
	}

	public static Label create(String text, float x, float y, float width, float height) {
		return new Label(text, x, y, width, height);
	}

	@Override
	public void render(Graphics g) {
		if (image != null) {
			image.draw(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
			return;
		}
		drawText(color);
	}

	/**
	 * Draws the text lines from the top of the rectangle in the given colour.
	 */
	protected void drawText(Color textColor) {
		String[] lines = text.split("\n");
		for (int i = 0; i < lines.length; i++) {
			float x = rect.getX();
			if (align == Align.CENTER) {
				x += (rect.getWidth() - font.getWidth(lines[i])) / 2;
			} else if (align == Align.RIGHT) {
				x += rect.getWidth() - font.getWidth(lines[i]);
			}
			font.drawString(x, rect.getY() + i * font.getLineHeight(), lines[i], textColor);
		}
	}

	/**
	 * With useTextSize, sets the rectangle to the widest line and the height of all lines.
	 */
	private void fitText() {
		if (!useTextSize) {
			return;
		}
		String[] lines = text.split("\n");
		int width = 0;
		for (String line : lines) {
			width = Math.max(width, font.getWidth(line));
		}
		rect.setSize(width, lines.length * font.getLineHeight());
	}

	public Label text(String value) {
		text = value;
		fitText();
		return this;
	}

	public Label font(Font value) {
		font = value;
		fitText();
		return this;
	}

	public Label color(Color value) {
		color = value;
		return this;
	}

	public Label align(Align value) {
		align = value;
		return this;
	}

	public Label visible(boolean value) {
		visible = value;
		return this;
	}

	public Label image(Image value) {
		image = value;
		return this;
	}

	public Label useTextSize(boolean value) {
		useTextSize = value;
		fitText();
		return this;
	}
}
