/*
 * Tracks one firing of an event. It counts down an initial delay and then the display time. On its
 * first tick after the delay it sends the event to the listed players, plays the sound and, for
 * GO, unpauses the world. GameEventManager calls update each tick, then uses shouldDraw and
 * hasNoTimeLeft.
 */
package de.welvelia.gdw2.sotf.events;

import de.welvelia.gdw2.sotf.SotfGame;
import de.welvelia.gdw2.sotf.game.World;
import de.welvelia.gdw2.sotf.interfaces.IPlayer;
import de.welvelia.gdw2.sotf.network.datagrams.DatagramType;

import java.util.List;

import org.newdawn.slick.Sound;

public class GameEventSchedule
{
	private int eventId;
	private GameEvent event;
	private int displayTimeInMilliSeconds;
	private int delay;
	private List<IPlayer> messagePlayers;
	private boolean started;

	public GameEventSchedule(int eventId, GameEvent event, int priority, int delay, List<IPlayer> messagePlayers)
	{
		this.eventId = eventId;
		this.event = event;
		this.delay = delay;
		this.displayTimeInMilliSeconds = event.getDisplayTimeInMilliSeconds();
		this.messagePlayers = messagePlayers;
	}

	public void update(int deltaInMilliseconds)
	{
		if (delay > 0)
		{
			// Delta left over when the delay passes zero is dropped. For example, a delay of 30
			// with a delta of 50 becomes -20, and display starts on the next tick with its full
			// time.
			delay -= deltaInMilliseconds;
			return;
		}

		if (displayTimeInMilliSeconds > 0)
		{
			displayTimeInMilliSeconds -= deltaInMilliseconds;

			if (!started)
			{
				started = true;
				if (messagePlayers != null)
				{
					SotfGame.sendEvent(DatagramType.FIRE_EVENT, (short)eventId, (short)0, (short)0, messagePlayers);
					// If the local player is not a recipient, returning here skips the sound and
					// the GO unpause on this machine.
					if (!messagePlayers.contains(World.getInstance().getLocalPlayer()))
					{
						return;
					}
				}

				Sound sound = event.getSound();
				if (sound != null)
				{
					sound.play(1f, 1f);
				}
				if (eventId == GameEventManager.GO)
				{
					World.getInstance().paused = false;
				}
			}
		}
	}

	public boolean shouldDraw()
	{
		if (!started)
		{
			return false;
		}
		if (messagePlayers != null && !messagePlayers.contains(World.getInstance().getLocalPlayer()))
		{
			return false;
		}
		return true;
	}

	public boolean hasNoTimeLeft()
	{
		// True only once both the delay and the display time have run out.
		return delay <= 0 && displayTimeInMilliSeconds <= 0;
	}

	public GameEvent getEvent()
	{
		return event;
	}
}
