/*
 * Drives the Financial Statement report end to end and reads the written workbook back with jxl.
 * The main window is opened with the 2024-25 year set, the menu item is clicked, a company code is
 * typed into the prompt and a file is chosen. The first test seeds a purchase, a sale, a return
 * each way, payments, expenses and an asset, then checks the figures cell by cell. The second test
 * checks the error text when the template is missing and when a table cannot be read.
 */
package Statement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Main.Main;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;
import org.junit.jupiter.api.Test;
import support.Chooser;
import support.Find;
import support.Gui;

class StatementXlsTest {

    @Test
    void writesTheYearsStatementOfTheChosenCompany() throws Exception {
        Gui.freshDb();
        // The report fills the Statement.xls template from the working directory, so a copy is put
        // there from two levels up before the run.
        Files.copy(Path.of("../../Statement.xls"), Path.of("Statement.xls"), StandardCopyOption.REPLACE_EXISTING);
        Gui.sql("insert into company(cc, active, oca) values('ST', 1, 1000)",
                "insert into buyerdtl(cc, bid, bname) values('ST', 1, 'Asha')",
                "insert into supldtl(cc, sid, sname) values('ST', 1, 'Ravi')",
                "insert into itm(cc, gm, ic, iname, unit, prate, sqty, active) values('ST', 'G', 'I1', 'Ink', 'NOS', 10, 5, 1)",
                // a purchase of 20 (236 with GST), 100 paid, 2 returned; a sale of 10 (236), 200 received, 1 returned
                "insert into billnos(cc, billno, billdt, sid, packc, ap, ro) values('ST', 'B1', '2024-05-01', 1, 0, 0, 0)",
                "insert into billdtl(cc, billno, icode, iqty, iunit, irate, idis, gstr) values('ST', 'B1', 'I1', 20, 'NOS', 10, 0, 18)",
                "insert into pcdnos(cc, cdno, invno, cndt, ta) values('ST', 'D1', 'B1', '2024-05-05', 23.6)",
                "insert into pcddtl(cc, cdno, ic, qty, unit) values('ST', 'D1', 'I1', 2, 'NOS')",
                "insert into invnos(cc, invno, indt, bid) values('ST', 'V1', '2024-06-01', 1)",
                "insert into invdtl(cc, invno, ic, qty, unit, rate, idis, gst, prate) values('ST', 'V1', 'I1', 10, 'NOS', 20, 0, 18, 10)",
                "insert into invap(invno, ap, sap, ro) values('V1', 0, 0, 0)",
                "insert into cdnos(cc, cdno, invno, cndt, ta) values('ST', 'C1', 'V1', '2024-06-05', 23.6)",
                "insert into cddtl(cc, cdno, ic, qty, unit) values('ST', 'C1', 'I1', 1, 'NOS')",
                "insert into ptrans(ci, type, stype, refno, date, damount, wamount) values('ST', 'Purchase', 'Cash', 'B1', '2024-05-01', 0, 100),"
                + " ('ST', 'Sales', 'Cash', 'V1', '2024-06-01', 200, 0)",
                // the sale took the 5 opening and 5 of the purchase
                "insert into oqtydtl(cc, ic, refno, type, qty, invno, dt) values('ST', 'I1', 'OS', 'OS', 5, 'V1', '2024-06-01'), ('ST', 'I1', 'B1', 'PB', 5, 'V1', '2024-06-01')",
                "insert into expnos(cc, exno, exdt, pm) values('ST', 'E1', '2024-07-01', 'Cash'), ('ST', 'E2', '2024-08-01', 'Bank'), ('ST', 'E0', '2024-03-01', 'Cash')",
                "insert into expdtl(cc, exno, idesc, iqty, irate, gstr) values('ST', 'E1', 'Rent', 1, 1000, 18), ('ST', 'E2', 'Telephone expense', 1, 100, 0), ('ST', 'E0', 'Rent', 1, 500, 0)",
                "insert into assetm values('ST', 1, 'DESK', 'NOS', '', 5000, 2)");
        File xls = new File("statement.xls").getAbsoluteFile();
        // The chooser is given "statement", and the file written is statement.xls beside it; its
        // absolute path ends the success message.
        assertEquals("Successfully Exported\n" + xls, statement("ST"));

        Sheet s = Workbook.getWorkbook(xls).getSheet(0);
        // getCell takes the column first, then the row.
        assertEquals("Report Date(s): 2024-04-01 to 2025-03-31", s.getCell(1, 0).getContents());
        assertEquals("Sales", s.getCell(6, 4).getContents());
        assertEquals(236, value(s, 7, 4));        // sales
        assertEquals(23.6, value(s, 7, 5));       // credit notes
        assertEquals(236, value(s, 7, 6));        // purchases
        assertEquals(23.6, value(s, 7, 7));       // debit notes
        // 236 purchased less 100 paid and less the 23.6 debit note gives 112.4; sales due is
        // likewise 236 - 200 - 23.6 = 12.4.
        assertEquals(112.4, value(s, 4, 8));      // purchases due
        assertEquals(12.4, value(s, 3, 9));       // sales due
        // E1's 1000 rent plus 18% GST is 1180 and E2 adds 100; E0 falls before 2024-04-01 and is
        // left out.
        assertEquals(1280, value(s, 7, 9));       // expenses of the year
        // The asset row's rate of 5000 times its quantity of 2 gives 10000.
        assertEquals(10000, value(s, 3, 11));     // fixed assets
        assertEquals(50, value(s, 7, 11));        // opening stock: 5 at 10
        assertEquals(140, value(s, 7, 12));       // closing stock: 13 purchased and 1 returned by the buyer, at 10
        assertEquals("Rent", s.getCell(2, 27).getContents());
        assertEquals(1180, value(s, 3, 27));
        assertEquals(100, value(s, 3, 31));       // Telephone expense
        // E0 was paid in Cash before the year began, so 1000 - 500 = 500; E2 went by Bank.
        assertEquals(500, value(s, 16, 4));       // opening cash: 1000 less the expense before the year
    }

    @Test
    void saysWhyWhenTheTemplateIsMissingOrTheStockCannotBeValued() throws Exception {
        Gui.freshDb();
        // Without the template the export ends with an ERROR message that names the file.
        Files.deleteIfExists(Path.of("Statement.xls"));
        Gui.sql("insert into company(cc, active) values('ST', 1)");
        String error = statement("ST");
        assertTrue(error.startsWith("ERROR: ") && error.contains("Statement.xls"), error);

        // a bill of the item before the year end, and the return lines of bills cannot be read
        Files.copy(Path.of("../../Statement.xls"), Path.of("Statement.xls"), StandardCopyOption.REPLACE_EXISTING);
        // Dropping pcddtl makes reading the bill's return lines fail while the item's stock is
        // valued, and the error names that table.
        Gui.sql("insert into itm(cc, gm, ic, iname, unit, prate, sqty, active) values('ST', 'G', 'I1', 'Ink', 'NOS', 10, 5, 1)",
                "insert into billnos(cc, billno, billdt) values('ST', 'B1', '2024-05-01')",
                "insert into billdtl(cc, billno, icode, iqty, iunit, irate) values('ST', 'B1', 'I1', 20, 'NOS', 10)",
                "drop table pcddtl");
        error = statement("ST");
        assertTrue(error.startsWith("ERROR: ") && error.contains("pcddtl"), error);
    }

    /** Starts the statement from the main window for the year 2024-25, picks the company and a file; the message shown. */
    private static String statement(String cc) throws Exception {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // A one-element array lets the lambda that runs on the event thread hand the new window
        // back.
        Main[] main = new Main[1];
        Gui.onEdt(() -> {
            main[0] = new Main();
            main[0].setVisible(true);
            try {
                Main.FYS_DP.setDate(df.parse("2024-04-01"));
                Main.FYE_DP.setDate(df.parse("2025-03-31"));
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        Gui.click(Find.<JMenuItem>named(main[0].reports_Menu.getPopupMenu(), "Financial Statement"));
        // The company prompt is an input JOptionPane; setting its input value and then its value
        // to OK answers it as a user would.
        JOptionPane ask = Gui.find(Find.dialog("Financial Statement"), JOptionPane.class);
        Gui.onEdt(() -> {
            ask.setInputValue(cc);
            ask.setValue(JOptionPane.OK_OPTION);
        });
        Chooser.choose(new File("statement").getAbsoluteFile());
        // The message shown after the export is returned whether it reports success or an error.
        String message = Gui.message();
        Gui.onEdt(main[0]::dispose);
        return message;
    }

    private static double value(Sheet s, int c, int r) {
        // Rounding to two decimals lets sums such as 23.6 be compared exactly; the cast fails if
        // the cell does not hold a number.
        return Math.round(((NumberCell) s.getCell(c, r)).getValue() * 100) / 100.0;
    }
}
