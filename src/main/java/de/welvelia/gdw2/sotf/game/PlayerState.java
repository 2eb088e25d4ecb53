package de.welvelia.gdw2.sotf.game;

/**
 * Enumeration with additional animation states of players.
 */
public class PlayerState {
    
    /**
     * chomping animation -- the normal player animation
     */
    public static final int CHOMPING = 1;
    
    /**
     * starved animation
     */
    public static final int STARVED = 2;
    
    /**
     * animation when an attacker ate the player
     */
    public static final int EATEN = 3;
    
}
