/*
 * Shows a read-only, sortable list of an item's stock transactions, built from StockQty.getTrans
 * with one of its two queries. It also provides listPanel, the bordered table-with-buttons layout
 * that the other stock and selection lists reuse.
 */
package Stock;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class StockCredited extends javax.swing.JFrame {

    /**
     * The hosting dialog, which Exit disposes.
     */
    JDialog jdialog = null;

    // the stock-in transactions of the item (View Stock's "Stock In Qty.")
    public StockCredited(JDialog jdialog, String cc, String ic) {
        this(jdialog, cc, ic, StockQty.CREDITED);
    }

    /**
     * q is StockQty.CREDITED or DEBITED. This constructor is package-private so the stock-out list
     * can pass DEBITED.
     */
    StockCredited(JDialog jdialog, String cc, String ic, String q) {
        initComponents();
        this.jdialog = jdialog;
        DefaultTableModel model = (DefaultTableModel) stock_Table.getModel();
        int count = 0;
        for (Object[] t : new StockQty().getTrans(q, cc, ic)) {
            count++;
            // The rate in t[5] is not shown. The last column is t[6], the quantity in the item's
            // own unit, so rows in different units can be compared.
            model.addRow(new Object[]{count, t[0], t[1], t[2], t[3], t[4], t[6]});
        }
    }

    private void initComponents() {
        StockCredited_Panel_ScrollPane = new JScrollPane();
        stock_Table = new JTable(new DefaultTableModel(new Object[][]{},
                new String[]{"Sl. No.", "Transaction", "Date", "Reference No.", "Qty.", "Unit", "Stock Qty."}) {
            Class[] types = new Class[]{Integer.class, String.class, String.class, String.class, Double.class, String.class, Double.class};

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int colIndex) {
                return false;
            }
        });
        // Sorting moves each Sl. No. with its row, so the numbers keep the query's date order.
        stock_Table.setAutoCreateRowSorter(true);
        exit_Button = new JButton("Exit");
        exit_Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_input.png")));
        exit_Button.addActionListener(evt -> jdialog.dispose());
        StockCredited_Panel_ScrollPane.setViewportView(listPanel(stock_Table, 700, exit_Button));
    }

    // a list with its buttons below it, as the stock lists show them
    public static JPanel listPanel(JTable table, int width, JButton... buttons) {
        // Stops the columns from being dragged into a different order.
        table.getTableHeader().setReorderingAllowed(false);
        JScrollPane table_ScrollPane = new JScrollPane(table);
        table_ScrollPane.setPreferredSize(new java.awt.Dimension(width, 300));
        JPanel button_Panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        button_Panel.setBackground(Color.WHITE);
        for (JButton b : buttons) {
            b.setBackground(new Color(0, 0, 255));
            b.setFont(new Font("Times New Roman", 1, 11));
            b.setForeground(new Color(255, 255, 255));
            button_Panel.add(b);
        }
        JPanel list_Panel = new JPanel(new BorderLayout());
        list_Panel.setBackground(Color.WHITE);
        list_Panel.setBorder(javax.swing.BorderFactory.createLineBorder(new Color(153, 153, 255), 6));
        list_Panel.add(table_ScrollPane, BorderLayout.CENTER);
        list_Panel.add(button_Panel, BorderLayout.PAGE_END);
        return list_Panel;
    }

    public JScrollPane StockCredited_Panel_ScrollPane;
    private JTable stock_Table;
    private JButton exit_Button;
}
