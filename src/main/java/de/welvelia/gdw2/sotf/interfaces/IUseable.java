/*
 * Describes an item by its image, sound name, and string action type and value.
 */
package de.welvelia.gdw2.sotf.interfaces;

import org.newdawn.slick.Image;

public interface IUseable {
	public Image getImage();

	public String getSound();

	public String getActionType();

	public String getActionValue();
}
