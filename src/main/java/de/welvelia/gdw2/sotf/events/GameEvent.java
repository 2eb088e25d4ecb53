/*
 * Holds one displayable message, either text or an image, with an optional sound, a screen anchor,
 * a pixel offset and a priority. Its constructors are package-private, so instances are made
 * inside this package, where GameEventManager registers them as reusable templates. draw works out
 * the anchor point on every call and places the content relative to it.
 */
package de.welvelia.gdw2.sotf.events;

import de.welvelia.gdw2.sotf.events.Anchor.AnchorPos;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Sound;
import org.newdawn.slick.geom.Vector2f;

public class GameEvent
{
	private int priority;
	private int displayTimeInMilliSeconds;
	private String text = null;
	private Image image = null;
	private Sound sound = null;
	private AnchorPos anchor;
	private float positionX;
	private float positionY;
	/**
	 * Scratch vector that Anchor.getPosition fills on each draw, so drawing allocates nothing per
	 * frame.
	 */
	private Vector2f anchorPos = new Vector2f();

	private GameEvent(int displayTimeInMilliSeconds, AnchorPos anchor, int priority, float positionX, float positionY)
	{
		this.displayTimeInMilliSeconds = displayTimeInMilliSeconds;
		this.anchor = anchor;
		this.positionX = positionX;
		this.positionY = positionY;
		this.priority = priority;
	}

	GameEvent(int displayTimeInMilliSeconds, String text, Sound sound, AnchorPos anchor, int priority, float positionX, float positionY)
	{
		this(displayTimeInMilliSeconds, anchor, priority, positionX, positionY);
		this.text = text;
		this.sound = sound;
	}

	GameEvent(int displayTime, Image image, Sound sound, AnchorPos anchor, int priority, float positionX, float positionY)
	{
		this(displayTime, anchor, priority, positionX, positionY);
		this.image = image;
		this.sound = sound;
	}

	public void draw(GameContainer gc, Graphics g)
	{
		// An event with neither text nor image, such as a sound-only one, draws nothing.
		if (image != null || text != null)
		{
			Anchor.getPosition(gc, anchor, anchorPos);
			float hw;
			float hh;
			if (image == null)
			{
				// Text is centred only horizontally, with its top at anchor y plus offset. For
				// example, text 200 px wide at TOPMID on an 800 px screen starts at x = 400 - 100
				// = 300.
				hw = g.getFont().getWidth(text)/2.0f;
				g.drawString(text, anchorPos.x + positionX - hw, anchorPos.y + positionY);
			}
			else
			{
				// Images are centred on both axes around anchor plus offset.
				hw = image.getWidth()/2.0f;
				hh = image.getHeight()/2.0f;
				g.drawImage(image, anchorPos.x + positionX - hw, anchorPos.y + positionY - hh);
			}
		}
	}

	public Sound getSound()
	{
		return sound;
	}

	public int getDisplayTimeInMilliSeconds()
	{
		return displayTimeInMilliSeconds;
	}

	AnchorPos getAnchor()
	{
		return anchor;
	}

	int getPriority()
	{
		return priority;
	}
}
