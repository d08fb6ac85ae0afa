package gst.invoice.PDF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

// invoice template 7: the tax invoice with CGST and SGST (or IGST) columns a line and the tax summed up by rate below the lines
public class CreateInvoicePdf_T7 {

    public static String writeUsingIText(String invno, String invtotal, String invtitle, ArrayList<String> l_print, boolean as, Date dt, String bsname, double sp) throws IOException {
        // Split columns per line, as in template 1, plus the rate summary below the lines.
        return CreateInvoicePdf.write(invno, invtotal, invtitle, l_print, as, dt, bsname, sp, CreateInvoicePdf.TAX_SPLIT, true);
    }
}
