/*
 * Shows one tall image and scrolls it vertically. A slider's value from 0 to 1 shifts the image's
 * y position, and the mouse wheel moves the slider by a fraction set per page.
 */
package de.welvelia.gdw2.sotf.menu.pages;

import de.welvelia.gdw2.sotf.interfaces.menu.IActionListener;
import de.welvelia.gdw2.sotf.interfaces.menu.IUpdateListener;
import de.welvelia.gdw2.sotf.menu.Label;
import de.welvelia.gdw2.sotf.menu.MenuManager;
import de.welvelia.gdw2.sotf.menu.MenuPage;
import de.welvelia.gdw2.sotf.menu.Slider;
import de.welvelia.gdw2.sotf.utils.AssetLoader;

import org.newdawn.slick.Font;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Imagescroller.
 * 
 * 
 */
public class MenuPageHelpImageScroller extends MenuPage {
	private Slider scrollbar;
	/**
	 * How far one wheel notch moves the slider value.
	 */
	private float wheelFactor;

	/**
	 * Konstruktor.
	 * 
	 * @param container
	 * @param game
	 * @param menuManager
	 * @param parent
	 * @throws SlickException
	 */
	public MenuPageHelpImageScroller(GameContainer container,
			StateBasedGame game, MenuManager menuManager, MenuPage parent,
			String image, float wheelFactor) throws SlickException {
		super(container, game, menuManager, parent, "res/menu/bg_help.png",
				"help");

		this.wheelFactor = wheelFactor;

		Font font = AssetLoader.getInstance().getFont("verdana_46");

		// The image is final so the slider listener can read its height.
		final Image img = new Image(image);
		final Label content = Label.create("", 10, 100, img.getWidth(),
				img.getHeight()).image(img);
		scrollbar = Slider.create(0f, false, 900, 150, 80, 500)
				.thumbImage(new Image("res/menu/slider_thumb.png"))
				.update(new IUpdateListener() {
					@Override
					public void onUpdate(Object value) {
						float localvalue = (Float) value;
						// A value of 0 puts the image top at y=100 and a value of 1 moves it up by
						// its height minus 600. A 1600 px image at value 1 gets y=-900, so its
						// bottom ends at 700.
						content.getRect().setY(
								100f - (img.getHeight() - 600) * localvalue);
					}
				});
		// Buttons
		addCenteredButton("Zurück", 943, 710, font, new IActionListener() {
			@Override
			public void onAction() {
				close();
			}
		});
		addWidget(scrollbar);
		addWidget(content);
	}

	@Override
	public void mouseWheelMoved(int newValue) {
		// One notch is 120 units, and scrolling forward lowers the value: +120 with factor 0.07
		// subtracts 0.07.
		scrollbar.value(scrollbar.getValue() - (float) newValue / 120 * wheelFactor);
	}
}
