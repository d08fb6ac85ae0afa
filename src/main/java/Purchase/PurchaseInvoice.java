/*
 * loads one stored bill by company code and bill number into fields made through the InvoiceView
 * base. The constructor keeps both keys and builds the fields. showBill then reads the header from
 * billnos, the supplier name from supldtl and the line items from billdtl. It hands the lines to
 * the base's showLines with the packing charge, round-off and amount paid. The base scroll pane is
 * then exposed under this class's name for the caller to embed.
 */
package Purchase;

import Database.DBCon;

import Utility.InvBillAP;
import Utility.InvoiceView;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

// shows a saved purchase bill (opened from the party ledger)
public class PurchaseInvoice extends InvoiceView {

    String cc = "";
    String billno = "";

    public PurchaseInvoice(JDialog jdialog, String cc, String billno) {
        super(jdialog, "Purchase Bill");
        this.cc = cc;
        this.billno = billno;
        // the fields must exist before showBill writes into them.
        initComponents();
        showBill();
        PurchaseInvoice_ScrollPane = View_ScrollPane;
    }

    private void initComponents() {
        billno_TextField = info("Bill No.");
        billdt_TextField = info("Bill Date");
        supplier_TextField = info("Supplier");
        pinv_TextField = info("Supplier's Invoice No.");
        pono_TextField = info("Purchase Order No.");
        pinvdt_TextField = info("Supplier's Invoice Date");
        podt_TextField = info("Purchase Order Date");
        note_TextField = info("Note");
        pack();
    }

    private void showBill() {
        try (Connection conn = DBCon.getConnection()) {
            // dates come back already formatted as dd-mm-yyyy by SQLite's strftime.
            String q = "select billno,strftime('%d-%m-%Y',billdt),sid,pono,strftime('%d-%m-%Y',podt),pinv,strftime('%d-%m-%Y',pinvdt),"
                    + "packc,ro,pn,taxtyp from billnos where cc=? and billno=?";
            PreparedStatement statement = conn.prepareStatement(q);
            statement.setString(1, cc);
            statement.setString(2, billno);
            ResultSet rs = statement.executeQuery();
            String sid = "";
            double packc = 0, ro = 0;
            int taxtyp = 0;
            // if no row matches, the fields stay blank, sid stays empty and taxtyp stays 0; with
            // several rows the last one wins.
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
                // the pn column is what the Note field shows.
                note_TextField.setText(rs.getString(10));
                taxtyp = rs.getInt(11);
            }

            String q1 = "select sname from supldtl where cc=? and sid=?";
            PreparedStatement statement1 = conn.prepareStatement(q1);
            statement1.setString(1, cc);
            statement1.setString(2, sid);
            ResultSet rs1 = statement1.executeQuery();
            while (rs1.next()) {
                // supplier text is S, id, dash and name, so id 7 gives S7- followed by the name.
                supplier_TextField.setText("S" + sid + "-" + rs1.getString(1));
            }

            String q2 = "select icode,idesc,ihsn,iqty,iunit,irate,idis,gstr from billdtl where cc=? and billno=?";
            PreparedStatement statement2 = conn.prepareStatement(q2);
            statement2.setString(1, cc);
            statement2.setString(2, billno);
            // amount paid is looked up by bill number and the Purchase kind only, without the
            // company code.
            showLines(statement2.executeQuery(), taxtyp, packc, ro, new InvBillAP().amountPaid(billno, "Purchase"));
            conn.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            // any failure is shown with its message; fields filled before it keep their values.
            JOptionPane.showMessageDialog(this, ex.getMessage(), "Purchase Bill", JOptionPane.ERROR_MESSAGE, null);
        }
    }

    public javax.swing.JScrollPane PurchaseInvoice_ScrollPane;
    private javax.swing.JTextField billdt_TextField;
    private javax.swing.JTextField billno_TextField;
    private javax.swing.JTextField note_TextField;
    private javax.swing.JTextField pinv_TextField;
    private javax.swing.JTextField pinvdt_TextField;
    private javax.swing.JTextField podt_TextField;
    private javax.swing.JTextField pono_TextField;
    private javax.swing.JTextField supplier_TextField;
}
