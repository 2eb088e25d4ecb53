/*
 * Builds and draws one team's score line (team name, alive and total player counts, summed kills
 * and wins) inside a fixed 50×50 rectangle. HUD.render calls render for every team while TAB is
 * held, and setPosition or setAlign change where later renders place the text.
 */
package de.welvelia.gdw2.sotf.hud;

import de.welvelia.gdw2.sotf.interfaces.IPlayer;
import de.welvelia.gdw2.sotf.interfaces.ITeam;
import de.welvelia.gdw2.sotf.menu.Widget;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.geom.Rectangle;

public class HudScore {

	private ITeam team;
	private String output;
	private Widget.Align align = Widget.Align.LEFT;
	private Rectangle rect;
	
	public HudScore(ITeam team) {
		this.team = team;
		// Each team's score is placed 100 px below the previous team's, so team 0 is at y 100 and
		// team 1 at 200.
		rect = new Rectangle(25f, 100 + 100 * team.getID(), 50f, 50f);
	}
	
	public void render(GameContainer gc, Graphics g) {

		// Kills are summed from each player's statistics on every render, so the text follows the
		// current counts.
		int kills = 0;
		for (IPlayer player : team.getPlayers()) {
			kills += player.getStatistic().getKills();
		}
		output = team.getTeamName() + " (" + team.getAlivePlayers().size() + "/" + team.getPlayers().size() + ") \n "
				+ kills + " Kills  " + team.getWins() + " Wins";

		// Measured with the font HUD set before calling, so the text is centred vertically on the
		// rectangle's middle.
		float w = g.getFont().getWidth(output);
		float h = g.getFont().getHeight(output);

		if (team != null) {

			g.setColor(team.getColor());
			
			switch (align) {
			case LEFT:
				g.drawString(output, rect.getX(), rect.getCenterY() - h/2f);
				break;
			case RIGHT:
				g.drawString(output, rect.getMaxX() - w, rect.getCenterY() - h/2f);
				break;
			// Example: x 25 and width 50 give centre 50, so text 40 px wide starts at 30.
			case CENTER:
				g.drawString(output, rect.getCenterX() - w/2f, rect.getCenterY() - h/2f);
				break;
			}
			
		}

	}
	
	/**
	 * This moves only this rectangle.
	 */
	public void setPosition(float x, float y) {
		rect.setLocation(x, y);
	}
	
	public void setAlign(Widget.Align align) {
		this.align = align;
	}
	
}
