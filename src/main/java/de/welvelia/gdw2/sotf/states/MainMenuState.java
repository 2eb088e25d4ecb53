/*
 * Game state that hands its whole life cycle to one main-type MenuManager. init creates the
 * manager and enter reactivates it. render, update and every key and mouse event are forwarded to
 * it unchanged.
 */
package de.welvelia.gdw2.sotf.states;

import de.welvelia.gdw2.sotf.SotfGame;
import de.welvelia.gdw2.sotf.menu.MenuManager;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Main menu state: every input goes to the main menu's pages.
 */
public class MainMenuState extends BasicGameState {

	private MenuManager menuManager;

	@Override
	public int getID() {
		return SotfGame.MAINMENUSTATE;
	}

	@Override
	public void init(GameContainer container, StateBasedGame game) throws SlickException {
		// The manager is created in init, which LoadGameState calls after loading the assets;
		// enter or any event before that would hit a null field.
		menuManager = new MenuManager(container, game, MenuManager.Type.MAIN);
	}

	@Override
	public void enter(GameContainer container, StateBasedGame game) throws SlickException {
		// Runs on every entry into this state, not only the first, so the menu is reactivated each
		// time.
		menuManager.activate();
	}

	@Override
	public void render(GameContainer container, StateBasedGame game, Graphics g)
			throws SlickException {
		menuManager.render(container, game, g);
	}

	@Override
	public void update(GameContainer container, StateBasedGame game, int delta)
			throws SlickException {
		menuManager.update(container, game, delta);
	}

	@Override
	public void keyPressed(int key, char c) {
		menuManager.keyPressed(key, c);
	}

	@Override
	public void keyReleased(int key, char c) {
		menuManager.keyReleased(key, c);
	}

	@Override
	public void mousePressed(int button, int x, int y) {
		menuManager.mousePressed(button, x, y);
	}

	@Override
	public void mouseReleased(int button, int x, int y) {
		menuManager.mouseReleased(button, x, y);
	}

	@Override
	public void mouseMoved(int oldx, int oldy, int newx, int newy) {
		menuManager.mouseMoved(oldx, oldy, newx, newy);
	}

	@Override
	public void mouseDragged(int oldx, int oldy, int newx, int newy) {
		menuManager.mouseDragged(oldx, oldy, newx, newy);
	}

	@Override
	public void mouseWheelMoved(int newValue) {
		menuManager.mouseWheelMoved(newValue);
	}
}
