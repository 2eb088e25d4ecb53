package de.welvelia.gdw2.sotf.handler;

import de.welvelia.gdw2.sotf.SotfGame;
import de.welvelia.gdw2.sotf.handler.controllers.BasicController;
import de.welvelia.gdw2.sotf.handler.controllers.ControlMethod;
import de.welvelia.gdw2.sotf.interfaces.IPlayer;
import de.welvelia.gdw2.sotf.network.datagrams.DatagramType;
import de.welvelia.gdw2.sotf.settings.SettingsLoader;

import org.newdawn.slick.ControllerListener;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Input;
import org.newdawn.slick.KeyListener;
import org.newdawn.slick.MouseListener;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Handles the controls of the local player. Preferences are set in the settings.
 * 
 */
public class ControlHandler {

	/**
	 * Creates a new instance and adds all controllers as control listeners to
	 * the game container's input.
	 * 
	 * @param container
	 *            Slick's game container, where you get the input from.
	 * @param game
	 *            Slick's state based game object.
	 */
	public ControlHandler(GameContainer container, StateBasedGame game) {
		Input input = container.getInput();

		// only these controllers listen to KeyEvents
		input.addKeyListener((KeyListener) ControlMethod.CLASSIC.getController());
		// The casts require these controllers to implement the listener interface, otherwise a
		// ClassCastException is thrown here.
		input.addKeyListener((KeyListener) ControlMethod.TURNING.getController());
		
		// only these controllers listen to mouse events
		input.addMouseListener((MouseListener) ControlMethod.MOUSE.getController());
		
		// only these controllers listen to controller events
		input.addControllerListener((ControllerListener) ControlMethod.ANALOGUE.getController());
		input.addControllerListener((ControllerListener) ControlMethod.DIGITAL.getController());

		// Every control method gets the input, not only those registered as listeners above.
		for (ControlMethod method : ControlMethod.values()) {
			method.getController().setInput(input);
		}
	}

	/**
	 * Updates according to the currently selected control method in the
	 * settings.
	 * 
	 * @param container
	 *            Slick's game container.
	 * @param game
	 *            Slick's state based game.
	 * @param delta
	 *            The time since last update in milliseconds.
	 * @param localPlayer
	 *            The locally controlled player, may be null.
	 */
	public void update(GameContainer container, StateBasedGame game, int delta, IPlayer localPlayer) {
		if (localPlayer == null) {   
			// no local player, do not check controls at all.
			return;
		}
		// get preferred control method from settings
		SettingsLoader settings = SettingsLoader.getInstance();
		// The setting is stored as a float and truncated, so 2.9 selects method 2.
		int controlMethod = (int) (settings.getFloatValue("control_method"));
		ControlMethod method = ControlMethod.get(controlMethod);

		// For an unknown method index nothing happens this frame, and the player's move direction
		// is left unchanged.
		if (method != null) { // skip if requested controller is not existing
			BasicController controller = method.getController();
			
			// use the item if the controller requests a drop
			if (controller.getDropFlag()) {
				// Item index 0 is always used. The server applies it directly, while a client
				// sends USE_EVENT with the same index.
				short number = 0;
				if (SotfGame.isServer()) {
					localPlayer.use(number);
				} else {
					SotfGame.sendEvent(DatagramType.USE_EVENT, number, 
							(short) 0, (short) 0);
				}
			}

			// Get the relative movement direction and set it as the player's
			// move direction.
			localPlayer.setMoveDirection(controller.getMovementDirection(delta));
		}
	}
}
