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

// the purchase order that Purchase.PurchaseOrder saved in ponos / podtl
public class CreatePoPdf {

    private static NumberFormat formatter = new DecimalFormat("#0.00");

    public static String writeUsingIText(String invno, String invtotal, String invtitle, ArrayList<String> l_print, boolean as, Date dt, String bsname, double sp) {
        String cid = invno.split("/", 3)[0];
        String[] po = new String[11];
        ArrayList<String[]> lines = new ArrayList<>();
        double taxable = 0, tax = 0;
        try {
            Connection conn = DBCon.getConnection();
            String q = "select strftime('%d-%m-%Y',podt),strftime('%d-%m-%Y',povudt),refno,strftime('%d-%m-%Y',refdt),pos,note,sid,"
                    + "sipname,sipaddress,sipgst,packc,taxtyp,rc,ro from ponos where pono=?";
            PreparedStatement statement = conn.prepareStatement(q);
            statement.setString(1, invno);
            ResultSet rs = statement.executeQuery();
            double packc = 0, ro = 0;
            int taxtyp = 0;
            boolean found = false;
            while (rs.next()) {
                found = true;
                for (int i = 0; i < 10; i++) {
                    po[i] = rs.getString(i + 1) == null ? "" : rs.getString(i + 1);
                }
                packc = rs.getDouble("packc");
                taxtyp = rs.getInt("taxtyp");
                po[10] = rs.getString("rc");
                ro = rs.getDouble("ro");
            }
            if (!found) {
                conn.close();
                return "";
            }

            String q1 = "select icode,idesc,ihsn,iqty,iunit,irate,idis,gstr from podtl where pono=?";
            PreparedStatement statement1 = conn.prepareStatement(q1);
            statement1.setString(1, invno);
            ResultSet rs1 = statement1.executeQuery();
            int sr = 0;
            while (rs1.next()) {
                double qty = rs1.getDouble("iqty"), rate = rs1.getDouble("irate"), dis = rs1.getDouble("idis"), gst = rs1.getDouble("gstr");
                double amount = (qty * rate) - dis;
                taxable = taxable + amount;
                tax = tax + ((amount / 100) * gst);
                lines.add(new String[]{"" + (++sr), rs1.getString("icode") + " " + rs1.getString("idesc"), rs1.getString("ihsn"),
                    "" + qty, rs1.getString("iunit"), formatter.format(rate), formatter.format(dis), formatter.format(amount), formatter.format(gst)});
            }
            conn.close();

            final double ftaxable = taxable, ftax = tax, fpackc = packc, fro = ro, total = taxable + tax + packc + ro;
            final int ftaxtyp = taxtyp;
            return DocPdf.write(cid, "PurchaseOrder", "PO_" + invno.replace("/", "_"), dt, l_print, (document, writer, label) -> {
                PartyLedgerPdf.createPDFComInfo(document, cid, invtitle, label);

                PdfPTable pod = DocPdf.table(new float[]{295, 295}, "P.O. No. : " + invno, "Date : " + po[0]);
                DocPdf.row(pod, "Valid Until : " + po[1], "Place of Supply : " + po[4],
                        "Ref. No. : " + po[2], "Ref. Date : " + po[3],
                        "Reverse Charge : " + po[10], "Note : " + po[5]);
                document.add(pod);

                PartyLedgerPdf.createPDFBuySpiInfo(cid, "S" + po[6] + "-", document, "Supplier");
                if (po[7].length() > 0) {
                    PdfPTable ship = DocPdf.table(new float[]{590}, "Ship To");
                    DocPdf.row(ship, po[7] + ", " + po[8] + (po[9].length() > 0 ? "\nGSTIN/UIN : " + po[9] : ""));
                    document.add(ship);
                }

                PdfPTable items = DocPdf.table(new float[]{30, 190, 60, 50, 45, 55, 50, 60, 50},
                        "Sr.", "Item", "HSN/SAC", "Qty", "Unit", "Rate", "Disc.", "Amount", "GST %");
                for (String[] line : lines) {
                    DocPdf.row(items, line);
                }
                document.add(items);

                PdfPTable tot = DocPdf.table(new float[]{440, 150}, "Taxable Amount", formatter.format(ftaxable));
                if (ftaxtyp == 2) {
                    DocPdf.row(tot, "IGST", formatter.format(ftax));
                } else {
                    DocPdf.row(tot, "CGST", formatter.format(ftax / 2), "SGST", formatter.format(ftax / 2));
                }
                if (fpackc > 0) {
                    DocPdf.row(tot, "Packing Cost", formatter.format(fpackc));
                }
                if (fro != 0) {
                    DocPdf.row(tot, "Round Off", formatter.format(fro));
                }
                document.add(tot);

                PartyLedgerPdf.TOT_BAL = total;
                PartyLedgerPdf.createPDFInvTotal(document, cid, as, writer, sp);
            });
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
