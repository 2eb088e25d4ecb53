package de.welvelia.gdw2.sotf.hud;

import de.welvelia.gdw2.sotf.game.Constants;
import de.welvelia.gdw2.sotf.game.World;
import de.welvelia.gdw2.sotf.interfaces.IPlayer;
import de.welvelia.gdw2.sotf.interfaces.IPowerup;
import de.welvelia.gdw2.sotf.utils.AssetLoader;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

public class HudPowerups {
	Image speed;
	Image immunity;
	Image teambuff;
	World world;
	
	public HudPowerups(World world) throws SlickException {
		final AssetLoader assetLoader = AssetLoader.getInstance();
		this.world = world;
		speed		= assetLoader.getImage("eatable_chili");
		immunity	= assetLoader.getImage("eatable_garlic");
		teambuff	= assetLoader.getImage("teambuff_pizza_1");
	}

	public void render(GameContainer gc, Graphics g) {
		int pos = 0;
		int row = 0;
		IPlayer player = world.getLocalPlayer();
		ArrayList<IPowerup> powerupsList = new ArrayList<IPowerup>();
		// keep only the strongest powerup of each type
		boolean inList;
		// Only one powerup per type is kept, the one with the highest value. Because the
		// comparison is strict, an equal value later in the list replaces the earlier one.
		for (IPowerup playerPowerup: player.getPowerups()) {

			// does the powerup exist?
			inList = false;
			IPowerup removeP = null;
			for (IPowerup p: powerupsList) {
				// same type as the current powerup?
				if (p.getType().equals(playerPowerup.getType())) {
					// stronger powerup already in list - skip
					if (p.getValue() > playerPowerup.getValue()) {
						inList = true;
						break;
					} else {
						// weaker powerup -> remove and replace
						// must be removed after the loop
						// because of removing this in loop we will get into
						// ConcurrentModificationException
						removeP = p;
						// The list never holds two powerups of one type, so the first match is the
						// only one.
						break;
					}
				}
			}
			// a stronger powerup of this type is already listed - don't add
			if (!inList) {
				if (removeP != null) {
					powerupsList.remove(removeP);
				}
				powerupsList.add(playerPowerup);
			}
		}

		// now we have cleaned up powerups and need to render
		// placed at the top right, three per row
		for (IPowerup powerup: powerupsList) {

			// SIZE powerups are not drawn and take no grid position.
			if (!powerup.getType().equals(IPowerup.PowerupType.SIZE)) {

				// At pos 0 the icon starts 150 px left of the offset edge. Each later position
				// moves it one icon size to the right.
				float x = (gc.getWidth() - Constants.HUD_POWERUPS_ICON_OFFSET_X) - (150 - pos * Constants.HUD_POWERUPS_ICON_SIZE);
				float y = Constants.HUD_POWERUPS_ICON_OFFSET_Y + (row * Constants.HUD_POWERUPS_ICON_SIZE);
				// The arc sweep is the share of lifetime given by duration. For example, duration
				// 5 of lifetime 10 gives 180 degrees.
				float progress = powerup.getDuration() * 360 / powerup.getLifetime();

				g.setColor(Color.gray);
				g.fillArc(x + 30, y + 30, Constants.HUD_POWERUPS_PROGRESS_CIRCLE_SIZE, Constants.HUD_POWERUPS_PROGRESS_CIRCLE_SIZE, 0, progress);

				// draw image depending on type
				switch (powerup.getType()) {
					case SPEED:
						g.drawImage(speed, x, y);
						break;
					case IMMUNITY:
						g.drawImage(immunity, x, y);
						break;
					// Other types draw only the arc but still take a grid position.
					default:

						break;
				}
				pos += 1;
				// After three icons, the next icon starts a new row.
				if (pos % 3 == 0) {
					pos = 0;
					row += 1;
				}

			}
		}
	}
}
