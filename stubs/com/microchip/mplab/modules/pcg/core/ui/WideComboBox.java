// Stand-in for MCC's core library, which is not to be had here: written from the callers in zalribex.
package com.microchip.mplab.modules.pcg.core.ui;

import javax.swing.JComboBox;

/**
 * The host's combo box; here a plain one.
 */
public class WideComboBox extends JComboBox<Object> {
}
