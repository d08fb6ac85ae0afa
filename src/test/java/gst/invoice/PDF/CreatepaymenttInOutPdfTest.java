/*
 * Prints a receipt for a payment received from the buyer and one paid to the supplier, checking
 * the heading, party, amount and remark that each shows.
 */
package gst.invoice.PDF;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import org.junit.jupiter.api.Test;
import support.Gui;

class CreatepaymenttInOutPdfTest {

    private static String receipt(String tid, String title) throws Exception {
        // Only the first page is read; the id and title are the only inputs that vary between
        // calls.
        return Docs.pages(CreatepaymenttInOutPdf.writeUsingIText(tid, "", title, Docs.labels(""), false, new Date(), "CC", 0))[0];
    }

    @Test
    void printsTheReceiptOfAPaymentInFromABuyerAndOutToASupplier() throws Exception {
        Docs.company();
        Gui.sql("insert into ptrans (ci,ac,type,stype,refno,name,bid,sid,date,damount,wamount,rmk) values ('CC','Cash','Payment In','Cash','','Ravi Traders','1','','2024-06-14','1500.0','0.0','advance for June')",
                "insert into ptrans (ci,ac,type,stype,refno,name,bid,sid,date,damount,wamount,rmk) values ('CC','Cash','Payment Out','Cash','','Om Supplies','','1','2024-06-15','0.0','700.0','paper')");
        // The id 1 is expected to pick the first inserted row. Mumbai comes from the buyer's
        // address in the company data, not from the payment row.
        String t = receipt("1", "Payment In");
        for (String s : new String[]{"Payment In", "My Shop", "Received From", "Ravi Traders", "Mumbai", "14/06/2024", "Cash", "1500.00", "advance for June", "Demo Version"}) {
            assertTrue(t.contains(s), s + " in\n" + t);
        }
        t = receipt("2", "Payment Out");
        assertTrue(t.contains("Paid To") && t.contains("Om Supplies") && t.contains("700.00") && t.contains("paper"), t);
    }
}
