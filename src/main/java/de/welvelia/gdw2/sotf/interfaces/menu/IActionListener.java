/*
 * Declares a single callback with no arguments, for menu actions.
 */
package de.welvelia.gdw2.sotf.interfaces.menu;

public interface IActionListener {
	void onAction();
}
