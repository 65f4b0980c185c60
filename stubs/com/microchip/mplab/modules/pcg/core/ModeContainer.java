// Stand-in for MCC's core library, which is not to be had here: written from the callers in zalribex.
package com.microchip.mplab.modules.pcg.core;

import com.microchip.mplab.modules.pcg.core.elements.Initializer;
import com.microchip.mplab.modules.pcg.core.events.ViewerEvent;
import com.microchip.mplab.modules.pcg.core.events.ViewerEventListener;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A mode's viewer as the host shows it: the host's initializer bar above
 * the mode's own panel, getIt(). Tells its listeners of each change.
 */
public class ModeContainer extends JPanel {

    // no events are fired while set
    protected boolean stopFire = false;
    private final List<ViewerEventListener> listeners = new ArrayList<>();
    private final JPanel it = new JPanel();
    private List<Initializer> initializers = Collections.emptyList();

    // the host's initializer bar
    private final JComboBox<String> initializerNames = new JComboBox<>();
    private final JButton addInitializer = new JButton("Add");
    private final JButton removeInitializer = new JButton("Remove");
    private final JTextField initializerName = new JTextField(12);
    private final JTextField initializerComment = new JTextField(20);

    public ModeContainer() {
        initializerNames.addActionListener(e -> fireViewerEvent("action", "initializerChanged", initializerNames.getSelectedIndex()));
        addInitializer.addActionListener(e -> fireViewerEvent("action", "addInitializer", null));
        removeInitializer.addActionListener(e -> fireViewerEvent("action", "removeInit", null));
        initializerName.addActionListener(e -> {
            fireViewerEvent("action", "initializerNameChanged", initializerName.getText());
            setSelectedInitializer(initializerNames.getSelectedIndex());
        });
        initializerComment.addActionListener(e -> fireViewerEvent("action", "initializerComment", initializerComment.getText()));
    }

    public JPanel getIt() {
        return it;
    }

    // Lays out the initializer bar above the mode's panel
    public void relayout() {
        removeAll();
        JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT));
        bar.add(new JLabel("Initializer"));
        bar.add(initializerNames);
        bar.add(addInitializer);
        bar.add(removeInitializer);
        bar.add(new JLabel("Name"));
        bar.add(initializerName);
        bar.add(new JLabel("Comment"));
        bar.add(initializerComment);
        setLayout(new BorderLayout());
        add(bar, BorderLayout.NORTH);
        add(it, BorderLayout.CENTER);
        revalidate();
    }

    // The live list of the mode's initializers
    public void setInitializers(List<Initializer> initializers) {
        this.initializers = initializers;
    }

    // Shows the initializers' names and selects one, without firing
    public void setSelectedInitializer(int index) {
        boolean wasStopped = stopFire;
        stopFire = true;
        initializerNames.removeAllItems();
        for (Initializer initializer : initializers) {
            initializerNames.addItem(initializer.getName());
        }
        initializerNames.setSelectedIndex(index);
        initializerName.setText(initializers.get(index).getName());
        initializerComment.setText(initializers.get(index).getComment());
        stopFire = wasStopped;
    }

    public void addViewerListener(ViewerEventListener listener) {
        listeners.add(listener);
    }

    public void removeViewerListener(ViewerEventListener listener) {
        listeners.remove(listener);
    }

    public void fireViewerEvent(String type, String property, Object value) {
        if (!stopFire) {
            // what the listeners then show in the viewer is not sent back to them
            stopFire = true;
            try {
                for (ViewerEventListener listener : new ArrayList<>(listeners)) {
                    listener.viewerChanged(new ViewerEvent(type, property, value));
                }
            } finally {
                stopFire = false;
            }
        }
    }

    protected void cleanUp() {
        listeners.clear();
    }
}
