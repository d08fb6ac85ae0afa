/*
 * drives the bank account dialog on a fresh database. The tests fill the fields, click save and
 * remove, and then check the message shown, the rows stored in ba and the dialog's table.
 */
package Bank;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import support.Gui;

class BankAccountTest {

    JDialog d;
    BankAccount b;

    @BeforeEach
    void open() throws Exception {
        Gui.freshDb();
        // the tests expect accounts to be stored under company CC, so the company row has to exist
        // first.
        Gui.sql("insert into company (cc, name, active) values ('CC', 'My Shop', 1)");
        Gui.onEdt(() -> {
            d = new JDialog((java.awt.Frame) null, "Bank Account", true);
            b = new BankAccount(d);
        });
        Gui.show(d, b.BankAccount_ScrollPane);
    }

    @AfterEach
    void close() {
        Gui.onEdt(() -> d.dispose());
    }

    /**
     * the fields are set on the event thread, and the click comes only after that step.
     */
    private void fill(String ac, String an, String bn) {
        Gui.onEdt(() -> {
            Gui.<JTextField>field(b, "ac_TextField").setText(ac);
            Gui.<JTextField>field(b, "an_TextField").setText(an);
            Gui.<JTextField>field(b, "bn_TextField").setText(bn);
        });
        Gui.click(Gui.<JButton>field(b, "save_Button"));
    }

    @Test
    void addsListsAndRemovesAnAccount() throws Exception {
        fill("SBI Current", "1234567890", "State Bank, Pune");
        // the saved row is found by company, account name and branch, which shows that all three
        // fields were stored.
        assertEquals("Successfully registered", Gui.message());
        assertEquals("1234567890", Gui.one("select an from ba where ci='CC' and ac='SBI Current' and bn='State Bank, Pune'"));
        JTable t = Gui.field(b, "ba_Table");
        assertEquals(1, t.getRowCount());

        // remove acts on the selected row, so one is selected first.
        Gui.onEdt(() -> t.setRowSelectionInterval(0, 0));
        Gui.click(Gui.<JButton>field(b, "remove_Button"));
        assertEquals("Successfully Removed", Gui.message());
        assertEquals("0", Gui.one("select count(*) from ba"));
        assertEquals(0, t.getRowCount());
    }

    @Test
    void refusesMissingDetailsAndAnAccountWithPayments() throws Exception {
        // an empty account number is refused and nothing is stored.
        fill("SBI Current", "", "State Bank");
        assertEquals("Please fill in valid details for required fields", Gui.message());
        assertEquals("0", Gui.one("select count(*) from ba"));

        // with no row selected, remove only asks for a selection.
        Gui.click(Gui.<JButton>field(b, "remove_Button"));
        assertEquals("Please select the Row", Gui.message());

        fill("HDFC", "99", "HDFC Bank");
        // this takes the save message so that the next check reads the one from the remove.
        Gui.message();
        // a payment whose ac names this account for company CC puts the account in use, so
        // removing it must be refused and the row kept.
        Gui.sql("insert into ptrans (ci, ac, type, stype, refno, name, bid, sid, date, damount, wamount, rmk) "
                + "values ('CC', 'HDFC', 'Payment In', 'HDFC', '', 'Ravi', 1, '', '2024-05-01', 100, 0, '')");
        Gui.onEdt(() -> Gui.<JTable>field(b, "ba_Table").setRowSelectionInterval(0, 0));
        Gui.click(Gui.<JButton>field(b, "remove_Button"));
        assertEquals(Global.Global.msg042, Gui.message());
        assertEquals("1", Gui.one("select count(*) from ba"));
    }
}
