/*
 * Drives the payment entry screen inside a modal dialog, on a fresh database seeded with one
 * company, one buyer and one supplier. It checks what each action writes to ptrans and shows in
 * the list: adding a bank account, saving, listing, deleting and printing payments, refusing bad
 * input, and working while another connection holds a lock. Most steps set widgets on the event
 * thread, press a button through Gui.click and read the message it raises with Gui.message. The
 * list popups' listeners are fired by hand because the screen loads its lists there.
 */
package Payment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Database.DBCon;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.toedter.calendar.JDateChooser;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import support.Find;
import support.Gui;

class PaymentInOutTest {

    JDialog d;
    PaymentInOut s;

    @BeforeEach
    void open() throws Exception {
        Gui.freshDb();
        Gui.sql("insert into company (cc, name, active) values ('CC', 'My Shop', 1)",
                "insert into buyerdtl (cc, bname, active) values ('CC', 'Ravi Traders', 1)",
                "insert into supldtl (cc, sname, active) values ('CC', 'Om Supplies', 1)");
        Gui.onEdt(() -> {
            d = new JDialog((java.awt.Frame) null, "Payment In / Out", true);
            s = new PaymentInOut(d);
        });
        Gui.show(d, s.PaymentInOut_ScrollPane);
        // The company list is filled by the screen itself, so waiting for its single entry keeps
        // each test from acting on a half-loaded form.
        Gui.waitFor(() -> combo("cid_ComboBox").getItemCount() == 1);
    }

    @AfterEach
    void close() {
        // Disposing every window a test left open keeps its dialogs from being found by the next
        // test.
        Gui.onEdt(() -> List.of(Window.getWindows()).forEach(Window::dispose));
    }

    JComboBox<String> combo(String name) {
        return Gui.field(s, name);
    }

    JTable table() {
        return Gui.field(s, "pd_jTable");
    }

    // what the list's popup does when it opens or closes
    void popup(String name, boolean open) {
        // Setting an item never reaches these listeners, so each one is called directly with a new
        // event whose source is the combo box. No popup is drawn.
        for (PopupMenuListener l : combo(name).getPopupMenuListeners()) {
            PopupMenuEvent e = new PopupMenuEvent(combo(name));
            if (open) {
                l.popupMenuWillBecomeVisible(e);
            } else {
                l.popupMenuWillBecomeInvisible(e);
            }
        }
    }

    // fills the form and presses Save; closing the kind's list shows the payments of that kind
    void pay(String pio, String type, String party, String amount) {
        Gui.onEdt(() -> {
            // Order matters here. The kind list is closed first so the payment list switches to
            // that kind. The type list is opened before choosing so it holds Cash, Cheque and the
            // bank accounts. The party list is opened only after the buyer or supplier box is
            // ticked, and a party starting with B ticks the buyer box.
            combo("pio_ComboBox").setSelectedItem(pio);
            popup("pio_ComboBox", false);
            popup("ptype_ComboBox", true);
            combo("ptype_ComboBox").setSelectedItem(type);
            Gui.<AbstractButton>field(s, party.startsWith("B") ? "customer_CheckBox" : "vendor_CheckBox").doClick();
            popup("party_ComboBox", true);
            combo("party_ComboBox").setSelectedItem(party);
            // The amount is typed as on screen; 1,250 is stored as 1250.0, as the second test
            // shows.
            Gui.<JTextField>field(s, "apaid_TextField").setText(amount);
            Gui.<JDateChooser>field(s, "invp_dc").setDate(new Date());
            Gui.<JTextArea>field(s, "pnote_TextArea").setText("note " + amount);
        });
        Gui.click(Gui.field(s, "ok_Button"));
    }

    @Test
    void aBankAccountAddedHereIsUsedForAPayment() throws Exception {
        // The add-bank label opens the Bank Account dialog, whose three text fields are filled in
        // their on-screen order.
        Find.mouse(Gui.field(s, "addba_Label"));
        JDialog b = Find.dialog("Bank Account");
        List<JTextField> f = Find.all(b, JTextField.class);
        Gui.onEdt(() -> {
            f.get(0).setText("SBI Current");
            f.get(1).setText("1234567890");
            f.get(2).setText("State Bank");
        });
        Gui.click(Find.named(b, "Save"));
        assertEquals("Successfully registered", Gui.message());
        Gui.click(Find.named(b, "Exit"));
        assertFalse(b.isShowing());

        Gui.onEdt(() -> popup("ptype_ComboBox", true));
        JComboBox<String> pt = combo("ptype_ComboBox");
        // The new account follows the fixed Cash and Cheque entries once the open listener reloads
        // the list.
        assertEquals(List.of("Cash", "Cheque", "SBI Current"), List.of(pt.getItemAt(0), pt.getItemAt(1), pt.getItemAt(2)));
        pay("Payment In", "SBI Current", "B1-Ravi Traders", "500");
        assertEquals("Successfully registered", Gui.message());
        // A Payment In stores its amount in damount and 0.0 in wamount, with the account as both
        // ac and stype and buyer 1 in bid.
        assertEquals("CC|SBI Current|Payment In|SBI Current|Ravi Traders|1|500.0|0.0|note 500",
                Gui.one("select ci||'|'||ac||'|'||type||'|'||stype||'|'||name||'|'||bid||'|'||damount||'|'||wamount||'|'||rmk from ptrans"));
    }

    @Test
    void paymentsInAndOutAreSavedListedAndDeleted() throws Exception {
        pay("Payment In", "Cash", "B1-Ravi Traders", "500");
        Gui.message();
        pay("Payment Out", "Cheque", "S1-Om Supplies", "1,250");
        assertEquals("Successfully registered", Gui.message());
        // A Payment Out is the reverse: bid stays empty, sid is 1 and wamount holds 1250.0.
        assertEquals("Om Supplies||1|0.0|1250.0", Gui.one("select name||'|'||bid||'|'||sid||'|'||damount||'|'||wamount from ptrans where type='Payment Out'"));

        // Only the Payment Out shows because it was the last kind chosen. Columns 3 to 6 hold
        // kind, type, party and the amount as a Double.
        Gui.waitFor(() -> table().getRowCount() == 1);
        assertEquals(List.of("Payment Out", "Cheque", "Om Supplies", 1250.0),
                List.of(table().getValueAt(0, 3), table().getValueAt(0, 4), table().getValueAt(0, 5), table().getValueAt(0, 6)));
        Gui.onEdt(() -> {
            combo("pio_ComboBox").setSelectedItem("Payment In");
            popup("pio_ComboBox", false);
        });
        Gui.waitFor(() -> table().getRowCount() == 1 && "Payment In".equals(table().getValueAt(0, 3)));

        Gui.onEdt(() -> table().setRowSelectionInterval(0, 0));
        Gui.click(Gui.field(s, "DeleteLine_Button"));
        assertEquals("Successfully Removed", Gui.message());
        Gui.waitFor(() -> table().getRowCount() == 0);
        assertEquals("Payment Out", Gui.one("select group_concat(type) from ptrans"));
    }

    @Test
    void aPaymentPrintsItsReceipt() throws Exception {
        pay("Payment In", "Cash", "B1-Ravi Traders", "500");
        Gui.message();
        Gui.waitFor(() -> table().getRowCount() == 1);
        Gui.onEdt(() -> { // no row selected, as after a Ctrl-click: nothing opens
            table().clearSelection();
            table().dispatchEvent(new MouseEvent(table(), MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
        });
        Gui.onEdt(() -> table().changeSelection(0, 0, false, false));
        // With row 0 selected, a click opens the print dialog. The receipt is written under the
        // company code and the current month's short name, as PIO_ plus the column 1 value.
        Find.mouse(table());
        Gui.click(Find.named(Find.dialog("Print Payment In / Out"), "Print Preview"));
        JDialog v = Find.dialog("Payment In");
        Gui.onEdt(v::dispose);
        String pdf = "Documents/CC/Payment/" + new SimpleDateFormat("MMM").format(new Date()) + "/PIO_" + table().getValueAt(0, 1) + ".pdf";
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(pdf), 1);
        // Amounts print with two decimals, so 500 appears as 500.00.
        assertTrue(text.contains("Received From") && text.contains("Ravi Traders") && text.contains("500.00"), text);
    }

    @Test
    void missingDetailsOrPartyTypeGetTheirMessages() throws Exception {
        Gui.click(Gui.field(s, "ok_Button"));
        assertEquals("Please fill in valid details for required fields", Gui.message());
        // Queued without waiting, so the test thread is free to read the message raised when the
        // party list opens before buyer or supplier is chosen.
        SwingUtilities.invokeLater(() -> popup("party_ComboBox", true));
        assertEquals("Please select the appropriate action", Gui.message());
        // Neither refusal writes a row.
        assertEquals("0", Gui.one("select count(*) from ptrans"));
    }

    @Test
    void errorsOfABusyDatabaseAreShownAndTheListKeepsWhatIsStored() throws Exception {
        pay("Payment In", "Cash", "B1-Ravi Traders", "500");
        Gui.message();
        Gui.waitFor(() -> table().getRowCount() == 1);
        // The second connection is closed by try-with-resources. Each rollback ends its
        // transaction, so the next begin can start a new one.
        try (Connection other = DBCon.getConnection(); Statement st = other.createStatement()) {
            // another copy of the program is writing: this one may read but not write
            st.execute("begin immediate");
            Gui.click(Gui.field(s, "ok_Button"));
            assertTrue(Gui.message().contains("locked"));
            Gui.onEdt(() -> table().setRowSelectionInterval(0, 0));
            Gui.click(Gui.field(s, "DeleteLine_Button"));
            assertTrue(Gui.message().contains("locked"));
            // The failed delete leaves the stored row in the list instead of clearing it.
            assertEquals(1, table().getRowCount());
            st.execute("rollback");
            // now it may not even read
            st.execute("begin exclusive");
            Gui.click(Gui.field(s, "ad_ref_bu"));
            assertTrue(Gui.message().contains("locked"));
            st.execute("rollback");
        }
        assertEquals("1", Gui.one("select count(*) from ptrans"));
    }

    @Test
    void exitClosesTheWindowStartedWithoutADialog() {
        PaymentInOut[] f = new PaymentInOut[1];
        Gui.onEdt(() -> {
            // Built with no dialog, the screen is itself a window, and its exit button hides it.
            f[0] = new PaymentInOut(null);
            f[0].setVisible(true);
        });
        Gui.waitFor(f[0]::isShowing);
        Gui.click(Gui.field(f[0], "exit_Button"));
        assertFalse(f[0].isShowing());
    }
}
