package zalribex;

import com.microchip.mplab.modules.pcg.core.ModeContainer;
import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.ModuleMode;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.Register;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;
import com.microchip.mplab.modules.pcg.core.elements.SaveConfigurationData;
import com.microchip.mplab.modules.pcg.core.events.ModuleEvent;
import com.microchip.mplab.modules.pcg.core.events.ModuleEventListener;
import com.microchip.mplab.modules.pcg.core.events.PCGEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEventListener;
import com.microchip.mplab.modules.pcg.core.models.ModuleConfigurationModel;

import java.text.DecimalFormat;
import java.util.Iterator;

/**
 * Class for the SPI module parent that handles changes to the model by updating the viewer and 
 * handles changes to the viewer by updating the the model. It handles all other changes needed
 * (i.e. added the config setting) in those respective methods as well.
 * 
 */
public class Spiv3DefaultMode extends ModuleMode implements ViewerEventListener, ModuleEventListener {

    // General constants
    public static final boolean ON = true;
    public static final boolean OFF = false;
    public static final boolean SET = true;
    public static final boolean RESET = false;

    // Interface specific settings
    public static final String SPI_MASTER = "MSTEN";

    public static final String SPI_ENABLE = "SPIEN";

    public static final String SPI_DATA_WIDTH = "MODE16";
    
    public static final String SPI_EN_ENABLE = "SPIBEN";
    
    public static final String SPI_INT_ENABLE = "SISEL";
    
    public static final String SPI_INT_DEFAULT = "SPI_INT_SPIRBF";

    public static final String SPI_DATA_SAMPLE = "SMP";

    public static final String SPI_CLK_POLARITY = "CKP";

    public static final String SPI_CLK_EDGE = "CKE";

    // Clk settings specific to SPI
    public static final String SPI_PRIMARY_PRESCALAR = "PPRE";    
    public static final String SPI_OPERATION_PRI_1_1 = "1:1";
    public static final String SPI_OPERATION_PRI_4_1 = "4:1";
    public static final String SPI_OPERATION_PRI_16_1 = "16:1";
    public static final String SPI_OPERATION_PRI_64_1 = "64:1";
    
    public static final String SPI_SECONDARY_PRESCALAR = "SPRE";
    public static final String SPI_OPERATION_SEC_1_1 = "1:1";
    public static final String SPI_OPERATION_SEC_2_1 = "2:1";
    public static final String SPI_OPERATION_SEC_3_1 = "3:1";
    public static final String SPI_OPERATION_SEC_4_1 = "4:1";
    public static final String SPI_OPERATION_SEC_5_1 = "5:1";
    public static final String SPI_OPERATION_SEC_6_1 = "6:1";
    public static final String SPI_OPERATION_SEC_7_1 = "7:1";
    public static final String SPI_OPERATION_SEC_8_1 = "8:1";

    // Interrupts
    public static final String SPI_INTERRUPT_ENABLE = "SPII";
    public static final String INTERRUPT_ENABLE_FUNCTION = "Enable";
    public static final String INTERRUPT_ENABLE_DISPLAY = "Interrupt Enabled";
    
    public static final String SPI_INTERRUPT_ERROR = "SPFI";
    public static final String INTERRUPT_ERROR_FUNCTION = "Error";
    public static final String INTERRUPT_ERROR_DISPLAY = "Error Enabled";
    
    /**
     * Static, so every instance reads and writes the same value; calculateFrequency rewrites it
     * just before each display uses it.
     */
    public static double inputFrequency = 0;
    public static double spiFrequency = 0;
    
    // module clock is updated based on certain settings in this class
    private static double priPre = 64;
    private static double secPre = 8; 
    
    // Text that identifies this pin within the pin name
    private final String SPI_CLOCK_PIN = "SCK";
    private Pin clockPin = null;
    /**
     * Each missing pin has its own alert ID, so each alert can be raised and removed
     * independently.
     */
    private final int ALERT_ID_NO_CLOCK_PIN = 0;
    private final String ALERT_MESSAGE_NO_CLOCK_PIN = "The SCK pin is not allocated to this module";

    // Text that identifies this pin within the pin name
    private final String SPI_DATA_IN_PIN = "SDI";
    private Pin dataInPin = null;
    private final int ALERT_ID_NO_DATA_IN_PIN = 1;
    private final String ALERT_MESSAGE_NO_DATA_IN_PIN = "The SDI pin is not allocated to this module";

    // Text that identifies this pin within the pin name
    private final String SPI_DATA_OUT_PIN = "SDO";
    private Pin dataOutPin = null;
    private final int ALERT_ID_NO_DATA_OUT_PIN = 2;
    private final String ALERT_MESSAGE_NO_DATA_OUT_PIN = "The SDO pin is not allocated to this module";

    // Text that identifies this pin within the pin name
    private final String SPI_SELECT_PIN = "SS";
    private Pin selectPin = null;
    private final int ALERT_ID_NO_SELECT_PIN = 3;
    private final String ALERT_MESSAGE_NO_SELECT_PIN = "The SS pin is not allocated to this module";
    
    // This is the GUI viewer
    private Spiv3DefaultModeViewer viewer;
    // This handles the current settings data
    private Spiv3DefaultConfiguration model;
    // Master/slave mode names
    public static String SPI_MODE_MASTER = "Master";
    public static String SPI_MODE_SLAVE = "Slave";
    
    // used to refresh code generation
    private boolean codeGenerated;
    // Instance number taken from the module name
    String instanceNumber;
    // Master/slave mode
    private final String spiMode;
    private boolean spi16bitPresent = false;
    /**
     * Constructor
     * @param moduleBase module base incoming to this class
     * @param mode SPI mode as given by the calling constructor
     */
    public Spiv3DefaultMode(Module moduleBase, String mode) {
        super(moduleBase, "");      
        // The character class covers both letter ranges, so every letter is stripped and the
        // digits stay; e.g. a module named "SPI2" gives instance number "2".
        instanceNumber = moduleBase.getModuleName().replaceAll("[aA-zZ]", "");
        spiMode = mode;
        model = new Spiv3DefaultConfiguration(spiMode, instanceNumber);
    }

    /**
     * Handles the settings of any pins that happen to change for the calling mode
     * @param pin Pin to be allocated
     * @return null
     */
    @Override
    public String pinAllocated(Pin pin) {
        // Each check is independent, so a pin whose name contains more than one of these tokens is
        // stored under each match. Setting a pin also clears its missing-pin alert.
        if (pin.getNameInUsingModule().contains(SPI_CLOCK_PIN)) {
            setClockPin(pin);
            removeAlert(ALERT_ID_NO_CLOCK_PIN);
        }

        if (pin.getNameInUsingModule().contains(SPI_SELECT_PIN)) {
            setSelectPin(pin);
            removeAlert(ALERT_ID_NO_SELECT_PIN);
        }

        if (pin.getNameInUsingModule().contains(SPI_DATA_IN_PIN)) {
            setDataInPin(pin);
            removeAlert(ALERT_ID_NO_DATA_IN_PIN);
        }

        if (pin.getNameInUsingModule().contains(SPI_DATA_OUT_PIN)) {
            setDataOutPin(pin);
            removeAlert(ALERT_ID_NO_DATA_OUT_PIN);
        }
        return null;
    }

    /**
     * Handles pin deallocations
     * @param pin 
     */
    @Override
    public void pinDeallocated(Pin pin) {
        if (pin.getNameInUsingModule().contains(SPI_CLOCK_PIN)) {
            setClockPin(pin);
            // Losing a pin raises its missing-pin alert again.
            reportAlert(ALERT_ID_NO_CLOCK_PIN, ALERT_MESSAGE_NO_CLOCK_PIN);
        }

        if (pin.getNameInUsingModule().contains(SPI_SELECT_PIN)) {
            setSelectPin(pin);
            reportAlert(ALERT_ID_NO_SELECT_PIN, ALERT_MESSAGE_NO_SELECT_PIN);
        }

        if (pin.getNameInUsingModule().contains(SPI_DATA_IN_PIN)) {
            setDataInPin(pin);
            reportAlert(ALERT_ID_NO_DATA_IN_PIN, ALERT_MESSAGE_NO_DATA_IN_PIN);
        }

        if (pin.getNameInUsingModule().contains(SPI_DATA_OUT_PIN)) {
            setDataOutPin(pin);
            reportAlert(ALERT_ID_NO_DATA_OUT_PIN, ALERT_MESSAGE_NO_DATA_OUT_PIN);
        }
    }

    /**
     * The following method is used to update the model. All specific settings with in an instantiation of 
     * of this class have to be initialized here. They are obtained from the module data. 
     * @param name Sets the name of the initializer.
     */
    private void addNewInitializer(String name) {
        Initializer init = new Initializer(name);
        ModuleData moduleData = super.getModuleData();    
        // Add the register configurations. 
        Register spicon1 = moduleData.getRegisterByAlias("SPICON1");
        init.add(spicon1.getRegisterInterface()); 
        
        // adding the SPICON2 register to the model.
        Register spicon2 = moduleData.getRegisterByAlias("SPICON2");
        init.add(spicon2.getRegisterInterface());
        
        // adding the SPISTAT register to the model
        Register spistat = moduleData.getRegisterByAlias("SPISTAT");
        init.add(spistat.getRegisterInterface());
        
        // Update the model with the new initializer.  
        model.addInitializer(init);
        // The newly added initializer is the last in the list and becomes the selected one.
        model.setSelectedInitializer(model.getInitializers().size() - 1);
    }

    /**
     * The following method updates the viewer with the current initializer settings.
     */
    private void displayCurrentInitializerSettings() {
        int selectedInitializerIndex = model.getSelectedInitializerIndex();
        Initializer initializer = model.getInitializers().get(selectedInitializerIndex);

        // Set the MSTEN bit according to the master/slave mode.
        if (spiMode.equalsIgnoreCase(SPI_MODE_MASTER) == true) {
            initializer.setOptionByAlias(SPI_MASTER, "enabled");
        } else {
            initializer.setOptionByAlias(SPI_MASTER, "disabled");
        }
        calculateFrequency(initializer);
        
        // And redisplay the settings to the viewer.
        viewer.displayCurrentInitializerSettings(selectedInitializerIndex,
                initializer.getOptionByAlias(SPI_MASTER),
                initializer.getOptionByAlias(SPI_ENABLE),
                initializer.getOptionByAlias(SPI_DATA_WIDTH),
                initializer.getOptionByAlias(SPI_DATA_SAMPLE),
                initializer.getOptionByAlias(SPI_CLK_POLARITY),
                initializer.getOptionByAlias(SPI_CLK_EDGE), 
                initializer.getOptionByAlias(SPI_PRIMARY_PRESCALAR),
                initializer.getOptionByAlias(SPI_SECONDARY_PRESCALAR),
                spiFrequency);
    }
    
    @Override
    public ModeContainer getViewer() {
        // Returns null until enableMode has created the viewer.
        return viewer;
    }

    @Override
    public void enableMode() {
        //Get the data
        ModuleData data = super.getModuleData();

        // If there is no model, create one
        if (model == null) {
            model = new Spiv3DefaultConfiguration(spiMode, instanceNumber);
        }

        // Make sure there is a valid initializer
        if (model.getInitializers().isEmpty()) {
            // And add a default initializer if necessary.
            addNewInitializer("InitializerDefault");
        }

        // And create the viewer
        viewer = new Spiv3DefaultModeViewer(model.getInitializers(), data.getSettingByAlias(SPI_CLK_POLARITY),
                data.getSettingByAlias(SPI_CLK_EDGE), data.getSettingByAlias(SPI_PRIMARY_PRESCALAR),
                data.getSettingByAlias(SPI_SECONDARY_PRESCALAR));

        //Setup the viewer
        viewer.setName(getModuleName());
        viewer.addViewerListener(this);

        // Calculate the SPI frequency from the peripheral clock
        calculateFrequency(model.getSelectedInitializer());
        // Determine Bit mode
        setBitMode();
        // disply the current initializer
        displayCurrentInitializerSettings();
        
        // Register as a PCG listener 
        PCGManager.getManager().addPCGListener(this);

        // check to see if there are pins assigned and report them if not
        if (clockPin == null) {
            reportAlert(ALERT_ID_NO_CLOCK_PIN, ALERT_MESSAGE_NO_CLOCK_PIN);
        }
        // The select pin alert is raised only in slave mode; master mode reports no missing select
        // pin.
        if (spiMode.equalsIgnoreCase(SPI_MODE_SLAVE) == true) {
            if (selectPin == null) {
                reportAlert(ALERT_ID_NO_SELECT_PIN, ALERT_MESSAGE_NO_SELECT_PIN);
            }
        }
        if (dataInPin == null) {
            reportAlert(ALERT_ID_NO_DATA_IN_PIN, ALERT_MESSAGE_NO_DATA_IN_PIN);
        }
        if (dataOutPin == null) {
            reportAlert(ALERT_ID_NO_DATA_OUT_PIN, ALERT_MESSAGE_NO_DATA_OUT_PIN);
        }

        // Add in any interrupts
        boolean state = model.getUseInterrupt();
        // Both interrupt flags in the viewer start off and are switched on only when the model has
        // interrupts enabled and uses that particular source.
        viewer.setSPIIE(OFF);
        viewer.setSPIEE(OFF);
        if (state == true) {
            if (model.usesInterrupt(SPI_INTERRUPT_ENABLE) == true) {
                addToIntSrcList(SPI_INTERRUPT_ENABLE, INTERRUPT_ENABLE_DISPLAY, INTERRUPT_ENABLE_FUNCTION);
                viewer.setSPIIE(ON);
            }
            if (model.usesInterrupt(SPI_INTERRUPT_ERROR) == true) {
                addToIntSrcList(SPI_INTERRUPT_ERROR, INTERRUPT_ERROR_DISPLAY, INTERRUPT_ERROR_FUNCTION);
                viewer.setSPIEE(ON);
            }            
        }
    }

    @Override
    public void additionalActions() {
        //adds this as a listener to the PCGManager
        PCGManager.getManager().addPCGListener(this);

        // Add itself to get generated on the next round.
        addToGenerateList();

        // Set this as the "focus" component, so it shows up in the viewer.
        needsFocus();
    }
    
    // This is done when the module has been removed from the component tree. 
    @Override
    public void cleanUp() {
        // Release the viewer
        if (viewer != null) {
            // The viewer stops sending events to this object before it releases its own resources.
            viewer.removeViewerListener(this);
            viewer.cleanUp();
        }

        // Releases the resources of the model
        if (model != null) {
            model.cleanUp();
        }

        // The manager for the PCG is the following.
        PCGManager manager = PCGManager.getManager();

        // And release any reserved pins.
        if (clockPin != null) {
            // Each pin field is set to null after release, so a repeated cleanUp does not release
            // the same pin twice.
            manager.releasePin(clockPin);
            clockPin = null;
        }
        if (dataInPin != null) {
            manager.releasePin(dataInPin);
            dataInPin = null;
        }
        if (dataOutPin != null) {
            manager.releasePin(dataOutPin);
            dataOutPin = null;
        }
        if (selectPin != null) {
            manager.releasePin(selectPin);
            selectPin = null;
        }

        // Remove itself as a PCG listener 
        manager.removePCGListener(this);

        // And remove itself from the generation list.
        removeFromGenerateList();
        removeAllInterrupts();
    }

    // This is the method to retrieve the current configuration of this 
    // component.
    // This method encapsulates all the stored values and returns them as
    // save configuration data.
    @Override
    public SaveConfigurationData getSaveConfiguration() {
        SaveConfigurationData retVal = new SaveConfigurationData(model.getInitializers());
        // Interrupt choices are saved as "true"/"false" under the interrupt names, and
        // reloadConfiguration reads them back under the same keys.
        retVal.addSetting(SPI_INTERRUPT_ENABLE, Boolean.toString(model.usesInterrupt(SPI_INTERRUPT_ENABLE)));
        retVal.addSetting(SPI_INTERRUPT_ERROR, Boolean.toString(model.usesInterrupt(SPI_INTERRUPT_ERROR)));
        // Force an "auto assign" of pins.
        retVal.setSaveProperty("mcc.save.pin", "auto");
        return retVal;
    }

    // Used to display this in the Configuration Debug menu.
    @Override
    public String getConfigurationDescription() {
        // Just return this modules name.
        return getModuleName();
    }

    // The following methods remove this module from the generation list, 
    // once the code generation has been completed.
    @Override
    public void codeGenerationSuccessful() {
        // No longer needs to be generated.
        removeFromGenerateList();
        // viewerChanged reads this flag to put the module back on the generation list after the
        // next edit.
        codeGenerated = true;
    }

    @Override
    public void codeGenerationFailed() {
        // Keeps this module on the generate list, to allow another try sometime later.
    }

    // Passes data to the loader app
    @Override
    public ModuleConfigurationModel getDataModel() {
        return model;
    }

    /**
     * Reloads previous settings
     * @param data Pointer with the previous model settings 
     *             to give the current model
     * @return null
     */
    @Override
    public String reloadConfiguration(ReloadModuleData data) {
        // If there is no model, create one
        if (model == null) {
            model = new Spiv3DefaultConfiguration(spiMode, instanceNumber);
        }

        // Set the init settings.
        Iterator<ReloadModuleData.ReloadedInitializer> initializers = data.getInitializersIterator();
        // Add the register configurations.              
        ModuleData moduleData = super.getModuleData();  
        
        while (initializers.hasNext()) {
            ReloadModuleData.ReloadedInitializer next = initializers.next();

            // Then set each of the interface settings and additional settings.        
            Initializer init = new Initializer(next.getName());
            init.setComment(next.getComment());

            // Add the register configurations. 
            Register spicon1 = moduleData.getRegisterByAlias("SPICON1");
            // Each reloaded initializer is given the same three registers as a new one before its
            // options are set, so that saved option names can be matched to register settings.
            init.add(spicon1.getRegisterInterface());
                    
            // adding the SPICON2 register to the model.
            Register spicon2 = moduleData.getRegisterByAlias("SPICON2");
            init.add(spicon2.getRegisterInterface());
            // adding the SPISTAT register to the model
            Register spistat = moduleData.getRegisterByAlias("SPISTAT");
            init.add(spistat.getRegisterInterface());
            
            Iterator<String> settings = next.getSettings();
            while (settings.hasNext()) {
                String settingName = settings.next();
                String settingValue = next.getOption(settingName);
                // Set the option. Any unknown settings are ignored.
                init.setOption(settingName, settingValue);
            }
            settings = next.getAdditionalSettings();
            while (settings.hasNext()) {
                String settingName = settings.next();
                String settingValue = next.getAdditionalSetting(settingName);
                // Set the additional setting. Any unknown settings are ignored.
                init.setAdditionalSetting(settingName, settingValue);
            }

            // Add the reloaded initializer into our current model 
            model.addInitializer(init);
        }
        //Determine Bit mode
        setBitMode();

        // Get the other settings (the SPII and SPFI interrupt settings).
        String temp = data.getOtherSettingOption(SPI_INTERRUPT_ENABLE);
        // A missing key or any value other than "true", in any letter case, leaves the interrupt
        // unused.
        if (temp != null && Boolean.parseBoolean(temp) == true) {
            model.addUsedInterrupt(getModuleData().getInterrupt(SPI_INTERRUPT_ENABLE));
        }
        temp = data.getOtherSettingOption(SPI_INTERRUPT_ERROR);
        if (temp != null && Boolean.parseBoolean(temp) == true) {
            model.addUsedInterrupt(getModuleData().getInterrupt(SPI_INTERRUPT_ERROR));
        }
        // null means the reload was successful.
        return null;
    }

    /**
     * This method sets the path for the template that is read.
     * @return Path of the c template
     */
    @Override
    public String getCTemplate() {
        // This is the name and path of the template
        return "/zalribex/templates/template_c.c";
    }

    /**
     * This method sets the path for the template that is read.
     * @return Path of the h template
     */
    @Override
    public String getHTemplate() {
        // This is the name and path of the template
        return "/zalribex/templates/template_h.h";
    }

    /**
     * Method to check if there was a change to the PCG. 
     * Events coming from the PCGManager are passed on to pcgManagerActionPerformed.
     * @param evt source, type
     */
    @Override
    public void pcgSettingChanged(PCGEvent evt) {
        // This target for both types is the PCGManager.
        Object source = evt.getSource();
        if (source instanceof PCGManager) {
            // The evt type is checked in pcgManagerActionPerformed.
            pcgManagerActionPerformed(evt);
        }
    }

    /**
     * The following method is used to update the model and ultimately the SPIX registers when 
     * changes are made in the viewer.
     * @param ve Source, type of the action perfroming the change
     */
    @Override
    public void viewerChanged(ViewerEvent ve) {

        Initializer initializer = model.getSelectedInitializer();
        // all of the event information comes in as an object, either string or integer
        String property = ve.getProperty().toString();
        // type is the type or source of event
        String type = ve.getType();

        // an initializer action in the viewer
        if (type.equals("action") == true) {
            viewerAction(ve);
        } 
        // a setting changed in the viewer
        else if (type.equals("setting") == true) {
            // sets interrupt function option
            if (property.equals(SPI_INTERRUPT_ENABLE) == true) {
                // The interrupt settings change only the interrupt source list and the viewer, not
                // the register options of the initializer.
                boolean use = OFF;
                // Only the value "enabled" turns the interrupt on; any other value removes it from
                // the interrupt source list.
                if (ve.getValue().equals("enabled") == true) {
                    addToIntSrcList(SPI_INTERRUPT_ENABLE, INTERRUPT_ENABLE_DISPLAY, INTERRUPT_ENABLE_FUNCTION);
                    use = ON;
                } else {
                    removeFromIntSrcList(SPI_INTERRUPT_ENABLE);
                }
                viewer.setSPIIE(use);
            }
            // sets error function option
            else if (property.equals(SPI_INTERRUPT_ERROR) == true) {
                boolean use = OFF;
                if (ve.getValue().equals("enabled") == true) {
                    addToIntSrcList(SPI_INTERRUPT_ERROR, INTERRUPT_ERROR_DISPLAY, INTERRUPT_ERROR_FUNCTION);
                    use = ON;
                } else {
                    removeFromIntSrcList(SPI_INTERRUPT_ERROR);
                }
                viewer.setSPIEE(use);
            } 
            // calculates the primary pre-scaler
            else if (property.equals(SPI_PRIMARY_PRESCALAR) == true) {                
                // The frequency depends on both prescalers, so it is recalculated after either one
                // changes.
                model.updateSelectedInitializer(property, ve.getValue().toString());
                calculateFrequency(initializer);
                displayCurrentInitializerSettings();
            } 
            // calculates the secondary pre-scaler
            else if (property.equals(SPI_SECONDARY_PRESCALAR) == true) {                
                model.updateSelectedInitializer(property, ve.getValue().toString());
                calculateFrequency(initializer);
                displayCurrentInitializerSettings();
            } 
            // calculates for bit mode
            else if (property.equals(SPI_DATA_WIDTH) == true) {
               model.updateSelectedInitializer(property, ve.getValue().toString());
                // The data width of the selected initializer is stored on the model, and then the
                // width flags are rebuilt from all initializers.
                if(ve.getValue().equals("enabled") == true)
                {
                    spi16bitPresent = true;
                    model.setUseBitMode(spi16bitPresent);
                }
                else
                {
                    spi16bitPresent = false;
                    model.setUseBitMode(spi16bitPresent);
                }
                setBitMode();                
                displayCurrentInitializerSettings();
            } else {
                // Any other setting is written into the selected initializer under its property
                // name.
                model.updateSelectedInitializer(property, ve.getValue().toString());
                displayCurrentInitializerSettings();
            }
        }

        // If code had been generated previously and now the model has been changed from the viewer, 
        // re-add to the generation list.
        if (codeGenerated && !property.equals("initializerChanged")) {
            codeGenerated = false;
            addToGenerateList();
        }
    }
    /**************************************************************************
     * SPI frequency from the peripheral clock and the primary and secondary
     * prescalers. In master mode it is added as a comment to the PPRE setting.
     **************************************************************************/
    private void calculateFrequency(Initializer initializer) { 
        
        // Each prescaler option has the form "N:1"; removing ":1" leaves the divisor as a whole
        // number, e.g. "16:1" becomes 16. An option in any other form makes parseLong throw
        // NumberFormatException.
        priPre = Long.parseLong(initializer.getOption(SPI_PRIMARY_PRESCALAR).replace(":1",""));
        secPre = Long.parseLong(initializer.getOption(SPI_SECONDARY_PRESCALAR).replace(":1",""));
        
        inputFrequency = PCGManager.getManager().getPeripheralClockFrequency();         
        
        // The peripheral clock is divided by both prescalers; e.g. 16,000,000 Hz with PPRE "4:1"
        // and SPRE "2:1" gives 2,000,000 Hz. A peripheral clock of 0 gives 0 Hz.
        spiFrequency = (inputFrequency/priPre)/secPre;
        
        // The pattern keeps no decimals and groups thousands, so 2,000,000.0 is shown as
        // "2,000,000 Hz".
        DecimalFormat formatter = new DecimalFormat("#,###");
        String spiFreqValue = formatter.format(spiFrequency)+" Hz";
        
        if (spiMode.equalsIgnoreCase(SPI_MODE_MASTER) == true) {
            // Only master mode generates the clock, so only then is the frequency added as a
            // comment to PPRE.
            initializer.setAdditionalCommentForSettingByAlias(SPI_PRIMARY_PRESCALAR, "SPI Frequency = " + spiFreqValue);
        }        
    }
    
    /**
     * This method updates the model whenever the viewer takes action. This case updates the initializer options
     * and then allows the selected initializer to be displayed
     * @param ve Source, type of the viewer action being performed
     */
    private void viewerAction(ViewerEvent ve) {
        String property = ve.getProperty().toString();
        if (property.equals("addInitializer")) {
            // The new initializer gets a name that is unique among the existing ones, built from
            // "InitializeNew".
            addNewInitializer(Initializer.getInitializerUniqueName("InitializeNew", model.getInitializers()));
            displayCurrentInitializerSettings();
            // Adding or removing an initializer changes which data widths are in use, so the width
            // flags are rebuilt.
            setBitMode();
        } else if (property.equals("removeInit")) {
            model.removeSelectedInitializer();
            displayCurrentInitializerSettings();
            setBitMode();
        } else if (property.equals("initializerChanged")) {
            // The viewer must send the new index as an Integer; any other type makes this cast
            // throw ClassCastException.
            int selectedInitializerIndex = (Integer) ve.getValue();
            model.setSelectedInitializer(selectedInitializerIndex);
            displayCurrentInitializerSettings();
        } else if (property.equals("initializerNameChanged")) {
            model.setSelectedInitializerName(ve.getValue().toString());
        } else if (property.equals("initializerComment")) {
            model.setSelectedInitializerComment(ve.getValue().toString());
        }
    }

    /**
     * Called when a module changes.
     * @param me module event
     */
    @Override
    public void moduleChanged(ModuleEvent me) {
        // This is ignored for now
    }

    /**
     * Sets the clock pin
     * @param pin pin being set
     */
    private void setClockPin(Pin pin) {
        clockPin = pin;
        clockPin.setDigital(true);
        // In master mode this module drives SCK, so the pin is an output; in slave mode SCK comes
        // in from the master.
        if (spiMode.equalsIgnoreCase(SPI_MODE_MASTER)) {
            clockPin.setDirection(Pin.OUTPUT);
        } else {
            clockPin.setDirection(Pin.INPUT);
        }
    }

    /**
     * sets the select pin
     * @param pin pin being set
     */
    private void setSelectPin(Pin pin) {
        selectPin = pin;
        selectPin.setDigital(true);
        // In master mode SS is driven by this module; in slave mode it is an input.
        if (spiMode.equalsIgnoreCase(SPI_MODE_MASTER)) {
            selectPin.setDirection(Pin.OUTPUT);
        } else {
            selectPin.setDirection(Pin.INPUT);
        }
    }

    /**
     * Sets data in pin
     * @param pin Pin being set
     */
    private void setDataInPin(Pin pin) {
        dataInPin = pin;
        // SDI is always an input and SDO always an output, in either mode.
        dataInPin.setDirection(Pin.INPUT);
        dataInPin.setDigital(true);
    }

    /**
     * Sets data out pin
     * @param pin Pin being set
     */
    private void setDataOutPin(Pin pin) {
        dataOutPin = pin;
        dataOutPin.setDirection(Pin.OUTPUT);
        dataOutPin.setDigital(true);
    }

    /**
     * This action is only called when there was a change to the PCG. 
     * On a clock change the SPI frequency is recalculated and redisplayed.
     * @param evt source, type
     */
    private void pcgManagerActionPerformed(PCGEvent evt) {
        String type = evt.getEventType();
        // Only clock changes matter here; a new peripheral clock changes the SPI frequency shown.
        if (type.equals("clockChanged")) {
           Initializer initializer = model.getSelectedInitializer();
           calculateFrequency(initializer);
           displayCurrentInitializerSettings();
        }
    }
    // Sets the width16/width8 global settings from the MODE16 option of all initializers
    private void setBitMode(){
        // Both flags are cleared first so that removed or changed initializers leave no stale flag
        // behind. After the loop, width16 is true if any initializer has MODE16 enabled and width8
        // is true if any has it disabled; both can be true, and with no initializers both stay
        // false.
        Iterator<Initializer> it = model.getInitializers().iterator();
        model.setGlobalSetting("width16","false");
        model.setGlobalSetting("width8","false");
        while(it.hasNext()){
            if(it.next().getOptionByAlias(SPI_DATA_WIDTH).equals("enabled")){
                model.setGlobalSetting("width16","true");
            }
            else{
                model.setGlobalSetting("width8","true");
            }   
        }
    }
}
