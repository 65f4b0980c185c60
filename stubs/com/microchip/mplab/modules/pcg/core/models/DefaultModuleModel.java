// Stand-in for MCC's core library, which is not to be had here: written from the callers in zalribex.
package com.microchip.mplab.modules.pcg.core.models;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A module's initializers, the one selected, its global settings and the
 * interrupts it uses. The templates read it as their root.
 */
public class DefaultModuleModel implements ModuleConfigurationModel {

    private final String instance;
    private final String prefix;
    private final List<Initializer> initializers = new ArrayList<>();
    private int selectedInitializer = 0;
    private final Map<String, String> globalSettings = new HashMap<>();
    private final Set<String> usedInterrupts = new LinkedHashSet<>();

    public DefaultModuleModel(String mode, String instance, String prefix) {
        this.instance = instance;
        this.prefix = prefix;
    }

    public String getInstance() {
        return instance;
    }

    @Override
    public String getPrefix() {
        return prefix;
    }

    public void addInitializer(Initializer initializer) {
        initializers.add(initializer);
    }

    public List<Initializer> getInitializers() {
        return initializers;
    }

    public Initializer getSelectedInitializer() {
        return initializers.get(selectedInitializer);
    }

    public int getSelectedInitializerIndex() {
        return selectedInitializer;
    }

    public void setSelectedInitializer(int index) {
        selectedInitializer = index;
    }

    public void updateSelectedInitializer(String alias, String option) {
        getSelectedInitializer().setOptionByAlias(alias, option);
    }

    // The last initializer stays
    public void removeSelectedInitializer() {
        if (initializers.size() > 1) {
            initializers.remove(selectedInitializer);
            selectedInitializer = Math.min(selectedInitializer, initializers.size() - 1);
        }
    }

    public void setSelectedInitializerName(String name) {
        getSelectedInitializer().setName(name);
    }

    public void setSelectedInitializerComment(String comment) {
        getSelectedInitializer().setComment(comment);
    }

    public Map<String, String> getGlobalSettings() {
        return globalSettings;
    }

    public void setGlobalSetting(String name, String value) {
        globalSettings.put(name, value);
    }

    public void addUsedInterrupt(String interrupt) {
        usedInterrupts.add(interrupt);
    }

    public boolean usesInterrupt(String interrupt) {
        return usedInterrupts.contains(interrupt);
    }

    public boolean getUseInterrupt() {
        return !usedInterrupts.isEmpty();
    }

    // Releases the initializers and interrupts of a removed module
    public void cleanUp() {
        initializers.clear();
        usedInterrupts.clear();
    }
}
