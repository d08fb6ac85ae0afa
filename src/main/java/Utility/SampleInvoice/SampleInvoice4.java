/*
 * Shows one fixed picture, a classpath image resource, in its own window at its natural size. The
 * constructor builds the component tree once: an icon label sits inside a blue-bordered panel, and
 * that panel is the view of a scroll pane filling the content pane, so a picture bigger than the
 * window can be scrolled. main tries the Nimbus look and feel, then creates and shows the frame on
 * the Swing event thread.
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

public class SampleInvoice4 extends javax.swing.JFrame {

    public SampleInvoice4() {
        // All layout is finished here, so the frame is already sized by the time a caller shows
        // it.
        initComponents();
    }

    public JScrollPane SampleInvoice4_ScrollPane;
    public JPanel SampleInvoice4_jPanel;
    private JLabel jLabel1;

    private void initComponents() {

        SampleInvoice4_ScrollPane = new JScrollPane();
        SampleInvoice4_jPanel = new JPanel();
        jLabel1 = new JLabel();

        // Closing this frame ends the whole JVM, not just this window.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // A 4-pixel line in RGB 0, 51, 153; the true flag rounds the corners.
        SampleInvoice4_jPanel.setBorder(new LineBorder(new Color(0, 51, 153), 4, true));

        // The icon's size becomes the label's preferred size, and so the panel's. If the resource
        // is missing, getResource returns null and building the icon fails.
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/Main/Images/SampleInvoice_4.png"))); // NOI18N

        GroupLayout SampleInvoice4_jPanelLayout = new GroupLayout(SampleInvoice4_jPanel);
        SampleInvoice4_jPanel.setLayout(SampleInvoice4_jPanelLayout);
        // The trailing gap runs from 0 up to Short.MAX_VALUE and takes any extra width, so the
        // label stays at the left at its preferred width.
        SampleInvoice4_jPanelLayout.setHorizontalGroup(
            SampleInvoice4_jPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(SampleInvoice4_jPanelLayout.createSequentialGroup()
                .addComponent(jLabel1)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        SampleInvoice4_jPanelLayout.setVerticalGroup(
            SampleInvoice4_jPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        SampleInvoice4_ScrollPane.setViewportView(SampleInvoice4_jPanel);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(SampleInvoice4_ScrollPane, GroupLayout.Alignment.TRAILING)
        );
        // A preferred height of 355 sets the packed frame's first height. The width follows the
        // scroll pane's preferred width, which tracks the image.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(SampleInvoice4_ScrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 355, Short.MAX_VALUE)
        );

        // pack needs both layouts in place, because it sizes the frame from their preferred sizes.
        pack();
    }

    public static void main(String args[]) {
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each failure is logged without a message, and startup goes on with the current look
            // and feel.
            Logger.getLogger(SampleInvoice4.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(SampleInvoice4.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(SampleInvoice4.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(SampleInvoice4.class.getName()).log(Level.SEVERE, null, ex);
        }
        // This runs after the look and feel is chosen, so the new frame's components use it.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new SampleInvoice4().setVisible(true);
            }
        });
    }

}
