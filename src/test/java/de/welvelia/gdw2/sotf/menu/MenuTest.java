/*
 * Drives the menu pages with made-up mouse and key events in the one test window. Buttons are
 * found by their visible text and clicked at their centre, and notices are found as text in
 * visible labels. Because closing the options or controls pages stores settings, setUp keeps any
 * existing res/settings.xml and restoreSettings writes it back or deletes the new one, then clears
 * the SettingsLoader singleton so the next getInstance reads from disk again. The tests cover
 * options navigation and Escape, toggle cycling, port checks, a failed join, rebinding controls
 * and scrolling the help image.
 */
package de.welvelia.gdw2.sotf.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.welvelia.gdw2.sotf.SotfGame;
import de.welvelia.gdw2.sotf.TestDisplay;
import de.welvelia.gdw2.sotf.game.Key;
import de.welvelia.gdw2.sotf.game.KeyControl;
import de.welvelia.gdw2.sotf.interfaces.menu.IUpdateListener;
import de.welvelia.gdw2.sotf.menu.pages.MenuPageControls;
import de.welvelia.gdw2.sotf.menu.pages.MenuPageOptions;
import de.welvelia.gdw2.sotf.menu.pages.abstrct.MenuPageConnection;
import de.welvelia.gdw2.sotf.network.NetGame;
import de.welvelia.gdw2.sotf.settings.SettingsLoader;
import de.welvelia.gdw2.sotf.utils.AssetLoader;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;

public class MenuTest {
	// closing the options page stores the settings, so a user file there is kept and restored
	private final Path settingsFile = Paths.get("res/settings.xml");
	private byte[] userSettings;
	private GameContainer container;

	@Before
	public void setUp() throws Exception {
		// Null means no file existed, so restoreSettings deletes the file the test wrote.
		userSettings = Files.exists(settingsFile) ? Files.readAllBytes(settingsFile) : null;
		container = TestDisplay.open();
		AssetLoader.getInstance().initializeAssets();
	}

	@After
	public void restoreSettings() throws Exception {
		if (userSettings != null) {
			Files.write(settingsFile, userSettings);
		} else {
			Files.deleteIfExists(settingsFile);
		}
		// Clearing the static instance makes the next SettingsLoader.getInstance read the restored
		// file instead of keeping test values.
		SettingsLoader.settingsLoader = null;
	}

	/** Presses and releases the mouse on the centre of the button with that text. */
	private void click(MenuManager manager, String text) {
		// Only the first visible Button with exactly this text is clicked; press and release both
		// land on its centre. With no match the test fails with the missing text.
		for (Widget widget : manager.getCurrentPage().widgets) {
			if (widget.visible && widget instanceof Button && text.equals(((Button) widget).text)) {
				int x = (int) widget.getRect().getCenterX();
				int y = (int) widget.getRect().getCenterY();
				manager.mousePressed(Input.MOUSE_LEFT_BUTTON, x, y);
				manager.mouseReleased(Input.MOUSE_LEFT_BUTTON, x, y);
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** Whether a visible label of the page holds that text. */
	private boolean noticeShown(MenuPage page, String text) {
		for (Widget widget : page.widgets) {
			// contains lets a test look for part of a notice, such as a number inside a longer
			// message.
			if (widget.visible && ((Label) widget).text.contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void optionsOpenFromEachRootAndEscapeGoesBack() throws Exception {
		// Each root type gets its own manager, so the checks run once for every kind of menu.
		for (MenuManager.Type type : MenuManager.Type.values()) {
			MenuManager manager = new MenuManager(container, SotfGame.instance, type);
			manager.activate();
			MenuPage root = manager.getCurrentPage();

			click(manager, "Optionen");
			assertTrue(manager.getCurrentPage() instanceof MenuPageOptions);
			// keyReleased returns true when the page handles Escape, here by going back to the
			// page it came from.
			assertTrue(manager.keyReleased(Input.KEY_ESCAPE, '\0'));
			assertSame(root, manager.getCurrentPage());

			// Escape on the root closes the in-game menu only
			assertEquals(type == MenuManager.Type.MAIN,
					manager.keyReleased(Input.KEY_ESCAPE, '\0'));
		}
	}

	@Test
	public void toggleButtonClickAdvancesWrapsAndNotifies() {
		final List<Object> updates = new ArrayList<Object>();
		// The toggle starts at state 0 ("Aus"); the first click moves it to 1 ("An") and the
		// second wraps back to 0, so the listener sees 1 and then 0.
		ToggleButton toggle = ToggleButton.create(new String[] { "Aus", "An" }, Color.gray, 0, 0,
				100, 40).update(new IUpdateListener() {
					@Override
					public void onUpdate(Object value) {
						updates.add(value);
					}
				});

		// (10, 10) lies inside the 100 by 40 button at the origin.
		toggle.mousePressed(Input.MOUSE_LEFT_BUTTON, 10, 10);
		toggle.mouseReleased(Input.MOUSE_LEFT_BUTTON, 10, 10);
		assertEquals("An", toggle.text);
		toggle.mousePressed(Input.MOUSE_LEFT_BUTTON, 10, 10);
		toggle.mouseReleased(Input.MOUSE_LEFT_BUTTON, 10, 10);

		assertEquals(0, toggle.getState());
		assertEquals(Arrays.<Object>asList(1, 0), updates);
	}

	@Test
	public void invalidPortShowsNoticeAndStartsNothing() throws Exception {
		MenuManager manager = new MenuManager(container, SotfGame.instance, MenuManager.Type.MAIN);
		// A one-element array lets the anonymous page set the flag, since a local boolean could
		// not be changed from inside it.
		final boolean[] started = { false };
		MenuPage page = new MenuPageConnection(container, SotfGame.instance, manager, null,
				"res/menu/bg_join_game.png", "Verbinden", "Spiel beitreten", "join") {
			{
				// The instance initializer runs after the page's constructor, so portField exists;
				// "abc" is no number, and the notice names 65535, the highest port.
				portField.setText("abc");
			}

			// The hook runs only once the form passes its checks, so the flag stays false when the
			// port is refused.
			@Override
			protected void beforeForwardToLobby() throws SlickException {
				started[0] = true;
			}
		};
		manager.show(page);

		click(manager, "Verbinden");

		assertFalse(started[0]);
		assertSame(page, manager.getCurrentPage());
		assertTrue(noticeShown(page, "65535"));
	}

	/** A connection that fails leaves the page with a notice instead of opening the lobby. */
	@Test
	public void failedJoinStaysWithNotice() throws Exception {
		// The socket closes before the join, so nothing listens on the port placed in
		// NetGame.defaultPort, which the join page is expected to try and fail on.
		int port = NetGame.defaultPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			NetGame.defaultPort = socket.getLocalPort();
		}
		try {
			MenuManager manager = new MenuManager(container, SotfGame.instance,
					MenuManager.Type.MAIN);
			manager.activate();
			click(manager, "Spiel beitreten");
			MenuPage page = manager.getCurrentPage();

			click(manager, "Verbinden");

			assertSame(page, manager.getCurrentPage());
			assertTrue(noticeShown(page, "fehlgeschlagen"));
		} finally {
			// The finally puts the default port back and disconnects even when an assertion fails,
			// so later tests start clean.
			NetGame.defaultPort = port;
			// no menu state exists here, so disconnect must not change the state
			SotfGame.currentState = SotfGame.MAINMENUSTATE;
			SotfGame.instance.disconnect();
		}
	}

	/**
	 * A key row takes the next key released; Escape cancels a rebind and hides the prompt, as any
	 * key ending a wait for a gamepad button does; Speichern stores; Escape drops unsaved keys and
	 * the unsaved drop button.
	 */
	@Test
	public void controlsRebindCancelSaveAndLeave() throws SlickException {
		MenuManager manager = new MenuManager(container, SotfGame.instance, MenuManager.Type.MAIN);
		manager.activate();
		click(manager, "Optionen");
		click(manager, "Steuerung");
		MenuPage controls = manager.getCurrentPage();
		// The first widget of the controls page is the prompt label shown while a row waits for
		// input.
		Label prompt = (Label) controls.widgets.get(0);
		try {
			click(manager, Key.UP.getDescription());
			manager.keyReleased(Input.KEY_I, 'i');
			click(manager, Key.UP.getDescription());
			manager.keyReleased(Input.KEY_ESCAPE, '\0');
			assertEquals(Input.KEY_I, Key.UP.getKeyCode());
			assertFalse(prompt.visible);
			// A waiting row shows a non-empty prompt until Escape ends the wait.
			click(manager, Key.UP.getDescription());
			assertTrue(prompt.visible && prompt.text.length() > 0);
			manager.keyReleased(Input.KEY_ESCAPE, '\0');

			click(manager, "Speichern");
			Key.UP.setKeyCode(Input.KEY_W);
			SettingsLoader.settingsLoader = null;
			KeyControl.loadUser();
			assertEquals(Input.KEY_I, Key.UP.getKeyCode());

			// DOWN to K, the two mode buttons and a key ending the gamepad wait for DROP are all
			// left unsaved.
			click(manager, Key.DOWN.getDescription());
			manager.keyReleased(Input.KEY_K, 'k');
			click(manager, "Klassisch");
			click(manager, "Maus");
			click(manager, Key.DROP.getDescription());
			manager.keyReleased(Input.KEY_A, 'a');
			assertFalse(prompt.visible);
			// The stored drop button value, read before gamepad button 7 is pressed on the DROP
			// row.
			float dropButton = SettingsLoader.getInstance().getFloatValue("controller_drop_button");
			// Button 7 is delivered straight to the page, as a gamepad release would be, and ends
			// the wait like a key does.
			click(manager, Key.DROP.getDescription());
			((MenuPageControls) controls).controllerButtonReleased(0, 7);
			assertFalse(prompt.visible);

			// Leaving with Escape drops the unsaved changes, so DOWN is back at S.
			manager.keyReleased(Input.KEY_ESCAPE, '\0');
			assertNotSame(controls, manager.getCurrentPage());
			assertEquals(Input.KEY_S, Key.DOWN.getKeyCode());

			// the unsaved drop button is dropped too
			click(manager, "Steuerung");
			// Saving right after reopening writes what the page now holds; the old drop button
			// value shows button 7 was not kept.
			click(manager, "Speichern");
			assertEquals(dropButton,
					SettingsLoader.getInstance().getFloatValue("controller_drop_button"), 0);
		} finally {
			// Keys are shared static state, so both rebound keys go back to their defaults for the
			// other tests.
			Key.DOWN.setKeyCode(Key.DOWN.getDefaultKey());
			Key.UP.setKeyCode(Key.UP.getDefaultKey());
		}
	}

	/** The help image scrolls up with the mouse wheel turned down. */
	@Test
	public void helpImageScrollsWithTheWheel() throws SlickException {
		// The last widget of the help page is the image; a wheel turn of -120 (downward) moves its
		// top edge up, to a smaller y.
		MenuManager manager = new MenuManager(container, SotfGame.instance, MenuManager.Type.MAIN);
		manager.activate();
		click(manager, "Hilfe");
		click(manager, "Spiel und Ziel");
		List<Widget> widgets = manager.getCurrentPage().widgets;
		Widget image = widgets.get(widgets.size() - 1);
		float top = image.getRect().getY();

		manager.mouseWheelMoved(-120);

		assertTrue(image.getRect().getY() < top);
	}
}
