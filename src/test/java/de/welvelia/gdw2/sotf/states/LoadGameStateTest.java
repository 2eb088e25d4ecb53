/*
 * Checks that the loading state works over two frames. An update before any render registers no
 * other states, while a render followed by an update registers the main menu, Clan Arena and Team
 * Deathmatch states. That second update also applies the stored sound volume to the music and
 * switches the current state to the main menu.
 */
package de.welvelia.gdw2.sotf.states;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.welvelia.gdw2.sotf.SotfGame;
import de.welvelia.gdw2.sotf.TestDisplay;
import de.welvelia.gdw2.sotf.settings.SettingsLoader;

import org.junit.Test;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.openal.SoundStore;
import org.newdawn.slick.state.GameState;

public class LoadGameStateTest {

	/** The first frame shows the loading text, the next loads and registers the other states. */
	@Test
	public void loadRegistersStatesAndAppliesSettings() throws SlickException {
		GameContainer container = TestDisplay.open();
		// Set before loading so the later music volume check shows that the stored value gets
		// applied.
		SettingsLoader.getInstance().setFloatValue("sound_volume", 0.25f);
		GameState load = SotfGame.instance.getState(LoadGameState.ID);

		load.update(container, SotfGame.instance, 0);
		assertEquals(null, SotfGame.instance.getState(SotfGame.MAINMENUSTATE));

		load.render(container, SotfGame.instance, container.getGraphics());
		load.update(container, SotfGame.instance, 0);
		assertTrue(SotfGame.instance.getState(SotfGame.MAINMENUSTATE) instanceof MainMenuState);
		assertTrue(SotfGame.instance.getState(SotfGame.CLANARENA) instanceof ClanArena);
		assertTrue(SotfGame.instance.getState(SotfGame.TEAMDEATHMATCH) instanceof TeamDeathmatch);
		assertEquals(0.25f, SoundStore.get().getMusicVolume(), 0.001f);
		assertEquals(SotfGame.MAINMENUSTATE, SotfGame.currentState);
	}
}
