/*
 * Keeps a fixed static array of six colours for teams.
 */
package de.welvelia.gdw2.sotf.settings;

import org.newdawn.slick.Color;

public class GlobalSettings {
	public static final Color TEAM_COLOR_TABLE[] = { Color.blue, Color.red, Color.yellow, Color.green, Color.pink, Color.cyan };
}
