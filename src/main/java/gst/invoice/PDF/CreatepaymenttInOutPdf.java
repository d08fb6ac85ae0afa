/*
 * builds the receipt PDF for one payment. DocPdf.write calls the page builder once per print
 * label, and each call reads the payment's ptrans row afresh. That row fills the details table and
 * the party cell, and DocPdf.foot prints the amount as the total.
 */
package gst.invoice.PDF;

import Database.DBCon;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;

// the receipt of a payment in / out that Payment.PaymentInOut saved in ptrans
public class CreatepaymenttInOutPdf {

    /**
     * always two decimals, so an amount of 1500 prints as 1500.00.
     */
    private static NumberFormat formatter = new DecimalFormat("#0.00");

    public static String writeUsingIText(String invno, String invtotal, String invtitle, ArrayList<String> l_print, boolean as, Date dt, String bsname, double sp) {
        // the file is PIO_<receipt no>.pdf under the company's Payment folder for the month of dt.
        return DocPdf.write(bsname, "Payment", "PIO_" + invno, dt, l_print, (document, writer, pl) -> {
            String[][] details = null;
            String party = "", partyTitle = "";
            double amount = 0;
            Connection conn = DBCon.getConnection();
            // a payment is matched by its tid within company ci, and its amount is damount plus
            // wamount.
            String q = "select strftime('%d/%m/%Y',date),ac,rmk,damount + wamount,type,bid,sid from ptrans where tid=? and ci=?";
            PreparedStatement statement = conn.prepareStatement(q);
            statement.setString(1, invno);
            statement.setString(2, bsname);
            ResultSet rs = statement.executeQuery();
            // should several rows match, each overwrites the last, so the last row read is the one
            // printed.
            while (rs.next()) {
                amount = rs.getDouble(4);
                details = new String[][]{{"Receipt No.", invno}, {"Date", rs.getString(1)}, {"Payment Type", rs.getString(2)},
                    {"Amount", formatter.format(amount)}, {"Description", rs.getString(3)}};
                // any type other than "Payment In", in any letter case, counts as money paid out.
                partyTitle = rs.getString(5).equalsIgnoreCase("Payment In") ? "Received From" : "Paid To";
                // the party as the ledger names it: B<bid> for a buyer, S<sid> for a supplier
                party = rs.getString(6) != null && rs.getString(6).length() > 0 ? "B" + rs.getString(6) : "S" + rs.getString(7);
            }
            conn.close();
            // with no matching row the builder throws; DocPdf.write catches it and returns ""
            // rather than a file name.
            if (details == null) {
                throw new Exception("no payment " + invno + " of " + bsname);
            }
            CreateInvoicePdf.createPDFHead(document, bsname, invtitle, pl);
            CreateInvoicePdf.createPDFDocInfo(document, details, CreateInvoicePdf.partyCell(partyTitle, bsname, party, ""));
            DocPdf.foot(document, writer, bsname, amount, as, sp);
        });
    }
}
