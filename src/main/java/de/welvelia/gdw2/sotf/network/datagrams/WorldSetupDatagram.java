/*
 * Carries what a joining client needs to set up its world. The map name, pause flag and start
 * position go in the body, and the player ID goes in the first short parameter. writeToMessage and
 * readFromMessage must keep the same order on the wire: a string, a bool, then the x and y floats.
 */
package de.welvelia.gdw2.sotf.network.datagrams;

import de.welvelia.gdw.commons.netcode.datagram.NetDatagram;
import de.welvelia.gdw.commons.netcode.message.INetMessageIn;
import de.welvelia.gdw.commons.netcode.message.INetMessageOut;

import org.newdawn.slick.geom.Vector2f;

/**
 * Tells a new client the map, the pause state and its start position, with its player ID in p1.
 */
public final class WorldSetupDatagram extends NetDatagram {

	private String mapName = new String();
	private boolean paused;
	private Vector2f startPosition = new Vector2f();

	public WorldSetupDatagram(byte type, short p1, short p2, short p3) {
		super(MessageType.NORMAL, type, p1, p2, p3);
	}

	/**
	 * The player ID is cast to short, so an ID above 32767 wraps. The start position is copied
	 * into the field's own vector, so later changes to the argument do not reach it.
	 */
	public WorldSetupDatagram(String mapName, boolean paused, int playerId, Vector2f startPosition) {
		super(MessageType.NORMAL, DatagramType.WORLD_SETUP, (short) playerId, (short) 0, (short) 0);
		this.mapName = mapName;
		this.paused = paused;
		this.startPosition.set(startPosition);
	}

	@Override
	public void writeToMessage(INetMessageOut message) {
		message.putString(this.mapName);
		message.putBool(this.paused);
		message.putFloat(this.startPosition.x);
		message.putFloat(this.startPosition.y);
	}

	@Override
	public void readFromMessage(INetMessageIn message) {
		this.mapName = message.getString();
		this.paused = message.getBool();
		this.startPosition.x = message.getFloat();
		this.startPosition.y = message.getFloat();
	}

	public String getMapname() {
		return this.mapName;
	}

	public boolean isPaused() {
		return this.paused;
	}

	public Vector2f getStartPosition() {
		return this.startPosition;
	}
}
