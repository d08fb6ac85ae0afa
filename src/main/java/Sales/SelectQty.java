/*
 * A window that lists an item's stock lots from SelectInvQty, in the unit chosen on the invoice,
 * where the user types how much to take from each lot in the last column. Add checks every typed
 * quantity against the quantity available. It then builds a reference string of "TY,rate,qty,ref"
 * entries joined by "~", with quantities converted back to the item's own unit. Finally it writes
 * the total quantity, that string and the mean rate into the caller's fields and closes the
 * dialog. Both buttons dispose jdialog, which must be the dialog that hosts selectqty_Panel.
 */
package Sales;

import Stock.StockCredited;
import Stock.StockQty;

import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

public class SelectQty extends javax.swing.JFrame {

    JDialog jdialog = null;
    String CmpID = null;
    String ItmCode = null;
    /**
     * Qty, RefNo and PRate are the caller's fields that Add fills in.
     */
    JFormattedTextField Qty = null;
    JLabel RefNo = null;
    JFormattedTextField PRate = null;
    String ICUnit = null;
    String Act = null;
    /**
     * The three text fields are passed on to DynamicSelectQty only.
     */
    JTextField label1 = null;
    JTextField label2 = null;
    JTextField label3 = null;

    // the lots of the item in stock; the quantity to take from each is typed in the last column, in the chosen unit
    public SelectQty(JDialog jdialog, String CmpID, String ItmCode, JFormattedTextField Qty, JLabel RefNo, JFormattedTextField PRate, String ICUnit, String Act,
            JTextField label1, JTextField label2, JTextField label3) {
        initComponents();
        this.jdialog = jdialog;
        this.CmpID = CmpID;
        this.ItmCode = ItmCode;
        this.Qty = Qty;
        this.RefNo = RefNo;
        this.PRate = PRate;
        this.ICUnit = ICUnit;
        this.Act = Act;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;

        // The number of item units in one chosen unit, or 0 if there is no conversion. For
        // example, if a box holds 10 pieces, the item unit is box and the chosen unit is piece, cr
        // is 0.1. Then 5 boxes become 5 / 0.1 = 50 pieces, and a rate of 200 per box becomes 20
        // per piece.
        double cr = new StockQty().unitConvDelta(CmpID, ItmCode, ICUnit);
        DefaultTableModel model = (DefaultTableModel) selectqty_Table.getModel();
        int count = 0;
        for (ArrayList<String> lot : new SelectInvQty(CmpID, ItmCode).getSelectInvQty()) {
            double qt = Double.parseDouble(lot.get(3));
            double rate = Double.parseDouble(lot.get(4));
            if (cr > 0) {
                qt = qt / cr;
                rate = rate * cr;
            }
            count++;
            // The quantity column starts empty, so untouched rows are skipped on Add.
            model.addRow(new Object[]{count, lot.get(0), lot.get(1), lot.get(2), qt, rate, null});
        }
    }

    private void initComponents() {
        selectqty_Table = new JTable(new DefaultTableModel(new Object[][]{},
                new String[]{"Sl. No.", "Type", "Date", "Reference No.", "Available Qty.", "Rate", "Qty."}) {
            Class[] types = new Class[]{Integer.class, String.class, String.class, String.class, Double.class, Double.class, Double.class};

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int colIndex) {
                // Only the quantity to take can be edited.
                return colIndex == 6;
            }
        });
        add_Button = new JButton("Add");
        exit_Button = new JButton("Exit");
        add_Button.addActionListener(evt -> add_ButtonActionPerformed());
        exit_Button.addActionListener(evt -> jdialog.dispose());
        selectqty_Panel = StockCredited.listPanel(selectqty_Table, 700, add_Button, exit_Button);
    }

    // fills the caller's fields as DynamicSelectQty.getBill does: "TY,rate,qty,ref~..." with the quantity in the item's unit
    private void add_ButtonActionPerformed() {
        // Commits an edit still in progress, so the last value typed is counted.
        if (selectqty_Table.isEditing()) {
            selectqty_Table.getCellEditor().stopCellEditing();
        }
        double cr = new StockQty().unitConvDelta(CmpID, ItmCode, ICUnit);
        DefaultTableModel model = (DefaultTableModel) selectqty_Table.getModel();
        DynamicSelectQty dsq = new DynamicSelectQty(CmpID, ItmCode, Qty, RefNo, PRate, ICUnit, Act, label1, label2, label3);
        String cdata = "";
        double tqty = 0, trate = 0;
        int ct = 0;
        for (int i = 0; i < model.getRowCount(); i++) {
            Double q = (Double) model.getValueAt(i, 6);
            if (q != null && q > 0) {
                // Checks the typed quantity against the available one, both in the chosen unit.
                // Any single excess stops Add and leaves the caller's fields unchanged.
                if (q - (Double) model.getValueAt(i, 4) > 0.0001) {
                    JOptionPane.showMessageDialog(this, "Item out of stock", "Select Qty.", JOptionPane.ERROR_MESSAGE, null);
                    return;
                }
                String ty = SelectInvQty.getType(model.getValueAt(i, 1).toString());
                String ref = model.getValueAt(i, 3).toString();
                double rate = (Double) model.getValueAt(i, 5);
                if (cdata.length() > 0) {
                    cdata += "~";
                } else {
                    // Only the first chosen lot sets the label data.
                    dsq.setLabelData(ty, ref);
                }
                // Converts the quantity back to the item unit: 50 pieces * 0.1 = 5. The rate stays
                // per chosen unit.
                cdata += ty + "," + rate + "," + (cr > 0 ? q * cr : q) + "," + ref;
                tqty += q;
                trate += rate;
                ct++;
            }
        }
        if (ct > 0) {
            // The total stays in the chosen unit, as it was typed.
            Qty.setText("" + tqty);
            RefNo.setText(cdata);
            // A plain mean of the chosen lots' rates, so lots at 20 and 30 give 25, however much
            // is taken from each.
            PRate.setText(trate / ct + "");
            jdialog.dispose();
        } else {
            // Shown when no row has a positive quantity.
            JOptionPane.showMessageDialog(this, "Please fill in valid details for required fields", "Select Qty.", JOptionPane.ERROR_MESSAGE, null);
        }
    }

    public JPanel selectqty_Panel;
    private JTable selectqty_Table;
    private JButton add_Button;
    private JButton exit_Button;
}
