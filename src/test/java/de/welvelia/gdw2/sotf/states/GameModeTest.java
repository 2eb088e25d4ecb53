package de.welvelia.gdw2.sotf.states;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import de.welvelia.gdw2.sotf.SotfGame;
import de.welvelia.gdw2.sotf.TestDisplay;
import de.welvelia.gdw2.sotf.game.Constants;
import de.welvelia.gdw2.sotf.game.EntityFactory;
import de.welvelia.gdw2.sotf.game.KeyControl;
import de.welvelia.gdw2.sotf.game.World;
import de.welvelia.gdw2.sotf.interfaces.IEatable;
import de.welvelia.gdw2.sotf.interfaces.IPlayer;
import de.welvelia.gdw2.sotf.interfaces.ITeam;
import de.welvelia.gdw2.sotf.utils.AssetLoader;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.newdawn.slick.Font;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;

public class GameModeTest {

	private GameContainer container;
	private World world;

	@Before
	public void hostGame() throws Exception {
		container = TestDisplay.open();
		AssetLoader.getInstance().initializeAssets();
		KeyControl.init(container.getInput());
		EntityFactory.init();
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// the rules run on the server only
		SotfGame.instance.createServer("localhost", port);
		world = World.getInstance();
		world.loadMap(AssetLoader.getInstance().getMapNames()[0]);
		world.setLocalPlayer(0, "Host");
	}

	@After
	public void leaveGame() {
		// no menu state exists here, so disconnect must not change the state
		SotfGame.currentState = SotfGame.MAINMENUSTATE;
		SotfGame.instance.disconnect();
	}

	private void killTeam(ITeam team) {
		for (IPlayer player : team.getPlayers()) {
			player.setRadius(0);
		}
	}

	/** The last team alive wins the round and the board resets; WIN_LIMIT wins end the game. */
	@Test
	public void clanArenaRoundsAndGame() throws SlickException {
		GameplayState clanArena = new ClanArena();
		clanArena.init(container, SotfGame.instance);
		ITeam winner = world.getTeam(0);
		ITeam loser = world.getTeam(1);

		killTeam(loser);
		clanArena.update(container, SotfGame.instance, 16);
		assertEquals(1, winner.getWins());
		assertEquals(loser.getPlayers().size(), loser.getAlivePlayers().size());

		winner.setWins(Constants.WIN_LIMIT - 1);
		killTeam(loser);
		clanArena.update(container, SotfGame.instance, 16);
		assertEquals(0, winner.getWins());
	}

	/** Reaching the frag limit wins once and starts the next round at zero kills. */
	@Test
	public void teamDeathmatchFragLimit() throws SlickException {
		GameplayState deathmatch = new TeamDeathmatch();
		deathmatch.init(container, SotfGame.instance);
		ITeam team = world.getTeam(1);
		IPlayer killer = team.getPlayers().get(0);

		killer.getStatistic().setKills(Constants.TEAMDEATHMATCH_FRAG_LIMIT - 1);
		deathmatch.update(container, SotfGame.instance, 16);
		assertEquals(0, team.getWins());

		killer.getStatistic().setKills(Constants.TEAMDEATHMATCH_FRAG_LIMIT);
		killTeam(world.getTeam(0));
		deathmatch.update(container, SotfGame.instance, 16);
		assertEquals(1, team.getWins());
		// dead players are revived at once
		assertFalse(world.getTeam(0).getAlivePlayers().isEmpty());

		deathmatch.update(container, SotfGame.instance, 16);
		assertEquals(1, team.getWins());
	}

	/** An eaten item gives its spawn tile free, so food keeps spawning once all tiles were used. */
	@Test
	public void eatenItemFreesItsSpawnTile() throws SlickException {
		GameplayState clanArena = new ClanArena();
		clanArena.init(container, SotfGame.instance);
		while (!world.getItemSpawnMap().isEmpty()) {
			world.createRandomItem();
		}
		IEatable eaten = world.getEatables().get(world.getEatables().size() - 1);
		eaten.setDisposed(true);
		clanArena.disposeEntitites();
		assertFalse(world.getEatables().contains(eaten));

		world.createRandomItem();
		assertEquals(eaten.getPosition(), world.getEatables().get(world.getEatables().size() - 1)
				.getPosition());
	}

	/** Hosting again frees each spawn tile once, also at the first round's reset. */
	@Test
	public void hostingAgainFreesEachSpawnTileOnce() throws SlickException {
		world.createRandomItem();
		int tiles = world.getItemSpawnMap().size() + 1;
		world.loadMap(AssetLoader.getInstance().getMapNames()[0]);
		GameplayState clanArena = new ClanArena();
		clanArena.init(container, SotfGame.instance);
		clanArena.resetGame();
		assertEquals(tiles, world.getItemSpawnMap().size());
	}

	/** Hosting again places the teams' score rows where the first hosting did. */
	@Test
	public void scoreRowsKeepTheirPlaceWhenHostingAgain() {
		world.loadMap(AssetLoader.getInstance().getMapNames()[0]);
		final float[] top = new float[2];
		final Font font = container.getDefaultFont();
		for (int i = 0; i < 2; i++) {
			final int team = i;
			world.getTeam(i).getScore().render(container, new Graphics() {
				@Override
				public Font getFont() {
					return font;
				}

				@Override
				public void drawString(String text, float x, float y) {
					top[team] = y + font.getHeight(text) / 2f;
				}
			});
		}
		assertEquals(125f, top[0], 0.01f);
		assertEquals(225f, top[1], 0.01f);
	}
}
