package de.welvelia.gdw2.sotf;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;

/**
 * Opens the game window once per test run: images, fonts, maps and particle systems load only
 * with an OpenGL context. The window runs a SotfGame, as main does, but without its loop.
 */
public final class TestDisplay extends AppGameContainer {

	private static TestDisplay display;

	private TestDisplay(SotfGame game) throws SlickException {
		super(game, 1024, 768, false);
		setup();
	}

	/**
	 * The container of the one window; SotfGame.instance is its game.
	 */
	public static synchronized GameContainer open() throws SlickException {
		if (display == null) {
			SotfGame.instance = new SotfGame(new String[0]);
			display = new TestDisplay(SotfGame.instance);
		}
		return display;
	}
}
