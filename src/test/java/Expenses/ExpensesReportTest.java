/*
 * drives the expenses report export. Expense heads and lines for company EX and one other company
 * are seeded, and the tests pick a date range, click export and choose a file. They then read the
 * written sheet back with jxl or check the message given when dates are missing, the file cannot
 * be written or the company list cannot be read.
 */
package Expenses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.toedter.calendar.JDateChooser;
import java.io.File;
import java.text.SimpleDateFormat;
import javax.swing.JButton;
import javax.swing.JDialog;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import support.Chooser;
import support.Gui;

class ExpensesReportTest {

    JDialog d;
    ExpensesReport x;

    @BeforeEach
    void open() throws Exception {
        Gui.freshDb();
        // EX has three expense notes in three months, and OT has one note whose date falls inside
        // the tested range.
        Gui.sql("insert into company(cc, active) values('EX', 1)",
                "insert into expnos(cc, exno, exdt, pm) values('EX', 'EX/1/24-25', '2024-05-10', 'Cash'), ('EX', 'EX/2/24-25', '2024-06-01', 'Bank'),"
                + " ('EX', 'EX/3/24-25', '2024-08-01', 'Cash'), ('OT', 'OT/1/24-25', '2024-05-15', 'Cash')",
                "insert into expdtl(cc, exno, idesc, iqty, irate, gstr) values('EX', 'EX/1/24-25', 'Rent', 1, 10000, 18),"
                + " ('EX', 'EX/1/24-25', 'Office supplies', 2, 250, 12), ('EX', 'EX/2/24-25', 'Telephone expense', 1, 500, 18),"
                + " ('EX', 'EX/3/24-25', 'Rent', 1, 10000, 18), ('OT', 'OT/1/24-25', 'Rent', 1, 999, 0)");
        d = new JDialog((JDialog) null, "Expenses Report", true);
        x = new ExpensesReport(d);
        Gui.show(d, x.ExpensesReport_ScrollPane);
    }

    /**
     * a null from clears the start date, and a parse failure inside the event-thread lambda is
     * rethrown unchecked.
     */
    void dates(String from, String to) throws Exception {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Gui.onEdt(() -> {
            try {
                Gui.<JDateChooser>field(x, "ebdt_dc").setDate(from == null ? null : df.parse(from));
                Gui.<JDateChooser>field(x, "eedt_dc").setDate(df.parse(to));
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
    }

    @Test
    void exportsTheCompanysExpensesOfTheRange() throws Exception {
        // this range takes in EX/1 and EX/2 but not EX/3, and OT/1 is left out by company even
        // though it falls inside the range.
        dates("2024-05-01", "2024-06-30");
        Gui.click(Gui.<JButton>field(x, "export_button1"));
        Chooser.choose(new File("expenses").getAbsoluteFile());
        // the chosen name has no extension, and the report writes it with .xls added.
        File xls = new File("expenses.xls").getAbsoluteFile();
        assertEquals("Successfully Exported\n" + xls, Gui.message());

        Sheet s = Workbook.getWorkbook(xls).getSheet(0);
        assertEquals("Date(s): 2024-05-01 To 2024-06-30", s.getCell(0, 2).getContents());
        assertEquals("Sl. No.|Expense No.|Date|Payment Mode|Category|Quantity|Rate|GST %|Total", row(s, 3));
        // Total is qty × rate × (1 + GST/100), so 1 × 10000 × 1.18 = 11800, 2 × 250 × 1.12 = 560
        // and 1 × 500 × 1.18 = 590.
        assertEquals("1|EX/1/24-25|5/10/24|Cash|Rent|1.00|10000.00|18.00|11800.00", row(s, 4));
        assertEquals("2|EX/1/24-25|5/10/24|Cash|Office supplies|2.00|250.00|12.00|560.00", row(s, 5));
        assertEquals("3|EX/2/24-25|6/1/24|Bank|Telephone expense|1.00|500.00|18.00|590.00", row(s, 6));
        assertEquals("Grand Total", s.getCell(7, 7).getContents());
        // the grand total sums the line totals: 11800 + 560 + 590 = 12950, stored as a number
        // cell.
        assertEquals(12950, ((NumberCell) s.getCell(8, 7)).getValue(), 0.001);
        // the header is sheet row 3, the three lines are rows 4 to 6 and the total is row 7, so
        // there are 8 rows.
        assertEquals(8, s.getRows());
        Gui.onEdt(d::dispose);
    }

    @Test
    void asksForBothDatesAndShowsWhyTheFileCouldNotBeWritten() throws Exception {
        // a missing start date stops the export before any file is chosen.
        dates(null, "2024-06-30");
        Gui.click(Gui.<JButton>field(x, "export_button1"));
        assertEquals("Please fill in valid details for required fields", Gui.message());

        dates("2024-05-01", "2024-06-30");
        Gui.click(Gui.<JButton>field(x, "export_button1"));
        // a file in a folder that does not exist cannot be written, and the message names the
        // failed path after "ERROR: ".
        Chooser.choose(new File("no-such-folder/expenses.xls").getAbsoluteFile());
        String error = Gui.message();
        assertTrue(error.startsWith("ERROR: "), error);
        assertTrue(error.contains("no-such-folder"), error);
        Gui.onEdt(d::dispose);
    }

    @Test
    void saysWhyTheCompaniesCannotBeListed() throws Exception {
        Gui.onEdt(d::dispose);
        // without the company table, a new report screen fails while listing companies and shows
        // the SQLite error.
        Gui.sql("drop table company");
        JDialog d2 = new JDialog((JDialog) null, "Expenses Report", true);
        Gui.show(d2, new ExpensesReport(d2).ExpensesReport_ScrollPane);
        String error = Gui.message();
        assertTrue(error.contains("no such table: company"), error);
        Gui.onEdt(d2::dispose);
    }

    /**
     * joins columns 0 to 8 of row r with '|'.
     */
    private static String row(Sheet s, int r) {
        StringBuilder b = new StringBuilder();
        for (int c = 0; c < 9; c++) {
            b.append(c > 0 ? "|" : "").append(s.getCell(c, r).getContents());
        }
        return b.toString();
    }
}
