/*
 * Exercises the party ledger screen for the "BY" and "SP" actions over one seeded data set. Each
 * test opens the screen in a modal dialog, selects the single listed party and waits for the
 * ledger table and the balance label to fill. From there it checks ledger amounts, the adjustment
 * dialog and the ptrans rows it writes, opening an invoice or bill from its row, Excel export, the
 * printed ledger PDF, and the actions that need a party when none is chosen. Every window is
 * disposed after each test, so a dialog left open cannot block the next test.
 */
package Trans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Database.DBCon;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.toedter.calendar.JDateChooser;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import jxl.Sheet;
import jxl.Workbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import support.Find;
import support.Gui;

class PartyTransTest {

    // a buyer and a supplier, an invoice and a bill with a payment and a note each, and every other kind of ptrans row
    static final String P = "insert into ptrans (ci, ac, type, stype, refno, name, bid, sid, date, damount, wamount, rmk) values ";
    /**
     * Exactly one buyer and one supplier are seeded, so either party list holds a single row. Each
     * ledger then has six rows: the invoice or bill, plus the five ptrans rows of that party that
     * carry no document number.
     */
    static final String[] ROWS = {
        "insert into company (cc, name, active) values ('CC', 'My Shop', 1)",
        "insert into buyerdtl (cc, bname, baddrs, active) values ('CC', 'Ravi Traders', 'Mumbai', 1)",
        "insert into supldtl (cc, sname, saddrs, active) values ('CC', 'Om Supplies', 'Pune', 1)",
        "insert into invnos (cc, invno, indt, bid, taxtyp, pn, dn) values ('CC', 'CC/1/24-25', date('now'), 1, 1, 'Asha', 'Dr Rao')",
        "insert into invdtl (cc, invno, ic, desc, qty, rate, idis, gst) values ('CC', 'CC/1/24-25', 'CC1', 'A4 Paper', 2, 250, 0, 12)",
        "insert into invap (invno, ap, sap, ro, pn) values ('CC/1/24-25', 0, 20, 0, 'first sale')",
        "insert into cdnos (cc, cdno, bid, cndt, invno, ta) values ('CC', 'CC/C1/24-25', 1, date('now'), 'CC/1/24-25', 50)",
        "insert into billnos (cc, billno, billdt, sid, pinv, taxtyp, packc, ro) values ('CC', 'CC/B1/24-25', date('now'), 1, 'OM-55', 2, 10, 0)",
        "insert into billdtl (cc, billno, icode, idesc, iqty, irate, idis, gstr) values ('CC', 'CC/B1/24-25', 'CC1', 'A4 Paper', 5, 200, 0, 5)",
        "insert into pcdnos (cc, cdno, sid, cndt, invno, ta) values ('CC', 'CC/D1/24-25', 1, date('now'), 'CC/B1/24-25', 60)",
        P + "('CC', 'Cash', 'Sales', 'Cash', 'CC/1/24-25', 'Ravi', 1, '', date('now'), 300, 0, '')",
        P + "('CC', 'Cash', 'Payment In', 'Cash', '', 'Ravi', 1, '', date('now'), 100, 0, '')",
        P + "('CC', 'Cash', 'Payment Out', 'Cash', '', 'Ravi', 1, '', date('now'), 0, 30, '')",
        P + "('CC', '', 'Due Amount', '', '', 'Ravi', 1, '', date('now'), 0, 40, '')",
        P + "('CC', '', 'Add Amount', '', '', 'Ravi', 1, '', date('now'), 20, 0, '')",
        P + "('CC', '', 'Opening Balance', '', '', 'Ravi', 1, '', date('now'), 10, 0, '')",
        P + "('CC', 'Cheque', 'Purchase', 'Cheque', 'CC/B1/24-25', 'Om', '', 1, date('now'), 0, 500, '')",
        P + "('CC', 'Cash', 'Payment Out', 'Cash', '', 'Om', '', 1, date('now'), 0, 200, '')",
        P + "('CC', 'Cash', 'Payment In', 'Cash', '', 'Om', '', 1, date('now'), 50, 0, '')",
        P + "('CC', '', 'Due Amount', '', '', 'Om', '', 1, date('now'), 0, 30, '')",
        P + "('CC', '', 'Add Amount', '', '', 'Om', '', 1, date('now'), 20, 0, '')",
        P + "('CC', '', 'Opening Balance', '', '', 'Om', '', 1, date('now'), 100, 0, '')"};

    JDialog d;
    PartyTrans p;

    @BeforeEach
    void rows() throws Exception {
        Gui.freshDb();
        Gui.sql(ROWS);
    }

    @AfterEach
    void close() {
        // Disposing every Window, not only d, also clears the Sales, Purchase, Save As and preview
        // dialogs a test opens. Tests also call it directly to switch from buyers to suppliers.
        Gui.onEdt(() -> List.of(Window.getWindows()).forEach(Window::dispose));
    }

    void open(String action) {
        // The dialog and the screen are built on the event thread. The screen is expected to load
        // its party list by itself, hence the wait for one row.
        Gui.onEdt(() -> {
            d = new JDialog((java.awt.Frame) null, "Party Transactions", true);
            p = new PartyTrans(d, action);
        });
        Gui.show(d, p.PartyTrans_Panel_ScrollPane);
        Gui.waitFor(() -> table("viewpt_Table").getRowCount() == 1);
    }

    JTable table(String name) {
        return Gui.field(p, name);
    }

    String balance() {
        return Gui.<JLabel>field(p, "gba_Label").getText();
    }

    // clicks the party and waits for its ledger
    void pick(int rows) {
        // The balance is read before the click and must differ afterwards. Waiting on both the row
        // count and a changed label keeps later assertions from reading the label as it stood
        // before the click.
        String before = balance();
        Gui.onEdt(() -> table("viewpt_Table").setRowSelectionInterval(0, 0));
        Find.mouse(table("viewpt_Table"));
        Gui.waitFor(() -> table("viewinv_Table").getRowCount() == rows && !balance().equals(before));
    }

    static List<String> texts(Container c) {
        // Collects the text of every text field in the container; callers compare with
        // containsAll, so field order does not matter.
        return Find.all(c, JTextField.class).stream().map(JTextField::getText).toList();
    }

    Object cell(int row, int col) {
        // Reads from the model, so the raw Double values are compared, not the text the table
        // renders.
        return table("viewinv_Table").getModel().getValueAt(row, col);
    }

    @Test
    void buyerLedgerCountsPaymentsCreditNotesAndAdjustments() {
        // under a locale that writes decimal commas
        Locale before = Locale.getDefault();
        // The ledger is computed while the German locale is the default, yet the balance is still
        // expected as 170.00. The screen must therefore format amounts the same way under any
        // default locale. finally restores the old locale even if the wait fails.
        Locale.setDefault(Locale.GERMANY);
        try {
            open("BY");
            pick(6);
        } finally {
            Locale.setDefault(before);
        }
        // invoice: 500 + 12% tax + 20 packing = 580, less 300 paid against it and a 50 credit note
        assertEquals("CC/1/24-25", cell(0, 1));
        // Columns 7 to 11 hold: total 500 + 60 tax + 20 packing = 580; 300 paid by the Sales row
        // with this refno; a 50 credit note; 0 for debit notes; and 580 - 300 - 50 = 230
        // outstanding.
        assertEquals(List.of(580.0, 300.0, 50.0, 0.0, 230.0), List.of(cell(0, 7), cell(0, 8), cell(0, 9), cell(0, 10), cell(0, 11)));
        assertEquals("Payment In", cell(1, 5));
        // 230 - 100 in + 30 out + 40 due - 20 added - 10 opening
        assertEquals("170.00", balance());
    }

    @Test
    void supplierLedgerCountsPaymentsDebitNotesAndAdjustments() {
        open("SP");
        pick(6);
        // bill: 1000 + 5% tax + 10 packing = 1060, less 500 paid and a 60 debit note
        assertEquals(List.of(1060.0, 500.0, 0.0, 60.0, 500.0), List.of(cell(0, 7), cell(0, 8), cell(0, 9), cell(0, 10), cell(0, 11)));
        // 500 - 200 out + 50 in + 30 due - 20 added - 100 opening
        assertEquals("260.00", balance());
    }

    JDialog adjust(String type, String amount) {
        // The adjustment dialog title is matched as spelled. Its type, amount, date and remark are
        // filled on the event thread. A null type also clears the date, so adjust(null, "")
        // submits an empty form.
        Gui.click(Find.named(p.PartyTrans_Panel_ScrollPane, "Adjust Trans."));
        JDialog a = Find.dialog("Adjusment");
        Gui.onEdt(() -> {
            Gui.find(a, JComboBox.class).setSelectedItem(type);
            Gui.find(a, javax.swing.JFormattedTextField.class).setText(amount);
            Gui.find(a, JDateChooser.class).setDate(type == null ? null : new Date());
            Gui.find(a, JTextArea.class).setText("by hand");
        });
        Gui.click(Find.named(a, "Save"));
        return a;
    }

    @Test
    void adjustmentsAreSavedInTheColumnTheLedgerReadsAndRefreshIt() throws Exception {
        open("BY");
        pick(6);
        JDialog empty = adjust(null, "");
        assertEquals("Please fill in valid details for required fields", Gui.message());
        Gui.onEdt(empty::dispose);

        // Each case is type, amount, expected damount|wamount, and the new balance starting from
        // 170. Due Amount goes to wamount and raises the balance to 210. Add Amount and Opening
        // Balance go to damount and lower it to 195 and then 190.
        String[][] cases = {{"Due Amount", "40", "0.0|40.0", "210.00"}, {"Add Amount", "15", "15.0|0.0", "195.00"},
            {"Opening Balance", "5", "5.0|0.0", "190.00"}};
        for (String[] c : cases) {
            String before = balance();
            JDialog a = adjust(c[0], c[1]);
            assertEquals("Successfully registered", Gui.message());
            // The label has to change without another click, proving the screen reloads the ledger
            // after Save.
            Gui.waitFor(() -> !balance().equals(before));
            assertTrue(!a.isShowing());
            assertEquals(c[3], balance());
            // The saved row must carry bid 1 and the full buyer name from buyerdtl, not the short
            // name used in the seeded ptrans rows.
            assertEquals(c[2] + "|1|Ravi Traders|by hand", Gui.one("select damount || '|' || wamount || '|' || bid || '|' || name || '|' || rmk "
                    + "from ptrans where type = '" + c[0] + "' and rmk = 'by hand'"));
        }

        close();
        open("SP");
        pick(6);
        // For the supplier, 260 + 30 due = 290, the same direction as for the buyer. The newest
        // row, chosen by tid desc, must carry sid 1 and the supplier's full name.
        adjust("Due Amount", "30");
        Gui.message();
        Gui.waitFor(() -> balance().equals("290.00"));
        assertEquals("1|Om Supplies", Gui.one("select sid || '|' || name from ptrans where rmk = 'by hand' order by tid desc"));
    }

    @Test
    void clickingAnInvoiceOrBillOpensIt() throws Exception {
        open("BY");
        pick(6);
        Gui.onEdt(() -> table("viewinv_Table").setRowSelectionInterval(0, 0));
        Find.mouse(table("viewinv_Table"));
        JDialog s = Find.dialog("Sales");
        List<String> t = texts(s);
        // 30.00 is each half of the 60 tax, 20.00 the packing and 300.00 the amount already paid.
        // The party field joins the buyer id with the name.
        assertTrue(t.containsAll(List.of("CC/1/24-25", "B1-Ravi Traders", "500.00", "30.00", "20.00", "580.00", "300.00")), t.toString());
        assertEquals(1, Gui.find(s, JTable.class).getRowCount());
        Find.mouse(Find.named(s, "Print Preview"));
        Gui.click(Find.named(Find.dialog("Sales Invoice"), "Print Preview"));
        JDialog v = Find.dialog("View Invoice");
        Gui.onEdt(v::dispose);
        // The invoice PDF is written under the company code, Invoice and the current month's short
        // name in the default locale. Its file name is the number with slashes turned into
        // underscores.
        String inv = PdfTextExtractor.getTextFromPage(new PdfReader("Documents/CC/Invoice/" + new SimpleDateFormat("MMM").format(new Date()) + "/CC_1_24-25.pdf"), 1);
        assertTrue(inv.contains("Ravi Traders") && inv.contains("A4 Paper") && inv.contains("580.00"), inv);
        Gui.click(Find.named(s, "Exit"));
        assertTrue(!s.isShowing());

        // With svc set to M, the same ledger row opens a form that shows the invoice's pn and dn
        // values from invnos.
        Gui.sql("update config set svc = 'M'");
        Find.mouse(table("viewinv_Table"));
        JDialog m = Find.dialog("Sales");
        assertTrue(texts(m).containsAll(List.of("Asha", "Dr Rao", "580.00")), texts(m).toString());
        Gui.onEdt(m::dispose);

        close();
        open("SP");
        pick(6);
        Gui.onEdt(() -> table("viewinv_Table").setRowSelectionInterval(0, 0));
        Find.mouse(table("viewinv_Table"));
        JDialog b = Find.dialog("Purchase");
        // 50.00 is 5% of the 1000 bill, and OM-55 is the supplier's own invoice number from pinv.
        assertTrue(texts(b).containsAll(List.of("CC/B1/24-25", "S1-Om Supplies", "OM-55", "50.00", "1060.00", "500.00")), texts(b).toString());
        Gui.onEdt(b::dispose);
    }

    @Test
    void excelExportWritesTheFileTheUserChose() throws Exception {
        open("BY");
        pick(6);
        Find.mouse(Gui.field(p, "excel_Label"));
        JFileChooser fc = Gui.find(Find.dialog("Save As"), JFileChooser.class);
        // The file is deleted first, so a copy left by an earlier run cannot satisfy the checks.
        File f = new File("ledger-by.xls").getAbsoluteFile();
        f.delete();
        Gui.onEdt(() -> {
            fc.setSelectedFile(f);
            fc.approveSelection();
        });
        assertEquals("Successfully Exported\n" + f.getPath(), Gui.message());
        // jxl's getCell takes column, then row. The party name sits in row 1, and the six ledger
        // entries fill rows 4 to 9, the invoice first and the opening balance last.
        Sheet sh = Workbook.getWorkbook(f).getSheet(0);
        assertEquals("Ravi Traders", sh.getCell(0, 1).getContents());
        assertEquals("Sales", sh.getCell(2, 4).getContents());
        assertEquals("580.00", sh.getCell(3, 4).getContents());
        assertEquals("Opening Balance", sh.getCell(2, 9).getContents());

        // the database is locked by another program while the sheet is filled
        File g = new File("ledger-locked.xls").getAbsoluteFile();
        g.delete();
        try (Connection c = DBCon.getConnection(); Statement s = c.createStatement()) {
            // An exclusive transaction on a separate connection blocks the export's reads. The
            // export must then report a message starting with ERROR: and leave no file behind.
            s.execute("begin exclusive");
            Find.mouse(Gui.field(p, "excel_Label"));
            JFileChooser gc = Gui.find(Find.dialog("Save As"), JFileChooser.class);
            Gui.onEdt(() -> {
                gc.setSelectedFile(g);
                gc.approveSelection();
            });
            assertTrue(Gui.message().startsWith("ERROR: "));
        }
        assertTrue(!g.exists());
    }

    @Test
    void theLedgerPrints() throws Exception {
        open("BY");
        pick(6);
        Gui.onEdt(() -> {
            // The range from 40 days back to tomorrow covers every seeded row, since all of them
            // are dated today.
            Gui.<JDateChooser>field(p, "isb_dc").setDate(new Date(System.currentTimeMillis() - 40L * 86400000));
            Gui.<JDateChooser>field(p, "ised_dc").setDate(new Date(System.currentTimeMillis() + 86400000));
        });
        Find.mouse(Gui.field(p, "print_Label"));
        Gui.click(Find.named(Find.dialog("Party Trans."), "Print Preview"));
        JDialog v = Find.dialog("View Ledger");
        Gui.onEdt(v::dispose);
        Date now = new Date();
        // The ledger PDF sits in a month folder, and its name starts with PL_B1_ and ends with
        // today's date in dd-MM-yy form.
        String pdf = "Documents/CC/PartyTrans/" + new SimpleDateFormat("MMM").format(now) + "/PL_B1_" + new SimpleDateFormat("dd-MM-yy").format(now) + ".pdf";
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdf), 1);
        for (String t : new String[]{"Ravi Traders", "CC/1/24-25", "580.00", "Due Amount", "170.00"}) {
            assertTrue(text.contains(t), t + " in " + text);
        }
    }

    static void click(Component c) {
        // Sends MOUSE_CLICKED straight to the component at (5,5) with a click count of 1.
        Gui.onEdt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
    }

    @Test
    void withoutAPartyExportAndPrintAskForOneAndTheRestDoNothing() {
        open("SP");
        // Nothing is selected after open, so export and print must both stop with the same prompt.
        Find.mouse(Gui.field(p, "excel_Label"));
        assertEquals("Please select the Row", Gui.message());
        Find.mouse(Gui.field(p, "print_Label"));
        assertEquals("Please select the Row", Gui.message());

        // The remaining actions must leave the ledger empty: the ok label, refresh, an arrow key,
        // a click with the selection cleared and a click on the empty ledger. Gui.idle runs before
        // the row count is checked.
        click(Gui.field(p, "ok_Label"));
        Gui.onEdt(Gui.<JButton>field(p, "refresh_Button")::doClick);
        JTable parties = table("viewpt_Table");
        Gui.onEdt(() -> parties.dispatchEvent(new KeyEvent(parties, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED)));
        Gui.onEdt(parties::clearSelection);
        click(parties);
        click(table("viewinv_Table"));
        Gui.idle();
        assertEquals(0, table("viewinv_Table").getRowCount());
    }
}
