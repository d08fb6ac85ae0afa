/*
 * Checks one item's stock lots and how a quantity is drawn from them, oldest lot first. The data
 * is loaded once for the class: opening stock with part already taken, one active stock transfer
 * in, two purchase bills in different units and a debit note against one bill. A second, inactive
 * transfer does not appear in the lots.
 */
package Sales;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import support.Gui;

class DynamicSelectQtyTest {

    @BeforeAll
    static void rows() throws Exception {
        Gui.freshDb();
        Gui.sql("insert into itm (cc, gm, ic, iname, unit, prate, sqty, active, l1) values ('CC', 'Paper', 'CC1', 'A4 Paper', 'Box', 200, 10, 1, 'P-1')",
                "insert into uc values ('CC', 'CC1', 'Box', 'Piece', 10)",
                "insert into oqtydtl values ('CC', 'CC1', 'CC1', 'OS', 3, 'I0', '2025-04-02')",
                "insert into billnos (cc, billno, billdt, sid) values ('CC', 'B2', '2025-06-01', 1), ('CC', 'B1', '2025-05-01', 1)",
                "insert into billdtl (cc, billno, icode, iqty, iunit, irate) values ('CC', 'B2', 'CC1', 10, 'Box', 220), ('CC', 'B1', 'CC1', 50, 'Piece', 21)",
                "insert into pcdnos (cc, cdno, cndt, invno) values ('CC', 'D1', '2025-05-20', 'B1')",
                "insert into pcddtl (cc, cdno, ic, qty, unit) values ('CC', 'D1', 'CC1', 1, 'Box')",
                "insert into tfdtl (cc, tid, tdate, icode, iqty, inorout, active, irate, unit) values "
                + "('CC', 1, '2025-04-15', 'CC1', 4, 'IN', 1, 190, 'Box'), ('CC', 2, '2025-04-16', 'CC1', 9, 'IN', 0, 190, 'Box')");
    }

    @Test
    void lotsInStockComeOldestFirstWithWhatIsLeftOfThem() {
        ArrayList<String> got = new ArrayList<>();
        // B2 is inserted before B1 but is listed after it, so lots follow date order and not
        // insertion order.
        for (ArrayList<String> lot : new SelectInvQty("CC", "CC1").getSelectInvQty()) {
            got.add(String.join(",", lot));
        }
        // opening 10 less 3 taken; bill B1 50 Piece at 21 a piece = 5 Box at 210, less the 1 Box debit note
        assertEquals("[Opening Stock,,CC1,7.0,200.0, Stock transfer,2025-04-15,T1,4.0,190.0, Purchase,2025-05-01,B1,4.0,210.0, "
                + "Purchase,2025-06-01,B2,10.0,220.0]", got.toString());
    }

    @Test
    void takesTheQuantityFromTheOldestLotsInTheChosenUnit() {
        JFormattedTextField qty = new JFormattedTextField();
        JFormattedTextField rate = new JFormattedTextField();
        JLabel refno = new JLabel();
        JTextField l1 = new JTextField(), l2 = new JTextField(), l3 = new JTextField();
        // Thirteen boxes take all 7 from opening stock, all 4 from the transfer and 2 of the 4
        // from B1. Each lot taken is written as kind, rate, quantity and reference, joined by ~.
        // getBill returns an empty string when the quantity is covered, and the rate field shows
        // 200, the first lot's rate.
        assertEquals("", new DynamicSelectQty("CC", "CC1", qty, refno, rate, "Box", "ST", l1, l2, l3).getBill(13));
        assertEquals("OS,200.0,7.0,CC1~ST,190.0,4.0,T1~PB,210.0,2.0,B1", refno.getText());
        assertEquals(200, Double.parseDouble(rate.getText()), 1e-9);
        assertEquals("P-1", l1.getText());

        // 75 pieces are 7.5 boxes; rates per piece
        assertEquals("", new DynamicSelectQty("CC", "CC1", qty, refno, rate, "Piece", "ST", l1, l2, l3).getBill(75));
        // Quantities stay in boxes while rates are per piece: 7 boxes from opening stock at 20 and
        // 0.5 from the transfer at 19.
        assertEquals("OS,20.0,7.0,CC1~ST,19.0,0.5,T1", refno.getText());

        // Stock totals 7 + 4 + 4 + 10 = 25 boxes, so asking for 25.5 returns ERROR.
        assertEquals("ERROR", new DynamicSelectQty("CC", "CC1", qty, refno, rate, "Box", "ST", l1, l2, l3).getBill(25.5));
    }
}
