/*
 * Loads game settings from XML through JAXB into a lazily created single instance, merging a
 * required defaults file with an optional user file. Lookups go through two name-keyed maps built
 * at construction. Setters update both a map and the underlying Settings object, so store can
 * write the changes back to the user file.
 */
package de.welvelia.gdw2.sotf.settings;

import java.io.File;
import java.util.HashMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

public class SettingsLoader {
    
    public static SettingsLoader settingsLoader;
    
    /**
     * This check is not synchronised. On the first call, any failure during construction prints
     * the stack trace and ends the process with status -1.
     */
    public static SettingsLoader getInstance() {
        if (settingsLoader == null) {
            try {
                settingsLoader = new SettingsLoader();
            } catch(Exception e) { 
                e.printStackTrace();
                System.exit(-1);
            }
        }
        
        return settingsLoader;
    }
    
    HashMap<String, Float> floatValues = new HashMap<String, Float>();
    HashMap<String, String> stringValues = new HashMap<String, String>();
    
    Settings settings;
    
    private SettingsLoader() {
        settingsLoader = this;
        
        // The defaults file must exist, because its values are read below without a null check; a
        // missing user file yields null instead.
        Settings defaultSettings = parse("res/default-settings.xml");
        settings = parse("res/settings.xml");

        // With no user file, the defaults become the active settings and are written to
        // res/settings.xml, so the file exists on the next start.
        if (settings == null) {
            settings = defaultSettings;
            store();
        }
        
        floatValues.clear();
        stringValues.clear();
        
        // The maps are seeded from the defaults, so their key set is exactly the default names.
        for (Settings.FloatValues.Value curValue : defaultSettings.getFloatValues().getValue()) {
            floatValues.put(curValue.getName(), curValue.getValue());
        }
        
        for (Settings.StringValues.Value curValue : defaultSettings.getStringValues().getValue()) {
            stringValues.put(curValue.getName(), curValue.getValue());
        }
        
        // overwrite defaults with those from the file..
        if (defaultSettings != settings) {
            for (Settings.FloatValues.Value curValue : settings.getFloatValues().getValue()) {
                // Names absent from the defaults are skipped. For example, a user entry named foo
                // never reaches the map, though it stays in settings and store writes it again.
                if (floatValues.containsKey(curValue.getName())) {
                    floatValues.put(curValue.getName(), curValue.getValue());
                }
            }
            
            for (Settings.StringValues.Value curValue : settings.getStringValues().getValue()) {
                if (stringValues.containsKey(curValue.getName())) {
                    stringValues.put(curValue.getName(), curValue.getValue());
                }
            }
        }
    }
    
    private Settings parse(String filename) {
        try {
            JAXBContext jc = JAXBContext.newInstance("de.welvelia.gdw2.sotf.settings");
            Unmarshaller unmarshaller = jc.createUnmarshaller();
            File inputFile = new File(filename);
            
            // A missing file returns null, and a JAXB failure ends the process with status 1.
            if(!inputFile.exists()) return null;
            
            return (Settings) unmarshaller.unmarshal(inputFile);
        } catch (JAXBException je) {
            je.printStackTrace();
            System.exit(1);
            return null;
        }
    }
    
    public void store() {
        try {
            JAXBContext jc = JAXBContext.newInstance("de.welvelia.gdw2.sotf.settings");
            Marshaller marshaller = jc.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            // Writes the Settings object, not the maps, as indented XML; a failure is only
            // printed.
            marshaller.marshal(settings, new File("res/settings.xml"));
        } catch (JAXBException e1) {
            e1.printStackTrace();
        }
    }
    
    public float getFloatValue(String name) {
        // For an unknown name, get returns null and unboxing it throws NullPointerException.
        return floatValues.get(name);
    }
    
    public void setFloatValue(String name, float value) {
        floatValues.put(name, value);
        
        // Updating the matching entry keeps store in step with the map, and a name with no entry
        // is appended as a new one. Nothing is saved until store is called.
        for (Settings.FloatValues.Value curValue : settings.getFloatValues().getValue()) {
            if (curValue.getName().equals(name)) {
                curValue.setValue(value);
                return;
            }
        }

        Settings.FloatValues.Value newValue = new Settings.FloatValues.Value();
        newValue.setName(name);
        newValue.setValue(value);
        settings.getFloatValues().getValue().add(newValue);
    }

    public String getStringValue(String name) {
        return stringValues.get(name);
    }
    
    public void setStringValue(String name, String value) {
        stringValues.put(name, value);
        
        for (Settings.StringValues.Value curValue : settings.getStringValues().getValue()) {
            if (curValue.getName().equals(name)) {
                curValue.setValue(value);
                return;
            }
        }
        
        Settings.StringValues.Value newValue = new Settings.StringValues.Value();
        newValue.setName(name);
        newValue.setValue(value);
        settings.getStringValues().getValue().add(newValue);
    }
    
    public Settings getDefaultSettings() {
        return settings;
    }
    
    public Settings getSettings() {
        return settings;
    }
}
