/*
 * Holds every rebindable game action as a German description, a fixed default Slick key code and a
 * current key code, plus a cached key name used to label the binding. Because enum constants are
 * single shared instances, a binding set through setKeyCode or keyReleased is seen everywhere at
 * once. A key code of -1 means the action is unbound, and its label is then blank. keyReleased
 * rebinds one action and unbinds every other action that held the same key, so after that call a
 * key maps to at most one action.
 */
package de.welvelia.gdw2.sotf.game;

import org.newdawn.slick.Input;

public enum Key
{
	UP (Input.KEY_W, "Nach Oben Bewegen"),
	DOWN (Input.KEY_S, "Nach Unten Bewegen"),
	LEFT (Input.KEY_A, "Nach Links Bewegen"),
	RIGHT(Input.KEY_D, "Nach Rechts Bewegen"),
	DROP(Input.KEY_SPACE, "Item droppen");
	
	private String description;
	private final int defaultKeyCode;
	/**
	 * Current binding; starts at the default and is changed only through setKeyCode.
	 */
	private int keyCode;
	/**
	 * Cached name from Input.getKeyName, kept in step with keyCode by setKeyCode.
	 */
	private String character;
	
	private Key(int defaultKey, String description)
	{
		this.description=description;
		this.defaultKeyCode=defaultKey;
		this.keyCode = defaultKey;
		character = Input.getKeyName(keyCode);
	}
	
	public String getDescription()
	{
		return description;
	}
	
	public int getDefaultKey()
	{
		return defaultKeyCode;
	}
	
	public int getKeyCode()
	{
		return keyCode;
	}
	
	public void setKeyCode(int key)
	{
		this.keyCode = key;
		// -1 marks an unbound action, so no key name is looked up for it.
		if (keyCode == -1)
			character = "";
		else
			character = Input.getKeyName(keyCode);
	}

	public String getCharacter() {
		// An unbound action gets a blank label before the switch runs.
		if (character.isEmpty())
			return "";
		// Special keys and numpad keys get German labels, and some punctuation codes get the
		// character they show on a German layout; any other key falls back to the cached Slick
		// name.
		switch (keyCode)
		{
		case Input.KEY_TAB:
			return "Tab";
		case Input.KEY_CAPITAL:
			return "Capslock";
		case Input.KEY_LSHIFT:
			return "SHIFT Links";
		case Input.KEY_RSHIFT:
			return "SHIFT Rechts";
		case Input.KEY_LCONTROL:
			return "CTRL Links";
		case Input.KEY_RCONTROL:
			return "CTRL Rechts";
		case Input.KEY_LALT:
			return "ALT Links";
		case Input.KEY_RALT:
			return "ALT Rechts";
		case Input.KEY_DECIMAL:
			return "Numpad Komma";
		case Input.KEY_SPACE:
			return "Leertaste";
		case Input.KEY_RETURN:
			return "Enter";
		case Input.KEY_NUMPAD0:
			return "Numpad 0";
		case Input.KEY_NUMPAD1:
			return "Numpad 1";
		case Input.KEY_NUMPAD2:
			return "Numpad 2";
		case Input.KEY_NUMPAD3:
			return "Numpad 3";
		case Input.KEY_NUMPAD4:
			return "Numpad 4";
		case Input.KEY_NUMPAD5:
			return "Numpad 5";
		case Input.KEY_NUMPAD6:
			return "Numpad 6";
		case Input.KEY_NUMPAD7:
			return "Numpad 7";
		case Input.KEY_NUMPAD8:
			return "Numpad 8";
		case Input.KEY_NUMPAD9:
			return "Numpad 9";
		case Input.KEY_SUBTRACT:
			return "-";
		case Input.KEY_ADD:
			return "+";
		case Input.KEY_MULTIPLY:
			return "*";
		case Input.KEY_BACK:
			return "Löschen";
		case Input.KEY_DIVIDE:
			return "/";
		case Input.KEY_EQUALS:
			return "+*~";
		case Input.KEY_APOSTROPHE:
			return "Ä";
		case Input.KEY_RBRACKET:
			return "´";
		case Input.KEY_GRAVE:
			return "Ö";
		case Input.KEY_SLASH:
			return "#";
		case Input.KEY_SEMICOLON:
			return "Ü";
		case Input.KEY_BACKSLASH:
			return "^";
		case Input.KEY_INSERT:
			return "Einfügen";
		case Input.KEY_DELETE:
			return "Entfernen";
		case Input.KEY_UP:
			return "Pfeil hoch";
		case Input.KEY_DOWN:
			return "Pfeil runter";
		case Input.KEY_RIGHT:
			return "Pfeil rechts";
		case Input.KEY_LEFT:
			return "Pfeil links";
		case Input.KEY_HOME:
			return "Pos1";
		case Input.KEY_END:
			return "Ende";
		case Input.KEY_PRIOR:
			return "Bild hoch";
		case Input.KEY_NEXT:
			return "Bild runter";
		default:
			return character;
		}
		
	}

	/**
	 * This overrides only the label; the next setKeyCode call recomputes it.
	 */
	public void setCharacter(String character) {
		this.character = character;
	}
	
	public void keyReleased(int key, char c)
	{
		// The loop also visits this constant, which is harmless because setKeyCode below assigns
		// the key again. For example, if DROP holds SPACE and SPACE is assigned to UP, DROP
		// becomes -1 and UP becomes SPACE.
		for (Key k : Key.values())
		{
			if (k.getKeyCode() == key)
				k.setKeyCode(-1);
		}
		setKeyCode(key);
	}
}
