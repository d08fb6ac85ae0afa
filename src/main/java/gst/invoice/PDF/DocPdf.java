package gst.invoice.PDF;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

// the foot of the stock transfer and payment documents
class DocPdf {

    static final Font FONT = FontFactory.getFont("Courier-Bold", 8.5f, BaseColor.BLACK);
    static final Font FONTB = FontFactory.getFont("Courier-Bold", 8.5f, Font.BOLD, BaseColor.BLACK);

    // an empty box down to the foot of the page, then PartyLedgerPdf's total, bank details and signatory there,
    // where the signature position sp points, and the watermark
    static void foot(Document document, PdfWriter writer, String cid, double total, boolean as, double sp) throws Exception {
        float blank = writer.getVerticalPosition(true) - document.bottom() - 130;
        if (blank > 10) {
            PdfPTable b = CreateInvoicePdf.table(590);
            PdfPCell c = CreateInvoicePdf.cell("", FONT, Element.ALIGN_LEFT, 1);
            c.setFixedHeight(blank);
            b.addCell(c);
            document.add(b);
        }
        PartyLedgerPdf.pageSize = document.getPageSize();
        PartyLedgerPdf.TOT_BAL = total;
        PartyLedgerPdf.createPDFInvTotal(document, cid, as, writer, sp);
    }
}
