/*
 * Writes a quotation from one header row and one item row. Its page must show the numbers, dates
 * as day/month/year, the reference, the buyer's name, the line amount, the charges and the total
 * in figures and words.
 */
package gst.invoice.PDF;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import support.Gui;

class CreateQuotationPdfTest {

    @BeforeAll
    static void rows() throws Exception {
        Docs.company();
        Gui.sql("insert into quonos (cc, quono, quodt, quovudt, refno, pos, bid, packc, taxtyp, rc, ro) values"
                + " ('CC', 'CC/Q/1/24-25', '2024-06-01', '2024-06-30', 'ENQ-5', '27-Maharashtra', 1, 20, 1, 'No', 0)",
                "insert into quodtl (cc, quono, ic, desc, hs, qty, unit, rate, idis, gst, l1, l2, l3) values ('CC', 'CC/Q/1/24-25', 'CC1', 'A4 Paper', '4802', 10, 'PAC', 240, 0, 12, '', '', '')");
    }

    @Test
    void writesTheQuotationForTheBuyer() throws Exception {
        // The line amount 2400.00 is 10 × 240, and 144.00 is 12% of it; the words spell 2708, the
        // total passed in.
        String t = Docs.pages(CreateQuotationPdf.writeUsingIText("CC/Q/1/24-25", "2708.00", "QUOTATION", Docs.labels(""), false, new Date(), "B1-Ravi Traders", 0))[0];
        for (String s : new String[]{"QUOTATION", "Quotation No.", "CC/Q/1/24-25", "01/06/2024", "Valid Till", "30/06/2024", "ENQ-5", "Ravi Traders",
            "A4 Paper", "4802", "2400.00", "144.00", "20.00", "Quotation Total", "2708.00", "Rupees Two Thousand Seven Hundred Eight Only"}) {
            assertTrue(t.contains(s), s);
        }
    }
}
