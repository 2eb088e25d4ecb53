/*
 * Turns the configured gamepad's two analogue axes into a movement vector. It reads the controller
 * index and both axis indices from the settings on every call, so a changed setting takes effect
 * on the next frame.
 */
package de.welvelia.gdw2.sotf.handler.controllers;

import de.welvelia.gdw2.sotf.settings.SettingsLoader;

import org.newdawn.slick.geom.Vector2f;

public class AnalogueController extends GamePadController
{
    @Override
    public Vector2f getMovementDirection(int delta)
    {
        int controller = (int) SettingsLoader.getInstance().getFloatValue(
                "controller_id");

        Vector2f dir = new Vector2f();

        // A controller index outside the connected range, such as a negative setting, leaves the
        // vector at zero without querying the input.
        if (controller >= 0 && controller < input.getControllerCount())
        {
            int axisCount = input.getAxisCount(controller);

            int xAxis = (int) SettingsLoader.getInstance().getFloatValue(
                    "controller_x_axis");
            int yAxis = (int) SettingsLoader.getInstance().getFloatValue(
                    "controller_y_axis");

            // Each axis is checked on its own, so a bad y index still lets x through; axis values
            // are passed on as read, without normalising.
            if (xAxis >= 0 && xAxis < axisCount)
                dir.x = input.getAxisValue(controller, xAxis);

            if (yAxis >= 0 && yAxis < axisCount)
                dir.y = input.getAxisValue(controller, yAxis);
        }

        return dir;
    }
}
