/*
 * Holds a usable item's image, action type, action value and sound. All four are set once in the
 * constructor and only read back through the IUseable getters. This class never interprets the
 * action strings.
 */
package de.welvelia.gdw2.sotf.game;

import de.welvelia.gdw2.sotf.interfaces.IUseable;

import org.newdawn.slick.Image;

public class Useable implements IUseable {

    private Image image;

    private String actionType;

    private String actionValue;
    
    private String sound;

    public Useable(Image image, String actionType, String actionValue, String sound) {
        this.image = image;
        this.actionType = actionType;
        this.actionValue = actionValue;
        this.sound = sound;
    }

    @Override
    public Image getImage() {
        return image;
    }

    @Override
    public String getSound() {
        return sound;
    }

    @Override
    public String getActionType() {
        return actionType;
    }

    @Override
    public String getActionValue() {
        return actionValue;
    }
}
