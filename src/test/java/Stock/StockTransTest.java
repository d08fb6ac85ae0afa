/*
 * Opens the View Stock screen for one item and checks the opening, out, in and closing columns of
 * its row. It then checks the transaction lists behind the in and out cells, and that Exit
 * disposes the screen when it has no parent. The deleted transfer T3 (active 0) must stay out of
 * every figure.
 */
package Stock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Frame;
import java.util.Arrays;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import org.junit.jupiter.api.Test;
import support.Find;
import support.Gui;

class StockTransTest {

    @Test
    void showsOpeningInOutAndClosingAndTheTransactionsBehindThem() throws Exception {
        Gui.freshDb();
        Gui.sql("insert into company (cc, name, active) values ('CC', 'My Shop', 1)",
                "insert into gml (cc, gid, gm, active) values ('CC', '1', 'Paper', 1)",
                "insert into itm (cc, gm, ic, iname, unit, prate, sqty, active) values ('CC', 'Paper', 'CC1', 'A4 Paper', 'Box', 200, 10, 1)",
                "insert into uc values ('CC', 'CC1', 'Box', 'Piece', 10)",
                "insert into billnos (cc, billno, billdt) values ('CC', 'B1', '2025-05-01')",
                "insert into billdtl (cc, billno, icode, iqty, iunit, irate) values ('CC', 'B1', 'CC1', 5, 'Box', 210)",
                "insert into invnos (cc, invno, indt) values ('CC', 'I1', '2025-05-10')",
                "insert into invdtl (cc, invno, ic, qty, unit) values ('CC', 'I1', 'CC1', 3, 'Box')",
                "insert into tfdtl (cc, tid, tdate, icode, iqty, inorout, active, unit) values ('CC', 1, '2025-06-01', 'CC1', 10, 'IN', 1, 'Piece'),"
                + "('CC', 2, '2025-06-02', 'CC1', 2, 'OUT', 1, 'Box'), ('CC', 3, '2025-06-03', 'CC1', 7, 'OUT', 0, 'Box')");
        JDialog d = new JDialog((Frame) null, "View Stock", true);
        StockTrans st = new StockTrans(d);
        Gui.show(d, st.StockTrans_ScrollPane);
        JComboBox<String> cc = Gui.field(st, "scc_choice");
        JComboBox<String> group = Gui.field(st, "sigr_choice");
        JTable table = Gui.field(st, "viewstock_Table");
        Gui.onEdt(() -> cc.setSelectedItem("CC"));
        Gui.onEdt(group::firePopupMenuWillBecomeVisible); // the only group is picked, which lists its items
        // The row is filled after the group is picked, so the test waits until the single row
        // holds a closing quantity.
        Gui.waitFor(() -> table.getRowCount() == 1 && table.getValueAt(0, 16) != null);

        // Column 13 is the opening quantity, 14 is out and 15 is in (both as labels), and 16 is
        // closing.
        assertEquals(10.0, table.getValueAt(0, 13));
        assertEquals("5.00", ((JLabel) table.getValueAt(0, 14)).getText()); // out: sale 3, transfer 2
        // The 10 Pieces count as 1 Box, so in is 5 + 1 = 6.
        assertEquals("6.00", ((JLabel) table.getValueAt(0, 15)).getText()); // in: bill 5, 10 pieces
        // 10 opening + 6 in - 5 out gives 11.
        assertEquals(11.0, table.getValueAt(0, 16));

        // Each row ends with the quantity in the item's unit, so T1's 10 Pieces show as 1.0.
        assertEquals("[Purchase, 2025-05-01, B1, 5.0, Box, 5.0][Stock transfer, 2025-06-01, T1, 10.0, Piece, 1.0]", rows(table, 15, "Stock In Transactions"));
        assertEquals("[Sales, 2025-05-10, I1, 3.0, Box, 3.0][Stock transfer, 2025-06-02, T2, 2.0, Box, 2.0]", rows(table, 14, "Stock Out Transactions"));
        Gui.onEdt(d::dispose);
    }

    @Test
    void exitClosesTheScreenWhenStartedAlone() throws Exception {
        Gui.freshDb();
        StockTrans alone = new StockTrans(null); // as its main starts it
        Gui.onEdt(() -> alone.setVisible(true));
        Gui.click(Find.named(alone, "Exit"));
        assertFalse(alone.isDisplayable());
    }

    // clicks the cell, reads the rows of the dialog it opens (less the serial number) and closes it
    private static String rows(JTable table, int col, String title) {
        Gui.onEdt(() -> table.changeSelection(0, col, false, false));
        // The selected cell decides which list the mouse event opens.
        Find.mouse(table);
        JDialog found = Find.dialog(title);
        JTable t = Gui.find(found, JTable.class);
        StringBuilder sb = new StringBuilder();
        for (int r = 0; r < t.getRowCount(); r++) {
            // Column 0 holds the serial number, so it is dropped.
            Object[] row = new Object[t.getColumnCount() - 1];
            for (int c = 1; c < t.getColumnCount(); c++) {
                row[c - 1] = t.getValueAt(r, c);
            }
            sb.append(Arrays.toString(row));
        }
        Gui.onEdt(found::dispose);
        return sb.toString();
    }
}
