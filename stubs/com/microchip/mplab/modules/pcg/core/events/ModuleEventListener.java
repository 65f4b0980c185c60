// Stand-in for MCC's core library, which is not to be had here: written from the callers in zalribex.
package com.microchip.mplab.modules.pcg.core.events;

/**
 * Told of changes of other modules.
 */
public interface ModuleEventListener {

    void moduleChanged(ModuleEvent me);
}
