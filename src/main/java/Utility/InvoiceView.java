/*
 * A read-only window over a stored document: the constructor lays out an empty head grid, a line
 * table and a totals column. Head fields are then added through info or addInfo, in display order.
 * showLines fills the table from a result set and works out every total from those rows plus the
 * packing, round-off and paid figures passed in. Exit disposes the dialog given to the
 * constructor, not this frame.
 */
package Utility;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

// the view of a saved sales invoice or purchase bill, opened from the party ledger:
// its head, lines, taxes, totals and the amount paid, with Exit
public class InvoiceView extends javax.swing.JFrame {

    /**
     * Always two decimals, e.g. 1234.5 shows as 1234.50 and 0.125 as 0.12 under DecimalFormat's
     * half-even rounding.
     */
    private static NumberFormat formatter = new DecimalFormat("#0.00");
    /**
     * Set once by the constructor; Exit disposes this dialog.
     */
    protected JDialog jdialog = null;

    /**
     * title becomes the caption of the panel's border.
     */
    public InvoiceView(JDialog jdialog, String title) {
        this.jdialog = jdialog;
        initComponents(title);
    }

    @SuppressWarnings("unchecked")
    private void initComponents(String title) {

        View_ScrollPane = new javax.swing.JScrollPane();
        View_Panel = new JPanel(new BorderLayout());
        jPanel2 = new JPanel(new BorderLayout(6, 6));
        // Four columns, label, value, label, value, so head fields fill two pairs per row in the
        // order they are added.
        info_Panel = new JPanel(new GridLayout(0, 4, 6, 4));
        // Two columns, label and value, so each total takes one row.
        total_Panel = new JPanel(new GridLayout(0, 2, 6, 4));
        buttons_Panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        jPanel3 = new JPanel(new BorderLayout());
        jScrollPane1 = new javax.swing.JScrollPane();
        exit_Button = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        View_Panel.setBackground(new java.awt.Color(153, 153, 255));
        View_Panel.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setBorder(javax.swing.BorderFactory.createCompoundBorder(
                javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 255), 2, true), title),
                javax.swing.BorderFactory.createEmptyBorder(4, 6, 6, 6)));
        info_Panel.setOpaque(false);
        total_Panel.setOpaque(false);
        buttons_Panel.setOpaque(false);
        jPanel3.setOpaque(false);

        // The table only shows stored lines; no cell can be edited.
        lines_Table = new javax.swing.JTable() {
            public boolean isCellEditable(int rowIndex, int colIndex) {
                return false; //Disallow the editing of any cell
            }
        };
        lines_Table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Sl. No.", "Item Code", "Description", "HSN/SAC", "Qty", "Unit", "Rate", "Discount", "GST %", "Taxable Value", "Amount"
            }
        ));
        // Columns stay fixed because showLines adds each row's values by position.
        lines_Table.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(lines_Table);
        jScrollPane1.setPreferredSize(new java.awt.Dimension(900, 220));

        // The order of these calls is the order of the rows in the totals column.
        taxable_TextField = field(total_Panel, "Taxable Amount", 1);
        cgst_TextField = field(total_Panel, "CGST", 1);
        sgst_TextField = field(total_Panel, "SGST", 1);
        igst_TextField = field(total_Panel, "IGST", 1);
        packc_TextField = field(total_Panel, "Packing Charges", 1);
        ro_TextField = field(total_Panel, "Round Off", 1);
        total_TextField = field(total_Panel, "Total Amount", 1);
        ap_TextField = field(total_Panel, "Amount Paid", 1);

        exit_Button.setBackground(new java.awt.Color(0, 0, 255));
        exit_Button.setFont(new java.awt.Font("Times New Roman", 1, 11)); // NOI18N
        exit_Button.setForeground(new java.awt.Color(255, 255, 255));
        exit_Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_input.png"))); // NOI18N
        exit_Button.setText("Exit");
        exit_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Closes the hosting dialog passed in, not this frame.
                jdialog.dispose();
            }
        });
        buttons_Panel.add(exit_Button);

        jPanel3.add(buttons_Panel, BorderLayout.WEST);
        jPanel3.add(total_Panel, BorderLayout.EAST);
        jPanel2.add(info_Panel, BorderLayout.NORTH);
        jPanel2.add(jScrollPane1, BorderLayout.CENTER);
        jPanel2.add(jPanel3, BorderLayout.SOUTH);
        View_Panel.add(jPanel2);
        // The whole panel scrolls, so the view stays usable in a window smaller than its packed
        // size.
        View_ScrollPane.setViewportView(View_Panel);

        getContentPane().add(View_ScrollPane);
        pack();
    }

    /**
     * style 0 gives a 16-column left-aligned head field, style 1 a 10-column right-aligned figure;
     * style is also the label's font style in addField, so 1 makes the label bold.
     */
    private JTextField field(JPanel panel, String label, int style) {
        JTextField f = new JTextField(style == 0 ? 16 : 10);
        if (style == 1) {
            f.setHorizontalAlignment(JTextField.RIGHT);
        }
        addField(panel, label, style, f);
        return f;
    }

    /**
     * Every field is made read-only here, including fields the caller built and passed to addInfo.
     */
    private void addField(JPanel panel, String label, int style, JTextField f) {
        JLabel l = new JLabel(label);
        l.setFont(new java.awt.Font("Times New Roman", style, 11)); // NOI18N
        f.setEditable(false);
        f.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        panel.add(l);
        panel.add(f);
    }

    // a label and its value in the head
    protected JTextField info(String label) {
        return field(info_Panel, label, 0);
    }

    /**
     * For a field built elsewhere; it joins the head grid after any fields added before it.
     */
    protected void addInfo(String label, JTextField f) {
        addField(info_Panel, label, 0, f);
    }

    // lines read as (code, description, hsn, qty, unit, rate, discount, gst %); the totals add
    // packing and round-off to the taxed lines, as the ledger does; taxtyp 1 is CGST + SGST, else IGST
    protected void showLines(ResultSet rs, int taxtyp, double packc, double ro, double paid) throws SQLException {
        DefaultTableModel model = (DefaultTableModel) lines_Table.getModel();
        // Clearing first lets the view be filled again without repeating lines.
        model.setRowCount(0);
        double taxable = 0, tax = 0;
        int count = 0;
        // Columns are read by position, so the result set must follow the order above; columns 1,
        // 2, 3 and 5 are shown as text.
        while (rs.next()) {
            count++;
            double qty = rs.getDouble(4);
            double rate = rs.getDouble(6);
            double idis = rs.getDouble(7);
            double gst = rs.getDouble(8);
            // E.g. qty 2, rate 150, discount 20 gives taxable 280; at 18% the tax is 50.40 and the
            // line amount 330.40.
            double taxval = (qty * rate) - idis;
            double itax = (taxval / 100) * gst;
            taxable += taxval;
            tax += itax;
            Vector<Object> rowData = new Vector<>(11);
            rowData.add(count);
            rowData.add(rs.getString(1));
            rowData.add(rs.getString(2));
            rowData.add(rs.getString(3));
            rowData.add(qty);
            rowData.add(rs.getString(5));
            rowData.add(formatter.format(rate));
            rowData.add(formatter.format(idis));
            rowData.add(gst);
            rowData.add(formatter.format(taxval));
            rowData.add(formatter.format(taxval + itax));
            model.addRow(rowData);
        }
        taxable_TextField.setText(formatter.format(taxable));
        // Tax type 1 halves the summed tax, e.g. 50.40 gives CGST 25.20 and SGST 25.20; any other
        // type puts all of it under IGST.
        cgst_TextField.setText(formatter.format(taxtyp == 1 ? tax / 2 : 0));
        sgst_TextField.setText(formatter.format(taxtyp == 1 ? tax / 2 : 0));
        igst_TextField.setText(formatter.format(taxtyp == 1 ? 0 : tax));
        packc_TextField.setText(formatter.format(packc));
        ro_TextField.setText(formatter.format(ro));
        // E.g. 280 + 50.40 + packing 10 + round-off -0.40 = 340.00.
        total_TextField.setText(formatter.format(taxable + tax + packc + ro));
        ap_TextField.setText(formatter.format(paid));
    }

    /**
     * These three are protected so that subclasses and the package can reach the scroll pane, the
     * button row and the total.
     */
    protected javax.swing.JScrollPane View_ScrollPane;
    protected javax.swing.JPanel buttons_Panel;
    protected javax.swing.JTextField total_TextField;
    private javax.swing.JPanel View_Panel;
    private javax.swing.JTextField ap_TextField;
    private javax.swing.JTextField cgst_TextField;
    private javax.swing.JButton exit_Button;
    private javax.swing.JTextField igst_TextField;
    private javax.swing.JPanel info_Panel;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable lines_Table;
    private javax.swing.JTextField packc_TextField;
    private javax.swing.JTextField ro_TextField;
    private javax.swing.JTextField sgst_TextField;
    private javax.swing.JTextField taxable_TextField;
    private javax.swing.JPanel total_Panel;
}
