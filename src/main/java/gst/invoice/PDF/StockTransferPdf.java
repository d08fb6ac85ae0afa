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

// the stock transfer / issue note that Stock.IssueNote saved in tfdtl
public class StockTransferPdf {

    private static NumberFormat formatter = new DecimalFormat("#0.00");

    public static String writeUsingIText(String invno, String invtotal, String invtitle, ArrayList<String> l_print, boolean as, Date dt, String bsname, double sp) {
        ArrayList<String[]> lines = new ArrayList<>();
        String tdate = "";
        double total = 0;
        try {
            Connection conn = DBCon.getConnection();
            String q = "select a.ic,a.iname,a.hsn,b.unit,b.inorout,b.iqty,b.irate,b.reason,strftime('%d-%m-%Y',b.tdate) "
                    + "from (select * from itm where active= 1) a, (select * from tfdtl where active= 1 and cc = ? and tid = ?) b "
                    + "where a.ic=b.icode and a.cc=b.cc";
            PreparedStatement statement = conn.prepareStatement(q);
            statement.setString(1, bsname);
            statement.setString(2, invno.replace("T", ""));
            ResultSet rs = statement.executeQuery();
            while (rs.next()) {
                double qty = rs.getDouble(6), rate = rs.getDouble(7);
                total = total + (qty * rate);
                tdate = rs.getString(9);
                lines.add(new String[]{rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5),
                    "" + qty, formatter.format(rate), formatter.format(qty * rate), rs.getString(8)});
            }
            conn.close();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        if (lines.isEmpty()) {
            return "";
        }
        final String ftdate = tdate;
        final double ftotal = total;
        return DocPdf.write(bsname, "StockTransfer", "ST_" + invno, dt, l_print, (document, writer, label) -> {
            PartyLedgerPdf.createPDFComInfo(document, bsname, invtitle, label);

            PdfPTable std = DocPdf.table(new float[]{295, 295}, "Transfer No. : " + invno, "Date : " + ftdate);
            DocPdf.row(std, "Note : " + invtotal, "");
            document.add(std);

            PdfPTable items = DocPdf.table(new float[]{60, 160, 55, 45, 40, 50, 55, 60, 65},
                    "Item Code", "Item", "HSN/SAC", "Unit", "In/Out", "Qty", "Rate", "Amount", "Reason");
            for (String[] line : lines) {
                DocPdf.row(items, line);
            }
            document.add(items);

            PartyLedgerPdf.TOT_BAL = ftotal;
            PartyLedgerPdf.createPDFInvTotal(document, bsname, as, writer, sp);
        });
    }
}
