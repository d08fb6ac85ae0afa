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

// the receipt of a payment in / out that SynoNix.SynoNix_2 saved in ptrans
public class CreatepaymenttInOutPdf {

    private static NumberFormat formatter = new DecimalFormat("#0.00");

    public static String writeUsingIText(String invno, String invtotal, String invtitle, ArrayList<String> l_print, boolean as, Date dt, String bsname, double sp) {
        String[] pt = null;
        double amount = 0;
        try {
            Connection conn = DBCon.getConnection();
            String q = "select type,ac,name,bid,sid,strftime('%d-%m-%Y',date),rmk,damount,wamount from ptrans where tid=? and ci=?";
            PreparedStatement statement = conn.prepareStatement(q);
            statement.setString(1, invno);
            statement.setString(2, bsname);
            ResultSet rs = statement.executeQuery();
            while (rs.next()) {
                pt = new String[7];
                for (int i = 0; i < 7; i++) {
                    pt[i] = rs.getString(i + 1) == null ? "" : rs.getString(i + 1);
                }
                amount = rs.getDouble(8) + rs.getDouble(9);
            }
            conn.close();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        if (pt == null) {
            return "";
        }
        final String[] fpt = pt;
        final double famount = amount;
        // the party as the ledger names it: B<bid>-<name> or S<sid>-<name>
        String party = fpt[3].length() > 0 ? "B" + fpt[3] + "-" + fpt[2] : "S" + fpt[4] + "-" + fpt[2];
        return DocPdf.write(bsname, "Payment", "PIO_" + invno, dt, l_print, (document, writer, label) -> {
            PartyLedgerPdf.createPDFComInfo(document, bsname, invtitle, label);
            PartyLedgerPdf.createPDFBuySpiInfo(bsname, party, document, fpt[0].equalsIgnoreCase("Payment In") ? "Received From" : "Paid To");

            PdfPTable pd = DocPdf.table(new float[]{80, 80, 150, 100, 180}, "Receipt No.", "Date", "Payment Type", "Amount", "Description");
            DocPdf.row(pd, invno, fpt[5], fpt[1], formatter.format(famount), fpt[6]);
            document.add(pd);

            PartyLedgerPdf.TOT_BAL = famount;
            PartyLedgerPdf.createPDFInvTotal(document, bsname, as, writer, sp);
        });
    }
}
