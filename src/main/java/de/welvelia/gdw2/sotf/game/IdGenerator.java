package de.welvelia.gdw2.sotf.game;

import java.util.HashMap;

/**
 * Ermittelt eindeutige IDs
 */
public class IdGenerator {

    /** Map mit key,next ID */
    private static HashMap<String, Integer> idMap = new HashMap<String, Integer>();

    /**
     * Ermittelt die naechste ID fuer einen Schluessel/Key
     * 
     * @param key
     *            Key
     * @return ID
     */
    public static int getNextId(String key) {
        // The first call for a key returns 0 and stores 1. Every later call returns the stored
        // value and stores that value plus 1.
        Integer value = idMap.get(key);
        if (value == null) {
            idMap.put(key, 1);
            return 0;
        } else {
            idMap.put(key, value + 1);
            return value;
        }
    }

    /**
     * Setzt die naechste ID fuer einen Schluessel/Key
     * 
     * @param key
     *            Key
     * @param nextId
     *            Naechste ID
     */
    public static void setNextId(String key, int nextId) {
        // The next getNextId call for this key returns nextId.
        idMap.put(key, nextId);
    }

    /**
     * Setzt alle IDs zurueck.
     */
    public static void reset() {
        // After this, every key starts again at 0.
        idMap.clear();
    }
}
