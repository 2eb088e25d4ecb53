/*
 * Describes a visual effect drawn for a given player that is advanced by delta updates, switched
 * on and off, cloneable, and identified by a name and an integer bit.
 */
package de.welvelia.gdw2.sotf.interfaces.gfx;

import de.welvelia.gdw2.sotf.interfaces.IPlayer;

import org.newdawn.slick.Graphics;

public interface IPlayerRenderEffect {
	public void update(int delta);

	public void render(Graphics g, IPlayer player);

	public boolean isActive();

	public void activate();

	public void deactivate();

	public IPlayerRenderEffect clone();

	public String getName();

	public int getBit();
}
