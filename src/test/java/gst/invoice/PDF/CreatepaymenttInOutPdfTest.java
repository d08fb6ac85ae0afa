package gst.invoice.PDF;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import org.junit.jupiter.api.Test;
import support.Gui;

class CreatepaymenttInOutPdfTest {

    private static String receipt(String tid, String title) throws Exception {
        return CreatePoPdfTest.text(CreatepaymenttInOutPdf.writeUsingIText(tid, "", title, new ArrayList<>(Arrays.asList("")), false, new Date(), "AC", 0));
    }

    @Test
    void printsTheReceiptOfAPaymentInFromABuyerAndOutToASupplier() throws Exception {
        Gui.freshDb();
        Gui.sql("insert into company (cc,name,addrs,gst,active) values ('AC','Acme Traders','1 Main Road, Pune','27AAAAA0000A1Z5',1)",
                "insert into buyerdtl (cc,bname,baddrs,bmobile,bemail,gstno,state,active) values ('AC','Ravi Traders','Mumbai','9800000001','ravi@localhost','27BBBBB0000B1Z5','27-Maharashtra',1)",
                "insert into supldtl (cc,sname,saddrs,smobile,semail,gstno,state,active) values ('AC','Om Supplies','Bengaluru','','','','29-Karnataka',1)",
                "insert into ptrans (ci,ac,type,stype,refno,name,bid,sid,date,damount,wamount,rmk) values ('AC','Cash','Payment In','Cash','','Ravi Traders','1','','2024-06-14','1500.0','0.0','advance for June')",
                "insert into ptrans (ci,ac,type,stype,refno,name,bid,sid,date,damount,wamount,rmk) values ('AC','Cash','Payment Out','Cash','','Om Supplies','','1','2024-06-15','0.0','700.0','paper')");
        String t = receipt("1", "Payment In");
        for (String s : new String[]{"Payment In", "Acme Traders", "Received From", "Ravi Traders", "Mumbai", "14-06-2024", "Cash", "1500.00", "advance for June", "Demo Version"}) {
            assertTrue(t.contains(s), s + " in\n" + t);
        }
        t = receipt("2", "Payment Out");
        assertTrue(t.contains("Paid To") && t.contains("Om Supplies") && t.contains("700.00") && t.contains("paper"), t);
    }
}
