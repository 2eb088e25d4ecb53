package de.welvelia.gdw2.sotf.network.datagrams;

import de.welvelia.gdw.commons.netcode.datagram.NetDatagram;
import de.welvelia.gdw.commons.netcode.message.INetMessageIn;
import de.welvelia.gdw.commons.netcode.message.INetMessageOut;
import de.welvelia.gdw2.sotf.interfaces.ICandle;
import de.welvelia.gdw2.sotf.interfaces.IEatable;
import de.welvelia.gdw2.sotf.interfaces.IEntity;
import de.welvelia.gdw2.sotf.interfaces.ITeam;

import org.newdawn.slick.geom.Vector2f;

/**
 * Creates an eatable or a candle on the client: entity ID in p1, then type, position and team ID
 * (-1 for none).
 */
public final class CreateEntityDatagram extends NetDatagram {

	private String entityType = new String();
	private Vector2f position = new Vector2f();
	private int team = -1;

	public CreateEntityDatagram(byte type, short p1, short p2, short p3) {
		super(MessageType.NORMAL, type, p1, p2, p3);
	}

	/**
	 * The entity must be an IEatable or an ICandle.
	 */
	public CreateEntityDatagram(IEntity entity) {
		super(MessageType.NORMAL, DatagramType.CREATE_ENTITY, (short) entity.getID(), (short) 0, (short) 0);
		this.entityType = entity.getEntityType();
		this.position.set(entity.getPosition());
		ITeam team = entity instanceof IEatable ? ((IEatable) entity).getTeam() : ((ICandle) entity).getTeam();
		if (team != null) {
			this.team = team.getID();
		}
	}

	@Override
	public void writeToMessage(INetMessageOut message) {
		message.putString(this.entityType);
		message.putFloat(this.position.x);
		message.putFloat(this.position.y);
		message.putInt(this.team);
	}

	@Override
	public void readFromMessage(INetMessageIn message) {
		this.entityType = message.getString();
		this.position.x = message.getFloat();
		this.position.y = message.getFloat();
		this.team = message.getInt();
	}

	public String getEntityType() {
		return this.entityType;
	}

	public Vector2f getPosition() {
		return this.position;
	}

	/**
	 * ID of the entity's team, -1 when it has none.
	 */
	public int getTeam() {
		return this.team;
	}
}
