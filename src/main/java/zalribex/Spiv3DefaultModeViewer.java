/*
 * Builds and drives a Swing panel for the SPI settings of one initializer inside the ModeContainer
 * framework. The enable switch, communication width, clock polarity and edge, prescalers, data
 * sample point and two interrupt boxes each report their value through fireViewerEvent("setting",
 * key, value) when the user changes them. displayCurrentInitializerSettings pushes an
 * initializer's stored values back into the widgets, and it also shows or hides the clock and
 * sampling controls depending on whether master mode is on. The SPI mode number shown is derived
 * from two static fields that both clock combo handlers write and that displaySPIMode reads. The
 * constructor must call initComponents first, because every later step uses the components it
 * creates.
 */
package zalribex;

import com.microchip.mplab.modules.pcg.core.ModeContainer;
import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.elements.Setting;
import com.microchip.mplab.modules.pcg.core.models.SettingComboBoxModel;
import com.microchip.mplab.modules.pcg.core.ui.WideComboBox;

import java.awt.Color;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

/**
 * Owns the components created in initComponents. Besides the inherited members it keeps two static
 * indexes for clock polarity and edge and a string holding the mode text last shown.
 */
public class Spiv3DefaultModeViewer extends ModeContainer {

    // selected indexes of the clock edge and clock polarity combo boxes
    private static int CLOCK_EDGE = 0;
    /**
     * Both fields are static, so every instance of this viewer reads and writes the same pair, and
     * a new instance starts from whatever values an earlier one left. Only 0 and 1 are ever
     * assigned.
     */
    private static int CLOCK_POLARITY = 0;
    /**
     * Text last written to the spiMode label by displaySPIMode. It stays null until a branch there
     * assigns it.
     */
    private String toDisplay;

    /**
     * The four Setting arguments become the backing models of the clock edge, clock polarity,
     * primary prescaler and secondary prescaler combo boxes. Those models replace the placeholder
     * lists that initComponents installs.
     */
    public Spiv3DefaultModeViewer(List<Initializer> initializers,
            Setting clkPolSetting,
            Setting clkEdgeSetting,
            Setting primarySetting,
            Setting secondarySetting) {
        // Creates every component and lays it out. It has to run first, since the rest of the
        // constructor dereferences settings, spiMode and the combo boxes, which are null until
        // this call.
        initComponents();
        // Called after initComponents, so that the relayout in ModeContainer runs once the
        // components exist.
        super.relayout();
        super.setInitializers(initializers);
        // customize look
        Color c = UIManager.getDefaults().getColor("PCG.backgroundColor");
        // Gives both this container and the inner bordered settings panel the background color
        // that the look and feel defines under the key PCG.backgroundColor.
        this.setBackground(c);
        settings.setBackground(c);
        // Shows the mode for the current static polarity and edge before the combo models are
        // swapped in. With both values still 0 the label reads 1, replacing the "0" set in
        // initComponents.
        displaySPIMode();
        
        // Swapping the models here replaces the choices that the item listeners read back through
        // getSelectedIndex and getSelectedItem, so the values fired later come from these
        // Setting-backed models.
        clockEdgeCmbBx.setModel(new SettingComboBoxModel(clkEdgeSetting));
        clockPolarityCmbBx.setModel(new SettingComboBoxModel(clkPolSetting));
        // The prescaler lists built in initComponents only last until these two calls replace
        // them.
        primaryPrescalar.setModel(new SettingComboBoxModel(primarySetting));
        secondaryPrescalar.setModel(new SettingComboBoxModel(secondarySetting));
    }
    /**
     * Maps the static polarity and edge to the mode digit and writes it to the spiMode label.
     * Polarity 0 with edge 1 gives 0, and polarity 0 with edge 0 gives 1. Polarity 1 with edge 1
     * gives 2, and polarity 1 with edge 0 gives 3. For example, choosing polarity index 1 and edge
     * index 0 shows "3". If neither branch matches, toDisplay keeps its previous text.
     */
    private void displaySPIMode() {

        if (CLOCK_POLARITY == 0) {
            if (CLOCK_EDGE == 1) {
                toDisplay = "0";
            } else if (CLOCK_EDGE == 0) {
                toDisplay = "1";
            }
        } else if (CLOCK_POLARITY == 1) {
            if (CLOCK_EDGE == 1) {
                toDisplay = "2";
            } else if (CLOCK_EDGE == 0) {
                toDisplay = "3";
            }
        }
        // Runs on every call, even when no branch assigned a value, so the label then repeats the
        // previous text, or receives null if nothing has been assigned yet.
        spiMode.setText(toDisplay);
    }
    /**
     * Loads one initializer's stored values into the widgets. Every String argument is compared
     * with equals, so each must be non-null. The on/off values count as on only for the exact
     * lowercase text "enabled", and the data sample counts as end only for the exact text "Sample
     * at End"; any other text selects the opposite choice.
     */
    public void displayCurrentInitializerSettings(int selectedInitializer,
            String spiMaster,
            String spiEnable,
            String spiDataWidth,
            String spiDataSample,
            String spiClkPol,
            String spiClkEdge,
            String priPre,
            String secPre,
            double spiFrequency) {
        // Records the selected initializer in ModeContainer before the widgets change. This
        // matters because the combo selections below can trigger the item handlers, which fire
        // setting events.
        super.setSelectedInitializer(selectedInitializer);

        // The sampling row, the whole SPI Clock panel, its labels, both prescalers and the
        // frequency label are shown only when master mode is "enabled" and hidden otherwise. The
        // SPI Mode panel and the width controls stay visible in both cases.
        if (spiMaster.equals("enabled")) {
            jLabel3.setVisible(true);
            this.dataSampleMiddle.setVisible(true);
            this.dataSampleEnd.setVisible(true);
            jPanel2.setVisible(true);
            jLabel6.setVisible(true);
            jLabel7.setVisible(true);
            jLabel8.setVisible(true);
            primaryPrescalar.setVisible(true);
            secondaryPrescalar.setVisible(true);
            jLabel10.setVisible(true);
        } else {
            jLabel3.setVisible(false);
            this.dataSampleMiddle.setVisible(false);
            this.dataSampleEnd.setVisible(false);
            jPanel2.setVisible(false);
            jLabel6.setVisible(false);
            jLabel7.setVisible(false);
            jLabel8.setVisible(false);
            primaryPrescalar.setVisible(false);
            secondaryPrescalar.setVisible(false);
            jLabel10.setVisible(false);
        }
        // These setSelected calls on radio buttons and the checkbox do not produce ActionEvents,
        // because Swing fires those only on user action or doClick. So the width, enable and
        // sample handlers send no settings while values are loaded here.
        if (spiDataWidth.equals("enabled")) {
            enableWord.setSelected(true);
        } else {
            enableByte.setSelected(true);
        }
        if (spiEnable.equals("enabled")) {
            enableSPI.setSelected(true);
        } else {
            enableSPI.setSelected(false);
        }
        // Selecting either radio button inside the dataSam group deselects the other, so one call
        // per branch is enough.
        if (spiDataSample.equals("Sample at End")) {
            dataSampleEnd.setSelected(true);
        } else {
            dataSampleMiddle.setSelected(true);
        }
        //call displayFrequency 
        displayFrequency(spiFrequency);
        // setSelectedItem on a JComboBox fires item events when the selection actually changes.
        // Those events run the prescaler and clock handlers, which fire CKE, CKP, PPRE and SPRE
        // settings and, for the clock boxes, update the static indexes and the mode label. The
        // edge is set before the polarity, so the mode label reflects both once the second call
        // finishes.
        primaryPrescalar.setSelectedItem(priPre);
        secondaryPrescalar.setSelectedItem(secPre);
        clockEdgeCmbBx.setSelectedItem(spiClkEdge);
        clockPolarityCmbBx.setSelectedItem(spiClkPol);
        // The two interrupt checkboxes and their labels are hidden on every call, whatever the
        // arguments. Their state can still be set through setSPIIE and setSPIEE.
        jLabel1.setVisible(false);
        interruptEnable.setVisible(false);
        jLabel9.setVisible(false);
        interruptErrorEnable.setVisible(false);

    }
    /**
     * Writes the frequency into the label of the SPI Clock panel, replacing its initial ":" text.
     * The pattern groups thousands with the default locale's separator and rounds to a whole
     * number using DecimalFormat's default HALF_EVEN mode. For example, 1234567.6 becomes
     * "1,234,568 Hz" and 2500.5 becomes "2,500 Hz" in an English locale.
     */
    public void displayFrequency(double freq) {
        DecimalFormat formatter = new DecimalFormat("#,###");
        String spiFreqValue = formatter.format(freq);
        String dispFreq = spiFreqValue + " Hz";
        jLabel10.setText(dispFreq);
    }

    /**
     * Lets ModeContainer do its own cleanup first, then detaches every child component from this
     * container.
     */
    @Override
    protected void cleanUp() {
        super.cleanUp();
        this.removeAll();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every component before any property, listener or layout is applied. Three button
        // groups are created here; width and dataSam each make a pair of radio buttons mutually
        // exclusive further down.
        mode = new javax.swing.ButtonGroup();
        width = new javax.swing.ButtonGroup();
        dataSam = new javax.swing.ButtonGroup();
        settings = new javax.swing.JPanel();
        enableSPI = new javax.swing.JCheckBox();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        clockEdgeCmbBx = new WideComboBox();
        clockPolarityCmbBx = new WideComboBox();
        jLabel11 = new javax.swing.JLabel();
        spiMode = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        primaryPrescalar = new javax.swing.JComboBox();
        jLabel7 = new javax.swing.JLabel();
        secondaryPrescalar = new javax.swing.JComboBox();
        jLabel8 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        enableSPILabel = new javax.swing.JLabel();
        enableByte = new javax.swing.JRadioButton();
        enableWord = new javax.swing.JRadioButton();
        dataSampleMiddle = new javax.swing.JRadioButton();
        dataSampleEnd = new javax.swing.JRadioButton();
        interruptEnable = new javax.swing.JCheckBox();
        interruptErrorEnable = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();

        // A black one-pixel rounded border frames the settings panel, whose maximum size is capped
        // at 370 by 376 pixels.
        settings.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));
        settings.setMaximumSize(new java.awt.Dimension(370, 376));

        enableSPI.setBorder(null);
        enableSPI.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        // Each input gets its listener here. Checkboxes and radio buttons use ActionListeners,
        // which react only to user clicks; combo boxes use ItemListeners, which also react to
        // selection changes made from code.
        enableSPI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                enableSPIActionPerformed(evt);
            }
        });

        jLabel2.setText("Communication Width:");

        jLabel3.setText("Input Data Sampled at:");

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("SPI Mode"));

        jLabel5.setText("Clock Polarity");

        jLabel4.setText("Clock Edge");

        clockEdgeCmbBx.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                clockEdgeCmbBxItemStateChanged(evt);
            }
        });

        clockPolarityCmbBx.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                clockPolarityCmbBxItemStateChanged(evt);
            }
        });

        jLabel11.setText("SPI Mode");

        // Initial text only, overwritten by displaySPIMode when the constructor runs.
        spiMode.setText("0");

        // The SPI Mode panel stacks three rows: polarity, edge, then the derived mode. The two
        // combo boxes and the mode label share one column, which sits 61 pixels to the right of
        // the label column.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel5)
                            .addComponent(jLabel11))
                        .addGap(61, 61, 61)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(clockEdgeCmbBx, GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE)
                            .addComponent(clockPolarityCmbBx, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(spiMode, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(clockPolarityCmbBx, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(10, 10, 10)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addComponent(clockEdgeCmbBx, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(10, 10, 10)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel11)
                    .addComponent(spiMode))
                .addGap(10, 10, 10))
        );

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder("SPI Clock"));

        jLabel6.setText("Primary Prescaler");

        // Placeholder choices, discarded when the constructor installs the SettingComboBoxModel
        // for this box. The same happens to the secondary list below.
        primaryPrescalar.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "64:1", "16:1", "4:1", "1:1" }));
        primaryPrescalar.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                primaryPrescalarItemStateChanged(evt);
            }
        });

        jLabel7.setText("Secondary Prescaler");

        secondaryPrescalar.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "8:1", "7:1", "6:1", "5:1", "4:1", "3:1", "2:1", "1:1" }));
        secondaryPrescalar.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                secondaryPrescalarItemStateChanged(evt);
            }
        });

        jLabel8.setText("SPI Clock Frequency");

        // Placeholder text, replaced by displayFrequency with a formatted value followed by " Hz".
        jLabel10.setText(":");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel6)
                            .addComponent(jLabel7)))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(jLabel8)))
                .addGap(26, 26, 26)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 213, GroupLayout.PREFERRED_SIZE)
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(primaryPrescalar, GroupLayout.Alignment.LEADING, 0, 138, Short.MAX_VALUE)
                        .addComponent(secondaryPrescalar, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(32, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(primaryPrescalar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(10, 10, 10)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel7)
                    .addComponent(secondaryPrescalar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(10, 10, 10)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel8)
                    .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addGap(10, 10, 10))
        );

        enableSPILabel.setText("Enable SPI");

        // Adding both width buttons to the width group keeps exactly one of 8 Bit and 16 Bit
        // selected once either has been selected.
        width.add(enableByte);
        enableByte.setText("8 Bit");
        enableByte.setBorder(null);
        enableByte.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                enableByteActionPerformed(evt);
            }
        });

        width.add(enableWord);
        enableWord.setText("16 Bit");
        enableWord.setBorder(null);
        enableWord.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                enableWordActionPerformed(evt);
            }
        });

        // The dataSam group does the same for the Middle and End sample buttons.
        dataSam.add(dataSampleMiddle);
        dataSampleMiddle.setText("Middle");
        dataSampleMiddle.setBorder(null);
        dataSampleMiddle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dataSampleMiddleActionPerformed(evt);
            }
        });

        dataSam.add(dataSampleEnd);
        dataSampleEnd.setText("End");
        dataSampleEnd.setBorder(null);
        dataSampleEnd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dataSampleEndActionPerformed(evt);
            }
        });

        // Top to bottom, the settings panel holds the enable row, the width row, the SPI Clock
        // panel at 123 pixels high, the SPI Mode panel at 110 pixels high, and the sampling row.
        // Both titled panels sit in one parallel group, so they take the same width.
        GroupLayout settingsLayout = new GroupLayout(settings);
        settings.setLayout(settingsLayout);
        settingsLayout.setHorizontalGroup(
            settingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(settingsLayout.createSequentialGroup()
                .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(settingsLayout.createSequentialGroup()
                        .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(settingsLayout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addComponent(enableSPILabel))
                            .addGroup(settingsLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel2)))
                        .addGap(34, 34, 34)
                        .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(enableSPI)
                            .addGroup(settingsLayout.createSequentialGroup()
                                .addComponent(enableByte)
                                .addGap(27, 27, 27)
                                .addComponent(enableWord))))
                    .addGroup(settingsLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(settingsLayout.createSequentialGroup()
                                .addComponent(jLabel3)
                                .addGap(29, 29, 29)
                                .addComponent(dataSampleMiddle)
                                .addGap(36, 36, 36)
                                .addComponent(dataSampleEnd)))))
                .addContainerGap(197, Short.MAX_VALUE))
        );
        // The gap between the two titled panels has a preferred size of 10 pixels but can stretch
        // up to Short.MAX_VALUE, so any extra height in the settings panel goes there.
        settingsLayout.setVerticalGroup(
            settingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(settingsLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(enableSPILabel)
                    .addComponent(enableSPI))
                .addGap(10, 10, 10)
                .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(enableByte)
                    .addComponent(enableWord))
                .addGap(10, 10, 10)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10, Short.MAX_VALUE)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addGroup(settingsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(dataSampleMiddle)
                    .addComponent(dataSampleEnd))
                .addGap(10, 10, 10))
        );

        jPanel2.getAccessibleContext().setAccessibleName("null");

        interruptEnable.setBorder(null);
        interruptEnable.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        interruptEnable.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                interruptEnableActionPerformed(evt);
            }
        });

        interruptErrorEnable.setBorder(null);
        interruptErrorEnable.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        interruptErrorEnable.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                interruptErrorEnableActionPerformed(evt);
            }
        });

        jLabel1.setText("Enable SPI Interrupt");

        jLabel9.setText("Enable SPI Error Interrupt");

        // The outer layout is installed on the container that getIt() returns. It holds the
        // settings panel on top, with the two interrupt rows beneath it.
        GroupLayout layout = new GroupLayout(getIt());
        getIt().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(settings, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel9)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(interruptEnable)
                    .addComponent(interruptErrorEnable))
                .addContainerGap(448, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(settings, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(interruptEnable)
                    .addComponent(jLabel1))
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(interruptErrorEnable)
                    .addComponent(jLabel9))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Enabling fires SPIEN and SPIBEN as "enabled" and also sets SISEL to SPI_INT_SPIRBF.
     * Disabling fires only SPIEN and SPIBEN as "disabled", so SISEL keeps whatever value it had.
     */
    private void enableSPIActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_enableSPIActionPerformed
        if (enableSPI.isSelected()) {

            fireViewerEvent("setting", "SPIEN", "enabled");
            fireViewerEvent("setting", "SPIBEN", "enabled");
            fireViewerEvent("setting", "SISEL", "SPI_INT_SPIRBF");
        } else {

            fireViewerEvent("setting", "SPIEN", "disabled");
            fireViewerEvent("setting", "SPIBEN", "disabled");
        }
    }//GEN-LAST:event_enableSPIActionPerformed

    /**
     * Mirrors the checkbox into the SPII setting. It runs only on user clicks, because setSPIIE
     * changes the box without an action event.
     */
    private void interruptEnableActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_interruptEnableActionPerformed
        if (interruptEnable.isSelected()) {

            fireViewerEvent("setting", "SPII", "enabled");
        } else {

            fireViewerEvent("setting", "SPII", "disabled");
        }

    }//GEN-LAST:event_interruptEnableActionPerformed

    /**
     * Fires the selected item object itself as the PPRE value. The ItemEvent is not inspected, so
     * on a change the handler runs for both the deselect and the select event, and each time it
     * sends the current selection.
     */
    private void primaryPrescalarItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_primaryPrescalarItemStateChanged

        fireViewerEvent("setting", "PPRE", primaryPrescalar.getSelectedItem());


    }//GEN-LAST:event_primaryPrescalarItemStateChanged

    /**
     * Same pattern as the primary prescaler, under the key SPRE.
     */
    private void secondaryPrescalarItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_secondaryPrescalarItemStateChanged

        fireViewerEvent("setting", "SPRE", secondaryPrescalar.getSelectedItem());

    }//GEN-LAST:event_secondaryPrescalarItemStateChanged

    /**
     * Only indexes 0 and 1 are handled. Any other index, such as -1 when nothing is selected,
     * matches no case, so the static edge, the mode label and the setting all stay unchanged.
     */
    private void clockEdgeCmbBxItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_clockEdgeCmbBxItemStateChanged
        switch (clockEdgeCmbBx.getSelectedIndex()) {

            // The order matters. The static index is stored first, then the mode label is
            // refreshed from it, then the CKE setting is fired with the selected item rather than
            // the index.
            case 0:
                CLOCK_EDGE = 0;
                displaySPIMode();

                fireViewerEvent("setting", "CKE", clockEdgeCmbBx.getSelectedItem());
                break;

            case 1:
                CLOCK_EDGE = 1;
                displaySPIMode();

                fireViewerEvent("setting", "CKE", clockEdgeCmbBx.getSelectedItem());
                break;
        }
    }//GEN-LAST:event_clockEdgeCmbBxItemStateChanged

    /**
     * Same structure as the edge handler, but it writes CLOCK_POLARITY and fires CKP. Indexes
     * other than 0 and 1 are ignored.
     */
    private void clockPolarityCmbBxItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_clockPolarityCmbBxItemStateChanged
        switch (clockPolarityCmbBx.getSelectedIndex()) {

            case 0:
                CLOCK_POLARITY = 0;
                displaySPIMode();

                fireViewerEvent("setting", "CKP", clockPolarityCmbBx.getSelectedItem());
                break;

            case 1:
                CLOCK_POLARITY = 1;
                displaySPIMode();

                fireViewerEvent("setting", "CKP", clockPolarityCmbBx.getSelectedItem());
                break;

        }

    }//GEN-LAST:event_clockPolarityCmbBxItemStateChanged

    /**
     * Mirrors the error-interrupt checkbox into the SPFI setting, on user clicks only.
     */
    private void interruptErrorEnableActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_interruptErrorEnableActionPerformed
        if (interruptErrorEnable.isSelected()) {

            fireViewerEvent("setting", "SPFI", "enabled");
        } else {

            fireViewerEvent("setting", "SPFI", "disabled");
        }
    }//GEN-LAST:event_interruptErrorEnableActionPerformed

    /**
     * Choosing 8 Bit turns MODE16 off, and 16 Bit turns it on. No event is sent when the same
     * button is clicked again, because the ActionListener still fires but sends the same value.
     */
    private void enableByteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_enableByteActionPerformed

        fireViewerEvent("setting", "MODE16", "disabled");

    }//GEN-LAST:event_enableByteActionPerformed

    private void enableWordActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_enableWordActionPerformed

        fireViewerEvent("setting", "MODE16", "enabled");

    }//GEN-LAST:event_enableWordActionPerformed

    /**
     * The two sample buttons send the same text that displayCurrentInitializerSettings compares
     * against. Only "Sample at End" is matched exactly there, and any other value reads back as
     * Middle.
     */
    private void dataSampleMiddleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dataSampleMiddleActionPerformed

        fireViewerEvent("setting", "SMP", "Sample at Middle");

    }//GEN-LAST:event_dataSampleMiddleActionPerformed

    private void dataSampleEndActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dataSampleEndActionPerformed

        fireViewerEvent("setting", "SMP", "Sample at End");
    }//GEN-LAST:event_dataSampleEndActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private WideComboBox clockEdgeCmbBx;
    private WideComboBox clockPolarityCmbBx;
    private ButtonGroup dataSam;
    private JRadioButton dataSampleEnd;
    private JRadioButton dataSampleMiddle;
    private JRadioButton enableByte;
    private JCheckBox enableSPI;
    private JLabel enableSPILabel;
    private JRadioButton enableWord;
    private JCheckBox interruptEnable;
    private JCheckBox interruptErrorEnable;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    /**
     * This group is created but has no buttons added to it.
     */
    private ButtonGroup mode;
    private JComboBox primaryPrescalar;
    private JComboBox secondaryPrescalar;
    private JPanel settings;
    private JLabel spiMode;
    private ButtonGroup width;
    // End of variables declaration//GEN-END:variables
    void setSPIIE(boolean en) {
        // stopFire is held true only while the checkbox state changes and is reset to false
        // afterward. setSelected fires item and change events but no action event, so
        // interruptEnableActionPerformed does not run here.
        stopFire = true;
        interruptEnable.setSelected(en);
        stopFire = false;
    }
    /**
     * Same pattern as setSPIIE, applied to the error-interrupt checkbox.
     */
    void setSPIEE(boolean en) {
        stopFire = true;
        interruptErrorEnable.setSelected(en);
        stopFire = false;
    }
}
