package de.welvelia.gdw2.sotf.network.datagrams;

import de.welvelia.gdw.commons.netcode.datagram.NetDatagram;
import de.welvelia.gdw.commons.netcode.message.INetMessageIn;
import de.welvelia.gdw.commons.netcode.message.INetMessageOut;
import de.welvelia.gdw2.sotf.interfaces.IPlayer;
import de.welvelia.gdw2.sotf.interfaces.gfx.IPlayerRenderEffect;

import org.newdawn.slick.geom.Vector2f;

/**
 * The server's view of a player, with the player ID in p1. Only the newest per player is sent.
 */
public final class PlayerStateDatagram extends NetDatagram {

	private int teamID;
	private int animState;
	private float moveSpeed;
	private float radius;
	private int renderEffectState;
	private Vector2f position = new Vector2f();
	private float viewingAngle;

	public PlayerStateDatagram(byte type, short p1, short p2, short p3) {
		super(MessageType.DELTA, type, p1, p2, p3);
	}

	public PlayerStateDatagram(IPlayer player) {
		super(MessageType.DELTA, DatagramType.PLAYER_STATE, (short) player.getID(), (short) 0, (short) 0);
		this.teamID = player.getTeam().getID();
		this.animState = player.getAnimState();
		this.moveSpeed = player.getMoveSpeed();
		this.radius = player.getRadius();
		// one bit per active effect, as Player.applyRenderEffects reads them
		for (IPlayerRenderEffect effect : player.getRenderEffects().values()) {
			if (effect.isActive()) {
				this.renderEffectState |= 1 << effect.getBit();
			}
		}
		// a dead player's position is where it died; the client stores it as its death position
		this.position.set(player.isDead() ? player.getDeathPosition() : player.getPosition());
		this.viewingAngle = player.getViewingAngle();
	}

	@Override
	public void writeToMessage(INetMessageOut message) {
		message.putInt(this.teamID);
		message.putInt(this.animState);
		message.putFloat(this.moveSpeed);
		message.putFloat(this.radius);
		message.putInt(this.renderEffectState);
		message.putFloat(this.position.x);
		message.putFloat(this.position.y);
		message.putFloat(this.viewingAngle);
	}

	@Override
	public void readFromMessage(INetMessageIn message) {
		this.teamID = message.getInt();
		this.animState = message.getInt();
		this.moveSpeed = message.getFloat();
		this.radius = message.getFloat();
		this.renderEffectState = message.getInt();
		this.position.x = message.getFloat();
		this.position.y = message.getFloat();
		this.viewingAngle = message.getFloat();
	}

	public int getTeamID() {
		return this.teamID;
	}

	public int getAnimState() {
		return this.animState;
	}

	public float getMoveSpeed() {
		return this.moveSpeed;
	}

	public float getRadius() {
		return this.radius;
	}

	/**
	 * Bit mask of the active render effects (bit IPlayerRenderEffect.getBit()).
	 */
	public int getRenderEffectState() {
		return this.renderEffectState;
	}

	public Vector2f getPosition() {
		return this.position;
	}

	public float getViewingAngle() {
		return this.viewingAngle;
	}
}
