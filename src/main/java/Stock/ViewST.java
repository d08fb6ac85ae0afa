/*
 * Lists a company's active stock transfer lines, each with its item's name. Clicking a row puts
 * that transfer's ID, in the form "T" followed by the number, into the caller's combo box and
 * closes the dialog.
 */
package Stock;

import Database.DBCon;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class ViewST extends javax.swing.JFrame {

    JDialog jdialog = null;
    /**
     * The company code used for both the item and the transfer filter.
     */
    String CIDNO = "";
    /**
     * The issue note screen's combo box, which a click fills in.
     */
    JComboBox<String> tfno_choice = null;

    // the company's issue notes; picking one loads it into the issue note screen
    public ViewST(JDialog jdialog, String CIDNO, JComboBox<String> tfno_choice) {
        initComponents();
        this.jdialog = jdialog;
        this.CIDNO = CIDNO;
        this.tfno_choice = tfno_choice;
        getST();
    }

    private void getST() {
        DefaultTableModel model = (DefaultTableModel) viewst_Table.getModel();
        try {
            Connection conn = DBCon.getConnection();
            // strftime is SQLite's date formatter, so dates show as day-month-year. Both tables
            // are filtered to the company before the join, and a transfer whose item code has no
            // itm row for that company is left out.
            String q = "select b.tid, strftime('%d-%m-%Y', b.tdate), b.icode, a.iname, b.inorout, b.iqty, b.unit, b.tnote from "
                    + "(select * from itm where cc = ?) a, (select * from tfdtl where cc = ? and active = 1) b "
                    + "where a.ic = b.icode order by b.tid";
            PreparedStatement statement = conn.prepareStatement(q);
            statement.setString(1, CIDNO);
            statement.setString(2, CIDNO);
            ResultSet rs = statement.executeQuery();
            int count = 0;
            while (rs.next()) {
                count++;
                // The "T" prefix matches the 'T' || tid reference form that StockQty uses for
                // transfers.
                model.addRow(new Object[]{count, "T" + rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4),
                    rs.getString(5), rs.getDouble(6), rs.getString(7), rs.getString(8)});
            }
            conn.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            // The table keeps any rows read before the failure.
            JOptionPane.showMessageDialog(this, ex.getMessage(), "Stock Transfer / Issue Note", JOptionPane.ERROR_MESSAGE, null);
        }
    }

    private void initComponents() {
        ViewST_Panel_ScrollPane = new JScrollPane();
        viewst_Table = new JTable(new DefaultTableModel(new Object[][]{},
                new String[]{"Sl. No.", "Transfer ID", "Transfer Date", "Item Code", "Item Details", "IN/OUT", "Transfer Qty.", "Unit", "Transfer Note"}) {
            Class[] types = new Class[]{Integer.class, String.class, String.class, String.class, String.class, String.class, Double.class, String.class, String.class};

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int colIndex) {
                return false;
            }
        });
        // The table can be sorted, so the click handler has to map view rows back to the model.
        viewst_Table.setAutoCreateRowSorter(true);
        viewst_Table.setToolTipText("Click to open");
        viewst_Table.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                viewst_TableMouseClicked(evt);
            }
        });
        exit_Button = new JButton("Exit");
        exit_Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_input.png")));
        exit_Button.addActionListener(evt -> jdialog.dispose());
        ViewST_Panel_ScrollPane.setViewportView(StockCredited.listPanel(viewst_Table, 900, exit_Button));
    }

    private void viewst_TableMouseClicked(java.awt.event.MouseEvent evt) {
        int row = viewst_Table.getSelectedRow();
        if (row >= 0) {
            // Converts the view row to the model row because sorting can change the order. Column
            // 1 holds the "T" ID.
            String tn = viewst_Table.getModel().getValueAt(viewst_Table.convertRowIndexToModel(row), 1).toString();
            // the only item of the list, so selecting it loads the note
            tfno_choice.removeAllItems();
            tfno_choice.addItem(tn);
            jdialog.dispose();
        }
    }

    public JScrollPane ViewST_Panel_ScrollPane;
    private JTable viewst_Table;
    private JButton exit_Button;
}
