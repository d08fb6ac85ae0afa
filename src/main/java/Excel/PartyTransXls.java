/*
 * Builds a spreadsheet statement of one party's transactions and returns the written file name, or
 * a string starting with "ERROR: " if the export fails. createPTXls first takes a numeric id and a
 * display name from the party string and writes a title block and header row. It then lists that
 * party's invoices (action "BY", from the invoice tables) or bills ("SP", from the bill tables),
 * each with its paid amount and credit/debit note total. After those rows it adds the party's
 * other entries from ptrans. The serial number and sheet row carry on from the first list into the
 * second, and the finished workbook is then opened on the desktop.
 */
package Excel;

import Database.DBCon;

import Utility.InvBillAP;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.DateFormats;
import jxl.write.DateTime;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.NumberFormat;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class PartyTransXls {

    /**
     * Set to the output file name only after the workbook has been written and closed; the method
     * returns it on success.
     */
    String CreateXls = "";

    /**
     * cc is passed to every query as the company filter and pn is the party string. action selects
     * buyer ("BY") or supplier ("SP") queries, sdt and edt bound the date range, and fname is the
     * output path. The date filter applies only when both sdt and edt are non-empty; otherwise
     * every record of the party is listed.
     */
    public String createPTXls(String cc, String pn, String action, String sdt, String edt, String fname) throws IOException {
        // Both the connection and the file stream close when the try block ends. The stream is
        // closed before the catch block checks the file's length.
        try (Connection conn = DBCon.getConnection(); FileOutputStream out = new FileOutputStream(fname)) {

            SimpleDateFormat simpDate = new SimpleDateFormat("dd-MM-yyyy HHmmss");
            SimpleDateFormat simpDbDate = new SimpleDateFormat("yyy-MM-dd");
            DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            // Date cells take this built-in format; amount cells take the two-decimal format
            // below, so 1200.4 shows as 1200.40.
            WritableCellFormat dateFormats = new WritableCellFormat(DateFormats.FORMAT1);
            NumberFormat decimalNo = new NumberFormat("#0.00");
            WritableCellFormat numberFormat = new WritableCellFormat(decimalNo);
            Date cDate = new Date();
            String FileName = fname;
            // party name is "<prefix><id>-<name>"
            String[] part = pn.split("-", 2);
            // Drops the first character of the part before the dash. For pn "B12-Acme", part[0] is
            // "B12", so id is "12" and part[1] is "Acme". A pn with no dash leaves part with one
            // element, so reading part[1] below throws and the method returns the error string.
            String id = part[0].substring(1, part[0].length());
            WritableWorkbook cworkbook = Workbook.createWorkbook(out);
            WritableSheet sheet = cworkbook.createSheet("PartyTrans", 0);
            // Rows 0 to 2 span all eight report columns so the title, party name and date range
            // sit above the full table.
            sheet.mergeCells(0, 0, 7, 0);
            sheet.mergeCells(0, 1, 7, 1);
            sheet.mergeCells(0, 2, 7, 2);

            WritableFont cellFont = new WritableFont(WritableFont.TIMES, 10);
            WritableCellFormat cellFormat = new WritableCellFormat(cellFont);
            cellFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
            cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
            String[] Header = new String[8];
            Header[0] = "Sl. No.";
            Header[1] = "Date";
            Header[2] = "Type";
            Header[3] = "Total Amount";
            Header[4] = "Amount Paid";
            Header[5] = "Cr. Amount";
            Header[6] = "Dr. Amount";
            Header[7] = "Balance";
            WritableFont cellFontH = new WritableFont(WritableFont.TIMES, 12);
            WritableCellFormat cellFormatH = new WritableCellFormat(cellFontH);
            cellFormatH.setVerticalAlignment(VerticalAlignment.CENTRE);
            cellFormatH.setAlignment(Alignment.CENTRE);
            cellFormatH.setBorder(Border.ALL, BorderLineStyle.THIN);

            WritableFont cellFontRP = new WritableFont(WritableFont.TIMES, 10);
            WritableCellFormat cellFormatRP = new WritableCellFormat(cellFontRP);
            cellFormatRP.setVerticalAlignment(VerticalAlignment.CENTRE);
            cellFormatRP.setAlignment(Alignment.LEFT);
            cellFormatRP.setBorder(Border.ALL, BorderLineStyle.THIN);
            Label lst = new Label(0, 0, "Party Transactions", cellFormatH);
            sheet.addCell(lst);
            // Prints the party name without its prefixed id.
            Label cname = new Label(0, 1, part[1], cellFormatH);
            sheet.addCell(cname);
            System.out.println("Excel Print sdt = " + sdt + ", " + edt);
            if (sdt.length() > 0 && edt.length() > 0) {
                Label datep = new Label(0, 2, "Date(s): " + sdt + " To " + edt, cellFormatRP);
                sheet.addCell(datep);
            }
            // Header labels go in row 3; the header format is applied to each cell after it has
            // been added to the sheet.
            for (int i = 0; i < Header.length; i++) {
                Label label = new Label(i, 3, Header[i]);
                sheet.addCell(label);
                WritableCell cell = sheet.getWritableCell(i, 3);
                cell.setCellFormat(cellFormat);
            }
            // Data rows start at 4, below the three title rows and the header row.
            int row = 4;
            String q = "";
            String[] qArgs = {};
            if (action.equals("BY")) {

                if (sdt.length() > 0 && edt.length() > 0) {
                    // Joins paid amounts (a), per-invoice sums (b), the party's invoices (c) and
                    // the buyer (d). tba is the net amount after item discounts, and tx is the tax
                    // on that amount at each item's rate. For example, qty 2, rate 50 and idis 10
                    // give 90 net, and gst 18 gives 16.2 tax. Each invoice is grouped into one
                    // row, ordered by invoice date.
                    q = "select  b.invno,strftime('%d-%m-%Y',c.indt),('B' || d.bid || '-' || d.bname) as bn,b.tba,b.tx,a.ap,a.sap,a.ro  from "
                        + "(select * from invap) a, "
                        + "(select invno,sum((qty*rate) - idis) as tba,sum ((((qty*rate) - idis)/100)*gst) as tx from invdtl "
                        + "where cc=? group by invno) b,"
                        + "(select invno,bid,indt from invnos where cc=? and bid = ? "
                        + "and indt >=? " + "and indt <= ?) c, "
                        + "(select bid,bname from buyerdtl where cc=? and bid = ?) d where "
                        + "a.invno = b.invno and a.invno = c.invno and c.bid = d.bid group by b.invno order by c.indt";
                    // The order matches the placeholders: company for invdtl, company, party,
                    // start and end for invnos, then company and party for buyerdtl.
                    qArgs = new String[]{cc, cc, id, sdt, edt, cc, id};
                } else {
                    q = "select  b.invno,strftime('%d-%m-%Y',c.indt),('B' || d.bid || '-' || d.bname) as bn,b.tba,b.tx,a.ap,a.sap,a.ro  from "
                        + "(select * from invap) a, "
                        + "(select invno,sum((qty*rate) - idis) as tba,sum ((((qty*rate) - idis)/100)*gst) as tx from invdtl "
                        + "where cc=? group by invno) b,"
                        + "(select invno,bid,indt from invnos where cc=? and bid = ?) c, "
                        + "(select bid,bname from buyerdtl where cc=? and bid = ?) d where "
                        + "a.invno = b.invno and a.invno = c.invno and c.bid = d.bid group by b.invno order by c.indt";
                    qArgs = new String[]{cc, cc, id, cc, id};
                }
            } else if (action.equals("SP")) {
                if (sdt.length() > 0 && edt.length() > 0) {
                    // Same shape as the buyer query but over bills. Paid amount, packing charge
                    // (column 7 here) and round-off come straight from billnos, with no separate
                    // paid-amount table joined.
                    q = "select  b.billno,strftime('%d-%m-%Y',c.billdt),('S' || d.sid || '-' || d.sname) as sn,b.tba,b.tx,c.ap,c.packc,c.ro  from "
                        + "(select billno,sum((iqty*irate) - idis) as tba,sum ((((iqty*irate) - idis)/100)*gstr) as tx from billdtl "
                        + "where cc=? group by billno) b,"
                        + "(select billno,billdt,sid,pono,podt,packc,ap,ro from billnos where cc=? and sid = ? "
                        + "and billdt >=? " + "and billdt <= ?) c, "
                        + "(select sid,sname from supldtl where cc=? and sid = ?) d where "
                        + "b.billno = c.billno and c.sid = d.sid group by b.billno order by c.billdt";
                    qArgs = new String[]{cc, cc, id, sdt, edt, cc, id};
                } else {
                    q = "select  b.billno,strftime('%d-%m-%Y',c.billdt),('S' || d.sid || '-' || d.sname) as sn,b.tba,b.tx,c.ap,c.packc,c.ro  from "
                        + "(select billno,sum((iqty*irate) - idis) as tba,sum ((((iqty*irate) - idis)/100)*gstr) as tx from billdtl "
                        + "where cc=? group by billno) b,"
                        + "(select billno,billdt,sid,pono,podt,packc,ap,ro from billnos where cc=? and sid = ?) c, "
                        + "(select sid,sname from supldtl where cc=? and sid = ?) d where "
                        + "b.billno = c.billno and c.sid = d.sid group by b.billno order by c.billdt";
                    qArgs = new String[]{cc, cc, id, cc, id};
                }
            }

            PreparedStatement statement1 = conn.prepareStatement(q);
            // JDBC parameters are numbered from 1, so argument k binds to placeholder k + 1.
            for (int k = 0; k < qArgs.length; k++) {
                statement1.setString(k + 1, qArgs[k]);
            }
            ResultSet rs = statement1.executeQuery();
            // count is not reset between the two loops, so the ptrans rows are numbered after the
            // last invoice or bill.
            int count = 0;
            double tax = 0, tamount = 0, totamount = 0, paka = 0, tap = 0, dua = 0, ro = 0; // per-row amounts
            double gtamount = 0, gtotamount = 0, gtax = 0, gtap = 0, gca = 0, gda = 0, gdua = 0; // Grand Total
            double ca = 0; // credit/debit note total of the current invoice or bill
            InvBillAP ib = new InvBillAP();
            while (rs.next()) {
                count++;
                Label lls = new Label(0, row, "" + count);
                sheet.setColumnView(0, 8);
                sheet.addCell(lls);
                String invno = rs.getString(1);


                // The query already formats the date as dd-mm-yyyy, which df parses back into a
                // Date so the cell stores a real date value.
                DateTime linvdt = new DateTime(1, row, df.parse(rs.getString(2)), dateFormats);
                sheet.setColumnView(1, 12);
                sheet.addCell(linvdt);

                String q1 = "";
                String typ = "";
                if (action.equals("BY")) {
                    q1 = "select sum(ta) from cdnos where invno = ?";
                    typ = "Sales";
                } else if (action.equals("SP")) {
                    q1 = "select sum(ta) from pcdnos where invno = ?";
                    typ = "Purchase";
                }
                Label lpt = new Label(2, row, typ);
                sheet.setColumnView(2, 15);
                sheet.addCell(lpt);

                // The per-row query sums credit notes (buyer) or debit notes (supplier) for this
                // invoice or bill. A sum without grouping returns one row, and a null sum reads as
                // 0 through getDouble, so ca becomes 0 when there are no notes.
                PreparedStatement statement2 = conn.prepareStatement(q1);
                statement2.setString(1, invno);
                ResultSet rs2 = statement2.executeQuery();


                while (rs2.next()) {
                    ca = rs2.getDouble(1);
                }
                statement2.close();

                tamount = rs.getDouble(4);
                tax = rs.getDouble(5);
                paka = rs.getDouble(7);
                // The paid amount comes from the InvBillAP helper, keyed by number and by the type
                // text "Sales" or "Purchase", not from the query's own paid columns.
                tap = ib.amountPaid(invno, typ);
                ro = rs.getDouble(8);
                // For example, a net amount of 1000, tax of 180, packing of 20 and round-off of
                // 0.4 give a total of 1200.4.
                totamount = tamount + tax + paka + ro;

                // The balance is what remains after payments and notes. Continuing the example,
                // 500 paid and 100 in notes leave 600.4.
                dua = totamount - (tap + ca);


                gtamount = tamount + gtamount;
                gtotamount = totamount + gtotamount;
                gdua = dua + gdua;
                gtap = tap + gtap;


                Number lta = new Number(3, row, totamount, numberFormat);
                sheet.setColumnView(3, 15);
                sheet.addCell(lta);

                Number lap = new Number(4, row, tap, numberFormat);
                sheet.setColumnView(4, 15);
                sheet.addCell(lap);

                // Buyer notes go in the credit column and supplier notes in the debit column; the
                // other column gets 0.
                if (action.equals("BY")) {
                    Number lbca = new Number(5, row, ca, numberFormat);
                    sheet.setColumnView(5, 15);
                    sheet.addCell(lbca);
                    Number lbda = new Number(6, row, 0, numberFormat);
                    sheet.setColumnView(6, 15);
                    sheet.addCell(lbda);
                    gca = ca + gca;
                } else if (action.equals("SP")) {
                    Number lsca = new Number(5, row, 0, numberFormat);
                    sheet.setColumnView(5, 15);
                    sheet.addCell(lsca);
                    Number lsda = new Number(6, row, ca, numberFormat);
                    sheet.setColumnView(6, 15);
                    sheet.addCell(lsda);
                    gda = ca + gda;
                }

                Number lsda = new Number(7, row, dua, numberFormat);
                sheet.setColumnView(7, 15);
                sheet.addCell(lsda);
                row++;

            }

            /**
             * Party transactions data print
             */
            String q2 = "";
            String[] q2Args = {};
            if (action.equals("BY")) {
                if (sdt.length() > 0 && edt.length() > 0) {
                    // Excludes the party's invoice-type entries, which the first loop already
                    // lists, and keeps everything else in date order. Buyers are matched on bid
                    // and suppliers on sid.
                    q2 = "select  type,strftime('%d-%m-%Y',date),damount,wamount from ptrans where type not in ('Sales') and ci=? and bid =? and date >=? and date <= ? order by date";
                    q2Args = new String[]{cc, id, sdt, edt};
                } else {
                    q2 = "select  type,strftime('%d-%m-%Y',date),damount,wamount from ptrans where type not in ('Sales') and ci=? and bid =? order by date";
                    q2Args = new String[]{cc, id};
                }
            } else if (action.equals("SP")) {
                if (sdt.length() > 0 && edt.length() > 0) {
                    q2 = "select  type,strftime('%d-%m-%Y',date),damount,wamount from ptrans where type not in ('Purchase') and ci=? and sid =? and date >=? and date <= ? order by date";
                    q2Args = new String[]{cc, id, sdt, edt};
                } else {
                    q2 = "select  type,strftime('%d-%m-%Y',date),damount,wamount from ptrans where type not in ('Purchase') and ci=? and sid =? order by date";
                    q2Args = new String[]{cc, id};
                }
            }
            PreparedStatement statement2 = conn.prepareStatement(q2);
            for (int k = 0; k < q2Args.length; k++) {
                statement2.setString(k + 1, q2Args[k]);
            }
            ResultSet rs2 = statement2.executeQuery();
            while (rs2.next()) {
                count++;
                Label lls = new Label(0, row, "" + count);
                sheet.setColumnView(0, 8);
                sheet.addCell(lls);
                // Same round trip as above: the date text from the query is parsed back into a
                // Date for the cell.
                DateTime linvdt = new DateTime(1, row, df.parse(rs2.getString(2)), dateFormats);
                sheet.setColumnView(1, 12);
                sheet.addCell(linvdt);

                String pt = rs2.getString(1);
                Label lpt = new Label(2, row, pt);
                sheet.setColumnView(2, 12);
                sheet.addCell(lpt);
                double da = 0, wa = 0;
                da = rs2.getDouble(3);
                wa = rs2.getDouble(4);

                // The grand totals move by the deposit minus the withdrawal, so money out lowers
                // them.
                gtotamount = (da - wa) + gtotamount;
                gtap = (da - wa) + gtap;

                // The total column shows damount plus wamount; only one of them is expected to be
                // non-zero for a single entry.
                jxl.write.Number lta = new Number(3, row, (da + wa), numberFormat);
                sheet.setColumnView(3, 15);
                sheet.addCell(lta);

                // Payment Out and Due Amount rows show nothing paid; every other type shows its
                // full amount as paid.
                if (pt.equalsIgnoreCase("Payment Out") || pt.equalsIgnoreCase("Due Amount")) {
                    jxl.write.Number lap = new Number(4, row, 0, numberFormat);
                    sheet.setColumnView(4, 15);
                    sheet.addCell(lap);
                } else {
                    jxl.write.Number lap = new Number(4, row, (da + wa), numberFormat);
                    sheet.setColumnView(4, 15);
                    sheet.addCell(lap);
                }

                Number lbca = new Number(5, row, 0, numberFormat);
                sheet.setColumnView(5, 15);
                sheet.addCell(lbca);

                Number lbda = new Number(6, row, 0, numberFormat);
                sheet.setColumnView(6, 15);
                sheet.addCell(lbda);


                double ba = (da - wa);

                // These entry types leave the balance column at 0. For example, a Payment In with
                // damount 300 shows 300 in total and paid and 0 in balance. Any other type shows
                // damount minus wamount.
                if (pt.equalsIgnoreCase("Payment In") || pt.equalsIgnoreCase("Payment Out") || pt.equalsIgnoreCase("Due Amount") || pt.equalsIgnoreCase("Add Amount") || pt.equalsIgnoreCase("Opening Balance")) {
                    ba = 0;
                }

                jxl.write.Number lla = new Number(7, row, ba, numberFormat);
                sheet.setColumnView(7, 15);
                sheet.addCell(lla);
                row++;
            }


            conn.close();

            // Nothing reaches the file until write() runs; close() then finishes the workbook.
            cworkbook.write();
            cworkbook.close();
            CreateXls = FileName;
            // Opening the file is a separate try, so a system with no desktop support prints the
            // error and still returns the file name.
            try {
                Desktop desktop = Desktop.getDesktop();
                File file = new File(FileName);
                if (file.exists()) {
                    desktop.open(file);
                }
            } catch (Exception de) {
                de.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // an export that failed leaves no empty file behind
            if (new File(fname).length() == 0) {
                new File(fname).delete();
            }
            // The error text goes back to the caller in place of a file name, so callers can check
            // for the "ERROR: " prefix.
            return "ERROR: " + ex.getMessage();
        }

        return CreateXls;
    }
}
