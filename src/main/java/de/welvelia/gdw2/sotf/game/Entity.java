package de.welvelia.gdw2.sotf.game;

import de.welvelia.gdw2.sotf.SotfGame;
import de.welvelia.gdw2.sotf.interfaces.IEntity;
import de.welvelia.gdw2.sotf.network.datagrams.DatagramType;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Sound;
import org.newdawn.slick.geom.Vector2f;

/**
 * Abstrakte Implementation der Klasse IEntity. Alle Entities sollen von dieser
 * Klasse ableiten.
 */
public abstract class Entity implements IEntity {

    /** Spiel: Entity soll den Sound am Entity spielen */
    public static final short EVT_PLAY_SOUND = 0;

    /**
     * Spiel: Ein Spieler ist auf einem Entity ausgerutscht
     */
    public static final short EVT_SLIPPED = 1;

    /** Position */
    protected Vector2f position;

    /** Radius */
    protected float radius;

    /** ID */
    private int id;

    /** Typ */
    protected String type;

    /** Bild */
    protected Image image;

    /** Sollte die Entity aus dem Spiel geloescht werden? */
    protected boolean disposed;

    /** Aktuelle Lichtstärke/Sichtweite */
    protected float sightDistance;

    /**
     * Konstruktor.
     * 
     * @param id
     *            ID
     * @param type
     *            Typ
     * @param position
     *            Position
     * @param radius
     *            Radius
     * @param image
     *            Bild
     */
    public Entity(int id, String type, Vector2f position, float radius,
            Image image) {
        this.id = id;
        this.type = type;
        // The caller's vector is copied, so later changes to it do not move this entity.
        this.position = position.copy();
        this.radius = radius;
        this.image = image;
        this.sightDistance = 0;
        this.disposed = false;
    }

    /**
     * Setter fuer die Position.
     * 
     * @param pos
     *            Neue Position
     */
    @Override
    public void setPosition(Vector2f pos) {
        // This writes into the stored vector and never replaces it. References from getPosition
        // therefore stay valid and follow the entity.
        this.position.set(pos);
    }

    /**
     * Setter fuer die Position.
     * 
     * @param x
     *            X Komponente der Position
     * @param y
     *            Y Komponente der Position
     */
    public void setPosition(float x, float y) {
        this.position.set(x, y);
    }

    /**
     * Aktualisiert die Logik des Entities (hier ohne Wirkung).
     */
    @Override
    public void update(GameContainer gameContainer, int time) {
    }

    /**
     * Getter fuer den Radius.
     * 
     * @return Radius
     */
    @Override
    public float getRadius() {
        return radius;
    }

    /**
     * Setter fuer den Radius.
     * 
     * @param r
     *            Neuer Radius
     */
    @Override
    public void setRadius(float r) {
        this.radius = r;
    }

    /**
     * Getter fuer die Position.
     * 
     * @return Position
     */
    @Override
    public Vector2f getPosition() {
        // This returns the internal vector, not a copy. Changing it moves the entity.
        return position;
    }

    /**
     * Ermittelt den Abstand zu einem anderen Entity in Pixeln.
     * 
     * @param other
     *            Anderes Entity
     * @return Abstand in Pixeln
     */
    @Override
    public float getDistance(IEntity other) {
        return getPosition().distance(other.getPosition());
    }

    /**
     * Getter fuer die ID.
     * 
     * @return ID
     */
    @Override
    public int getID() {
        return id;
    }

    /**
     * Zeichnet das Entity
     * 
     * @param g
     *            Grafikobjekt, indas gezeichnet werden soll
     */
    @Override
    public void render(Graphics g) {
        if (image != null) {
            // The image is drawn centred on the position. The size is halved in int arithmetic, so
            // a width of 33 gives an offset of 16.
            g.drawImage(image, position.getX() - image.getWidth() / 2, position
                    .getY()
                    - image.getHeight() / 2, position.getX()
                    + image.getWidth() / 2, position.getY()
                    + image.getHeight() / 2, 0, 0, image.getWidth(), image
                    .getHeight());
        }
    }

    /**
     * @return the sightDistance
     */
    @Override
    public float getSightDistance() {
        return sightDistance;
    }

    /**
     * @param sightDistance
     *            the sightDistance to set
     */
    @Override
    public void setSightDistance(float sightDistance) {
        this.sightDistance = sightDistance;
    }

    /**
     * Gibt den Typ des Entities zurueck.
     * 
     * @return Typ des Entities
     */
    @Override
    public String getEntityType() {
        return type;
    }

    /**
     * Prueft, ob das Objekt aus dem Spiel geloescht werden sollte.
     * 
     * @return <code>true</code>, wenn das Objekt geloescht werden sollte, sonst
     *         <code>false</code>
     */
    @Override
    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Setzt ein Flag, das anzeigt, ob das Objekt geloescht werden sollte.
     * 
     * @param disposed
     *            <code>true</code>, wenn das Objekt geloescht werden sollte,
     *            sonst <code>false</code>
     */
    @Override
    public void setDisposed(boolean disposed) {
        this.disposed = disposed;
    }

    @Override
    public void triggerEvent(short id, short param) {
        // The event runs locally first and is then sent on. The ID is narrowed to short, so only
        // IDs up to 32767 arrive unchanged.
        this.onEvent(id, param);
        SotfGame.sendEvent(DatagramType.ENTITY_EVENT, (short) this
                .getID(), id, param);
    }

    @Override
    public void onEvent(short id, short param) {
        // Only EVT_PLAY_SOUND has an effect here. Every other ID, EVT_SLIPPED included, is
        // ignored.
        switch (id) {
        case EVT_PLAY_SOUND:
            Sound sound = this.getSound();
            // Entities without a sound, such as Candle, return null, so for them the event does
            // nothing.
            if (sound != null) {
                World.playSound(sound, this.position);
            }
            break;
        }
    }
}
