/*
 * Turns one of nine screen anchor points into pixel coordinates of the game container. The result
 * is written into a vector the caller passes in, so no new object is created per call.
 */
package de.welvelia.gdw2.sotf.events;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.geom.Vector2f;

public class Anchor
{
	public static enum AnchorPos {
		TOPLEFT,
		TOPMID,
		TOPRIGHT,
		CENTERLEFT,
		CENTER,
		CENTERRIGHT,
		BOTTOMLEFT,
		BOTTOMMID,
		BOTTOMRIGHT
	}

	/**
	 * Width and height are halved as floats, so a width of 801 gives a middle x of 400.5. A null
	 * anchor throws NullPointerException at the switch.
	 */
	public static void getPosition(GameContainer gc, AnchorPos anchor, Vector2f outPos)
	{
		switch (anchor)
		{
			case TOPLEFT:
				outPos.x = 0;
				outPos.y = 0;
				break;
			case TOPMID:
				outPos.x = gc.getWidth()/2.0f;
				outPos.y = 0;
				break;
			case TOPRIGHT:
				outPos.x = gc.getWidth();
				outPos.y = 0;
				break;
			case CENTERLEFT:
				outPos.x = 0;
				outPos.y = gc.getHeight()/2.0f;
				break;
			case CENTER:
				outPos.x = gc.getWidth()/2.0f;
				outPos.y = gc.getHeight()/2.0f;
				break;
			case CENTERRIGHT:
				outPos.x = gc.getWidth();
				outPos.y = gc.getHeight()/2.0f;
				break;
			case BOTTOMLEFT:
				outPos.x = 0;
				outPos.y = gc.getHeight();
				break;
			case BOTTOMMID:
				outPos.x = gc.getWidth()/2.0f;
				outPos.y = gc.getHeight();
				break;
			case BOTTOMRIGHT:
				outPos.x = gc.getWidth();
				outPos.y = gc.getHeight();
				break;
		}
	}
}
