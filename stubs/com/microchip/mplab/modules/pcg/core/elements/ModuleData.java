// Stand-in for MCC's core library, which is not to be had here: written from the callers in zalribex.
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device data of a module: here the registers and interrupts of an SPI
 * module of a PIC24, such as SPI1.
 */
public class ModuleData {

    // registers by alias
    private final Map<String, Register> registers = new LinkedHashMap<>();
    private final List<String> interrupts = Arrays.asList("SPII", "SPFI");

    public ModuleData(String moduleName) {
        // each setting: name, lowest bit, options in value order
        registers.put("SPICON1", new Register(moduleName + "CON1",
                new Setting("PPRE", 0, "64:1", "16:1", "4:1", "1:1"),
                new Setting("SPRE", 2, "8:1", "7:1", "6:1", "5:1", "4:1", "3:1", "2:1", "1:1"),
                new Setting("MSTEN", 5, "disabled", "enabled"),
                new Setting("CKP", 6, "Idle:Low, Active:High", "Idle:High, Active:Low"),
                new Setting("CKE", 8, "Idle to Active", "Active to Idle"),
                new Setting("SMP", 9, "Sample at Middle", "Sample at End"),
                new Setting("MODE16", 10, "disabled", "enabled")));
        registers.put("SPICON2", new Register(moduleName + "CON2",
                new Setting("SPIBEN", 0, "disabled", "enabled")));
        registers.put("SPISTAT", new Register(moduleName + "STAT",
                new Setting("SISEL", 2, "SPI_INT_SRXMPT", "SPI_INT_SRMPT", "SPI_INT_RBF_3_4", "SPI_INT_SPIRBF",
                        "SPI_INT_TXSPOT", "SPI_INT_TXDONE", "SPI_INT_TXEMPTY", "SPI_INT_SPITBF"),
                new Setting("SPIEN", 15, "disabled", "enabled")));
    }

    public Register getRegisterByAlias(String alias) {
        return registers.get(alias);
    }

    public Setting getSettingByAlias(String alias) {
        return Register.findSetting(registers.values(), alias);
    }

    // The interrupt of that name, or null when the module has none
    public String getInterrupt(String name) {
        return interrupts.contains(name) ? name : null;
    }
}
