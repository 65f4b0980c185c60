// Stand-in for MCC's core library, which is not to be had here: written from the callers in zalribex.
package com.microchip.mplab.modules.pcg.core.models;

import com.microchip.mplab.modules.pcg.core.elements.Setting;

import javax.swing.DefaultComboBoxModel;

/**
 * A combo box model of a setting's options.
 */
public class SettingComboBoxModel extends DefaultComboBoxModel<Object> {

    public SettingComboBoxModel(Setting setting) {
        super(setting.getOptions().toArray());
    }
}
