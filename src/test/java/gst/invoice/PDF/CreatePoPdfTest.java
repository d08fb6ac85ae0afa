package gst.invoice.PDF;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import support.Gui;

class CreatePoPdfTest {

    @BeforeAll
    static void rows() throws Exception {
        Gui.freshDb();
        Gui.sql("insert into company (cc,name,addrs,gst,active) values ('AC','Acme Traders','1 Main Road, Pune','27AAAAA0000A1Z5',1)",
                "insert into supldtl (cc,sname,saddrs,gstno,state,active) values ('AC','Om Supplies','Bengaluru','29CCCCC0000C1Z5','29-Karnataka',1)",
                "insert into ponos values ('AC','AC/1/24-25','2024-06-10','2024-07-10','R-77','2024-06-09','27-Maharashtra','urgent','1','','','','50.0','1','No','0.5')",
                "insert into podtl values ('AC','AC/1/24-25','AC1','A4 Paper','4802','10.0','PAC','200.0','100.0','12.0','','','')",
                "insert into ponos values ('AC','AC/2/24-25','2024-06-11','2024-07-11','','','29-Karnataka','','1','','','','0.0','2','No','0.0')",
                "insert into podtl values ('AC','AC/2/24-25','AC1','A4 Paper','4802','1.0','PAC','100.0','0.0','18.0','','','')");
    }

    /** The text of every page of the PDF. */
    static String text(String pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf);
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= reader.getNumberOfPages(); i++) {
            sb.append(PdfTextExtractor.getTextFromPage(reader, i)).append('\n');
        }
        reader.close();
        return sb.toString();
    }

    @Test
    void printsTheOrderWithItsLinesCgstSgstPackingRoundOffAndTotalOncePerLabel() throws Exception {
        String pdf = CreatePoPdf.writeUsingIText("AC/1/24-25", "2178.50", "PURCHASE ORDER",
                new ArrayList<>(Arrays.asList("Original for Recipient", "Duplicate for Transporter")), false, new Date(), "S1-Om Supplies", 0);
        String page2 = PdfTextExtractor.getTextFromPage(new PdfReader(pdf), 2);
        assertTrue(page2.contains("Duplicate for Transporter") && page2.contains("AC/1/24-25") && page2.contains("2178.50"), page2);
        String t = text(pdf);
        for (String s : new String[]{"PURCHASE ORDER", "Acme Traders", "AC/1/24-25", "10-06-2024", "R-77", "urgent", "Om Supplies",
            "A4 Paper", "1900.00", "CGST", "114.00", "SGST", "Packing Cost", "50.00", "Round Off", "0.50", "2178.50", "Original for Recipient", "Demo Version"}) {
            assertTrue(t.contains(s), s + " in\n" + t);
        }
        assertFalse(t.contains("IGST"));
    }

    @Test
    void anOrderToAnotherStateHasIgstAndAnUnknownOrderNoFile() throws Exception {
        String t = text(CreatePoPdf.writeUsingIText("AC/2/24-25", "", "PURCHASE ORDER", new ArrayList<>(Arrays.asList("")), false, new Date(), "", 0));
        assertTrue(t.contains("IGST") && t.contains("18.00") && t.contains("118.00"), t);
        assertFalse(t.contains("CGST"));
        assertEquals("", CreatePoPdf.writeUsingIText("AC/9/24-25", "", "PURCHASE ORDER", new ArrayList<>(Arrays.asList("")), false, new Date(), "", 0));
    }
}
