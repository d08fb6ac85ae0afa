/*
 * Each document is built inside a callback that DocPdf.write calls with the document, its writer
 * and a copy label pl: company head, a grid of numbers and dates with party cells, the line table,
 * an optional rate summary, then totals, bank details and signatory. The builders share state
 * through static fields of Estimate and PartyLedgerPdf, so each loading call comes before the
 * reads: getCompanyDetails before the ORG_ fields, getBuySpiDetails before the INVD_B fields.
 * createPDFItemDetails both draws the lines and returns the Totals that the summary and total
 * block print, so it runs before them.
 */
package gst.invoice.PDF;

import Database.DBCon;

import Utility.AmountToWordConverter;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

// The tax invoice (template 1) and the builders the other templates, the quotation and the notes share.
// A template differs only in its tax columns (per line: CGST and SGST apart, one GST column, or none)
// and in whether a rate-wise tax summary follows the lines.
public class CreateInvoicePdf {

    /**
     * TAX_NONE shows only Amount; TAX_SPLIT shows a CGST and SGST pair or one IGST column by tax
     * type; TAX_COMBINED shows one GST column whatever the type.
     */
    static final int TAX_NONE = 0, TAX_SPLIT = 1, TAX_COMBINED = 2;

    private static final NumberFormat formatter = new DecimalFormat("#0.00");
    private static final Font FONT = FontFactory.getFont("Courier-Bold", 8.5f, BaseColor.BLACK);
    private static final Font FONTB = FontFactory.getFont("Courier-Bold", 8.5f, Font.BOLD, BaseColor.BLACK);
    /**
     * Width in points that every table here adds up to; the description column and the party cells
     * take their shares of it.
     */
    private static final float WIDTH = 590;

    // what the lines of a document add up to
    static class Totals {

        /**
         * Sums are kept at full precision and only formatted when printed; TreeMap keeps byRate in
         * ascending rate order, so 5 comes before 18 in the summary.
         */
        double taxable = 0, cgst = 0, sgst = 0, igst = 0;
        // gst rate -> taxable, cgst, sgst, igst
        Map<Double, double[]> byRate = new TreeMap<>();

        /**
         * Tax-inclusive value of the lines only; packing and round-off are added in
         * createPDFInvTotal.
         */
        double total() {
            return taxable + cgst + sgst + igst;
        }
    }

    /**
     * Per-line CGST/SGST or IGST columns and no rate summary; as and sp are passed through to
     * Estimate.signAndWatermark.
     */
    public static String writeUsingIText(String invno, String invtotal, String invtitle, ArrayList<String> l_print, boolean as, Date dt, String bsname, double sp) throws IOException {
        return write(invno, invtotal, invtitle, l_print, as, dt, bsname, sp, TAX_SPLIT, false);
    }

    static String write(String invno, String invtotal, String invtitle, ArrayList<String> l_print, boolean as, Date dt, String bsname, double sp, int taxCols, boolean summary) {
        // The company code is the number's first segment, e.g. AB/12/24-25 gives AB, and
        // AB_12_24-25 is what DocPdf.write receives as the number.
        String cid = invno.split("/", 2)[0];
        return DocPdf.write(cid, "Invoice", invno.replace("/", "_"), dt, l_print, (document, writer, pl) -> {
            // The Estimate label gets Estimate's own layout instead of the tax invoice, and the
            // return skips everything after.
            if (pl.equals("Estimate")) {
                Estimate.createPDFComInfo(document, invno, invtitle, pl);
                Estimate.createPDFInvoiceInfo(document, invno, invtotal);
                Estimate.createPDFInvTotal(document, invno, as, writer, sp);
                return;
            }
            createPDFHead(document, cid, invtitle, pl);
            // The invoice's head values are then read from Estimate's static INVD_ fields, so
            // these two calls must come before createPDFDocInfo and createPDFInvTotal.
            Estimate.getInvDetails(invno);
            Estimate.getpackCost(invno);
            String[] cinv = customLabels();
            // Eight label-value pairs, printed as four rows of two; the four middle labels come
            // from customLabels.
            createPDFDocInfo(document, new String[][]{
                {"Invoice No.", Estimate.INVD_INVNO}, {"Invoice Date", Estimate.INVD_INVDT},
                {cinv[0], Estimate.INVD_INVON}, {cinv[1], Estimate.INVD_INVOD},
                {cinv[2], Estimate.INVD_INVTR}, {cinv[3], Estimate.INV_EBILL},
                {"Place of Supply", Estimate.INVD_INVPL}, {"Reverse Charge", Estimate.INVD_RC}},
                    partyCell("Bill To", cid, "B" + Estimate.INVD_BID, Estimate.INV_IADDR), shipCell(Estimate.INVD_SNAME, Estimate.INVD_SADDR, Estimate.INVD_SGST));
            // Columns are read by name later, so the query keeps the names hs, qty, unit, rate,
            // idis and gst.
            Totals t = createPDFItemDetails(document, "select desc,hs,qty,unit,rate,idis,gst,cc,ic,l1,l2,l3 from invdtl where invno=?", invno, Estimate.INVD_TAXTYP_est, taxCols);
            // Only templates that pass summary as true get the rate-wise table between the lines
            // and the totals.
            if (summary) {
                createPDFTaxSummary(document, t, Estimate.INVD_TAXTYP_est);
            }
            createPDFInvTotal(document, writer, t, Estimate.INVD_PACKCOST_est, Estimate.INVD_ROUNDOFF_est, "Invoice Total", as, sp);
        });
    }

    // a quotation or a note: hq gives, for the number, one value a label after the first, then the tax type
    // (1 CGST+SGST, 2 IGST), packing, round-off and the party ("B<bid>" or "S<sid>"), and a purchase order's
    // ship-to name, address and GSTIN after it; lq gives the lines
    static String writeNote(String no, String title, ArrayList<String> l_print, boolean as, Date dt, double sp, String kind,
            String hq, String[] labels, String partyTitle, String lq, String totalLabel) {
        String cid = no.split("/", 2)[0];
        return DocPdf.write(cid, kind, no.replace("/", "_"), dt, l_print, (document, writer, pl) -> {
            createPDFHead(document, cid, title, pl);
            // Row 0 is the number itself; row i pairs labels[i] with hq's column i. For a credit
            // or debit note with seven labels, columns 1 to 6 fill the rows, 7 is the tax type, 8
            // packing, 9 round-off, 10 the party, and ship columns 11 to 13 are read only when the
            // query returns more than 10 columns.
            String[][] details = new String[labels.length][];
            details[0] = new String[]{labels[0], no};
            int taxtyp = 0;
            double pack = 0, ro = 0;
            String party = "";
            String[] ship = null;
            try (Connection conn = DBCon.getConnection()) {
                PreparedStatement statement = conn.prepareStatement(hq);
                statement.setString(1, no);
                ResultSet rs = statement.executeQuery();
                // With several header rows the last one wins.
                while (rs.next()) {
                    for (int i = 1; i < labels.length; i++) {
                        details[i] = new String[]{labels[i], rs.getString(i)};
                    }
                    taxtyp = rs.getInt(labels.length);
                    pack = rs.getDouble(labels.length + 1);
                    ro = rs.getDouble(labels.length + 2);
                    party = rs.getString(labels.length + 3);
                    if (rs.getMetaData().getColumnCount() > labels.length + 3) {
                        ship = new String[]{rs.getString(labels.length + 4), rs.getString(labels.length + 5), rs.getString(labels.length + 6)};
                    }
                }
            }
            // An empty address makes partyCell print the party's stored address.
            PdfPCell partyC = partyCell(partyTitle, cid, party, "");
            createPDFDocInfo(document, details, ship == null ? new PdfPCell[]{partyC} : new PdfPCell[]{partyC, shipCell(ship[0], ship[1], ship[2])});
            // Notes always use split tax columns and never a rate summary.
            Totals t = createPDFItemDetails(document, lq, no, taxtyp, TAX_SPLIT);
            createPDFInvTotal(document, writer, t, pack, ro, totalLabel, as, sp);
        });
    }

    // a credit or debit note: sales (cdnos / cddtl, the buyer) with prefix "", purchase (pcdnos / pcddtl, the supplier) with "p"
    static String writeCDNote(String no, String title, ArrayList<String> l_print, boolean as, Date dt, double sp, String p, String party, String partyTitle) {
        // p prefixes the table names, so "" reads cdnos and cddtl, "p" reads pcdnos and pcddtl;
        // party is spliced into the select as the party column, packing is the constant 0 so no
        // packing row prints, and each line's HSN is looked up from itm by company and item code.
        return writeNote(no, title, l_print, as, dt, sp, p.isEmpty() ? "SalesNote" : "PurchaseNote",
                "select strftime('%d/%m/%Y',cndt),invno,strftime('%d/%m/%Y',indt),reson,pos,rc,it,0,ro," + party + " from " + p + "cdnos where cdno=?",
                new String[]{"Note No.", "Note Date", "Invoice No.", "Invoice Date", "Reason", "Place of Supply", "Reverse Charge"}, partyTitle,
                "select d.desc,(select hsn from itm where cc=d.cc and ic=d.ic) as hs,d.qty,d.unit,d.rate,d.idis,d.gst,d.cc,d.ic,d.l1,d.l2,d.l3 from " + p + "cddtl d where d.cdno=?",
                "Note Total");
    }

    // the labels the company chose for order no., order date, transport and e-way bill
    static String[] customLabels() {
        String[] cinv = {"Buyer's Order No.", "Order Date", "Transportation Details", "E-Way Bill No."};
        try (Connection conn = DBCon.getConnection()) {
            PreparedStatement statement = conn.prepareStatement("select parm from settings where cat='CINV'");
            ResultSet rs = statement.executeQuery();
            while (rs.next()) {
                // Stored as four labels joined by ~; a row with any other count is skipped, the
                // last valid row wins, and a null parm ends the loop through the catch, keeping
                // what was found so far.
                String[] p = rs.getString(1).split("~");
                if (p.length == 4) {
                    cinv = p;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cinv;
    }

    /**
     * Colours are read from PartyLedgerPdf's static fields at each call; c1 borders every cell and
     * c2 shades the total row.
     */
    static BaseColor c1() {
        return new BaseColor(PartyLedgerPdf.color_c1_r, PartyLedgerPdf.color_c1_g, PartyLedgerPdf.color_c1_b);
    }

    static BaseColor c2() {
        return new BaseColor(PartyLedgerPdf.color_c2_r, PartyLedgerPdf.color_c2_g, PartyLedgerPdf.color_c2_b);
    }

    static PdfPCell cell(String text, Font font, int align, int colspan) {
        // Null text prints as empty, and every cell gets the c1 border and middle vertical
        // alignment.
        PdfPCell c = new PdfPCell(new Paragraph(text == null ? "" : text, font));
        c.setBorderColor(c1());
        c.setHorizontalAlignment(align);
        c.setVerticalAlignment(Element.ALIGN_MIDDLE);
        c.setColspan(colspan);
        return c;
    }

    // title and copy label, then the company's block
    static void createPDFHead(Document document, String cid, String title, String pl) {
        // Loads the company for Estimate, whose ORG_ fields createPDFInvTotal prints at the end.
        Estimate.getCompanyDetails(cid);
        PartyLedgerPdf.createPDFComInfo(document, cid, title, pl);
    }

    // the document's numbers and dates, two to a row, then the parties side by side
    static void createPDFDocInfo(Document document, String[][] details, PdfPCell... parties) throws Exception {
        // Label and value twice: 110 + 185 + 110 + 185 = 590, the full WIDTH.
        PdfPTable t = DocPdf.table(new float[]{110, 185, 110, 185});
        for (String[] d : details) {
            t.addCell(cell(d[0], FONTB, Element.ALIGN_LEFT, 1));
            t.addCell(cell(d[1], FONT, Element.ALIGN_LEFT, 1));
        }
        // Pads an odd last pair with empty cells; without it iText drops an incomplete final row,
        // e.g. the seventh pair of a note.
        t.completeRow();
        document.add(t);
        float[] w = new float[parties.length];
        for (int i = 0; i < w.length; i++) {
            // Parties share the width equally: one cell gets 590, two get 295 each.
            w[i] = WIDTH / w.length;
        }
        PdfPTable p = DocPdf.table(w);
        for (PdfPCell c : parties) {
            p.addCell(c);
        }
        document.add(p);
    }

    // a buyer ("B<bid>") or supplier ("S<sid>") of the company: name, address (or the one given), state, contact, GSTIN
    static PdfPCell partyCell(String title, String cid, String party, String address) {
        // Fills PartyLedgerPdf's INVD_B fields, which the lines below read, so it must run first.
        PartyLedgerPdf.getBuySpiDetails(cid, party);
        String contact = "";
        if (PartyLedgerPdf.INVD_BMOB.length() > 0) {
            contact = "\nMobile : " + PartyLedgerPdf.INVD_BMOB;
        }
        if (PartyLedgerPdf.INVD_BEMAIL.length() > 0) {
            contact = contact + "\nEmail : " + PartyLedgerPdf.INVD_BEMAIL;
        }
        String gst = PartyLedgerPdf.INVD_BGST.length() > 0 ? "\nGSTIN/UIN : " + PartyLedgerPdf.INVD_BGST : "";
        String addr = address != null && address.length() > 0 ? address : PartyLedgerPdf.INVD_BADDR;
        // E.g. the address, then ", State : " and the state, then mobile, email and GSTIN lines,
        // each only when present.
        return partyCell(title, PartyLedgerPdf.INVD_BNAME, addr + ", State : " + PartyLedgerPdf.INVD_BSTATE + contact + gst);
    }

    static PdfPCell partyCell(String title, String name, String rest) {
        // Title and name in bold, the rest plain beneath them.
        Paragraph p = new Paragraph(title + "\n" + name + "\n", FONTB);
        p.add(new Phrase(rest, FONT));
        PdfPCell c = new PdfPCell(p);
        c.setBorderColor(c1());
        c.setPaddingBottom(5);
        return c;
    }

    // the document's shipping party; the party's own when none was given
    static PdfPCell shipCell(String name, String address, String gstin) {
        if (name == null || name.length() == 0) {
            // Reads the name left by the last partyCell call; Java evaluates arguments left to
            // right, so in write partyCell has already loaded the buyer.
            return partyCell("Ship To", PartyLedgerPdf.INVD_BNAME, "Same as billing address");
        }
        String gst = gstin != null && gstin.length() > 0 ? "\nGSTIN/UIN : " + gstin : "";
        return partyCell("Ship To", name, address + gst);
    }

    // the lines: query q with key gives desc,hs,qty,unit,rate,idis,gst,cc,ic,l1,l2,l3; tax by taxtyp (1 CGST+SGST, 2 IGST)
    static Totals createPDFItemDetails(Document document, String q, String key, int taxtyp, int taxCols) throws Exception {
        ArrayList<Float> w = new ArrayList<>();
        ArrayList<String> h = new ArrayList<>();
        addCol(w, h, 20, "#");
        // Width 0 holds the description's place until the fixed columns are known.
        addCol(w, h, 0, "Item Description");
        addCol(w, h, 50, "HSN/SAC");
        addCol(w, h, 50, "Qty.");
        addCol(w, h, 50, "Rate");
        addCol(w, h, 45, "Disc.");
        addCol(w, h, 60, taxCols == TAX_NONE ? "Amount" : "Taxable Value");
        // With TAX_SPLIT and a tax type other than 1 or 2, no tax column is added but Total still
        // is.
        if (taxCols == TAX_SPLIT && taxtyp == 1) {
            addCol(w, h, 55, "CGST");
            addCol(w, h, 55, "SGST");
        } else if (taxCols == TAX_SPLIT && taxtyp == 2) {
            addCol(w, h, 60, "IGST");
        } else if (taxCols == TAX_COMBINED) {
            addCol(w, h, 60, "GST");
        }
        if (taxCols != TAX_NONE) {
            addCol(w, h, 60, "Total");
        }
        float rest = WIDTH;
        for (float f : w) {
            rest -= f;
        }
        // The description takes what is left: with CGST and SGST the fixed columns come to
        // 20+50+50+50+45+60+55+55+60 = 445, leaving 145 of 590.
        w.set(1, rest);
        float[] widths = new float[w.size()];
        for (int i = 0; i < widths.length; i++) {
            widths[i] = w.get(i);
        }
        PdfPTable t = DocPdf.table(widths, h.toArray(new String[0]));
        // The header row repeats on each page the table runs onto.
        t.setHeaderRows(1);

        Totals tot = new Totals();
        try (Connection conn = DBCon.getConnection()) {
            PreparedStatement statement = conn.prepareStatement(q);
            statement.setString(1, key);
            ResultSet rs = statement.executeQuery();
            int count = 1;
            while (rs.next()) {
                // Columns are read by name, so any query passed in must give these names.
                double qty = rs.getDouble("qty");
                double rate = rs.getDouble("rate");
                double discount = rs.getDouble("idis");
                double gst = rs.getDouble("gst");
                // E.g. qty 3, rate 100, discount 30 gives 270; at gst 18, type 1 makes CGST and
                // SGST 24.30 each, type 2 makes IGST 48.60, and any other type adds no tax.
                double taxval = (qty * rate) - discount;
                double cgst = 0, sgst = 0, igst = 0;
                if (taxtyp == 1) {
                    cgst = (taxval / 100) * (gst / 2);
                    sgst = cgst;
                } else if (taxtyp == 2) {
                    igst = (taxval / 100) * gst;
                }
                tot.taxable += taxval;
                tot.cgst += cgst;
                tot.sgst += sgst;
                tot.igst += igst;
                // Lines with the same rate add into one array of taxable, cgst, sgst and igst.
                double[] r = tot.byRate.computeIfAbsent(gst, k -> new double[4]);
                r[0] += taxval;
                r[1] += cgst;
                r[2] += sgst;
                r[3] += igst;

                // Only the unit text before the first hyphen prints, e.g. Kg-Kilogram gives Kg.
                String unit = rs.getString("unit") == null ? "" : rs.getString("unit").split("-")[0];
                t.addCell(cell(count + ".", FONT, Element.ALIGN_LEFT, 1));
                // Estimate.itemDesc gets the open connection and the current row.
                t.addCell(cell(Estimate.itemDesc(conn, rs), FONT, Element.ALIGN_LEFT, 1));
                t.addCell(cell(rs.getString("hs"), FONT, Element.ALIGN_CENTER, 1));
                // qty prints as a double, e.g. 3.0 Kg.
                t.addCell(cell(qty + " " + unit, FONT, Element.ALIGN_CENTER, 1));
                t.addCell(cell(formatter.format(rate), FONT, Element.ALIGN_RIGHT, 1));
                t.addCell(cell(formatter.format(discount), FONT, Element.ALIGN_RIGHT, 1));
                t.addCell(cell(formatter.format(taxval), FONT, Element.ALIGN_RIGHT, 1));
                if (taxCols == TAX_SPLIT && taxtyp == 1) {
                    // Each half shows half the rate, e.g. @9.0% for 18.
                    t.addCell(cell(formatter.format(cgst) + "\n@" + (gst / 2) + "%", FONT, Element.ALIGN_RIGHT, 1));
                    t.addCell(cell(formatter.format(sgst) + "\n@" + (gst / 2) + "%", FONT, Element.ALIGN_RIGHT, 1));
                } else if (taxCols == TAX_SPLIT && taxtyp == 2) {
                    t.addCell(cell(formatter.format(igst) + "\n@" + gst + "%", FONT, Element.ALIGN_RIGHT, 1));
                } else if (taxCols == TAX_COMBINED) {
                    // The combined column sums whichever taxes the type produced.
                    t.addCell(cell(formatter.format(cgst + sgst + igst) + "\n@" + gst + "%", FONT, Element.ALIGN_RIGHT, 1));
                }
                if (taxCols != TAX_NONE) {
                    t.addCell(cell(formatter.format(taxval + cgst + sgst + igst), FONT, Element.ALIGN_RIGHT, 1));
                }
                count++;
            }
        }
        // The table is added after every row is read, so an empty result prints only the header.
        document.add(t);
        return tot;
    }

    private static void addCol(ArrayList<Float> w, ArrayList<String> h, float width, String title) {
        w.add(width);
        h.add(title);
    }

    // tax rate by rate: taxable value and CGST, SGST or IGST
    static void createPDFTaxSummary(Document document, Totals tot, int taxtyp) throws Exception {
        // Tax type 1 gives CGST and SGST columns, any other type one IGST column; both layouts add
        // up to 590.
        PdfPTable t = taxtyp == 1 ? DocPdf.table(new float[]{110, 160, 160, 160}, "GST Rate", "Taxable Value", "CGST", "SGST")
                : DocPdf.table(new float[]{110, 240, 240}, "GST Rate", "Taxable Value", "IGST");
        for (Map.Entry<Double, double[]> e : tot.byRate.entrySet()) {
            double[] r = e.getValue();
            // The rate prints as a double, e.g. 18.0%.
            t.addCell(cell(e.getKey() + "%", FONT, Element.ALIGN_CENTER, 1));
            t.addCell(cell(formatter.format(r[0]), FONT, Element.ALIGN_RIGHT, 1));
            if (taxtyp == 1) {
                t.addCell(cell(formatter.format(r[1]), FONT, Element.ALIGN_RIGHT, 1));
                t.addCell(cell(formatter.format(r[2]), FONT, Element.ALIGN_RIGHT, 1));
            } else {
                t.addCell(cell(formatter.format(r[3]), FONT, Element.ALIGN_RIGHT, 1));
            }
        }
        document.add(t);
    }

    // taxable amount, taxes, packing, round-off, the total and in words; bank details, declaration, signatory;
    // then the signature and watermarks
    static void createPDFInvTotal(Document document, PdfWriter writer, Totals tot, double pack, double ro, String totalLabel, boolean as, double sp) throws Exception {
        // 370 + 120 + 100 = 590; each label spans the first two columns.
        PdfPTable t = DocPdf.table(new float[]{370, 120, 100});
        addTotal(t, "Taxable Amount", tot.taxable);
        // CGST and SGST show only when positive, as do IGST and packing; round-off shows when
        // non-zero, negative included.
        if (tot.cgst + tot.sgst > 0) {
            addTotal(t, "CGST", tot.cgst);
            addTotal(t, "SGST", tot.sgst);
        }
        if (tot.igst > 0) {
            addTotal(t, "IGST", tot.igst);
        }
        if (pack > 0) {
            addTotal(t, "Shipping & Packing Costs", pack);
        }
        if (ro != 0) {
            addTotal(t, "Round Off", ro);
        }
        // The total is formatted once and that same text is put into words, so figure and words
        // agree, e.g. 270 + 48.60 + 0 - 0.60 = 318.00.
        String total = formatter.format(tot.total() + pack + ro);
        PdfPCell lc = cell(totalLabel, FONTB, Element.ALIGN_RIGHT, 2);
        lc.setBackgroundColor(c2());
        t.addCell(lc);
        PdfPCell vc = cell(total, FONTB, Element.ALIGN_RIGHT, 1);
        vc.setBackgroundColor(c2());
        t.addCell(vc);
        t.addCell(cell(totalLabel + " (In words) : " + new AmountToWordConverter().converter(total), FONTB, Element.ALIGN_LEFT, 3));

        PdfPTable f = DocPdf.table(new float[]{295, 295});
        PdfPCell bank = new PdfPCell(new Paragraph("Company's Bank Details\nBank Name: " + Estimate.ORG_BNAME
                + "\nA/C No.: " + Estimate.ORG_BAC + "\nBranch Name: " + Estimate.ORG_BRNAME + "\nIFC Code: " + Estimate.ORG_BIFC
                + "\n\nDeclaration\n" + (Estimate.ORG_DECLR == null ? "" : Estimate.ORG_DECLR), FONT));
        bank.setBorderColor(c1());
        f.addCell(bank);
        PdfPCell sign = new PdfPCell(new Paragraph("for " + Estimate.ORG_NAME + "\n\n\n\n\n\nAuthorised Signatory", FONTB));
        sign.setBorderColor(c1());
        sign.setHorizontalAlignment(Element.ALIGN_CENTER);
        f.addCell(sign);
        if (Estimate.ORG_FOOTER != null && Estimate.ORG_FOOTER.length() > 0) {
            PdfPCell foot = cell(Estimate.ORG_FOOTER, FONT, Element.ALIGN_CENTER, 2);
            foot.setBorder(Rectangle.NO_BORDER);
            f.addCell(foot);
        }
        // an empty box down to the totals so that they and the signatory sit at the foot of the page
        float blank = writer.getVerticalPosition(true) - document.bottom() - t.calculateHeights() - f.calculateHeights() - 30;
        // E.g. 700 points above the bottom margin with totals 120 and footer 200 high leaves 700 -
        // 120 - 200 - 30 = 350 points of box; 10 or less adds none.
        if (blank > 10) {
            PdfPTable b = DocPdf.table(new float[]{WIDTH});
            PdfPCell c = cell("", FONT, Element.ALIGN_LEFT, 1);
            c.setFixedHeight(blank);
            b.addCell(c);
            document.add(b);
        }
        document.add(t);
        document.add(f);
        // Signature and watermarks come last, after every table is on the page.
        Estimate.signAndWatermark(document, as, writer, sp);
    }

    private static void addTotal(PdfPTable t, String label, double v) {
        // Label across two columns, the value right-aligned in the third.
        t.addCell(cell(label, FONT, Element.ALIGN_RIGHT, 2));
        t.addCell(cell(formatter.format(v), FONT, Element.ALIGN_RIGHT, 1));
    }
}
