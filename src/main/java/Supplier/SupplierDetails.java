/*
 * A form for adding a supplier to one of the active companies. When the form is shown, the company
 * and state lists are reloaded from the database. Save requires a company, a name, an address and
 * a state. It inserts the supplier into supldtl with active set to 1, then clears the fields but
 * keeps the company for the next entry. Exit only disposes the hosting dialog, whose content is
 * the public scroll pane.
 */
package Supplier;

import Database.DBCon;

import Global.Global;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class SupplierDetails extends javax.swing.JFrame {

    /**
     * The dialog that shows SupplierDetails_Panel_ScrollPane, which Exit disposes.
     */
    JDialog jdialog = null;

    /**
     * jdialog is stored after the components are built, which works because only the Exit click
     * reads it.
     */
    public SupplierDetails(JDialog jdialog) {
        initComponents();
        this.jdialog = jdialog;
    }

    /**
     * Builds a two-column GroupLayout form, with right-aligned labels on the left and fixed-width
     * fields on the right.
     */
    private void initComponents() {

        SupplierDetails_Panel_ScrollPane = new javax.swing.JScrollPane();
        SupplierDetails_Panel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        scc_ComboBox = new javax.swing.JComboBox<>();
        sname_TextField = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        saddrs_TextArea = new javax.swing.JTextArea();
        smobile_TextField = new javax.swing.JTextField();
        semail_TextField = new javax.swing.JTextField();
        sgst_TextField = new javax.swing.JTextField();
        sstate_ComboBox = new javax.swing.JComboBox<>();
        ssave_Button = new javax.swing.JButton();
        sexit_Button = new javax.swing.JButton();

        // Applies to the frame itself. The form is seen through the scroll pane placed in jdialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        SupplierDetails_Panel.setBackground(new java.awt.Color(255, 255, 255));
        // The same white background and lilac border that listPanel gives the stock lists.
        SupplierDetails_Panel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 255), 6));

        // The HTML labels add a red bold asterisk after the name, which marks the four fields Save
        // requires.
        jLabel1.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel1.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Company ID </font><b> <font size=\"-1\">*</font></b></font><br> </body> </html>");
        jLabel2.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel2.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Name </font><b> <font size=\"-1\">*</font></b></font><br> </body> </html>");
        jLabel3.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel3.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Address </font><b> <font size=\"-1\">*</font></b></font><br> </body> </html>");
        jLabel4.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        // Mobile, Email and GSTIN/UIN have plain labels because Save accepts them empty.
        jLabel4.setText("Mobile");
        jLabel5.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel5.setText("Email");
        jLabel6.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel6.setText("GSTIN/UIN");
        jLabel7.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel7.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">State </font><b> <font size=\"-1\">*</font></b></font><br> </body> </html>");

        scc_ComboBox.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        // ancestorAdded fires whenever the combo box or one of its ancestors is added or made
        // visible, so the lists reload each time the form appears.
        scc_ComboBox.addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
                scc_ComboBoxAncestorAdded(evt);
            }
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
            }
        });

        sname_TextField.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        // Four rows of twenty columns are shown. The surrounding scroll pane handles longer
        // addresses.
        saddrs_TextArea.setColumns(20);
        saddrs_TextArea.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        saddrs_TextArea.setRows(4);
        jScrollPane1.setViewportView(saddrs_TextArea);
        smobile_TextField.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        semail_TextField.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        sgst_TextField.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        sstate_ComboBox.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N

        // Both buttons share the blue and white bold styling of the other screens.
        ssave_Button.setBackground(new java.awt.Color(0, 0, 255));
        ssave_Button.setFont(new java.awt.Font("Times New Roman", 1, 11)); // NOI18N
        ssave_Button.setForeground(new java.awt.Color(255, 255, 255));
        ssave_Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_save.png"))); // NOI18N
        ssave_Button.setText("Save");
        ssave_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ssave_ButtonActionPerformed(evt);
            }
        });

        sexit_Button.setBackground(new java.awt.Color(0, 0, 255));
        sexit_Button.setFont(new java.awt.Font("Times New Roman", 1, 11)); // NOI18N
        sexit_Button.setForeground(new java.awt.Color(255, 255, 255));
        sexit_Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_input.png"))); // NOI18N
        sexit_Button.setText("Exit");
        sexit_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sexit_ButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(SupplierDetails_Panel);
        SupplierDetails_Panel.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel1).addComponent(jLabel2).addComponent(jLabel3).addComponent(jLabel4)
                        .addComponent(jLabel5).addComponent(jLabel6).addComponent(jLabel7))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(scc_ComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 121, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(sname_TextField, 260, 260, 260)
                        .addComponent(jScrollPane1, 260, 260, 260)
                        .addComponent(smobile_TextField, 260, 260, 260)
                        .addComponent(semail_TextField, 260, 260, 260)
                        .addComponent(sgst_TextField, 260, 260, 260)
                        .addComponent(sstate_ComboBox, 260, 260, 260)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(ssave_Button)
                                .addComponent(sexit_Button))));
        // Each row lines a label up with its field at a fixed height of 28. The address row is 70
        // high and aligned at the top, so its label sits beside the first line.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel1).addComponent(scc_ComboBox, 28, 28, 28))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel2).addComponent(sname_TextField, 28, 28, 28))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel3).addComponent(jScrollPane1, 70, 70, 70))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel4).addComponent(smobile_TextField, 28, 28, 28))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel5).addComponent(semail_TextField, 28, 28, 28))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel6).addComponent(sgst_TextField, 28, 28, 28))
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel7).addComponent(sstate_ComboBox, 28, 28, 28))
                .addGap(10)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(ssave_Button).addComponent(sexit_Button)));

        SupplierDetails_Panel_ScrollPane.setViewportView(SupplierDetails_Panel);
    }

    private void scc_ComboBoxAncestorAdded(javax.swing.event.AncestorEvent evt) {
        // Both boxes are emptied first, so repeated showings do not duplicate entries.
        scc_ComboBox.removeAllItems();
        sstate_ComboBox.removeAllItems();
        try {
            Connection conn = DBCon.getConnection();
            // Each active company code is listed once. Adding the first item to an empty box
            // selects it, so a company is preselected.
            PreparedStatement statement = conn.prepareStatement("select distinct(cc) from company where active='1'");
            ResultSet rs = statement.executeQuery();
            while (rs.next()) {
                scc_ComboBox.addItem(rs.getString("cc"));
            }
            PreparedStatement statement1 = conn.prepareStatement("select sc from statecode");
            ResultSet rs1 = statement1.executeQuery();
            while (rs1.next()) {
                sstate_ComboBox.addItem(rs1.getString("sc"));
            }
            // No state is preselected, so the user must choose one before Save passes.
            sstate_ComboBox.setSelectedIndex(-1);
            conn.close();
        } catch (Exception ex) {
            // The message is shown, and the boxes keep whatever was loaded before the error.
            JOptionPane.showMessageDialog(this, ex.getMessage(), "Supplier Details", JOptionPane.ERROR_MESSAGE, null);
        }
    }

    private void ssave_ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        String cc = "";
        // A missing selection leaves the value empty, which the check below rejects.
        if (scc_ComboBox.getSelectedItem() != null) {
            cc = scc_ComboBox.getSelectedItem().toString();
        }
        String state = "";
        if (sstate_ComboBox.getSelectedItem() != null) {
            state = sstate_ComboBox.getSelectedItem().toString();
        }
        // Trimming means input made only of spaces counts as empty.
        String sname = sname_TextField.getText().trim();
        String saddrs = saddrs_TextArea.getText().trim();

        // Company, name, address and state must all be non-empty. The other three fields may be
        // blank.
        if (cc.length() > 0 && sname.length() > 0 && saddrs.length() > 0 && state.length() > 0) {
            try {
                Connection conn = DBCon.getConnection();
                // sid is given by the table
                String q = "insert into supldtl (cc,sname,saddrs,smobile,semail,gstno,state,active) values(?,?,?,?,?,?,?,1)";
                PreparedStatement pins = conn.prepareStatement(q);
                pins.setString(1, cc);
                pins.setString(2, sname);
                pins.setString(3, saddrs);
                // The optional fields are stored trimmed, as empty strings when left blank.
                pins.setString(4, smobile_TextField.getText().trim());
                pins.setString(5, semail_TextField.getText().trim());
                pins.setString(6, sgst_TextField.getText().trim());
                pins.setString(7, state);
                pins.executeUpdate();
                conn.close();
                // The fields are cleared only after a successful insert. The company selection is
                // kept for entering the next supplier.
                sname_TextField.setText("");
                saddrs_TextArea.setText("");
                smobile_TextField.setText("");
                semail_TextField.setText("");
                sgst_TextField.setText("");
                sstate_ComboBox.setSelectedIndex(-1);
                JOptionPane.showMessageDialog(this, Global.msg004, "Supplier Details", JOptionPane.INFORMATION_MESSAGE, null);
            } catch (Exception ex) {
                ex.printStackTrace();
                // The typed values stay in place, so the user can correct them and save again.
                JOptionPane.showMessageDialog(this, Global.msg018, "Supplier Details", JOptionPane.ERROR_MESSAGE, null);
            }
        } else {
            // Shown when any required field is empty. Nothing is written.
            JOptionPane.showMessageDialog(this, Global.msg005, "Supplier Details", JOptionPane.ERROR_MESSAGE, null);
        }
    }

    private void sexit_ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Closes the hosting dialog without saving anything typed.
        jdialog.dispose();
    }

    /**
     * Public so the dialog that opens this form can show its content.
     */
    public javax.swing.JScrollPane SupplierDetails_Panel_ScrollPane;
    private javax.swing.JPanel SupplierDetails_Panel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JComboBox<String> scc_ComboBox;
    private javax.swing.JTextField sname_TextField;
    private javax.swing.JTextArea saddrs_TextArea;
    private javax.swing.JTextField smobile_TextField;
    private javax.swing.JTextField semail_TextField;
    private javax.swing.JTextField sgst_TextField;
    private javax.swing.JComboBox<String> sstate_ComboBox;
    private javax.swing.JButton ssave_Button;
    private javax.swing.JButton sexit_Button;
}
