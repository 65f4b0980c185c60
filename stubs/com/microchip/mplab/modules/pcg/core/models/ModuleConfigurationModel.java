// Stand-in for MCC's core library, which is not to be had here: written from the callers in zalribex.
package com.microchip.mplab.modules.pcg.core.models;

/**
 * The data of a module from which its code is generated.
 */
public interface ModuleConfigurationModel {

    // The start of the generated files' names, such as "drv_"
    String getPrefix();
}
