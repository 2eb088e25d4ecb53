package de.welvelia.gdw2.sotf.game;

import de.welvelia.gdw2.sotf.interfaces.ICandle;
import de.welvelia.gdw2.sotf.interfaces.ITeam;
import de.welvelia.gdw2.sotf.utils.AssetLoader;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Sound;
import org.newdawn.slick.geom.Vector2f;

/** Kerze eines Spielers */
public class Candle extends Entity implements ICandle {

    /** Team der Kerze */
    private ITeam team;

    /**
     * Neue Instanz dieser Klasse erstellen
     * 
     * @param id
     *            ID der Kerze
     * @param position
     *            Position der Kerze
     * @param team
     *            Team der Kerze
     */
    public Candle(int id, Vector2f position, ITeam team) {
        // The sight distance is set after the super call, because the Entity constructor always
        // starts it at 0.
        super(id, "candle", position, 1, AssetLoader
                .getInstance().getImage("usable_candle"));
        this.team = team;
        this.setSightDistance(Constants.CANDLE_SIGHT_DISTANCE);
    }

    /**
     * Eine Kerze hat keinen Sound
     * 
     * @return null
     */
    @Override
    public Sound getSound() {
        return null;
    }

    /**
     * @return {@link #team}
     */
    @Override
    public ITeam getTeam() {
        return this.team;
    }

    @Override
    public void update(GameContainer gameContainer, int time) {
        super.update(gameContainer, time);

        // Time arrives in milliseconds. At time 500 the candle loses half of
        // CANDLE_SHRINK_PIXEL_PER_SECOND.
        float shrinkPixelThisFrame = Constants.CANDLE_SHRINK_PIXEL_PER_SECOND
                * (time / 1000.0f);
        float dist = this.getSightDistance() - shrinkPixelThisFrame;
        this.setSightDistance(dist);

        // The candle only marks itself as disposed once its light falls below 60 pixels.
        if (dist < 60) {
            this.setDisposed(true);
        }
    }
}
