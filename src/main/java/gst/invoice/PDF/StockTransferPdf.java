/*
 * builds the stock transfer PDF. For each print label it writes the head, reads the transfer's
 * item rows into a table while summing their amounts, then writes the transfer number and date,
 * the table and the shared foot with that sum as the total.
 */
package gst.invoice.PDF;

import Database.DBCon;

import com.itextpdf.text.pdf.PdfPTable;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;

// the stock transfer / issue note that Stock.IssueNote saved in tfdtl, with its note
public class StockTransferPdf {

    /**
     * rates and amounts print with two decimals, so 12.5 prints as 12.50.
     */
    private static NumberFormat formatter = new DecimalFormat("#0.00");

    public static String writeUsingIText(String invno, String invtotal, String invtitle, ArrayList<String> l_print, boolean as, Date dt, String bsname, double sp) {
        // the file is ST_<transfer no>.pdf under the company's StockTransfer folder for the month
        // of dt.
        return DocPdf.write(bsname, "StockTransfer", "ST_" + invno, dt, l_print, (document, writer, pl) -> {
            CreateInvoicePdf.createPDFHead(document, bsname, invtitle, pl);
            // the nine widths add up to 590, the same width as the blank box that DocPdf.foot
            // draws.
            PdfPTable t = DocPdf.table(new float[]{60, 155, 55, 45, 40, 50, 55, 60, 70},
                    "Item Code", "Item", "HSN/SAC", "Unit", "In/Out", "Qty.", "Rate", "Amount", "Reason");
            String tdate = null;
            double total = 0;
            Connection conn = DBCon.getConnection();
            // only active items and active transfer rows are listed, joined on item code within
            // the same company.
            String q = "select a.ic,a.iname,a.hsn,b.unit,b.inorout,b.iqty,b.irate,b.reason,strftime('%d/%m/%Y',b.tdate) "
                    + "from (select * from itm where active= 1) a, (select * from tfdtl where active= 1 and cc = ? and tid = ?) b "
                    + "where a.ic=b.icode and a.cc=b.cc";
            PreparedStatement statement = conn.prepareStatement(q);
            statement.setString(1, bsname);
            // tid is stored without the T, so every T is taken out of the number first; T12 is
            // looked up as 12.
            statement.setString(2, invno.replace("T", ""));
            ResultSet rs = statement.executeQuery();
            while (rs.next()) {
                double qty = rs.getDouble(6), rate = rs.getDouble(7);
                // each line's amount is qty times rate; 2 at 10.50 adds 21.00 to the total.
                total = total + (qty * rate);
                tdate = rs.getString(9);
                DocPdf.row(t, rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5), "" + qty,
                        formatter.format(rate), formatter.format(qty * rate), rs.getString(8));
            }
            conn.close();
            // tdate stays null only when the query returned no rows, so an empty transfer gives no
            // PDF.
            if (tdate == null) {
                throw new Exception("no stock transfer " + invno + " of " + bsname);
            }
            // the party cell shows invtotal as the note text under the title "Note".
            CreateInvoicePdf.createPDFDocInfo(document, new String[][]{{"Transfer No.", invno}, {"Date", tdate}},
                    CreateInvoicePdf.partyCell("Note", invtotal, ""));
            // the table is filled before the doc info because the date comes from the same rows,
            // yet it is added after that info so it prints below it.
            document.add(t);
            DocPdf.foot(document, writer, bsname, total, as, sp);
        });
    }
}
