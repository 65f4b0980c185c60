// Stand-in for MCC's core library, which is not to be had here: written from the callers in zalribex.
package com.microchip.mplab.modules.pcg.core.elements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The settings of a module as saved with the project: its initializers
 * with every option, and other settings. Read back by ReloadModuleData.
 */
public class SaveConfigurationData {

    private final Properties properties = new Properties();

    public SaveConfigurationData(List<Initializer> initializers) {
        for (int i = 0; i < initializers.size(); i++) {
            Initializer initializer = initializers.get(i);
            String key = "initializer." + i + ".";
            properties.setProperty(key + "name", initializer.getName());
            properties.setProperty(key + "comment", initializer.getComment());
            for (Register register : initializer.getRegisters()) {
                for (Setting setting : register.settings) {
                    properties.setProperty(key + "setting." + setting.getName(), setting.getOption());
                }
            }
            for (Map.Entry<String, String> additional : initializer.additionalSettings.entrySet()) {
                properties.setProperty(key + "additional." + additional.getKey(), additional.getValue());
            }
        }
    }

    public void addSetting(String name, String value) {
        properties.setProperty("other." + name, value);
    }

    public void setSaveProperty(String name, String value) {
        properties.setProperty("property." + name, value);
    }

    public void write(File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, "MCC module settings");
        }
    }
}
