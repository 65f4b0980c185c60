// Stand-in for MCC's core library, which is not to be had here: written from the callers in zalribex.
package com.microchip.mplab.modules.pcg.core.elements;

/**
 * A device pin as the pin manager hands it to a module.
 */
public class Pin {

    // TRIS values
    public static final int OUTPUT = 0;
    public static final int INPUT = 1;

    private final String nameInUsingModule;
    // at reset a pin is an analog input
    private int direction = INPUT;
    private boolean digital = false;

    public Pin(String nameInUsingModule) {
        this.nameInUsingModule = nameInUsingModule;
    }

    public String getNameInUsingModule() {
        return nameInUsingModule;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public boolean isDigital() {
        return digital;
    }

    public void setDigital(boolean digital) {
        this.digital = digital;
    }
}
