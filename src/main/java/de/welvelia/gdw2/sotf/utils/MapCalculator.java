package de.welvelia.gdw2.sotf.utils;

import de.welvelia.gdw2.sotf.game.Constants;
import de.welvelia.gdw2.sotf.handler.TeleportTile;

import java.util.ArrayList;
import java.util.HashMap;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.tiled.TiledMap;

/**
 * Wertet eine über loadMap übergebene Slick TiledMap aus: blockierte Felder,
 * Teleporter, Item-Spawns und Spieler-Spawns je Team.
 */



public class MapCalculator{
	
	/** 
	 * Art eines Feldes der Map.
	 *
	 */
	public enum Tile{
		BLOCKED,
		PLAYER,
		ITEM,
		TELEPORT,
		NONE;
	}
	
	/** 
	 * Hier wird die ausgewertete Slick Map gespeichert.
	 *
	 */
	private static TiledMap map;
	
	/** 
	 * Hier ist alles gespeichert, was die Map repräsentiert.
	 *
	 */
	private static Tile[][] tiles;
	
	/** 
	 * Breite und Höhe der Map.
	 *
	 */
	private static int width, height;
	
	/** 
	 * Höchste in der Map vorkommende Team-ID.
	 *
	 */
	private static int highestTeamID;
	
	/** 
	 * Anzahl der Spawns für Items und für Spieler.
	 *
	 */
	private static int numItemSpawns, numPlayerSpawns;
	
	/** 
	 * Spawnpositionen je Team-ID.
	 *
	 */
	private static HashMap<Integer, ArrayList<Vector2f>> teamSpawns = new HashMap<Integer, ArrayList<Vector2f>>();
	private static HashMap<Integer, TeleportTile> teleporters = new HashMap<Integer, TeleportTile>();
	
	private static Color blockedColor = new Color(0.7f, 0.1f, 0.1f, 0.4f);
	private static Color itemColor = new Color(0.1f, 0.1f, 0.7f, 0.4f);
	private static Color playerColor = new Color(0.1f, 0.7f, 0.1f, 0.4f);
	private static Color teleportColor = new Color(0.7f, 0.7f, 0.1f, 0.4f);
	
	/**
	 * Bei dieser Methode geben Sie die Karte an, die sie auswerten lassen wollen.
	 */
	public static void loadMap(TiledMap newMap){
		
		// The map is stored before the null check, so after a null map getMap returns null while
		// tiles, width and the counters still describe the previous map.
		map = newMap;
		if(map==null) {
			echoMapIsNullWarning();
			return;
		}
		
		width = map.getWidth();
		height = map.getHeight();
		// Indexed [x][y], column first.
		tiles = new Tile[width][height];
		
		//Init grid
		for(int y = 0; y < height; y++)
			for(int x = 0; x < width; x++)
				tiles[x][y] = Tile.NONE;
		numItemSpawns = 0;
		numPlayerSpawns = 0;
		// Cleared in place, so maps obtained earlier through the getters see the new contents.
		teamSpawns.clear();
		teleporters.clear();
		// Stays -1 if the map defines no team.
		highestTeamID = -1;
		
		//number of layers depends on map.
		for(int layer = 0; layer < map.getLayerCount(); layer++) {
			
			for(int x = 0; x < map.getWidth(); x++) {
				for(int y = 0; y < map.getHeight(); y++) {
					int tileID = map.getTileId(x, y, layer);
			
					// Layer 0 supplies blocked and teleport properties, and all later layers
					// supply item and team spawns. Later layers overwrite a cell, so a spawn
					// placed on a blocked cell turns it into ITEM or PLAYER.
					if(layer==0){

						String value = map.getTileProperty(tileID, "blocked", "false");
						if("true".equals(value)){
							tiles[x][y] = Tile.BLOCKED;
						} else{
							value = map.getTileProperty(tileID, "teleport", "0");
							int teleID = parseIntSafely(value, 0);
							
							value = map.getTileProperty(tileID, "height", "0");
							int teleHeight = parseIntSafely(value, 0);
							
							// A teleporter reaches teleHeight cells upward from (x, y), so y must
							// be at least teleHeight-1. Example: height 3 at y=10 marks rows 10, 9
							// and 8, and the stored y is 8*TILE_SIZE, the top edge rather than a
							// centre. The stored value is the negated ID, so teleID 2 stores -2. A
							// repeated teleID replaces the earlier teleporter.
							if(teleID != 0 && teleHeight != 0){
								for(int i = 0; i < teleHeight; i++){
									tiles[x][y-i] = Tile.TELEPORT;
								}
								Vector2f pos = new Vector2f(x*Constants.TILE_SIZE, (y-(teleHeight-1))*Constants.TILE_SIZE);
								teleporters.put(teleID, new TeleportTile(pos, teleHeight*Constants.TILE_SIZE, teleID*-1));
							}
							
						}
					} else {
						String value = map.getTileProperty(tileID, "itemSpawn", "false");
						if(value.equals("true")){
							tiles[x][y] = Tile.ITEM;
							numItemSpawns++;
						} else{
							value = map.getTileProperty(tileID, "team", "-1");
							int id = parseIntSafely(value, -1);
							
							// Negative or unparseable team values leave the cell unchanged.
							if(id >= 0){
								if(id > highestTeamID)
									highestTeamID = id;

								ArrayList<Vector2f> spawns = teamSpawns.get(id);
								if(spawns == null){
									spawns = new ArrayList<Vector2f>();
									teamSpawns.put(id, spawns);
								}

								spawns.add(getTilePosition(x, y));
								numPlayerSpawns++;
								tiles[x][y] = Tile.PLAYER;
								
							}
						}
					}
				}
			}
		}
				
		//Keine Item-Spawns in der Map? -> Automatische Generierung.
		if(numItemSpawns==0){
			// Only interior cells whose whole 3x3 neighbourhood is NONE are used. Skipping x only
			// saves a check that would fail, because the new ITEM is in the next cell's
			// neighbourhood. On an empty 5x5 map this yields (1,1), (3,1), (1,3) and (3,3).
			for(int y = 1; y < height-1; y++) {
				for(int x = 1; x < width-1; x++) {
					
					if(tiles[x-1][y-1] == Tile.NONE &&	tiles[x][y-1] == Tile.NONE	&&		tiles[x+1][y-1] == Tile.NONE&&
					   tiles[x-1][y]   == Tile.NONE &&	tiles[x][y]   == Tile.NONE 	&&		tiles[x+1][y]   == Tile.NONE&&
					   tiles[x-1][y+1] == Tile.NONE &&	tiles[x][y+1] == Tile.NONE	&&		tiles[x+1][y+1] == Tile.NONE){
						tiles[x][y] = Tile.ITEM;
						numItemSpawns++;
						x++;
					}
				}
			}
			if(numItemSpawns==0)
				echoBadItemSpawnMapWarning();
		}
		

		if(teamSpawns.isEmpty())
			echoNoTeamsInMapWarning();
		else{
			// Warns unless team IDs run from 0 to count-1 without gaps. For example, teams {0, 2}
			// lack key 1.
			for(int i = 0; i < teamSpawns.size(); i++){
				if(!teamSpawns.containsKey(i)){
					echoIncompleteTeamsInMapWarning();
					break;
				}
			}
		}
	}
	
	private static int parseIntSafely(String value, int def){
		try{
			// Unparseable text returns def instead of throwing.
			return Integer.parseInt(value);
		} catch(NumberFormatException e){
			echoWrongAttributeInformation("team");
			return def;
		}
	}
	
	
	/**
	 * Zeichnet die erkannten Felder farbig über die Map.
	 * @param gc
	 * @param g
	 */
	public static void render(GameContainer gc, Graphics g){
		Color c;
		for(int y = 0; y < height; y++) {
			for(int x = 0; x < width; x++) {
				c=null;
				// Requires a prior loadMap with a non-null map; otherwise tiles is null.
				switch(tiles[x][y]){
				case BLOCKED:
					c = blockedColor;
					break;
				case ITEM:
					c = itemColor;
					break;
				case PLAYER:
					c = playerColor;
					break;
				case TELEPORT:
					c = teleportColor;
					break;
				default:
					break;
				}
				if(c != null){
					g.setColor(c);
					g.fillRect(x*Constants.TILE_SIZE, y*Constants.TILE_SIZE, Constants.TILE_SIZE, Constants.TILE_SIZE); 					
				}
			}
		}
	}
	
	
	/**
	 * Position ist immer tileSize/2 mit einem Offset, weil x= tileXBegin+tileSize
	 * -> tileXbegin+tileSize/2
	 * @return ArrayList<Vector2f>
	 */
	public static ArrayList<Vector2f> getItemSpawnMap(){
		ArrayList<Vector2f> itemSpawnMap = new ArrayList<Vector2f>();
		// The list is in column-major order, x outer.
		for(int x = 0; x < width; x++){
			for(int y = 0; y < height; y++){
				if(tiles[x][y] == Tile.ITEM){
					itemSpawnMap.add(getTilePosition(x, y));
				}
			}
		}
		return itemSpawnMap;
	}
	
	/**
	 * Liefert alle möglichen Spawnpunkte für ein Team.
	 * Eine Prüfung auf Validität findet nicht statt.
	 * @return ArrayList<Vector2f> mit den Spawns. Kann null oder Empty sein.
	 */
	public static ArrayList<Vector2f> getPlayerSpawnMap(int teamID){
		// Null for a team ID with no spawn.
		return teamSpawns.get(teamID);
	}
	
	
	
	/**
	 * Mittelpunkt des Feldes (x, y) in Pixeln.
	 */
	public static Vector2f getTilePosition(int x, int y){
		// Centre of the cell, e.g. with a tile size of 32, cell 2 gives 80.
		return new Vector2f((x+1)*Constants.TILE_SIZE-Constants.TILE_SIZE/2, (y+1)*Constants.TILE_SIZE-Constants.TILE_SIZE/2);
	}

	
	///////////////////////////////////////////
	//Getter
	///////////////////////////////////////////
	
	public static TiledMap getMap(){
		return map;
	}
	
	/**
	 * Returns the internal array, not a copy.
	 */
	public static Tile[][] getTiles(){
		return tiles;
	}
	
	public static int getWidth(){
		return width;
	}
	

	public static int getHeight(){
		return height;
	}
	
	public static int getHighestTeamID(){
		return highestTeamID;
	}
	
	public static int getNumItemSpawns(){
		return numItemSpawns;
	}
	
	public static int getNumPlayerSpawns(){
		return numPlayerSpawns;
	}
	
	public static int getNumTeams(){
		return teamSpawns.size();
	}
	
	public static HashMap<Integer, TeleportTile> getTeleporters(){
		// Live map, replaced in place by the next loadMap.
		return teleporters;
	}
	
	public static HashMap<Integer, ArrayList<Vector2f>> getTeamSpawns(){
		return teamSpawns;
	}
	
	
	///////////////////////////////////////////
	//ERROR Ausgaben
	///////////////////////////////////////////

	/**
	 * wird ausgeführt, wenn loadMap keine Map übergeben wurde.
	 */
private static void echoMapIsNullWarning(){
		System.err.println("Map nicht initialisiert. MapCalculator kann keine sinnvollen Infos liefern.");
	}
	
private static void echoBadItemSpawnMapWarning(){
	System.err.println("Gelieferte Map liefert dem MapCalculator keine sinnvollen Itemspawnpositionen.");
}
	/**
	 * 
	 * @param attributeName Name des Attributs mit fehlerhaften Daten.
	 */
private static void echoWrongAttributeInformation(String attributeName){
	System.err.println("Gelieferte Map liefert keine sinnvolle Information für folgendes Attribut: "+attributeName);
}
	
	
private static void echoNoTeamsInMapWarning(){
	System.err.println("Gelieferte Map enthält keine Teams.");
}


private static void echoIncompleteTeamsInMapWarning(){
	System.err.println("Teams nicht vollständig vorhanden.");
}
	
}
