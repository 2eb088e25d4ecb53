package de.welvelia.gdw2.sotf.game;

/**
 * Game constants. Sizes and distances in pixels, speeds in pixels per second, times in
 * milliseconds. The values suit a 1024x768 window.
 */
public class Constants {

	/** Kind of object a collision hit (ICollision) */
	public enum ObjectType {
		WALL, PLAYER, EATABLE, CANDLE
	}

	/** Edge length of a map tile */
	public static final int TILE_SIZE = 32;

	/** Player radius at round start */
	public static final float START_SIZE = 20f;

	/** Below this radius a player is dead */
	public static final float MIN_SIZE = 10f;

	/** Largest player radius */
	public static final float MAX_SIZE = 80f;

	/** Radius after a revive; also the reference size of the sight distance */
	public static final float PLAYER_DEFAULT_SIZE = 20f;

	public static final float PLAYER_MOVEMENT_SPEED = 200f;

	public static final float PLAYER_MAX_SPEED = 400f;

	/** Speed of the ghost */
	public static final float PLAYER_DEAD_MOVEMENT_SPEED = 300f;

	/** Radius gained per energy point */
	public static final float PLAYER_GROW_FACTOR = 0.5f;

	/**
	 * Shrinking at MAX_SIZE. The radius decays exponentially (r' = -r * SHRINK / MAX_SIZE), so
	 * from START_SIZE to MIN_SIZE takes MAX_SIZE / SHRINK * ln 2, about a minute.
	 */
	public static final float SHRINK_PIXEL_PER_SECOND = 0.92f;

	public static final float PLAYER_DEFAULT_SIGHTDISTANCE = 200f;

	public static final float MIN_SIGHTDISTANCE = 100f;

	/** Hearing range of eating sounds as a multiple of the sight distance */
	public static final float PLAYER_SOUND_DISTANCE_FACTOR = 1.25f;

	/** Inventory slots */
	public static final int PLAYER_INVENTORY_SIZE = 3;

	/** Radius of eatables */
	public static final int ITEM_RADIUS = 12;

	/** Initial sight distance of a candle */
	public static final float CANDLE_SIGHT_DISTANCE = 250f;

	/** A candle burns about 30 seconds (down to sight 60) */
	public static final float CANDLE_SHRINK_PIXEL_PER_SECOND = 6f;

	/** Time between two tries to spawn an item */
	public static final int TIME_TO_NEXT_ITEM_CHANCE = 1000;

	/** Chance in percent for a new item (below 24 items) */
	public static final int CHANCE_FOR_NEW_ITEM = 50;

	/** Chance in percent for a new item at any item count */
	public static final int CHANCE_FOR_NEW_ITEM_REDUCED = 10;

	/** Round wins that win the game (Clan Arena) */
	public static final int WIN_LIMIT = 3;

	/** Team kills that win the game (Team Deathmatch) */
	public static final int TEAMDEATHMATCH_FRAG_LIMIT = 10;

	/** A new round starts after a round end */
	public static final boolean START_NEW_ROUND = true;

	public static final float MINIMAP_OFFSET_X = 40f;

	public static final float MINIMAP_OFFSET_Y = 40f;

	public static final int MINIMAP_WIDTH = 160;

	public static final int MINIMAP_HEIGHT = 120;

	/** Inventory distance from the right edge */
	public static final int HUD_INVENTORY_OFFSET_X = 20;

	/** Inventory distance from the top edge */
	public static final int HUD_INVENTORY_OFFSET_Y = 720;

	/** Slot size: HudInventory draws the 64 px slot frame (res/hud/inventory.png) at scale 0.4 */
	public static final int HUD_INVENTORY_WIDTH = 26;

	public static final int HUD_INVENTORY_HEIGHT = 26;

	/** Powerup icon distance from the right edge */
	public static final float HUD_POWERUPS_ICON_OFFSET_X = 40f;

	/** Powerup icon distance from the top edge (below the minimap) */
	public static final float HUD_POWERUPS_ICON_OFFSET_Y = 200f;

	/** Three icons per row fill 150 pixels */
	public static final float HUD_POWERUPS_ICON_SIZE = 50f;

	public static final float HUD_POWERUPS_PROGRESS_CIRCLE_SIZE = 20f;
}
