package de.welvelia.gdw2.sotf.hud;

import de.welvelia.gdw2.sotf.game.Constants;
import de.welvelia.gdw2.sotf.game.World;
import de.welvelia.gdw2.sotf.interfaces.IPlayer;
import de.welvelia.gdw2.sotf.interfaces.IUseable;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

public class HudInventory {

	private Color invenColor = Color.white;
	private Image imgInventory = new Image("res/hud/inventory.png");
	private World world;

	public HudInventory(World world) throws SlickException {
		this.world = world;
	}


	// draws the inventory slots and the items in them
	public void render(GameContainer gc, Graphics g) {
		IPlayer player = world.getLocalPlayer();

		// Nothing is drawn for a dead player. getLocalPlayer() must return a player.
		if (!player.isDead()) {
			// render inventory
			IUseable[] item = player.getInventory();

			// full width of the HUD-Item plus offset
			g.setColor(invenColor);
			// The inventory array must have at least PLAYER_INVENTORY_SIZE entries. Empty slots
			// are null and show only the frame.
			for (int i = 0; i < Constants.PLAYER_INVENTORY_SIZE; i++) {
				// Slot i sits (SIZE - i) widths in from the right. With size 3, slot 0 is three
				// widths in and slot 2 is one width in, plus the offset.
				int offset_x = Constants.HUD_INVENTORY_OFFSET_X
						+ ((Constants.PLAYER_INVENTORY_SIZE - i) * Constants.HUD_INVENTORY_WIDTH);
				int offset_y = Constants.HUD_INVENTORY_OFFSET_Y;

				// slots are placed from the right edge of the screen
				imgInventory.draw(gc.getWidth() - offset_x, offset_y, 0.4f);

				// draw the image
				if (item[i] != null) {
					// The item image is scaled to the slot's width and height.
					item[i].getImage().draw(gc.getWidth() - offset_x, offset_y, Constants.HUD_INVENTORY_WIDTH, Constants.HUD_INVENTORY_HEIGHT);
				}
			}
		}

	}
}
