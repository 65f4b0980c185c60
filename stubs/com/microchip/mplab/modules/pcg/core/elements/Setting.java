// Stand-in for MCC's core library, which is not to be had here: written from the callers in zalribex.
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.Arrays;
import java.util.List;

/**
 * A setting (bit field) of a register: its options in value order and,
 * in a register copy, the option chosen.
 */
public class Setting {

    private final String name;
    private final int bit;
    private final List<String> options;
    // the option chosen is the field value; 0 is the reset value
    private int value = 0;
    private String additionalComment;

    public Setting(String name, int bit, String... options) {
        this.name = name;
        this.bit = bit;
        this.options = Arrays.asList(options);
    }

    // A fresh copy, at the reset value
    Setting(Setting setting) {
        name = setting.name;
        bit = setting.bit;
        options = setting.options;
    }

    public String getName() {
        return name;
    }

    public List<String> getOptions() {
        return options;
    }

    String getOption() {
        return options.get(value);
    }

    // An option that this setting does not have is ignored
    void setOption(String option) {
        if (options.contains(option)) {
            value = options.indexOf(option);
        }
    }

    void setAdditionalComment(String comment) {
        additionalComment = comment;
    }

    int getRegisterValue() {
        return value << bit;
    }

    String getComment() {
        return name + " " + getOption() + (additionalComment == null ? "" : " (" + additionalComment + ")");
    }
}
