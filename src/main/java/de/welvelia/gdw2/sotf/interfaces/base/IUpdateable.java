/*
 * Declares a per-frame update that receives the game container and the elapsed delta; it may throw
 * SlickException.
 */
package de.welvelia.gdw2.sotf.interfaces.base;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;

public interface IUpdateable {
	void update(GameContainer container, int delta) throws SlickException;
}
