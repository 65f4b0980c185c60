// Stand-in for MCC's core library, which is not to be had here: written from the callers in zalribex.
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.ModuleData;

/**
 * A peripheral of the device, such as SPI1, with its device data.
 */
public class Module {

    private final String moduleName;
    private final ModuleData moduleData;

    public Module(String moduleName) {
        this.moduleName = moduleName;
        moduleData = new ModuleData(moduleName);
    }

    public String getModuleName() {
        return moduleName;
    }

    public ModuleData getModuleData() {
        return moduleData;
    }
}
