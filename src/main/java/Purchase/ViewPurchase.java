/*
 * lets a user pick one of a company's purchase orders and passes the choice back to the caller's
 * combo box. The frame itself is never shown; its scroll pane is embedded in a dialog the caller
 * supplies, and select or exit disposes that dialog. Rows load each time the panel joins a
 * displayed window, newest first. When both static date pickers of the main window are set, the
 * rows are limited to that financial year.
 */
package Purchase;

import Database.DBCon;

import Global.Global;

import Main.Main;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

public class ViewPurchase extends javax.swing.JFrame {

    /**
     * the dialog hosting the scroll pane; select and exit dispose it.
     */
    JDialog jdialog = null;
    String CmpID = null;
    /**
     * the caller's combo box; its model must be a DefaultComboBoxModel, since the select handler
     * casts to that type.
     */
    JComboBox<String> PoNo = null;

    public ViewPurchase(JDialog jdialog, String CmpID, JComboBox<String> PoNo) {
        // components are built before the fields are set; this works because rows load only when
        // the panel is added to a shown window, and by then the fields are assigned.
        initComponents();
        this.jdialog = jdialog;
        this.CmpID = CmpID;
        this.PoNo = PoNo;
    }

    private void initComponents() {

        ViewPurchase_Panel_ScrollPane = new javax.swing.JScrollPane();
        ViewPurchase_Panel = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        vpo_Table = new javax.swing.JTable();
        vselect_Button = new javax.swing.JButton();
        vexit_Button = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        ViewPurchase_Panel.setBackground(new java.awt.Color(255, 255, 255));
        ViewPurchase_Panel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 255), 6));
        ViewPurchase_Panel.addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
            // fires each time the panel is placed in a window, which reloads the list.
            public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
                ViewPurchase_PanelAncestorAdded(evt);
            }
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
            }
        });

        vpo_Table.setFont(new java.awt.Font("Times New Roman", 0, 12)); // NOI18N
        vpo_Table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "PO No.", "Date", "Supplier"
            }
        ) {
            // no cell is editable, so a double click reaches the listener below instead of
            // starting an edit.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        vpo_Table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        vpo_Table.setRowHeight(20);
        vpo_Table.getTableHeader().setReorderingAllowed(false);
        vpo_Table.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // a double click acts like pressing Select on the clicked row.
                if (evt.getClickCount() == 2) {
                    vselect_ButtonActionPerformed(null);
                }
            }
        });
        jScrollPane1.setViewportView(vpo_Table);

        vselect_Button.setBackground(new java.awt.Color(0, 153, 0));
        vselect_Button.setFont(new java.awt.Font("Times New Roman", 1, 11)); // NOI18N
        vselect_Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_view_list.png"))); // NOI18N
        vselect_Button.setText("Select");
        vselect_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vselect_ButtonActionPerformed(evt);
            }
        });

        vexit_Button.setBackground(new java.awt.Color(0, 0, 255));
        vexit_Button.setFont(new java.awt.Font("Times New Roman", 1, 11)); // NOI18N
        vexit_Button.setForeground(new java.awt.Color(255, 255, 255));
        vexit_Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_input.png"))); // NOI18N
        vexit_Button.setText("Exit");
        vexit_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vexit_ButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(ViewPurchase_Panel);
        ViewPurchase_Panel.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        // the table starts at 560 by 280 and may grow; the buttons sit below it side by side.
        layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, 560, 560, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(vselect_Button)
                        .addComponent(vexit_Button)));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(jScrollPane1, 280, 280, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(vselect_Button)
                        .addComponent(vexit_Button)));

        ViewPurchase_Panel_ScrollPane.setViewportView(ViewPurchase_Panel);
    }

    // the company's purchase orders within the financial year of the main window
    private void ViewPurchase_PanelAncestorAdded(javax.swing.event.AncestorEvent evt) {
        DefaultTableModel model = (DefaultTableModel) vpo_Table.getModel();
        // rows are cleared first so a repeated ancestor event does not list the orders twice.
        model.setRowCount(0);
        try {
            Connection conn = DBCon.getConnection();
            SimpleDateFormat date_df = new SimpleDateFormat("yyyy-MM-dd");
            String FYSDT = "";
            String FYEDT = "";
            // if either picker is empty, no date filter is added and orders of all years are
            // listed.
            if (Main.FYS_DP.getDate() != null && Main.FYE_DP.getDate() != null) {
                FYSDT = date_df.format(Main.FYS_DP.getDate());
                FYEDT = date_df.format(Main.FYE_DP.getDate());
            }
            // the left join keeps orders whose supplier row is missing.
            String q = "select a.pono,strftime('%d-%m-%Y',a.podt) as pdt,a.sid,b.sname from ponos a left join supldtl b on a.sid = b.sid and a.cc = b.cc where a.cc=?";
            if (FYSDT.length() > 0) {
                // yyyy-MM-dd strings compare as text in date order, so these inclusive bounds work
                // on dates stored in that form.
                q = q + " and a.podt >= ? and a.podt <= ?";
            }
            PreparedStatement statement = conn.prepareStatement(q + " order by a.podt desc, a.pono desc");
            // parameter 1 is always the company; 2 and 3 are bound only when the date clause was
            // added, matching the query text.
            statement.setString(1, CmpID);
            if (FYSDT.length() > 0) {
                statement.setString(2, FYSDT);
                statement.setString(3, FYEDT);
            }
            ResultSet rs = statement.executeQuery();
            while (rs.next()) {
                // the third column shows S, supplier id, dash and name.
                model.addRow(new Object[]{rs.getString("pono"), rs.getString("pdt"), "S" + rs.getString("sid") + "-" + rs.getString("sname")});
            }
            conn.close();
        } catch (Exception ex) {
            // any failure, including one opening the connection, is shown in a message box and
            // leaves whatever rows were already added.
            JOptionPane.showMessageDialog(this, ex.getMessage(), "View Purchase Order", JOptionPane.ERROR_MESSAGE, null);
        }
    }

    private void vselect_ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        int srow = vpo_Table.getSelectedRow();
        if (srow >= 0) {
            String pono = vpo_Table.getValueAt(srow, 0).toString();
            // the number is added only if absent: a non-editable combo box ignores setSelectedItem
            // for a value not in its list, and adding it every time would repeat entries.
            if (((javax.swing.DefaultComboBoxModel<String>) PoNo.getModel()).getIndexOf(pono) < 0) {
                PoNo.addItem(pono);
            }
            PoNo.setSelectedItem(pono);
            jdialog.dispose();
        } else {
            // with no row selected, the dialog stays open and a message is shown.
            JOptionPane.showMessageDialog(this, Global.msg022, "View Purchase Order", JOptionPane.ERROR_MESSAGE, null);
        }
    }

    private void vexit_ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        jdialog.dispose();
    }

    public javax.swing.JScrollPane ViewPurchase_Panel_ScrollPane;
    private javax.swing.JPanel ViewPurchase_Panel;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable vpo_Table;
    private javax.swing.JButton vselect_Button;
    private javax.swing.JButton vexit_Button;
}
