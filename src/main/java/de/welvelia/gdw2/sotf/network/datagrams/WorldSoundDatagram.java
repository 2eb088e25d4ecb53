/*
 * Announces a named sound at a world position, serialised as the name string followed by x and y
 * floats. It travels in a NORMAL message, and a locally built one has all header shorts set to
 * zero.
 */
package de.welvelia.gdw2.sotf.network.datagrams;

import de.welvelia.gdw.commons.netcode.datagram.NetDatagram;
import de.welvelia.gdw.commons.netcode.message.INetMessageIn;
import de.welvelia.gdw.commons.netcode.message.INetMessageOut;

import org.newdawn.slick.geom.Vector2f;

public final class WorldSoundDatagram extends NetDatagram {
	
	// position where the sound is played
	private Vector2f position = new Vector2f();
	
	// name of the sound to play
	private String sound;
	
    /**
     * Leaves sound null and position at the origin until readFromMessage runs.
     */
    public WorldSoundDatagram(byte type, short p1, short p2, short p3) {
        super(MessageType.NORMAL, type, p1, p2, p3);
    }

    public WorldSoundDatagram(String name, Vector2f soundPosition) {
        super(MessageType.NORMAL, DatagramType.WORLD_SOUND, (short) 0, (short) 0, (short) 0);
        sound = name;
        position.set(soundPosition);
    }

    @Override
    public void writeToMessage(INetMessageOut message) {
        // The string must come first because readFromMessage reads it before the two floats.
        message.putString(sound);
        message.putFloat(this.position.x);
        message.putFloat(this.position.y);
    }

    @Override
    public void readFromMessage(INetMessageIn message) {
        sound = message.getString();
        position.x = message.getFloat();
        position.y = message.getFloat();
    }
    
    public String getSound() {
    	return sound;
    }
    
    public Vector2f getPosition() {
    	return this.position;
    }

}
