/*
 * A settings page for rebinding controls. Which rows it shows depends on the chosen control
 * method: keyboard rows for each Key, an info text for mouse, or a gamepad device selector,
 * drop-button row and axis selectors for analogue and digital. Clicking a row's button stores a
 * pending Key in activeKey and shows the prompt. The next key release, or a controller button
 * release from the selected device, completes or cancels that rebind. Values are read from
 * SettingsLoader in the constructor and again in activate. They are written back only by the
 * Speichern button, which then calls store().
 */
package de.welvelia.gdw2.sotf.menu.pages;

import de.welvelia.gdw2.sotf.game.Key;
import de.welvelia.gdw2.sotf.game.KeyControl;
import de.welvelia.gdw2.sotf.handler.controllers.ControlMethod;
import de.welvelia.gdw2.sotf.interfaces.menu.IActionListener;
import de.welvelia.gdw2.sotf.interfaces.menu.IUpdateListener;
import de.welvelia.gdw2.sotf.menu.Button;
import de.welvelia.gdw2.sotf.menu.Label;
import de.welvelia.gdw2.sotf.menu.MenuManager;
import de.welvelia.gdw2.sotf.menu.MenuPage;
import de.welvelia.gdw2.sotf.menu.ToggleButton;
import de.welvelia.gdw2.sotf.menu.Widget;
import de.welvelia.gdw2.sotf.menu.Widget.Align;
import de.welvelia.gdw2.sotf.settings.SettingsLoader;
import de.welvelia.gdw2.sotf.utils.AssetLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.newdawn.slick.Color;
import org.newdawn.slick.ControllerListener;
import org.newdawn.slick.Font;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Control-Menu.
 * 
 * 
 */
public class MenuPageControls extends MenuPage implements ControllerListener {
	/**
	 * True while the pending rebind waits for a gamepad button rather than a keyboard key. It is
	 * set in showMessageField.
	 */
	private boolean buttonSearch;
	/**
	 * The Key awaiting a new binding, or null when no rebind is pending. It also decides
	 * isAcceptingInput.
	 */
	private Key activeKey;
	/**
	 * The label showing each Key's bound character. addKeyRow fills it with one entry per Key, so
	 * updateButtons never finds a missing entry.
	 */
	private HashMap<Key, Label> keyLabels = new HashMap<Key, Label>();
	private Label pressKeyNotice;
	private Font font;
	private ToggleButton controlMethod;
	/**
	 * The colour of the mouse and digital info texts, parsed from a hex RGB string.
	 */
	private Color infoColor = new Color(Integer.parseInt("F8BB08", 16));
	/**
	 * Groups of widgets that setVisibility shows or hides together. Rows in different groups share
	 * y positions, such as 200 and 250, because a group is visible only for its own control
	 * methods.
	 */
	private ArrayList<Widget> keyboardWidgets = new ArrayList<Widget>();
	private ArrayList<Widget> analogueWidgets = new ArrayList<Widget>();
	private ArrayList<Widget> gamepadWidgets = new ArrayList<Widget>();
	private Label digitalInfo;
	private Label mouseInfo;
	private Label dropLabel;
	private ToggleButton controller;
	private ToggleButton upDown;
	private ToggleButton leftRight;
	/**
	 * The gamepad button number for DROP. It is cast from the float setting, shown in dropLabel
	 * and saved by Speichern.
	 */
	private int dropButton;

	/**
	 * Konstruktor.
	 * 
	 * @param container
	 * @param game
	 * @param menuManager
	 * @param parent
	 * @throws SlickException
	 */
	public MenuPageControls(final GameContainer container,
			StateBasedGame game, MenuManager menuManager, MenuPage parent)
			throws SlickException {
		super(container, game, menuManager, parent, "res/menu/bg_help.png",
				"controls");

		font = AssetLoader.getInstance().getFont("verdana_46");
		Font smallFont = AssetLoader.getInstance().getFont("verdana_32");

		// Label zum Informieren für off-Listen
		pressKeyNotice = Label
				.create("bitte Taste Drücken", 500, 600, 120, 20).font(font)
				.color(Color.white).align(Align.RIGHT).visible(false);
		addWidget(pressKeyNotice);

		// Labels zum Anzeigen der Tasten
		int i = 0;
		// One keyboard row per Key, 50 px apart from y=200, so the third key sits at y=300.
		for (Key key : Key.values()) {
			addKeyRow(key, i * 50 + 200);
			i++;
		}

		// Labels zum Anzeigen der genutzten Gerätetypen
		mouseInfo = Label
				.create("Die Spielfigur folgt dem Mauszeiger bei "
						+ "gedrückter linker Maustaste.\nBeim drücken der rechten Maustaste wird das Item fallen gelassen.",
						50, 200, 100, 20).font(smallFont).color(infoColor)
				.align(Align.LEFT);
		addWidget(mouseInfo);
		String[] controllerNames = getControllerNames();
		// Settings are stored as floats, so indices are truncated to int here.
		int controllerId = (int) SettingsLoader.getInstance().getFloatValue(
				"controller_id");
		dropButton = (int) SettingsLoader.getInstance().getFloatValue(
				"controller_drop_button");
		controller = addToggleRow("Gerät", controllerNames, 200, gamepadWidgets);
		controller.state(controllerId);
		dropLabel = addButtonRow(Key.DROP, 250);
		dropLabel.text("Button " + dropButton);

		// Axis choices come from the saved controller; the listener below rebuilds them when the
		// device changes.
		String[] axisNames = getAxisNames(controllerId);
		upDown = addToggleRow("Hoch/Runter", axisNames, 300, analogueWidgets);
		leftRight = addToggleRow("Links/Rechts", axisNames, 350,
				analogueWidgets);
		// On a device change, the axis texts are reloaded for the new controller and both axis
		// toggles return to the saved axis indices, not the ones picked on screen.
		controller.update(new IUpdateListener() {
			@Override
			public void onUpdate(Object value) {
				String[] axisNames = getAxisNames(controller.getState());
				upDown.texts(axisNames);
				leftRight.texts(axisNames);
				leftRight.state((int) SettingsLoader.getInstance()
						.getFloatValue("controller_x_axis"));
				upDown.state((int) SettingsLoader.getInstance().getFloatValue(
						"controller_y_axis"));
			}
		});

		digitalInfo = Label
				.create("Die Spielfigur wird mit dem Navigationskreuz gesteuert.",
						50, 310, 100, 20).font(smallFont).color(infoColor)
				.align(Align.LEFT);
		addWidget(digitalInfo);

		// Button'z
		addCenteredButton("Speichern", 100, 710, font, new IActionListener() {
			@Override
			public void onAction() {
				// All values are written first and store() runs last, so the stored settings
				// include every one of them.
				SettingsLoader.getInstance().setFloatValue("control_method",
						controlMethod.getState());
				SettingsLoader.getInstance().setFloatValue("controller_id",
						controller.getState());
				SettingsLoader.getInstance().setFloatValue(
						"controller_x_axis", leftRight.getState());
				SettingsLoader.getInstance().setFloatValue(
						"controller_y_axis", upDown.getState());
				SettingsLoader.getInstance().setFloatValue(
						"controller_drop_button", dropButton);
				KeyControl.saveKeys();
				SettingsLoader.getInstance().store();

			}
		});
		addCenteredButton("Standard", 300, 708, font, new IActionListener() {
			@Override
			public void onAction() {
				// Default bindings are loaded and the labels refreshed; settings are written only
				// by Speichern.
				KeyControl.loadDefault();
				updateButtons();
			}
		});
		addCenteredButton("Zurück", 943, 710, font, new IActionListener() {
			@Override
			public void onAction() {
				// The user bindings are reloaded before closing, so rebinds made since the last
				// save are discarded.
				KeyControl.loadUser();
				close();
			}
		});

		String[] texts = ControlMethod.getAllDescriptions();
		int controlMethodValue = (int) SettingsLoader.getInstance()
				.getFloatValue("control_method");
		Label ctrl = Label
				.create("Methode:", 50, 500, 120, 30).font(font)
				.color(Color.gray).align(Align.LEFT).useTextSize(true);
		controlMethod = ToggleButton.create(texts, Color.gray, 300, 500, 120,
				30).align(Align.LEFT).font(font).state(controlMethodValue)
				.hoverColor(Color.white).useTextSize(true);
		controlMethod.update(new IUpdateListener() {
			@Override
			public void onUpdate(Object value) {
				// An unknown index makes ControlMethod.get return null, and the visible rows then
				// stay as they were.
				int method = (Integer) value;
				ControlMethod ctrlMethod = ControlMethod.get(method);
				if (ctrlMethod != null) {
					setVisibility(ctrlMethod);
				}
			}
		});

		addWidget(ctrl);
		addWidget(controlMethod);
		// Registers the page for gamepad events, which controllerButtonReleased needs to capture
		// the drop button.
		container.getInput().addControllerListener(this);
	}

	/**
	 * Adds a keyboard row. Its button starts a key rebind (button=false), and its label stays
	 * blank until updateButtons writes the key's character.
	 */
	private void addKeyRow(Key key, int y) throws SlickException {
		Button button = addLeftAlignedButton(key.getDescription(), 50, y, font,
				new KeyListener(key, false));
		Label label = Label.create(" ", 500, y, 100, font.getLineHeight())
				.font(font).color(Color.gray).align(Align.LEFT);
		keyLabels.put(key, label);
		addWidget(label);
		keyboardWidgets.add(button);
		keyboardWidgets.add(label);
	}

	/**
	 * Like addKeyRow, but the button waits for a gamepad button and the label is not kept in
	 * keyLabels. The caller gets it back to set its text.
	 */
	private Label addButtonRow(Key key, int y) throws SlickException {
		Button button = addLeftAlignedButton(key.getDescription(), 50, y, font,
				new KeyListener(key, true));
		Label label = Label.create(" ", 500, y, 100, font.getLineHeight())
				.font(font).color(Color.gray).align(Align.LEFT);
		addWidget(label);
		gamepadWidgets.add(button);
		gamepadWidgets.add(label);
		return label;
	}

	/**
	 * Adds a caption and a toggle starting at state 0, and puts both in the given visibility
	 * group.
	 */
	private ToggleButton addToggleRow(String text, String[] values, int y,
			ArrayList<Widget> list) {
		Label label = Label.create(text, 50, y, 100, font.getLineHeight())
				.font(font).color(Color.gray).align(Align.LEFT);
		ToggleButton toggleButton = ToggleButton
				.create(values, Color.gray, 500, y, 120, font.getLineHeight())
				.align(Align.LEFT).font(font).state(0).hoverColor(Color.white)
				.useTextSize(true);
		addWidget(label);
		addWidget(toggleButton);
		list.add(label);
		list.add(toggleButton);
		return toggleButton;
	}

	/**
	 * Names devices by index, such as "Controller 0". There are none when no controller is
	 * attached.
	 */
	private String[] getControllerNames() {
		Input input = container.getInput();
		int count = input.getControllerCount();
		String[] names = new String[count];
		for (int i = 0; i < count; i++) {
			names[i] = "Controller " + i;
		}
		return names;
	}

	/**
	 * Returns the axis names of a valid controller. An out-of-range id, or a device without axes,
	 * gives a single empty entry, so the toggles always have one text; for example, id 2 with one
	 * controller yields {""}.
	 */
	private String[] getAxisNames(int controllerId) {
		Input input = container.getInput();
		String[] axisNames = { "" };
		if (controllerId >= 0 && controllerId < input.getControllerCount()) {
			int axisCount = input.getAxisCount(controllerId);
			if (axisCount > 0) {
				axisNames = new String[axisCount];
				for (int i = 0; i < axisCount; i++) {
					axisNames[i] = input.getAxisName(controllerId, i);
				}
			}
		}
		return axisNames;
	}

	private void setVisibility(ControlMethod ctrlMethod) {
		boolean keyboard = false;
		boolean mouse = false;
		boolean analugue = false;
		boolean digital = false;
		// TURNING and CLASSIC both show the keyboard rows. DIGITAL shows the device and drop rows
		// plus its info text. ANALOGUE also shows the axis rows.
		switch (ctrlMethod) {
		case TURNING:
		case CLASSIC:
			keyboard = true;
			break;
		case MOUSE:
			mouse = true;
			break;
		case ANALOGUE:
			analugue = true;
			break;
		case DIGITAL:
			digital = true;
			break;
		default:
			break;
		}
		for (Widget w : keyboardWidgets) {
			w.setVisible(keyboard);
		}
		mouseInfo.setVisible(mouse);
		digitalInfo.setVisible(digital);
		for (Widget w : analogueWidgets) {
			w.setVisible(analugue);
		}
		for (Widget w : gamepadWidgets) {
			w.setVisible(analugue || digital);
		}
	}

	@Override
	public void activate() {
		// Re-reads the stored bindings and settings each time the page opens, replacing the
		// selections left on screen during the last visit.
		updateButtons();
		controlMethod.state((int) SettingsLoader.getInstance().getFloatValue(
				"control_method"));
		controller.state((int) SettingsLoader.getInstance().getFloatValue(
				"controller_id"));
		dropButton = (int) SettingsLoader.getInstance().getFloatValue(
				"controller_drop_button");
		dropLabel.text("Button " + dropButton);
	}

	public void updateButtons() {
		for (Key key : Key.values()) {
			keyLabels.get(key).text(key.getCharacter());
		}
	}

	/**
	 * Key-Listener um Tasten zu unterscheiden.
	 */
	private class KeyListener implements IActionListener {
		/**
		 * The Key this row rebinds, and whether it waits for a gamepad button instead of a key.
		 */
		Key key;
		boolean button;

		public KeyListener(Key key, boolean button) {
			this.key = key;
			this.button = button;
		}

		@Override
		public void onAction() {
			showMessageField(key, button);
		}
	}

	public void hideMessageField() {
		pressKeyNotice.visible(false);
	}

	/**
	 * Arms a rebind. The next matching release in keyReleased or controllerButtonReleased consumes
	 * it.
	 */
	public void showMessageField(Key key, boolean button) {
		this.buttonSearch = button;
		this.activeKey = key;
		pressKeyNotice.visible(true);
	}

	/**
	 * Escape cancels a pending rebind; with none pending it drops unsaved key changes, as Zurück
	 * does, and closes the page. activeKey is cleared on every path, so any key release ends a
	 * pending rebind and hides the prompt, including one waiting for a gamepad button.
	 */
	@Override
	public void keyReleased(int key, char c) {
		if (this.activeKey != null) {
			if (key == Input.KEY_ESCAPE) {
				this.activeKey = null;
				hideMessageField();
			} else {
				hideMessageField();
				// While waiting for a gamepad button, a keyboard key only cancels the prompt and
				// binds nothing.
				if (!buttonSearch) {
					this.activeKey.keyReleased(key, c);
					updateButtons();
				}
			}
		} else {
			if (key == Input.KEY_ESCAPE) {
				KeyControl.loadUser();
				super.close();
			}
		}
		this.activeKey = null;
	}

	/**
	 * Mirrors keyReleased, except that Escape with no pending rebind closes without reloading the
	 * user bindings.
	 */
	public void buttonReleased(int key, char c) {
		if (this.activeKey != null) {
			if (key == Input.KEY_ESCAPE) {
				this.activeKey = null;
				hideMessageField();
			} else {
				hideMessageField();
				if (!buttonSearch) {
					this.activeKey.keyReleased(key, c);
					updateButtons();
				}
			}
		} else {
			if (key == Input.KEY_ESCAPE) {
				super.close();
			}
		}
		this.activeKey = null;
	}

	/**
	 * ControllerListener-Methoden
	 */
	@Override
	public void controllerLeftPressed(int controller) {
	}

	/**
	 * Directional controller events are not used by this page.
	 */
	@Override
	public void controllerLeftReleased(int controller) {
	}

	@Override
	public void controllerRightPressed(int controller) {
	}

	@Override
	public void controllerRightReleased(int controller) {
	}

	@Override
	public void controllerUpPressed(int controller) {
	}

	@Override
	public void controllerUpReleased(int controller) {
	}

	@Override
	public void controllerDownPressed(int controller) {
	}

	@Override
	public void controllerDownReleased(int controller) {
	}

	@Override
	public void controllerButtonPressed(int controller, int button) {
	}

	/**
	 * Only a release from the device chosen in the selector counts. Other devices leave the prompt
	 * waiting. Only DROP records the button; any other pending key is just cleared.
	 */
	@Override
	public void controllerButtonReleased(int controllerId, int button) {
		if (activeKey != null && buttonSearch
				&& this.controller.getState() == controllerId) {
			hideMessageField();
			if (activeKey == Key.DROP) {
				dropLabel.text("Button " + button);
				dropButton = button;
			}
			activeKey = null;
		}
	}

	@Override
	public void setInput(Input input) {
	}

	/**
	 * Slick hands events to the listener only while this returns true, so gamepad releases reach
	 * it only during a pending rebind.
	 */
	@Override
	public boolean isAcceptingInput() {
		if (activeKey != null) {
			return true;
		}
		return false;
	}

	@Override
	public void inputEnded() {
	}

	@Override
	public void inputStarted() {
	}
}
