package de.welvelia.gdw2.sotf.states;

import de.welvelia.gdw2.sotf.SotfGame;
import de.welvelia.gdw2.sotf.events.GameEventManager;
import de.welvelia.gdw2.sotf.game.Constants;
import de.welvelia.gdw2.sotf.game.World;
import de.welvelia.gdw2.sotf.interfaces.ITeam;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Represents the clan arena game state containing all eatables and objects.
 * 
 */
public class ClanArena extends GameplayState {

	/**
	 * Constructor.
	 */
	public ClanArena() {
		// Slick identifies states by this id; it must differ from the one of TeamDeathmatch.
		this.stateID = SotfGame.CLANARENA;
	}
	
	/**
	 * Updates all game objects.
	 * 
	 * @see org.newdawn.slick.state.StateBasedGame#update(org.newdawn.slick.GameContainer,
	 *      org.newdawn.slick.state.StateBasedGame, int)
	 */
	public void update(GameContainer container, StateBasedGame game, int delta) throws SlickException {
		super.update(container, game, delta);

		// check game state
		this.checkGameState(delta);
	}
	
	/**
	 * Check if a round or game ended.
	 * 
	 * @param delta
	 *            The time passed since the last frames.
	 */
	private void checkGameState(int delta) {	
		// server code only
		if(!SotfGame.isServer()) {
			return;
		}
		
		// check if a teambuff applies to a team
		this.checkTeambuff();
		
		// check for rounds and games
		int numberAliveTeams = 0;
		// Holds the last team found alive, so it names the survivor only when numberAliveTeams is
		// 1. If every team died at once it stays null: no win is counted and no event fires, but
		// the board is still reset.
		ITeam aliveTeam = null;
		ITeam[] teams = this.world.getTeams();
		for (int i = 0; i < teams.length; i++) {
			if (teams[i].getAlivePlayers().size() != 0) {
				numberAliveTeams++;
				aliveTeam = teams[i];
			}
		}

		// at most one team left alive: the round is over
		if (numberAliveTeams <= 1 && Constants.START_NEW_ROUND) {
			
			// add a new win for the last remaining team
			if (aliveTeam != null) {
				// The win is counted before the limit check, so the round that reaches WIN_LIMIT
				// ends the game.
				aliveTeam.setWins(aliveTeam.getWins() + 1);
				
				if (aliveTeam.getWins() >= Constants.WIN_LIMIT) {
					
					// game over
					for (int i = 0; i < World.getMaxTeams(); i++) {
						ITeam t = this.world.getTeam(i);
						if (t.getWins() >= Constants.WIN_LIMIT) {							
							GameEventManager.fireGameEvent(GameEventManager.TEAM_WON, 0, t.getPlayers());
						}
						else {
							GameEventManager.fireGameEvent(GameEventManager.TEAM_LOST, 0, t.getPlayers());
						}
						// Wins are cleared only after this team's event is chosen, so the next
						// game starts every team at zero.
						t.setWins(0);					
					}
				}
				else {
					// round over
					for (int i = 0; i < World.getMaxTeams(); i++) {
						ITeam t = this.world.getTeam(i);

						// Only the surviving team still has alive players here, so it alone gets
						// the round-won event.
						if (t.getAlivePlayers().size() > 0) {
							GameEventManager.fireGameEvent(GameEventManager.ROUND_WON, 0, t.getPlayers());
						}
						else {
							GameEventManager.fireGameEvent(GameEventManager.ROUND_LOST, 0, t.getPlayers());
						}
					}					
				}
			}

			// game and round ended, reset the board for a new game
			this.resetGame();
		}
		
		// remove dead items
		this.disposeEntitites();
	}
}
