/*
 * Loads all game assets named in an XML config file and serves them by name through one shared
 * instance. getInstance creates the instance, and initializeAssets must then run once: it parses
 * the config with JAXB and fills name-keyed maps of sounds, images, animations, effects, music,
 * fonts, constants and useables. The getters only read those maps, so before initialization they
 * return null or throw. storeUserConfig writes the in-memory config back as the user file that
 * parseConfig prefers on the next start.
 */
package de.welvelia.gdw2.sotf.utils;

import de.welvelia.gdw2.sotf.config.Config;
import de.welvelia.gdw2.sotf.game.Useable;
import de.welvelia.gdw2.sotf.gfx.AnimationRenderEffect;
import de.welvelia.gdw2.sotf.gfx.ParticleRenderEffect;
import de.welvelia.gdw2.sotf.interfaces.IUseable;
import de.welvelia.gdw2.sotf.interfaces.gfx.IPlayerRenderEffect;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.newdawn.slick.AngelCodeFont;
import org.newdawn.slick.Animation;
import org.newdawn.slick.Font;
import org.newdawn.slick.Image;
import org.newdawn.slick.Music;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.Sound;
import org.newdawn.slick.SpriteSheet;
import org.newdawn.slick.tiled.TiledMap;

public class AssetLoader {

	/**
	 * Creates the instance on the first call only; if construction throws, the stack trace is
	 * printed and the process exits with status -1.
	 */
	public static AssetLoader getInstance() {
		if (assetLoader == null) {
			try {
				assetLoader = new AssetLoader();
			} catch (Exception e) {
				e.printStackTrace();
				System.exit(-1);
			}
		}
		return assetLoader;
	}

	/**
	 * Set both here and by the constructor, so it already refers to the new object before
	 * getInstance assigns it.
	 */
	public static AssetLoader assetLoader;

	/**
	 * Each sound name maps to a list of variant clips, and getSound picks one of them at random.
	 */
	HashMap<String, ArrayList<Sound>> sounds = new HashMap<String, ArrayList<Sound>>();
	HashMap<String, Image> images = new HashMap<String, Image>();
	HashMap<String, Animation> animations = new HashMap<String, Animation>();
	HashMap<String, Config.Maps.Map> maps = new HashMap<String, Config.Maps.Map>();
	ArrayList<IPlayerRenderEffect> effects = new ArrayList<IPlayerRenderEffect>();
	HashMap<String, Float> floatValues = new HashMap<String, Float>();
	HashMap<String, String> stringValues = new HashMap<String, String>();
	HashMap<String, Music> music = new HashMap<String, Music>();
	HashMap<String, Font> fonts = new HashMap<String, Font>();
	Map<String, Useable> useables = new HashMap<>();
	Random random = new Random();

	Config config;

	/**
	 * Loads nothing itself; the maps stay empty until initializeAssets is called.
	 */
	private AssetLoader() throws SlickException {
		assetLoader = this;
	}

	/**
	 * Order matters: parseConfig runs first because every later step reads config; images are set
	 * up before useables and animations before effects, because those later steps look up earlier
	 * entries by name. An exception stops the remaining steps and is only printed, so everything
	 * after the failing step stays empty.
	 */
	public void initializeAssets() throws SlickException {
		try {
			parseConfig();
			setupConstants();
			setupMaps();
			setupSounds();
			setupImages();
			setupAnimations();
			setupEffects();
			setupMusic();
			setupFonts();
			setupUseables();
		} catch (Exception e) {
			System.out
					.print("Probleme im Asset Loader! überprüfe config.xml auf falsche Dateipfade! ");
			e.printStackTrace();

		}
	}

	private void setupUseables() {
		// A duplicate type replaces the earlier useable, and an unknown image name leaves a null
		// image, because getImage returns null for missing keys.
		for (Config.Usables.Usable u : config.getUsables().getUsable()) {
			Image image = AssetLoader.getInstance().getImage(
					u.getImage().getName());
			useables.put(u.getType(), new Useable(image, u.getAction()
					.getType(), u.getAction().getValue(), u.getSound()
					.getName()));
		}

	}

	private void setupSounds() throws SlickException {
		for (Config.Sounds.Sound sound : config.getSounds().getSound()) {
			ArrayList<org.newdawn.slick.Sound> tmpSounds = new ArrayList<org.newdawn.slick.Sound>();
			for (Config.Sounds.Sound.Src src : sound.getSrc()) {
				// Source files missing on disk are skipped, so a name whose sources are all
				// missing maps to an empty list, and getSound then throws for it.
				File file = new File(src.getValue()); // existiert der Sound?
				if (file.exists()) {
					tmpSounds.add(new org.newdawn.slick.Sound(src.getValue()));
				}
			}

			sounds.put(sound.getName(), tmpSounds);
		}
	}

	private void setupImages() throws SlickException {
		for (Config.Images.Image img : config.getImages().getImage()) {
			images.put(img.getName(), new org.newdawn.slick.Image(img.getSrc()));
		}

	}

	private void setupAnimations() throws SlickException {
		for (Config.Animations.Animation anim : config.getAnimations().getAnimation()) {
			org.newdawn.slick.Animation animation = new org.newdawn.slick.Animation();
			SpriteSheet sheet = new SpriteSheet(anim.getSrc(), anim.getWidth()
					.intValue(), anim.getHeight().intValue());
			// Frames are read left to right from the first row only; for example, frames=4 uses
			// columns 0 to 3 of row 0, each shown for frametime.
			for (int col = 0; col < anim.getFrames().intValue(); col++) {
				animation.addFrame(sheet.getSprite(col, 0), anim.getFrametime()
						.intValue());

			}
			animation.setLooping(anim.isLoop());
			animations.put(anim.getName(), animation);
		}

	}

	private void setupFonts() throws SlickException {
		for (de.welvelia.gdw2.sotf.config.Config.Fonts.Font font : config
				.getFonts().getFont()) {
			fonts.put(font.getName(), new AngelCodeFont(font.getFile(), font
					.getImage()));
		}
	}

	private void setupMaps() {
		for (Config.Maps.Map map : config.getMaps().getMap()) {
			maps.put(map.getName(), map);
		}
	}

	public String[] getMapNames() {
		// Names come in HashMap iteration order, not in the order of the config.
		return maps.keySet().toArray(new String[maps.size()]);
	}

	private void setupEffects() throws IOException {
		for (Config.Effects.Effect effect : config.getEffects().getEffect()) {

			// Effect types other than "particle" and "animation" are ignored.
			if (effect.getType().equals("particle")) {
				effects.add(new ParticleRenderEffect(effect.getName(), effect
						.getBit().intValue(), effect.getValue(), effect
						.isFree().booleanValue()));
			} else if (effect.getType().equals("animation")) {

				// Receives a copy of the stored animation, so this effect does not share frame
				// state with it.
				Animation anim = getAnimation(effect.getValue());

				effects.add(new AnimationRenderEffect(effect.getName(), effect
						.getBit().intValue(), anim));
			}

		}

	}

	private void setupConstants() {
		for (Config.FloatValues.Value constant : config.getFloatValues().getValue()) {
			floatValues.put(constant.getName(), constant.getValue());
		}
		for (de.welvelia.gdw2.sotf.config.Config.StringValues.Value constant : config
				.getStringValues().getValue()) {
			stringValues.put(constant.getName(), constant.getValue());
		}
	}

	private void setupMusic() throws SlickException {
		for (Config.Musics.Music music : config.getMusics().getMusic()) {
			this.music.put(music.getName(),
					new org.newdawn.slick.Music(music.getSrc()));
		}

	}

	/**
	 * Lädt die config aus res/user-config.xml, falls vorhanden, sonst aus
	 * res/config.xml
	 */
	private void parseConfig() {
		try {
			JAXBContext jc = JAXBContext
					.newInstance("de.welvelia.gdw2.sotf.config");
			Unmarshaller u = jc.createUnmarshaller();
			// A user config, when present, takes precedence over the default file.
			File file = new File("res/user-config.xml");
			if (!file.exists())
				file = new File("res/config.xml");
			// A parse failure prints the error and exits with status 1.
			config = (Config) u.unmarshal(file);
		} catch (JAXBException je) {
			je.printStackTrace();
			System.exit(1);
		}

	}

	public Config getConfig() {
		return config;
	}

	/**
	 * 
	 * @param name
	 *            des Sound Elements in der config.xml
	 * @return org.newdawn.slick.Sound
	 */
	public Sound getSound(String name) {
		try {
			ArrayList<Sound> relatedSounds = sounds.get(name);
			// With three variants, nextInt(3) yields index 0, 1 or 2. An unknown name gives a null
			// list and an empty list makes nextInt(0) throw; both end in the
			// IllegalArgumentException below.
			return relatedSounds.get(random.nextInt(relatedSounds.size()));
		} catch (Exception e) {
			throw new IllegalArgumentException(
					"Es existiert kein Sound, der zur Aktion " + name
							+ " gehört");
		}
	}

	/**
	 * Liefert ein Image
	 * 
	 * @param name
	 *            das images dem hashmap zuzuordnen
	 * @return org.newdawn.slick.Image
	 */
	public Image getImage(String name) {
		try {
			// An unknown name returns null here rather than throwing.
			return images.get(name);
		} catch (Exception e) {
			throw new IllegalArgumentException(
					"Es existiert kein Image, das zum Item " + name
							+ " gehört");
		}
	}

	/** 
	 * @return Liefert eine Hashmap mit Render Effekten geclont
	 */
	public HashMap<String, IPlayerRenderEffect> createNewParticleRenderEffectMap(){
		// Each call clones every effect, so each caller gets its own instances keyed by name; if
		// two effects share a name, the later one wins.
		HashMap<String, IPlayerRenderEffect> renderEffects = new HashMap<String, IPlayerRenderEffect>();
		for (IPlayerRenderEffect effect : effects) {
			renderEffects.put(effect.getName(), effect.clone());
		}
		return renderEffects;
	}

	/**
	 * @return org.newdawn.slick.tiled.TiledMap
	 * @throws SlickException
	 */
	public TiledMap loadMap(String name) throws SlickException {
		try {
			// Builds a new TiledMap on each call. An unknown name, or any failure while loading
			// the file, ends in the same IllegalArgumentException.
			return new TiledMap(maps.get(name).getSrc());
		} catch (Exception e) {
			throw new IllegalArgumentException("Es existiert keine Map mit Namen " + name);
		}
	}

	public Animation getAnimation(String name) {
		try {
			// Each caller gets its own copy, so playing one copy does not advance the others.
			return animations.get(name).copy();
		} catch (Exception e) {
			throw new IllegalArgumentException("Es existiert keine Animation zu " + name);
		}
	}

	/**
	 * Returns null for a name that is not in the config.
	 */
	public Float getFloatValue(String name) {
		return floatValues.get(name);
	}
	
	public String getStringValue(String name) {
		return stringValues.get(name);
	}

	public Music getMusic(String name) {
		return music.get(name);
	}

	/**
	 * Saves the current config object, including changes made through getConfig, to the file
	 * parseConfig reads first. Errors are only printed.
	 */
	public void storeUserConfig() {
		try {
			JAXBContext jc = JAXBContext
					.newInstance("de.welvelia.gdw2.sotf.config");
			Marshaller m = jc.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			m.marshal(config, new File("res/user-config.xml"));
		} catch (JAXBException e) {
			e.printStackTrace();
		}
	}

	public Font getFont(String name) {
		return fonts.get(name);
	}

	public IUseable getUseable(String type) {
		return useables.get(type);
	}

}
