/*
 * Receives Slick controller events for the gamepad schemes. D-pad events become Key values passed
 * to setPressed, and button events become DROP only for the configured drop button. The controller
 * id and drop button are read from settings on each event. A drop press latches into dropFlag
 * until getDropFlag reads and clears it.
 */
package de.welvelia.gdw2.sotf.handler.controllers;

import de.welvelia.gdw2.sotf.game.Key;
import de.welvelia.gdw2.sotf.settings.SettingsLoader;

import org.newdawn.slick.ControllerListener;

public abstract class GamePadController extends BasicController implements
        ControllerListener
{
    /**
     * drop mirrors whether the button is held; dropFlag marks a new press not yet consumed.
     */
    boolean drop;
    boolean dropFlag;

    public GamePadController()
    {
        super();
    }

    public boolean isCurrentController(int id)
    {
        // The setting is stored as a float and truncated, so 1.9 matches controller 1.
        final int controler = (int) SettingsLoader.getInstance().getFloatValue(
                "controller_id");
        if (controler == id)
            return true;

        // Verwerfen von Eingaben mit anderem Controller
        // / verfälschten Eingaben
        return false;
    }

    public boolean isDropButton(int id)
    {
        final int button = (int) SettingsLoader.getInstance().getFloatValue(
                "controller_drop_button");
        if (button == id)
            return true;

        return false;
    }

    public boolean getDropFlag()
    {
        // Reading clears the flag, so each press is reported to one caller, once.
        boolean flag = dropFlag;
        dropFlag = false;
        return flag;
    }

    public void setPressed(int controller, Key key, boolean pressed)
    {
        if (!isCurrentController(controller))
            return;

        switch (key)
        {
            case DROP:
                // A press sets the flag only if the button was up before, so held or repeated
                // press events do not latch again; an unread flag stays set.
                if (pressed && !dropFlag)
                    dropFlag = !drop;
                // Updated after the check so the test above sees the previous state.
                drop = pressed;
                break;
            default:
                break;
        }
    }

    public void controllerLeftPressed(int controller)
    {
        setPressed(controller, Key.LEFT, true);
    }

    public void controllerLeftReleased(int controller)
    {
        setPressed(controller, Key.LEFT, false);
    }

    public void controllerRightPressed(int controller)
    {
        setPressed(controller, Key.RIGHT, true);
    }

    public void controllerRightReleased(int controller)
    {
        setPressed(controller, Key.RIGHT, false);
    }

    public void controllerUpPressed(int controller)
    {
        setPressed(controller, Key.UP, true);
    }

    public void controllerUpReleased(int controller)
    {
        setPressed(controller, Key.UP, false);
    }

    public void controllerDownPressed(int controller)
    {
        setPressed(controller, Key.DOWN, true);
    }

    public void controllerDownReleased(int controller)
    {
        setPressed(controller, Key.DOWN, false);
    }

    /**
     * Buttons other than the drop button are ignored here.
     */
    public void controllerButtonPressed(int controller, int button)
    {
        if (isDropButton(button))
        {
            setPressed(controller, Key.DROP, true);
        }
    }

    public void controllerButtonReleased(int controller, int button)
    {
        if (isDropButton(button))
        {
            setPressed(controller, Key.DROP, false);
        }
    }
}
