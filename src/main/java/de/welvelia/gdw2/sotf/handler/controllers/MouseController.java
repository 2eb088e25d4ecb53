/*
 * Steers the local player with the mouse: while button 0 is held, the movement vector is built
 * from the player's position, the camera position and the cursor. A press of button 1 latches a
 * drop request that getDropFlag reads once and clears.
 */
package de.welvelia.gdw2.sotf.handler.controllers;

import de.welvelia.gdw2.sotf.game.World;
import de.welvelia.gdw2.sotf.interfaces.IPlayer;

import org.newdawn.slick.MouseListener;
import org.newdawn.slick.geom.Vector2f;

public class MouseController extends BasicController implements MouseListener
{
    boolean move;
    boolean drop;
    boolean dropFlag;

    public Vector2f getMovementDirection(int delta)
    {
        final int mx = input.getMouseX();
        final int my = input.getMouseY();

        Vector2f dir = new Vector2f();

        if (move)
        {
            final World world = World.getInstance();
            final IPlayer localPlayer = world.getLocalPlayer();
            final Vector2f p = localPlayer.getPosition();
            final Vector2f cp = world.getCameraPosition();

            // After negate the vector is player minus camera minus cursor; player (300,200),
            // camera (100,0) and cursor (150,200) give (50,0).
            dir.set(mx - p.x + cp.x, my - p.y + cp.y).negate();
            // Lengths below 5, such as (3,3), give no movement; longer vectors become unit length.
            if (dir.length() < 5.0f)
                dir.set(0, 0);
            else
                dir.normalise();
        }

        return dir;
    }

    public boolean getDropFlag()
    {
        boolean flag = dropFlag;
        dropFlag = false;
        return flag;
    }

    public void mouseWheelMoved(int change)
    {
    }

    public void mouseClicked(int button, int x, int y, int clickCount)
    {
    }

    public void mousePressed(int button, int x, int y)
    {
        if (button == 0)
            move = true;
        else if (button == 1)
        {
            // A press sets dropFlag only if the button was up, and an unread flag is kept.
            if (!dropFlag)
                dropFlag = !drop;
            drop = true;
        }
    }

    public void mouseReleased(int button, int x, int y)
    {
        // Other buttons change nothing.
        if (button == 0)
            move = false;
        else if (button == 1)
            drop = false;
    }

    public void mouseMoved(int oldx, int oldy, int newx, int newy)
    {
    }

    public void mouseDragged(int oldx, int oldy, int newx, int newy)
    {
    }
}
