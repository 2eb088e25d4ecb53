package de.welvelia.gdw.commons.netcode.message;

/**
 * Write view of a message buffer. Each put advances position(), and the reading side has to mirror
 * these calls in order and type.
 */
public interface INetMessageOut {
	
	/**
	 * returns the maximum nuber of writeable bytes in the buffer
	 * 
	 */
	int capacity();
	
	/**
	 * returns the current position of the writeing cursor in the buffer
	 * 
	 */
	int position();
	
	/**
	 * returns the number of writeable bytes remaining in the buffer
	 * 
	 */
	int remaining();

	/**
	 * returns the limit of the writeable data in the byte buffer
	 * 
	 */
	int limit();
	
	void put(byte value);

	void putBool(boolean value);

	void putChar(char value);

	void putShort(short value);

	void putInt(int value);

	void putFloat(float value);

	void putString(String value);

	void putString(String value, int limit);

}
