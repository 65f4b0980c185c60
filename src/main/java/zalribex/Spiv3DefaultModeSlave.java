package zalribex;

import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.events.ModuleEventListener;
import com.microchip.mplab.modules.pcg.core.events.ViewerEventListener;

/**
 * This class is used to create the Slave mode as a sub-class for all the 
 * functions required.
 * 
 */
public class Spiv3DefaultModeSlave extends Spiv3DefaultMode implements ViewerEventListener, ModuleEventListener {

    /**
     * Constructor calls the parent class to initialize everything, then 
     * indicates the module is Slave.
     * @param moduleBase Module base incoming to this class
     */
    public Spiv3DefaultModeSlave(Module moduleBase) {
        super(moduleBase, Spiv3DefaultMode.SPI_MODE_SLAVE);
    }
}
