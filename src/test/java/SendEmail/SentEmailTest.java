/*
 * Sends a payment receipt through a local GreenMail SMTP server and checks what arrives: one
 * message with its subject, its recipient, an HTML body and the receipt PDF attached. The server
 * settings come from the EMAIL row of settings, which the test points at the server's dynamic
 * port. A wrong password must be refused, and then a second account named in that row sends
 * through the same server.
 */
package SendEmail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetup;
import gst.invoice.PDF.CreatepaymenttInOutPdf;
import jakarta.mail.Multipart;
import jakarta.mail.Part;
import jakarta.mail.internet.MimeMessage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import javax.mail.MessagingException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import support.Gui;

class SentEmailTest {

    @RegisterExtension
    static GreenMailExtension mail = new GreenMailExtension(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort())
            .withConfiguration(GreenMailConfiguration.aConfig().withUser("shop@localhost", "secret")
                    .withUser("invoice@company.example", "secret"));

    @Test
    void sendsTheReceiptWithItsPdfAttachedThroughTheServerOfTheEmailSetting() throws Exception {
        Gui.freshDb();
        Gui.sql("insert into company (cc,name,addrs,gst,active) values ('AC','Acme Traders','1 Main Road, Pune','27AAAAA0000A1Z5',1)",
                "insert into buyerdtl (cc,bname,baddrs,bmobile,bemail,gstno,state,active) values ('AC','Ravi Traders','Mumbai','','ravi@localhost','','27-Maharashtra',1)",
                "insert into ptrans (ci,ac,type,stype,refno,name,bid,sid,date,damount,wamount,rmk) values ('AC','Cash','Payment In','Cash','','Ravi Traders','1','','2024-06-14','1500.0','0.0','')",
                "update settings set parm='" + mail.getSmtp().getPort() + "~127.0.0.1~shop@localhost~secret' where cat='EMAIL'");
        // The returned path is the receipt file that is attached below.
        String pdf = CreatepaymenttInOutPdf.writeUsingIText("1", "1500.0", "Payment In", new ArrayList<>(Arrays.asList("")), false, new Date(), "AC", 0);
        String[] ec = new EmailConfig().getEmailData();

        SentEmail.sendEmailWithAttachments(ec[1], ec[0], ec[2], ec[3], "Payment In: 1", "<p>Please find attached the Payment In<p/>", "ravi@localhost", new String[]{pdf});

        MimeMessage[] got = mail.getReceivedMessages();
        assertEquals(1, got.length);
        assertEquals("Payment In: 1", got[0].getSubject());
        assertEquals("ravi@localhost", got[0].getAllRecipients()[0].toString());
        Multipart parts = (Multipart) got[0].getContent();
        // Body part 0 is the HTML text. Part 1 is the attachment, named PIO_1.pdf after the id
        // passed to writeUsingIText, and it starts with the %PDF signature.
        assertTrue(parts.getBodyPart(0).isMimeType("text/html") && parts.getBodyPart(0).getContent().toString().contains("Please find attached"));
        Part pdfPart = parts.getBodyPart(1);
        assertEquals("PIO_1.pdf", pdfPart.getFileName());
        assertEquals("%PDF", new String(pdfPart.getInputStream().readNBytes(4)));

        MessagingException refused = assertThrows(MessagingException.class, () -> SentEmail.sendEmailWithAttachments(
                ec[1], ec[0], ec[2], "wrong", "Payment In: 1", "", "ravi@localhost", new String[]{pdf}));
        // With the wrong password the server rejects the login with SMTP reply 535, which starts
        // the exception's message.
        assertTrue(refused.getMessage().startsWith("535"), refused.getMessage());

        // any account is sent through the server the setting names
        Gui.sql("update settings set parm='" + mail.getSmtp().getPort() + "~127.0.0.1~invoice@company.example~secret' where cat='EMAIL'");
        String[] other = new EmailConfig().getEmailData();
        SentEmail.sendEmailWithAttachments(other[1], other[0], other[2], other[3], "Payment In: 1", "", "ravi@localhost", new String[]{pdf});
        // The count includes the first message, so 2 means the second account's mail arrived.
        assertEquals(2, mail.getReceivedMessages().length);
    }
}
