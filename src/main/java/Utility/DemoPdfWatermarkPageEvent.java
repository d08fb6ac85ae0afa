/*
 * An iText page event that, as each page ends, stamps large translucent gray text diagonally
 * beneath the page content; its mark method is shared with the company-name watermark event.
 */
package Utility;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfGState;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

// draws a faint demo-version mark at the centre of every page
public class DemoPdfWatermarkPageEvent extends PdfPageEventHelper {

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        // The centre is the midpoint of the margin box, not of the paper, so unequal margins shift
        // the mark off the physical centre.
        mark(writer, document, "Demo Version", (document.right() + document.left()) / 2, (document.top() + document.bottom()) / 2);
    }

    static void mark(PdfWriter writer, Document document, String text, float x, float y) {
        // The under-content layer puts the text behind everything on the page, and
        // saveState/restoreState keep the 20% opacity from reaching later drawing.
        PdfContentByte canvas = writer.getDirectContentUnder();
        canvas.saveState();
        PdfGState gs = new PdfGState();
        gs.setFillOpacity(0.2f);
        canvas.setGState(gs);
        Font font = FontFactory.getFont(FontFactory.HELVETICA_BOLD, 48, Font.BOLD, BaseColor.GRAY);
        // Centred on x, y and rotated 45 degrees.
        ColumnText.showTextAligned(canvas, Element.ALIGN_CENTER, new Phrase(text, font), x, y, 45);
        canvas.restoreState();
    }
}
