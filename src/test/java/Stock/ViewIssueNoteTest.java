/*
 * Drives the issue-note viewer through its Swing widgets against a fresh database. It checks that
 * picking a company, then a group, then IN or OUT narrows the stock table, that Refresh reruns the
 * current filters, and that Exit closes both a hosting dialog and a standalone window. Private
 * widgets are reached by field name through Gui.field, so renaming those fields in ViewIssueNote
 * breaks these tests.
 */
package Stock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Frame;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import org.junit.jupiter.api.Test;
import support.Find;
import support.Gui;

class ViewIssueNoteTest {

    @Test
    void listsTheCompanysNotesFiltersThemByGroupAndInOrOutAndRefreshes() throws Exception {
        // Four notes are seeded: three on the paper item and one on ink, and note 3 is inactive.
        // So the company-wide list expects three rows, the paper group two, and paper with OUT
        // only note 2.
        Gui.freshDb();
        Gui.sql("insert into company (cc, name, active) values ('CC', 'My Shop', 1)",
                "insert into gml (cc, gid, gm, active) values ('CC', '1', 'Paper', 1), ('CC', '2', 'Ink', 1)",
                "insert into itm (cc, gm, ic, iname, unit, active) values ('CC', 'Paper', 'CC1', 'A4 Paper', 'Box', 1), ('CC', 'Ink', 'CC2', 'Blue Ink', 'Bottle', 1)",
                "insert into tfdtl (cc, tid, tdate, tnote, icode, iqty, inorout, active, unit) values ('CC', 1, '2025-06-01', 'in', 'CC1', 4, 'IN', 1, 'Box'),"
                + "('CC', 2, '2025-06-02', 'to shop', 'CC1', 20, 'OUT', 1, 'Piece'), ('CC', 3, '2025-06-03', 'gone', 'CC1', 1, 'OUT', 0, 'Box'),"
                + "('CC', 4, '2025-06-04', 'ink', 'CC2', 6, 'IN', 1, 'Bottle')");
        JDialog d = new JDialog((Frame) null, "View Issue Notes", true);
        ViewIssueNote v = new ViewIssueNote(d);
        Gui.show(d, v.ViewIssueNote_ScrollPane);
        JTable table = Gui.field(v, "vtfstock_Table");

        pick(Gui.field(v, "vtfcc_choice"), "CC");
        Gui.waitFor(() -> table.getRowCount() == 3);
        // row() leaves out column 0. The quantity stored as 4 comes back as 4.0, and this
        // company-wide listing shows the date day first.
        assertEquals("[1, 01-06-2025, CC1, Paper, A4 Paper, Box, in, IN, 4.0]", row(table, 0));

        pick(Gui.field(v, "vtfsigr_choice"), "Paper");
        Gui.waitFor(() -> table.getRowCount() == 2);

        pick(Gui.field(v, "vtfioro_choice"), "OUT");
        Gui.waitFor(() -> table.getRowCount() == 1);
        // Under the group and direction filters the date is expected exactly as stored. The unit
        // is the note's own Piece, not the item's Box.
        assertEquals("[2, 2025-06-02, CC1, Paper, A4 Paper, Piece, to shop, OUT, 20.0]", row(table, 0));

        // a note saved since shows on Refresh, under the same filters
        Gui.sql("insert into tfdtl (cc, tid, tdate, tnote, icode, iqty, inorout, active, unit) values ('CC', 5, '2025-06-05', 'more', 'CC1', 3, 'OUT', 1, 'Box')");
        // Refresh must keep Paper and OUT. The new note 5 therefore joins note 2 as the second
        // row, rather than the list growing to the company's four active notes.
        Gui.click(Gui.field(v, "strefresh_Button"));
        Gui.waitFor(() -> table.getRowCount() == 2);
        assertEquals("[5, 2025-06-05, CC1, Paper, A4 Paper, Box, more, OUT, 3.0]", row(table, 1));
        Gui.onEdt(d::dispose);
    }

    @Test
    void exitClosesTheScreenInItsDialogAndWhenStartedAlone() {
        JDialog d = new JDialog((Frame) null, "View Issue Notes", true);
        Gui.show(d, new ViewIssueNote(d).ViewIssueNote_ScrollPane);
        Gui.click(Find.named(d, "Exit"));
        assertFalse(d.isDisplayable());

        // Built with null, the screen is its own window, and Exit has to dispose that window
        // instead of a parent dialog.
        ViewIssueNote alone = new ViewIssueNote(null); // as its main starts it
        Gui.onEdt(() -> alone.setVisible(true));
        Gui.click(Find.named(alone, "Exit"));
        assertFalse(alone.isDisplayable());
    }

    // opens the list, picks the entry and closes the list, as a user does
    private static void pick(JComboBox<String> c, String item) {
        Gui.onEdt(() -> {
            // Firing the popup events around setSelectedItem reproduces the event order of a mouse
            // pick, so popup listeners and selection listeners on the combo box both run.
            c.firePopupMenuWillBecomeVisible();
            c.setSelectedItem(item);
            c.firePopupMenuWillBecomeInvisible();
        });
    }

    private static String row(JTable t, int r) {
        StringBuilder sb = new StringBuilder("[");
        // Starts at column 1, so the first column never appears in the compared string.
        for (int c = 1; c < t.getColumnCount(); c++) {
            sb.append(c > 1 ? ", " : "").append(t.getValueAt(r, c));
        }
        return sb.append("]").toString();
    }
}
