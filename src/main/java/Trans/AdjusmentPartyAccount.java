/*
 * Resolves the prefixed party id to a name when the screen is built, then on Save checks the form,
 * writes one ptrans row and triggers the caller's refresh. The first letter of the party string
 * picks the table: "B" means buyerdtl and its bid, anything else means supldtl and its sid, and
 * the rest of the string is the id. The name found at construction is kept in a field and reused
 * in the insert, so both steps work on the same party. A successful save executes the caller's
 * refresh and disposes the host dialog. A failed save leaves the dialog open.
 */
package Trans;

import Database.DBCon;

import Global.Global;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

// records a due amount, an added amount or an opening balance in a party's account
public class AdjusmentPartyAccount extends javax.swing.JFrame {

    /**
     * Host dialog; Exit and a successful save dispose it.
     */
    JDialog jdialog = null;
    /**
     * Company code, used both to look up the party and as the ci column of the new row.
     */
    String cc = "";
    /**
     * Prefixed party id, such as "B7" for buyer 7 or "S12" for supplier 12.
     */
    String party = "";
    /**
     * Filled by partyName. It stays empty when no row matches and is then written empty into the
     * insert.
     */
    String name = "";
    /**
     * Caller's task, executed once after each successful insert.
     */
    PartyTrans.TransFindAsyn refresh = null;

    /**
     * initComponents must run before partyName, which writes into party_TextField. Swapping the
     * two calls would hit a null field.
     */
    public AdjusmentPartyAccount(String cc, PartyTrans.TransFindAsyn refresh, String party, JDialog jdialog) {
        initComponents();
        this.cc = cc;
        this.refresh = refresh;
        this.party = party;
        this.jdialog = jdialog;
        partyName();
    }

    /**
     * Shows the party as prefix id, dash, name, for example "B7-" followed by the name. With no
     * match, or a failed query, the field shows just "B7-".
     */
    private void partyName() {
        String q = "select sname from supldtl where cc=? and sid=?";
        // Any prefix other than B is treated as a supplier.
        if (party.startsWith("B")) {
            q = "select bname from buyerdtl where cc=? and bid=?";
        }
        try {
            Connection conn = DBCon.getConnection();
            PreparedStatement statement = conn.prepareStatement(q);
            statement.setString(1, cc);
            // substring(1) drops the one-letter prefix, so "S12" queries sid "12".
            statement.setString(2, party.substring(1));
            ResultSet rs = statement.executeQuery();
            // When several rows match, the last one read is kept.
            while (rs.next()) {
                name = rs.getString(1);
            }
            conn.close();
        } catch (Exception ex) {
            // The error is only printed; the form still opens with whatever name was found.
            ex.printStackTrace();
        }
        party_TextField.setText(party + "-" + name);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        Adjusment_ScrollPane = new javax.swing.JScrollPane();
        Adjusment_Panel = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        party_TextField = new javax.swing.JTextField();
        type_ComboBox = new javax.swing.JComboBox<>();
        amount_TextField = new javax.swing.JFormattedTextField();
        adt_dc = new com.toedter.calendar.JDateChooser();
        jScrollPane1 = new javax.swing.JScrollPane();
        rmk_TextArea = new javax.swing.JTextArea();
        save_Button = new javax.swing.JButton();
        exit_Button = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        Adjusment_Panel.setBackground(new java.awt.Color(153, 153, 255));

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 255), 2, true), "Adjust Transaction"));

        jLabel1.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel1.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Party </font> </body> </html>");
        jLabel2.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        // An asterisk marks Type, Amount and Date as required, which matches the three checks in
        // the save handler. Party and Remark carry none.
        jLabel2.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Type </font><b> <font size=\"-1\">*</font></b></font><br> </body> </html>");
        jLabel3.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel3.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Amount </font><b> <font size=\"-1\">*</font></b></font><br> </body> </html>");
        jLabel4.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel4.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Date </font><b> <font size=\"-1\">*</font></b></font><br> </body> </html>");
        jLabel5.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel5.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Remark </font> </body> </html>");

        // Party is display-only; it is fixed by the constructor argument.
        party_TextField.setEditable(false);
        party_TextField.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N

        type_ComboBox.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        type_ComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Due Amount", "Add Amount", "Opening Balance" }));
        // Nothing is preselected, so the user must choose a type or the save is refused.
        type_ComboBox.setSelectedIndex(-1);

        // NumberFormatter output may include grouping commas, and the save handler strips them
        // before parsing.
        amount_TextField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter()));

        adt_dc.setBackground(new java.awt.Color(255, 255, 255));
        // Display format only; the save handler converts the chosen date to yyyy-MM-dd text.
        adt_dc.setDateFormatString("d-MM-yyyy");
        adt_dc.setFont(new java.awt.Font("Times New Roman", 0, 12)); // NOI18N

        rmk_TextArea.setColumns(20);
        rmk_TextArea.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        rmk_TextArea.setRows(3);
        rmk_TextArea.setLineWrap(true);
        jScrollPane1.setViewportView(rmk_TextArea);

        save_Button.setBackground(new java.awt.Color(0, 0, 255));
        save_Button.setFont(new java.awt.Font("Times New Roman", 1, 11)); // NOI18N
        save_Button.setForeground(new java.awt.Color(255, 255, 255));
        save_Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_save.png"))); // NOI18N
        save_Button.setText("Save");
        save_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                save_ButtonActionPerformed(evt);
            }
        });

        exit_Button.setBackground(new java.awt.Color(0, 0, 255));
        exit_Button.setFont(new java.awt.Font("Times New Roman", 1, 11)); // NOI18N
        exit_Button.setForeground(new java.awt.Color(255, 255, 255));
        exit_Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_input.png"))); // NOI18N
        exit_Button.setText("Exit");
        exit_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Exit closes the host dialog without saving anything.
                jdialog.dispose();
            }
        });

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setAutoCreateGaps(true);
        jPanel2Layout.setAutoCreateContainerGaps(true);
        // Labels sit in a right-aligned column beside a left-aligned column of 220-pixel fields.
        // Save and Exit share the last row.
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                        .addComponent(jLabel1)
                        .addComponent(jLabel2)
                        .addComponent(jLabel3)
                        .addComponent(jLabel4)
                        .addComponent(jLabel5))
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(party_TextField, javax.swing.GroupLayout.PREFERRED_SIZE, 220, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(type_ComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 220, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(amount_TextField, javax.swing.GroupLayout.PREFERRED_SIZE, 220, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(adt_dc, javax.swing.GroupLayout.PREFERRED_SIZE, 220, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 220, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(save_Button)
                                .addComponent(exit_Button))));
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(party_TextField, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(type_ComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel3)
                        .addComponent(amount_TextField, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                        .addComponent(jLabel4)
                        .addComponent(adt_dc, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel5)
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 51, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(save_Button)
                        .addComponent(exit_Button)));

        Adjusment_Panel.setLayout(new java.awt.BorderLayout());
        Adjusment_Panel.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        Adjusment_Panel.add(jPanel2);
        Adjusment_ScrollPane.setViewportView(Adjusment_Panel);

        // The public scroll pane is put into this frame's content pane, and pack sizes the frame
        // around it.
        getContentPane().add(Adjusment_ScrollPane);
        pack();
    }

    private void save_ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // An empty type, a zero amount or an empty date each stand for a missing field and lead to
        // the error branch at the end.
        String typ = "";
        if (type_ComboBox.getSelectedItem() != null) {
            typ = type_ComboBox.getSelectedItem().toString();
        }
        double amt = 0.00;
        if (amount_TextField.getText().length() > 0) {
            // Grouping commas are removed before parsing, so "1,250.50" becomes 1250.5.
            amt = Double.parseDouble(amount_TextField.getText().replace(",", ""));
        }
        String adt = "";
        if (adt_dc.getDate() != null) {
            // The chooser's Date is formatted as year-month-day text for the date column.
            adt = new SimpleDateFormat("yyyy-MM-dd").format(adt_dc.getDate());
        }
        // All three fields must be present. amt > 0 also rejects a zero or negative amount.
        if (typ.length() > 0 && amt > 0.00 && adt.length() > 0) {
            // the ledgers add a 'Due Amount' (wamount) to the party's balance and take an
            // 'Add Amount' or 'Opening Balance' (damount) from it
            double da = 0.00;
            double wa = 0.00;
            // A Due Amount of 500 gives wa 500 and da 0. An Add Amount or Opening Balance of 500
            // gives da 500 and wa 0.
            if (typ.equals("Due Amount")) {
                wa = amt;
            } else {
                da = amt;
            }
            // Exactly one of bid and sid receives the id and the other stays empty: "B7" gives bid
            // "7" and sid "".
            String bid = "";
            String sid = "";
            if (party.startsWith("B")) {
                bid = party.substring(1);
            } else {
                sid = party.substring(1);
            }
            try {
                Connection conn = DBCon.getConnection();
                // ac, stype and refno are fixed empty strings; the other nine values are bound in
                // order below.
                String q = "insert into ptrans (ci,ac,type,stype,refno,name,bid,sid,date,damount,wamount,rmk) values (?,'',?,'','',?,?,?,?,?,?,?)";
                PreparedStatement pstat = conn.prepareStatement(q);
                pstat.setString(1, cc);
                pstat.setString(2, typ);
                pstat.setString(3, name);
                pstat.setString(4, bid);
                pstat.setString(5, sid);
                pstat.setString(6, adt);
                // Amounts are bound as Java double text, so 500 is sent as "500.0" and 1250.5 as
                // "1250.5".
                pstat.setString(7, String.valueOf(da));
                pstat.setString(8, String.valueOf(wa));
                pstat.setString(9, rmk_TextArea.getText());
                // One row per successful save; the dialog is disposed right after, so the same
                // form cannot save twice.
                pstat.executeUpdate();
                conn.close();

                // The confirmation appears only after executeUpdate has returned without throwing,
                // and before the refresh and dispose.
                JOptionPane.showMessageDialog(this, Global.msg004, "Adjust Transaction", JOptionPane.INFORMATION_MESSAGE, null);
                // The caller's task runs only after the new row has been written.
                refresh.execute();
                jdialog.dispose();
            } catch (Exception ex) {
                // On failure the dialog stays open with the entered values, so the user can
                // correct them and save again.
                ex.printStackTrace();
                JOptionPane.showMessageDialog(this, ex.getMessage(), "Adjust Transaction", JOptionPane.ERROR_MESSAGE, null);
            }
        } else {
            // Reached when the type, amount or date is missing.
            JOptionPane.showMessageDialog(this, Global.msg005, "Adjust Transaction", JOptionPane.ERROR_MESSAGE, null);
        }
    }

    public javax.swing.JScrollPane Adjusment_ScrollPane;
    private javax.swing.JPanel Adjusment_Panel;
    private com.toedter.calendar.JDateChooser adt_dc;
    private javax.swing.JFormattedTextField amount_TextField;
    private javax.swing.JButton exit_Button;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextField party_TextField;
    private javax.swing.JTextArea rmk_TextArea;
    private javax.swing.JButton save_Button;
    private javax.swing.JComboBox<String> type_ComboBox;
}
