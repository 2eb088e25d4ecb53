package de.welvelia.gdw2.sotf.hud;

import de.welvelia.gdw2.sotf.game.World;
import de.welvelia.gdw2.sotf.utils.AssetLoader;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;

/**
 * Shows how many pizza slices the local player's team has eaten towards the team buff at 8.
 */
public class HudPizza {

	/** Images teambuff_pizza_0 .. teambuff_pizza_8, index = slices */
	private Image[] pizza = new Image[9];
	private World world;

	public HudPizza(World world) {
		this.world = world;
		for (int i = 0; i < pizza.length; i++) {
			pizza[i] = AssetLoader.getInstance().getImage("teambuff_pizza_" + i);
		}
	}

	// draws the pizza in the bottom left corner
	public void render(GameContainer gc, Graphics g) {
		int slices = Math.min(world.getLocalPlayer().getTeam().getPizzaCount(), 8);
		Image img = pizza[slices];
		g.drawImage(img, 20, gc.getHeight() - img.getHeight() - 20);
	}
}
