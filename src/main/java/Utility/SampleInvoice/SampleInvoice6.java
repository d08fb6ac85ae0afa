/*
 * Presents one fixed image, read from the classpath, inside a scrollable window whose content area
 * opens at 688 by 459 pixels. The constructor wires a label holding the image into a panel with a
 * rounded blue border, puts that panel in a scroll pane's viewport, and stretches the scroll pane
 * over the content pane. main applies Nimbus if present, then shows the frame from the Swing event
 * thread.
 */
package Utility.SampleInvoice;

import java.awt.Color;
import java.awt.EventQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.LineBorder;

public class SampleInvoice6 extends javax.swing.JFrame {

    public SampleInvoice6() {
        // The layout is completed in the constructor, so a new instance is ready to show.
        initComponents();
    }

    public JPanel SampleInvoice6_jPanel;
    public JScrollPane SampleInvoice6_ScrollPane;
    private JLabel jLabel1;

    private void initComponents() {

        SampleInvoice6_ScrollPane = new JScrollPane();
        SampleInvoice6_jPanel = new JPanel();
        jLabel1 = new JLabel();

        // Dispose is not used here: closing the window exits the entire process.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // Border of RGB 0, 51, 153, 4 pixels thick, with rounded corners.
        SampleInvoice6_jPanel.setBorder(new LineBorder(new Color(0, 51, 153), 4, true));

        // The label's preferred size equals the image size. If the resource is not found,
        // getResource yields null and the icon cannot be built.
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/Main/Images/SampleInvoice_6.png"))); // NOI18N

        GroupLayout SampleInvoice6_jPanelLayout = new GroupLayout(SampleInvoice6_jPanel);
        SampleInvoice6_jPanel.setLayout(SampleInvoice6_jPanelLayout);
        // The gap, 0 at minimum and Short.MAX_VALUE at maximum, soaks up surplus width so the
        // label keeps its natural width at the left edge.
        SampleInvoice6_jPanelLayout.setHorizontalGroup(
            SampleInvoice6_jPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(SampleInvoice6_jPanelLayout.createSequentialGroup()
                .addComponent(jLabel1)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        // The label may grow without practical limit vertically, so it spans the panel's height.
        SampleInvoice6_jPanelLayout.setVerticalGroup(
            SampleInvoice6_jPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // When the image is larger than the visible area, the scroll pane adds scroll bars.
        SampleInvoice6_ScrollPane.setViewportView(SampleInvoice6_jPanel);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // A preferred width of 688, and a preferred height of 459 below, fix the packed frame's
        // initial content size; the maximums allow enlarging.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(SampleInvoice6_ScrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 688, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(SampleInvoice6_ScrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 459, Short.MAX_VALUE)
        );

        // This must follow both setLayout calls, since it computes the frame size from the
        // layouts.
        pack();
    }

    public static void main(String args[]) throws InstantiationException, UnsupportedLookAndFeelException {
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                // Breaks at the first match; if Nimbus is absent, the platform default is kept.
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // The exception is logged with a null message, and startup continues with whatever
            // look and feel is set.
            Logger.getLogger(SampleInvoice6.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(SampleInvoice6.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(SampleInvoice6.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(SampleInvoice6.class.getName()).log(Level.SEVERE, null, ex);
        }

        // The look and feel is set before this point, so the frame built on the event thread uses
        // it.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new SampleInvoice6().setVisible(true);
            }
        });
    }

}
