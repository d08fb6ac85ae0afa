/*
 * Opens a window showing one fixed picture, taken from the classpath as an image resource,
 * starting at a 688 by 459 pixel content area. The constructor assembles the view: an icon label
 * inside a panel with a rounded blue border, that panel as a scroll pane's viewport view, and the
 * scroll pane covering the whole content pane, so oversized pictures can be scrolled. main
 * switches to Nimbus when it exists, then constructs and shows the frame on the event dispatch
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

public class SampleInvoice7 extends javax.swing.JFrame {

    public SampleInvoice7() {
        // Everything is created and packed here, before the frame is ever visible.
        initComponents();
    }

    public JPanel SampleInvoice7_jPanel;
    public JScrollPane SampleInvoice7_ScrollPane;
    private JLabel jLabel1;

    private void initComponents() {

        SampleInvoice7_ScrollPane = new JScrollPane();
        SampleInvoice7_jPanel = new JPanel();
        jLabel1 = new JLabel();

        // With EXIT_ON_CLOSE, shutting this window quits the JVM, not only the frame.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // A 4-pixel, round-cornered line in RGB 0, 51, 153.
        SampleInvoice7_jPanel.setBorder(new LineBorder(new Color(0, 51, 153), 4, true));

        // The image's dimensions become the label's and the panel's preferred size. An absent
        // resource gives a null URL from getResource, and the icon cannot be created.
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/Main/Images/SampleInvoice_7.png")));

        GroupLayout SampleInvoice7_jPanelLayout = new GroupLayout(SampleInvoice7_jPanel);
        SampleInvoice7_jPanel.setLayout(SampleInvoice7_jPanelLayout);
        // Extra width falls to the gap (0 to Short.MAX_VALUE) after the label, not to the label,
        // so the picture stays left-aligned at its own width.
        SampleInvoice7_jPanelLayout.setHorizontalGroup(
                SampleInvoice7_jPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(SampleInvoice7_jPanelLayout.createSequentialGroup()
                                .addComponent(jLabel1)
                                .addGap(0, 0, Short.MAX_VALUE))
        );
        // The label's maximum height is Short.MAX_VALUE, so it fills the panel top to bottom.
        SampleInvoice7_jPanelLayout.setVerticalGroup(
                SampleInvoice7_jPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Scroll bars appear only when the panel's preferred size exceeds what the viewport shows.
        SampleInvoice7_ScrollPane.setViewportView(SampleInvoice7_jPanel);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The packed content width is 688 and the height, from the vertical group, is 459,
        // independent of the image; larger sizes are allowed up to Short.MAX_VALUE.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(SampleInvoice7_ScrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 688, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(SampleInvoice7_ScrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 459, Short.MAX_VALUE)
        );

        // This relies on both layouts being set already, since the frame size comes from their
        // preferred sizes.
        pack();
    }

    public static void main(String args[]) throws InstantiationException, UnsupportedLookAndFeelException {
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    // Applies the first installed look and feel named Nimbus and stops; if none
                    // exists, the default is kept.
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // This logs with no message and lets startup proceed with the current look and feel.
            Logger.getLogger(SampleInvoice7.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(SampleInvoice7.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(SampleInvoice7.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(SampleInvoice7.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Runs once the look and feel is set, so the frame created on the event thread is drawn
        // with it.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new SampleInvoice7().setVisible(true);
            }
        });
    }

}
