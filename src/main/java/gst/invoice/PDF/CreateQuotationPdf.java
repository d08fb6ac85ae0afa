/*
 * builds the quotation PDF by handing CreateInvoicePdf.writeNote the head and line queries for
 * quonos and quodtl, with seven head labels, the party title and the total's label.
 */
package gst.invoice.PDF;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

// the quotation: its head from quonos, its lines from quodtl, for the buyer
public class CreateQuotationPdf {

    public static String writeUsingIText(String invno, String invtotal, String invtitle, ArrayList<String> l_print, boolean as, Date dt, String bsname, double sp) throws IOException {
        // unlike the purchase order, the head query carries no note or ship-to columns, and the
        // buyer comes out as B<bid>; quodtl's columns already have the names the line query needs.
        return CreateInvoicePdf.writeNote(invno, invtitle, l_print, as, dt, sp, "Quotation",
                "select strftime('%d/%m/%Y',quodt),strftime('%d/%m/%Y',quovudt),refno,strftime('%d/%m/%Y',refdt),pos,rc,taxtyp,packc,ro,'B' || bid from quonos where quono=?",
                new String[]{"Quotation No.", "Quotation Date", "Valid Till", "Reference No.", "Reference Date", "Place of Supply", "Reverse Charge"}, "Quotation For",
                "select desc,hs,qty,unit,rate,idis,gst,cc,ic,l1,l2,l3 from quodtl where quono=?",
                "Quotation Total");
    }
}
