/*
 * Draws an invoice page through the Printable that the printing system calls and compares pixels,
 * so no printer is needed. BillPrintable is created without an invoice number, so what it draws
 * depends on the Dotmatrixprinter built just before it. One test checks that a later invoice
 * carries nothing over from an earlier one. The other checks that an unreadable item row fails the
 * page.
 */
package gst.invoice.PDF;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import org.junit.jupiter.api.Test;
import support.Gui;

class DotmatrixprinterTest {

    /** The page as the printing system asks for it, drawn into an image; its pixels. */
    private static int[] page(String invno) throws Exception {
        // Must run before BillPrintable is made, as this constructor is the only place the invoice
        // number is given.
        new Dotmatrixprinter(invno, "Original for Recipient");
        BufferedImage img = new BufferedImage(800, 1000, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        new Dotmatrixprinter.BillPrintable().print(g, new PageFormat(), 0);
        g.dispose();
        // With a scan size of 800, the array holds all 800 × 1000 pixels row by row, ready for an
        // exact comparison.
        return img.getRGB(0, 0, 800, 1000, null, 0, 800);
    }

    @Test
    void aCashInvoicePrintsTheSameAfterABuyersInvoiceWithPackingAndRoundOff() throws Exception {
        Docs.company();
        // The invap amount 610.4 is 2 × 250 = 500, plus 12% (60), plus 50 and 0.4.
        Gui.sql("insert into invnos (cc, invno, indt, bid, taxtyp) values ('CC', 'CC/5/24-25', '2024-06-15', 1, 1), ('CC', 'CC/6/24-25', '2024-06-16', 0, 1)",
                "insert into invdtl (cc, invno, ic, desc, hs, qty, unit, rate, idis, gst) values ('CC', 'CC/5/24-25', 'CC1', 'A4 Paper', '4802', 2, 'PAC', 250, 0, 12),"
                + " ('CC', 'CC/6/24-25', 'CC2', 'Blue Pen', '9608', 3, 'NOS', 10, 0, 18)",
                "insert into invap (invno, ap, sap, ro) values ('CC/5/24-25', 610.4, 50, 0.4)");
        int[] alone = page("CC/6/24-25");
        page("CC/5/24-25");
        assertArrayEquals(alone, page("CC/6/24-25"));
    }

    @Test
    void anItemRowThatCannotBeReadStopsThePageInsteadOfPrintingItWithoutTotals() throws Exception {
        Docs.company();
        // This item row leaves out unit.
        Gui.sql("insert into invnos (cc, invno, indt, bid, taxtyp) values ('CC', 'CC/7/24-25', '2024-06-17', 1, 1)",
                "insert into invdtl (cc, invno, ic, desc, hs, qty, rate, idis, gst) values ('CC', 'CC/7/24-25', 'CC1', 'A4 Paper', '4802', 2, 250, 0, 12)");
        assertThrows(PrinterException.class, () -> page("CC/7/24-25"));
    }
}
