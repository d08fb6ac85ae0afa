/*
 * Checks StockQty's unit conversion and its in, out and net quantities of one item, all expressed
 * in the item's unit. The rows are written once for the class, and the deleted transfer notes
 * (active 0) must be left out.
 */
package Stock;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import support.Gui;

class StockQtyTest {

    /**
     * Runs once, since the single test only reads these rows.
     */
    @BeforeAll
    static void rows() throws Exception {
        Gui.freshDb();
        Gui.sql("insert into itm (cc, gm, ic, iname, unit, prate, sqty, active) values ('CC', 'Paper', 'CC1', 'A4 Paper', 'Box', 200, 10, 1)",
                "insert into uc values ('CC', 'CC1', 'Box', 'Piece', 10)",
                "insert into billnos (cc, billno, billdt, sid) values ('CC', 'B1', '2025-05-01', 1)",
                "insert into billdtl (cc, billno, icode, iqty, iunit, irate) values ('CC', 'B1', 'CC1', 5, 'Box', 210), ('CC', 'B1', 'CC1', 20, 'Piece', 22)",
                "insert into cdnos (cc, cdno, cndt, invno) values ('CC', 'CN1', '2025-06-01', 'I1')",
                "insert into cddtl (cc, cdno, ic, qty, unit) values ('CC', 'CN1', 'CC1', 1, 'Box')",
                "insert into invnos (cc, invno, indt) values ('CC', 'I1', '2025-05-10')",
                "insert into invdtl (cc, invno, ic, qty, unit) values ('CC', 'I1', 'CC1', 3, 'Box'), ('CC', 'I1', 'CC1', 5, 'Piece')",
                "insert into pcdnos (cc, cdno, cndt, invno) values ('CC', 'D1', '2025-05-20', 'B1')",
                "insert into pcddtl (cc, cdno, ic, qty, unit) values ('CC', 'D1', 'CC1', 1, 'Box')",
                "insert into tfdtl (cc, tid, tdate, icode, iqty, inorout, active, unit) values "
                + "('CC', 1, '2025-07-01', 'CC1', 4, 'IN', 1, 'Box'), ('CC', 2, '2025-07-02', 'CC1', 10, 'IN', 1, 'Piece'),"
                + "('CC', 3, '2025-07-03', 'CC1', 2, 'OUT', 1, 'Box'), ('CC', 4, '2025-07-04', 'CC1', 50, 'IN', 0, 'Box'),"
                + "('CC', 5, '2025-07-05', 'CC1', 50, 'OUT', 0, 'Box')");
    }

    @Test
    void convertsEachLineToTheItemUnitAndLeavesOutDeletedNotes() {
        StockQty sq = new StockQty();
        // A Piece is a tenth of the item unit Box, and the reverse factor is 10.
        assertEquals(0.1, sq.unitConvDelta("CC", "CC1", "Piece"), 1e-9);
        assertEquals(10, sq.unitRConvDelta("CC", "CC1", "Piece"), 1e-9);
        // The item's own unit gives 0, not 1.
        assertEquals(0, sq.unitConvDelta("CC", "CC1", "Box"), 1e-9);
        // in: bill 5 Box + 20 Piece, credit note 1 Box, transfers in 4 Box + 10 Piece; the deleted note T4 is left out
        assertEquals(13, sq.getStockCQty("CC", "CC1"), 1e-9);
        // out: sales 3 Box + 5 Piece, debit note 1 Box, transfer out 2 Box; T5 is deleted
        assertEquals(6.5, sq.getStockDQty("CC", "CC1"), 1e-9);
        // In is 5 + 2 + 1 + 4 + 1 = 13 and out is 3 + 0.5 + 1 + 2 = 6.5, so with 10 opening boxes
        // the stock is 16.5.
        assertEquals(10 + 13 - 6.5, sq.getStockQty("CC", "CC1"), 1e-9);
        // An item with no rows yields 0.
        assertEquals(0, sq.getStockQty("CC", "NONE"), 1e-9);
    }
}
