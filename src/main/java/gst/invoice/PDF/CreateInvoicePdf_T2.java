package gst.invoice.PDF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

// invoice template 2: the tax invoice with one GST column a line
public class CreateInvoicePdf_T2 {

    public static String writeUsingIText(String invno, String invtotal, String invtitle, ArrayList<String> l_print, boolean as, Date dt, String bsname, double sp) throws IOException {
        // Same as template 1, but CGST, SGST and IGST are added into one GST column; no rate
        // summary.
        return CreateInvoicePdf.write(invno, invtotal, invtitle, l_print, as, dt, bsname, sp, CreateInvoicePdf.TAX_COMBINED, false);
    }
}
