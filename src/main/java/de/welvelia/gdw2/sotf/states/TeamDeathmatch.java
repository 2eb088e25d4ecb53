package de.welvelia.gdw2.sotf.states;

import de.welvelia.gdw2.sotf.SotfGame;
import de.welvelia.gdw2.sotf.events.GameEventManager;
import de.welvelia.gdw2.sotf.game.Constants;
import de.welvelia.gdw2.sotf.interfaces.IPlayer;
import de.welvelia.gdw2.sotf.interfaces.ITeam;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Represents the team deathmatch game state containing all eatables and
 * objects.
 * 
 */
public class TeamDeathmatch extends GameplayState {
	
	/** represents the winning team */
	ITeam winningTeam = null;
	
	/** kill count of the winning team */
	int winningTeamKills;

	/**
	 * Constructor.
	 */
	public TeamDeathmatch() {
		// Slick identifies states by this id; it must differ from the one of ClanArena.
		this.stateID = SotfGame.TEAMDEATHMATCH;
	}

	/**
	 * Updates all game objects.
	 * 
	 * @see org.newdawn.slick.state.StateBasedGame#update(org.newdawn.slick.GameContainer,
	 *      org.newdawn.slick.state.StateBasedGame, int)
	 */
	public void update(GameContainer container, StateBasedGame game, int delta)
					throws SlickException {

		// The world is updated first, so revives and the frag check see this frame's state.
		super.update(container, game, delta);

		// check game state
		this.checkGameState(delta);
	}

	/**
	 * Check if a round or game ended.
	 * 
	 * @param delta
	 *            The time passed since the last frame.
	 */
	private void checkGameState(int delta) {
		// server code only
		if(!SotfGame.isServer()) {
			// Revives, rounds and wins are decided by the server only; clients just run the shared
			// update.
			return;
		}
		
		// check if a teambuff applies to a team
		this.checkTeambuff();
		
		// revive dead players
		this.revivePlayers();

		// check round end
		this.checkRoundEnd();

		// remove dead items
		this.disposeEntitites();
	}

	/**
	 * Check if a frag limit was reached and declares a winner.
	 */
	private void checkRoundEnd() {
		// reset winner
		this.winningTeam = null;
		// The leader is recomputed from scratch on every server update.
		this.winningTeamKills = 0;

		int killsPerTeam = 0;

		// loop the teams and check kill limit
		for (ITeam team : world.getTeams()) {

			// loop the kills of every player
			for (IPlayer player : team.getPlayers()) {
				// Kills of all team members count, dead or alive.
				killsPerTeam += player.getStatistic().getKills();
				System.out.print(team.getID() + "   " + killsPerTeam + "\n");
			}

			// check which team is ahead
			if (this.winningTeam == null
							|| this.winningTeamKills <= killsPerTeam) {
				this.winningTeam = team;
				this.winningTeamKills = killsPerTeam;
			}

			// Cleared so the next team's sum starts at zero.
			killsPerTeam = 0;
		}

		// check if the kill limit was reached
		if (this.winningTeamKills >= Constants.TEAMDEATHMATCH_FRAG_LIMIT) {

			// add a new win for the winning team
			if (this.winningTeam != null) {
				// The win count is not compared to a limit here; every time the frag limit is
				// reached, checkGameEnd shows the result screens.
				this.winningTeam.setWins(this.winningTeam.getWins() + 1);
			}

			this.checkGameEnd();
		}
	}

	/**
	 * Checks if the game has to be ended or a new round is started.
	 */
	private void checkGameEnd() {		
		// show the win and loose screens
		this.showWinLooseScreen();

		// the kills are cleared, so the next round starts every team at zero
		for (IPlayer player : this.world.getPlayers()) {
			player.getStatistic().setKills(0);
		}

		// start a new game round if necessary
		if (Constants.START_NEW_ROUND) {
			this.resetGame();
		}
	}

	/**
	 * Revives all dead players.
	 */
	private void revivePlayers() {
		for (IPlayer player : this.world.getPlayers()) {
			if (player.isDead()) {
				// Dead players come back on the next server update, so this mode has no respawn
				// delay.
				player.revive();
			}
		}
	}
	
	/**
	 * Shows the win screen to the winning team and the loose screen to all
	 * other teams, or to every team if there is no winner.
	 */
	private void showWinLooseScreen() {
		if (this.winningTeam != null) {
			for(ITeam team:this.world.getTeams()) {
				// Teams are matched by ID, not by reference.
				if(team.getID() == this.winningTeam.getID()) {
					GameEventManager.fireGameEvent(GameEventManager.TEAM_WON, 0, team.getPlayers());
				}
				else {
					GameEventManager.fireGameEvent(GameEventManager.TEAM_LOST, 0, team.getPlayers());
				}
			}
		} else {
			for(ITeam team:this.world.getTeams()) {
				GameEventManager.fireGameEvent(GameEventManager.TEAM_LOST, 0, team.getPlayers());
			}
		}
	}
}
