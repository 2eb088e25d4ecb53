package de.welvelia.gdw2.sotf.game;

import de.welvelia.gdw2.sotf.settings.Settings;
import de.welvelia.gdw2.sotf.settings.SettingsLoader;

import java.util.List;

import org.newdawn.slick.Input;

/**
 * init must run before isKeyDown or isKeyPressed, since input is otherwise null.
 */
public class KeyControl {
	private static Input input;
	
	public static void init(Input input)
	{
		KeyControl.input=input;
		loadUser();
	}

	public static boolean isKeyDown(Key key)
	{
		return input.isKeyDown(key.getKeyCode());
	}
	public static boolean isKeyPressed(Key key)
	{
		return input.isKeyPressed(key.getKeyCode());
	}
	
	public static void loadDefault()
	{
		for (Key k : Key.values())
		{
			k.setKeyCode(k.getDefaultKey());
		}
	}
	
	/**
	 * Stored names are uppercased to match the enum constants. Actions missing from the list keep
	 * their current binding, and names that match no action are skipped.
	 */
	public static void loadUser()
	{
		SettingsLoader settingsLoader = SettingsLoader.getInstance();

		List<Settings.ControlKeys.Key> keys = settingsLoader.getSettings().getControlKeys().getKey();
		for (Settings.ControlKeys.Key key : keys)
		{
			Key c = null;
			try {
				c = Key.valueOf(key.getName().toUpperCase());
			} catch (IllegalArgumentException e) {
				// e.g. from an older version or edited by hand
			}
			if(c!=null)
				c.setKeyCode(key.getValue());
		}
	}
	
	/**
	 * Replaces the whole stored list with lowercase names, which loadUser uppercases again. This
	 * only changes the in-memory settings.
	 */
	public static void saveKeys()
	{
		SettingsLoader settingsLoader = SettingsLoader.getInstance();	
		List<Settings.ControlKeys.Key> keys = settingsLoader.getSettings().getControlKeys().getKey();
		keys.clear();
		for (Key k : Key.values())
		{
			Settings.ControlKeys.Key key = new Settings.ControlKeys.Key();
			key.setName(k.name().toLowerCase());
			key.setValue(k.getKeyCode());
			keys.add(key);
		}
	}
}
