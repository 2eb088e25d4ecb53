package de.welvelia.gdw2.sotf.game;

import de.welvelia.gdw2.sotf.SotfGame;
import de.welvelia.gdw2.sotf.config.Config;
import de.welvelia.gdw2.sotf.interfaces.ICandle;
import de.welvelia.gdw2.sotf.interfaces.IEatable;
import de.welvelia.gdw2.sotf.interfaces.IEntity;
import de.welvelia.gdw2.sotf.interfaces.IPowerup;
import de.welvelia.gdw2.sotf.interfaces.ITeam;
import de.welvelia.gdw2.sotf.interfaces.IUseable;
import de.welvelia.gdw2.sotf.utils.AssetLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Stack;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.geom.Vector2f;

/**
 * Factory Class fuer Entities. Diese kann fuer beliebige Entities benutzt
 * werden.
 */
public class EntityFactory {

    /** Debug HashMap um alle erstellten Objekte zu speichern */
    public static HashMap<Integer, IEntity> debugHashMapForEntities = new HashMap<Integer, IEntity>();

    /** Eatables aus der Config */
    private static Map<String, Config.Eatables.Eatable> configEatables = new HashMap<String, Config.Eatables.Eatable>();

    /** Float-Werte aus der Config */
    private static Map<String, Float> floatValues = new HashMap<String, Float>();

    /** String-Werte aus der Config */
    private static Map<String, String> stringValues = new HashMap<String, String>();

    /** AssetLoader */
    private static AssetLoader assetLoader = AssetLoader.getInstance();

    /** Zufallsgenerator (wird nicht verwendet) */
    private static Random random = new Random();

    /** Diese Items werden als naechstes erzeugt */
    private static Stack<String> nextEatables = new Stack<String>();

    /** Diese Items wurden schon einmal erzeugt */
    private static Stack<String> usedEatables = new Stack<String>();

    /**
     * Zeichnet Informationen.
     * 
     * @param g
     *            Grafikobjekt, in das gezeichnet werden soll
     */
    public static void render(Graphics g) {
        g.drawString("EntityFactory: numLocalItems "
                + debugHashMapForEntities.size(), 300, 50);
    }

    /**
     * Initialisiert die Daten der EntityFactory.
     */
    public static void init() {
        // Only the two stacks are emptied. The three config maps keep old entries, and a repeated
        // init overwrites only keys that are loaded again.
        nextEatables.clear();
        usedEatables.clear();

        Config config = assetLoader.getConfig();

        for (Config.Eatables.Eatable e : config.getEatables().getEatable()) {
            configEatables.put(e.getType(), e);
            // Each type is pushed once per unit of its frequency. A frequency of 3 gives three
            // entries, and a frequency of 0 or less gives none.
            for (int i = 0; i < e.getFrequency().intValue(); i++) {
                nextEatables.push(e.getType());
            }
        }

        Collections.shuffle(nextEatables);

        for (Config.FloatValues.Value v : config.getFloatValues().getValue()) {
            floatValues.put(v.getName(), v.getValue());
        }

        for (Config.StringValues.Value v : config.getStringValues().getValue()) {
            stringValues.put(v.getName(), v.getValue());
        }
    }

    /**
     * Loescht die Liste aller erstellten Entities.
     */
    public static void reset() {
        debugHashMapForEntities.clear();
    }

    /**
     * Gibt einen Float-Wert aus der Config zurueck.
     * 
     * @param key
     *            Name des Werts aus der Config
     * @return Wert
     */
    public static float getFloat(String key) {
        // The key must exist. A missing value is null, and unboxing it throws a
        // NullPointerException.
        return floatValues.get(key);
    }

    /**
     * Gibt einen String-Wert aus der Config zurueck.
     * 
     * @param key
     *            Name des Werts aus der Config
     * @return Wert
     */
    public static String getString(String key) {
        return stringValues.get(key);
    }

    /**
     * Erstellt ein Eatable des Typs <code>type</code> mit einer neuen ID.
     * 
     * @param type
     *            Typ des Entity
     * @param position
     *            Position
     * @param team
     *            Team des Objekts
     * @return Erstelltes Eatable
     */
    public static IEatable createEatable(String type, Vector2f position,
            ITeam team) {
        // Only the server may hand out new IDs. On a client this always throws.
        if (!SotfGame.isServer()) {
            throw new IllegalArgumentException(
                    "EntityFactory: This method may only be called by the server");
        }

        // The ID comes from the shared counter "entity", the same one createCandle uses.
        IEntity e = create(
                IdGenerator.getNextId("entity"), type,
                position, team);
        // A type that create accepts but that is not an IEatable ("candle") has already taken an
        // ID and been registered before this throws.
        if (e instanceof IEatable) {
            return (IEatable) e;
        } else {
            throw new IllegalArgumentException(
                    "EntityFactory: Type " + type + " is no IEatable");
        }
    }

    /**
     * Erstellt eine Kerze des Teams <code>team</code> an der Position
     * <code>position</code>.
     * 
     * @param position
     *            Position
     * @param team
     *            Team
     * @return Die erzeugte Kerze
     */
    public static ICandle createCandle(Vector2f position, ITeam team) {
        if (!SotfGame.isServer()) {
            throw new IllegalArgumentException(
                    "EntityFactory: This method may only be called by the server");
        }

        IEntity e = create(
                IdGenerator.getNextId("entity"),
                "candle", position, team);
        if (e instanceof ICandle) {
            return (ICandle) e;
        } else {
            throw new IllegalArgumentException(
                    "EntityFactory: entity is no ICandle");
        }
    }

    /**
     * Erizeugt ein zufaelliges Eatable an der Stelle <code>position</code>. Das
     * nächste Eatable wird dabei zufällig nach der in der Konfiguration
     * spezifizierten Haufigkeit ausgewählt.
     * 
     * @param position
     *            Position an der das Eatable erzeugt werden soll
     * @return Erstelltes Eatable
     */
    public static IEatable createRandomEatable(Vector2f position) {
        // all Eatables of the previous "game"
        // has been used, then recycle the strategy
        if (nextEatables.empty()) {
            // swap the references
            Stack<String> t = nextEatables;
            nextEatables = usedEatables;
            usedEatables = t;
            Collections.shuffle(nextEatables);
        }
        String eatableName = nextEatables.pop();
        usedEatables.push(eatableName);
        // Random eatables never belong to a team.
        return createEatable(eatableName, position, null);
    }

    /**
     * Erstellt ein neues Entity mit den Paramern <code>id</code>, dem
     * Objekttyp <code>type</code>, der Position <code>position</code> und dem
     * Team <code>team</code>.
     * 
     * @param id
     *            Eindeutige ID des Objekts
     * @param type
     *            Objekttyp
     * @param position
     *            Position
     * @param team
     *            Team des Objekts
     * @return Neue Instanz des Entity
     */
    public static IEntity create(int id, String type, Vector2f position,
            ITeam team) {
        // Duplicate IDs are rejected before anything is built. If IdGenerator is reset but this
        // map is not, reused IDs make every create call throw.
        if (debugHashMapForEntities.containsKey(id)) {
            throw new IllegalArgumentException("id: " + id);
        }

        IEntity entity;
        // "candle" is checked before the config. A config eatable with that name would still
        // produce a Candle.
        if (type.equals("candle")) {
            entity = new Candle(id, position, team);
        } else if (configEatables.containsKey(type)) {
            entity = _createEatable(id, type, position, team);
        } else {
            throw new IllegalArgumentException("type: " + type + " unknown");
        }

        // An entity is registered only after it has been built; a type that fails leaves no entry
        // behind.
        debugHashMapForEntities.put(id, entity);
        return entity;
    }

    /**
     * Erstelle Eatable
     * 
     * @param id
     *            ID
     * @param type
     *            Typ
     * @param position
     *            Position
     * @param team
     *            Team (kann <code>null</code> sein)
     * @return Instanz
     */
    private static IEatable _createEatable(int id, String type,
            Vector2f position, ITeam team) {
        Config.Eatables.Eatable e = configEatables.get(type);
        if (e != null) {
            int radius = Constants.ITEM_RADIUS;
            Image image = assetLoader.getImage(e.getImage().getName());
            // Sound, powerups and usable are optional in the config. A missing sound gives null,
            // missing powerups an empty list, and a missing usable null.
            String sound = (e.getSound() != null ? e.getSound().getName()
                    : null);
            int energy = e.getEnergy().getValue();
            List<IPowerup> powerups = new ArrayList<IPowerup>();

            if (e.getPowerups() != null) {
                for (Config.Eatables.Eatable.Powerups.Powerup p : e
                        .getPowerups().getPowerup()) {
                    // The config name is upper-cased to match the enum constant. A name with no
                    // matching constant makes valueOf throw an IllegalArgumentException.
                    Powerup addP = new Powerup(IPowerup.PowerupType
                            .valueOf(p.getType().toUpperCase()), p.getValue().floatValue(),
                            p.getLifetime());
                    if (p.getEffect() != null) {
                        addP.setEffect(p.getEffect());
                    }
                    powerups.add(addP);
                }
            }

            IUseable useable = null;
            if (e.getUsable() != null) {
                useable = assetLoader.getUseable(e.getUsable().getType());
            }

            return new Eatable(id, type, position, radius, image,
                    sound, energy, powerups, useable, team);
        } else {
            throw new IllegalArgumentException("type: " + type);
        }
    }
}
