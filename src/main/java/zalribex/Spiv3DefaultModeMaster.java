package zalribex;

import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.events.ModuleEventListener;
import com.microchip.mplab.modules.pcg.core.events.ViewerEventListener;

/**
 *  This class is used to create the Master mode created as a sub-class for all 
 *  the functions required.
 * 
 */
public class Spiv3DefaultModeMaster extends Spiv3DefaultMode implements ViewerEventListener, ModuleEventListener {

    /**
     * Constructor calls the parent class to initialize everything, then 
     * indicates the Master.
     * @param moduleBase Module base incoming to this class
     */
    public Spiv3DefaultModeMaster(Module moduleBase) {
        super(moduleBase, Spiv3DefaultMode.SPI_MODE_MASTER);
    }
}
