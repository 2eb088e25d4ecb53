/*
 * Keeps flags for the keys mapped to the four Key directions and drop, updated from Slick key
 * events; subclasses turn the direction flags into movement. Drop uses a press-edge latch that
 * getDropFlag consumes.
 */
package de.welvelia.gdw2.sotf.handler.controllers;

import de.welvelia.gdw2.sotf.game.Key;

import org.newdawn.slick.KeyListener;

public abstract class KeyboardController extends BasicController implements
        KeyListener
{
    boolean up;
    boolean down;
    boolean left;
    boolean right;
    boolean drop;
    boolean dropFlag;

    public KeyboardController()
    {
        super();
    }

    public void keyPressed(int key, char c)
    {
        setPressed(key, true);
    }

    public void keyReleased(int key, char c)
    {
        setPressed(key, false);
    }

    /**
     * Key codes matching none of the Key values are ignored.
     */
    private void setPressed(int key, boolean pressed)
    {
        if (key == Key.UP.getKeyCode())
        {
            up = pressed;
        } else if (key == Key.DOWN.getKeyCode())
        {
            down = pressed;
        } else if (key == Key.LEFT.getKeyCode())
        {
            left = pressed;
        } else if (key == Key.RIGHT.getKeyCode())
        {
            right = pressed;
        } else if (key == Key.DROP.getKeyCode())
        {
            // A press latches only when drop was up before, so repeated press events while held do
            // not set the flag again.
            if (pressed && !dropFlag)
                dropFlag = !drop;
            drop = pressed;
        }
    }

    public boolean getDropFlag()
    {
        // Clearing on read means each press is reported once.
        boolean flag = dropFlag;
        dropFlag = false;
        return flag;
    }
}
