package de.welvelia.gdw.commons.netcode.datagram;

import de.welvelia.gdw.commons.netcode.message.INetMessageIn;
import de.welvelia.gdw.commons.netcode.message.INetMessageOut;

/**
 * An event is the header only: type, ID and two parameters.
 */
public class NetEventDatagram extends NetDatagram {

	public NetEventDatagram(byte type, short p1, short p2, short p3) {
		super(MessageType.NORMAL, type, p1, p2, p3);
	}

	@Override
	public void writeToMessage(INetMessageOut message) {
	}

	@Override
	public void readFromMessage(INetMessageIn message) {
	}
}
