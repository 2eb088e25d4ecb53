/*
 * Gives each datagram kind a distinct byte code from 5 to 16, which DatagramFactory switches on to
 * pick the class to build.
 */
package de.welvelia.gdw2.sotf.network.datagrams;

public final class DatagramType {
	public final static byte CONNECT = 5;
	public final static byte WORLD_SETUP = 6;
		
	public final static byte CREATE_ENTITY = 7;
	public final static byte REMOVE_ENTITY = 8;
	public final static byte PLAYER_STATE = 9;
	public final static byte PLAYER_CONTROL = 10;
	public final static byte WORLD_STATUS = 11;
	
	public final static byte	FIRE_EVENT = 12;
	public final static byte	ENTITY_EVENT = 13;
	public final static byte 	TELEPORT = 14;
	public final static byte	USE_EVENT = 15;

	public final static byte	WORLD_SOUND = 16;
}
