package de.welvelia.gdw2.sotf.gfx;

import de.welvelia.gdw2.sotf.interfaces.gfx.IPlayerRenderEffect;

/**
 * This class provides a player render effect.
 */
public abstract class PlayerRenderEffect implements IPlayerRenderEffect {

	// The activation state of this render effect.
	private boolean _isActive = false;

	// The unique bit index of this render effect in the container.
	private final int bit;

	// The name of this render effect.
	private final String name;
	
	/**
	 * A PlayerRenderEffect with a specified bit index to be used in a
	 * container.
	 * 
	 * @param name
	 *            The name of this render effect.
	 * @param bit
	 *            The unique bit index for the container.
	 */
	PlayerRenderEffect(String name, int bit) {
		// The constructor is package-private, so only classes in this package can extend
		// PlayerRenderEffect.
		this.name = name;
		this.bit = bit;
	}

	@Override
	public boolean isActive() {
		return _isActive;
	}

	@Override
	public void activate() {
		// Subclasses read isActive() before calling super, so the flag still shows the old state
		// until this line runs.
		_isActive = true;
	}

	@Override
	public void deactivate() {
		_isActive = false;
	}
	
	/**
	 * clone() is declared abstract again, so each concrete effect must supply its own copy.
	 */
	@Override
	public abstract IPlayerRenderEffect clone();
	
	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getBit() {
		return bit;
	}

}
