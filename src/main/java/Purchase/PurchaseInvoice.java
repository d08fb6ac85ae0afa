package Purchase;

import Database.DBCon;

import Utility.InvBillAP;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

// shows a saved purchase bill (opened from the party ledger)
public class PurchaseInvoice extends javax.swing.JFrame {

    private static NumberFormat formatter = new DecimalFormat("#0.00");
    JDialog jdialog = null;
    String cc = "";
    String billno = "";

    public PurchaseInvoice(JDialog jdialog, String cc, String billno) {
        initComponents();
        this.jdialog = jdialog;
        this.cc = cc;
        this.billno = billno;
        showBill();
    }

    // a label and its value, in the bill head or in the totals
    private JTextField field(javax.swing.JPanel panel, String label, int style) {
        JLabel l = new JLabel(label);
        l.setFont(new java.awt.Font("Times New Roman", style, 11)); // NOI18N
        JTextField f = new JTextField(style == 0 ? 16 : 10);
        f.setEditable(false);
        f.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        panel.add(l);
        panel.add(f);
        return f;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        PurchaseInvoice_ScrollPane = new javax.swing.JScrollPane();
        PurchaseInvoice_Panel = new javax.swing.JPanel(new java.awt.BorderLayout());
        jPanel2 = new javax.swing.JPanel();
        info_Panel = new javax.swing.JPanel(new java.awt.GridLayout(0, 4, 6, 4));
        total_Panel = new javax.swing.JPanel(new java.awt.GridLayout(0, 2, 6, 4));
        jScrollPane1 = new javax.swing.JScrollPane();
        exit_Button = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        PurchaseInvoice_Panel.setBackground(new java.awt.Color(153, 153, 255));
        PurchaseInvoice_Panel.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 255), 2, true), "Purchase Bill"));
        info_Panel.setOpaque(false);
        total_Panel.setOpaque(false);

        billno_TextField = field(info_Panel, "Bill No.", 0);
        billdt_TextField = field(info_Panel, "Bill Date", 0);
        supplier_TextField = field(info_Panel, "Supplier", 0);
        pinv_TextField = field(info_Panel, "Supplier's Invoice No.", 0);
        pono_TextField = field(info_Panel, "Purchase Order No.", 0);
        pinvdt_TextField = field(info_Panel, "Supplier's Invoice Date", 0);
        podt_TextField = field(info_Panel, "Purchase Order Date", 0);
        note_TextField = field(info_Panel, "Note", 0);

        lines_Table = new javax.swing.JTable() {
            public boolean isCellEditable(int rowIndex, int colIndex) {
                return false; //Disallow the editing of any cell
            }
        };
        lines_Table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Sl. No.", "Item Code", "Description", "Qty", "Unit", "Rate", "Discount", "GST %", "Taxable Value", "Amount"
            }
        ));
        lines_Table.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(lines_Table);

        taxable_TextField = field(total_Panel, "Taxable Amount", 1);
        tax_TextField = field(total_Panel, "GST", 1);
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
                jdialog.dispose();
            }
        });

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setAutoCreateGaps(true);
        jPanel2Layout.setAutoCreateContainerGaps(true);
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(info_Panel)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 900, Short.MAX_VALUE)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addComponent(exit_Button)
                        .addGap(40, 40, Short.MAX_VALUE)
                        .addComponent(total_Panel, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE)));
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(info_Panel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                        .addComponent(exit_Button)
                        .addComponent(total_Panel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)));

        PurchaseInvoice_Panel.add(jPanel2);
        PurchaseInvoice_ScrollPane.setViewportView(PurchaseInvoice_Panel);

        getContentPane().add(PurchaseInvoice_ScrollPane);
        pack();
    }

    private void showBill() {
        try {
            Connection conn = DBCon.getConnection();
            String q = "select billno,strftime('%d-%m-%Y',billdt),sid,pono,strftime('%d-%m-%Y',podt),pinv,strftime('%d-%m-%Y',pinvdt),"
                    + "packc,ro,pn from billnos where cc=? and billno=?";
            PreparedStatement statement = conn.prepareStatement(q);
            statement.setString(1, cc);
            statement.setString(2, billno);
            ResultSet rs = statement.executeQuery();
            String sid = "";
            double packc = 0, ro = 0;
            while (rs.next()) {
                billno_TextField.setText(rs.getString(1));
                billdt_TextField.setText(rs.getString(2));
                sid = rs.getString(3);
                pono_TextField.setText(rs.getString(4));
                podt_TextField.setText(rs.getString(5));
                pinv_TextField.setText(rs.getString(6));
                pinvdt_TextField.setText(rs.getString(7));
                packc = rs.getDouble(8);
                ro = rs.getDouble(9);
                note_TextField.setText(rs.getString(10));
            }

            String q1 = "select sname from supldtl where cc=? and sid=?";
            PreparedStatement statement1 = conn.prepareStatement(q1);
            statement1.setString(1, cc);
            statement1.setString(2, sid);
            ResultSet rs1 = statement1.executeQuery();
            while (rs1.next()) {
                supplier_TextField.setText("S" + sid + "-" + rs1.getString(1));
            }

            String q2 = "select a.icode,b.iname,a.iqty,a.iunit,a.irate,a.idis,a.gstr from "
                    + "(select * from billdtl where cc=? and billno=?) a left join itm b on a.cc=b.cc and a.icode=b.ic";
            PreparedStatement statement2 = conn.prepareStatement(q2);
            statement2.setString(1, cc);
            statement2.setString(2, billno);
            ResultSet rs2 = statement2.executeQuery();
            DefaultTableModel model = (DefaultTableModel) lines_Table.getModel();
            model.setRowCount(0);
            double taxable = 0, tax = 0;
            int count = 0;
            while (rs2.next()) {
                count++;
                double qty = rs2.getDouble(3);
                double rate = rs2.getDouble(5);
                double idis = rs2.getDouble(6);
                double gstr = rs2.getDouble(7);
                double taxval = (qty * rate) - idis;
                double itax = (taxval / 100) * gstr;
                taxable += taxval;
                tax += itax;
                Vector<Object> rowData = new Vector<>(10);
                rowData.add(count);
                rowData.add(rs2.getString(1));
                rowData.add(rs2.getString(2));
                rowData.add(qty);
                rowData.add(rs2.getString(4));
                rowData.add(formatter.format(rate));
                rowData.add(formatter.format(idis));
                rowData.add(gstr);
                rowData.add(formatter.format(taxval));
                rowData.add(formatter.format(taxval + itax));
                model.addRow(rowData);
            }
            conn.close();

            taxable_TextField.setText(formatter.format(taxable));
            tax_TextField.setText(formatter.format(tax));
            packc_TextField.setText(formatter.format(packc));
            ro_TextField.setText(formatter.format(ro));
            total_TextField.setText(formatter.format(taxable + tax + packc + ro));
            ap_TextField.setText(formatter.format(new InvBillAP().amountPaid(billno, "Purchase")));
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, ex.getMessage(), "Purchase Bill", JOptionPane.ERROR_MESSAGE, null);
        }
    }

    public javax.swing.JScrollPane PurchaseInvoice_ScrollPane;
    private javax.swing.JPanel PurchaseInvoice_Panel;
    private javax.swing.JTextField ap_TextField;
    private javax.swing.JTextField billdt_TextField;
    private javax.swing.JTextField billno_TextField;
    private javax.swing.JButton exit_Button;
    private javax.swing.JPanel info_Panel;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable lines_Table;
    private javax.swing.JTextField note_TextField;
    private javax.swing.JTextField packc_TextField;
    private javax.swing.JTextField pinv_TextField;
    private javax.swing.JTextField pinvdt_TextField;
    private javax.swing.JTextField podt_TextField;
    private javax.swing.JTextField pono_TextField;
    private javax.swing.JTextField ro_TextField;
    private javax.swing.JTextField supplier_TextField;
    private javax.swing.JTextField tax_TextField;
    private javax.swing.JTextField taxable_TextField;
    private javax.swing.JPanel total_Panel;
    private javax.swing.JTextField total_TextField;
}
