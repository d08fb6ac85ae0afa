package gst.invoice.PDF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

// the sales credit / debit note: its head from cdnos, its lines from cddtl, for the buyer
public class CreateSCDNPdf {

    public static String writeUsingIText(String invno, String invtotal, String invtitle, ArrayList<String> l_print, boolean as, Date dt, String bsname, double sp) throws IOException {
        return CreateInvoicePdf.writeNote(invno, invtitle, l_print, as, dt, sp, "SalesNote",
                "select strftime('%d/%m/%Y',cndt),invno,strftime('%d/%m/%Y',indt),reson,pos,rc,it,0,ro,'B' || bid from cdnos where cdno=?",
                CreateInvoicePdf.NOTE_LABELS, "Buyer",
                "select d.desc,(select hsn from itm where cc=d.cc and ic=d.ic) as hs,d.qty,d.unit,d.rate,d.idis,d.gst,d.cc,d.ic,d.l1,d.l2,d.l3 from cddtl d where d.cdno=?",
                "Note Total");
    }
}
