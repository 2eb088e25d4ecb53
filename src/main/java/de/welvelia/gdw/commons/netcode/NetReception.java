package de.welvelia.gdw.commons.netcode;

import de.welvelia.gdw.commons.netcode.datagram.INetDatagramFactory;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens on a non-blocking server channel; the game loop takes new connections with
 * getNextNewConnection.
 */
public class NetReception {

	private ServerSocketChannel server;
	private final int maxConnections;
	private final INetDatagramFactory factory;
	/** the connections handed over so far */
	private final List<NetConnection> connections = new ArrayList<NetConnection>();

	/**
	 * Starts listening; throws when the address cannot be bound (e.g. the port is taken).
	 */
	public NetReception(String ip, int port, int maxConnections, INetDatagramFactory factory)
			throws IOException {
		this.maxConnections = maxConnections;
		this.factory = factory;
		server = ServerSocketChannel.open();
		try {
			server.bind(new InetSocketAddress(ip, port));
			server.configureBlocking(false);
		} catch (IOException e) {
			server.close();
			throw e;
		}
	}

	public boolean isRunning() {
		return server != null;
	}

	/**
	 * Returns one waiting connection, or null when none waits. Connections past maxConnections open
	 * ones are closed at once.
	 */
	public NetConnection getNextNewConnection() {
		try {
			SocketChannel channel;
			while ((channel = server.accept()) != null) {
				connections.removeIf(connection -> !connection.isConnected());
				if (connections.size() < maxConnections) {
					NetConnection connection = new NetConnection(channel, factory);
					connections.add(connection);
					return connection;
				}
				channel.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void shutdown() {
		try {
			server.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		server = null;
	}
}
