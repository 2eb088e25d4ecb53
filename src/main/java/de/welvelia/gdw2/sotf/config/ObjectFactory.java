package de.welvelia.gdw2.sotf.config;

import javax.xml.bind.annotation.XmlRegistry;


/**
 * This object contains factory methods for each Java content interface and Java element interface 
 * generated in the de.welvelia.gdw2.sotf.config package. 
 * <p>An ObjectFactory allows you to programatically construct new instances of the Java representation 
 * for XML content. The Java representation of XML content can consist of schema derived interfaces 
 * and classes representing the binding of schema type definitions, element declarations and model 
 * groups.  Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: de.welvelia.gdw2.sotf.config
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Config }
     * 
     */
    public Config createConfig() {
        // Each factory method returns a new, empty object on every call. Nothing is cached or
        // shared, so the caller owns the result and fills it in.
        return new Config();
    }

    /**
     * Create an instance of {@link Config.Usables }
     * 
     */
    public Config.Usables createConfigUsables() {
        return new Config.Usables();
    }

    /**
     * Create an instance of {@link Config.Usables.Usable }
     * 
     */
    public Config.Usables.Usable createConfigUsablesUsable() {
        return new Config.Usables.Usable();
    }

    /**
     * Create an instance of {@link Config.Eatables }
     * 
     */
    public Config.Eatables createConfigEatables() {
        return new Config.Eatables();
    }

    /**
     * Create an instance of {@link Config.Eatables.Eatable }
     * 
     */
    public Config.Eatables.Eatable createConfigEatablesEatable() {
        return new Config.Eatables.Eatable();
    }

    /**
     * Create an instance of {@link Config.Eatables.Eatable.Powerups }
     * 
     */
    public Config.Eatables.Eatable.Powerups createConfigEatablesEatablePowerups() {
        // Method names are the nesting path with the dots dropped. For example,
        // Config.Eatables.Eatable.Powerups.Powerup is built by
        // createConfigEatablesEatablePowerupsPowerup.
        return new Config.Eatables.Eatable.Powerups();
    }

    /**
     * Create an instance of {@link Config.StringValues }
     * 
     */
    public Config.StringValues createConfigStringValues() {
        return new Config.StringValues();
    }

    /**
     * Create an instance of {@link Config.FloatValues }
     * 
     */
    public Config.FloatValues createConfigFloatValues() {
        return new Config.FloatValues();
    }

    /**
     * Create an instance of {@link Config.Effects }
     * 
     */
    public Config.Effects createConfigEffects() {
        return new Config.Effects();
    }

    /**
     * Create an instance of {@link Config.Maps }
     * 
     */
    public Config.Maps createConfigMaps() {
        return new Config.Maps();
    }

    /**
     * Create an instance of {@link Config.Fonts }
     * 
     */
    public Config.Fonts createConfigFonts() {
        return new Config.Fonts();
    }

    /**
     * Create an instance of {@link Config.Musics }
     * 
     */
    public Config.Musics createConfigMusics() {
        return new Config.Musics();
    }

    /**
     * Create an instance of {@link Config.Sounds }
     * 
     */
    public Config.Sounds createConfigSounds() {
        return new Config.Sounds();
    }

    /**
     * Create an instance of {@link Config.Sounds.Sound }
     * 
     */
    public Config.Sounds.Sound createConfigSoundsSound() {
        // Config.Sounds.Sound is a different class from Config.Usables.Usable.Sound and
        // Config.Eatables.Eatable.Sound. Pick the factory that matches the place in the tree where
        // the object is attached.
        return new Config.Sounds.Sound();
    }

    /**
     * Create an instance of {@link Config.Animations }
     * 
     */
    public Config.Animations createConfigAnimations() {
        return new Config.Animations();
    }

    /**
     * Create an instance of {@link Config.Images }
     * 
     */
    public Config.Images createConfigImages() {
        return new Config.Images();
    }

    /**
     * Create an instance of {@link Config.Usables.Usable.Image }
     * 
     */
    public Config.Usables.Usable.Image createConfigUsablesUsableImage() {
        // The three Image types (Usables.Usable.Image, Eatables.Eatable.Image, Images.Image) are
        // also separate classes and are not interchangeable.
        return new Config.Usables.Usable.Image();
    }

    /**
     * Create an instance of {@link Config.Usables.Usable.Sound }
     * 
     */
    public Config.Usables.Usable.Sound createConfigUsablesUsableSound() {
        return new Config.Usables.Usable.Sound();
    }

    /**
     * Create an instance of {@link Config.Usables.Usable.Action }
     * 
     */
    public Config.Usables.Usable.Action createConfigUsablesUsableAction() {
        return new Config.Usables.Usable.Action();
    }

    /**
     * Create an instance of {@link Config.Eatables.Eatable.Image }
     * 
     */
    public Config.Eatables.Eatable.Image createConfigEatablesEatableImage() {
        return new Config.Eatables.Eatable.Image();
    }

    /**
     * Create an instance of {@link Config.Eatables.Eatable.Energy }
     * 
     */
    public Config.Eatables.Eatable.Energy createConfigEatablesEatableEnergy() {
        return new Config.Eatables.Eatable.Energy();
    }

    /**
     * Create an instance of {@link Config.Eatables.Eatable.Sound }
     * 
     */
    public Config.Eatables.Eatable.Sound createConfigEatablesEatableSound() {
        return new Config.Eatables.Eatable.Sound();
    }

    /**
     * Create an instance of {@link Config.Eatables.Eatable.Usable }
     * 
     */
    public Config.Eatables.Eatable.Usable createConfigEatablesEatableUsable() {
        return new Config.Eatables.Eatable.Usable();
    }

    /**
     * Create an instance of {@link Config.Eatables.Eatable.Powerups.Powerup }
     * 
     */
    public Config.Eatables.Eatable.Powerups.Powerup createConfigEatablesEatablePowerupsPowerup() {
        return new Config.Eatables.Eatable.Powerups.Powerup();
    }

    /**
     * Create an instance of {@link Config.StringValues.Value }
     * 
     */
    public Config.StringValues.Value createConfigStringValuesValue() {
        return new Config.StringValues.Value();
    }

    /**
     * Create an instance of {@link Config.FloatValues.Value }
     * 
     */
    public Config.FloatValues.Value createConfigFloatValuesValue() {
        return new Config.FloatValues.Value();
    }

    /**
     * Create an instance of {@link Config.Effects.Effect }
     * 
     */
    public Config.Effects.Effect createConfigEffectsEffect() {
        return new Config.Effects.Effect();
    }

    /**
     * Create an instance of {@link Config.Maps.Map }
     * 
     */
    public Config.Maps.Map createConfigMapsMap() {
        return new Config.Maps.Map();
    }

    /**
     * Create an instance of {@link Config.Fonts.Font }
     * 
     */
    public Config.Fonts.Font createConfigFontsFont() {
        return new Config.Fonts.Font();
    }

    /**
     * Create an instance of {@link Config.Musics.Music }
     * 
     */
    public Config.Musics.Music createConfigMusicsMusic() {
        return new Config.Musics.Music();
    }

    /**
     * Create an instance of {@link Config.Sounds.Sound.Src }
     * 
     */
    public Config.Sounds.Sound.Src createConfigSoundsSoundSrc() {
        return new Config.Sounds.Sound.Src();
    }

    /**
     * Create an instance of {@link Config.Animations.Animation }
     * 
     */
    public Config.Animations.Animation createConfigAnimationsAnimation() {
        return new Config.Animations.Animation();
    }

    /**
     * Create an instance of {@link Config.Images.Image }
     * 
     */
    public Config.Images.Image createConfigImagesImage() {
        return new Config.Images.Image();
    }

}
