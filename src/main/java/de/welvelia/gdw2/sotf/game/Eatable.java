package de.welvelia.gdw2.sotf.game;

import de.welvelia.gdw2.sotf.interfaces.IEatable;
import de.welvelia.gdw2.sotf.interfaces.IPlayer;
import de.welvelia.gdw2.sotf.interfaces.IPowerup;
import de.welvelia.gdw2.sotf.interfaces.ITeam;
import de.welvelia.gdw2.sotf.interfaces.IUseable;
import de.welvelia.gdw2.sotf.utils.AssetLoader;

import java.util.List;

import org.newdawn.slick.Image;
import org.newdawn.slick.Sound;
import org.newdawn.slick.geom.Vector2f;

/**
 * Food on the map. Eating it gives energy, its powerups and its usable.
 */
public class Eatable extends Entity implements IEatable {

	/** Sound name in the config, or null */
	private String sound;

	private int energy;

	private List<IPowerup> powerups;

	private IUseable useable;

	/** Team that dropped it, or null */
	private ITeam team;

	public Eatable(int id, String type, Vector2f position, float radius,
			Image image, String sound, int energy, List<IPowerup> powerups,
			IUseable useable, ITeam team) {
		super(id, type, position, radius, image);
		this.sound = sound;
		this.energy = energy;
		this.powerups = powerups;
		this.useable = useable;
		this.team = team;
	}

	@Override
	public Sound getSound() {
		if (sound == null) {
			return null;
		}
		return AssetLoader.getInstance().getSound(sound);
	}

	@Override
	public float getEnergy() {
		return energy;
	}

	@Override
	public List<IPowerup> getPowerups() {
		return powerups;
	}

	@Override
	public IUseable getUseable() {
		return useable;
	}

	@Override
	public ITeam getTeam() {
		return team;
	}

	/**
	 * What a team drops is meant for the other teams, so its own players cannot eat it.
	 */
	@Override
	public boolean isEatable(IPlayer player) {
		return team == null || player.getTeam().getID() != team.getID();
	}
}
