/*
 * Runs the SPI module's Master and Slave modes as the host would, then drives them through the
 * viewer's own controls. Each test calls start, which sets the shared manager's clock, builds
 * SPI1, reloads saved settings when given, then calls enableMode and additionalActions. Controls
 * are reached by reflection on the viewer's fields and clicked or typed into, so every change
 * passes through the viewer's listeners. Results are read back from the selected initializer, the
 * viewer's labels, the alerts, the interrupt list and the manager's generate list. PCGManager is
 * one static instance, so each test ends by cleaning up its mode.
 */
package zalribex;

import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The jobs of the SPI module, each run as the host runs a mode and through the viewer's own controls.
 */
public class Spiv3DefaultModeTest {

    /**
     * Gives each test fresh files that are deleted after it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The same instance in every test, so its clock, allocated pins and generate list carry over
     * from one test to the next.
     */
    private final PCGManager manager = PCGManager.getManager();
    private Spiv3DefaultMode mode;

    // What the host does when a mode is added: an SPI1 on a 16 MHz peripheral clock
    private Spiv3DefaultMode start(boolean master, File settings) throws IOException {
        // Set before the mode exists, so the first frequency the mode shows is computed from 16
        // MHz.
        manager.setPeripheralClockFrequency(16000000);
        Module module = new Module("SPI1");
        mode = master ? new Spiv3DefaultModeMaster(module) : new Spiv3DefaultModeSlave(module);
        // Reloading comes before enableMode, the host's order; null starts from the mode's
        // defaults.
        if (settings != null) {
            mode.reloadConfiguration(new ReloadModuleData(settings));
        }
        mode.enableMode();
        mode.additionalActions();
        return mode;
    }

    @After
    public void remove() {
        mode.cleanUp();
    }

    // A control of the viewer or of the host's bar, by its field name
    @SuppressWarnings("unchecked")
    private <T> T control(String name) throws ReflectiveOperationException {
        // The bar's fields are private to ModeContainer, so the search walks from the viewer's
        // class up through its superclasses until one declares the name.
        for (Class<?> c = mode.getViewer().getClass(); ; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                // Unchecked: a wrong T shows up as a ClassCastException where the caller assigns
                // the result.
                return (T) field.get(mode.getViewer());
            } catch (NoSuchFieldException e) {
                // look in the super class
            }
        }
    }

    private void click(String name) throws ReflectiveOperationException {
        // doClick runs the button's action listeners just as a user's click does.
        this.<AbstractButton>control(name).doClick();
    }

    private void type(String name, String text) throws ReflectiveOperationException {
        JTextField field = control(name);
        field.setText(text);
        // setText alone fires no action event; postActionEvent notifies the listeners as pressing
        // Enter would.
        field.postActionEvent();
    }

    private String label(String name) throws ReflectiveOperationException {
        return this.<JLabel>control(name).getText();
    }

    private Spiv3DefaultConfiguration model() {
        return (Spiv3DefaultConfiguration) mode.getDataModel();
    }

    private String option(String setting) {
        // Reads only the selected initializer, so after addInitializer the checks read the new
        // one.
        return model().getSelectedInitializer().getOption(setting);
    }

    private String comment(int register) {
        return model().getSelectedInitializer().getRegisters().get(register).getComment();
    }

    @Test
    public void masterStartsWithOneInitializerAndItsClock() throws Exception {
        start(true, null);
        List<Initializer> initializers = model().getInitializers();
        assertEquals(1, initializers.size());
        assertEquals("InitializerDefault", initializers.get(0).getName());
        assertEquals("enabled", option("MSTEN"));
        // 16,000,000 / 64 = 250,000, and a further division by 8 gives 31,250, so the secondary
        // prescaler starts at 8:1.
        assertEquals("31,250 Hz", label("jLabel10"));
        assertTrue(comment(0).contains("PPRE 64:1 (SPI Frequency = 31,250 Hz)"));
        // With no pins allocated, Master opens three alerts.
        assertEquals(new HashSet<>(Arrays.asList(0, 1, 2)), mode.getAlerts().keySet());
        assertTrue(manager.isOnGenerateList(mode));
        assertEquals("SPI1", mode.getConfigurationDescription());
    }

    @Test
    public void slaveIsNoMasterAndNeedsTheSelectPin() throws Exception {
        start(false, null);
        assertEquals("disabled", option("MSTEN"));
        assertFalse(comment(0).contains("SPI Frequency"));
        // Slave opens a fourth alert, for the select pin.
        assertEquals(new HashSet<>(Arrays.asList(0, 1, 2, 3)), mode.getAlerts().keySet());
    }

    @Test
    public void viewerControlsSetTheOptions() throws Exception {
        start(true, null);
        // The first click turns SPIEN, SPIBEN and an interrupt mode on; the second click turns the
        // enables back off.
        click("enableSPI");
        assertEquals(Arrays.asList("enabled", "enabled", "SPI_INT_SPIRBF"),
                Arrays.asList(option("SPIEN"), option("SPIBEN"), option("SISEL")));
        click("enableSPI");
        assertEquals(Arrays.asList("disabled", "disabled"), Arrays.asList(option("SPIEN"), option("SPIBEN")));

        click("enableWord");
        assertEquals("enabled", option("MODE16"));
        assertEquals("true", model().getGlobalSettings().get("width16"));
        assertEquals("false", model().getGlobalSettings().get("width8"));
        // a second initializer is 8 bit: both widths are used
        click("addInitializer");
        assertEquals("true", model().getGlobalSettings().get("width8"));
        assertEquals("true", model().getGlobalSettings().get("width16"));
        click("enableWord");
        click("enableByte");
        // The selected initializer is now the second one, so this reads its MODE16.
        assertEquals("disabled", option("MODE16"));

        click("dataSampleEnd");
        assertEquals("Sample at End", option("SMP"));

        // SPI mode: CKP 0 with CKE 1 is 0, CKP 1 with CKE 0 is 3
        JComboBox<?> polarity = control("clockPolarityCmbBx");
        JComboBox<?> edge = control("clockEdgeCmbBx");
        // setSelectedIndex fires the combo's action event, so the mode recomputes the SPI mode
        // label after each change.
        polarity.setSelectedIndex(0);
        edge.setSelectedIndex(1);
        assertEquals("0", label("spiMode"));
        assertEquals("Active to Idle", option("CKE"));
        polarity.setSelectedIndex(1);
        edge.setSelectedIndex(0);
        assertEquals("3", label("spiMode"));
        assertEquals(Arrays.asList("Idle:High, Active:Low", "Idle to Active"), Arrays.asList(option("CKP"), option("CKE")));

        // generated code is out of date after a change
        mode.codeGenerationSuccessful();
        assertFalse(manager.isOnGenerateList(mode));
        click("dataSampleMiddle");
        assertTrue(manager.isOnGenerateList(mode));
    }

    @Test
    public void prescalersAndClockChangesRecomputeTheFrequency() throws Exception {
        start(true, null);
        this.<JComboBox<?>>control("primaryPrescalar").setSelectedItem("4:1");
        assertEquals("4:1", option("PPRE"));
        // 16,000,000 / 4 / 8 = 500,000.
        assertEquals("500,000 Hz", label("jLabel10"));
        this.<JComboBox<?>>control("secondaryPrescalar").setSelectedItem("1:1");
        // 16,000,000 / 4 / 1 = 4,000,000.
        assertEquals("4,000,000 Hz", label("jLabel10"));
        // The manager sends clockChanged to its listeners, so the label follows without any
        // control being touched: 32,000,000 / 4 / 1 = 8,000,000.
        manager.setPeripheralClockFrequency(32000000);
        assertEquals("8,000,000 Hz", label("jLabel10"));
        assertTrue(comment(0).contains("PPRE 4:1 (SPI Frequency = 8,000,000 Hz)"));
    }

    @Test
    public void initializersAreAddedSelectedRenamedAndRemoved() throws Exception {
        start(true, null);
        click("addInitializer");
        click("addInitializer");
        List<Initializer> initializers = model().getInitializers();
        // Initializer.getInitializerUniqueName adds 1 to the second "InitializeNew", giving
        // InitializeNew1.
        assertEquals("InitializeNew", initializers.get(1).getName());
        assertEquals("InitializeNew1", initializers.get(2).getName());
        assertEquals(2, model().getSelectedInitializerIndex());

        this.<JComboBox<?>>control("initializerNames").setSelectedIndex(1);
        assertEquals(1, model().getSelectedInitializerIndex());
        // After initializerNameChanged is handled, the container lists the names again, which is
        // why item 1 of the combo reads Fast.
        type("initializerName", "Fast");
        type("initializerComment", "for the display");
        assertEquals("Fast", initializers.get(1).getName());
        assertEquals("for the display", initializers.get(1).getComment());
        assertEquals("Fast", this.<JComboBox<?>>control("initializerNames").getItemAt(1));

        // With three initializers, the first two clicks leave one and the third leaves it in
        // place, so the default is never removed.
        click("removeInitializer");
        click("removeInitializer");
        click("removeInitializer");
        assertEquals(1, initializers.size());
        assertEquals("InitializerDefault", initializers.get(0).getName());
    }

    @Test
    public void pinsAreSetUpAndTheirAlertsFollowThem() throws Exception {
        // Each pass cleans up its own mode, so the Master mode is gone before the Slave mode
        // starts.
        for (boolean master : new boolean[] {true, false}) {
            start(master, null);
            Pin sck = new Pin("SCK1");
            Pin sdi = new Pin("SDI1");
            Pin sdo = new Pin("SDO1");
            Pin ss = new Pin("SS1");
            for (Pin pin : Arrays.asList(sck, sdi, sdo, ss)) {
                manager.allocatePin(pin, mode);
                assertTrue(pin.isDigital());
            }
            // SCK1 and SS1 are outputs for a Master and inputs for a Slave.
            int clockOut = master ? Pin.OUTPUT : Pin.INPUT;
            assertEquals(Arrays.asList(clockOut, Pin.INPUT, Pin.OUTPUT, clockOut),
                    Arrays.asList(sck.getDirection(), sdi.getDirection(), sdo.getDirection(), ss.getDirection()));
            assertTrue(mode.getAlerts().isEmpty());
            // Only the mode is told of the loss, not the manager, and alert 1 for SDI1 opens
            // again.
            mode.pinDeallocated(sdi);
            assertEquals(new HashSet<>(Arrays.asList(1)), mode.getAlerts().keySet());
            mode.cleanUp();
        }
    }

    @Test
    public void settingsAreSavedAndReloaded() throws Exception {
        start(true, null);
        click("enableWord");
        click("addInitializer");
        type("initializerComment", "second");
        this.<JComboBox<?>>control("primaryPrescalar").setSelectedItem("16:1");
        File file = folder.newFile("spi1.properties");
        mode.getSaveConfiguration().write(file);
        // The mode is removed before start reloads from the file, as when a project is closed and
        // opened again.
        mode.cleanUp();
        // the host's file also names the SPI interrupt and a setting this module does not have
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write("other.SPII=true\ninitializer.0.setting.NOSUCH=enabled\n");
        }

        start(true, file);
        List<Initializer> initializers = model().getInitializers();
        assertEquals(Arrays.asList("InitializerDefault", "InitializeNew"),
                Arrays.asList(initializers.get(0).getName(), initializers.get(1).getName()));
        assertEquals("second", initializers.get(1).getComment());
        // MODE16 was set while the first initializer was selected, and the 16:1 prescaler after
        // the second was added.
        assertEquals(Arrays.asList("enabled", "64:1"),
                Arrays.asList(initializers.get(0).getOption("MODE16"), initializers.get(0).getOption("PPRE")));
        assertEquals(Arrays.asList("disabled", "16:1"),
                Arrays.asList(initializers.get(1).getOption("MODE16"), initializers.get(1).getOption("PPRE")));
        assertEquals(Arrays.asList("SPII"), Arrays.asList(mode.getIntSrcList().keySet().toArray()));
        assertTrue(model().usesInterrupt("SPII"));
        assertFalse(model().usesInterrupt("SPFI"));
    }

    @Test
    public void removingTheModuleReleasesEverything() throws Exception {
        File file = folder.newFile("spi1.properties");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("other.SPFI=true\n");
        }
        start(false, file);
        assertEquals(Arrays.asList("SPFI"), Arrays.asList(mode.getIntSrcList().keySet().toArray()));
        Pin sck = new Pin("SCK1");
        manager.allocatePin(sck, mode);
        // Taken before cleanUp, so the button can still be clicked once the mode has released
        // everything.
        AbstractButton enableSPI = control("enableSPI");
        mode.cleanUp();
        assertFalse(manager.isAllocated(sck));
        assertFalse(manager.isOnGenerateList(mode));
        assertTrue(mode.getIntSrcList().isEmpty());
        // no longer listening: with its initializers released, an event would fail
        manager.setPeripheralClockFrequency(8000000);
        enableSPI.doClick();
    }

    @Test
    public void generatesTheDriverFromTheTemplates() throws Exception {
        start(true, null);
        click("addInitializer");
        click("enableWord");
        this.<JComboBox<?>>control("primaryPrescalar").setSelectedItem("4:1");
        File out = folder.newFolder("out");
        // Each file is named prefix + "spi1", which gives drv_spi1.c and drv_spi1.h.
        manager.generate(out);

        String c = new String(Files.readAllBytes(new File(out, "drv_spi1.c").toPath()), "UTF-8");
        assertTrue(c.contains("#include \"drv_spi1.h\""));
        assertTrue(c.contains("void SPI1_InitializerDefault(void)\n{\n    // PPRE 64:1 (SPI Frequency = 31,250 Hz);"));
        // The CON1 value differs between the two initializers because of their width and
        // prescaler.
        assertTrue(c.contains("    SPI1CON1 = 0x0020;\n"));
        assertTrue(c.contains("void SPI1_InitializeNew(void)\n{\n    // PPRE 4:1 (SPI Frequency = 500,000 Hz);"));
        assertTrue(c.contains("    SPI1CON1 = 0x0422;\n"));
        // the module is enabled last
        assertTrue(c.indexOf("SPI1CON2 = 0x0000;") < c.indexOf("SPI1STAT = 0x0000;"));
        assertTrue(c.contains("uint8_t SPI1_Exchange8bit(uint8_t data)\n{"));
        // Both widths are in use, so both exchange functions are generated.
        assertTrue(c.contains("uint16_t SPI1_Exchange16bit(uint16_t data)\n{"));
        String h = new String(Files.readAllBytes(new File(out, "drv_spi1.h").toPath()), "UTF-8");
        assertTrue(h.contains("void SPI1_InitializerDefault(void);\nvoid SPI1_InitializeNew(void);\n"
                + "uint8_t SPI1_Exchange8bit(uint8_t data);\nuint16_t SPI1_Exchange16bit(uint16_t data);\n"));
        // A successful generation removes the mode from the generate list.
        assertFalse(manager.isOnGenerateList(mode));
    }
}
