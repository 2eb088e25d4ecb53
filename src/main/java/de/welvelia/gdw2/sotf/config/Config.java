/*
 * Object tree bound by JAXB to a <config> XML document. The root holds eleven required sections
 * (images, animations, sounds, musics, fonts, maps, effects, floatValues, stringValues, eatables,
 * usables), and each section wraps a repeated list of entry elements whose data sits mostly in XML
 * attributes. Because access is by field, JAXB reads and writes the protected fields directly, and
 * the getters and setters serve only the game code that consumes the tree. Every attribute field
 * is a reference type, so an attribute missing from the XML comes back as null rather than as a
 * default.
 */
package de.welvelia.gdw2.sotf.config;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the order in which the eleven sections are marshalled; required = true is not
 * checked when unmarshalling without a schema, so a missing section simply leaves its field null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "images", "animations", "sounds", "musics",
		"fonts", "maps", "effects", "floatValues", "stringValues", "eatables",
		"usables" })
@XmlRootElement(name = "config")
public class Config {

	// With no name given, each field's name is also its element name, so renaming a field changes
	// the XML it binds to.
	@XmlElement(required = true)
	protected Config.Images images;
	@XmlElement(required = true)
	protected Config.Animations animations;
	@XmlElement(required = true)
	protected Config.Sounds sounds;
	@XmlElement(required = true)
	protected Config.Musics musics;
	@XmlElement(required = true)
	protected Config.Fonts fonts;
	@XmlElement(required = true)
	protected Config.Maps maps;
	@XmlElement(required = true)
	protected Config.Effects effects;
	@XmlElement(required = true)
	protected Config.FloatValues floatValues;
	@XmlElement(required = true)
	protected Config.StringValues stringValues;
	@XmlElement(required = true)
	protected Config.Eatables eatables;
	@XmlElement(required = true)
	protected Config.Usables usables;

	// These section getters return the field as it is and create nothing, so
	// config.getImages().getImage() fails when <images> was absent.
	public Config.Images getImages() {
		return images;
	}

	public void setImages(Config.Images value) {
		this.images = value;
	}

	public Config.Animations getAnimations() {
		return animations;
	}

	public void setAnimations(Config.Animations value) {
		this.animations = value;
	}

	public Config.Sounds getSounds() {
		return sounds;
	}

	public void setSounds(Config.Sounds value) {
		this.sounds = value;
	}

	public Config.Musics getMusics() {
		return musics;
	}

	public void setMusics(Config.Musics value) {
		this.musics = value;
	}

	public Config.Fonts getFonts() {
		return fonts;
	}

	public void setFonts(Config.Fonts value) {
		this.fonts = value;
	}

	public Config.Maps getMaps() {
		return maps;
	}

	public void setMaps(Config.Maps value) {
		this.maps = value;
	}

	public Config.Effects getEffects() {
		return effects;
	}

	public void setEffects(Config.Effects value) {
		this.effects = value;
	}

	public Config.FloatValues getFloatValues() {
		return floatValues;
	}

	public void setFloatValues(Config.FloatValues value) {
		this.floatValues = value;
	}

	public Config.StringValues getStringValues() {
		return stringValues;
	}

	public void setStringValues(Config.StringValues value) {
		this.stringValues = value;
	}

	public Config.Eatables getEatables() {
		return eatables;
	}

	public void setEatables(Config.Eatables value) {
		this.eatables = value;
	}

	public Config.Usables getUsables() {
		return usables;
	}

	public void setUsables(Config.Usables value) {
		this.usables = value;
	}

	// Wrapper for repeated <animation> elements; the list field's name supplies the element name.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "animation" })
	public static class Animations {

		@XmlElement(required = true)
		protected List<Config.Animations.Animation> animation;

		// Creates the list lazily, so it never returns null even when no <animation> was read;
		// JAXB fills this same field, and since there is no setter, callers edit entries through
		// the returned live list.
		public List<Config.Animations.Animation> getAnimation() {
			if (animation == null) {
				animation = new ArrayList<Config.Animations.Animation>();
			}
			return this.animation;
		}

		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class Animation {

			@XmlAttribute(name = "name")
			protected String name;
			@XmlAttribute(name = "src")
			protected String src;
			@XmlAttribute(name = "width")
			protected Integer width;
			@XmlAttribute(name = "height")
			protected Integer height;
			@XmlAttribute(name = "frames")
			protected Integer frames;
			@XmlAttribute(name = "frametime")
			protected Integer frametime;
			@XmlAttribute(name = "loop")
			protected Boolean loop;

			public String getName() {
				return name;
			}

			public void setName(String value) {
				this.name = value;
			}

			public String getSrc() {
				return src;
			}

			public void setSrc(String value) {
				this.src = value;
			}

			public Integer getWidth() {
				return width;
			}

			public void setWidth(Integer value) {
				this.width = value;
			}

			public Integer getHeight() {
				return height;
			}

			public void setHeight(Integer value) {
				this.height = value;
			}

			public Integer getFrames() {
				return frames;
			}

			public void setFrames(Integer value) {
				this.frames = value;
			}

			public Integer getFrametime() {
				return frametime;
			}

			public void setFrametime(Integer value) {
				this.frametime = value;
			}

			/**
			 * Returns null when loop was not written; Boolean.TRUE.equals(isLoop()) reads a
			 * missing value as false.
			 */
			public Boolean isLoop() {
				return loop;
			}

			public void setLoop(Boolean value) {
				this.loop = value;
			}

		}

	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "eatable" })
	public static class Eatables {

		@XmlElement(required = true)
		protected List<Config.Eatables.Eatable> eatable;

		// Lazy and never null, like the other list getters.
		public List<Config.Eatables.Eatable> getEatable() {
			if (eatable == null) {
				eatable = new ArrayList<Config.Eatables.Eatable>();
			}
			return this.eatable;
		}

		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "image", "energy", "powerups",
				"sound", "usable" })
		public static class Eatable {

			@XmlElement(required = true)
			protected Config.Eatables.Eatable.Image image;
			@XmlElement(required = true)
			protected Config.Eatables.Eatable.Energy energy;
			@XmlElement(required = true)
			protected Config.Eatables.Eatable.Powerups powerups;
			@XmlElement(required = true)
			protected Config.Eatables.Eatable.Sound sound;
			@XmlElement(required = true)
			protected Config.Eatables.Eatable.Usable usable;
			@XmlAttribute(name = "type")
			protected String type;
			// Null when the frequency attribute is absent.
			@XmlAttribute(name = "frequency")
			protected Integer frequency;

			// Null when <image> is absent, so eatable.getImage().getName() needs the child
			// present.
			public Config.Eatables.Eatable.Image getImage() {
				return image;
			}

			public void setImage(Config.Eatables.Eatable.Image value) {
				this.image = value;
			}

			public Config.Eatables.Eatable.Energy getEnergy() {
				return energy;
			}

			public void setEnergy(Config.Eatables.Eatable.Energy value) {
				this.energy = value;
			}

			public Config.Eatables.Eatable.Powerups getPowerups() {
				return powerups;
			}

			public void setPowerups(Config.Eatables.Eatable.Powerups value) {
				this.powerups = value;
			}

			public Config.Eatables.Eatable.Sound getSound() {
				return sound;
			}

			public void setSound(Config.Eatables.Eatable.Sound value) {
				this.sound = value;
			}

			public Config.Eatables.Eatable.Usable getUsable() {
				return usable;
			}

			public void setUsable(Config.Eatables.Eatable.Usable value) {
				this.usable = value;
			}

			public String getType() {
				return type;
			}

			public void setType(String value) {
				this.type = value;
			}

			public Integer getFrequency() {
				return frequency;
			}

			public void setFrequency(Integer value) {
				this.frequency = value;
			}

			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "")
			public static class Energy {

				@XmlAttribute(name = "value")
				protected Integer value;

				public Integer getValue() {
					return value;
				}

				public void setValue(Integer value) {
					this.value = value;
				}

			}

			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "")
			public static class Image {

				@XmlAttribute(name = "name")
				protected String name;

				public String getName() {
					return name;
				}

				public void setName(String value) {
					this.name = value;
				}

			}

			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "powerup" })
			public static class Powerups {

				@XmlElement(required = true)
				protected List<Config.Eatables.Eatable.Powerups.Powerup> powerup;

				public List<Config.Eatables.Eatable.Powerups.Powerup> getPowerup() {
					if (powerup == null) {
						powerup = new ArrayList<Config.Eatables.Eatable.Powerups.Powerup>();
					}
					return this.powerup;
				}

				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "")
				public static class Powerup {

					@XmlAttribute(name = "type")
					protected String type;
					@XmlAttribute(name = "value")
					protected BigDecimal value;
					@XmlAttribute(name = "lifetime")
					protected Integer lifetime;
					@XmlAttribute(name = "effect")
					protected String effect;

					public String getType() {
						return type;
					}

					public void setType(String value) {
						this.type = value;
					}

					public BigDecimal getValue() {
						return value;
					}

					public void setValue(BigDecimal value) {
						this.value = value;
					}

					public Integer getLifetime() {
						return lifetime;
					}

					public void setLifetime(Integer value) {
						this.lifetime = value;
					}

					public String getEffect() {
						return effect;
					}

					public void setEffect(String value) {
						this.effect = value;
					}

				}

			}

			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "")
			public static class Sound {

				@XmlAttribute(name = "name")
				protected String name;

				public String getName() {
					return name;
				}

				public void setName(String value) {
					this.name = value;
				}

			}

			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "")
			public static class Usable {

				@XmlAttribute(name = "type")
				protected String type;

				public String getType() {
					return type;
				}

				public void setType(String value) {
					this.type = value;
				}

			}

		}

	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "effect" })
	public static class Effects {

		@XmlElement(required = true)
		protected List<Config.Effects.Effect> effect;

		public List<Config.Effects.Effect> getEffect() {
			if (effect == null) {
				effect = new ArrayList<Config.Effects.Effect>();
			}
			return this.effect;
		}

		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class Effect {

			@XmlAttribute(name = "bit")
			protected Integer bit;
			@XmlAttribute(name = "name")
			protected String name;
			@XmlAttribute(name = "type")
			protected String type;
			@XmlAttribute(name = "value")
			protected String value;
			@XmlAttribute(name = "free")
			protected Boolean free;

			public Integer getBit() {
				return bit;
			}

			public void setBit(Integer value) {
				this.bit = value;
			}

			public String getName() {
				return name;
			}

			public void setName(String value) {
				this.name = value;
			}

			public String getType() {
				return type;
			}

			public void setType(String value) {
				this.type = value;
			}

			public String getValue() {
				return value;
			}

			public void setValue(String value) {
				this.value = value;
			}

			/**
			 * Returns null rather than false when free was not written.
			 */
			public Boolean isFree() {
				return free;
			}

			public void setFree(Boolean value) {
				this.free = value;
			}

		}

	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "value" })
	public static class FloatValues {

		@XmlElement(required = true)
		protected List<Config.FloatValues.Value> value;

		public List<Config.FloatValues.Value> getValue() {
			if (value == null) {
				value = new ArrayList<Config.FloatValues.Value>();
			}
			return this.value;
		}

		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class Value {

			@XmlAttribute(name = "name")
			protected String name;
			@XmlAttribute(name = "value")
			protected Float value;

			public String getName() {
				return name;
			}

			public void setName(String value) {
				this.name = value;
			}

			/**
			 * JAXB parses the attribute as a float: value="0.75" becomes 0.75f; the result is null
			 * if the attribute is absent.
			 */
			public Float getValue() {
				return value;
			}

			public void setValue(Float value) {
				this.value = value;
			}

		}

	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "font" })
	public static class Fonts {

		@XmlElement(required = true)
		protected List<Config.Fonts.Font> font;

		public List<Config.Fonts.Font> getFont() {
			if (font == null) {
				font = new ArrayList<Config.Fonts.Font>();
			}
			return this.font;
		}

		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class Font {

			@XmlAttribute(name = "name")
			protected String name;
			@XmlAttribute(name = "file")
			protected String file;
			@XmlAttribute(name = "image")
			protected String image;

			public String getName() {
				return name;
			}

			public void setName(String value) {
				this.name = value;
			}

			public String getFile() {
				return file;
			}

			public void setFile(String value) {
				this.file = value;
			}

			public String getImage() {
				return image;
			}

			public void setImage(String value) {
				this.image = value;
			}

		}

	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "image" })
	public static class Images {

		@XmlElement(required = true)
		protected List<Config.Images.Image> image;

		public List<Config.Images.Image> getImage() {
			if (image == null) {
				image = new ArrayList<Config.Images.Image>();
			}
			return this.image;
		}

		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class Image {

			@XmlAttribute(name = "name")
			protected String name;
			@XmlAttribute(name = "src")
			protected String src;

			public String getName() {
				return name;
			}

			public void setName(String value) {
				this.name = value;
			}

			public String getSrc() {
				return src;
			}

			public void setSrc(String value) {
				this.src = value;
			}

		}

	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "map" })
	public static class Maps {

		@XmlElement(required = true)
		protected List<Config.Maps.Map> map;

		public List<Config.Maps.Map> getMap() {
			if (map == null) {
				map = new ArrayList<Config.Maps.Map>();
			}
			return this.map;
		}

		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class Map {

			@XmlAttribute(name = "name")
			protected String name;
			@XmlAttribute(name = "src")
			protected String src;

			public String getName() {
				return name;
			}

			public void setName(String value) {
				this.name = value;
			}

			public String getSrc() {
				return src;
			}

			public void setSrc(String value) {
				this.src = value;
			}

		}

	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "music" })
	public static class Musics {

		@XmlElement(required = true)
		protected List<Config.Musics.Music> music;

		public List<Config.Musics.Music> getMusic() {
			if (music == null) {
				music = new ArrayList<Config.Musics.Music>();
			}
			return this.music;
		}

		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class Music {

			@XmlAttribute(name = "name")
			protected String name;
			@XmlAttribute(name = "src")
			protected String src;

			public String getName() {
				return name;
			}

			public void setName(String value) {
				this.name = value;
			}

			public String getSrc() {
				return src;
			}

			public void setSrc(String value) {
				this.src = value;
			}

		}

	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "sound" })
	public static class Sounds {

		@XmlElement(required = true)
		protected List<Config.Sounds.Sound> sound;

		public List<Config.Sounds.Sound> getSound() {
			if (sound == null) {
				sound = new ArrayList<Config.Sounds.Sound>();
			}
			return this.sound;
		}

		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "src" })
		public static class Sound {

			@XmlElement(required = true)
			protected List<Config.Sounds.Sound.Src> src;
			@XmlAttribute(name = "name")
			protected String name;

			// Lazy and never null; with no <src> children the list is empty.
			public List<Config.Sounds.Sound.Src> getSrc() {
				if (src == null) {
					src = new ArrayList<Config.Sounds.Sound.Src>();
				}
				return this.src;
			}

			public String getName() {
				return name;
			}

			public void setName(String value) {
				this.name = value;
			}

			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "")
			public static class Src {

				@XmlAttribute(name = "value")
				protected String value;

				public String getValue() {
					return value;
				}

				public void setValue(String value) {
					this.value = value;
				}

			}

		}

	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "value" })
	public static class StringValues {

		@XmlElement(required = true)
		protected List<Config.StringValues.Value> value;

		public List<Config.StringValues.Value> getValue() {
			if (value == null) {
				value = new ArrayList<Config.StringValues.Value>();
			}
			return this.value;
		}

		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class Value {

			@XmlAttribute(name = "name")
			protected String name;
			@XmlAttribute(name = "value")
			protected String value;

			public String getName() {
				return name;
			}

			public void setName(String value) {
				this.name = value;
			}

			public String getValue() {
				return value;
			}

			public void setValue(String value) {
				this.value = value;
			}

		}

	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "usable" })
	public static class Usables {

		@XmlElement(required = true)
		protected List<Config.Usables.Usable> usable;

		public List<Config.Usables.Usable> getUsable() {
			if (usable == null) {
				usable = new ArrayList<Config.Usables.Usable>();
			}
			return this.usable;
		}

		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "image", "sound", "action" })
		public static class Usable {

			@XmlElement(required = true)
			protected Config.Usables.Usable.Image image;
			@XmlElement(required = true)
			protected Config.Usables.Usable.Sound sound;
			@XmlElement(required = true)
			protected Config.Usables.Usable.Action action;
			@XmlAttribute(name = "type")
			protected String type;

			public Config.Usables.Usable.Image getImage() {
				return image;
			}

			public void setImage(Config.Usables.Usable.Image value) {
				this.image = value;
			}

			public Config.Usables.Usable.Sound getSound() {
				return sound;
			}

			public void setSound(Config.Usables.Usable.Sound value) {
				this.sound = value;
			}

			public Config.Usables.Usable.Action getAction() {
				return action;
			}

			public void setAction(Config.Usables.Usable.Action value) {
				this.action = value;
			}

			public String getType() {
				return type;
			}

			public void setType(String value) {
				this.type = value;
			}

			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "")
			public static class Action {

				@XmlAttribute(name = "type")
				protected String type;
				@XmlAttribute(name = "value")
				protected String value;

				public String getType() {
					return type;
				}

				public void setType(String value) {
					this.type = value;
				}

				public String getValue() {
					return value;
				}

				public void setValue(String value) {
					this.value = value;
				}

			}

			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "")
			public static class Image {

				@XmlAttribute(name = "name")
				protected String name;

				public String getName() {
					return name;
				}

				public void setName(String value) {
					this.name = value;
				}

			}

			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "")
			public static class Sound {

				@XmlAttribute(name = "name")
				protected String name;

				public String getName() {
					return name;
				}

				public void setName(String value) {
					this.name = value;
				}

			}

		}

	}

}
