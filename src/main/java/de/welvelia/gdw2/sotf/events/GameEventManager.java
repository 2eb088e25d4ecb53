/*
 * Keeps a static registry of event templates keyed by integer id and a static list of scheduled
 * firings shared by every caller. init registers the countdown, status-message and end-screen
 * templates. fireGameEvent queues a schedule, update advances and expires schedules each tick, and
 * draw paints at most one visible event per anchor. init must run before any built-in id is fired,
 * because firing an id that is not registered throws.
 */
package de.welvelia.gdw2.sotf.events;

import static de.welvelia.gdw2.sotf.events.Anchor.AnchorPos.BOTTOMMID;
import static de.welvelia.gdw2.sotf.events.Anchor.AnchorPos.CENTER;
import static de.welvelia.gdw2.sotf.events.Anchor.AnchorPos.TOPMID;

import de.welvelia.gdw2.sotf.events.Anchor.AnchorPos;
import de.welvelia.gdw2.sotf.interfaces.IPlayer;
import de.welvelia.gdw2.sotf.utils.AssetLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Sound;

/**
 * Diese Klasse kapselt spielspezifische in Szene zu fuehrende Ereignisse.
 * Darunter fallen zB Sounds, Bildnachrichten, Textnachrichten etc. Sie unterstuetzt
 * das Verwalten und Anzeigen von Sounds und Texten.
 * GameEvents koennen zeitlich begrenzt sein und, optional, nur an bestimmte Spieler gesendet werden.
 */
public final class GameEventManager
{
	/**
	 * These ids are the keys into events. A new id must differ from all of them, since
	 * addGameEvent silently replaces an existing entry with the same id.
	 */
	public static final int TEAM_WON = 2;
	public static final int TEAM_LOST = 3;
	public static final int THREE = 4;
	public static final int TWO = 5;
	public static final int ONE = 6;
	public static final int GO = 7;
	public static final int DEATH = 9;
	public static final int ENEMY_EATEN = 10;
	public static final int FRIENDLY_EATEN = 11;
	public static final int STARVATION = 12;
	public static final int PIZZABUFF_ACTIVATED = 13;
	public static final int PIZZABUFF_DEATIVATED = 14;
	public static final int ROUND_WON = 17;
	public static final int ROUND_LOST = 18;

	private static HashMap<Integer, GameEvent> events = new HashMap<Integer, GameEvent>();
	/**
	 * Kept sorted by anchor and then priority, which draw relies on to pick one event per anchor.
	 */
	private static LinkedList<GameEventSchedule> activeEvents = new LinkedList<GameEventSchedule>();

	public static void init()
	{
		addGameEvent(THREE, 1000, "Three", AssetLoader.getInstance().getSound("countdown_three"), TOPMID, 0, 0, 0);
		addGameEvent(TWO, 1000, "Two", AssetLoader.getInstance().getSound("countdown_two"), TOPMID, 0, 0, 0);
		addGameEvent(ONE, 1000, "One", AssetLoader.getInstance().getSound("countdown_one"), TOPMID, 0, 0, 0);
		addGameEvent(GO, 1000, "Go", AssetLoader.getInstance().getSound("countdown_go"), TOPMID, 0, 0, 0);

		// A negative y offset moves text up from its anchor, so these messages sit 50 px above the
		// bottom edge.
		addGameEvent(DEATH, 1500, "Du wurdest gefressen!", null, BOTTOMMID, 3, 0, -50);
		addGameEvent(STARVATION, 1500, "Du bist verhungert! Fressen nicht vergessen!", null, BOTTOMMID, 3, 0, -50);
		addGameEvent(ENEMY_EATEN, 1500, "Sehr gut, du hast einen Gegner gefressen!", null, BOTTOMMID, 1, 0, -50);
		addGameEvent(FRIENDLY_EATEN, 1500, "Oh nein, du hast einen Freund gefressen!", null, BOTTOMMID, 1, 0, -50);
		addGameEvent(PIZZABUFF_ACTIVATED, 1500, "Dein Team hat eine ganze Pizza gefressen!\nPizzabuff aktiviert!", null, CENTER, 2, 0, -100);
		addGameEvent(PIZZABUFF_DEATIVATED, 1500, "Achtung, dein Pizzabuff verschwindet!", null, CENTER, 0, 0, -50);
		addGameEvent(ROUND_WON, 1500, "Dein Team hat die Runde gewonnen!", null, CENTER, 10, 0, -50);
		addGameEvent(ROUND_LOST, 1500, "Dein Team hat die Runde verloren!", null, CENTER, 10, 0, -50);

		// Priority 20 is the highest registered, so the end screens win the CENTER slot over round
		// messages (10) or buff messages (0 or 2).
		addGameEvent(TEAM_WON, 2500, AssetLoader.getInstance().getImage("winscreen"), null, CENTER, 20, 0, 0);
		addGameEvent(TEAM_LOST, 2500, AssetLoader.getInstance().getImage("losescreen"), null, CENTER, 20, 0, 0);
	}

	/**
	 * Wraps the single player in a list, which makes the firing targeted rather than local-only.
	 */
	public static void fireGameEvent(int eventId, int delay, IPlayer player)
	{
		ArrayList<IPlayer> players = new ArrayList<IPlayer>();
		players.add(player);
		fireGameEvent(eventId, delay, players);
	}

	/**
	 * Each firing adds a new schedule that shares the registered template, so firing one id twice
	 * shows it twice. After insertion the list is re-sorted: descending anchor ordinal, then
	 * descending priority. For example, BOTTOMMID (7) comes before CENTER (4), and CENTER priority
	 * 20 comes before CENTER priority 10. Collections.sort is stable, so entries that tie keep
	 * their firing order.
	 */
	public static void fireGameEvent(int eventId, int delay, List<IPlayer> players)
	{
		if (!events.containsKey(eventId))
		{
			throw new IllegalArgumentException("Tried to use event " + eventId +
					" but its not in the GameEventManager. Did you use GameEventManager.addGameEvent(...)?");
		}
		GameEvent chosenEvent = events.get(eventId);
		// The priority argument passed here is 0; ordering comes from the template's own priority
		// in the comparator.
		activeEvents.add(new GameEventSchedule(eventId, chosenEvent, 0, delay, players));
		Collections.sort(activeEvents, new Comparator<GameEventSchedule>()
		{
			@Override
			public int compare(GameEventSchedule a, GameEventSchedule b)
			{
				int diff = b.getEvent().getAnchor().ordinal() - a.getEvent().getAnchor().ordinal();
				if (diff != 0)
				{
					return diff;
				}
				return b.getEvent().getPriority() - a.getEvent().getPriority();
			}
		});
	}

	public static void fireGameEvent(int eventId, int delay)
	{
		// A null list means the event is not sent over the network and is shown and played only
		// locally.
		fireGameEvent(eventId, delay, (List<IPlayer>)null);
	}

	public static void addGameEvent(int eventId, int displayTimeInMilliseconds, Image image, Sound sound, AnchorPos anchor, int priority, int positionX, int positionY)
	{
		events.put(eventId, new GameEvent(displayTimeInMilliseconds, image, sound, anchor, priority, positionX, positionY));
	}

	public static void addGameEvent(int eventId, int displayTimeInMilliseconds, String displayText, Sound sound, AnchorPos anchor, int priority, int positionX, int positionY)
	{
		events.put(eventId, new GameEvent(displayTimeInMilliseconds, displayText, sound, anchor, priority, positionX, positionY));
	}

	public static void update(int deltaInMilliseconds)
	{
		// Removing through the iterator avoids ConcurrentModificationException while the list is
		// being walked.
		for (Iterator<GameEventSchedule> it = activeEvents.iterator(); it.hasNext(); )
		{
			GameEventSchedule event = it.next();
			event.update(deltaInMilliseconds);
			if (event.hasNoTimeLeft())
			{
				it.remove();
			}
		}
	}

	/**
	 * Sorting puts events with the same anchor next to each other, so the first drawable one,
	 * which has the highest priority, is drawn and the rest with that anchor are skipped.
	 * lastAnchor changes only when something is drawn, so a non-drawable entry does not block a
	 * later one with the same anchor.
	 */
	public static void draw(GameContainer gc, Graphics g)
	{
		AnchorPos lastAnchor = null;
		for (GameEventSchedule event : activeEvents)
		{
			AnchorPos anchor = event.getEvent().getAnchor();
			if (event.shouldDraw() && lastAnchor != anchor)
			{
				lastAnchor = anchor;
				event.getEvent().draw(gc, g);
			}
		}
	}
}
