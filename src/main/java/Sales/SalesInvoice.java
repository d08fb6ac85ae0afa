/*
 * reads one stored invoice by company code and invoice number into fields built through the
 * InvoiceView base. showInvoice takes the header from invnos, the buyer name from buyerdtl, two
 * amounts from invap and the line items from invdtl. It hands the lines to the base's showLines
 * together with the amount paid. The invoice date and buyer text are kept in fields so that the
 * preview, opened from a label placed in the base's button panel, can pass them on with the shown
 * total.
 */
package Sales;

import Database.DBCon;

import Utility.InvBillAP;
import Utility.InvoiceView;
import Utility.PrintLabel;

import java.awt.Color;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

// shows a saved sales invoice (opened from the party ledger), with its print preview
public class SalesInvoice extends InvoiceView {

    String cc = "";
    String invno = "";
    /**
     * buyer text as shown, kept for the print preview; stays empty if no buyer row is found.
     */
    String bname = "";
    /**
     * raw invoice date for printing; null when the stored date is missing.
     */
    Date indt = null;

    public SalesInvoice(JDialog jdialog, String cc, String invno) {
        super(jdialog, "Sales Invoice");
        this.cc = cc;
        this.invno = invno;
        initComponents();
        showInvoice();
        SalesInvoice_ScrollPane = View_ScrollPane;
    }

    private void initComponents() {
        invno_TextField = info("Invoice No.");
        indt_TextField = info("Invoice Date");
        buyer_TextField = info("Buyer");
        dd_TextField = info("Due Date");
        bono_TextField = info("Buyer's Order No.");
        bodt_TextField = info("Order Date");
        pos_TextField = info("Place of Supply");
        rc_TextField = info("Reverse Charge");
        // these two are made directly, not through info, and only hold the pn and dn columns.
        pn_TextField = new JTextField(16);
        dn_TextField = new JTextField(16);

        print_Label = new javax.swing.JLabel();
        print_Label.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_print.png"))); // NOI18N
        print_Label.setText("Print Preview");
        print_Label.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                print_LabelMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                // a JLabel is transparent by default, so it must turn opaque for the hover colour
                // to show; leaving makes it transparent again.
                print_Label.setOpaque(true);
                print_Label.setBackground(Color.blue);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                print_Label.setBackground(Color.WHITE);
                print_Label.setOpaque(false);
            }
        });
        // index 0 puts the preview label ahead of the base's buttons.
        buttons_Panel.add(print_Label, 0);
        pack();
    }

    private void showInvoice() {
        try {
            Connection conn = DBCon.getConnection();
            // indt is read twice: raw yyyy-MM-dd to parse into a Date, and formatted as dd-mm-yyyy
            // for display.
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
                // the dst column fills Place of Supply.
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

            double sap = 0, ro = 0;
            // invap is searched by invoice number only; without a row both amounts stay 0.
            String q3 = "select sap,ro from invap where invno=?";
            PreparedStatement statement3 = conn.prepareStatement(q3);
            statement3.setString(1, invno);
            ResultSet rs3 = statement3.executeQuery();
            while (rs3.next()) {
                sap = rs3.getDouble(1);
                ro = rs3.getDouble(2);
            }

            String q2 = "select ic,desc,hs,qty,unit,rate,idis,gst from invdtl where cc=? and invno=?";
            PreparedStatement statement2 = conn.prepareStatement(q2);
            statement2.setString(1, cc);
            statement2.setString(2, invno);
            // sap and ro take the slots that a purchase bill fills with its packing charge and
            // round-off.
            showLines(statement2.executeQuery(), taxtyp, sap, ro, new InvBillAP().amountPaid(invno, "Sales"));
            conn.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, ex.getMessage(), "Sales Invoice", JOptionPane.ERROR_MESSAGE, null);
        }
    }

    private void print_LabelMouseClicked(java.awt.event.MouseEvent evt) {
        try {
            JDialog PrintLabel_frame = new JDialog(this, "Sales Invoice", true);
            // the total is read from the base's total field at click time; the last two arguments
            // are passed as null.
            PrintLabel tinvp = new PrintLabel(PrintLabel_frame, invno, total_TextField.getText(), "TAX INVOICE", "Inv", indt, bname, null, null);
            URL iconURL = getClass().getResource("/Main/Images/main.png");
            ImageIcon icon = new ImageIcon(iconURL);
            PrintLabel_frame.setIconImage(icon.getImage());
            PrintLabel_frame.add(tinvp.PrintLabel_Panel);
            PrintLabel_frame.pack();
            PrintLabel_frame.setLocationRelativeTo(this);
            // modal, so the invoice view waits until the preview is closed.
            PrintLabel_frame.setVisible(true);
        } catch (Exception ex) {
            // a failure building the preview is shown without closing the invoice view.
            JOptionPane.showMessageDialog(this, ex.getMessage(), "Sales Invoice", JOptionPane.ERROR_MESSAGE, null);
        }
    }

    public javax.swing.JScrollPane SalesInvoice_ScrollPane;
    private javax.swing.JTextField bodt_TextField;
    private javax.swing.JTextField bono_TextField;
    private javax.swing.JTextField buyer_TextField;
    private javax.swing.JTextField dd_TextField;
    javax.swing.JTextField dn_TextField;
    private javax.swing.JTextField indt_TextField;
    private javax.swing.JTextField invno_TextField;
    javax.swing.JTextField pn_TextField;
    private javax.swing.JTextField pos_TextField;
    private javax.swing.JLabel print_Label;
    private javax.swing.JTextField rc_TextField;
}
