/*
 * Turns the four digital pad directions into a unit movement vector by picking one of eight
 * angles, shifting it a quarter turn and taking cosine and sine. Direction flags change only
 * through setPressed, which ignores other pads and hands the remaining keys, such as drop, to the
 * parent class.
 */
package de.welvelia.gdw2.sotf.handler.controllers;

import de.welvelia.gdw2.sotf.game.Key;

import org.newdawn.slick.geom.Vector2f;

public class DigitalController extends GamePadController
{
    boolean up;
    boolean down;
    boolean left;
    boolean right;

    @Override
    public Vector2f getMovementDirection(int delta)
    {
        Vector2f dir = new Vector2f();

        // When both pairs cancel, the zero vector is returned.
        if (up != down || right != left)
        {
            // Down alone keeps 0, which the shift turns into 90 and the vector (0,1).
            float angle = 0;

            if (up)
                angle = 180;
            if (down)
                angle = 0;
            // Left and right are checked last, so they choose the diagonal; up plus down counts as
            // neither, and so does left plus right.
            if (left && !right)
            {
                if (up && !down) angle = 135;
                else if (down && !up) angle = 45;
                else angle = 90;
            }
            if (right && !left)
            {
                if (up && !down) angle = 225;
                else if (down && !up) angle = 315;
                else angle = 270;
            }

            // Example: up alone picks 180, shifted to 270; cos is about 0 and sin is -1, giving
            // (0,-1), the same as the classic keyboard's up.
            angle = (angle + 90f) % 360f;

            dir.y = (float) Math.sin(Math.toRadians(angle));
            dir.x = (float) Math.cos(Math.toRadians(angle));
        }

        return dir;
    }

    @Override
    public void setPressed(int controller, Key key, boolean pressed)
    {
        // Events from other pads are dropped before any flag changes.
        if (isCurrentController(controller))
        {
            switch (key)
            {
                case UP:
                    up = pressed;
                    break;
                case DOWN:
                    down = pressed;
                    break;
                case LEFT:
                    left = pressed;
                    break;
                case RIGHT:
                    right = pressed;
                    break;
                default:
                    super.setPressed(controller, key, pressed);
                    break;
            }
        }
    }
}
