package de.welvelia.gdw.commons.netcode;

import de.welvelia.gdw.commons.netcode.datagram.INetDatagram;
import de.welvelia.gdw.commons.netcode.datagram.INetDatagramFactory;
import de.welvelia.gdw.commons.netcode.datagram.NetDatagram.MessageType;
import de.welvelia.gdw.commons.netcode.datagram.NetEventDatagram;
import de.welvelia.gdw.commons.netcode.message.NetMessage;
import de.welvelia.gdw.commons.netcode.message.NetMessageCache;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * One TCP connection on a non-blocking channel, polled by the game loop. Each datagram is a frame:
 * an int length, then the header (type byte, three shorts) and the payload.
 */
public class NetConnection {

	/** milliseconds a client waits for the server to answer the connect */
	private static final int CONNECT_TIMEOUT = 5000;

	private final SocketChannel channel;
	private final INetDatagramFactory factory;
	private final NetMessage in = new NetMessage(4096);
	private final NetMessage out = new NetMessage(4096);
	/** frames queued by send, in the order of sending */
	private final List<NetMessage> pending = new ArrayList<NetMessage>();
	/** the queued frame of each DELTA type and ID */
	private final NetMessageCache deltas = new NetMessageCache();
	private boolean connected = true;
	private boolean accepted;
	private Object attachment;

	/**
	 * Connects to a server; throws when it cannot be reached.
	 */
	public NetConnection(String ip, int port, INetDatagramFactory factory) throws IOException {
		this(connect(ip, port), factory);
	}

	/**
	 * Takes over a connected channel (NetReception passes the accepted ones).
	 */
	NetConnection(SocketChannel channel, INetDatagramFactory factory) throws IOException {
		this.channel = channel;
		this.factory = factory;
		channel.configureBlocking(false);
		channel.socket().setTcpNoDelay(true);
	}

	private static SocketChannel connect(String ip, int port) throws IOException {
		SocketChannel channel = SocketChannel.open();
		try {
			channel.socket().connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
		} catch (IOException e) {
			channel.close();
			throw e;
		}
		return channel;
	}

	/**
	 * Queues a datagram; a queued DELTA datagram of the same type and ID is dropped.
	 */
	public void send(INetDatagram datagram) {
		NetMessage message = new NetMessage(64);
		message.put(datagram.getType());
		message.putShort(datagram.getID());
		message.putShort(datagram.getParam1());
		message.putShort(datagram.getParam2());
		datagram.writeToMessage(message);

		if (datagram.getMessageType() == MessageType.DELTA) {
			pending.remove(deltas.get(datagram.getType(), datagram.getID()));
			deltas.set(datagram.getType(), datagram.getID(), message);
		}
		pending.add(message);
	}

	public void sendEvent(byte type, short id, short p1, short p2) {
		send(new NetEventDatagram(type, id, p1, p2));
	}

	/**
	 * Writes the queued datagrams to the socket, as far as it takes them now.
	 */
	public void sendPendingDatagrams() {
		for (NetMessage message : pending) {
			out.putInt(message.position());
			out.put(message);
		}
		pending.clear();
		deltas.clear();

		if (connected) {
			try {
				out.writeToSocket(channel);
			} catch (IOException e) {
				shutdown();
			}
		}
	}

	/**
	 * Reads what the socket has and tells whether a whole frame is waiting.
	 */
	public boolean hasIncoming() {
		if (connected) {
			try {
				in.readFromSocket(channel);
			} catch (IOException e) {
				// the peer has closed the connection or the socket failed
				shutdown();
			}
		}
		return frameLength() >= 0;
	}

	/**
	 * Returns the next received datagram, or null when no whole frame is waiting.
	 */
	public INetDatagram receive() {
		int size = in.position();
		int length = frameLength();
		if (length < 0) {
			return null;
		}
		in.prepareReading(4, length);
		INetDatagram datagram = factory.createDatagram(in.get(), in.getShort(), in.getShort(), in.getShort());
		datagram.readFromMessage(in);
		in.prepareReading(4 + length, size - 4 - length);
		in.recycle();
		return datagram;
	}

	/**
	 * Length of the frame at the start of the receive buffer, or -1 while it is incomplete.
	 */
	private int frameLength() {
		int size = in.position();
		if (size < 4) {
			return -1;
		}
		in.prepareReading(0, size);
		int length = in.getInt();
		// back to filling behind the received bytes
		in.prepareReading(size, in.capacity() - size);
		return size - 4 >= length ? length : -1;
	}

	public boolean isConnected() {
		return connected;
	}

	public void shutdown() {
		connected = false;
		try {
			channel.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean isAccepted() {
		return accepted;
	}

	public void setAccepted(boolean accepted) {
		this.accepted = accepted;
	}

	public Object getAttachment() {
		return attachment;
	}

	public void setAttachment(Object attachment) {
		this.attachment = attachment;
	}
}
