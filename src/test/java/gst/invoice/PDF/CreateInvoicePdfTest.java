/*
 * Writes invoices with CreateInvoicePdf and its template variants, then checks the extracted page
 * text. The rows are seeded once for the class, so a test that changes a setting puts it back
 * before its assertions run. One test writes an invoice just before another to show that no state
 * carries over. look() sorts a template by how it shows the per-line tax rate and whether it
 * prints a rate-wise summary.
 */
package gst.invoice.PDF;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import support.Gui;

class CreateInvoicePdfTest {

    @BeforeAll
    static void rows() throws Exception {
        Docs.company();
        // CC/1 goes to Karnataka (IGST), CC/2 stays in Maharashtra (CGST + SGST); 950 + 200 taxable, packing 40, round-off 0.40
        for (int n = 1; n <= 2; n++) {
            String no = "'CC/" + n + "/24-25'";
            Gui.sql("insert into invnos (cc, invno, indt, bono, desth, dst, bid, taxtyp, rc, sipname, sipaddress) values ('CC', " + no
                    + ", '2024-06-15', 'PO-77', 'By road', '" + (n == 1 ? "29-Karnataka" : "27-Maharashtra") + "', 1, " + (3 - n) + ", 'No', 'Ravi Godown', 'Thane')",
                    "insert into invdtl (cc, invno, ic, desc, hs, qty, unit, rate, idis, gst) values ('CC', " + no + ", 'CC1', 'A4 Paper', '4802', 4, 'PAC-Packet', 250, 50, 12),"
                    + " ('CC', " + no + ", 'CC2', 'Blue Pen', '9608', 20, 'NOS', 10, 0, 18)",
                    "insert into invap (invno, ap, sap, ro) values (" + no + ", 0, 40, 0.4)");
        }
    }

    @Test
    void writesOnePageSetALabelAndTheEstimateCopyWithEstimatesBuilders() throws Exception {
        String pdf = CreateInvoicePdf.writeUsingIText("CC/1/24-25", "1340.40", "TAX INVOICE", Docs.labels("Original for Recipient", "Estimate"),
                false, new Date(), "B1-Ravi Traders", 100);
        String[] p = Docs.pages(pdf);
        // The second label asks for the estimate copy, so the file has exactly two pages: the tax
        // invoice, then an estimate without the TAX INVOICE heading.
        assertEquals(2, p.length);
        for (String s : new String[]{"TAX INVOICE", "Original for Recipient", "My Shop", "CC/1/24-25", "15/06/2024", "PO-77", "Ravi Traders",
            "27BBBBB0000B1Z5", "Ravi Godown", "29-Karnataka", "4802", "950.00", "114.00", "IGST", "36.00", "Shipping & Packing Costs", "0.40",
            "1340.40", "Rupees One Thousand Three Hundred Forty and Forty Paise Only", "SBIN0000001", "Authorised Signatory"}) {
            assertTrue(p[0].contains(s), s);
        }
        // CC/1 goes to another state, so its page shows IGST and must not show CGST.
        assertFalse(p[0].contains("CGST"));
        for (String s : new String[]{"ESTIMATE", "Estimate No.", "CC/1/24-25", "Ravi Traders", "Blue Pen", "Estimate Total", "1340.40"}) {
            assertTrue(p[1].contains(s), s);
        }
        assertFalse(p[1].contains("TAX INVOICE"));
    }

    @Test
    void anInvoiceAfterAnotherShowsOnlyItsOwnBuyerPackingAndLines() throws Exception {
        // CC/3 has no packing row, its buyer is not on file and its item CC9 is not in the item master; the Part# label is on
        Gui.sql("update settings set parm='1,Part#~0,(e.g Brand Name)~0,(e.g Expiry Date)' where cat='ITM'",
                "insert into invnos (cc, invno, indt, bid, taxtyp, rc) values ('CC', 'CC/3/24-25', '2024-06-16', 5, 1, 'No')",
                "insert into invdtl (cc, invno, ic, desc, hs, qty, unit, rate, idis, gst) values ('CC', 'CC/3/24-25', 'CC9', 'Ink Bottle', '3215', 2, 'NOS', 50, 0, 12)");
        // CC/1 is written just before CC/3 to test for carried-over state. 152.40 is CC/3's 2 x 50
        // at 12% = 112, plus CC/1's 40 packing and 0.40 round off, and it must not appear.
        CreateInvoicePdf.writeUsingIText("CC/1/24-25", "", "TAX INVOICE", Docs.labels("", "Estimate"), false, new Date(), "", 0);
        String[] p = Docs.pages(CreateInvoicePdf.writeUsingIText("CC/3/24-25", "", "TAX INVOICE", Docs.labels("", "Estimate"), false, new Date(), "", 0));
        // Restored before the assertions, so a failing check cannot leave the Part# label on for
        // other tests.
        Gui.sql("update settings set parm='0,(e.g Part#)~0,(e.g Brand Name)~0,(e.g Expiry Date)' where cat='ITM'");
        for (String page : p) {
            for (String s : new String[]{"CC/3/24-25", "Ink Bottle", "112.00"}) {
                assertTrue(page.contains(s), s + " in\n" + page);
            }
            for (String s : new String[]{"Ravi Traders", "Shipping & Packing Costs", "Round Off", "152.40"}) {
                assertFalse(page.contains(s), s + " in\n" + page);
            }
        }
    }

    @Test
    void eachTemplateShowsTheTaxItsOwnWay() throws Exception {
        // a line's tax: CGST and SGST apart (@6%), in one GST column (@12%) or not at all; a rate-wise summary or not
        assertEquals("@6.0% -", look(CreateInvoicePdf.writeUsingIText("CC/2/24-25", "", "TAX INVOICE", Docs.labels(""), false, new Date(), "", 0)));
        assertEquals("@12.0% -", look(CreateInvoicePdf_T2.writeUsingIText("CC/2/24-25", "", "TAX INVOICE", Docs.labels(""), false, new Date(), "", 0)));
        assertEquals("- GST Rate", look(CreateInvoicePdf_T3.writeUsingIText("CC/2/24-25", "", "TAX INVOICE", Docs.labels(""), false, new Date(), "", 0)));
        assertEquals("@12.0% GST Rate", look(CreateInvoicePdf_T5.writeUsingIText("CC/2/24-25", "", "TAX INVOICE", Docs.labels(""), false, new Date(), "", 0)));
        assertEquals("@6.0% GST Rate", look(CreateInvoicePdf_T7.writeUsingIText("CC/2/24-25", "", "TAX INVOICE", Docs.labels(""), false, new Date(), "", 0)));
    }

    private static String look(String pdf) throws Exception {
        String t = Docs.pages(pdf)[0];
        for (String s : new String[]{"CC/2/24-25", "Ravi Traders", "CGST", "75.00", "1340.40"}) {
            assertTrue(t.contains(s), s);
        }
        // @6.0% is tested first, so a page showing both forms counts as split. The second part
        // records whether a GST Rate summary appears.
        return (t.contains("@6.0%") ? "@6.0%" : t.contains("@12.0%") ? "@12.0%" : "-") + (t.contains("GST Rate") ? " GST Rate" : " -");
    }
}
