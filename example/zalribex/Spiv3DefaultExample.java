// Does MCC's part, the host's, so that the SPI module can be started and used
// without MCC: it creates the module and its mode, hands it pins and clock
// changes, generates its code and saves its settings.
package zalribex;

import com.microchip.mplab.modules.pcg.core.Module;
import com.microchip.mplab.modules.pcg.core.PCGManager;
import com.microchip.mplab.modules.pcg.core.elements.Pin;
import com.microchip.mplab.modules.pcg.core.elements.ReloadModuleData;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Starts SPI1 in Master or Slave mode as MCC would and shows its viewer with
 * the host's controls: the pins, the peripheral clock and Generate.
 * Arguments: Master|Slave, the settings file, the output folder.
 */
public class Spiv3DefaultExample {

    public static void main(String[] args) throws IOException {
        if (args.length != 3 || !args[0].matches("Master|Slave")) {
            System.err.println("usage: Spiv3DefaultExample <Master|Slave> <settings file> <output folder>");
            System.exit(2);
        }
        PCGManager manager = PCGManager.getManager();
        manager.setPeripheralClockFrequency(16000000);
        Module module = new Module("SPI1");
        Spiv3DefaultMode mode = args[0].equals("Master") ? new Spiv3DefaultModeMaster(module) : new Spiv3DefaultModeSlave(module);
        // MCC reloads a project's saved settings before it enables the mode
        File settings = new File(args[1]);
        if (settings.exists()) {
            mode.reloadConfiguration(new ReloadModuleData(settings));
        }
        mode.enableMode();
        mode.additionalActions();
        SwingUtilities.invokeLater(() -> show(mode, settings, new File(args[2])));
    }

    private static void show(Spiv3DefaultMode mode, File settings, File output) {
        PCGManager manager = PCGManager.getManager();
        JPanel host = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // the pin manager: a pin checked is allocated to the module
        for (String name : new String[] {"SCK1", "SDI1", "SDO1", "SS1"}) {
            Pin pin = new Pin(name);
            JCheckBox allocated = new JCheckBox(name);
            allocated.addActionListener(e -> {
                if (allocated.isSelected()) {
                    manager.allocatePin(pin, mode);
                } else {
                    manager.releasePin(pin);
                    mode.pinDeallocated(pin);
                }
            });
            host.add(allocated);
        }
        host.add(new JLabel("Peripheral clock (Hz)"));
        String hertz = "%.0f";
        JTextField clock = new JTextField(String.format(hertz, manager.getPeripheralClockFrequency()), 10);
        clock.addActionListener(e -> {
            try {
                manager.setPeripheralClockFrequency(Double.parseDouble(clock.getText()));
            } catch (NumberFormatException ex) {
                // not a number: the clock stays as it was
                clock.setText(String.format(hertz, manager.getPeripheralClockFrequency()));
            }
        });
        host.add(clock);
        JButton generate = new JButton("Generate");
        generate.addActionListener(e -> {
            manager.generate(output);
            System.out.println("Generated into " + output);
        });
        host.add(generate);

        JFrame frame = new JFrame("MCC: " + mode.getConfigurationDescription() + " " + mode.getClass().getSimpleName());
        frame.add(host, BorderLayout.NORTH);
        frame.add(mode.getViewer(), BorderLayout.CENTER);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        // closing saves the settings and removes the module
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                try {
                    mode.getSaveConfiguration().write(settings);
                } catch (IOException ex) {
                    System.err.println("Settings not saved: " + ex.getMessage());
                }
                mode.cleanUp();
            }
        });
        frame.pack();
        frame.setVisible(true);
    }
}
