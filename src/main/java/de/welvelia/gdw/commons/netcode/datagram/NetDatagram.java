/*
 * Stores the five header values once at construction and returns them unchanged through the
 * interface getters; NetConnection.send writes type, ID and both params in that order before the
 * payload.
 */
package de.welvelia.gdw.commons.netcode.datagram;

/**
 * Holds the header; subclasses add the payload.
 */
public abstract class NetDatagram implements INetDatagram {

	public enum MessageType {
		NORMAL, DELTA
	}

	private final MessageType messageType;
	private final byte type;
	private final short p1;
	private final short p2;
	private final short p3;

	public NetDatagram(MessageType messageType, byte type, short p1, short p2, short p3) {
		this.messageType = messageType;
		this.type = type;
		this.p1 = p1;
		this.p2 = p2;
		this.p3 = p3;
	}

	@Override
	public MessageType getMessageType() {
		return messageType;
	}

	@Override
	public byte getType() {
		return type;
	}

	/**
	 * Getter names are offset from the fields: getID returns p1, getParam1 p2 and getParam2 p3,
	 * matching the p1..p3 order the factory receives.
	 */
	@Override
	public short getID() {
		return p1;
	}

	@Override
	public short getParam1() {
		return p2;
	}

	@Override
	public short getParam2() {
		return p3;
	}
}
