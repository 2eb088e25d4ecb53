/*
 * Loads the assets and the first listed map through the shared singletons, then checks the world
 * has two teams, six players, one teleporter pair and at least one item spawn.
 */
package de.welvelia.gdw2.sotf.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import de.welvelia.gdw2.sotf.TestDisplay;
import de.welvelia.gdw2.sotf.game.World;

import org.junit.Test;
import org.newdawn.slick.SlickException;

public class AssetLoaderTest {

	/** res/config.xml and the shipped map give a playable world. */
	@Test
	public void assetsAndMapGiveTeamsPlayersTeleportersAndItemSpawns() throws SlickException {
		TestDisplay.open();
		AssetLoader assets = AssetLoader.getInstance();
		assets.initializeAssets();

		World world = World.getInstance();
		world.loadMap(assets.getMapNames()[0]);

		assertEquals(2, world.getTeams().length);
		assertEquals(6, world.getPlayers().size());
		// the teleporter pair points at each other
		assertEquals(2, MapCalculator.getTeleporters().size());
		// Teleporters are keyed by id, here 1 and -1, and each destination is the other member's
		// key.
		assertEquals(-1, MapCalculator.getTeleporters().get(1).getDestination());
		assertEquals(1, MapCalculator.getTeleporters().get(-1).getDestination());
		assertFalse(world.getItemSpawnMap().isEmpty());
	}
}
