/*
 * Shows a contact window: a borderless, always-on-top frame holding a white panel with an HTML
 * block of company address and sales and support contacts, a logo image, a fixed version label and
 * a link-styled label. initComponents builds and lays out these components, and the constructor
 * then appends one more label to the panel. Clicking the link label runs a handler that asks the
 * desktop to open the website in the default browser. main lets the window run on its own,
 * choosing the Nimbus look and feel when it is installed.
 */
package Help;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JLabel;

public class Help extends javax.swing.JFrame {

    /**
     * Creates new form Help
     */
    public Help() {
        // This must run first, because it creates Help_Panel, which the next lines add to.
        initComponents();
        JLabel help_label = new JLabel("<html><yourTagHere><yourOtherTagHere>this is your text</yourOtherTagHere></yourTagHere></html>");
        Help_Panel.add(help_label);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        Help_Panel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        geedeeweb_jLabel = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();

        // Closing disposes only this window and leaves the rest of the application running.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Help");
        setAlwaysOnTop(true);
        // Removes the title bar and its buttons. This has to happen before pack() makes the frame
        // displayable, because a displayable frame rejects the change with an
        // IllegalComponentStateException.
        setUndecorated(true);
        setResizable(false);

        Help_Panel.setBackground(new java.awt.Color(255, 255, 255));
        Help_Panel.setBorder(javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 255), 2, true)));

        // The image is loaded from the classpath, relative to its root, so it must be packaged at
        // this path alongside the classes.
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/main.png"))); // NOI18N

        jLabel3.setText("<html>Some text <font color='red'>some text in red</font></html>");
        // Font style 1 is bold. The second setText replaces the text set on the line before, so
        // only this HTML block is displayed, and its own font tags set colours and sizes over the
        // label font.
        jLabel3.setFont(new java.awt.Font("Times New Roman", 1, 14));jLabel3.setText("<html> <body> <font color=\"#ff0000\"><font size=\"+3\">Example Infotech Pvt. Ltd.</font></font><br> <b><font color=\"#6666cc\"><font size=\"+1\">12, Sample Street<br> Sample City -000000</font></font></b><font color=\"#6666cc\"><br> <br> </font> <hr width=\"100%\" size=\"2\"><font color=\"#6666cc\"><font color=\"#ffcc33\"><u><b><font size=\"+1\"><br> Sales :</font></b></u><br> <font size=\"+1\" color=\"#000099\"><b>Mobile:</b></font><font size=\"+1\"> <font color=\"#000066\">+91 00000 00000</font><br> <b><font color=\"#000099\">Email:</font></b><font color=\"#000066\"> support@vendor.example</font></font><br> <br> <font color=\"#009900\"><b><u><font size=\"+1\">Support :</font></u></b><br> <font color=\"#3333ff\"> </font><font size=\"+1\"><b><font color=\"#000099\">Email:</font></b> <font color=\"#000066\">support@vendor.example<br> <br> </font></font></font></font></font> </body> </html>");

        geedeeweb_jLabel.setText("<html> <body> <a href=\"http://www.vendor.example/\">www.vendor.example</a><br> </body> </html>" );
        // The HTML anchor only styles the text, because a JLabel does not follow links; this
        // listener is what makes a click open the site.
        geedeeweb_jLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                geedeeweb_jLabelMouseClicked(evt);
            }
        });

        jLabel2.setText("v3.0");

        javax.swing.GroupLayout Help_PanelLayout = new javax.swing.GroupLayout(Help_Panel);
        Help_Panel.setLayout(Help_PanelLayout);
        // Horizontally the panel stacks two rows. The first holds the version label, a stretchable
        // gap, the link label, an 18-pixel gap and the logo. The second holds the contact text,
        // which prefers a width of 535 pixels and can grow.
        Help_PanelLayout.setHorizontalGroup(
            Help_PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(Help_PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(Help_PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(Help_PanelLayout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addComponent(geedeeweb_jLabel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel1))
                    .addGroup(Help_PanelLayout.createSequentialGroup()
                        .addComponent(jLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, 535, Short.MAX_VALUE)
                        .addContainerGap()))
                )
        );
        // Vertically the panel has a 10-pixel top gap, then the contact text fixed at 343 pixels
        // high, then a stretchable gap. Below that, the logo, the version label and the link label
        // sit bottom-aligned on one row.
        Help_PanelLayout.setVerticalGroup(
            Help_PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(Help_PanelLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 343, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                .addGroup(Help_PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, Help_PanelLayout.createSequentialGroup()
                        .addComponent(geedeeweb_jLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap()))
                )
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The panel fills the width of the content pane but keeps its preferred height, so the
        // height of the frame follows the panel's content.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(Help_Panel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(Help_Panel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        pack();
        // Centres the window on the screen. It comes after pack() because centring needs the
        // frame's final size.
        setLocationRelativeTo(null);
    }

    private void geedeeweb_jLabelMouseClicked(java.awt.event.MouseEvent evt) {
        //Browse the Website
        Desktop d = Desktop.getDesktop();
        try {
            // Opens the address in the system's default browser. A malformed URI or a failed
            // launch is caught and ignored, so in that case the click has no visible effect.
            d.browse(new URI("http://www.vendor.example/"));
        } catch (IOException | URISyntaxException ex1) {
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Matches look-and-feels by display name and stops at the first hit.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each failure is logged at SEVERE, and the window is still created below with
            // whatever look and feel is active.
            java.util.logging.Logger.getLogger(Help.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(Help.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(Help.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(Help.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Runs inside invokeLater so the frame is created and shown on the Swing event
                // dispatch thread.
                new Help().setVisible(true);
            }
        });
    }

    /**
     * Public, unlike the other components, so code outside the class can reach the panel directly.
     */
    public javax.swing.JPanel Help_Panel;
    private javax.swing.JLabel geedeeweb_jLabel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
}
