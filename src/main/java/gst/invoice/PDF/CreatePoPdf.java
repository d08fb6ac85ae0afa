/*
 * builds the purchase order PDF by handing CreateInvoicePdf.writeNote the head and line queries
 * for ponos and podtl, the head's labels, the party title and the total's label.
 */
package gst.invoice.PDF;

import java.util.ArrayList;
import java.util.Date;

// the purchase order: its head from ponos, its lines from podtl, for the supplier, with where to deliver
public class CreatePoPdf {

    public static String writeUsingIText(String invno, String invtotal, String invtitle, ArrayList<String> l_print, boolean as, Date dt, String bsname, double sp) {
        // the line query renames podtl's columns to the names the quotation's quodtl query reads
        // directly (desc, hs, qty, unit, rate, gst, ic), and the head query turns the supplier id
        // into S<sid> and its dates into day/month/year with strftime.
        return CreateInvoicePdf.writeNote(invno, invtitle, l_print, as, dt, sp, "PurchaseOrder",
                "select strftime('%d/%m/%Y',podt),strftime('%d/%m/%Y',povudt),refno,strftime('%d/%m/%Y',refdt),pos,rc,note,taxtyp,packc,ro,'S' || sid,sipname,sipaddress,sipgst from ponos where pono=?",
                new String[]{"P.O. No.", "P.O. Date", "Valid Till", "Reference No.", "Reference Date", "Place of Supply", "Reverse Charge", "Note"}, "Supplier",
                "select idesc as \"desc\",ihsn as hs,iqty as qty,iunit as unit,irate as rate,idis,gstr as gst,cc,icode as ic,l1,l2,l3 from podtl where pono=?",
                "P.O. Total");
    }
}
