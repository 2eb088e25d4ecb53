/*
 * Describes a timed effect by its kind, a numeric value, a changeable duration, a lifetime and an
 * effect name string.
 */
package de.welvelia.gdw2.sotf.interfaces;

public interface IPowerup {
	public enum PowerupType {
		SPEED,
		SPEED_OVER_TIME,
		IMMUNITY,
		SIZE,
		STUCK,
		ADDS_A_PIZZA_SLICE,
		SLIPPED,
		HALUCINATION
	}

	public PowerupType getType();

	public float getValue();

	public int getDuration();

	public int getLifetime();

	public void setDuration(int duration);

	public String getEffect();

	public void setEffect(String effect);
}
