/*
 * Carries a single player name as the whole payload of a DELTA-type CONNECT datagram. The name
 * constructor builds an outgoing datagram with zeroed header shorts, while the header constructor
 * lets the factory create an empty one that readFromMessage then fills.
 */
package de.welvelia.gdw2.sotf.network.datagrams;

import de.welvelia.gdw.commons.netcode.datagram.NetDatagram;
import de.welvelia.gdw.commons.netcode.message.INetMessageIn;
import de.welvelia.gdw.commons.netcode.message.INetMessageOut;

public final class ConnectDatagram extends NetDatagram {

	private String playerName = new String();
	
	public ConnectDatagram(byte type, short p1, short p2, short p3) {
		super(MessageType.DELTA, type, p1, p2, p3);
	}
	
	public ConnectDatagram(String playerName) {
		super(MessageType.DELTA, DatagramType.CONNECT, (short) 0, (short) 0, (short) 0);
		this.playerName = playerName;
	}

	@Override
	public void writeToMessage(INetMessageOut message) {
		message.putString(this.playerName);
	}

	@Override
	public void readFromMessage(INetMessageIn message) {
		this.playerName = message.getString();
	}
	
	public String getPlayerName() {
		return this.playerName;
	}
}
