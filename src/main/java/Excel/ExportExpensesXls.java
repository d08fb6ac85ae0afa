package Excel;

import Database.DBCon;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;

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
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class ExportExpensesXls {

    String CreateXls = "";

    public String createExDtlXls(String cc, String sdt, String edt, String fname) throws IOException {
        WritableWorkbook cworkbook = null;
        try (Connection conn = DBCon.getConnection()) {
            SimpleDateFormat simpDbDate = new SimpleDateFormat("yyyy-MM-dd");
            WritableCellFormat dateFormats = new WritableCellFormat(DateFormats.FORMAT1);
            WritableCellFormat numberFormat = new WritableCellFormat(new NumberFormat("#0.00"));
            String FileName = fname;
            cworkbook = Workbook.createWorkbook(new File(FileName));
            WritableSheet sheet = cworkbook.createSheet("Expenses", 0);
            sheet.mergeCells(0, 0, 8, 0);
            sheet.mergeCells(0, 1, 8, 1);
            sheet.mergeCells(0, 2, 8, 2);

            WritableCellFormat cellFormat = new WritableCellFormat(new WritableFont(WritableFont.TIMES, 10));
            cellFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
            cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
            WritableCellFormat cellFormatH = new WritableCellFormat(new WritableFont(WritableFont.TIMES, 12));
            cellFormatH.setVerticalAlignment(VerticalAlignment.CENTRE);
            cellFormatH.setAlignment(Alignment.CENTRE);
            cellFormatH.setBorder(Border.ALL, BorderLineStyle.THIN);
            String[] Header = {"Sl. No.", "Expense No.", "Date", "Payment Mode", "Category", "Quantity", "Rate", "GST %", "Total"};

            sheet.addCell(new Label(0, 0, "Expenses", cellFormatH));
            sheet.addCell(new Label(0, 1, cc, cellFormatH));
            sheet.addCell(new Label(0, 2, "Date(s): " + sdt + " To " + edt, cellFormat));
            for (int i = 0; i < Header.length; i++) {
                sheet.addCell(new Label(i, 3, Header[i], cellFormat));
                sheet.setColumnView(i, i == 0 ? 8 : 15);
            }
            int row = 4;
            String q = "select a.exno,a.exdt,a.pm,b.idesc,b.iqty,b.irate,b.gstr from expnos a, expdtl b "
                    + "where a.cc = b.cc and a.exno = b.exno and a.cc = ? and a.exdt >= ? and a.exdt <= ? order by a.exdt,a.exno,b.rowid";
            PreparedStatement statement = conn.prepareStatement(q);
            statement.setString(1, cc);
            statement.setString(2, sdt);
            statement.setString(3, edt);
            ResultSet rs = statement.executeQuery();
            double gtotal = 0; // Grand Total
            while (rs.next()) {
                double qty = rs.getDouble(5);
                double rate = rs.getDouble(6);
                double gst = rs.getDouble(7);
                double total = (qty * rate) + (((qty * rate) / 100) * gst);
                gtotal = gtotal + total;
                sheet.addCell(new Label(0, row, "" + (row - 3)));
                sheet.addCell(new Label(1, row, rs.getString(1)));
                sheet.addCell(new DateTime(2, row, simpDbDate.parse(rs.getString(2)), dateFormats));
                sheet.addCell(new Label(3, row, rs.getString(3)));
                sheet.addCell(new Label(4, row, rs.getString(4)));
                sheet.addCell(new Number(5, row, qty, numberFormat));
                sheet.addCell(new Number(6, row, rate, numberFormat));
                sheet.addCell(new Number(7, row, gst, numberFormat));
                sheet.addCell(new Number(8, row, total, numberFormat));
                row++;
            }
            conn.close();
            sheet.addCell(new Label(7, row, "Grand Total", cellFormat));
            sheet.addCell(new Number(8, row, gtotal, numberFormat));

            cworkbook.write();
            cworkbook.close();
            CreateXls = FileName;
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
            try {
                if (cworkbook != null) {
                    cworkbook.close();
                }
            } catch (Exception ce) {
                ce.printStackTrace();
            }
            return "ERROR: " + ex.getMessage();
        }
        return CreateXls;
    }
}
