package de.welvelia.gdw2.sotf.handler.controllers;

import org.newdawn.slick.ControlledInputReciever;
import org.newdawn.slick.Input;
import org.newdawn.slick.geom.Vector2f;

/**
 * Basic class for all controllers. controllers are the objects that specify the
 * input for the player.
 */
public abstract class BasicController implements ControlledInputReciever
{
    /**
     * last enabled state
     */
    private boolean enabled = true;

    /**
     * access to data entry device on the current system
     */
    protected Input input;

    /**
     * is controller reacting to input events
     * 
     * @param value
     */
    public void setEnabled(boolean value)
    {
        // Reported through isAcceptingInput, which Slick checks before passing events to this
        // listener.
        enabled = value;
    }

    /**
     * Must be set before getMovementDirection on subclasses that read the mouse or axes, since
     * they use it directly.
     */
    public void setInput(Input input)
    {
        this.input = input;
    }

    /**
     * Returns false after setEnabled(false), so Slick stops delivering events here.
     */
    public boolean isAcceptingInput()
    {
        return enabled;
    }

    public void inputEnded()
    {

    }

    public void inputStarted()
    {

    }

    /**
     * getter for the next move drop or not the weapon
     */
    public abstract boolean getDropFlag();

    /**
     * gets move in the next step
     * 
     * @param delta
     *            : elapsed time between frames
     * @return move vector
     */
    public abstract Vector2f getMovementDirection(int delta);
}
