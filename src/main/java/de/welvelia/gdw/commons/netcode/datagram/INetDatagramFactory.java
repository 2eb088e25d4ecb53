package de.welvelia.gdw.commons.netcode.datagram;

/**
 * Builds the empty datagram for a received header; readFromMessage then fills its payload.
 */
public interface INetDatagramFactory {

	INetDatagram createDatagram(byte type, short p1, short p2, short p3);
}
