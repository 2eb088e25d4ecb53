package de.welvelia.gdw.commons.netcode.datagram;

import de.welvelia.gdw.commons.netcode.message.INetMessageIn;
import de.welvelia.gdw.commons.netcode.message.INetMessageOut;

/**
 * A datagram is a header (type byte and three shorts) plus a payload that the datagram writes and
 * reads itself, both in the same order.
 */
public interface INetDatagram {

	/**
	 * NORMAL datagrams arrive all and in order; of DELTA datagrams only the newest per type and ID
	 * is sent.
	 */
	NetDatagram.MessageType getMessageType();

	byte getType();

	/**
	 * first header short (p1)
	 */
	short getID();

	/**
	 * second header short (p2)
	 */
	short getParam1();

	/**
	 * third header short (p3)
	 */
	short getParam2();

	void writeToMessage(INetMessageOut message);

	void readFromMessage(INetMessageIn message);
}
