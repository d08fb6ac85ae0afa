/*
 * Tests the stock transfer / issue note form, which records items moved in or out of stock. An OUT
 * note takes quantities from lots, oldest first, and records each lot taken in oqtydtl under the
 * note's id. These tests check the lot string shown in refno_l and the rows saved. Setting ITQ to
 * '0' lets the quantity be typed; left as seeded, it is picked from a lot dialog. Each test gets a
 * fresh database with two items, one holding 5 opening boxes and a bill of 10 more, and a new form
 * in a modal dialog.
 */
package Stock;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Date;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import com.toedter.calendar.JDateChooser;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import support.Find;
import support.Gui;

class IssueNoteTest {

    /**
     * The rows seeded in the search test are dated today, the same date fill gives new notes.
     */
    static final String TODAY = LocalDate.now().toString();
    JDialog d;
    IssueNote n;

    @BeforeEach
    void open() throws Exception {
        Gui.freshDb();
        Gui.sql("insert into company (cc, name, active) values ('CC', 'My Shop', 1)",
                "insert into gml (cc, gid, gm, active) values ('CC', '1', 'Paper', 1)",
                "insert into itm (cc, gm, ic, iname, unit, prate, sqty, active) values ('CC', 'Paper', 'CC1', 'A4 Paper', 'Box', 200, 5, 1),"
                + "('CC', 'Paper', 'CC2', 'A3 Paper', 'Box', 300, 0, 1)",
                "insert into billnos (cc, billno, billdt) values ('CC', 'B1', '2025-05-01')",
                "insert into billdtl (cc, billno, icode, iqty, iunit, irate) values ('CC', 'B1', 'CC1', 10, 'Box', 210)");
        // The dialog is kept so close can dispose it and dialog() can skip it by identity.
        d = new JDialog((Frame) null, "Stock Transfer / Issue Note", true);
        n = new IssueNote(d, "", "");
        Gui.show(d, n.IssueNote_ScrollPane);
    }

    @AfterEach
    void close() {
        Gui.onEdt(d::dispose);
    }

    @Test
    void createsAnInNoteThenAnOutNoteThatTakesTheOldestLotsFirst() throws Exception {
        Gui.sql("update settings set parm='0' where cat='ITQ'");
        fill("A4 Paper", "IN", "from store");
        // Current stock is 5 opening boxes plus 10 from bill B1.
        assertEquals("15.00", this.<javax.swing.JTextField>f("tfcsq_tf").getText());
        Gui.onEdt(() -> f("tfiqty_tf", JFormattedTextField.class).setText("4"));
        assertEquals("Successfully registered", process());
        // With no rate typed, the IN note is saved at the item's prate of 200.
        assertEquals("1|4.0|IN|Box|200.0|from store", Gui.one("select tid||'|'||iqty||'|'||inorout||'|'||unit||'|'||irate||'|'||tnote from tfdtl"));

        fill("A4 Paper", "OUT", "to shop");
        type("8");
        // Each lot is type, rate, quantity and reference, with lots joined by ~. Here all 5
        // opening boxes go at 200, then 3 of the 10 from B1 at 210.
        assertEquals("OS,200.0,5.0,CC1~PB,210.0,3.0,B1", f("refno_l", JLabel.class).getText());
        assertEquals("Successfully registered", process());
        // Both rows carry invno 2, the id of the OUT note.
        assertEquals("CC1 OS 5.0 2,B1 PB 3.0 2", Gui.one("select group_concat(refno||' '||type||' '||qty||' '||invno) from oqtydtl"));
        // 5 + 10 + 4 in, less 8 out, gives 11.
        assertEquals(11, new StockQty().getStockQty("CC", "CC1"), 1e-9);

        Gui.click(f("print_Button", JButton.class));
        Gui.onEdt(dialog("Print Stock Transfer / Issue Note")::dispose);
    }

    @Test
    void withItqSetTheOutQuantityIsChosenFromTheLotDialog() throws Exception {
        // CC1's bill line gets the label Lot 7, and a CC2 line with Lot 9 is added, so the label
        // must come from the line of the right item.
        Gui.sql("update billdtl set l1 = 'Lot 7'", "insert into billdtl (cc, billno, icode, iqty, iunit, irate, l1) values ('CC', 'B1', 'CC2', 1, 'Box', 300, 'Lot 9')");
        fill("A4 Paper", "OUT", "to shop");
        JFormattedTextField qty = f("tfiqty_tf");
        Find.mouse(qty);
        JDialog lots = dialog("Select Stock Transfer / Issue Note Qty.");
        JTable t = Gui.find(lots, JTable.class);
        // Row 1 is the B1 lot, as the saved reference shows, and column 6 takes the quantity to
        // issue from it.
        assertEquals(2, t.getRowCount());
        Gui.onEdt(() -> t.setValueAt(11.0, 1, 6));
        Gui.click(Find.named(lots, "Add"));
        // 11 exceeds the 10 boxes of B1 and is refused.
        assertEquals("Item out of stock", Gui.message());
        Gui.onEdt(() -> t.setValueAt(2.0, 1, 6));
        Gui.click(Find.named(lots, "Add"));
        Gui.waitFor(() -> !lots.isShowing());
        assertEquals("2.0", qty.getText());
        assertEquals("PB,210.0,2.0,B1", f("refno_l", JLabel.class).getText());
        assertEquals("Lot 7", f("label1", JTextField.class).getText()); // the bill's line of this item
        assertEquals("Successfully registered", process());
        assertEquals("B1 PB 2.0 1", Gui.one("select refno||' '||type||' '||qty||' '||invno from oqtydtl"));
    }

    @Test
    void findsANoteWithTheSearchIconThenUpdatesAndDeletesIt() throws Exception {
        // One Box is 10 Pieces. Note 2 issued 30 Pieces at 20 each, backed by 3 opening boxes
        // recorded under invno '2'.
        Gui.sql("insert into uc values ('CC', 'CC1', 'Box', 'Piece', 10)",
                "insert into tfdtl values ('CC', 1, '" + TODAY + "', 'from store', 'CC1', 4, 'IN', 1, 'Issue Item', '', 0, 200, 'Box', '', '', ''),"
                + "('CC', 2, '" + TODAY + "', 'to shop', 'CC1', 30, 'OUT', 1, 'Issue Item', 'OS,20.0,3.0,CC1', 0, 20, 'Piece', '', '', '')",
                "insert into oqtydtl values ('CC', 'CC1', 'CC1', 'OS', 3, '2', '" + TODAY + "')",
                "update settings set parm='0' where cat='ITQ'");
        Gui.onEdt(() -> f("tfedit_rb", JRadioButton.class).doClick());
        JLabel search = f("stf_Label");
        Find.mouse(search);
        JDialog list = dialog("Stock Transfer / Issue Note");
        JTable t = Gui.find(list, JTable.class);
        assertEquals(2, t.getRowCount());
        Gui.onEdt(() -> t.setRowSelectionInterval(1, 1));
        // A mouse event on the list with row 1 selected loads note 2 into the form.
        Find.mouse(t);
        Gui.waitFor(() -> !list.isShowing());
        assertEquals("to shop", f("tfnote_ta", JTextArea.class).getText());
        assertEquals("OS,20.0,3.0,CC1", f("refno_l", JLabel.class).getText());
        assertEquals("Piece", f("tfiunit_tf", JComboBox.class).getSelectedItem());

        Gui.onEdt(() -> f("tfnote_ta", JTextArea.class).setText(""));
        // A blank note fails validation.
        assertEquals("Please fill in valid details for required fields", process());
        Gui.onEdt(() -> f("tfnote_ta", JTextArea.class).setText("to the shop"));
        type("40"); // 4 boxes, taken anew: what is left of the opening stock, then the bill
        assertEquals("Successfully Updated", process());
        // The 3 opening boxes the note held still count as taken, leaving 2 at 20 a Piece; 2 more
        // come from B1 at 21 a Piece. The note's lots now total 4 Box in place of 3.
        assertEquals("to the shop|40.0|Piece|OS,20.0,2.0,CC1~PB,21.0,2.0,B1|4.0", Gui.one("select tnote||'|'||iqty||'|'||unit||'|'||oqtydtl||'|'||"
                + "(select sum(qty) from oqtydtl where invno='2') from tfdtl where tid=2"));

        Gui.onEdt(() -> f("tfdelete_rb", JRadioButton.class).doClick());
        pick("tfno_choice", "T2");
        assertEquals("Successfully Removed", process());
        // Deleting sets the note's active flag to 0 but removes its lots.
        assertEquals("0|0", Gui.one("select active||'|'||(select count(*) from oqtydtl) from tfdtl where tid=2"));
        assertEquals(19, new StockQty().getStockQty("CC", "CC1"), 1e-9); // 5 + 10 + 4 in, nothing out
    }

    @Test
    void anOutOfAnItemWithNoStockSaysItIsOutOfStock() throws Exception {
        Gui.sql("update settings set parm='0' where cat='ITQ'");
        fill("A3 Paper", "OUT", "to shop");
        type("1");
        assertEquals("Item out of stock", Gui.message());
        // The refused quantity is cleared from the field.
        assertEquals("", f("tfiqty_tf", JFormattedTextField.class).getText());
    }

    // a new note of the item: company, Create, group, item, in or out, note, date and reason
    private void fill(String item, String io, String note) {
        Gui.onEdt(() -> {
            f("tfcc_ComboBox", JComboBox.class).setSelectedItem("CC");
            JRadioButton create = f("tfcreate_rb");
            // Clearing it first means doClick turns it on again, even when an earlier fill left it
            // selected.
            create.setSelected(false);
            create.doClick();
        });
        pick("tfign_choice", "Paper");
        pick("tfidtl_choice", item);
        pick("tfioro_choice", io);
        Gui.onEdt(() -> {
            f("tfnote_ta", JTextArea.class).setText(note);
            f("tfdate_dc", JDateChooser.class).setDate(Date.from(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant()));
            f("reason_choice", JComboBox.class).setSelectedItem("Issue Item");
        });
    }

    // types the quantity; its key release may open a message box
    private void type(String qty) {
        JFormattedTextField tf = f("tfiqty_tf");
        Gui.onEdt(() -> tf.setText(qty));
        // The release is queued with invokeLater rather than run through onEdt, because its
        // handler may open a modal box that would block. The key code is always VK_1, and only the
        // first character of the quantity is sent.
        SwingUtilities.invokeLater(() -> tf.dispatchEvent(new KeyEvent(tf, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_1, qty.charAt(0))));
        Gui.idle();
    }

    private String process() {
        Gui.click(f("tfprocess_Button", JButton.class));
        return Gui.message();
    }

    private void pick(String combo, String item) {
        JComboBox<?> c = f(combo);
        Gui.onEdt(() -> {
            // The popup events run the listeners that react to the list opening and closing, as a
            // real click would.
            c.firePopupMenuWillBecomeVisible();
            c.setSelectedItem(item);
            c.firePopupMenuWillBecomeInvisible();
        });
    }

    /**
     * This unchecked form infers the result type from the assignment; the overload below casts to
     * a given class where no assignment fixes the type.
     */
    private <T> T f(String name) {
        return Gui.field(n, name);
    }

    private <T> T f(String name, Class<T> type) {
        return type.cast(Gui.field(n, name));
    }

    private JDialog dialog(String title) {
        JDialog[] found = new JDialog[1];
        // The form's own dialog may share its title with the note search list, so it is skipped by
        // identity.
        Gui.waitFor(() -> (found[0] = (JDialog) Arrays.stream(Window.getWindows()).filter(w -> w != d && w.isShowing()
                && w instanceof JDialog && title.equals(((JDialog) w).getTitle())).findFirst().orElse(null)) != null);
        return found[0];
    }
}
