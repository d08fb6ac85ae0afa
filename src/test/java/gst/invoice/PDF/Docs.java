package gst.invoice.PDF;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import java.util.ArrayList;
import java.util.Arrays;
import support.Gui;

/** A company, a buyer, a supplier and two items for the documents' tests, and the text of a written PDF. */
final class Docs {

    /**
     * Holds only static helpers, so it cannot be instantiated from outside.
     */
    private Docs() {
    }

    /**
     * Replaces the database file with a new one. It then adds company CC in 27-Maharashtra, a
     * buyer in the same state and a supplier in 29-Karnataka, which lets tests tell in-state from
     * out-of-state tax. Every test calling it starts from this same data.
     */
    static void company() throws Exception {
        Gui.freshDb();
        Gui.sql("insert into company (cc, name, addrs, state, gst, mobile, bname, acno, branch, ifc, declr, active) values ('CC', 'My Shop',"
                + " '1 Main Road, Pune', '27-Maharashtra', '27AAAAA0000A1Z5', '9800000000', 'State Bank', '1234567890', 'Camp', 'SBIN0000001', 'Goods once sold', 1)",
                "insert into buyerdtl (cc, bname, baddrs, bmobile, gstno, state, active) values ('CC', 'Ravi Traders', 'Mumbai', '9800000001', '27BBBBB0000B1Z5', '27-Maharashtra', 1)",
                "insert into supldtl (cc, sname, saddrs, gstno, state, active) values ('CC', 'Om Supplies', 'Bengaluru', '29CCCCC0000C1Z5', '29-Karnataka', 1)",
                "insert into itm (cc, gm, ic, iname, unit, hsn, srate, gstr, active) values ('CC', 'Paper', 'CC1', 'A4 Paper', 'PAC', '4802', 250, 12, 1),"
                + " ('CC', 'Paper', 'CC2', 'Blue Pen', 'NOS', '9608', 10, 18, 1)");
    }

    static ArrayList<String> labels(String... l) {
        // Returns a mutable ArrayList copy, the type the document writers take for their labels.
        return new ArrayList<>(Arrays.asList(l));
    }

    /** The text of each page. */
    static String[] pages(String pdf) throws Exception {
        PdfReader r = new PdfReader(pdf);
        String[] p = new String[r.getNumberOfPages()];
        for (int i = 0; i < p.length; i++) {
            // PdfReader numbers pages from 1, so page i + 1 fills slot i.
            p[i] = PdfTextExtractor.getTextFromPage(r, i + 1);
        }
        // Closing releases the reader's hold on the written file.
        r.close();
        return p;
    }
}
