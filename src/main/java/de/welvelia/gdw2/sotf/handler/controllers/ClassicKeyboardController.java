/*
 * Adds the four held direction flags into a vector and scales it to unit length, so diagonal moves
 * are not faster than straight ones.
 */
package de.welvelia.gdw2.sotf.handler.controllers;

import org.newdawn.slick.geom.Vector2f;

public class ClassicKeyboardController extends KeyboardController
{
    @Override
    public Vector2f getMovementDirection(int delta)
    {
        Vector2f dir = new Vector2f();

        // Only runs when a pair is unbalanced; up plus left gives (-1,-1), which becomes about
        // (-0.71,-0.71).
        if (up != down || right != left)
        {
            if (up)
                dir.y -= 1.0f;
            if (down)
                dir.y += 1.0f;
            if (left)
                dir.x -= 1.0f;
            if (right)
                dir.x += 1.0f;

            dir.normalise();
        }

        return dir;
    }
}
