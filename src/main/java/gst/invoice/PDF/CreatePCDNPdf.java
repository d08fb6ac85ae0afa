package gst.invoice.PDF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

// the purchase debit / credit note: its head from pcdnos, its lines from pcddtl, for the supplier
public class CreatePCDNPdf {

    public static String writeUsingIText(String invno, String invtotal, String invtitle, ArrayList<String> l_print, boolean as, Date dt, String bsname, double sp) throws IOException {
        // "p" picks pcdnos and pcddtl; the supplier goes in as "S<sid>", the form partyCell
        // expects.
        return CreateInvoicePdf.writeCDNote(invno, invtitle, l_print, as, dt, sp, "p", "'S' || sid", "Supplier");
    }
}
