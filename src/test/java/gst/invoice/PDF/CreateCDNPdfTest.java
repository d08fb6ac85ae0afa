/*
 * Writes one sales credit note and one purchase debit note with their PDF writers, then checks the
 * text of each first page. The rows are inserted once for both tests, after Docs.company(). The
 * expected strings include figures derived from those rows.
 */
package gst.invoice.PDF;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import support.Gui;

/** The sales credit note (buyer, CGST + SGST) and the purchase debit note (supplier, IGST). */
class CreateCDNPdfTest {

    @BeforeAll
    static void rows() throws Exception {
        Docs.company();
        Gui.sql("insert into cdnos (cc, nt, cdno, bid, cndt, invno, indt, reson, pos, it, rc, ro, ta) values"
                + " ('CC', 'Credit Note', 'CC/CN/1/24-25', 1, '2024-06-20', 'CC/12/24-25', '2024-06-15', 'Sales Return', '27-Maharashtra', 1, 'No', 0, 224)",
                "insert into cddtl (cc, nt, cdno, ic, desc, qty, unit, rate, idis, gst) values ('CC', 'Credit Note', 'CC/CN/1/24-25', 'CC1', 'A4 Paper', 1, 'PAC', 200, 0, 12)",
                "insert into pcdnos (cc, nt, cdno, sid, cndt, invno, indt, reson, pos, it, rc, ro, ta) values"
                + " ('CC', 'Debit Note', 'CC/DN/1/24-25', 1, '2024-06-21', 'B-901', '2024-06-02', 'Purchase Return', '29-Karnataka', 2, 'No', 0.5, 236.5)",
                "insert into pcddtl (cc, nt, cdno, ic, desc, qty, unit, rate, idis, gst) values ('CC', 'Debit Note', 'CC/DN/1/24-25', 'CC2', 'Blue Pen', 25, 'NOS', 8, 0, 18)");
    }

    @Test
    void writesTheSalesCreditNoteForTheBuyer() throws Exception {
        // 1 x 200 at 12% gives 24 tax, split into two 12.00 halves, for a 224.00 total. 4802 is
        // not in the cddtl row, so it comes from rows set up outside this class.
        String t = Docs.pages(CreateSCDNPdf.writeUsingIText("CC/CN/1/24-25", "224.00", "CREDIT NOTE", Docs.labels(""), false, new Date(), "B1-Ravi Traders", 0))[0];
        for (String s : new String[]{"CREDIT NOTE", "CC/CN/1/24-25", "20/06/2024", "CC/12/24-25", "Sales Return", "Ravi Traders", "A4 Paper", "4802",
            "CGST", "12.00", "224.00", "Rupees Two Hundred Twenty Four Only"}) {
            assertTrue(t.contains(s), s);
        }
    }

    @Test
    void writesThePurchaseDebitNoteForTheSupplier() throws Exception {
        // 25 x 8 = 200 at 18% IGST gives 36.00, and adding the 0.5 round off gives 236.50, which
        // is also spelled out in words. 9608 is likewise not in the pcddtl row.
        String t = Docs.pages(CreatePCDNPdf.writeUsingIText("CC/DN/1/24-25", "236.50", "DEBIT NOTE", Docs.labels(""), false, new Date(), "S1-Om Supplies", 0))[0];
        for (String s : new String[]{"DEBIT NOTE", "CC/DN/1/24-25", "B-901", "Purchase Return", "Om Supplies", "29CCCCC0000C1Z5", "Blue Pen", "9608",
            "IGST", "36.00", "Round Off", "236.50", "Rupees Two Hundred Thirty Six and Fifty Paise Only"}) {
            assertTrue(t.contains(s), s);
        }
    }
}
