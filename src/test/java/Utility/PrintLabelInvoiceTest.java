package Utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import java.awt.Window;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import org.junit.jupiter.api.Test;
import support.Find;
import support.Gui;

class PrintLabelInvoiceTest {

    @Test
    void previewsTheInvoiceInTheChosenTemplateWithItsEstimateCopy() throws Exception {
        Gui.freshDb();
        Gui.sql("insert into company (cc, name, state, active) values ('CC', 'My Shop', '27-Maharashtra', 1)",
                "insert into buyerdtl (cc, bname, baddrs, state, active) values ('CC', 'Ravi Traders', 'Mumbai', '27-Maharashtra', 1)",
                "insert into invnos (cc, invno, indt, dst, bid, taxtyp) values ('CC', 'CC/7/24-25', '2024-06-15', '27-Maharashtra', 1, 1)",
                "insert into invdtl (cc, invno, ic, desc, hs, qty, unit, rate, idis, gst) values ('CC', 'CC/7/24-25', 'CC1', 'A4 Paper', '4802', 2, 'PAC', 100, 0, 12)",
                "insert into invap (invno, ap, sap, ro) values ('CC/7/24-25', 0, 0, 0)",
                "update settings set parm='3' where cat='INVTM'");
        Date dt = new Date();
        JDialog d = new JDialog((Window) null, "Print", JDialog.ModalityType.APPLICATION_MODAL);
        PrintLabel p = new PrintLabel(d, "CC/7/24-25", "224.00", "TAX INVOICE", "Inv", dt, "B1-Ravi Traders", null, null);
        Gui.show(d, p.PrintLabel_Panel);
        Gui.onEdt(() -> ((JCheckBox) Gui.field(p, "e_CheckBox")).setSelected(true));
        Gui.click(Gui.field(p, "print_Button"));
        Gui.onEdt(Find.dialog("View Invoice")::dispose);
        Gui.waitFor(() -> !d.isShowing());

        PdfReader r = new PdfReader("Documents/CC/Invoice/" + new SimpleDateFormat("MMM").format(dt) + "/CC_7_24-25.pdf");
        assertEquals(2, r.getNumberOfPages());
        String invoice = PdfTextExtractor.getTextFromPage(r, 1);
        for (String s : new String[]{"TAX INVOICE", "Original for Recipient", "A4 Paper", "GST Rate", "224.00"}) {
            assertTrue(invoice.contains(s), s);
        }
        assertTrue(PdfTextExtractor.getTextFromPage(r, 2).contains("Estimate Total"));
        r.close();
    }
}
