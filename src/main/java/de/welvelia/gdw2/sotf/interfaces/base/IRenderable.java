/*
 * Declares something drawable onto a Slick Graphics context; drawing may throw SlickException.
 */
package de.welvelia.gdw2.sotf.interfaces.base;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

public interface IRenderable {
	void render(Graphics g) throws SlickException;
}
