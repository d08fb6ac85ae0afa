package gst.invoice.PDF;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import org.junit.jupiter.api.Test;
import support.Gui;

class PartyLedgerPdfTest {

    @Test
    void printsTheLedgerOfABuyer() throws Exception {
        Gui.freshDb();
        Gui.sql("insert into company (cc,name,addrs,gst,active) values ('AC','Acme Traders','1 Main Road, Pune','27AAAAA0000A1Z5',1)",
                "insert into buyerdtl (cc,bname,baddrs,bmobile,bemail,gstno,state,active) values ('AC','Ravi Traders','Mumbai','9800000001','ravi@localhost','27BBBBB0000B1Z5','27-Maharashtra',1)",
                "insert into invnos (cc,invno,indt,bid,taxtyp) values ('AC','AC/5/24-25','2024-06-20',1,1)",
                "insert into invdtl (cc,invno,ic,desc,qty,unit,rate,idis,gst) values ('AC','AC/5/24-25','AC1','A4 Paper',2,'PAC',500,0,12)",
                "insert into invap values ('AC/5/24-25',1120,0,0,'first order')",
                "insert into ptrans (ci,ac,type,stype,refno,name,bid,sid,date,damount,wamount,rmk) values ('AC','Cash','Sales','Cash','AC/5/24-25','Ravi Traders','1','','2024-06-20','400.0','0.0','')",
                "insert into ptrans (ci,ac,type,stype,refno,name,bid,sid,date,damount,wamount,rmk) values ('AC','Cash','Payment In','Cash','','Ravi Traders','1','','2024-06-25','300.0','0.0','part payment')");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String pdf = PartyLedgerPdf.writeUsingIText("AC", "", "Party Ledger", new ArrayList<>(Arrays.asList("")), false, new Date(), "B1-Ravi Traders", 0,
                df.parse("2024-04-01"), df.parse("2025-03-31"));
        String t = CreatePoPdfTest.text(pdf);
        for (String s : new String[]{"Party Ledger", "Acme Traders", "Ledger Account", "Ravi Traders", "AC/5/24-25", "20-06-2024", "first order",
            "1120.00", "400.00", "Payment In", "part payment", "420.00", "Demo Version"}) {
            assertTrue(t.contains(s), s + " in\n" + t);
        }
    }
}
