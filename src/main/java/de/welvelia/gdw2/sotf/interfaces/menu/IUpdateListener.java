/*
 * Declares a callback that receives the source object of an update.
 */
package de.welvelia.gdw2.sotf.interfaces.menu;

public interface IUpdateListener {
	void onUpdate(Object source);
}
