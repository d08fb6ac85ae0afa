package Sales;

import Database.DBCon;

import Utility.InvBillAP;
import Utility.PrintLabel;

import java.awt.Color;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

// shows a saved sales invoice (opened from the party ledger)
public class SalesInvoice extends javax.swing.JFrame {

    private static NumberFormat formatter = new DecimalFormat("#0.00");
    JDialog jdialog = null;
    String cc = "";
    String invno = "";
    String bname = "";
    Date indt = null;

    public SalesInvoice(JDialog jdialog, String cc, String invno) {
        initComponents();
        this.jdialog = jdialog;
        this.cc = cc;
        this.invno = invno;
        showInvoice();
    }

    private JTextField info(String label) {
        JTextField f = new JTextField(16);
        addInfo(label, f);
        return f;
    }

    // a label and its value in the invoice head; the medical invoice adds patient and doctor this way
    void addInfo(String label, JTextField f) {
        JLabel l = new JLabel(label);
        l.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        f.setEditable(false);
        f.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        info_Panel.add(l);
        info_Panel.add(f);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        SalesInvoice_ScrollPane = new javax.swing.JScrollPane();
        SalesInvoice_Panel = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        info_Panel = new javax.swing.JPanel(new java.awt.GridLayout(0, 4, 6, 4));
        total_Panel = new javax.swing.JPanel(new java.awt.GridLayout(0, 2, 6, 4));
        jScrollPane1 = new javax.swing.JScrollPane();
        exit_Button = new javax.swing.JButton();
        print_Label = new javax.swing.JLabel();
        pn_TextField = new JTextField(16);
        dn_TextField = new JTextField(16);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        SalesInvoice_Panel.setBackground(new java.awt.Color(153, 153, 255));

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 255), 2, true), "Sales Invoice"));
        info_Panel.setOpaque(false);
        total_Panel.setOpaque(false);

        invno_TextField = info("Invoice No.");
        indt_TextField = info("Invoice Date");
        buyer_TextField = info("Buyer");
        dd_TextField = info("Due Date");
        bono_TextField = info("Buyer's Order No.");
        bodt_TextField = info("Order Date");
        pos_TextField = info("Place of Supply");
        rc_TextField = info("Reverse Charge");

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
        lines_Table.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(lines_Table);

        JTextField[] totals = new JTextField[8];
        String[] names = {"Taxable Amount", "CGST", "SGST", "IGST", "Packing Charges", "Round Off", "Total Amount", "Amount Paid"};
        for (int i = 0; i < names.length; i++) {
            JLabel l = new JLabel(names[i]);
            l.setFont(new java.awt.Font("Times New Roman", 1, 11)); // NOI18N
            totals[i] = new JTextField(10);
            totals[i].setEditable(false);
            totals[i].setHorizontalAlignment(JTextField.RIGHT);
            total_Panel.add(l);
            total_Panel.add(totals[i]);
        }
        taxable_TextField = totals[0];
        cgst_TextField = totals[1];
        sgst_TextField = totals[2];
        igst_TextField = totals[3];
        packc_TextField = totals[4];
        ro_TextField = totals[5];
        total_TextField = totals[6];
        ap_TextField = totals[7];

        print_Label.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_print.png"))); // NOI18N
        print_Label.setText("Print Preview");
        print_Label.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                print_LabelMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                print_Label.setOpaque(true);
                print_Label.setBackground(Color.blue);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                print_Label.setBackground(Color.WHITE);
                print_Label.setOpaque(false);
            }
        });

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
                        .addComponent(print_Label)
                        .addComponent(exit_Button)
                        .addGap(40, 40, Short.MAX_VALUE)
                        .addComponent(total_Panel, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE)));
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(info_Panel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 220, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(print_Label)
                                .addComponent(exit_Button))
                        .addComponent(total_Panel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)));

        SalesInvoice_Panel.setLayout(new java.awt.BorderLayout());
        SalesInvoice_Panel.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        SalesInvoice_Panel.add(jPanel2);
        SalesInvoice_ScrollPane.setViewportView(SalesInvoice_Panel);

        getContentPane().add(SalesInvoice_ScrollPane);
        pack();
    }

    private void showInvoice() {
        try {
            Connection conn = DBCon.getConnection();
            String q = "select invno,indt,strftime('%d-%m-%Y',indt),strftime('%d-%m-%Y',dd),bono,strftime('%d-%m-%Y',bodt),"
                    + "bid,taxtyp,rc,dst,pn,dn from invnos where cc=? and invno=?";
            PreparedStatement statement = conn.prepareStatement(q);
            statement.setString(1, cc);
            statement.setString(2, invno);
            ResultSet rs = statement.executeQuery();
            String bid = "";
            int taxtyp = 0;
            while (rs.next()) {
                invno_TextField.setText(rs.getString(1));
                if (rs.getString(2) != null) {
                    indt = new SimpleDateFormat("yyyy-MM-dd").parse(rs.getString(2));
                }
                indt_TextField.setText(rs.getString(3));
                dd_TextField.setText(rs.getString(4));
                bono_TextField.setText(rs.getString(5));
                bodt_TextField.setText(rs.getString(6));
                bid = rs.getString(7);
                taxtyp = rs.getInt(8);
                rc_TextField.setText(rs.getString(9));
                pos_TextField.setText(rs.getString(10));
                pn_TextField.setText(rs.getString(11));
                dn_TextField.setText(rs.getString(12));
            }

            String q1 = "select bname from buyerdtl where cc=? and bid=?";
            PreparedStatement statement1 = conn.prepareStatement(q1);
            statement1.setString(1, cc);
            statement1.setString(2, bid);
            ResultSet rs1 = statement1.executeQuery();
            while (rs1.next()) {
                bname = "B" + bid + "-" + rs1.getString(1);
            }
            buyer_TextField.setText(bname);

            String q2 = "select ic,desc,hs,qty,unit,rate,idis,gst from invdtl where cc=? and invno=?";
            PreparedStatement statement2 = conn.prepareStatement(q2);
            statement2.setString(1, cc);
            statement2.setString(2, invno);
            ResultSet rs2 = statement2.executeQuery();
            DefaultTableModel model = (DefaultTableModel) lines_Table.getModel();
            model.setRowCount(0);
            double taxable = 0, tax = 0;
            int count = 0;
            while (rs2.next()) {
                count++;
                double qty = rs2.getDouble(4);
                double rate = rs2.getDouble(6);
                double idis = rs2.getDouble(7);
                double gst = rs2.getDouble(8);
                double taxval = (qty * rate) - idis;
                double itax = (taxval / 100) * gst;
                taxable += taxval;
                tax += itax;
                Vector<Object> rowData = new Vector<>(11);
                rowData.add(count);
                rowData.add(rs2.getString(1));
                rowData.add(rs2.getString(2));
                rowData.add(rs2.getString(3));
                rowData.add(qty);
                rowData.add(rs2.getString(5));
                rowData.add(formatter.format(rate));
                rowData.add(formatter.format(idis));
                rowData.add(gst);
                rowData.add(formatter.format(taxval));
                rowData.add(formatter.format(taxval + itax));
                model.addRow(rowData);
            }

            double sap = 0, ro = 0;
            String q3 = "select sap,ro from invap where invno=?";
            PreparedStatement statement3 = conn.prepareStatement(q3);
            statement3.setString(1, invno);
            ResultSet rs3 = statement3.executeQuery();
            while (rs3.next()) {
                sap = rs3.getDouble(1);
                ro = rs3.getDouble(2);
            }
            conn.close();

            taxable_TextField.setText(formatter.format(taxable));
            if (taxtyp == 1) {
                cgst_TextField.setText(formatter.format(tax / 2));
                sgst_TextField.setText(formatter.format(tax / 2));
                igst_TextField.setText(formatter.format(0));
            } else {
                cgst_TextField.setText(formatter.format(0));
                sgst_TextField.setText(formatter.format(0));
                igst_TextField.setText(formatter.format(tax));
            }
            packc_TextField.setText(formatter.format(sap));
            ro_TextField.setText(formatter.format(ro));
            total_TextField.setText(formatter.format(taxable + tax + sap + ro));
            ap_TextField.setText(formatter.format(new InvBillAP().amountPaid(invno, "Sales")));
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, ex.getMessage(), "Sales Invoice", JOptionPane.ERROR_MESSAGE, null);
        }
    }

    private void print_LabelMouseClicked(java.awt.event.MouseEvent evt) {
        try {
            JDialog PrintLabel_frame = new JDialog(this, "Sales Invoice", true);
            PrintLabel tinvp = new PrintLabel(PrintLabel_frame, invno, total_TextField.getText(), "TAX INVOICE", "Inv", indt, bname, null, null);
            URL iconURL = getClass().getResource("/Main/Images/main.png");
            ImageIcon icon = new ImageIcon(iconURL);
            PrintLabel_frame.setIconImage(icon.getImage());
            PrintLabel_frame.add(tinvp.PrintLabel_Panel);
            PrintLabel_frame.pack();
            PrintLabel_frame.setLocationRelativeTo(this);
            PrintLabel_frame.setVisible(true);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage(), "Sales Invoice", JOptionPane.ERROR_MESSAGE, null);
        }
    }

    public javax.swing.JScrollPane SalesInvoice_ScrollPane;
    private javax.swing.JPanel SalesInvoice_Panel;
    private javax.swing.JTextField ap_TextField;
    private javax.swing.JTextField bodt_TextField;
    private javax.swing.JTextField bono_TextField;
    private javax.swing.JTextField buyer_TextField;
    private javax.swing.JTextField cgst_TextField;
    private javax.swing.JTextField dd_TextField;
    javax.swing.JTextField dn_TextField;
    private javax.swing.JButton exit_Button;
    private javax.swing.JTextField igst_TextField;
    private javax.swing.JTextField indt_TextField;
    private javax.swing.JPanel info_Panel;
    private javax.swing.JTextField invno_TextField;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable lines_Table;
    private javax.swing.JTextField packc_TextField;
    javax.swing.JTextField pn_TextField;
    private javax.swing.JTextField pos_TextField;
    private javax.swing.JLabel print_Label;
    private javax.swing.JTextField rc_TextField;
    private javax.swing.JTextField ro_TextField;
    private javax.swing.JTextField sgst_TextField;
    private javax.swing.JTextField taxable_TextField;
    private javax.swing.JPanel total_Panel;
    private javax.swing.JTextField total_TextField;
}
