// Stand-in for MCC's core library, which is not to be had here: written from the callers in zalribex.
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A named set of register values that the generated driver writes in one function.
 */
public class Initializer {

    private String name;
    private String comment = "";
    private final List<Register> registers = new ArrayList<>();
    final Map<String, String> additionalSettings = new LinkedHashMap<>();

    public Initializer(String name) {
        this.name = name;
    }

    /**
     * The name, with a number added when another initializer has it already.
     * @param name the name wanted
     * @param initializers the initializers there are
     * @return a name that none of them has
     */
    public static String getInitializerUniqueName(String name, List<Initializer> initializers) {
        Set<String> used = new HashSet<>();
        for (Initializer initializer : initializers) {
            used.add(initializer.getName());
        }
        String unique = name;
        for (int i = 1; used.contains(unique); i++) {
            unique = name + i;
        }
        return unique;
    }

    public void add(Register register) {
        registers.add(register);
    }

    public List<Register> getRegisters() {
        return registers;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getOption(String settingName) {
        Setting setting = Register.findSetting(registers, settingName);
        return setting == null ? null : setting.getOption();
    }

    // An unknown setting is ignored
    public void setOption(String settingName, String option) {
        Setting setting = Register.findSetting(registers, settingName);
        if (setting != null) {
            setting.setOption(option);
        }
    }

    public String getOptionByAlias(String alias) {
        return getOption(alias);
    }

    public void setOptionByAlias(String alias, String option) {
        setOption(alias, option);
    }

    public void setAdditionalCommentForSettingByAlias(String alias, String additionalComment) {
        Setting setting = Register.findSetting(registers, alias);
        if (setting != null) {
            setting.setAdditionalComment(additionalComment);
        }
    }

    public void setAdditionalSetting(String settingName, String value) {
        additionalSettings.put(settingName, value);
    }
}
