package gst.invoice.PDF;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

// what the document writers share with PartyLedgerPdf's page: the file under Documents/<cc>/<folder>/<month>,
// one page set per label, tables in the company's colours, and the ledger's foot
class DocPdf {

    interface Pages {
        void add(Document document, PdfWriter writer, String label) throws Exception;
    }

    private static final DateFormat dateFormat = new SimpleDateFormat("MMM");

    static String write(String cid, String folder, String name, Date dt, ArrayList<String> printl, Pages pages) {
        // Sets PartyLedgerPdf's shared page size to A4 portrait for every later reader.
        PartyLedgerPdf.pageSize = new Rectangle(PageSize.A4.getWidth(), PageSize.A4.getHeight());
        // Margins in points: left 5, right 3, top 10, bottom 0.
        Document document = new Document(PartyLedgerPdf.pageSize, 5, 3, 10, 0);
        try {
            // The folder is named by the date's short month in the default locale, e.g.
            // Documents/C1/Invoice/Mar, and the same month of different years shares it.
            File files = new File("Documents/" + cid + "/" + folder + "/" + dateFormat.format(dt));
            if (!files.exists()) {
                files.mkdirs();
            }
            String FILE_NAME = files.getPath() + "/" + name + ".pdf";
            // An existing file with the same name is overwritten.
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(FILE_NAME));
            document.open();
            // Each print label gets its own page set, starting on a new page.
            for (String label : printl) {
                pages.add(document, writer, label);
                document.newPage();
            }
            document.close();
            return FILE_NAME;
        } catch (Exception e) {
            e.printStackTrace();
            // release the file with the pages made so far; a document without a page still lets its file go
            try {
                document.close();
            } catch (RuntimeException noPages) {
            }
            // "" marks failure; a path is returned only when the whole document was written.
            return "";
        }
    }

    // a table with a heading row in the colours PartyLedgerPdf.invColor() read
    static PdfPTable table(float[] widths, String... heads) throws DocumentException {
        PdfPTable t = new PdfPTable(widths.length);
        // Locked widths make the column widths absolute points; with no heads the table starts
        // with no rows.
        t.setTotalWidth(widths);
        t.setLockedWidth(true);
        t.setSpacingAfter(2);
        for (String h : heads) {
            PdfPCell c = cell(h, Font.BOLD);
            c.setBackgroundColor(new BaseColor(PartyLedgerPdf.color_c2_r, PartyLedgerPdf.color_c2_g, PartyLedgerPdf.color_c2_b));
            t.addCell(c);
        }
        return t;
    }

    // an empty box down to the foot of the page, then PartyLedgerPdf's total, bank details and signatory there,
    // where the signature position sp points, and the watermark
    static void foot(Document document, PdfWriter writer, String cid, double total, boolean as, double sp) throws DocumentException {
        // 130 points are kept for the ledger's foot; if 10 points or less would be left, no box is
        // added.
        float blank = writer.getVerticalPosition(true) - document.bottom() - 130;
        if (blank > 10) {
            PdfPTable b = table(new float[]{590});
            PdfPCell c = cell("", Font.NORMAL);
            c.setFixedHeight(blank);
            b.addCell(c);
            document.add(b);
        }
        // The total is passed through PartyLedgerPdf's static TOT_BAL, so it must be set just
        // before createPDFInvTotal reads it.
        PartyLedgerPdf.TOT_BAL = total;
        PartyLedgerPdf.createPDFInvTotal(document, cid, as, writer, sp);
    }

    static void row(PdfPTable t, String... texts) {
        for (String s : texts) {
            t.addCell(cell(s == null ? "" : s, Font.NORMAL));
        }
    }

    private static PdfPCell cell(String text, int style) {
        PdfPCell c = new PdfPCell(new Paragraph(text, FontFactory.getFont("Courier-Bold", 8.5f, style, BaseColor.BLACK)));
        c.setBorderColor(new BaseColor(PartyLedgerPdf.color_c1_r, PartyLedgerPdf.color_c1_g, PartyLedgerPdf.color_c1_b));
        c.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
        c.setVerticalAlignment(Element.ALIGN_MIDDLE);
        return c;
    }
}
