// Stand-in for MCC's core library, which is not to be had here: written from the callers in zalribex.
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.events.PCGEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The host's one manager: the peripheral clock, the pins allocated, the
 * modes told of host changes and the modes still to be generated.
 */
public class PCGManager {

    private static final PCGManager manager = new PCGManager();

    private final Set<ModuleMode> listeners = new LinkedHashSet<>();
    private final Set<Pin> allocatedPins = new HashSet<>();
    final Set<ModuleMode> generateList = new LinkedHashSet<>();
    private double peripheralClockFrequency = 0;

    public static PCGManager getManager() {
        return manager;
    }

    public void addPCGListener(ModuleMode listener) {
        listeners.add(listener);
    }

    public void removePCGListener(ModuleMode listener) {
        listeners.remove(listener);
    }

    public double getPeripheralClockFrequency() {
        return peripheralClockFrequency;
    }

    // Tells every listener with a "clockChanged" event
    public void setPeripheralClockFrequency(double frequency) {
        peripheralClockFrequency = frequency;
        for (ModuleMode listener : new ArrayList<>(listeners)) {
            listener.pcgSettingChanged(new PCGEvent(this, "clockChanged"));
        }
    }

    // The pin manager gives the pin to the mode
    public void allocatePin(Pin pin, ModuleMode mode) {
        allocatedPins.add(pin);
        mode.pinAllocated(pin);
    }

    public void releasePin(Pin pin) {
        allocatedPins.remove(pin);
    }

    public boolean isAllocated(Pin pin) {
        return allocatedPins.contains(pin);
    }

    public boolean isOnGenerateList(ModuleMode mode) {
        return generateList.contains(mode);
    }
}
