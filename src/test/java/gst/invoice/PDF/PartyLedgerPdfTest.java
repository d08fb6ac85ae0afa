/*
 * Builds a buyer's ledger for a date range from one invoice, a sale receipt and a payment in. It
 * checks the heading, the range, the entries, the remarks and the closing figure on the first
 * page.
 */
package gst.invoice.PDF;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.jupiter.api.Test;
import support.Gui;

class PartyLedgerPdfTest {

    @Test
    void printsTheLedgerOfABuyer() throws Exception {
        Docs.company();
        Gui.sql("insert into invnos (cc,invno,indt,bid,taxtyp) values ('CC','CC/5/24-25','2024-06-20',1,1)",
                "insert into invdtl (cc,invno,ic,desc,qty,unit,rate,idis,gst) values ('CC','CC/5/24-25','CC1','A4 Paper',2,'PAC',500,0,12)",
                "insert into invap values ('CC/5/24-25',1120,0,0,'first order')",
                "insert into ptrans (ci,ac,type,stype,refno,name,bid,sid,date,damount,wamount,rmk) values ('CC','Cash','Sales','Cash','CC/5/24-25','Ravi Traders','1','','2024-06-20','400.0','0.0','')",
                "insert into ptrans (ci,ac,type,stype,refno,name,bid,sid,date,damount,wamount,rmk) values ('CC','Cash','Payment In','Cash','','Ravi Traders','1','','2024-06-25','300.0','0.0','part payment')");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // The expected 420.00 is the 1120 invoice less the 400 sale receipt and the 300 payment;
        // 1120 is 2 × 500 plus 12%. The range prints in yyyy-MM-dd, while entry dates show as
        // dd-MM-yyyy.
        String t = Docs.pages(PartyLedgerPdf.writeUsingIText("CC", "", "Party Ledger", Docs.labels(""), false, new Date(), "B1-Ravi Traders", 0,
                df.parse("2024-04-01"), df.parse("2025-03-31")))[0];
        for (String s : new String[]{"Party Ledger", "Date : 2024-04-01 to 2025-03-31", "My Shop", "Ledger Account", "Ravi Traders", "CC/5/24-25", "20-06-2024",
            "first order", "1120.00", "400.00", "Payment In", "part payment", "420.00", "Demo Version"}) {
            assertTrue(t.contains(s), s + " in\n" + t);
        }
    }
}
