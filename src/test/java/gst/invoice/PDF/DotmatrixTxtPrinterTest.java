/*
 * Fills the text invoice template for dot-matrix printing and reads back the filled copy, which is
 * written to the working folder before any printing is tried. The template is copied from the
 * basedir folder, or from two folders up when that property is unset. A PrintException from the
 * missing printer is swallowed, because only the file is checked. The tests cover every
 * placeholder being filled, a cash invoice after a buyer's invoice keeping none of the buyer's
 * details, and a missing template raising FileNotFoundException.
 */
package gst.invoice.PDF;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;
import javax.print.PrintException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import support.Gui;

class DotmatrixTxtPrinterTest {

    @Test
    @Timeout(value = 60, unit = TimeUnit.SECONDS)
    void fillsEveryPlaceholderOfTheTemplateInTheWorkingFolder() throws Exception {
        Docs.company();
        Gui.sql("insert into invnos (cc, invno, indt, bono, bodt, dst, bid, taxtyp, pn) values"
                + " ('CC', 'CC/5/24-25', '2024-06-15', 'PO-77', '2024-06-10', '27-Maharashtra', 1, 1, 'Asha')");
        // REPLACE_EXISTING restores the template even when an earlier test deleted or left a copy.
        Files.copy(Path.of(System.getProperty("basedir", "../.."), "INV_TEMPLATE_3_CS.txt"), Path.of("INV_TEMPLATE_3_CS.txt"),
                StandardCopyOption.REPLACE_EXISTING);
        try {
            new DotmatrixTxtPrinter("CC/5/24-25", "Original for Recipient").pritableTxt();
        } catch (PrintException e) {
            // no default printer here: the filled template is written before printing
        }
        String t = Files.readString(Path.of("INV_TEMPLATE_3_CS_NEW.txt"));
        for (String s : new String[]{"Original for Recipient", "My Shop", "1 Main Road, Pune", "GST IN: 27AAAAA0000A1Z5", "Ravi Traders",
            "PATIENT NAME: Asha", "ADDRESS: Mumbai", "MOBILE: 9800000001", "GSTIN: 27BBBBB0000B1Z5", "INVOICE NO: CC/5/24-25",
            "INVOICE DATE: 15/06/2024", "ORDER NO: PO-77", "ORDERDATE: 10/06/2024", "POS: 27-Maharashtra"}) {
            assertTrue(t.contains(s), s);
        }
        // Any leftover run of capitals joined by underscores would be an unfilled placeholder;
        // (?s) lets the match cross line breaks.
        assertFalse(t.matches("(?s).*[A-Z]+_[A-Z_]+.*"), t);
    }

    @Test
    @Timeout(value = 60, unit = TimeUnit.SECONDS)
    void aCashInvoiceAfterABuyersInvoiceShowsItsOwnAddressAsWrittenAndNoneOfTheBuyer() throws Exception {
        Docs.company();
        // The second invoice has bid 0 and its own address, whose backslash must come out exactly
        // as written.
        Gui.sql("insert into invnos (cc, invno, indt, bid, taxtyp) values ('CC', 'CC/5/24-25', '2024-06-15', 1, 1)",
                "insert into invnos (cc, invno, indt, bid, taxtyp, ad) values ('CC', 'CC/6/24-25', '2024-06-16', 0, 1, 'Shop 3\\4, Pune')");
        Files.copy(Path.of(System.getProperty("basedir", "../.."), "INV_TEMPLATE_3_CS.txt"), Path.of("INV_TEMPLATE_3_CS.txt"),
                StandardCopyOption.REPLACE_EXISTING);
        for (String inv : new String[]{"CC/5/24-25", "CC/6/24-25"}) {
            try {
                new DotmatrixTxtPrinter(inv, "Original for Recipient").pritableTxt();
            } catch (PrintException e) {
                // no default printer here
            }
        }
        // Both runs write the same output file, so it now holds only the second invoice.
        String t = Files.readString(Path.of("INV_TEMPLATE_3_CS_NEW.txt"));
        assertTrue(t.contains("ADDRESS: Shop 3\\4, Pune") && t.contains("INVOICE NO: CC/6/24-25"), t);
        assertFalse(t.contains("Ravi Traders") || t.contains("9800000001") || t.contains("27BBBBB0000B1Z5"), t);
    }

    @Test
    void aMissingTemplateIsReportedAsMissing() throws Exception {
        Docs.company();
        // Deleting the working copy leaves no template for the printer to read.
        Files.deleteIfExists(Path.of("INV_TEMPLATE_3_CS.txt"));
        assertThrows(FileNotFoundException.class, () -> new DotmatrixTxtPrinter("CC/5/24-25", "Original for Recipient").pritableTxt());
    }
}
