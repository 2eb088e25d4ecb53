/*
 * A singleton game world that owns the map, teams, players and items, and both simulates and draws
 * them. loadMap must run first: it feeds the tiled map to MapCalculator, sizes teams and player
 * slots from the map's spawn data, resets the id counters and creates one Player per spawn. init
 * creates the HUD and the sight mask image that render needs. On the server, update runs the
 * round-start countdown, entity updates and timed item spawns, while the add and remove methods
 * keep the typed lists, the shared entities list and the free and used spawn positions in step.
 * render centres a clamped camera on the local player and darkens everything outside the team's
 * sight.
 */
package de.welvelia.gdw2.sotf.game;

import de.welvelia.gdw2.sotf.SotfGame;
import de.welvelia.gdw2.sotf.events.GameEventManager;
import de.welvelia.gdw2.sotf.handler.CollisionHandler;
import de.welvelia.gdw2.sotf.hud.HUD;
import de.welvelia.gdw2.sotf.interfaces.ICandle;
import de.welvelia.gdw2.sotf.interfaces.IEatable;
import de.welvelia.gdw2.sotf.interfaces.IEntity;
import de.welvelia.gdw2.sotf.interfaces.IPlayer;
import de.welvelia.gdw2.sotf.interfaces.ITeam;
import de.welvelia.gdw2.sotf.network.datagrams.CreateEntityDatagram;
import de.welvelia.gdw2.sotf.network.datagrams.PlayerStateDatagram;
import de.welvelia.gdw2.sotf.network.datagrams.WorldSetupDatagram;
import de.welvelia.gdw2.sotf.network.datagrams.WorldSoundDatagram;
import de.welvelia.gdw2.sotf.network.datagrams.WorldStateDatagram;
import de.welvelia.gdw2.sotf.settings.GlobalSettings;
import de.welvelia.gdw2.sotf.utils.AssetLoader;
import de.welvelia.gdw2.sotf.utils.MapCalculator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.Sound;
import org.newdawn.slick.geom.Vector2f;
import org.newdawn.slick.opengl.renderer.Renderer;
import org.newdawn.slick.tiled.TiledMap;

public class World {

    private static World instance = new World();

    public static World getInstance() {
        return instance;
    }

    /**
     * Id of the local player; -1 means unset, which isLocalPlayerSet checks.
     */
    public int playerid = -1;

    /**
     * While true, update stops after sorting, except on the first frame after loadMap or reset.
     */
    public boolean paused = true;

    private boolean firstFrame = true;

    private IPlayer localPlayer;

    private String mapName;

    /**
     * sendStates sends a world state only while this is set, then clears it.
     */
    public static boolean stateChanged = false;

    private ArrayList<IPlayer> players = new ArrayList<IPlayer>();

    private ArrayList<IEatable> eatables = new ArrayList<IEatable>();

    private ArrayList<ICandle> candles = new ArrayList<ICandle>();

    /**
     * Players, eatables and candles are also kept here, so every add or remove touches both lists.
     */
    private ArrayList<IEntity> entities = new ArrayList<IEntity>();

    private ITeam[] teams;

    private CollisionHandler collisionHandler;

    private TiledMap map;

    private Minimap miniMap = new Minimap(this);

    private Image alphaMapPlayer;

    private float alphaMapWidth;

    private float alphaMapScale;

    private float alphaMapHeight;

    /**
     * Translation applied while drawing; getCameraPosition returns its negation, the view's
     * top-left in map coordinates.
     */
    private Vector2f cameraOffset = new Vector2f();

    private int timeSincelastItemSpawnTry;

    /**
     * Free item spawn points; createRandomItem moves one into usedItemSpawnPositions and
     * removeItem moves it back.
     */
    private ArrayList<Vector2f> itemSpawnMap;

    private ArrayList<Vector2f> usedItemSpawnPositions = new ArrayList<Vector2f>();

    private static int maxPlayers;

    private static int maxTeams;

    private HUD hud;

    public ArrayList<Vector2f> getItemSpawnMap() {
        return itemSpawnMap;
    }

    public void setItemSpawnMap(ArrayList<Vector2f> itemSpawnMap) {
        this.itemSpawnMap = itemSpawnMap;
    }

    public ArrayList<Vector2f> getUsedItemSpawnPositions() {
        return usedItemSpawnPositions;
    }

    public void setUsedItemSpawnPositions(ArrayList<Vector2f> usedItemSpawnPositions) {
        this.usedItemSpawnPositions = usedItemSpawnPositions;
    }

    public static void setMaxTeams(int maxTeams) {
        World.maxTeams = maxTeams;
    }

    public void init() throws SlickException {
        hud = new HUD(this);
        alphaMapPlayer = AssetLoader.getInstance().getImage("playerAlphaMap");
    }

    public ITeam[] getTeams() {
        return teams;
    }

    /**
     * Throws IllegalArgumentException through getPlayerByID when no player has this id.
     */
    public void setLocalPlayer(int id, String name) {
        playerid = id;
        localPlayer = getPlayerByID(playerid);
        localPlayer.setName(name);
        localPlayer.onConnect();
    }

    /**
     * Order matters: MapCalculator must hold the map before spawn counts, team spawn lists and
     * item spawns are read, and IdGenerator is reset before teams and players draw their ids.
     */
    public void loadMap(String mapName) {
        try {
            paused = true;
            firstFrame = true;
            this.mapName = mapName;

            AssetLoader assetLoader = AssetLoader.getInstance();

            this.map = assetLoader.loadMap(mapName);
            MapCalculator.loadMap(map);

            World.maxPlayers = MapCalculator.getNumPlayerSpawns();
            World.maxTeams = MapCalculator.getNumTeams();

            this.collisionHandler = new CollisionHandler();
            miniMap.setMap(map);

            IdGenerator.reset();
            EntityFactory.reset();

            // There is one team per map team, and colours are taken by index, so TEAM_COLOR_TABLE
            // needs at least maxTeams entries.
            this.teams = new ITeam[maxTeams];
            for (int i = 0; i < maxTeams; i++) {
                this.teams[i] = new Team(map, "Team " + (i + 1), GlobalSettings.TEAM_COLOR_TABLE[i]);
            }

            players.clear();
            eatables.clear();
            candles.clear();
            entities.clear();
            // Players are dealt to teams by i % maxTeams; with 6 spawns and 2 teams, players 0, 2
            // and 4 join team 0.
            for (int i = 0; i < maxPlayers; i++) {
                Player p = new Player(IdGenerator.getNextId("entity"), "Player" + i, i
                        % maxTeams, this, i != 0);
                addPlayer(p);
            }
            timeSincelastItemSpawnTry = 0;
            this.itemSpawnMap = MapCalculator.getItemSpawnMap();
            usedItemSpawnPositions.clear();


        } catch (SlickException e) {
            throw new RuntimeException("Fatal error when creating the game world", e);
        }

    }

    /**
     * Returns to round start without reloading the map: all items are dropped, each player is
     * reset and re-added to entities, and the next entity and team ids are set to maxPlayers and
     * maxTeams.
     */
    public void reset() {

        eatables.clear();
        candles.clear();
        entities.clear();

        for (IPlayer p : players) {
            p.reset();
            entities.add(p);
        }

        EntityFactory.reset();
        IdGenerator.setNextId("entity", World.maxPlayers);
        IdGenerator.setNextId("team", World.maxTeams);

        paused = true;
        firstFrame = true;
    }

    public Vector2f getCameraPosition() {
        return cameraOffset.copy().negate();
    }

    public void render(GameContainer gc, Graphics g) throws SlickException {

        // Called for its side effect of refreshing localPlayer when playerid has changed.
        getLocalPlayer();

        g.pushTransform();
        float halfWidth = gc.getWidth() / 2f;
        float halfHeight = gc.getHeight() / 2f;

        // Camera example: a screen 800 wide, a map 2000 wide and a player at x=1900 give -1500,
        // which is clamped to -1200 so the view stops at the map edge; a player at x=100 gives
        // 300, clamped to 0.
        cameraOffset.x = halfWidth - localPlayer.getPosition().x;
        cameraOffset.y = halfHeight - localPlayer.getPosition().y;
        float mapViewWidth = ((getMap().getTileWidth() * getMap().getWidth()) - gc.getWidth());
        float mapViewHeight = ((getMap().getTileHeight() * getMap().getHeight()) - gc.getHeight());
        cameraOffset.x = Math.max(-mapViewWidth, cameraOffset.x);
        cameraOffset.y = Math.max(-mapViewHeight, cameraOffset.y);
        cameraOffset.x = Math.min(0, cameraOffset.x);
        cameraOffset.y = Math.min(0, cameraOffset.y);
        // Rounded to whole pixels, which the integer tile arithmetic below relies on.
        cameraOffset.x = Math.round(cameraOffset.x);
        cameraOffset.y = Math.round(cameraOffset.y);

        // center maps that are smaller than the screen
        float offsetX = 0;
        // A map narrower than the screen gives a negative width: with a 600-wide map on an
        // 800-wide screen, cameraOffset.x clamps to 0, offsetX is -100, and the translate shifts
        // the map right by 100.
        if (mapViewWidth < 0) {
            offsetX = mapViewWidth / 2.0f;
        }
        float offsetY = 0;
        if (mapViewHeight < 0) {
            offsetY = mapViewHeight / 2.0f;
        }

        g.translate(cameraOffset.x - offsetX, cameraOffset.y - offsetY);

        // Only the visible tiles are drawn. Example with an offset of -70 and 32-pixel tiles:
        // start tile 2, sub-tile -6, xPos 64, which is where tile 2 begins. Two extra tiles per
        // axis cover partly visible tiles at the edges.
        int xStartTile = -(int) cameraOffset.x / map.getTileWidth();
        int yStartTile = -(int) cameraOffset.y / map.getTileHeight();
        int xSubTile = (int) cameraOffset.x % map.getTileWidth();
        int ySubTile = (int) cameraOffset.y % map.getTileHeight();
        int xPos = -(int) cameraOffset.x + xSubTile;
        int yPos = -(int) cameraOffset.y + ySubTile;
        int numTilesInX = gc.getWidth() / map.getTileWidth() + 2;
        int numTilesInY = gc.getHeight() / map.getTileHeight() + 2;

        map.render(xPos, yPos, xStartTile, yStartTile, numTilesInX, numTilesInY, 0, false);

        for (IEntity e : getEatables()) {
            e.render(g);
        }

        // Candles are drawn only for the local player's team.
        int teamID = (localPlayer.getTeam()).getID();
        for (ICandle e : getCandles()) {
            if ((e.getTeam()).getID() == teamID) {
                e.render(g);
            }
        }

        for (IEntity e : getPlayers()) {
            e.render(g);
        }

        // While the local player is hallucinating, the darkness mask is skipped and the whole view
        // stays visible.
        if (!localPlayer.isHalucinating()) {

            renderVisibilityAlphaMask(gc, g);

        }

        // The minimap and HUD are drawn after popTransform, in screen coordinates.
        g.popTransform();
        miniMap.render(gc, g);
        hud.render(gc, g);
    }

    /**
     * Two passes: the first writes only the alpha channel, adding the mask image at each sight
     * source of the local team. The second fills a black rectangle over the view, blended against
     * that alpha.
     */
    private void renderVisibilityAlphaMask(GameContainer gc, Graphics g) {
        g.clearAlphaMap();
        g.setDrawMode(Graphics.MODE_ADD);
        // draw the visible areas into the alpha channel only
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA_SATURATE, GL11.GL_SRC_ALPHA_SATURATE);
        Renderer.get().glColorMask(false, false, false, true);
        for (IPlayer player : localPlayer.getTeam().getAlivePlayers()) {
            // The 64-pixel mask is scaled to the sight diameter: a sight distance of 160 gives
            // scale 5 and a 320-pixel square centred on the player.
            alphaMapScale = player.getSightDistance() * 2 / 64f;
            alphaMapHeight = 64 * alphaMapScale;
            alphaMapWidth = 64 * alphaMapScale;

            alphaMapPlayer.draw(player.getPosition().x - (alphaMapWidth / 2), player
                    .getPosition().y
                    - (alphaMapHeight / 2), alphaMapWidth, alphaMapHeight, Color.black);
        }
        // Candles of the local team add their own sight circles.
        for (ICandle candle : World.getInstance().getCandles()) {
            if ((candle.getTeam()).getID() == localPlayer.getTeam().getID()) {

                alphaMapScale = candle.getSightDistance() * 2 / 64f;
                alphaMapHeight = 64 * alphaMapScale;
                alphaMapWidth = 64 * alphaMapScale;

                alphaMapPlayer.draw(candle.getPosition().x - (alphaMapWidth / 2), candle
                        .getPosition().y
                        - (alphaMapHeight / 2), alphaMapWidth, alphaMapHeight, Color.black);
            }
        }
        // A dead local player gets a circle 1.5 times as wide as a living one, using factor 3
        // instead of 2.
        if (localPlayer.isDead()) {
            alphaMapScale = localPlayer.getSightDistance() * 3 / 64f;
            alphaMapHeight = 64 * alphaMapScale;
            alphaMapWidth = 64 * alphaMapScale;

            alphaMapPlayer.draw(localPlayer.getPosition().x - (alphaMapWidth / 2), localPlayer
                    .getPosition().y
                    - (alphaMapHeight / 2), alphaMapWidth, alphaMapHeight, Color.black);
        }

        // darken the screen according to the alpha mask
        g.setDrawMode(Graphics.MODE_ALPHA_BLEND);
        GL11.glBlendFunc(GL11.GL_ONE, GL11.GL_DST_ALPHA);
        g.setColor(Color.black);
        // Placed at the view's top-left in map coordinates, with screen size.
        g.fillRect(-cameraOffset.x, -cameraOffset.y, gc.getWidth(), gc.getHeight());

        g.setDrawMode(Graphics.MODE_NORMAL);
    }

    public void createRandomItem() {
        // Does nothing once every spawn point is taken; a used point is not picked again until
        // removeItem frees it.
        if (!itemSpawnMap.isEmpty()) {
            Random random = new Random();
            int index = -1;

            index = random.nextInt(itemSpawnMap.size());

            IEatable randomEatable = EntityFactory.createRandomEatable(itemSpawnMap.get(index));
            addItem(randomEatable);

            usedItemSpawnPositions.add(itemSpawnMap.get(index));
            itemSpawnMap.remove(index);
        }

    }

    /**
     * The countdown is scheduled only on the server's first frame, with delays of 0, 1000, 2000
     * and 3000.
     */
    public void update(GameContainer gc, int delta) throws SlickException {

        // round start events, one second apart
        if (SotfGame.isServer() && firstFrame)
        {
            GameEventManager.fireGameEvent(GameEventManager.THREE, 0, getPlayers());
            GameEventManager.fireGameEvent(GameEventManager.TWO, 1000, getPlayers());
            GameEventManager.fireGameEvent(GameEventManager.ONE, 2000, getPlayers());
            GameEventManager.fireGameEvent(GameEventManager.GO, 3000, getPlayers());
        }

        // Dead players sort first, then by ascending radius; render walks the players in this
        // order, so dead players are drawn beneath living ones. The int cast truncates radius
        // differences below 1 to equal.
        Collections.sort(players, new Comparator<IPlayer>() {
            @Override
            public int compare(IPlayer a, IPlayer b) {
                if (a.isDead() && b.isDead())
                {
                    return 0;
                }
                if (a.isDead())
                {
                    return -1;
                }
                if (b.isDead())
                {
                    return 1;
                }
                return (int) (a.getRadius() - b.getRadius());
            }
        });

        // When paused, only the first frame after loadMap or reset passes, running one entity
        // update.
        if (paused && !firstFrame) {
            return;
        }

        firstFrame = false;

        for (IEntity e : entities) {
            e.update(gc, delta);
        }

        if (SotfGame.isServer()) {
            manageItemSpawns(delta);
        }
    }

    /**
     * Accumulates delta. Each TIME_TO_NEXT_ITEM_CHANCE, a roll of 1 to 100 spawns an item if it is
     * at most CHANCE_FOR_NEW_ITEM while fewer than 24 eatables exist, or at most
     * CHANCE_FOR_NEW_ITEM_REDUCED at any count.
     */
    public void manageItemSpawns(int delta) {
        if (SotfGame.isServer()) {
            timeSincelastItemSpawnTry += delta;
            if (timeSincelastItemSpawnTry >= Constants.TIME_TO_NEXT_ITEM_CHANCE) {
                Random random = new Random();
                int rand = random.nextInt(100);
                rand++;
                if ((rand <= Constants.CHANCE_FOR_NEW_ITEM && eatables.size() < 24)
                        || rand <= Constants.CHANCE_FOR_NEW_ITEM_REDUCED) {
                    createRandomItem();
                }
                // Subtracting keeps the leftover time: with an interval of 1000, an accumulated
                // 1030 leaves 30.
                timeSincelastItemSpawnTry -= Constants.TIME_TO_NEXT_ITEM_CHANCE;
            }
        }
    }

    /**
     * Sends a joining player the map name, pause state, its own id and position, then one create
     * datagram per eatable, then the full world state.
     */
    public void sendWorldSetup(IPlayer player) {
        SotfGame
                .send(new WorldSetupDatagram(getMapName(), paused, player.getID(), player
                        .getPosition()), player);

        for (IEntity entity : eatables) {
            SotfGame.send(new CreateEntityDatagram(entity), player);
        }

        SotfGame.send(new WorldStateDatagram(this), player);
    }

    public ArrayList<IPlayer> getPlayers() {
        // Returns a shallow copy, so callers can iterate while players are added or removed.
        return (ArrayList<IPlayer>) players.clone();
    }

    public IPlayer getPlayerByID(int id) {
        for (IPlayer p : players) {
            if (p.getID() == id) {
                return p;
            }
        }
        throw new IllegalArgumentException("id: " + id + " not found");
    }

    public IPlayer getLocalPlayer() {

        // Re-resolves the cached player when it is missing or when playerid has changed.
        if ((localPlayer == null) || (localPlayer.getID() != playerid)) {
            localPlayer = getPlayerByID(playerid);
        }

        return localPlayer;
    }

    /**
     * Picks the team with the fewest connected players, with ties going to the lowest index, then
     * asks that team for its preferred unconnected player. Returns null when that team has no
     * unconnected player.
     */
    public IPlayer getFirstUnconnectedPlayer() {
        ITeam bestTeam = this.teams[0];

        for (int i = 1; i < maxTeams; i++) {
            if (this.teams[i].getNumConnectedPlayers() < bestTeam.getNumConnectedPlayers()) {
                bestTeam = this.teams[i];
            }
        }

        return bestTeam.getFirstUnconnectedPlayer();
    }

    public ArrayList<IEatable> getEatables() {
        return eatables;
    }

    public ArrayList<ICandle> getCandles() {
        return candles;
    }

    public ArrayList<IEntity> getEntities() {
        return entities;
    }

    public void addPlayer(IPlayer e) {
        this.players.add(e);
        this.entities.add(e);
    }

    public void removePlayer(IPlayer e) {
        this.players.remove(e);
        this.entities.remove(e);
    }

    /**
     * On the server, each added item is announced with a CreateEntityDatagram sent without a
     * recipient.
     */
    public void addItem(IEatable e) {
        this.eatables.add(e);
        this.entities.add(e);

        if (SotfGame.isServer()) {
            SotfGame.send(new CreateEntityDatagram(e));
        }
    }

    public void addItem(ICandle e) {
        this.candles.add(e);
        this.entities.add(e);

        if (SotfGame.isServer()) {
            SotfGame.send(new CreateEntityDatagram(e));
        }
    }

    /**
     * Frees the spawn point whose coordinates exactly match the item's position; an item on no
     * spawn point leaves both lists unchanged.
     */
    public void removeItem(IEatable e) {
        this.eatables.remove(e);
        this.entities.remove(e);

        int index = -1;

        // give the spawn position of the item free again
        for (int i = 0; i < usedItemSpawnPositions.size(); i++) {
            if (e.getPosition().x == usedItemSpawnPositions.get(i).x
                    && e.getPosition().y == usedItemSpawnPositions.get(i).y) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            itemSpawnMap.add(usedItemSpawnPositions.get(index));
            usedItemSpawnPositions.remove(index);
        }

    }

    public void removeItem(ICandle e) {
        this.candles.remove(e);
        this.entities.remove(e);
    }

    public CollisionHandler getCollisionHandler() {
        return collisionHandler;
    }

    public ITeam getTeam(int index) {
        return teams[index];
    }

    public int getNumberTeams() {
        return teams.length;
    }

    public TiledMap getMap() {
        return map;
    }

    public void setMap(TiledMap map) {
        this.map = map;
    }

    public static int getMaxPlayers() {
        return maxPlayers;
    }

    public static void setMaxPlayers(int value) {
        maxPlayers = value;
    }

    public static int getMaxTeams() {
        return maxTeams;
    }

    public String getMapName() {
        return mapName;
    }

    public int getLocalPlayerID() {
        return playerid;
    }

    public boolean isLocalPlayerSet() {
        if (playerid != -1) {
            return true;
        }
        return false;
    }

    /**
     * Each player's state is sent on every call; the world state is sent only when stateChanged is
     * set.
     */
    public void sendStates() {
        for (IPlayer player : World.getInstance().getPlayers()) {
            SotfGame.send(new PlayerStateDatagram(player));
        }

        if (stateChanged) {
            SotfGame.send(new WorldStateDatagram(this));
            stateChanged = false;
        }
    }

    /**
     * Volume falls linearly with distance inside a range of sight distance times
     * PLAYER_SOUND_DISTANCE_FACTOR. At half the range the volume is 0.5, and beyond the range
     * nothing plays.
     */
    public static void playSound(Sound sound, Vector2f position) {
        IPlayer localPlayer = World.getInstance().getLocalPlayer();

        float entityDist = localPlayer.getPosition().distance(position);
        float hearDist = localPlayer.getSightDistance() * Constants.PLAYER_SOUND_DISTANCE_FACTOR;

        if (entityDist <= hearDist) {
            sound.play(1.0f, (hearDist - entityDist) / hearDist);
        }
    }

    /**
     * Only the server plays the sound locally and broadcasts a WorldSoundDatagram; on clients the
     * call does nothing.
     */
    public static void playNetSound(String sound, Vector2f position) {
        if (SotfGame.isServer()) {
            World.playSound(AssetLoader.getInstance().getSound(sound), position);
            SotfGame.send(new WorldSoundDatagram(sound, position));
        }
    }

}
