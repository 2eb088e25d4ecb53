/*
 * Builds a page listing, for each player in the World, how many entities of each kind that player
 * has eaten. A header label joins "Player ID" with the entity names, separated by spaces. Each
 * player gets one label holding their name and counts, 50 pixels below the previous row. The
 * player list is read only in the constructor, so the page shows the values from the moment it was
 * built.
 */
package de.welvelia.gdw2.sotf.menu.pages;

import de.welvelia.gdw2.sotf.game.PlayerStatistic;
import de.welvelia.gdw2.sotf.game.World;
import de.welvelia.gdw2.sotf.interfaces.IPlayer;
import de.welvelia.gdw2.sotf.menu.Label;
import de.welvelia.gdw2.sotf.menu.MenuManager;
import de.welvelia.gdw2.sotf.menu.MenuPage;
import de.welvelia.gdw2.sotf.menu.Widget;
import de.welvelia.gdw2.sotf.utils.AssetLoader;

import java.util.ArrayList;

import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

public class MenuPageStatistic extends MenuPage {

	private ArrayList<Label> statistic = new ArrayList<Label>();
	private Font font;
    
    public MenuPageStatistic(GameContainer container, StateBasedGame game, MenuManager menuManager, MenuPage parent) throws SlickException {
		super(container, game, menuManager, parent, "res/menu/bg_help.png",
			"statistic");
		
		font = AssetLoader.getInstance().getFont("verdana_46");
		
		// An empty statistic only supplies the column count and entity names for the header.
		PlayerStatistic dummie = new PlayerStatistic();
		// The column count comes from the empty statistic, and every player's counts are read with
		// this same bound, so each player's array needs at least this many entries.
		int anzEntitys = dummie.getEatenentitys().length;
		String text = new String("Player ID");
		
		for (int i = 0; i < anzEntitys; i++) {
			text = text.concat( " " + dummie.getEntitynames()[i]);
		}
		
		addWidget(Label.create(text, 100, 50, 100, 20)
            .font(font)
            .color(Color.white)
            .align(Widget.Align.LEFT));
		
		// Row index of the next player line
		int row = 2;
		for (IPlayer p : World.getInstance().getPlayers()) {
			String textdummie = new String(p.getName() + "");
			
			for (int i = 0; i < anzEntitys; i++) {
				textdummie = textdummie.concat( " " + p.getStatistic().getEatenentitys()[i]);
			}
			
			// Because row starts at 2, the first player sits at y=100 and the second at y=150.
			// Player rows are at x=500, while the header is at x=100.
			statistic.add(Label.create(textdummie, 500, row*50, 100, 20)
		            .font(font)
		            .color(Color.white)
		            .align(Widget.Align.LEFT));
			
			row++;
		}
		
		// The player labels are collected first and then added as widgets after the header.
		for (Label l : statistic) {
			addWidget(l);
		}
    }
    
}
