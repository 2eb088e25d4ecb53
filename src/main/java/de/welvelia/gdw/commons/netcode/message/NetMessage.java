package de.welvelia.gdw.commons.netcode.message;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

/**
 * Message over a heap ByteBuffer. While filling, position() is the end of the data; puts and
 * socket reads grow the buffer when it is full. Strings are a short length and the characters.
 */
public class NetMessage implements INetMessageInternal {

	private ByteBuffer buffer;

	public NetMessage(int capacity) {
		buffer = ByteBuffer.allocate(capacity);
	}

	@Override
	public int capacity() {
		return buffer.capacity();
	}

	@Override
	public int position() {
		return buffer.position();
	}

	@Override
	public int remaining() {
		return buffer.remaining();
	}

	@Override
	public int limit() {
		return buffer.limit();
	}

	@Override
	public byte get() {
		return buffer.get();
	}

	@Override
	public boolean getBool() {
		return buffer.get() != 0;
	}

	@Override
	public char getChar() {
		return buffer.getChar();
	}

	@Override
	public short getShort() {
		return buffer.getShort();
	}

	@Override
	public int getInt() {
		return buffer.getInt();
	}

	@Override
	public float getFloat() {
		return buffer.getFloat();
	}

	@Override
	public String getString() {
		char[] chars = new char[buffer.getShort()];
		for (int i = 0; i < chars.length; i++) {
			chars[i] = buffer.getChar();
		}
		return new String(chars);
	}

	@Override
	public void put(byte value) {
		ensure(1);
		buffer.put(value);
	}

	@Override
	public void putBool(boolean value) {
		put((byte) (value ? 1 : 0));
	}

	@Override
	public void putChar(char value) {
		ensure(2);
		buffer.putChar(value);
	}

	@Override
	public void putShort(short value) {
		ensure(2);
		buffer.putShort(value);
	}

	@Override
	public void putInt(int value) {
		ensure(4);
		buffer.putInt(value);
	}

	@Override
	public void putFloat(float value) {
		ensure(4);
		buffer.putFloat(value);
	}

	@Override
	public void putString(String value) {
		putString(value, value.length());
	}

	@Override
	public void putString(String value, int limit) {
		int length = Math.min(value.length(), limit);
		putShort((short) length);
		for (int i = 0; i < length; i++) {
			putChar(value.charAt(i));
		}
	}

	/**
	 * Appends the data written into another message (from its start to its position).
	 */
	public void put(NetMessage message) {
		ensure(message.position());
		message.buffer.flip();
		buffer.put(message.buffer);
	}

	@Override
	public void recycle() {
		// the unread bytes move to the start, and filling goes on behind them
		buffer.compact();
	}

	@Override
	public void free() {
		buffer = null;
	}

	@Override
	public void prepareReading(int offset, int length) {
		buffer.limit(offset + length);
		buffer.position(offset);
	}

	@Override
	public void prepareWriting() {
		buffer.clear();
	}

	@Override
	public void readFromSocket(SocketChannel socket) throws IOException {
		ensure(1024);
		if (socket.read(buffer) < 0) {
			throw new EOFException();
		}
	}

	@Override
	public void writeToSocket(SocketChannel socket) throws IOException {
		// a non-blocking socket may take only part; the rest stays for the next call
		buffer.flip();
		socket.write(buffer);
		buffer.compact();
	}

	/**
	 * Grows the buffer, at least doubling it, so that n more bytes fit behind position().
	 */
	private void ensure(int n) {
		if (buffer.remaining() < n) {
			ByteBuffer bigger = ByteBuffer.allocate(Math.max(2 * buffer.capacity(), buffer.position() + n));
			buffer.flip();
			bigger.put(buffer);
			buffer = bigger;
		}
	}
}
