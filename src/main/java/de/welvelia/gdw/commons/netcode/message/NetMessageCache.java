/*
 * Keeps at most one NetMessage for each (type, id) pair, and frees any message it pushes out,
 * whether set replaces it or clear drops it.
 */
package de.welvelia.gdw.commons.netcode.message;

import java.util.HashMap;

public class NetMessageCache {
	private HashMap<Integer, NetMessage> map =
		new HashMap<Integer, NetMessage>();
	
	public NetMessage get(byte type, short id) {
		// Type fills bits 16-23 and id the low 16 bits; the masks stop sign extension, so type 3
		// with id -1 gives the key 0x3FFFF.
		int key = ((type << 16) & 0xff0000) | (id & 0xffff);
		return map.get(key);
	}
	
	public void set(byte type, short id, NetMessage msg) {
		int key = ((type << 16) & 0xff0000) | (id & 0xffff);
		NetMessage old = map.put(key, msg);
		if (old != null) {
			old.free();
		}
	}
	
	public void clear() {
		for (NetMessage msg: map.values()) {
			msg.free();
		}
		map.clear();
	}
}
