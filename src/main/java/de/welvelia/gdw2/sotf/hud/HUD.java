package de.welvelia.gdw2.sotf.hud;

import de.welvelia.gdw2.sotf.game.World;
import de.welvelia.gdw2.sotf.interfaces.IPlayer;
import de.welvelia.gdw2.sotf.utils.AssetLoader;

import java.util.ArrayList;

import org.newdawn.slick.Font;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;

/**
 * Handles the Graphical User Interface.
 * 
 */
public class HUD {

	private HudPowerups hudPowerups;
	private HudPizza hudPizza;
	private HudInventory hudInventory;
	private Image underlayScore;
	private World world;
	private ArrayList<IPlayer> players;
	private Font font = AssetLoader.getInstance().getFont("quartz_50");

	/**
	 * 
	 * 
	 * @param world
	 *            the world whose state is shown
	 */
	public HUD(World world) throws SlickException {
		this.world = world;

		hudPizza = new HudPizza(world);
		hudPowerups = new HudPowerups(world);
		underlayScore = AssetLoader.getInstance().getImage("hud_underlay_score");
		hudInventory = new HudInventory(world);
	}

	public void showMessage() {
	}

	/**
	 * Renders the HUD.
	 * 
	 * @note order of render calls is important here, that means everything that
	 *       needs to be in the background must be rendered first
	 */
	public void render(GameContainer gc, Graphics g) {
		// The font is set before any sub-HUD renders, so inventory, powerup and team score text
		// all use it.
		g.setFont(font);

		// render the hudInventory
		hudInventory.render(gc, g);

		// render the hudPizza
		hudPizza.render(gc, g);

		// render the Powerups
		hudPowerups.render(gc, g);

		// render the Scorebar if TAB pressed
		if (gc.getInput().isKeyDown(Input.KEY_TAB)) {
			// The underlay is drawn before the scores so the scores appear on top of it. It is
			// checked every frame, so it shows only while TAB is held.
			g.drawImage(underlayScore, 8, 70);
			// Teams are looked up by index from 0 to getNumberTeams() - 1.
			for (int i = 0; i < world.getNumberTeams(); i++) {
				world.getTeam(i).getScore().render(gc, g);
			}
		}
	}
}
