/*
 * Lists a company's active suppliers in a read-only table and hands the one the user picks back to
 * a combo box owned by the caller. The panel's first display, each Search click and each Enter in
 * the name field run the same query, and that query refills the table. Select or a double-click
 * builds an "S<id>-<name>" entry, adds it to the combo if it is absent, selects it and disposes
 * the caller's dialog. The dialog, company code and combo all come in through the constructor. The
 * dialog and combo must be non-null before a row is chosen or Exit is pressed.
 */
package Supplier;

import Database.DBCon;

import Global.Global;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

public class SupplierFind extends javax.swing.JFrame {

    /**
     * Host dialog for this screen; Select and Exit dispose it, not this frame.
     */
    JDialog jdialog = null;
    /**
     * Company code bound to the cc filter of every search.
     */
    String CmpID = null;
    /**
     * Caller's combo that receives the chosen supplier. Its model must be a DefaultComboBoxModel,
     * because the select handler casts it to one.
     */
    JComboBox<String> VendorName = null;

    /**
     * Builds the components first and then stores the collaborators. No search runs here; the
     * first one waits for the ancestor event.
     */
    public SupplierFind(JDialog jdialog, String CmpID, JComboBox<String> VendorName, String Act) {
        initComponents();
        this.jdialog = jdialog;
        this.CmpID = CmpID;
        this.VendorName = VendorName;
    }

    private void initComponents() {

        SupplierFind_Panel_ScrollPane = new javax.swing.JScrollPane();
        SupplierFind_Panel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        fname_TextField = new javax.swing.JTextField();
        fsearch_Button = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        fsupplier_Table = new javax.swing.JTable();
        fselect_Button = new javax.swing.JButton();
        fexit_Button = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        SupplierFind_Panel.setBackground(new java.awt.Color(255, 255, 255));
        SupplierFind_Panel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 255), 6));
        // ancestorAdded fires when the panel joins a displayed window hierarchy. By then the
        // constructor has already stored CmpID, so the first search sees the company code.
        SupplierFind_Panel.addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
                SupplierFind_PanelAncestorAdded(evt);
            }
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
            }
        });

        jLabel1.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel1.setText("Supplier Name");

        fname_TextField.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        // A JTextField fires its action on Enter, so Enter runs the same search as the Search
        // button.
        fname_TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fsearch_ButtonActionPerformed(evt);
            }
        });

        fsearch_Button.setBackground(new java.awt.Color(0, 0, 255));
        fsearch_Button.setFont(new java.awt.Font("Times New Roman", 1, 11)); // NOI18N
        fsearch_Button.setForeground(new java.awt.Color(255, 255, 255));
        fsearch_Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_search.png"))); // NOI18N
        fsearch_Button.setText("Search");
        fsearch_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fsearch_ButtonActionPerformed(evt);
            }
        });

        fsupplier_Table.setFont(new java.awt.Font("Times New Roman", 0, 12)); // NOI18N
        fsupplier_Table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Supplier ID", "Name", "Address", "GSTIN/UIN", "Mobile"
            }
        ) {
            // Cells are read-only, so a double-click reaches the mouse listener below instead of
            // opening a cell editor.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        // Single selection means getSelectedRow names the one row the select handler reads.
        fsupplier_Table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        fsupplier_Table.setRowHeight(20);
        fsupplier_Table.getTableHeader().setReorderingAllowed(false);
        fsupplier_Table.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // A double-click acts like Select. The null event is harmless because the handler
                // never reads its argument.
                if (evt.getClickCount() == 2) {
                    fselect_ButtonActionPerformed(null);
                }
            }
        });
        jScrollPane1.setViewportView(fsupplier_Table);

        fselect_Button.setBackground(new java.awt.Color(0, 153, 0));
        fselect_Button.setFont(new java.awt.Font("Times New Roman", 1, 11)); // NOI18N
        fselect_Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_add.png"))); // NOI18N
        fselect_Button.setText("Select");
        fselect_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fselect_ButtonActionPerformed(evt);
            }
        });

        fexit_Button.setBackground(new java.awt.Color(0, 0, 255));
        fexit_Button.setFont(new java.awt.Font("Times New Roman", 1, 11)); // NOI18N
        fexit_Button.setForeground(new java.awt.Color(255, 255, 255));
        fexit_Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_input.png"))); // NOI18N
        fexit_Button.setText("Exit");
        fexit_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fexit_ButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(SupplierFind_Panel);
        SupplierFind_Panel.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // The search row keeps its natural widths, with the name field fixed at 220 pixels. The
        // table starts at 640 wide and 260 high and takes any extra space.
        layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addComponent(fname_TextField, 220, 220, 220)
                        .addComponent(fsearch_Button)
                        .addComponent(fselect_Button)
                        .addComponent(fexit_Button))
                .addComponent(jScrollPane1, 640, 640, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(fname_TextField, 28, 28, 28)
                        .addComponent(fsearch_Button)
                        .addComponent(fselect_Button)
                        .addComponent(fexit_Button))
                .addComponent(jScrollPane1, 260, 260, Short.MAX_VALUE));

        // Only the scroll pane wraps the panel. It is public and is never added to this frame's
        // content pane, so the frame stays empty unless other code places the pane.
        SupplierFind_Panel_ScrollPane.setViewportView(SupplierFind_Panel);
    }

    /**
     * Searches with the current text, which is empty on first display, so the table opens listing
     * every active supplier of the company.
     */
    private void SupplierFind_PanelAncestorAdded(javax.swing.event.AncestorEvent evt) {
        fsearch_ButtonActionPerformed(null);
    }

    // the company's suppliers whose name holds the text given
    private void fsearch_ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        DefaultTableModel model = (DefaultTableModel) fsupplier_Table.getModel();
        // Clearing first makes each search replace the rows instead of appending. If the query
        // then throws, the table stays empty and the exception text is shown.
        model.setRowCount(0);
        // try-with-resources closes the connection whether the query completes or throws.
        try (Connection conn = DBCon.getConnection()) {
            String q = "select sid,sname,saddrs,gstno,smobile from supldtl where active='1' and cc=? and sname like ? order by sname";
            PreparedStatement statement = conn.prepareStatement(q);
            statement.setString(1, CmpID);
            // The trimmed text wrapped in % matches names that contain it anywhere. "ram" becomes
            // "%ram%", and an empty box becomes "%%", which matches every non-null name.
            statement.setString(2, "%" + fname_TextField.getText().trim() + "%");
            ResultSet rs = statement.executeQuery();
            while (rs.next()) {
                // Column order follows the model's headers, so column 0 holds the supplier id and
                // column 1 the name, which the select handler reads.
                model.addRow(new Object[]{rs.getString("sid"), rs.getString("sname"), rs.getString("saddrs"), rs.getString("gstno"), rs.getString("smobile")});
            }
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage(), "Search Supplier", JOptionPane.ERROR_MESSAGE, null);
        }
    }

    private void fselect_ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // -1 when no row is selected, which leads to the error message below.
        int srow = fsupplier_Table.getSelectedRow();
        if (srow >= 0) {
            // Supplier id 12 named ABC gives "S12-ABC". The leading S marks a supplier in the same
            // way AdjusmentPartyAccount reads a one-letter prefix, where B means buyer and
            // anything else means supplier.
            String vn = "S" + fsupplier_Table.getValueAt(srow, 0) + "-" + fsupplier_Table.getValueAt(srow, 1);
            // Checking the index first stops repeated picks of the same supplier from adding
            // duplicate combo entries.
            if (((javax.swing.DefaultComboBoxModel<String>) VendorName.getModel()).getIndexOf(vn) < 0) {
                VendorName.addItem(vn);
            }
            // Selecting by value works whether the entry was just added or was already present.
            VendorName.setSelectedItem(vn);
            jdialog.dispose();
        } else {
            // Shown when no row is selected. The dialog stays open so the user can pick again.
            JOptionPane.showMessageDialog(this, Global.msg022, "Search Supplier", JOptionPane.ERROR_MESSAGE, null);
        }
    }

    private void fexit_ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Closes the host dialog and leaves the combo unchanged.
        jdialog.dispose();
    }

    public javax.swing.JScrollPane SupplierFind_Panel_ScrollPane;
    private javax.swing.JPanel SupplierFind_Panel;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField fname_TextField;
    private javax.swing.JButton fsearch_Button;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable fsupplier_Table;
    private javax.swing.JButton fselect_Button;
    private javax.swing.JButton fexit_Button;
}
