/*
 * Drives the print dialog for one invoice through its preview, failure and email paths. Each test
 * rebuilds the database with a single same-state invoice of 2 x 100 at 12%, which totals 224.00.
 * It picks a template through the INVTM setting, clicks a button, and reads the PDF, message or
 * received mail that results. A GreenMail SMTP server on a free local port, with one account,
 * receives the mail.
 */
package Utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetup;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import jakarta.mail.Multipart;
import jakarta.mail.Part;
import jakarta.mail.internet.MimeMessage;
import java.awt.Window;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import support.Find;
import support.Gui;

class PrintLabelInvoiceTest {

    @RegisterExtension
    static GreenMailExtension mail = new GreenMailExtension(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort())
            .withConfiguration(GreenMailConfiguration.aConfig().withUser("shop@localhost", "secret"));

    private static void invoice() throws Exception {
        Gui.freshDb();
        // Company, buyer and place of supply share one state, so the tax is split into CGST and
        // SGST, which the email test checks.
        Gui.sql("insert into company (cc, name, state, active) values ('CC', 'My Shop', '27-Maharashtra', 1)",
                "insert into buyerdtl (cc, bname, baddrs, state, active) values ('CC', 'Ravi Traders', 'Mumbai', '27-Maharashtra', 1)",
                "insert into invnos (cc, invno, indt, dst, bid, taxtyp) values ('CC', 'CC/7/24-25', '2024-06-15', '27-Maharashtra', 1, 1)",
                "insert into invdtl (cc, invno, ic, desc, hs, qty, unit, rate, idis, gst) values ('CC', 'CC/7/24-25', 'CC1', 'A4 Paper', '4802', 2, 'PAC', 100, 0, 12)",
                "insert into invap (invno, ap, sap, ro) values ('CC/7/24-25', 0, 0, 0)");
    }

    @Test
    void previewsTheInvoiceInTheChosenTemplateWithItsEstimateCopy() throws Exception {
        invoice();
        Gui.sql("update settings set parm='3' where cat='INVTM'");
        Date dt = new Date();
        JDialog d = new JDialog((Window) null, "Print", JDialog.ModalityType.APPLICATION_MODAL);
        PrintLabel p = new PrintLabel(d, "CC/7/24-25", "224.00", "TAX INVOICE", "Inv", dt, "B1-Ravi Traders", null, null);
        Gui.show(d, p.PrintLabel_Panel);
        // Ticking this box adds the estimate copy as a second page, hence the two pages checked
        // below.
        Gui.onEdt(() -> ((JCheckBox) Gui.field(p, "e_CheckBox")).setSelected(true));
        Gui.click(Gui.field(p, "print_Button"));
        Gui.onEdt(Find.dialog("View Invoice")::dispose);
        // The preview window is closed first, and the print dialog is then expected to close on
        // its own.
        Gui.waitFor(() -> !d.isShowing());

        // The path is the company code, Invoice, the current month's short name, and the number
        // with slashes turned into underscores.
        PdfReader r = new PdfReader("Documents/CC/Invoice/" + new SimpleDateFormat("MMM").format(dt) + "/CC_7_24-25.pdf");
        assertEquals(2, r.getNumberOfPages());
        String invoice = PdfTextExtractor.getTextFromPage(r, 1);
        for (String s : new String[]{"TAX INVOICE", "Original for Recipient", "A4 Paper", "GST Rate", "224.00"}) {
            assertTrue(invoice.contains(s), s);
        }
        assertTrue(PdfTextExtractor.getTextFromPage(r, 2).contains("Estimate Total"));
        r.close();
    }

    @Test
    void aTemplateWithNoPdfEndsTheWaitAndSaysSo() throws Exception {
        invoice();
        Gui.sql("update buyerdtl set bemail='ravi@localhost'");
        // template 4 has no PDF to preview; the dot-matrix template 6 prints, it has none to send
        for (String[] t : new String[][]{{"4", "print_Button"}, {"6", "semail_Button"}}) {
            Gui.sql("update settings set parm='" + t[0] + "' where cat='INVTM'");
            JDialog d = new JDialog((Window) null, "Print", JDialog.ModalityType.APPLICATION_MODAL);
            PrintLabel p = new PrintLabel(d, "CC/7/24-25", "224.00", "TAX INVOICE", "Inv", new Date(), "B1-Ravi Traders", null, null);
            Gui.show(d, p.PrintLabel_Panel);
            Gui.click(Gui.field(p, t[1]));
            assertEquals("The document could not be created.", Gui.message());
            Gui.onEdt(d::dispose);
        }
    }

    @Test
    void emailsTheInvoiceInTemplateSevenToTheBuyer() throws Exception {
        invoice();
        Gui.sql("update settings set parm='7' where cat='INVTM'", "update buyerdtl set bemail='ravi@localhost'",
                "update settings set parm='" + mail.getSmtp().getPort() + "~127.0.0.1~shop@localhost~secret' where cat='EMAIL'");
        JDialog d = new JDialog((Window) null, "Print", JDialog.ModalityType.APPLICATION_MODAL);
        PrintLabel p = new PrintLabel(d, "CC/7/24-25", "224.00", "TAX INVOICE", "Inv", new Date(), "B1-Ravi Traders", null, null);
        Gui.show(d, p.PrintLabel_Panel);
        Gui.click(Gui.field(p, "semail_Button"));

        assertEquals("Email has been sent successfully.", Gui.message());
        MimeMessage[] got = mail.getReceivedMessages();
        assertEquals(1, got.length);
        assertEquals("Invoice: CC/7/24-25", got[0].getSubject());
        assertEquals("ravi@localhost", got[0].getAllRecipients()[0].toString());
        // Body part 1 must be the attachment, named with the same underscore rule as the saved
        // PDF.
        Part pdf = ((Multipart) got[0].getContent()).getBodyPart(1);
        assertEquals("CC_7_24-25.pdf", pdf.getFileName());
        String page = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getInputStream()), 1);
        assertTrue(page.contains("CGST") && page.contains("A4 Paper"), page);
        Gui.onEdt(d::dispose);
    }
}
