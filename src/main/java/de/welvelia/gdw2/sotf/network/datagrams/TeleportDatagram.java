/*
 * Describes a move of one player between two points as four floats: the x and y of the start, then
 * the x and y of the end. It is sent as a NORMAL message with the player ID in the first header
 * short.
 */
package de.welvelia.gdw2.sotf.network.datagrams;

import de.welvelia.gdw.commons.netcode.datagram.NetDatagram;
import de.welvelia.gdw.commons.netcode.message.INetMessageIn;
import de.welvelia.gdw.commons.netcode.message.INetMessageOut;

import org.newdawn.slick.geom.Vector2f;

public class TeleportDatagram extends NetDatagram {

	private Vector2f from = new Vector2f();
	private Vector2f to = new Vector2f();
	
	public TeleportDatagram(byte type, short p1, short p2, short p3) {
		super(MessageType.NORMAL, type, p1, p2, p3);
	}

	public TeleportDatagram(int playerId, Vector2f from, Vector2f to) {
		super(MessageType.NORMAL, DatagramType.TELEPORT, (short) playerId, (short) 0, (short) 0);
		// set copies the components, so later changes to the caller's vectors do not alter this
		// datagram.
		this.from.set(from);
		this.to.set(to);
	}
	
	@Override
	public void writeToMessage(INetMessageOut message) {
		message.putFloat(this.from.x);
		message.putFloat(this.from.y);
		message.putFloat(this.to.x);
		message.putFloat(this.to.y);
	}

	@Override
	public void readFromMessage(INetMessageIn message) {
		this.from.x = message.getFloat();
		this.from.y = message.getFloat();
		this.to.x = message.getFloat();
		this.to.y = message.getFloat();
	}
	
	public Vector2f getFrom() {
		return this.from;
	}
	
	public Vector2f getTo() {
		return this.to;
	}
}
