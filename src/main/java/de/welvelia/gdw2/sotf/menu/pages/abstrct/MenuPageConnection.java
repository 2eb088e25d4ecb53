package de.welvelia.gdw2.sotf.menu.pages.abstrct;

import de.welvelia.gdw2.sotf.SotfGame;
import de.welvelia.gdw2.sotf.interfaces.menu.IActionListener;
import de.welvelia.gdw2.sotf.menu.Label;
import de.welvelia.gdw2.sotf.menu.MenuManager;
import de.welvelia.gdw2.sotf.menu.MenuPage;
import de.welvelia.gdw2.sotf.menu.Widget.Align;
import de.welvelia.gdw2.sotf.menu.pages.MenuPageLobby;
import de.welvelia.gdw2.sotf.network.NetGame;
import de.welvelia.gdw2.sotf.utils.AssetLoader;

import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.gui.TextField;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Page with fields for IP, port and player name and a button that starts the connection (join or
 * host) and goes on to the lobby.
 */
public abstract class MenuPageConnection extends MenuPage {
	/** IP and port read from the fields when the button is clicked. */
	protected String ip;
	protected int port;
	protected TextField ipField;
	protected TextField portField;
	protected TextField name;

	private Label notice;
	private Label failNotice;

	public MenuPageConnection(GameContainer container, StateBasedGame game,
			MenuManager menuManager, MenuPage parent, String background, String buttonText,
			String title, String name) throws SlickException {
		super(container, game, menuManager, parent, background, name);

		Font font = AssetLoader.getInstance().getFont("verdana_46");
		Font smallFont = AssetLoader.getInstance().getFont("verdana_32");

		addWidget(Label.create(title, 100, 80, 0, 0).font(font).color(Color.white)
				.useTextSize(true));
		ipField = addField("IP", 250, smallFont, NetGame.defaultIP);
		portField = addField("Port", 320, smallFont, String.valueOf(NetGame.defaultPort));
		this.name = addField("Name", 390, smallFont, NetGame.defaultName);

		notice = Label.create("Der Port muss eine Zahl von 1 bis 65535 sein.", 100, 460, 0, 0)
				.font(smallFont).color(Color.red).useTextSize(true).visible(false);
		addWidget(notice);
		failNotice = Label.create("Verbindung fehlgeschlagen.", 100, 460, 0, 0).font(smallFont)
				.color(Color.red).useTextSize(true).visible(false);
		addWidget(failNotice);

		addLeftAlignedButton(buttonText, 100, 530, font, new IActionListener() {
			@Override
			public void onAction() {
				forwardToLobby();
			}
		});
		addCenteredButton("Zurück", 943, 710, font, new IActionListener() {
			@Override
			public void onAction() {
				close();
			}
		});
	}

	/**
	 * Adds a label and a text field in one row. The page passes keys and clicks to the field
	 * itself, so the field takes input only while the page is shown.
	 */
	private TextField addField(String label, int y, Font font, String text) {
		addWidget(Label.create(label, 100, y, 0, 0).font(font).color(Color.gray)
				.align(Align.LEFT).useTextSize(true));
		TextField field = new TextField(container, font, 300, y, 400, font.getLineHeight());
		container.getInput().removeListener(field);
		field.setText(text);
		field.setCursorPos(text.length());
		return field;
	}

	/**
	 * Runs after the port has been checked, before the lobby is shown.
	 */
	protected abstract void beforeForwardToLobby() throws SlickException;

	private void forwardToLobby() {
		ip = ipField.getText().trim();
		try {
			port = Integer.parseInt(portField.getText().trim());
		} catch (NumberFormatException e) {
			port = 0;
		}
		if (port < 1 || port > 65535) {
			failNotice.visible(false);
			notice.visible(true);
			return;
		}
		notice.visible(false);
		try {
			beforeForwardToLobby();
			// neither joined nor hosting: the connection or the reception failed
			if (!SotfGame.isClient() && !SotfGame.isServer()) {
				failNotice.visible(true);
				return;
			}
			menuManager.show(new MenuPageLobby(container, game, menuManager, this));
		} catch (SlickException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends a game still running from an earlier try, so hosting again finds its port free.
	 */
	@Override
	public void activate() {
		game.disconnect();
		notice.visible(false);
		failNotice.visible(false);
	}

	@Override
	public void render(Graphics g) {
		super.render(g);
		// The fields tint their colours with the current one.
		g.setColor(Color.white);
		ipField.render(container, g);
		portField.render(container, g);
		name.render(container, g);
	}

	@Override
	public void keyPressed(int key, char c) {
		ipField.keyPressed(key, c);
		portField.keyPressed(key, c);
		name.keyPressed(key, c);
	}

	@Override
	public void mouseReleased(int button, int x, int y) {
		ipField.mouseReleased(button, x, y);
		portField.mouseReleased(button, x, y);
		name.mouseReleased(button, x, y);
		super.mouseReleased(button, x, y);
	}
}
