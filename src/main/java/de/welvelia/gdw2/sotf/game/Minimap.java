/*
 * Draws a minimap in the top-right corner of the screen. It shows an underlay, a cached snapshot
 * of the tiled map, coloured circles for the players the local team can see, and an outline of the
 * camera view. The snapshot is made lazily: the first render after setMap or refresh draws the
 * whole map scaled down, then copies that screen area into an image that later frames reuse.
 * setMap must run before render, because render needs the map size and the map itself.
 */
package de.welvelia.gdw2.sotf.game;

import de.welvelia.gdw2.sotf.interfaces.ICandle;
import de.welvelia.gdw2.sotf.interfaces.IPlayer;
import de.welvelia.gdw2.sotf.utils.AssetLoader;

import java.util.List;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Circle;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.tiled.TiledMap;

public class Minimap {
	private float mapWidth, mapHeight;
	private TiledMap map;
	private World world;
	private Image img;
	private Image underlay = AssetLoader.getInstance().getImage("hud_underlay_map");
	private Circle circle = new Circle(0, 0, 3);
	private Rectangle camRect = new Rectangle(0, 0, 0, 0);
	/**
	 * Drawing the snapshot with this colour keeps its colours and sets its alpha to 70%.
	 */
	private Color filterColor = new Color(1, 1, 1, 0.7f);

	public Minimap(World world) {
		this.world = world;
	}

	public void setMap(TiledMap map) {
		this.map = map;
		refresh();
		// The size is in pixels, for example 100 tiles of 32 pixels gives 3200.
		this.mapWidth = this.map.getTileWidth() * this.map.getWidth();
		this.mapHeight = this.map.getTileHeight() * this.map.getHeight();
	}

	public void render(GameContainer container, Graphics g)
			throws SlickException {
		// Kamerabereich
		camRect.setWidth(Math.min(mapWidth, container.getWidth()));
		// The camera rectangle is capped at the map size when the window is larger than the map.
		camRect.setHeight(Math.min(mapHeight, container.getHeight()));

		g.pushTransform();

		float xPos = container.getWidth() - Constants.MINIMAP_OFFSET_X
				- Constants.MINIMAP_WIDTH;
		float yPos = Constants.MINIMAP_OFFSET_Y;
		// Everything that follows is drawn relative to the minimap's top-left corner.
		g.translate(xPos, yPos);

		// Hintergrundbild zeichnen
		g.drawImage(underlay, -36,-33);

		// The snapshot is drawn before scaling, so it fills MINIMAP_WIDTH by MINIMAP_HEIGHT
		// pixels.
		if (img != null)
			img.draw(0, 0, filterColor);

		// Minimap-Skalierung
		float scaleX = Constants.MINIMAP_WIDTH / mapWidth;
		float scaleY = Constants.MINIMAP_HEIGHT / mapHeight;
		// From here on, world coordinates map onto the minimap. For example, a width of 200 over a
		// 6400-pixel map gives scaleX = 1/32.
		g.scale(scaleX, scaleY);


		if (img == null) {
			map.render(0, 0, 0);
			img = new Image(Constants.MINIMAP_WIDTH, Constants.MINIMAP_HEIGHT);
			// This copies the scaled map that was just drawn on screen into the new image. The
			// copy area starts at the same screen position as the translation.
			g.copyArea(img, (int) xPos, (int) yPos);
		}

		IPlayer player = world.getLocalPlayer();
		int team = player.getTeam().getID();
		float sight = player.getSightDistance();

		List<IPlayer> teamPlayers = player.getTeam().getAlivePlayers();
		List<ICandle> candles = world.getCandles();
		boolean halucinating = world.getLocalPlayer().isHalucinating();

		// Alle Spieler zeichnen, die Sichtbar sind.
		for (IPlayer p : world.getPlayers()) {
			// Dead players are hidden. While the local player is hallucinating, every player is
			// hidden, including the local player.
			if(p.isDead() == false && !halucinating)
			{	
				// A player is shown if they are on the local team, within sight of a living
				// teammate, or within the sight range of one of the team's candles.
				if(p.getTeam().getID()== team || teamPlayersInSight(p.getPosition(), teamPlayers, sight) || candlesInSight(p.getPosition(), candles, team))
				{
					// Mittelpunkt
					Vector2f center = p.getPosition();

					// Radius des Spielers
					float radius = p.getRadius();

					// Farbe des Spielers
					g.setColor(p.getTeam().getColor());

					// Kreis zeichnen
					float rad = radius / (scaleX * 8); // Hier kann man den
														// größenfaktor anpassen
					circle.setLocation(center.getX() - rad, center.getY() - rad);
					// With scaleX = 1/32 and radius 16, rad = 16 / (1/32 × 8) = 64 world units.
					// That is 2 pixels on the minimap, so the dot size does not depend on the map
					// size.
					circle.setRadius(rad);
					g.fill(circle);
				}
			}
		}

		// The camera position is in world coordinates, so under the scale this outlines the
		// visible part of the map.
		camRect.setLocation(world.getCameraPosition());
		g.draw(camRect);
		g.popTransform();
	}
	
	private boolean teamPlayersInSight(Vector2f position, List<IPlayer> teamPlayers, float sight)
	{
		for (IPlayer pl : teamPlayers)
		{
			// The distance check is inclusive, so a player exactly at the sight distance counts as
			// visible.
			if(pl.getPosition().distance(position)<=sight)
				return true;
		}
		return false;
	}

	/**
	 * Clearing the image forces a new snapshot on the next render.
	 */
	public void refresh() {
		// frees the old image's texture before it is dropped
		if (this.img != null)
			this.img.getTexture().release();
		this.img = null;
	}

	private boolean candlesInSight(Vector2f position, List<ICandle> candles,
			int team) {
		for (ICandle c : candles)
		{
		// Each candle uses its own sight distance, not the player's.
		if(c.getTeam().getID() == team && c.getPosition().distance(position)<=c.getSightDistance())
				return true;
		}
		return false;
	}

}
