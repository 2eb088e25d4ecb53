package de.welvelia.gdw2.sotf.handler;

import de.welvelia.gdw2.sotf.game.Constants;
import de.welvelia.gdw2.sotf.utils.MapCalculator;

import java.util.HashMap;
import java.util.Iterator;

import org.newdawn.slick.geom.Vector2f;

/**
 * Class for handling the collisions of objects with the world and with
 * teleporters.
 */
public class CollisionHandler {
	/**
	 * The direction names the side of the tile the object is on. LEFT means the tile lies to the
	 * object's right. They index closestTiles and closestTileDistances.
	 */
	private final static int UP = 0;
	private final static int DOWN = 1;
	private final static int LEFT = 2;
	private final static int RIGHT = 3;
	
	public enum CollisionType {
		WALL,
		PLAYER,
		EATABLE,
		USEABLE
	}

	public enum State {
		FREE, CORRECTED, STUCK
	}

	public static class CollisionResult {
		State x = State.FREE;
		State y = State.FREE;

		public State getStateX() {
			return x;
		}

		public State getStateY() {
			return y;
		}

		public boolean isFreeX() {
			if (x == State.FREE) {
				return true;
			}
			return false;
		}

		public boolean isFreeY() {
			if (y == State.FREE) {
				return true;
			}
			return false;
		}

		public boolean isCorrectedX() {
			if (x == State.CORRECTED) {
				return true;
			}
			return false;
		}

		public boolean isCorrectedY() {
			if (y == State.CORRECTED) {
				return true;
			}
			return false;
		}

		public boolean isStuckX() {
			if (x == State.STUCK) {
				return true;
			}
			return false;
		}

		public boolean isStuckY() {
			if (y == State.STUCK) {
				return true;
			}
			return false;
		}
	}

	private MapCalculator.Tile[][] tiles;
	private int width;
	private int height;

	/**
	 * Only indices 0 to 3 are used and reset. Stale distances are ignored because each slot is
	 * checked for null first.
	 */
	private Vector2f[] closestTiles = new Vector2f[5];
	private float[] closestTileDistances = new float[4];
	private HashMap<Integer, TeleportTile> teleporters;

	public CollisionHandler() {
		// get map tiles
		tiles = MapCalculator.getTiles();
		width = MapCalculator.getWidth();
		height = MapCalculator.getHeight();

		// get all teleporters from the map
		this.teleporters = MapCalculator.getTeleporters();
	}

	/**
	 * Returns whether or not a circle collides with a rectangular tile.
	 */
	private boolean collides(Vector2f position, float radius, Vector2f tile,
			float width, float height) {
		// The circle center is clamped to the rectangle and the squared distance to the nearest
		// point is compared with radius². A center inside the rectangle gives 0 and always
		// collides. Circle (-3,5), radius 4 against a tile at (0,0): 9 ≤ 16, so it collides.
		float distance = 0;

		// get distances
		if (position.x < tile.x) {
			distance += Math.pow(position.x - tile.x, 2);
		} else if (position.x > tile.x + width) {
			distance += Math.pow(position.x - tile.x - width, 2);
		}
		if (position.y < tile.y) {
			distance += Math.pow(position.y - tile.y, 2);
		} else if (position.y > tile.y + height) {
			distance += Math.pow(position.y - tile.y - height, 2);
		}

		// return collision
		if (distance <= Math.pow(radius, 2)) {
			return true;
		}
		return false;
	}

	/**
	 * updates the closest close-by tiles to the given position.
	 */
	private void updateClosestTiles(Vector2f position, Vector2f tile) {
		// get center of both objects and their relative distance
		Vector2f tileCenter = new Vector2f(
				tile.x + (Constants.TILE_SIZE / 2),
				tile.y + (Constants.TILE_SIZE / 2));
		Vector2f dist = new Vector2f(tileCenter).sub(position);

		// determine from which side the object is coming
		int dir;
		// The dominant axis of the center offset picks the side. Ties, where |dx| equals |dy|,
		// count as vertical.
		if (Math.abs(dist.x) > Math.abs(dist.y)) {
			dir = (dist.x > 0) ? LEFT : RIGHT;
		} else {
			dir = (dist.y > 0) ? UP : DOWN;
		}

		// remember for collision correcting
		float distance = dist.length();
		// Only the nearest colliding tile is kept for each side.
		if (closestTiles[dir] == null || distance < closestTileDistances[dir]) {
			closestTiles[dir] = tile;
			closestTileDistances[dir] = distance;
		}
	}

	/**
	 * Intersects a line with a circle and returns the scaled, negated line
	 * direction for the first intersection in front of the line start, or
	 * null if there is none.
	 */
	private Vector2f intersectLineCircle(Vector2f lineStart, Vector2f lineDir,
			Vector2f circlePos, float radius) {
		float[] t = new float[2]; /* solutions for the intersection scalar */

		/* help vector for calculation */
		Vector2f d = new Vector2f(lineStart).sub(circlePos);

		/* should we normalize the lineDirection? */
		float a = lineDir.dot(lineDir);
		// Quadratic in half-b form: t = (-b ± √(b²-ac)) / a.
		float b = d.dot(lineDir);
		float c = d.dot(d) - radius * radius;

		/* line param results */
		float disc = b * b - a * c;
		if (disc < 0.0f)
			return null;

		float sqrtDisc = (float) Math.sqrt(disc);
		float invA = 1.0f / a;
		// With a > 0, t[0] ≤ t[1], so the first positive root is the nearest intersection ahead of
		// lineStart.
		t[0] = (-b - sqrtDisc) * invA;
		t[1] = (-b + sqrtDisc) * invA;

		/* find the closest point in front on the ray */
		for (int i = 0; i < 2; i++)
			if (t[i] > 0)
				return new Vector2f(lineDir.negate()).scale(t[i]);

		/* no solution above */
		return null;
	}

	/**
	 * Returns the position of an object after corrected the collisions for it
	 * with the given tile and direction.
	 */
	private float correct(Vector2f oldPos, Vector2f velocity, float radius,
			Vector2f tile, int dir) {
		Vector2f newPos = new Vector2f(oldPos).add(velocity);

		// get center of both objects and their relative distance
		Vector2f tileCenter = new Vector2f(
				tile.x + (Constants.TILE_SIZE / 2),
				tile.y + (Constants.TILE_SIZE / 2));
		Vector2f dist = new Vector2f(tileCenter).sub(newPos);

		// determine collision-corrected position for given direction
		// and return in given dimension
		Vector2f lineStart = new Vector2f(tile);
		// lineStart becomes the tile corner nearest to the new position.
		if (newPos.x > tileCenter.x) {
			lineStart.x += Constants.TILE_SIZE;
		}
		if (newPos.y > tileCenter.y) {
			lineStart.y += Constants.TILE_SIZE;
		}

		if (dir == UP || dir == DOWN) { // up & down
			// If the new center lies strictly within the tile's span on the other axis, the object
			// is pushed flush against the face. UP with tile.y 64 and radius 10 gives y = 54.
			if (newPos.x > tile.x && newPos.x < tile.x + Constants.TILE_SIZE) {
				// simply adjust Y position
				if (dir == UP) {
					return tile.y - radius;
				}
				return tile.y + Constants.TILE_SIZE + radius;
			}

			// calculate collision with edge/ corner of tile
			Vector2f dist2 = intersectLineCircle(lineStart, dist, newPos,
					radius);
			if (dist2 != null) {
				// Otherwise it is corrected by the intersection offset along the line from the
				// corner toward the tile center.
				return oldPos.y + dist2.y + velocity.y;
			}
			return oldPos.y + velocity.y;
		} else if (dir == LEFT || dir == RIGHT) { // left & right
			if (newPos.y > tile.y && newPos.y < tile.y + Constants.TILE_SIZE) {
				// simply adjust X position
				if (dir == LEFT) {
					return tile.x - radius;
				}
				return tile.x + Constants.TILE_SIZE + radius;
			}

			// calculate collision with edge/ corner of tile
			Vector2f dist2 = intersectLineCircle(lineStart, dist, newPos,
					radius);
			if (dist2 != null) {
				return oldPos.x + dist2.x + velocity.x;
			}
			return oldPos.x + velocity.x;
		}

		// Reached only for a dir other than UP, DOWN, LEFT or RIGHT. The callers here never pass
		// one.
		return 0;
	}

	/**
	 * Processes the world collision for the given old position and velocity.
	 * 
	 * Only corrects for the given velocity.
	 * 
	 * The resulting position is written to oldPos, the collision state of
	 * each axis to result.
	 */
	public void processWorldCollision(Vector2f oldPos, Vector2f velocity,
			float radius, CollisionResult result) {
		Vector2f newPos = new Vector2f(oldPos).add(velocity);

		// get tile bounding box of object and correct for misplacement
		// diagonal length needed for corners
		float c = (float) Math.sqrt(Constants.TILE_SIZE * Constants.TILE_SIZE
				+ Constants.TILE_SIZE * Constants.TILE_SIZE);
		// The search box extends the radius plus one tile diagonal around the new position. With a
		// tile size of 32 that diagonal is about 45.25.
		float d = radius + c;
		// floor maps negative coordinates to -1 and below. The clamps then keep indices within
		// 0..width-1 and 0..height-1.
		int x1 = (int) Math.floor((newPos.x - d) / Constants.TILE_SIZE);
		int x2 = (int) Math.floor((newPos.x + d) / Constants.TILE_SIZE);
		int y1 = (int) Math.floor((newPos.y - d) / Constants.TILE_SIZE);
		int y2 = (int) Math.floor((newPos.y + d) / Constants.TILE_SIZE);
		x1 = Math.min(width - 1, Math.max(x1, 0));
		x2 = Math.min(width - 1, Math.max(x2, 0));
		y1 = Math.min(height - 1, Math.max(y1, 0));
		y2 = Math.min(height - 1, Math.max(y2, 0));

		// reset closest tile array
		for (int i = 0; i < 4; ++i) {
			// These arrays are members and persist between calls, so they must be cleared before
			// each scan.
			closestTiles[i] = null;
		}

		// calculate all collisions with the bounding box
		for (int x = x1; x <= x2; ++x) {
			for (int y = y1; y <= y2; ++y) {
				if (tiles[x][y] == MapCalculator.Tile.BLOCKED) {
					// get tile corner coordinates and size
					Vector2f tile = new Vector2f(x * Constants.TILE_SIZE, y
							* Constants.TILE_SIZE);

					// check for collision with tile
					if (!collides(newPos, radius, tile, Constants.TILE_SIZE,
							Constants.TILE_SIZE)) {
						continue;
					}

					updateClosestTiles(newPos, tile);
				}
			}
		}

		// determine actual possible position and state
		result.x = State.FREE;
		result.y = State.FREE;

		// vertical
		if (closestTiles[UP] == null && closestTiles[DOWN] == null) {
			newPos.y = oldPos.y + velocity.y;
		} else if (closestTiles[UP] != null && closestTiles[DOWN] == null) {
			newPos.y = correct(oldPos, velocity, radius, closestTiles[UP], UP);
			result.y = State.CORRECTED;
		} else if (closestTiles[UP] == null && closestTiles[DOWN] != null) {
			newPos.y = correct(oldPos, velocity, radius, closestTiles[DOWN],
					DOWN);
			result.y = State.CORRECTED;
		} else { // (UP != null && DOWN != null)
			// With tiles on both sides, dist is the gap between the top of the UP tile and the
			// bottom of the DOWN tile. The object is centered in that gap. DOWN at y=0 and UP at
			// y=96 with size 32 give a gap of 64 and y = 64.
			float dist = (closestTiles[UP].y - (closestTiles[DOWN].y + Constants.TILE_SIZE));
			newPos.y = closestTiles[UP].y - dist / 2;
			result.y = State.CORRECTED;
			// STUCK when the gap is narrower than the diameter minus 6. With radius 20, that means
			// a gap under 34.
			if (dist < 2 * (radius - 3)) {
				result.y = State.STUCK;
			}
		}

		// horizontal
		if (closestTiles[LEFT] == null && closestTiles[RIGHT] == null) {
			newPos.x = oldPos.x + velocity.x;
		} else if (closestTiles[LEFT] != null && closestTiles[RIGHT] == null) {
			newPos.x = correct(oldPos, velocity, radius, closestTiles[LEFT],
					LEFT);
			result.x = State.CORRECTED;
		} else if (closestTiles[LEFT] == null && closestTiles[RIGHT] != null) {
			newPos.x = correct(oldPos, velocity, radius, closestTiles[RIGHT],
					RIGHT);
			result.x = State.CORRECTED;
		} else { // (LEFT != null && RIGHT != null)
			float dist = (closestTiles[LEFT].x - (closestTiles[RIGHT].x + Constants.TILE_SIZE));
			newPos.x = closestTiles[LEFT].x - dist / 2;
			result.x = State.CORRECTED;
			if (dist < 2 * (radius - 3)) {
				result.x = State.STUCK;
			}
		}
		
		// check if object is potentially stuck between two 
		// tiles, and correct again if this is the case
		if (stuckBetweenTiles(result)) {
			// stuckBetweenTiles examines only one axis, checking x before y. The fallback is
			// searched from the old position.
			Vector2f closest = getClosestFreeTile(oldPos);
			if (closest != null) {
				newPos.set(closest.x + Constants.TILE_SIZE / 2, closest.y + Constants.TILE_SIZE / 2);
			}
		}

		// set new position
		if (result.y != State.STUCK || result.x != State.FREE) {
			// An axis is written back unless the other axis is STUCK and this one is FREE. In that
			// case the coordinate keeps its old value.
			oldPos.x = newPos.x;
		}
		if (result.x != State.STUCK || result.y != State.FREE) {
			oldPos.y = newPos.y;
		}
	}
	
	/**
	 * Processes teleporters with the given position and radius.
	 * 
	 * If a teleport was found, then the teleported position
	 * is returned.
	 * 
	 * If no teleport was found, returns null.
	 */
	public Vector2f processTeleport(Vector2f position, float radius) {
		// shrink the radius for teleport detection
		radius = radius * 0.7f;
		
		// loop through all teleporters
		for (TeleportTile tile : teleporters.values()) {
			// check for collision with current teleporter
			if (!collides(position, radius, tile.getPosition(),
					Constants.TILE_SIZE, tile.getHeight())) {
				continue;
			}

			// if we found a collision between a position and a teleporter, then teleport!
			int destination = tile.getDestination();
			// destination is a key into the same teleporters map. The loop returns on the first
			// overlapping teleporter, and HashMap order is unspecified.
			TeleportTile newPos = teleporters.get(destination);

			// teleport to a free position beside the destination
			float translateX = newPos.x() - tile.x();
			float translateY = newPos.y() - tile.y();
			// The sign of destination picks the landing side: negative places the object left of
			// the target, otherwise right.
			if (destination < 0) {
				// The radius here is already shrunk by 0.7. A radius of 20 gives 14, so the offset
				// is 28 plus one tile.
				translateX -= (radius * 2 + Constants.TILE_SIZE);
			} else {
				translateX += (radius * 2 + Constants.TILE_SIZE);
			}

			// only need to translate!
			return new Vector2f(position.x + translateX, position.y + translateY);
		}
		return null;		
	}
	
	/**
	 * Checks if the collision state check from processWorldCollision() resulted
	 * in a state where the player was stuck between two tiles.
	 */
	private boolean stuckBetweenTiles(CollisionResult result) {
		if (result.x == State.STUCK && closestTiles[LEFT] != null && closestTiles[RIGHT] != null) {
			if (closestTiles[LEFT].x - closestTiles[RIGHT].x <= Constants.TILE_SIZE) {
				return true;
			}
			return false;
		} else if (result.y == State.STUCK && closestTiles[UP] != null && closestTiles[DOWN] != null) {
			if (closestTiles[UP].y - closestTiles[DOWN].y <= Constants.TILE_SIZE) {
				return true;
			}
			return false;
		}
		
		return false;
	}

	/**
	 * Retrieves the closest free tile based on tile-position from a given
	 * position.
	 */
	private Vector2f getClosestFreeTile(Vector2f pos) {
		// Rounding picks the nearest tile index. The search covers up to 11×11 tiles clamped to
		// the map, measures distance to each tile's top-left corner, keeps the first tile on ties,
		// and returns null if all are blocked.
		int x = Math.round(pos.x / Constants.TILE_SIZE);
		int y = Math.round(pos.y / Constants.TILE_SIZE);

		int search = 5;
		int x1 = Math.min(width - 1, Math.max(x - search, 0));
		int y1 = Math.min(height - 1, Math.max(y - search, 0));
		int x2 = Math.min(width - 1, Math.max(x + search, 0));
		int y2 = Math.min(height - 1, Math.max(y + search, 0));

		Vector2f closest = null;
		float closestDist = 0;
		Vector2f temp = new Vector2f();
		for (x = x1; x <= x2; ++x) {
			for (y = y1; y <= y2; ++y) {
				// go through all tiles in quadratic area with search radius and
				// leave blocked tiles aside
				if (tiles[x][y] == MapCalculator.Tile.BLOCKED) {
					continue;
				}

				if (closest == null) {
					closest = new Vector2f(x * Constants.TILE_SIZE, y
							* Constants.TILE_SIZE);
					closestDist = pos.distance(closest);
				} else {
					temp.set(x * Constants.TILE_SIZE, y * Constants.TILE_SIZE);
					float dist = pos.distance(temp);
					if (dist < closestDist) {
						closest.set(temp);
						closestDist = dist;
					}
				}
			}
		}

		return closest;
	}
}
