// Stand-in for MCC's core library, which is not to be had here: written from the callers in zalribex.
package com.microchip.mplab.modules.pcg.core.elements;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * The settings of a module read back from a file that SaveConfigurationData wrote.
 */
public class ReloadModuleData {

    private final Properties properties = new Properties();
    private final List<ReloadedInitializer> initializers = new ArrayList<>();

    public ReloadModuleData(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        }
        for (int i = 0; properties.getProperty("initializer." + i + ".name") != null; i++) {
            initializers.add(new ReloadedInitializer("initializer." + i + "."));
        }
    }

    public Iterator<ReloadedInitializer> getInitializersIterator() {
        return initializers.iterator();
    }

    public String getOtherSettingOption(String name) {
        return properties.getProperty("other." + name);
    }

    // The names of the keys that start with the prefix, less the prefix
    private Iterator<String> names(String prefix) {
        List<String> names = new ArrayList<>();
        for (String key : properties.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                names.add(key.substring(prefix.length()));
            }
        }
        return names.iterator();
    }

    /**
     * One saved initializer.
     */
    public class ReloadedInitializer {

        private final String key;

        ReloadedInitializer(String key) {
            this.key = key;
        }

        public String getName() {
            return properties.getProperty(key + "name");
        }

        public String getComment() {
            return properties.getProperty(key + "comment", "");
        }

        public Iterator<String> getSettings() {
            return names(key + "setting.");
        }

        public String getOption(String setting) {
            return properties.getProperty(key + "setting." + setting);
        }

        public Iterator<String> getAdditionalSettings() {
            return names(key + "additional.");
        }

        public String getAdditionalSetting(String setting) {
            return properties.getProperty(key + "additional." + setting);
        }
    }
}
