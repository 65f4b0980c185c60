// Stand-in for MCC's core library, which is not to be had here: written from the callers in zalribex.
package com.microchip.mplab.modules.pcg.core.events;

/**
 * Told of each change made in a viewer.
 */
public interface ViewerEventListener {

    void viewerChanged(ViewerEvent ve);
}
