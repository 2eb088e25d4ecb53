/*
 * Represents one player in the world: a round entity that grows by eating, shrinks a little each
 * frame, and counts as dead once its radius drops below MIN_SIZE. update() moves the player (the
 * local player on its client, an enabled bot wherever it runs), handles teleports, and on the
 * server also ticks powerups, eats overlapping entities and applies shrinking. render() draws
 * either the living animation or, after death, the corpse frame plus a ghost. The radius ties much
 * of the state together: setRadius clears powerups and effects when it crosses MIN_SIZE and
 * derives the sight distance. The renderEffects map, keyed by effect name, decides banana
 * steering, hallucination and the animation override.
 */
package de.welvelia.gdw2.sotf.game;

import de.welvelia.gdw2.sotf.SotfGame;
import de.welvelia.gdw2.sotf.events.GameEventManager;
import de.welvelia.gdw2.sotf.gfx.AnimationRenderEffect;
import de.welvelia.gdw2.sotf.handler.CollisionHandler;
import de.welvelia.gdw2.sotf.interfaces.ICandle;
import de.welvelia.gdw2.sotf.interfaces.IEatable;
import de.welvelia.gdw2.sotf.interfaces.IPlayer;
import de.welvelia.gdw2.sotf.interfaces.IPowerup;
import de.welvelia.gdw2.sotf.interfaces.IPowerup.PowerupType;
import de.welvelia.gdw2.sotf.interfaces.ITeam;
import de.welvelia.gdw2.sotf.interfaces.IUseable;
import de.welvelia.gdw2.sotf.interfaces.gfx.IPlayerRenderEffect;
import de.welvelia.gdw2.sotf.network.datagrams.TeleportDatagram;
import de.welvelia.gdw2.sotf.utils.AssetLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.newdawn.slick.Animation;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.Sound;
import org.newdawn.slick.geom.Vector2f;

public class Player extends Entity implements IPlayer {

	private World world;
	private String name;
	private Vector2f startPosition;
	public float moveSpeed;
	/**
	 * Speed saved when a SLIPPED powerup is eaten; handlePowerups derives the slipping speed from
	 * it, not from the current speed.
	 */
	private float oldMoveSpeed;
	private Vector2f moveDirection = new Vector2f();
	private float viewAngle;
	private int playerState;
	private ITeam team;
	private Vector2f deathPosition = new Vector2f();
	/**
	 * Countdown in milliseconds before another teleport is allowed; set to 1000 after each
	 * teleport so the player is not sent back at once.
	 */
	private int teleportTimeout;
	private PlayerStatistic statistic;
	private IUseable[] inventory;
	/**
	 * Number of filled inventory slots, which is also the next free index; use() keeps items
	 * packed at the front so this holds.
	 */
	private int lastItemSlot;
	private List<IPowerup> powerups = new ArrayList<IPowerup>();
	private HashMap<Integer, Animation> animations = new HashMap<Integer, Animation>();
	/**
	 * Keyed by effect name ("banana", "halucination", and the names returned by
	 * IPowerup.getEffect()); update() and render() iterate all entries.
	 */
	private HashMap<String, IPlayerRenderEffect> renderEffects;
	private Color ghostFilter = new Color(0.3f, 1.0f, 0.3f, 0.5f);
	private Bot bot;
	/**
	 * While false, reset() hands control back to the bot.
	 */
	private boolean connected = false;
	private final Animation magicAnimation; //Animation for halucination powerup

	/**
	 * Reused for every world collision query to avoid allocating one per frame.
	 */
	private CollisionHandler.CollisionResult collisionResult = new CollisionHandler.CollisionResult();

	public Player(int id, String name, int teamid, World world, boolean isBot) {
		super(id, "player", world.getTeam(teamid).getPlayerStartPosition(),
				Constants.START_SIZE, null);

		this.name = name;

		// Runs world collision for a (1,1) step and then for the reversed step (negateLocal flips
		// move in place to (-1,-1)); the position after both is copied as startPosition for
		// reset().
		Vector2f move = new Vector2f(1, 1);
		world.getCollisionHandler().processWorldCollision(getPosition(), move, getRadius(), collisionResult);
		world.getCollisionHandler().processWorldCollision(getPosition(), move.negateLocal(), getRadius(), collisionResult);
		this.startPosition = new Vector2f(this.position);

		moveSpeed = Constants.PLAYER_MOVEMENT_SPEED;

		// Passing the radius through the overridden setRadius clamps it to MAX_SIZE.
		setRadius(radius);
		this.world = world;

		if (isBot) {
			this.bot = new Bot(this, world);
		}

		statistic = new PlayerStatistic();
		
		// Must come after world is assigned and before setAnimState, because setTeam puts the
		// CHOMPING animation that setAnimState restarts.
		setTeam(teamid);
		setAnimState(PlayerState.CHOMPING);
		
		inventory = new IUseable[Constants.PLAYER_INVENTORY_SIZE];
		lastItemSlot = 0;
		setSightDistance(Constants.PLAYER_DEFAULT_SIGHTDISTANCE);

		AssetLoader assetLoader = AssetLoader.getInstance();
		renderEffects = assetLoader.createNewParticleRenderEffectMap();
		magicAnimation = assetLoader.getAnimation("player_halucinating");
		animations.put(PlayerState.EATEN, assetLoader.getAnimation("player_eaten"));
		animations.put(PlayerState.STARVED, assetLoader.getAnimation("player_starved"));
	}

	@Override
	public void setMoveDirection(Vector2f direction) {
		// A living player cannot steer while the "banana" effect is active, but a dead ghost
		// always can. The map must hold a "banana" entry, or a living player's call fails on null.
		if (isDead() || !renderEffects.get("banana").isActive()) {
			moveDirection.set(direction);
		}
	}

	@Override
	public Vector2f getMoveDirection() {
		return moveDirection;
	}

	@Override
	public void setDeathPosition(Vector2f pos) {
		this.deathPosition.set(pos);
	}

	@Override
	public Vector2f getDeathPosition() {
		return deathPosition;
	}

	/**
	 * Turns the unit direction in change into this frame's step, in place. Example: speed 200 and
	 * delta 16 ms give 200*16/1000 = 3.2 px.
	 */
	public void handleMovement(Vector2f change, int delta) {
		if (moveSpeed > Constants.PLAYER_MAX_SPEED) {
			moveSpeed = Constants.PLAYER_MAX_SPEED;
		}

		float deltaMovement = moveSpeed * delta / 1000f;
		if (deltaMovement < 0.0f)
			deltaMovement = 0.0f;

		// Scales change, which is usually the moveDirection field, into the actual displacement
		// that the collision handler applies.
		change.normalise().scale(deltaMovement);

		if (change.x != 0 || change.y != 0) {
			// Example: moving right, (1,0), gives atan2 = 0°, so the view angle is -90°.
			viewAngle = (float) Math.toDegrees(Math.atan2(change.y, change.x)) - 90; // 90° Offset weil Sprite "nach oben" zeigt als Standard
			world.getCollisionHandler().processWorldCollision(getPosition(), change, getRadius(), collisionResult);
		}

		// Restores a unit length so the same vector acts as the direction again next frame.
		change.normalise();
	}

	private void entityCollisionHandling() {
		// Handle Entity collision
		for (IEatable eatable : world.getEatables()) {
			float bothRadi = eatable.getRadius() + getRadius();
			// An entity is eaten only when the overlap exceeds 10% of both radii combined.
			// Example: radii 20 and 10 need a distance under 27.
			if (getDistance(eatable) < bothRadi * 0.9f
					&& eatable.isEatable(this)) {
				eat(eatable);
			}
		}

		// The player list includes this player, but isEatable rejects an attacker whose radius is
		// not larger, so a player never eats itself.
		for (IPlayer player : world.getPlayers()) {
			float bothRadi = player.getRadius() + getRadius();
			if (getDistance(player) < bothRadi * 0.9f
					&& player.isEatable(this)) {
				eat(player);
			}
		}

	}

	@Override
	public boolean hasPowerup(PowerupType powerupType) {
		for (IPowerup powerup : powerups) {
			if (powerup.getType() == powerupType)
				return true;
		}
		return false;
	}

	/**
	 * Speed is reset to the base value each call and then changed by every live powerup in list
	 * order, so an expired powerup leaves no trace. The list is walked by index with i-- after a
	 * removal so the element shifted into slot i is not skipped.
	 */
	private void handlePowerups(int delta) {
		// Decrement powerup timeouts
		moveSpeed = Constants.PLAYER_MOVEMENT_SPEED;
		for (int i = 0; i < powerups.size(); i++) {
			IPowerup powerup = powerups.get(i);
			powerup.setDuration(powerup.getDuration() - delta);
			if (powerups.get(i).getDuration() <= 0) {
				// Remove outdated powerups
				if (powerup.getEffect() != null) {
					renderEffects.get(powerup.getEffect()).deactivate();
				}

				powerups.remove(i);
				i--;

			} else {
				if (powerup.getEffect() != null) {
					renderEffects.get(powerup.getEffect()).activate();
				}

				// handle powerup
				switch (powerup.getType()) {
				case SPEED:
					// Multiplies only while speed exceeds 1, so a STUCK earlier in the list (speed
					// 0) is not undone by a boost.
					if (this.moveSpeed > 1.0f) {
						this.moveSpeed *= powerup.getValue();
					}
					break;
				case SPEED_OVER_TIME:
					// Seconds since the powerup started; the bonus grows linearly. Example: value
					// 0.1, base speed 200, after 2 s: (2+1)*20 = 60 added.
					float expiredTime = (powerup.getLifetime() - powerup.getDuration()) / 1000.0f;
					moveSpeed += (expiredTime + 1) * (powerup.getValue() * Constants.PLAYER_MOVEMENT_SPEED);
					break;
				case SIZE:
					// Grows by value pixels per second, scaled by the frame time.
					float addSize = powerup.getValue() * delta / 1000f;
					setRadius(getRadius() + addSize);

					break;
				case SLIPPED:

					// During the first 30% of the lifetime the player slides at 1.3 times the
					// saved speed, then crawls at one fifth. Example: lifetime 1000 ms gives the
					// fast phase while the remaining duration is above 700.
					if (powerup.getDuration() > powerup.getLifetime() * 70 / 100) {
						this.moveSpeed = oldMoveSpeed * 1.3f;
					} else {
						this.moveSpeed = oldMoveSpeed / 5f;
					}
					break;
				case STUCK:
					moveSpeed = 0.0f;
					break;
				case HALUCINATION:
				case IMMUNITY:
					break;
				default:
					// eat() consumes ADDS_A_PIZZA_SLICE without adding it, so that type does not
					// arrive here by that path.
					throw new IllegalArgumentException("Unknown powerup added to player! Can't handle powerup "
							+ powerup.getType().toString());
				}
			}
		}
	}

	@Override
	public void update(GameContainer gameContainer, int time) {
		// Active effects advance on every peer, dead or alive, so their animations stay in step.
		for (IPlayerRenderEffect fx : renderEffects.values()) {
			if (fx.isActive()) {
				fx.update(time);
			}

		}

		if (!isDead()) {
			if (SotfGame.isServer()) {
				if (powerups != null)
					handlePowerups(time);
			}
			if (bot != null && bot.isEnabled())
				bot.update(gameContainer, time);
	
			// Movement (if Bot: on server, if player: on client)
			if (isLocalPlayer() || (bot != null && bot.isEnabled())) {
				handleMovement(moveDirection, time);
	
	
				// Teleport targets come from the collision handler; the datagram carries the old
				// and new position to other peers before the position changes locally.
				if (teleportTimeout > 0)
					teleportTimeout -= time;
				if (teleportTimeout <= 0) {
					Vector2f newPos = world.getCollisionHandler().processTeleport(getPosition(),
							getRadius());
					if (newPos != null) {
						SotfGame.send(new TeleportDatagram(getID(), position, newPos));
	
						if (SotfGame.isServer()) {
							Sound sound = AssetLoader.getInstance().getSound(
									"player_swallow");
							World.playSound(sound, position);
							World.playSound(sound, newPos);
						}
	
						setPosition(newPos);
						teleportTimeout = 1000;
					}
				}
			}
	
			super.update(gameContainer, time);
	
			if (SotfGame.isServer()) {
				entityCollisionHandling();
	
				// Shrinking scales with radius/MAX_SIZE, so large players lose more. Example: 10
				// px/s at half the maximum size loses 5 px per second.
				float shrinkPixelThisFrame = Constants.SHRINK_PIXEL_PER_SECOND
						* (time / 1000f);
				setRadius(getRadius()
						- shrinkPixelThisFrame
						* (radius / Constants.MAX_SIZE));
	
				// Only a player still in CHOMPING starves here; one that was eaten already
				// switched to EATEN in wasEaten().
				if (getAnimState() == PlayerState.CHOMPING && isDead()) {
					starved();
				}
			}
		} else if (isLocalPlayer()) { // dead
			// Once the death animation has finished, the local ghost drifts at a fixed speed,
			// ignores walls and is only clamped to the map bounds in pixels.
			if (animations.get(playerState).isStopped()) {
	
				float deltaMovement = Constants.PLAYER_DEAD_MOVEMENT_SPEED * time
						/ 1000f;
				if (deltaMovement < 0.0f)
					deltaMovement = 0.0f;
	
				moveDirection.normalise().scale(deltaMovement);
				position.add(moveDirection);
	
				// prevent leaving the map
				position.x = Math.max(0, Math.min(position.x, world.getMap()
						.getWidth() * Constants.TILE_SIZE)); // scale by TILE_SIZE because the map size is given in tiles
				position.y = Math.max(0, Math.min(position.y, world.getMap()
						.getHeight() * Constants.TILE_SIZE));
	
				moveDirection.normalise();
	
				if (moveDirection.x != 0 || moveDirection.y != 0) {
					viewAngle = (float) Math.toDegrees(Math.atan2(moveDirection.y, moveDirection.x)) - 90; // 90° Offset weil Sprite "nach oben" zeigt als Standard
				}
			}
			super.update(gameContainer, time);
		}
	}

	@Override
	public void render(Graphics g) {
		super.render(g);
		Animation curAnimation = animations.get(playerState);

		if (!isDead()) {
			g.pushTransform();

			// An active AnimationRenderEffect replaces the drawn animation instead of drawing
			// itself; other active effects draw directly.
			for (IPlayerRenderEffect fx : renderEffects.values()) {
				if (fx.isActive()) {
					if (fx instanceof AnimationRenderEffect) {
						curAnimation = ((AnimationRenderEffect) fx).getAnimation();
					} else {
						fx.render(g, this);
					}
				}
			}

			g.popTransform();
		}

		// Render player
		g.pushTransform();

		float radius = getRadius();

		// After the death animation ends, a fixed frame (2 when eaten, 5 when starved) is drawn
		// centred on deathPosition rather than at the current position.
		boolean wasEaten = isDead() && curAnimation.isStopped()
				&& playerState == PlayerState.EATEN;
		boolean starved = isDead() && curAnimation.isStopped()
				&& playerState == PlayerState.STARVED;

		if (wasEaten || starved) {

			Image img = null;
			if (wasEaten) {
				img = animations.get(PlayerState.EATEN).getImage(2);
			}
			if (starved) {
				img = animations.get(PlayerState.STARVED).getImage(5);
			}

			g.pushTransform();
			g.translate(-img.getWidth() / 2.0f, -img.getHeight() / 2.0f);
			g.drawImage(img, deathPosition.getX(), deathPosition.getY());
			g.popTransform();

			if (isLocalPlayer()) {
				// The local player's ghost uses the first chomping frame at 40% scale, tinted with
				// ghostFilter.
				Image ghost = animations.get(PlayerState.CHOMPING).getImage(0);
				g.pushTransform();

				g.translate(getPosition().getX(), getPosition().getY());
				g.rotate(0, 0, viewAngle);
				g.scale(0.4f, 0.4f);
				g.translate(-ghost.getWidth() / 2.0f, -ghost.getHeight() / 2.0f);
				g.drawImage(ghost, 0, 0, ghostFilter);

				g.popTransform();
			}

		} else {
			g.translate(getPosition().getX(), getPosition().getY());

			g.pushTransform(); // for rotation

			if (!isDead()) {
				g.rotate(0, 0, viewAngle);

				// While the local player hallucinates, every living player is drawn with the
				// hallucination animation.
				if (world.getLocalPlayer().isHalucinating()) {
					curAnimation = magicAnimation;
				}	
			}

			 switch (playerState) {
                // Only the chomping animation is scaled so its diameter equals 2*radius. Example:
                // radius 16 with a 64 px animation gives scale 0.5. Death animations keep their
                // native size.
                case PlayerState.CHOMPING:
					float size = radius * 2;
					g.scale(size / curAnimation.getWidth(),
							size / curAnimation.getHeight());
                default:
					break;
			}

			// zentrieren
			g.translate(
					-curAnimation.getCurrentFrame().getWidth() / 2.0f,
					-curAnimation.getCurrentFrame().getHeight() / 2.0f);

			if (curAnimation != null) {
				curAnimation.draw();
			}

			g.popTransform();
		}

		// Team color / Name tag
		if (name != null && !isDead()
				&& !world.getLocalPlayer().isHalucinating()) {
			// The name is drawn 50 px above the centre, unrotated, because the rotation was popped
			// above.
			if (isLocalPlayer()) {
				g.setColor(Color.white);
			} else {
				g.setColor(getTeam().getColor());
			}

			float xOffset = g.getFont().getWidth(name) / 2.0f;
			g.drawString(name, -xOffset, -50.0f);
		}

		g.popTransform();
	}

	/**
	 * Eatable only without IMMUNITY, when alive, when the attacker is strictly larger, and when
	 * the attacker is on another team or is hallucinating, which also lets teammates eat each
	 * other.
	 */
	@Override
	public boolean isEatable(IPlayer attacker) {
		// Check for Immunity
		for (int i = 0; i < powerups.size(); i++) {
			if (powerups.get(i).getType() == PowerupType.IMMUNITY) {
				return false;
			}
		}
		
		if (attacker.getRadius() <= getRadius())
			return false;

		if (this.isDead())
			return false;
		
		if (attacker.getTeam().getID() != this.getTeam().getID() || attacker.isHalucinating())
			return true;
		
		return false;
	}

	@Override
	public void onEvent(short id, short param) {
		if (id == EVT_SLIPPED) {
			Random rand = new Random();
			// The Vector2f angle constructor gives a unit vector at a random angle in degrees;
			// setMoveDirection may still ignore it while the banana effect is active.
			setMoveDirection(new Vector2f(rand.nextFloat() * 360));
		} else {
			super.onEvent(id, param);
		}
	}

	@Override
	public void eat(IEatable eat) {
		statistic.addEatEntity(eat.getEntityType());
		// Growth is the victim's energy times the grow factor; a player's energy is its radius.
		this.setRadius(getRadius() + eat.getEnergy() * Constants.PLAYER_GROW_FACTOR);

		if (eat.getUseable() != null)
			addUseable(eat.getUseable());

		if (eat.getPowerups() != null) {
			// In this switch, continue skips the final add and break falls through to it. Eating a
			// player carries over its powerups, except slowing SPEED ones (value below 1) and
			// SLIPPED.
			for (IPowerup powerup : eat.getPowerups()) {
				switch (powerup.getType()) {
				case SPEED:
					if (eat instanceof Player && powerup.getValue() < 1) {
						continue;
					} else {
						break;
					}
				case SLIPPED:
					if (!(eat instanceof Player)) {
						// The speed is saved before the event so SLIPPED handling has the pre-slip
						// value.
						oldMoveSpeed = moveSpeed;
						triggerEvent(EVT_SLIPPED, (short) 0);
						getPowerups().add(powerup);
					}
					continue;

				case ADDS_A_PIZZA_SLICE:
					getTeam().increasePizzaCount();
					World.stateChanged = true;
					continue;
				}
				getPowerups().add(powerup);
			}
		}

		eat.triggerEvent(EVT_PLAY_SOUND, (short) 0);

		// Items and other non-player eatables are simply disposed; players go through wasEaten()
		// and the kill statistics below.
		if (!(eat instanceof IPlayer)) {
			ArrayList<IPlayer> listener = new ArrayList<IPlayer>();
			for (IPlayer player : this.world.getPlayers()) {
				if (getDistance(player) < getSightDistance() * Constants.PLAYER_SOUND_DISTANCE_FACTOR) {
					listener.add(player);
				}
			}

			eat.setDisposed(true);

			return;
		}

		IPlayer other = (IPlayer) eat;
		other.wasEaten();
		
		// Statistic Update
		if(other.getTeam().getID() != getTeam().getID()) {
			getStatistic().setKills(getStatistic().getKills() + 1);
			GameEventManager.fireGameEvent(GameEventManager.ENEMY_EATEN, 0, this);
		} else {
			GameEventManager.fireGameEvent(GameEventManager.FRIENDLY_EATEN, 0, this);
		}
	}

	public boolean addUseable(IUseable i) {
		// Returns false and drops the item when every slot is full.
		if (lastItemSlot >= inventory.length)
			return false;

		inventory[lastItemSlot++] = i;
		return true;
	}

	@Override
	public void use(int number) {
		if (isDead() || number < 0 || number >= inventory.length)
			return;
		
		IUseable item = inventory[number];
		if (item == null)
			return;
		
		String type = item.getActionType();
		String value = item.getActionValue();
		
		// "drop" spawns an eatable built from the action value at the player's position, and
		// "candle" places a candle; the sound plays and the slot is freed for any type.
		if (type.equals("drop"))
		{
			IEatable eatable = EntityFactory.createEatable(value, position, getTeam());
			world.addItem(eatable);
		}
		else if (type.equals("candle"))
		{
			ICandle candle = EntityFactory.createCandle(position, team);
			world.addItem(candle);
		}
		
		World.playNetSound(item.getSound(), position);
		lastItemSlot--;
		
		// shift the following items down and clear the slot that became free
		int i = number;
		for (; i < inventory.length-1 && inventory[i+1] != null; i++)
		{
			inventory[i] = inventory[i+1];
		}	
		inventory[i] = null;
	}

	@Override
	public IUseable[] getInventory() {
		return inventory;
	}

	@Override
	public List<IPowerup> getPowerups() {
		return powerups;
	}

	@Override
	public ITeam getTeam() {
		return team;
	}

	@Override
	public boolean isDead() {
		// Disposal sets the radius to 0, so disposed players always count as dead.
		if (getRadius() < Constants.MIN_SIZE)
			return true;
		return false;
	}

	@Override
	public IUseable getUseable() {
		return null;
	}

	@Override
	public float getEnergy() {
		return getRadius();
	}

	@Override
	public boolean isLocalPlayer() {
		if (getID() == world.playerid)
			return true;
		else
			return false;
	}
	
	@Override
	public void setDisposed(boolean disposed) {
		super.setDisposed(disposed);
		if (disposed) {
			setRadius(0.0f);
		}
	}

	@Override
	public void setRadius(float r) {
		// Death handling fires only when the radius crosses below MIN_SIZE, not on every small
		// value.
		if (getRadius() >= Constants.MIN_SIZE && r < Constants.MIN_SIZE) {
			triggerPlayerDeath();
		}
		
		if (r >= Constants.MAX_SIZE)
			super.setRadius(Constants.MAX_SIZE);
			// prevent too big radius
		else
			super.setRadius(r);
		
		// Sight scales with the diameter relative to the default size, and growth above that size
		// is softened to a fifth. Example: m = 2 becomes 1.2, while m = 0.5 stays 0.5.
		float m = (2 * getRadius() / Constants.PLAYER_DEFAULT_SIZE);
		
		if (m > 1) {
			
			float softM = m - 1;
			softM /= 5;
			m = softM + 1;
		}
		
		setSightDistance(Constants.PLAYER_DEFAULT_SIGHTDISTANCE * m);
		
		// A radius of 0, for instance after disposal, gives sight 0, which is reset to the default
		// instead of the minimum.
		if (getSightDistance() <= 0.0f)
			setSightDistance(Constants.PLAYER_DEFAULT_SIGHTDISTANCE);
		else if (getSightDistance() <= Constants.MIN_SIGHTDISTANCE)
			setSightDistance(Constants.MIN_SIGHTDISTANCE);
	}

	@Override
	public float getViewingAngle() {
		return viewAngle;
	}

	@Override
	public void setViewingAngle(float angle) {
		viewAngle = angle;
	}

	@Override
	public HashMap<String, IPlayerRenderEffect> getRenderEffects() {
		return renderEffects;
	}

	@Override
	public void applyRenderEffects(int renderEffectState) {
		for (IPlayerRenderEffect effect : getRenderEffects().values()) {
			// Each effect owns one bit of the state. Example: getBit() 2 gives mask 4, so the
			// effect is active when the state has that bit set.
			int mask = 1 << effect.getBit();

			if ((renderEffectState & mask) == mask) {
				effect.activate();
			} else {
				effect.deactivate();
			}
		}
	}

	@Override
	public void reset() {
		getPosition().set(startPosition);
		moveSpeed = Constants.PLAYER_MOVEMENT_SPEED;
		setRadius(Constants.START_SIZE);
		setAnimState(PlayerState.CHOMPING);

		for (IPlayerRenderEffect e : renderEffects.values()) {
			e.deactivate();
		}

		for (int i = 0; i < inventory.length; i++) {
			inventory[i] = null;
		}

		lastItemSlot = 0;

		setSightDistance(Constants.PLAYER_DEFAULT_SIGHTDISTANCE);

		powerups.clear();
		// A player with no connected client is driven by its bot again.
		if (!connected && bot != null)
			bot.setEnabled(true);
	}

	@Override
	public void setTeam(int teamID) {
		// Does nothing when the team is unchanged; otherwise it moves the player between team
		// rosters and loads the team-specific chomping animation.
		if (this.team == null || teamID != this.team.getID()) {
			if (this.team != null)
				this.team.removePlayer(this);

			this.team = world.getTeam(teamID);
			this.team.addPlayer(this);
			
			animations.put(PlayerState.CHOMPING, AssetLoader.getInstance().getAnimation("player_team" + getTeam().getID()));
		}
	}

	@Override
	public PlayerStatistic getStatistic() {
		return statistic;
	}
	
	public void setStatistic(PlayerStatistic statistic){
		this.statistic = statistic;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void onConnect() {
		if (this.bot != null)
			this.bot.setEnabled(false);

		this.connected = true;
	}

	@Override
	public void onDisconnect() {
		this.connected = false;
		this.name = "Player " + this.getID();
	}

	@Override
	public boolean isConnected() {
		return this.connected;
	}

	@Override
	public Sound getSound() {
		return AssetLoader.getInstance().getSound("player_eat_player");
	}

	@Override
	public int getAnimState() {
		return playerState;
	}

	@Override
	public void setAnimState(int animState) {
		// Restarts the animation only on a real change; the state's animation must already be in
		// the map.
		if (animState != getAnimState()) {
			playerState = animState;
			animations.get(playerState).restart();
		}
	}
	
	/**
	 * Called when the radius falls below MIN_SIZE, so effects and powerups do not carry over into
	 * death.
	 */
	private void triggerPlayerDeath() {
		for (IPlayerRenderEffect r : renderEffects.values()) {
            r.deactivate();
		}
		powerups.clear();
	}

	@Override
	public void starved() {
		setAnimState(PlayerState.STARVED);
		setDisposed(true);

		GameEventManager.fireGameEvent(GameEventManager.STARVATION, 0, this);

		// setDisposed does not move the player, so this still records where death happened.
		deathPosition.set(position);
		statistic.setDeaths(getStatistic().getDeaths() + 1);
	}

	@Override
	public void wasEaten() {
		setAnimState(PlayerState.EATEN);
		setDisposed(true);

		GameEventManager.fireGameEvent(GameEventManager.DEATH, 0, this);

		deathPosition.set(position);
		statistic.setDeaths(getStatistic().getDeaths() + 1);
	}

	@Override
	public void revive() {
		setAnimState(PlayerState.CHOMPING);
		// Revives with PLAYER_DEFAULT_SIZE, whereas reset() uses START_SIZE.
		setRadius(Constants.PLAYER_DEFAULT_SIZE);
		position.set(team.getPlayerStartPosition());
		setDisposed(false);
	}

	@Override
	public void setMoveSpeed(float speed) {
		this.moveSpeed = speed;
	}

	@Override
	public float getMoveSpeed() {
		return this.moveSpeed;
	}

	@Override
	public void setGhostColor(Color color) {
		// Slick's scaleCopy returns a new Color, so neither the caller's color nor the stored one
		// can be changed through the other.
		ghostFilter = color.scaleCopy(1.0f);
	}

	@Override
	public Color getGhostColor() {
		return ghostFilter.scaleCopy(1.0f);
	}

	@Override
	public CollisionHandler.CollisionResult getCollisionResult() {
		return collisionResult;
	}

	@Override
	public boolean isHalucinating() {
		// Driven by the effect state, which applyRenderEffects can set from a bitmask, not by the
		// powerup list.
		return renderEffects.get("halucination").isActive();
	}
}
