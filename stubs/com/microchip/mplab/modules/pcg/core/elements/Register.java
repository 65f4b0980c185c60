// Stand-in for MCC's core library, which is not to be had here: written from the callers in zalribex.
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A register of the device with its settings; its copies are the
 * registers of an initializer.
 */
public class Register {

    private final String name;
    final List<Setting> settings;

    public Register(String name, Setting... settings) {
        this.name = name;
        this.settings = Arrays.asList(settings);
    }

    /**
     * A copy of this register for an initializer, every setting at its reset value.
     * @return the copy
     */
    public Register getRegisterInterface() {
        List<Setting> copies = new ArrayList<>();
        for (Setting setting : settings) {
            copies.add(new Setting(setting));
        }
        return new Register(name, copies.toArray(new Setting[0]));
    }

    Setting getSetting(String settingName) {
        for (Setting setting : settings) {
            if (setting.getName().equals(settingName)) {
                return setting;
            }
        }
        return null;
    }

    // The setting of that name in any of the registers, or null
    static Setting findSetting(Iterable<Register> registers, String settingName) {
        for (Register register : registers) {
            Setting setting = register.getSetting(settingName);
            if (setting != null) {
                return setting;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    // The value is the sum of each setting's value at its bit position
    public String getHexValue() {
        int value = 0;
        for (Setting setting : settings) {
            value += setting.getRegisterValue();
        }
        return String.format("0x%04X", value);
    }

    // Each setting as "ALIAS option", with its additional comment
    public String getComment() {
        StringBuilder comment = new StringBuilder();
        for (Setting setting : settings) {
            comment.append(comment.length() == 0 ? "" : "; ").append(setting.getComment());
        }
        return comment.toString();
    }
}
