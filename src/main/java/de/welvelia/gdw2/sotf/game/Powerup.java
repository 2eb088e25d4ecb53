package de.welvelia.gdw2.sotf.game;

import de.welvelia.gdw2.sotf.interfaces.IPowerup;

/**
 * Holds a powerup's type, value and duration. Lifetime is fixed to the duration given at
 * construction. The effect stays null until setEffect is called.
 */
public class Powerup implements IPowerup {
	
	/**
	 * die Art des Powerups
	 */
	private PowerupType type;
	
	private float value;
	
	private int duration;
	
	private int lifetime;
	
	private String effect;
	
	
	/**
	 * Constructor in dem alles festgelegt wird
	 * @param type
	 * @param value
	 * @param duration
	 */
	public Powerup(PowerupType type, float value, int duration){
		this.type = type;
		this.value = value;
		this.duration = duration;
		// Lifetime keeps this first duration, because setDuration only changes duration.
		lifetime = duration;
	}

	@Override
	public PowerupType getType() {
		return type;
	}

	@Override
	public float getValue() {
		return value;
	}

	@Override
	public int getDuration() {
		return duration;
	}
	
	@Override
    public int getLifetime() {
        return lifetime;
    }

	@Override
	public void setDuration(int duration) {
		this.duration = duration;
	}

    /**
     * @return the effect
     */
    @Override
    public String getEffect() {
        return effect;
    }

    /**
     * @param effect the effect to set
     */
    @Override
    public void setEffect(String effect) {
        this.effect = effect;
    }

}
