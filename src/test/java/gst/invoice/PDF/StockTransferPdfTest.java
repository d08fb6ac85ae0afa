/*
 * Writes the issue note for one transfer and checks its page, then expects an empty string for a
 * transfer whose row is marked 0.
 */
package gst.invoice.PDF;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import org.junit.jupiter.api.Test;
import support.Gui;

class StockTransferPdfTest {

    @Test
    void printsTheIssueNoteWithItsItemNoteAndValueAndNothingForADeletedOne() throws Exception {
        Docs.company();
        Gui.sql("insert into tfdtl values ('CC',3,'2024-06-12','to the Pune branch','CC1','4.0','OUT','1','Transfer','','0.0','200.0','PAC','','','')",
                "insert into tfdtl values ('CC',4,'2024-06-13','gone','CC1','1.0','OUT','0','Transfer','','0.0','200.0','PAC','','','')");
        // "T3" selects transfer 3; its value 800.00 is 4 × 200.
        String t = Docs.pages(StockTransferPdf.writeUsingIText("T3", "to the Pune branch", "Stock Transfer / Issue Note", Docs.labels(""), false, new Date(), "CC", 0))[0];
        for (String s : new String[]{"Stock Transfer / Issue Note", "My Shop", "T3", "12/06/2024", "to the Pune branch",
            "A4 Paper", "4802", "OUT", "4.0", "800.00", "Transfer", "Demo Version"}) {
            assertTrue(t.contains(s), s + " in\n" + t);
        }
        // Transfer 4 has 0 in its eighth value where transfer 3 has 1, and that difference is what
        // leaves it without a document.
        assertEquals("", StockTransferPdf.writeUsingIText("T4", "gone", "Stock Transfer / Issue Note", Docs.labels(""), false, new Date(), "CC", 0));
    }
}
