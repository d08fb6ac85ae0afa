package gst.invoice.PDF;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import org.junit.jupiter.api.Test;
import support.Gui;

class StockTransferPdfTest {

    @Test
    void printsTheIssueNoteWithItsItemNoteAndValueAndNothingForADeletedOne() throws Exception {
        Gui.freshDb();
        Gui.sql("insert into company (cc,name,addrs,gst,active) values ('AC','Acme Traders','1 Main Road, Pune','27AAAAA0000A1Z5',1)",
                "insert into itm (cc,gm,ic,iname,unit,hsn,srate,prate,sqty,gstr,igstr,active,l1,l2,l3) values ('AC','Stationery','AC1','A4 Paper','PAC','4802',250,200,10,12,12,1,'','','')",
                "insert into tfdtl values ('AC',3,'2024-06-12','to the Pune branch','AC1','4.0','OUT','1','Transfer','','0.0','200.0','PAC','','','')",
                "insert into tfdtl values ('AC',4,'2024-06-13','gone','AC1','1.0','OUT','0','Transfer','','0.0','200.0','PAC','','','')");
        String pdf = StockTransferPdf.writeUsingIText("T3", "to the Pune branch", "Stock Transfer / Issue Note", new ArrayList<>(Arrays.asList("")), false, new Date(), "AC", 0);
        String t = CreatePoPdfTest.text(pdf);
        for (String s : new String[]{"Stock Transfer / Issue Note", "Acme Traders", "T3", "12-06-2024", "to the Pune branch",
            "A4 Paper", "4802", "OUT", "4.0", "800.00", "Transfer", "Demo Version"}) {
            assertTrue(t.contains(s), s + " in\n" + t);
        }
        assertEquals("", StockTransferPdf.writeUsingIText("T4", "gone", "Stock Transfer / Issue Note", new ArrayList<>(Arrays.asList("")), false, new Date(), "AC", 0));
    }
}
