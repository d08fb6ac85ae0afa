package gst.invoice.PDF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

// the quotation: its head from quonos, its lines from quodtl, for the buyer
public class CreateQuotationPdf {

    public static String writeUsingIText(String invno, String invtotal, String invtitle, ArrayList<String> l_print, boolean as, Date dt, String bsname, double sp) throws IOException {
        return CreateInvoicePdf.writeNote(invno, invtitle, l_print, as, dt, sp, "Quotation",
                "select strftime('%d/%m/%Y',indt),strftime('%d/%m/%Y',vd),taxtyp,sap,ro,'B' || bid from quonos where invno=?",
                new String[]{"Quotation No.", "Quotation Date", "Valid Till"}, "Quotation For",
                "select d.desc,(select hsn from itm where cc=d.cc and ic=d.ic) as hs,d.qty,d.unit,d.rate,d.idis,d.gst from quodtl d where d.invno=?",
                "Quotation Total");
    }
}
