package de.welvelia.gdw.commons.netcode.message;

/**
 * Read view of a message buffer with a single cursor. Each get consumes bytes from position(), so
 * values must be read back in the same order and types used when writing.
 */
public interface INetMessageIn {
	
	/**
	 * returns the maximum nuber of readable bytes in the buffer
	 * 
	 */
	int capacity();
	
	/**
	 * returns the current position of the reading cursor in the buffer
	 * 
	 */
	int position();
	
	/**
	 * returns the number of readable bytes remaining in the buffer
	 * 
	 */
	int remaining();

	/**
	 * returns the limit of the readable data in the byte buffer
	 * 
	 */
	int limit();
	
	/**
	 * reads a single byte from the input buffer
	 * 
	 */
	byte get();

	/**
	 * reads a boolean value from the input buffer
	 * 
	 */
	boolean getBool();

	/**
	 * reads a single character from the input buffer
	 * 
	 */
	char getChar();

	/**
	 * reads a 16bit integer from the input buffer
	 * 
	 */
	short getShort();

	/**
	 * reads a 32bit integer from the input buffer
	 * 
	 */
	int getInt();

	/**
	 * reads a floating point number (32 bit) from the input buffer
	 * 
	 */
	float getFloat();
	
	/**
	 * reads a string value (length, value) from the input buffer
	 * 
	 */
	String getString();
}
