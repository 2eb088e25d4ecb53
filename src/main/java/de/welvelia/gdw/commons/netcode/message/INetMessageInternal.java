package de.welvelia.gdw.commons.netcode.message;

import java.io.IOException;
import java.nio.channels.SocketChannel;

/**
 * Joins the read and write views of one buffer. The shared capacity, position, remaining and limit
 * methods mean whichever view was prepared last.
 */
public interface INetMessageInternal extends INetMessageIn, INetMessageOut {

	/**
	 * compact the byte buffer and reset both reset and peek positions
	 * 
	 */
	void recycle();
	
	/**
	 * tells the manager that this message is not used anymore
	 * that means it should no longer be retained
	 * 
	 */
	void free();
	
	/**
	 * read size bytes from the socket and set the needed metadata
	 */
	void prepareReading(int offset, int length);
	
	/**
	 * prepares the local buffer for filling (all data processed)
	 */
	void prepareWriting();
	
	/**
	 * reads from the socket to fill the local buffer
	 */
	void readFromSocket(SocketChannel socket) throws IOException;
	
	/**
	 * writes the local buffer contents to the socket
	 */
	void writeToSocket(SocketChannel socket) throws IOException;
	
}
