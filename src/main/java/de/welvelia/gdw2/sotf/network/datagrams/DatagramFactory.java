/*
 * Turns a received datagram header into an empty datagram object of the matching class, which the
 * caller then fills from the message. The header shorts are passed through unchanged. Removal,
 * fire, entity and use events all map to the generic NetEventDatagram rather than a dedicated
 * class.
 */
package de.welvelia.gdw2.sotf.network.datagrams;

import de.welvelia.gdw.commons.netcode.datagram.INetDatagram;
import de.welvelia.gdw.commons.netcode.datagram.INetDatagramFactory;
import de.welvelia.gdw.commons.netcode.datagram.NetEventDatagram;

public class DatagramFactory implements INetDatagramFactory {

	@Override
	public INetDatagram createDatagram(byte type, short p1, short p2, short p3) {
		switch (type) {
		  case DatagramType.CONNECT: return new ConnectDatagram(type, p1, p2, p3);
	        
	      case DatagramType.WORLD_SETUP: return new WorldSetupDatagram(type, p1, p2, p3);
	      
	      case DatagramType.CREATE_ENTITY: return new CreateEntityDatagram(type, p1, p2, p3);
	      case DatagramType.REMOVE_ENTITY: return new NetEventDatagram(type, p1, p2, p3);
          case DatagramType.PLAYER_STATE: return new PlayerStateDatagram(type, p1, p2, p3);
          case DatagramType.PLAYER_CONTROL: return new PlayerControlDatagram(type, p1, p2, p3);
          case DatagramType.WORLD_STATUS: return new WorldStateDatagram(type, p1, p2, p3);
          
          case DatagramType.FIRE_EVENT: return new NetEventDatagram(type, p1, p2, p3);
          case DatagramType.ENTITY_EVENT: return new NetEventDatagram(type, p1, p2, p3);
          case DatagramType.TELEPORT: return new TeleportDatagram(type, p1, p2, p3);
          case DatagramType.USE_EVENT: return new NetEventDatagram(type, p1, p2, p3);
	        
          case DatagramType.WORLD_SOUND: return new WorldSoundDatagram(type, p1, p2, p3);
	        
	      // Any byte without a case, for example 4 or 17, is rejected with an exception that names
	      // its value instead of returning null.
	      default: throw new IllegalArgumentException("type: " + type);
		}   
	}

}
