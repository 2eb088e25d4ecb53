/*
 * Sends a player's position and viewing angle as three floats in a DELTA datagram, with the player
 * ID in the first header short. The player constructor snapshots those values for sending. The
 * factory constructor starts at the origin with angle 0 until readFromMessage overwrites them.
 */
package de.welvelia.gdw2.sotf.network.datagrams;

import de.welvelia.gdw.commons.netcode.datagram.NetDatagram;
import de.welvelia.gdw.commons.netcode.message.INetMessageIn;
import de.welvelia.gdw.commons.netcode.message.INetMessageOut;
import de.welvelia.gdw2.sotf.interfaces.IPlayer;

import org.newdawn.slick.geom.Vector2f;

public final class PlayerControlDatagram extends NetDatagram {

	private Vector2f position = new Vector2f();
	private float viewingAngle;
	
    public PlayerControlDatagram(byte type, short p1, short p2, short p3) {
        super(MessageType.DELTA, type, p1, p2, p3);
    }

    public PlayerControlDatagram(IPlayer player) {
        // The ID is cast to short, so IDs above 32767 wrap, e.g. 40000 becomes -25536.
        super(MessageType.DELTA, DatagramType.PLAYER_CONTROL, (short) player.getID(), (short) 0, (short) 0);
        this.position.set(player.getPosition());
        this.viewingAngle = player.getViewingAngle();
    }

    @Override
    public void writeToMessage(INetMessageOut message) {
        // The field order x, y, angle must match readFromMessage exactly.
        message.putFloat(this.position.x);
        message.putFloat(this.position.y);
        message.putFloat(this.viewingAngle);
    }

    @Override
    public void readFromMessage(INetMessageIn message) {
        this.position.x = message.getFloat();
        this.position.y = message.getFloat();
        this.viewingAngle = message.getFloat();
    }
    
    public Vector2f getPosition() {
    	return this.position;
    }
    
    public float getViewingAngle() {
    	return this.viewingAngle;
    }

}
