/*
 * Sends one HTML e-mail, with optional file attachments, through an SMTP server that needs a
 * login.
 */
package SendEmail;

import java.io.IOException;
import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

// sends a document by e-mail through the server of the EMAIL setting (EmailConfig): SSL on port 465, plain SMTP otherwise
public class SentEmail {

    /**
     * The user is both the login name and the sender address. toAddress may hold several addresses
     * separated by commas.
     */
    public static void sendEmailWithAttachments(String host, String port, final String user, final String password,
            String subject, String message, String toAddress, String[] attachFiles) throws MessagingException, IOException {

        Properties properties = new Properties();
        properties.put("mail.smtp.host", host);
        properties.put("mail.smtp.port", port);
        properties.put("mail.smtp.auth", "true");
        // Only port "465" turns SSL on. Any other port is used without it.
        if (port.equals("465")) {
            properties.put("mail.smtp.ssl.enable", "true");
        }

        // The session hands these credentials to the server when it asks for authentication.
        Session session = Session.getInstance(properties, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(user, password);
            }
        });

        Message msg = new MimeMessage(session);
        msg.setFrom(new InternetAddress(user));
        msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(toAddress));
        msg.setSubject(subject);
        msg.setSentDate(new Date());

        MimeBodyPart messageBodyPart = new MimeBodyPart();
        // The body is sent as UTF-8 HTML, so message may contain markup.
        messageBodyPart.setContent(message, "text/html; charset=utf-8");
        Multipart multipart = new MimeMultipart();
        multipart.addBodyPart(messageBodyPart);

        // A null array sends the body alone. Each path becomes one attachment part, and attachFile
        // throws IOException if the file cannot be read.
        if (attachFiles != null) {
            for (String filePath : attachFiles) {
                MimeBodyPart attachPart = new MimeBodyPart();
                attachPart.attachFile(filePath);
                multipart.addBodyPart(attachPart);
            }
        }
        msg.setContent(multipart);

        // Connects, sends and closes in one call. Failures surface as MessagingException to the
        // caller.
        Transport.send(msg);
    }
}
