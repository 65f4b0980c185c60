// Stand-in for MCC's core library, which is not to be had here: written from the callers in zalribex.
package com.microchip.mplab.modules.pcg.core.events;

/**
 * A change made in a module's viewer: a setting or an initializer action.
 */
public class ViewerEvent {

    private final String type;
    private final Object property;
    private final Object value;

    public ViewerEvent(String type, Object property, Object value) {
        this.type = type;
        this.property = property;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public Object getProperty() {
        return property;
    }

    public Object getValue() {
        return value;
    }
}
