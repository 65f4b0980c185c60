// Stand-in for MCC's core library, which is not to be had here: written from the callers in zalribex.
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.events.PCGEvent;

import freemarker.template.Configuration;
import freemarker.template.TemplateException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The host's one manager: the peripheral clock, the pins allocated, the
 * modes told of host changes and the modes still to be generated, and
 * the generation of their code.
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

    /**
     * Generates each mode on the generate list into the folder: its templates,
     * rendered with its data model, as prefix + module name + ".h" and ".c".
     * @param folder where the files are written
     */
    public void generate(File folder) {
        Configuration configuration = new Configuration(Configuration.VERSION_2_3_34);
        configuration.setClassForTemplateLoading(PCGManager.class, "/");
        folder.mkdirs();
        for (ModuleMode mode : new ArrayList<>(generateList)) {
            String name = mode.getDataModel().getPrefix() + mode.getModuleName().toLowerCase();
            try {
                render(configuration, mode.getHTemplate(), mode, new File(folder, name + ".h"));
                render(configuration, mode.getCTemplate(), mode, new File(folder, name + ".c"));
            } catch (IOException | TemplateException e) {
                System.out.println(mode.getModuleName() + ": code generation failed: " + e.getMessage());
                mode.codeGenerationFailed();
                continue;
            }
            mode.codeGenerationSuccessful();
        }
    }

    private static void render(Configuration configuration, String template, ModuleMode mode, File file)
            throws IOException, TemplateException {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            configuration.getTemplate(template).process(mode.getDataModel(), out);
        }
    }
}
