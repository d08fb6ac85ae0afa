/*
 * Checks the stock value that OCStockValue computes for one company, item and cut-off date against
 * hand-summed lots. The lots are opening stock less what earlier sales took, transfers, bills
 * dated before the date, and credit-note returns. Each test starts from a fresh database.
 */
package Statement;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import support.Gui;

class OCStockValueTest {

    @Test
    void valuesWhatIsInStockBeforeTheDateAtEachLotsRatePerItemUnit() throws Exception {
        Gui.freshDb();
        // B2 is dated after the cut-off and adds nothing. The oqtydtl row takes 3 of the 10
        // opening boxes, which leaves 7. The 20 Pieces at 19 become 2 Box at 190 through the
        // 10-Piece Box in uc.
        Gui.sql("insert into itm (cc, gm, ic, iname, unit, prate, sqty, active) values ('CC', 'Paper', 'CC1', 'A4 Paper', 'Box', 200, 10, 1)",
                "insert into uc values ('CC', 'CC1', 'Box', 'Piece', 10)",
                "insert into oqtydtl values ('CC', 'CC1', 'CC1', 'OS', 3, 'I0', '2025-06-01')",
                "insert into tfdtl (cc, tid, tdate, icode, iqty, inorout, active, irate, unit) values ('CC', 1, '2025-05-01', 'CC1', 20, 'IN', 1, 19, 'Piece')",
                "insert into billnos (cc, billno, billdt) values ('CC', 'B1', '2025-04-10'), ('CC', 'B2', '2025-08-01')",
                "insert into billdtl (cc, billno, icode, iqty, iunit, irate) values ('CC', 'B1', 'CC1', 5, 'Box', 210), ('CC', 'B2', 'CC1', 5, 'Box', 210)",
                "insert into cdnos (cc, cdno, cndt, invno) values ('CC', 'CN1', '2025-05-05', 'I1')",
                "insert into cddtl (cc, cdno, ic, qty, unit) values ('CC', 'CN1', 'CC1', 1, 'Box')",
                "insert into invdtl (cc, invno, ic, qty, unit, prate) values ('CC', 'I1', 'CC1', 2, 'Box', 180), ('CC', 'I1', 'CC2', 2, 'Box', 50)");
        // opening 7 x 200, transfer 2 Box at 190, bill B1 5 x 210, return 1 at the item's own purchase rate 180
        assertEquals(1400 + 380 + 1050 + 180, new OCStockValue("CC", "CC1", "2025-07-01").getStockValue(), 1e-6);
    }

    @Test
    void valuesAReturnWhoseInvoiceHasNoLineOfTheItemAtTheItemsPurchaseRate() throws Exception {
        Gui.freshDb();
        // Opening quantity is 0, so the only stock is the 2 returned boxes, and invoice I1 carries
        // a line of CC2 alone.
        Gui.sql("insert into itm (cc, gm, ic, iname, unit, prate, sqty, active) values ('CC', 'Paper', 'CC1', 'A4 Paper', 'Box', 200, 0, 1)",
                "insert into cdnos (cc, cdno, cndt, invno) values ('CC', 'CN1', '2025-05-05', 'I1')",
                "insert into cddtl (cc, cdno, ic, qty, unit) values ('CC', 'CN1', 'CC1', 2, 'Box')",
                "insert into invdtl (cc, invno, ic, qty, unit, prate) values ('CC', 'I1', 'CC2', 2, 'Box', 50)");
        // With no CC1 line in the invoice, the return falls back to the item's prate of 200, so 2
        // x 200.
        assertEquals(2 * 200, new OCStockValue("CC", "CC1", "2025-07-01").getStockValue(), 1e-6);
    }
}
