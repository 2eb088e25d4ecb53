package de.welvelia.gdw2.sotf.handler.controllers;

import static org.junit.Assert.assertEquals;

import de.welvelia.gdw2.sotf.TestDisplay;
import de.welvelia.gdw2.sotf.game.Key;
import de.welvelia.gdw2.sotf.game.World;
import de.welvelia.gdw2.sotf.utils.AssetLoader;

import org.junit.Test;
import org.newdawn.slick.geom.Vector2f;

public class ControllerTest {

	/**
	 * With turning keys the down key moves the player the way it faces, as the up key does:
	 * a step back would be turned round by Player.handleMovement every frame.
	 */
	@Test
	public void turningDownKeyMovesTheWayThePlayerFaces() throws Exception {
		TestDisplay.open();
		AssetLoader.getInstance().initializeAssets();
		World world = World.getInstance();
		world.loadMap(AssetLoader.getInstance().getMapNames()[0]);
		world.setLocalPlayer(0, "Host");
		TurningKeyboardController controller = new TurningKeyboardController();

		controller.keyPressed(Key.UP.getKeyCode(), 'w');
		Vector2f forward = controller.getMovementDirection(0);
		controller.keyReleased(Key.UP.getKeyCode(), 'w');
		controller.keyPressed(Key.DOWN.getKeyCode(), 's');
		Vector2f down = controller.getMovementDirection(0);

		assertEquals(1, forward.length(), 0.001f);
		assertEquals(forward.x, down.x, 0.001f);
		assertEquals(forward.y, down.y, 0.001f);
	}
}
