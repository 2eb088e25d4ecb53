package de.welvelia.gdw2.sotf.settings;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXBContext.newInstance with this package name looks up this class to learn which types it may
 * bind; SettingsLoader depends on that, so it must stay in this package.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: de.welvelia.gdw2.sotf.settings
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Settings }
     * 
     */
    public Settings createSettings() {
        // Settings is the type the loader casts unmarshalled files to; the nested classes below
        // are its parts.
        return new Settings();
    }

    /**
     * Create an instance of {@link Settings.ControlKeys }
     * 
     */
    public Settings.ControlKeys createSettingsControlKeys() {
        return new Settings.ControlKeys();
    }

    /**
     * Create an instance of {@link Settings.StringValues }
     * 
     */
    public Settings.StringValues createSettingsStringValues() {
        return new Settings.StringValues();
    }

    /**
     * Create an instance of {@link Settings.FloatValues }
     * 
     */
    public Settings.FloatValues createSettingsFloatValues() {
        return new Settings.FloatValues();
    }

    /**
     * Create an instance of {@link Settings.ControlKeys.Key }
     * 
     */
    public Settings.ControlKeys.Key createSettingsControlKeysKey() {
        return new Settings.ControlKeys.Key();
    }

    /**
     * Create an instance of {@link Settings.StringValues.Value }
     * 
     */
    public Settings.StringValues.Value createSettingsStringValuesValue() {
        return new Settings.StringValues.Value();
    }

    /**
     * Create an instance of {@link Settings.FloatValues.Value }
     * 
     */
    public Settings.FloatValues.Value createSettingsFloatValuesValue() {
        return new Settings.FloatValues.Value();
    }

}
