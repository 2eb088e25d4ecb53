/*
 * Steers tank-style: left and right turn the local player's viewing angle at 350 degrees per
 * second and store it back. Up or down then yields a unit vector along the new heading.
 */
package de.welvelia.gdw2.sotf.handler.controllers;

import de.welvelia.gdw2.sotf.game.World;
import de.welvelia.gdw2.sotf.interfaces.IPlayer;

import org.newdawn.slick.geom.Vector2f;

public class TurningKeyboardController extends KeyboardController
{
    @Override
    public Vector2f getMovementDirection(int delta)
    {
        final World world = World.getInstance();
        final IPlayer localPlayer = world.getLocalPlayer();

        float rotate = 0f;
        float move = 0f;

        // At a delta of 20 ms this is 7 degrees per call.
        final float deltaRotation = 350 * delta / 1000f;

        if (up)
            move += 1f;
        if (down)
            move -= 1f;

        if (left)
            rotate -= deltaRotation;
        if (right)
            rotate += deltaRotation;

        // The 90 degree shift converts the stored angle to the heading used for cosine and sine
        // and is removed before storing; Java's remainder keeps negatives, e.g. -7 % 360 = -7.
        final float angle = (localPlayer.getViewingAngle() + 90f + rotate) % 360;
        localPlayer.setViewingAngle(angle - 90f);

        Vector2f dir = new Vector2f();

        // Up and down together cancel to zero, so turning still happens but no movement.
        if (move != 0)
        {
            dir.y = (float) Math.sin(Math.toRadians(angle));
            dir.x = (float) Math.cos(Math.toRadians(angle));
        }

        return dir;
    }
}
