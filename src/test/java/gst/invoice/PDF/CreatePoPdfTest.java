/*
 * Checks the purchase-order PDF against two orders written to a fresh database and read back as
 * page text. One order is within the company's state: it must show CGST and SGST, packing,
 * round-off and the passed total, with one page per label. The other goes to another state and
 * must show IGST only. An order number with no rows yields an empty string instead of a file path.
 */
package gst.invoice.PDF;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import support.Gui;

class CreatePoPdfTest {

    @BeforeAll
    static void rows() throws Exception {
        // Runs once for the class, so both tests share these two orders and neither may change
        // them.
        Docs.company();
        Gui.sql("insert into ponos values ('CC','CC/1/24-25','2024-06-10','2024-07-10','R-77','2024-06-09','27-Maharashtra','urgent','1','Nashik Godown','Plot 5, MIDC Nashik','27DDDDD0000D1Z5','50.0','1','No','0.5')",
                "insert into podtl values ('CC','CC/1/24-25','CC1','A4 Paper','4802','10.0','PAC','200.0','100.0','12.0','','','')",
                "insert into ponos values ('CC','CC/2/24-25','2024-06-11','2024-07-11','','','29-Karnataka','','1','','','','0.0','2','No','0.0')",
                "insert into podtl values ('CC','CC/2/24-25','CC2','Blue Pen','9608','1.0','NOS','100.0','0.0','18.0','','','')");
    }

    @Test
    void printsTheOrderWithItsShipToLinesCgstSgstPackingRoundOffAndTotalOncePerLabel() throws Exception {
        // Two labels give two pages. The expected 1900.00 is 10 × 200 less 100. Half of the 12%
        // rate on it is 114.00 each for CGST and SGST. Adding 50 packing and 0.5 round-off gives
        // 2178.50, the total passed in.
        String[] p = Docs.pages(CreatePoPdf.writeUsingIText("CC/1/24-25", "2178.50", "PURCHASE ORDER",
                Docs.labels("Original for Recipient", "Duplicate for Transporter"), false, new Date(), "S1-Om Supplies", 0));
        assertEquals(2, p.length);
        for (String s : new String[]{"PURCHASE ORDER", "Original for Recipient", "My Shop", "CC/1/24-25", "10/06/2024", "R-77", "urgent", "Om Supplies",
            "Ship To", "Nashik Godown", "Plot 5, MIDC Nashik", "27DDDDD0000D1Z5", "A4 Paper", "1900.00", "CGST", "114.00", "SGST", "Shipping & Packing Costs", "P.O. Total", "50.00", "Round Off", "0.50", "2178.50", "Demo Version"}) {
            assertTrue(p[0].contains(s), s + " in\n" + p[0]);
        }
        // This order's state matches the company's 27-Maharashtra, so no IGST line may appear.
        assertFalse(p[0].contains("IGST"));
        assertTrue(p[1].contains("Duplicate for Transporter") && p[1].contains("CC/1/24-25") && p[1].contains("2178.50"), p[1]);
    }

    @Test
    void anOrderToAnotherStateHasIgstAndAnUnknownOrderNoFile() throws Exception {
        // One item at 100 with 18% tax gives 18.00 tax and 118.00 in all.
        String t = Docs.pages(CreatePoPdf.writeUsingIText("CC/2/24-25", "", "PURCHASE ORDER", Docs.labels(""), false, new Date(), "", 0))[0];
        assertTrue(t.contains("IGST") && t.contains("18.00") && t.contains("118.00"), t);
        assertFalse(t.contains("CGST"));
        assertEquals("", CreatePoPdf.writeUsingIText("CC/9/24-25", "", "PURCHASE ORDER", Docs.labels(""), false, new Date(), "", 0));
    }
}
