/*
 * Snapshot of the standings, sent as a normal message. Names are indexed by player ID, and wins
 * and pizza counts by team ID. The World constructor fills the arrays. writeToMessage writes each
 * array after a short length prefix, and readFromMessage rebuilds them in the same order.
 */
package de.welvelia.gdw2.sotf.network.datagrams;

import de.welvelia.gdw.commons.netcode.datagram.NetDatagram;
import de.welvelia.gdw.commons.netcode.message.INetMessageIn;
import de.welvelia.gdw.commons.netcode.message.INetMessageOut;
import de.welvelia.gdw2.sotf.game.World;
import de.welvelia.gdw2.sotf.interfaces.IPlayer;
import de.welvelia.gdw2.sotf.interfaces.ITeam;

import java.util.List;

/**
 * Player names (index = player ID), team wins and pizza counts (index = team ID).
 */
public final class WorldStateDatagram extends NetDatagram {

	private String[] playerNames = new String[0];
	private int[] numberTeamWins = new int[0];
	private byte[] pizzaCount = new byte[0];

	public WorldStateDatagram(byte type, short p1, short p2, short p3) {
		super(MessageType.NORMAL, type, p1, p2, p3);
	}

	public WorldStateDatagram(World world) {
		super(MessageType.NORMAL, DatagramType.WORLD_STATUS, (short) 0, (short) 0, (short) 0);
		List<IPlayer> players = world.getPlayers();
		// Each name goes to the slot of its player's ID, so IDs must run from 0 to size-1. An ID
		// at or past the size throws ArrayIndexOutOfBoundsException.
		this.playerNames = new String[players.size()];
		for (IPlayer player : players) {
			this.playerNames[player.getID()] = player.getName();
		}

		ITeam[] teams = world.getTeams();
		this.numberTeamWins = new int[teams.length];
		this.pizzaCount = new byte[teams.length];
		for (int i = 0; i < teams.length; i++) {
			this.numberTeamWins[i] = teams[i].getWins();
			// The cast to byte keeps only the low 8 bits, so a count of 130 arrives as -126.
			this.pizzaCount[i] = (byte) teams[i].getPizzaCount();
		}
	}

	@Override
	public void writeToMessage(INetMessageOut message) {
		message.putShort((short) this.playerNames.length);
		for (String name : this.playerNames) {
			message.putString(name);
		}
		message.putShort((short) this.numberTeamWins.length);
		for (int i = 0; i < this.numberTeamWins.length; i++) {
			message.putInt(this.numberTeamWins[i]);
			// Wins and pizza counts share one length prefix and are interleaved per team: an int,
			// then a byte.
			message.put(this.pizzaCount[i]);
		}
	}

	@Override
	public void readFromMessage(INetMessageIn message) {
		this.playerNames = new String[message.getShort()];
		for (int i = 0; i < this.playerNames.length; i++) {
			this.playerNames[i] = message.getString();
		}
		this.numberTeamWins = new int[message.getShort()];
		this.pizzaCount = new byte[this.numberTeamWins.length];
		for (int i = 0; i < this.numberTeamWins.length; i++) {
			this.numberTeamWins[i] = message.getInt();
			this.pizzaCount[i] = message.get();
		}
	}

	public String[] getPlayerNames() {
		return this.playerNames;
	}

	public int[] getNumberTeamWins() {
		return this.numberTeamWins;
	}

	public byte[] getPizzaCount() {
		return this.pizzaCount;
	}
}
