// Stand-in for MCC's core library, which is not to be had here: written from the callers in zalribex.
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;
import com.microchip.mplab.modules.pcg.core.elements.SaveConfigurationData;
import com.microchip.mplab.modules.pcg.core.events.PCGEvent;
import com.microchip.mplab.modules.pcg.core.models.ModuleConfigurationModel;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * A mode of a module, such as SPI1 in Master mode, as the host runs it:
 * its open alerts, its interrupt sources and the host's calls into it.
 */
public abstract class ModuleMode {

    private final Module module;
    // open alerts by id
    private final Map<Integer, String> alerts = new TreeMap<>();
    // interrupt sources by name, with their display names
    private final Map<String, String> intSrcList = new LinkedHashMap<>();

    public ModuleMode(Module module, String modeName) {
        this.module = module;
    }

    public ModuleData getModuleData() {
        return module.getModuleData();
    }

    public String getModuleName() {
        return module.getModuleName();
    }

    // Shown as MCC's notifications would show it
    public void reportAlert(int id, String message) {
        alerts.put(id, message);
        System.out.println(getModuleName() + ": " + message);
    }

    public void removeAlert(int id) {
        alerts.remove(id);
    }

    public Map<Integer, String> getAlerts() {
        return alerts;
    }

    public void addToIntSrcList(String name, String display, String function) {
        intSrcList.put(name, display);
    }

    public void removeFromIntSrcList(String name) {
        intSrcList.remove(name);
    }

    public void removeAllInterrupts() {
        intSrcList.clear();
    }

    public Map<String, String> getIntSrcList() {
        return intSrcList;
    }

    public void addToGenerateList() {
        PCGManager.getManager().generateList.add(this);
    }

    public void removeFromGenerateList() {
        PCGManager.getManager().generateList.remove(this);
    }

    // The host would bring the viewer forward; its one window shows it already
    public void needsFocus() {
    }

    public abstract String pinAllocated(Pin pin);

    public abstract void pinDeallocated(Pin pin);

    public abstract ModeContainer getViewer();

    public abstract void enableMode();

    public abstract void additionalActions();

    public abstract void cleanUp();

    public abstract SaveConfigurationData getSaveConfiguration();

    public abstract String getConfigurationDescription();

    public abstract void codeGenerationSuccessful();

    public abstract void codeGenerationFailed();

    public abstract ModuleConfigurationModel getDataModel();

    public abstract String reloadConfiguration(ReloadModuleData data);

    public abstract String getCTemplate();

    public abstract String getHTemplate();

    public abstract void pcgSettingChanged(PCGEvent evt);
}
