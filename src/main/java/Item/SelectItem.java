package Item;

import Database.DBCon;

import Global.Global;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Item picker. SelectItem_ScrollPane is public so the content can be placed in the jdialog passed
 * in; Exit disposes that dialog, not this frame.
 */
public class SelectItem extends javax.swing.JFrame {

    JDialog jdialog = null;
    String CmpID = null;
    JTable ItemTable = null;
    String Act = null;

    // adds the item picked, with its quantity, rate, discount and GST, as one row of the item table given
    public SelectItem(JDialog jdialog, String CmpID, JTable ItemTable, String Act) {
        initComponents();
        this.jdialog = jdialog;
        this.CmpID = CmpID;
        this.ItemTable = ItemTable;
        // Act selects the rate shown: "PUR" uses the purchase rate, any other value the sale rate.
        // Act must not be null, as every search calls Act.equals. ItemTable must take 11 values
        // per row, in the order listed where Add appends the row.
        this.Act = Act;
    }

    private void initComponents() {

        SelectItem_ScrollPane = new javax.swing.JScrollPane();
        SelectItem_Panel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        iname_TextField = new javax.swing.JTextField();
        isearch_Button = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        item_Table = new javax.swing.JTable();
        jLabel2 = new javax.swing.JLabel();
        iqty_TextField = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        irate_TextField = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        idis_TextField = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        igst_TextField = new javax.swing.JTextField();
        iadd_Button = new javax.swing.JButton();
        iexit_Button = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        SelectItem_Panel.setBackground(new java.awt.Color(255, 255, 255));
        SelectItem_Panel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 255), 6));
        SelectItem_Panel.addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
                SelectItem_PanelAncestorAdded(evt);
            }
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
            }
        });

        jLabel1.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel1.setText("Item Name");

        iname_TextField.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        // Enter in the name field runs the same search as the button.
        iname_TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                isearch_ButtonActionPerformed(evt);
            }
        });

        isearch_Button.setBackground(new java.awt.Color(0, 0, 255));
        isearch_Button.setFont(new java.awt.Font("Times New Roman", 1, 11)); // NOI18N
        isearch_Button.setForeground(new java.awt.Color(255, 255, 255));
        isearch_Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_search.png"))); // NOI18N
        isearch_Button.setText("Search");
        isearch_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                isearch_ButtonActionPerformed(evt);
            }
        });

        item_Table.setFont(new java.awt.Font("Times New Roman", 0, 12)); // NOI18N
        item_Table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Item Code", "Item Description", "Unit", "HSN/SAC", "Rate", "GST Rate %", "", "", ""
            }
        ) {
            // No cell is editable, so the values Add copies are those loaded from the database.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        // Add copies the single selected row, one item per click.
        item_Table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        item_Table.setRowHeight(20);
        item_Table.getTableHeader().setReorderingAllowed(false);
        // l1, l2, l3 go with the row but are not shown
        for (int i = 8; i >= 6; i--) {
            item_Table.removeColumn(item_Table.getColumnModel().getColumn(i));
        }
        item_Table.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                item_TableValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(item_Table);

        jLabel2.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel2.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Quantity </font><b> <font size=\"-1\">*</font></b></font><br> </body> </html>");
        jLabel3.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel3.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Rate </font><b> <font size=\"-1\">*</font></b></font><br> </body> </html>");
        jLabel4.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel4.setText("Discount");
        jLabel5.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel5.setText("GST Rate %");

        iqty_TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        irate_TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        idis_TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        igst_TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);

        iadd_Button.setBackground(new java.awt.Color(0, 153, 0));
        iadd_Button.setFont(new java.awt.Font("Times New Roman", 1, 12)); // NOI18N
        iadd_Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_add.png"))); // NOI18N
        iadd_Button.setText("Add");
        iadd_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                iadd_ButtonActionPerformed(evt);
            }
        });

        iexit_Button.setBackground(new java.awt.Color(0, 0, 255));
        iexit_Button.setFont(new java.awt.Font("Times New Roman", 1, 11)); // NOI18N
        iexit_Button.setForeground(new java.awt.Color(255, 255, 255));
        iexit_Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_input.png"))); // NOI18N
        iexit_Button.setText("Exit");
        iexit_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                iexit_ButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(SelectItem_Panel);
        SelectItem_Panel.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addComponent(iname_TextField, 220, 220, 220)
                        .addComponent(isearch_Button))
                .addComponent(jScrollPane1, 680, 680, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addComponent(iqty_TextField, 80, 80, 80)
                        .addComponent(jLabel3)
                        .addComponent(irate_TextField, 90, 90, 90)
                        .addComponent(jLabel4)
                        .addComponent(idis_TextField, 80, 80, 80)
                        .addComponent(jLabel5)
                        .addComponent(igst_TextField, 60, 60, 60)
                        .addComponent(iadd_Button)
                        .addComponent(iexit_Button)));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(iname_TextField, 28, 28, 28)
                        .addComponent(isearch_Button))
                .addComponent(jScrollPane1, 240, 240, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(iqty_TextField, 28, 28, 28)
                        .addComponent(jLabel3)
                        .addComponent(irate_TextField, 28, 28, 28)
                        .addComponent(jLabel4)
                        .addComponent(idis_TextField, 28, 28, 28)
                        .addComponent(jLabel5)
                        .addComponent(igst_TextField, 28, 28, 28)
                        .addComponent(iadd_Button)
                        .addComponent(iexit_Button)));

        SelectItem_ScrollPane.setViewportView(SelectItem_Panel);
    }

    /**
     * The first search runs when the panel joins a window, so the list opens with every active
     * item: an empty name field gives the pattern "%%". Each later ancestorAdded repeats the
     * search and clears the rows.
     */
    private void SelectItem_PanelAncestorAdded(javax.swing.event.AncestorEvent evt) {
        isearch_ButtonActionPerformed(null);
    }

    // the company's active items whose name holds the text given; purchase rate for purchases, else sale rate
    private void isearch_ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        DefaultTableModel model = (DefaultTableModel) item_Table.getModel();
        // Clearing first makes each search replace the list rather than extend it.
        model.setRowCount(0);
        try (Connection conn = DBCon.getConnection()) {
            String q = "select ic, iname, unit, hsn, srate, prate, gstr, l1, l2, l3 from itm where cc=? and iname like ? and active = '1' order by iname";
            PreparedStatement statement = conn.prepareStatement(q);
            statement.setString(1, CmpID);
            // Contains-match: "bolt" becomes "%bolt%". A % or _ typed by the user also acts as a
            // wildcard.
            statement.setString(2, "%" + iname_TextField.getText().trim() + "%");
            ResultSet rs = statement.executeQuery();
            while (rs.next()) {
                double rate = Act.equals("PUR") ? rs.getDouble("prate") : rs.getDouble("srate");
                model.addRow(new Object[]{rs.getString("ic"), rs.getString("iname"), rs.getString("unit"), rs.getString("hsn"),
                    rate, rs.getDouble("gstr"), rs.getString("l1"), rs.getString("l2"), rs.getString("l3")});
            }
            conn.close();
        } catch (Exception ex) {
            // On failure the table keeps only the rows added before the error.
            JOptionPane.showMessageDialog(this, ex.getMessage(), "Select Item", JOptionPane.ERROR_MESSAGE, null);
        }
    }

    /**
     * Fills rate and GST from the chosen row and resets the discount to 0; quantity is left as
     * typed. Reading the model with the view row index holds because no sorter is set and only
     * columns 6 to 8 are hidden.
     */
    private void item_TableValueChanged(javax.swing.event.ListSelectionEvent evt) {
        int srow = item_Table.getSelectedRow();
        // -1 when nothing is selected, for example after a search clears the rows.
        if (srow >= 0) {
            DefaultTableModel model = (DefaultTableModel) item_Table.getModel();
            irate_TextField.setText(model.getValueAt(srow, 4).toString());
            igst_TextField.setText(model.getValueAt(srow, 5).toString());
            idis_TextField.setText("0");
        }
    }

    private void iadd_ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        int srow = item_Table.getSelectedRow();
        // The starting values fail the check below: quantity 0 and -1 for the rest. Parsing stops
        // at the first bad field, so every later field keeps its starting value and the item is
        // refused.
        double qty = 0.00;
        double rate = -1.00;
        double dis = -1.00;
        double gst = -1.00;
        try {
            // Thousands separators are dropped first, e.g. "1,250.50" becomes 1250.5. An empty
            // quantity or rate fails to parse; an empty discount or GST counts as 0.
            qty = Double.parseDouble(iqty_TextField.getText().replace(",", ""));
            rate = Double.parseDouble(irate_TextField.getText().replace(",", ""));
            dis = idis_TextField.getText().trim().length() > 0 ? Double.parseDouble(idis_TextField.getText().replace(",", "")) : 0.00;
            gst = igst_TextField.getText().trim().length() > 0 ? Double.parseDouble(igst_TextField.getText().replace(",", "")) : 0.00;
        } catch (NumberFormatException ex) {
        }
        // Quantity must be above zero; rate, discount and GST may be zero but not negative.
        if (srow >= 0 && qty > 0 && rate >= 0 && dis >= 0 && gst >= 0) {
            DefaultTableModel model = (DefaultTableModel) item_Table.getModel();
            String[] labels = new String[3];
            for (int i = 0; i < 3; i++) {
                // Hidden label values that are null become empty strings in the target table.
                labels[i] = model.getValueAt(srow, 6 + i) == null ? "" : model.getValueAt(srow, 6 + i).toString();
            }
            // code, name, l1, l2, l3, HSN, qty, unit, rate, discount, GST %
            ((DefaultTableModel) ItemTable.getModel()).addRow(new Object[]{model.getValueAt(srow, 0), model.getValueAt(srow, 1),
                labels[0], labels[1], labels[2], model.getValueAt(srow, 3), qty, model.getValueAt(srow, 2), rate, dis, gst});
            // Only quantity is cleared; the row stays selected with its rate, discount and GST, so
            // pressing Add again appends a second row for the same item rather than merging.
            iqty_TextField.setText("");
            JOptionPane.showMessageDialog(this, Global.msg050, "Select Item", JOptionPane.INFORMATION_MESSAGE, null);
        } else {
            JOptionPane.showMessageDialog(this, Global.msg005, "Select Item", JOptionPane.ERROR_MESSAGE, null);
        }
    }

    private void iexit_ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        jdialog.dispose();
    }

    public javax.swing.JScrollPane SelectItem_ScrollPane;
    private javax.swing.JPanel SelectItem_Panel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField iname_TextField;
    private javax.swing.JButton isearch_Button;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable item_Table;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JTextField iqty_TextField;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JTextField irate_TextField;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JTextField idis_TextField;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JTextField igst_TextField;
    private javax.swing.JButton iadd_Button;
    private javax.swing.JButton iexit_Button;
}
