/*
 * Shows one fixed page through the menu manager each time the action fires; both come from the
 * constructor and never change.
 */
package de.welvelia.gdw2.sotf.menu;

import de.welvelia.gdw2.sotf.interfaces.menu.IActionListener;

/**
 * Button action that shows a page.
 */
public class MenuPageAction implements IActionListener {
	private MenuManager menuManager;
	private MenuPage page;

	public MenuPageAction(MenuManager menuManager, MenuPage page) {
		this.menuManager = menuManager;
		this.page = page;
	}

	@Override
	public void onAction() {
		menuManager.show(page);
	}
}
