package gst.invoice.PDF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

// the sales credit / debit note: its head from cdnos, its lines from cddtl, for the buyer
public class CreateSCDNPdf {

    public static String writeUsingIText(String invno, String invtotal, String invtitle, ArrayList<String> l_print, boolean as, Date dt, String bsname, double sp) throws IOException {
        // Empty prefix picks cdnos and cddtl; the buyer goes in as "B<bid>".
        return CreateInvoicePdf.writeCDNote(invno, invtitle, l_print, as, dt, sp, "", "'B' || bid", "Buyer");
    }
}
