/*
 * Loads the game across two frames. render draws the loading text and sets rendered. The next
 * update sees rendered and not loaded, runs load once, and switches to the main menu. load
 * initialises the assets, applies the sound and fullscreen settings, sets up key control and the
 * entity factory, then adds and initialises the menu and both match states.
 */
package de.welvelia.gdw2.sotf.states;

import de.welvelia.gdw2.sotf.SotfGame;
import de.welvelia.gdw2.sotf.game.EntityFactory;
import de.welvelia.gdw2.sotf.game.KeyControl;
import de.welvelia.gdw2.sotf.settings.SettingsLoader;
import de.welvelia.gdw2.sotf.utils.AssetLoader;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.openal.SoundStore;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

/**
 * First state: shows a loading text, then loads assets and settings once and adds the states that
 * need them, since those can only be initialised with the assets loaded.
 */
public class LoadGameState extends BasicGameState {

	public static final int ID = 3;

	/** The loading text has to be drawn once before the long load starts. */
	private boolean rendered;

	private boolean loaded;

	@Override
	public int getID() {
		return ID;
	}

	@Override
	public void init(GameContainer container, StateBasedGame game) throws SlickException {
	}

	@Override
	public void render(GameContainer container, StateBasedGame game, Graphics g)
			throws SlickException {
		g.setColor(Color.white);
		g.drawString("Lade Spiel...", container.getWidth() / 2 - 50, container.getHeight() / 2);
		rendered = true;
	}

	@Override
	public void update(GameContainer container, StateBasedGame game, int delta)
			throws SlickException {
		if (rendered && !loaded) {
			// Set before load, so load runs at most once, even if it throws.
			loaded = true;
			load(container, game);
			SotfGame.changeState(SotfGame.MAINMENUSTATE);
		}
	}

	private void load(GameContainer container, StateBasedGame game) throws SlickException {
		AssetLoader.getInstance().initializeAssets();

		// apply the settings the options page stores
		SettingsLoader settings = SettingsLoader.getInstance();
		float volume = settings.getFloatValue("sound_volume");
		SoundStore.get().setMusicVolume(volume);
		SoundStore.get().setSoundVolume(volume);
		// Exact comparison: only a stored 1 turns sound and music on, and any other value, 0.5
		// included, turns both off.
		boolean soundOn = settings.getFloatValue("sound_enabled") == 1;
		SoundStore.get().setSoundsOn(soundOn);
		SoundStore.get().setMusicOn(soundOn);
		// The cast expects an AppGameContainer; any other container throws ClassCastException
		// here.
		if (settings.getFloatValue("fullscreen") == 1 && !container.isFullscreen()) {
			((AppGameContainer) container).setDisplayMode(container.getScreenWidth(),
					container.getScreenHeight(), true);
		}

		KeyControl.init(container.getInput());
		EntityFactory.init();

		// The states must be added before getState can find them by ID, and their init runs only
		// now that the assets exist.
		game.addState(new MainMenuState());
		game.addState(new ClanArena());
		game.addState(new TeamDeathmatch());
		game.getState(SotfGame.MAINMENUSTATE).init(container, game);
		game.getState(SotfGame.CLANARENA).init(container, game);
		game.getState(SotfGame.TEAMDEATHMATCH).init(container, game);
	}
}
