/*
 * Checks that stored settings and keys survive a store and reload through SettingsLoader. The test
 * saves a volume and a key binding, adds a key entry named after no action and stores the file,
 * then changes the key in memory, clears the loader and loads again. Any user settings file and
 * the original drop key are restored afterwards.
 */
package de.welvelia.gdw2.sotf.settings;

import static org.junit.Assert.assertEquals;

import de.welvelia.gdw2.sotf.game.Key;
import de.welvelia.gdw2.sotf.game.KeyControl;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.newdawn.slick.Input;

public class SettingsLoaderTest {

	@Test
	public void storedSettingsAreReadBack() throws Exception {
		// SettingsLoader only knows res/settings.xml, so a user file there is kept and restored
		Path file = Paths.get("res/settings.xml");
		// Null means no file existed, so the finally deletes the one the test writes.
		byte[] userFile = Files.exists(file) ? Files.readAllBytes(file) : null;
		int dropKey = Key.DROP.getKeyCode();
		try {
			Files.deleteIfExists(file);
			// Clearing the singleton with no file present makes getInstance start from fresh
			// settings.
			SettingsLoader.settingsLoader = null;
			SettingsLoader loader = SettingsLoader.getInstance();
			loader.setFloatValue("sound_volume", 0.25f);
			Key.DROP.setKeyCode(Input.KEY_Q);
			KeyControl.saveKeys();
			// a name that matches no action, e.g. from an older version, is skipped
			Settings.ControlKeys.Key old = new Settings.ControlKeys.Key();
			old.setName("jump");
			// Put first in the list, the unknown entry is read before the real keys and must not
			// stop them loading.
			loader.getSettings().getControlKeys().getKey().add(0, old);
			loader.store();

			// Changed in memory only, so reading Q back shows the binding came from the stored
			// file.
			Key.DROP.setKeyCode(Input.KEY_SPACE);
			SettingsLoader.settingsLoader = null;
			KeyControl.loadUser();

			assertEquals(0.25f, SettingsLoader.getInstance().getFloatValue("sound_volume"), 0);
			assertEquals(Input.KEY_Q, Key.DROP.getKeyCode());
		} finally {
			if (userFile != null) {
				Files.write(file, userFile);
			} else {
				Files.deleteIfExists(file);
			}
			SettingsLoader.settingsLoader = null;
			Key.DROP.setKeyCode(dropKey);
		}
	}
}
