/*
 * Renders the body of an estimate as PDF tables with iText: a heading, an estimate and customer
 * block, an item table with per-line GST, and a totals block with an optional signature image and
 * watermarks. Every method works through static fields, so the calls must run in order on one
 * document. createPDFComInfo loads company data and colours and resets the running table height.
 * createPDFInvoiceInfo then loads the estimate header, including the tax type the item table
 * needs. createPDFInvTotal last builds the item table through createPDFItemDetails, which sums the
 * totals and pads the page, and then adds the totals block and the watermarks.
 */
package gst.invoice.PDF;

import Database.DBCon;

import Utility.AmountToWordConverter;
import Utility.DemoPdfWatermarkPageEvent;
import Utility.PdfWatermarkPageEvent;
import Utility.Version;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfGState;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Holds no instance state; each method reads and writes the static fields below, so values loaded
 * by one call stay visible to every later call until something overwrites them.
 */
public class Estimate {

    private static String CreateXls = "";
    private static final DateFormat dateFormat = new SimpleDateFormat("MMM");
    private static final DateFormat idf = new SimpleDateFormat("dd-MMM-yy");
    private static final Date date = new Date();

    private static String FILE_NAME = "";
    /**
     * Font file path that createPDFItemDetails loads with Identity-H encoding and embedding
     * enabled.
     */
    public static final String FRUPEE = "resources/fonts/PlayfairDisplay-Regular.ttf";

    /**
     * Pattern "#0.00" always prints two decimals and at least one integer digit, e.g. 5 gives
     * "5.00" and 0.456 gives "0.46".
     */
    private static NumberFormat formatter = new DecimalFormat("#0.00");

    /**
     * Running height in points of every table added to the page so far; createPDFComInfo resets it
     * to zero, the heading, info and item tables add to it, and createPDFItemDetails uses it to
     * size the blank filler row.
     */
    private static double tableHeight_est = 0.0;
    /**
     * Only createPDFItemDetails adds to these per-line sums; totinv_est is assigned the
     * tax-inclusive sum once the item loop finishes, and createPDFInvTotal prints it.
     */
    private static double taxableVal_est = 0.0;
    private static double totsgst_est = 0.0;
    private static double totcgst_est = 0.0;
    private static double totigst_est = 0.0;
    private static double totinv_est = 0.0;
    /**
     * Tax mode from getInvDetails: 1 splits the line's GST rate into equal SGST and CGST halves, 2
     * charges it all as IGST, and any other value, including 0 from a NULL column, charges no tax.
     */
    static int INVD_TAXTYP_est = 0;
    /**
     * Both values come from getpackCost; a packing cost of zero or less and a round-off of exactly
     * zero hide their rows in the totals block and in the footer reservation.
     */
    static double INVD_PACKCOST_est = 0.0;
    static double INVD_ROUNDOFF_est = 0.0;

    /**
     * RGB parts of two colours parsed by invColor: c1 is used for borders and heading text, c2 for
     * header backgrounds; with no active colour row they stay 0, which gives black.
     */
    private static int color_c1_r = 0;
    private static int color_c1_g = 0;
    private static int color_c1_b = 0;
    private static int color_c2_r = 0;
    private static int color_c2_g = 0;
    private static int color_c2_b = 0;

    /**
     * Company fields filled by getCompanyDetails; ORG_LOGO is the image path for the centred
     * watermark and ORG_ADDS the image path for the signature.
     */
    static String ORG_NAME = "";
    private static String ORG_STIT = "";
    private static String ORG_ADDRS = "";
    private static String ORG_GST = "";
    private static String ORG_PAN = "";
    private static String ORG_LOGO = "";
    private static String ORG_PH = "";
    private static String ORG_MOB = "";
    private static String ORG_EMAIL = "";
    private static String ORG_FAX = "";
    static String ORG_BNAME = "";
    static String ORG_BRNAME = "";
    static String ORG_BAC = "";
    static String ORG_BIFC = "";
    static String ORG_DECLR = "";
    static String ORG_FOOTER = "";
    private static String ORG_ADDS = "";

    /**
     * Estimate header fields filled by getInvDetails; INVD_BID selects the buyer row in
     * createPDFInvoiceInfo, and INV_IADDR, when non-empty, replaces the buyer's stored address.
     */
    static String INVD_INVNO = "";
    static String INVD_INVDT = "";
    static String INVD_INVON = "";
    static String INVD_INVOD = "";
    static String INVD_DUEDT = "";
    static String INVD_INVTR = "";
    static String INVD_INVPL = "";
    static String INVD_BID = "";
    private static String INVD_SID = "";
    static String INVD_RC = "";
    static String INVD_SNAME = "";
    static String INVD_SADDR = "";
    private static String INVD_SMOB = "";
    private static String INVD_SEMAIL = "";
    static String INVD_SGST = "";
    private static String INVD_SSTATE = "";
    static String INV_EBILL = "";
    static String INV_IADDR = "";
    /**
     * Company code taken from the text before the first '/' of the estimate number; it keys the
     * company row and is passed to the company watermark page event.
     */
    private static String CID = "";
    /**
     * A4 page in points (595 by 842 in iText), used for the filler-row height and for centring the
     * logo watermark.
     */
    private static Rectangle pageSize = new Rectangle(PageSize.A4.getWidth(), PageSize.A4.getHeight());
    

    /**
     * Reads both colours of the active row in the colors table; each value is "r,g,b", e.g.
     * "0,0,128" gives r 0, g 0, b 128.
     */
    static void invColor() {
        try {

            Connection conn = DBCon.getConnection();
            String q = "select color_1,color_2 from colors where active=1";

            PreparedStatement statement = conn.prepareStatement(q);
            ResultSet rs = statement.executeQuery();

            String c1 = "", c2 = "";
            // With several active rows the last one wins; text with fewer than three parts or a
            // non-number throws, the catch prints it, and the fields set before the failure keep
            // their new values.
            while (rs.next()) {
                c1 = rs.getString(1);
                c2 = rs.getString(2);

                String[] sc1 = c1.split(",");
                String[] sc2 = c2.split(",");

                color_c1_r =  Integer.parseInt(sc1[0]);
                color_c1_g =  Integer.parseInt(sc1[1]);
                color_c1_b =  Integer.parseInt(sc1[2]);
                color_c2_r =  Integer.parseInt(sc2[0]);
                color_c2_g =  Integer.parseInt(sc2[1]);
                color_c2_b =  Integer.parseInt(sc2[2]);
            }
            conn.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Loads the company row for the code before the first '/' of the given number, e.g.
     * "C01/EST/12" gives "C01"; a number without '/' is used whole.
     */
    static void getCompanyDetails(String invno) {
        String partinvno[] = invno.split("/", 2);
        String cid = partinvno[0];
        CID = cid;
        try {

            Connection conn = DBCon.getConnection();
            // The img and ads aliases feed ORG_LOGO and ORG_ADDS, which signAndWatermark later
            // opens as image paths.
            String q = "select name,stitle,addrs,gst,pan,replace(logo,'','\\') as img,ph,mobile,email,fax,bname,acno,branch,ifc,declr,footer,replace(asg,'','\\') as ads from company where cc=?";

            PreparedStatement statement1 = conn.prepareStatement(q);
            statement1.setString(1, cid);
            ResultSet rs = statement1.executeQuery();
            // If several rows match, the last wins; with no row, or on any error, which is
            // swallowed silently, the fields keep whatever an earlier estimate left in them.
            while (rs.next()) {
                ORG_NAME = rs.getString("name");
                ORG_STIT = rs.getString("stitle");
                ORG_ADDRS = rs.getString("addrs");
                ORG_GST = rs.getString("gst");
                ORG_PAN = rs.getString("pan");
                ORG_LOGO = rs.getString("img");
                ORG_PH = rs.getString("ph");
                ORG_MOB = rs.getString("mobile");
                ORG_EMAIL = rs.getString("email");
                ORG_FAX = rs.getString("fax");
                ORG_BNAME = rs.getString("bname");
                ORG_BRNAME = rs.getString("branch");
                ORG_BAC = rs.getString("acno");
                ORG_BIFC = rs.getString("ifc");
                ORG_DECLR = rs.getString("declr");
                ORG_FOOTER = rs.getString("footer");
                ORG_ADDS = rs.getString("ads");

            }
            rs.close();
            conn.close();
        } catch (Exception e) {
        }
    }

    static void getpackCost(String invno) {
        // an invoice without a packing row has neither packing cost nor round-off
        INVD_PACKCOST_est = 0.0;
        INVD_ROUNDOFF_est = 0.0;
        // The full estimate number is the key; if several rows match the last wins, and on a
        // database error the zero defaults above stay.
        try {
            Connection conn = DBCon.getConnection();
            String q = "select sap,ro from invap where invno=?";

            PreparedStatement statement1 = conn.prepareStatement(q);
            statement1.setString(1, invno);
            ResultSet rs = statement1.executeQuery();
            while (rs.next()) {
                INVD_PACKCOST_est = rs.getDouble("sap");
                INVD_ROUNDOFF_est = rs.getDouble("ro");

            }
            rs.close();
            conn.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the estimate header row; the SQLite strftime calls turn stored dates into
     * day/month/year text before they reach the PDF.
     */
    static void getInvDetails(String invno) {
        try {
            Connection conn = DBCon.getConnection();
            String q = "select invno,strftime('%d/%m/%Y',indt) as idt,bono,strftime('%d/%m/%Y',dd) as dudt,strftime('%d/%m/%Y',bodt) as bdt,desth,dst,bid,taxtyp,rc,sipname,sipaddress,sipgst,ebn,ad from invnos where invno=?";

            PreparedStatement statement1 = conn.prepareStatement(q);
            statement1.setString(1, invno);
            ResultSet rs = statement1.executeQuery();

            // The fields are not cleared first, so when no row matches they keep the previous
            // estimate's values.
            while (rs.next()) {
                INVD_INVNO = rs.getString("invno");
                INVD_INVDT = rs.getString("idt");
                INVD_INVON = rs.getString("bono");
                INVD_DUEDT = rs.getString("dudt");
                INVD_INVOD = rs.getString("bdt");
                INVD_INVTR = rs.getString("desth");
                INVD_INVPL = rs.getString("dst");
                INVD_BID = rs.getString("bid");
                // getInt returns 0 for SQL NULL, which the item table treats as untaxed.
                INVD_TAXTYP_est = rs.getInt("taxtyp");
                INVD_RC = rs.getString("rc");
                INVD_SNAME = rs.getString("sipname");
                INVD_SADDR = rs.getString("sipaddress");
                INVD_SGST = rs.getString("sipgst");
                INV_EBILL = rs.getString("ebn");
                INV_IADDR = rs.getString("ad");
            }
            rs.close();
            conn.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // the item's description with the labels l1..l3 that the ITM setting turns on (the line's own, else the item's)
    static String itemDesc(Connection conn, ResultSet rs) throws SQLException {
                    // rs must already sit on an invdtl row that carries cc, ic, desc and l1 to l3;
                    // cc and ic locate the item master row for fallback label values.
                    String cc = rs.getString("cc");
                    String ic = rs.getString("ic");

                    // The ITM setting is read again for every item row; if several rows exist the
                    // last wins, and with none iprm stays empty and all labels stay off.
                    String qh = "select parm from settings where cat='ITM'";
                    PreparedStatement statementh = conn.prepareStatement(qh);
                    ResultSet rsh = statementh.executeQuery();
                    String iprm = "";
                    while (rsh.next()) {
                        iprm = rsh.getString(1);
                    }
                    // A value starting with "0L" marks that label as switched off; a configured
                    // name that itself began with "0L" would also count as off.
                    String l1 = "0L1", l2 = "0L2", l3 = "0L3";
                    // The setting is "flag,name~flag,name~flag,name", e.g.
                    // "1,Colour~0,Size~1,Batch" turns on l1 as "Colour" and l3 as "Batch" and
                    // leaves l2 off; fewer than three '~' parts, or a flag of 1 without a name,
                    // throws an index error out of this method.
                    if (iprm.length() > 0) {

                        String[] split1 = iprm.split("~");
                        String part1sl1 = split1[0];
                        String part2sl2 = split1[1];
                        String part3sl3 = split1[2];

                        String[] l1s = part1sl1.split(",");
                        String[] l2s = part2sl2.split(",");
                        String[] l3s = part3sl3.split(",");

                        if (l1s[0].equalsIgnoreCase("1")) { 
                            l1 = l1s[1]; 
                        }
                        if (l2s[0].equalsIgnoreCase("1")) { 
                            l2 = l2s[1]; 
                        }
                        if (l3s[0].equalsIgnoreCase("1")) { 
                            l3 = l3s[1]; 
                        }
                    }

                    // Values stored on the estimate line itself; for each label they take priority
                    // over the item master values.
                    String idesc = rs.getString("desc");
                    String l1d = rs.getString("l1");
                    String l2d = rs.getString("l2");
                    String l3d = rs.getString("l3");

                    // Appends a "name:value" line when either source has text, e.g. desc "Shirt",
                    // l1 "Colour", empty line value and master value "Red" give
                    // "Shirt\nColour:Red"; getILabelData may run twice here, each call opening its
                    // own connection.
                    if (!(l1.startsWith("0L"))) {
                        if (getILabelData(cc, ic)[0].length() > 0 || l1d.length() > 0) {
                            idesc = idesc + "\n" + l1 + ":" + ((l1d.length() > 0) ? l1d : getILabelData(cc, ic)[0]);
                        }
                    }
                    if (!(l2.startsWith("0L"))) {
                        if (getILabelData(cc, ic)[1].length() > 0 || l2d.length() > 0) {
                            idesc = idesc + "\n" + l2 + ":" + ((l2d.length() > 0) ? l2d : getILabelData(cc, ic)[1]);
                        }
                    }
                    if (!(l3.startsWith("0L"))) {
                        if (getILabelData(cc, ic)[2].length() > 0 || l3d.length() > 0) {
                            idesc = idesc + "\n" + l3 + ":" + ((l3d.length() > 0) ? l3d : getILabelData(cc, ic)[2]);
                        }
                    }
                    return idesc;
    }

    /**
     * Returns the three master label values of one item; ifnull turns NULLs into "", a missing row
     * or an error leaves all three "", and if several rows match the last wins.
     */
    static String[] getILabelData(String cc, String icode) {
        String[] myArray = {"", "", ""};
        try {
            Connection conn = DBCon.getConnection();
            String q = "select ifnull(l1,'') as l1,ifnull(l2,'') as l2,ifnull(l3,'') as l3 from itm where cc=? and ic = ?";

            PreparedStatement statement1 = conn.prepareStatement(q);
            statement1.setString(1, cc);
            statement1.setString(2, icode);
            ResultSet rs = statement1.executeQuery();


            while (rs.next()) {
                myArray[0] = (rs.getString("l1"));
                myArray[1] = (rs.getString("l2"));
                myArray[2] = (rs.getString("l3"));
            }
            rs.close();
            conn.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return myArray;
    }

    /**
     * Builds the seven-column item table for one estimate, computes each line's taxable value and
     * GST, adds to the running totals and pads the page so the totals block lands near the bottom.
     */
    static void createPDFItemDetails(Document document, String invno) {

        // Must run before the filler height is worked out, because a packing cost or round-off
        // each make the totals block taller.
        getpackCost(invno);
        //create invoice bill specification
        double totinv_est_part = 0.0;

        try {

            // Columns are serial, description, HSN/SAC, quantity, rate, discount and total; the
            // widths add up to 590 points, the same width as the other tables, so their edges line
            // up.
            PdfPTable invbsdtl = new PdfPTable(7);
            invbsdtl.setTotalWidth(new float[]{20, 220, 70, 70, 70, 70, 70});
            invbsdtl.setSpacingAfter(2);
            // Locking the width makes the column widths above absolute points rather than relative
            // proportions.
            invbsdtl.setLockedWidth(true);
            
            Font invdtlFont = FontFactory.getFont(FontFactory.COURIER_BOLD, 8.5f, BaseColor.BLACK);
            Font invdtlFontB = FontFactory.getFont(FontFactory.COURIER, 8.5f, Font.BOLD, BaseColor.BLACK);
            Font rupee = FontFactory.getFont(FRUPEE, BaseFont.IDENTITY_H, true, 0.8F, Font.NORMAL, BaseColor.BLACK);
            rupee.getBaseFont();

            // The header row has six cells for seven columns because "Item Description" spans the
            // serial and description columns.
            Paragraph invidesc = new Paragraph("Item Description", invdtlFontB);
            PdfPCell invinfo = new PdfPCell(invidesc);
            invinfo.setColspan(2);
            invinfo.setHorizontalAlignment(Element.ALIGN_CENTER);
            invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
            invinfo.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
            invinfo.setBackgroundColor(new BaseColor(color_c2_r, color_c2_g, color_c2_b));
            invbsdtl.addCell(invinfo);
            Paragraph invihsn = new Paragraph("HSN\n/SAC", invdtlFontB);
            invinfo = new PdfPCell(invihsn);
            invinfo.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
            invinfo.setHorizontalAlignment(Element.ALIGN_CENTER);
            invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
            invinfo.setBackgroundColor(new BaseColor(color_c2_r, color_c2_g, color_c2_b));
            // The remaining header cells leave out their left border, since the cell before
            // already draws that edge.
            invinfo.setBorder(Rectangle.RIGHT | Rectangle.BOTTOM | Rectangle.TOP);
            invbsdtl.addCell(invinfo);
            Paragraph inviqty = new Paragraph("Qty.", invdtlFontB);
            invinfo = new PdfPCell(inviqty);
            invinfo.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
            invinfo.setHorizontalAlignment(Element.ALIGN_CENTER);
            invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
            invinfo.setBackgroundColor(new BaseColor(color_c2_r, color_c2_g, color_c2_b));
            invinfo.setBorder(Rectangle.RIGHT | Rectangle.BOTTOM | Rectangle.TOP);
            invbsdtl.addCell(invinfo);
            Paragraph invirate = new Paragraph("Rate\n/Item", invdtlFontB);
            invinfo = new PdfPCell(invirate);
            invinfo.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
            invinfo.setHorizontalAlignment(Element.ALIGN_CENTER);
            invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
            invinfo.setBackgroundColor(new BaseColor(color_c2_r, color_c2_g, color_c2_b));
            invinfo.setBorder(Rectangle.RIGHT | Rectangle.BOTTOM | Rectangle.TOP);
            invbsdtl.addCell(invinfo);
            Paragraph invidis = new Paragraph("Discount", invdtlFontB);
            invinfo = new PdfPCell(invidis);
            invinfo.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
            invinfo.setHorizontalAlignment(Element.ALIGN_CENTER);
            invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
            invinfo.setBackgroundColor(new BaseColor(color_c2_r, color_c2_g, color_c2_b));
            invinfo.setBorder(Rectangle.RIGHT | Rectangle.BOTTOM | Rectangle.TOP);
            invbsdtl.addCell(invinfo);
            Paragraph invitotal = new Paragraph("Total", invdtlFontB);
            invinfo = new PdfPCell(invitotal);
            invinfo.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
            invinfo.setHorizontalAlignment(Element.ALIGN_CENTER);
            invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
            invinfo.setBackgroundColor(new BaseColor(color_c2_r, color_c2_g, color_c2_b));
            invinfo.setBorder(Rectangle.RIGHT | Rectangle.BOTTOM | Rectangle.TOP);
            invbsdtl.addCell(invinfo);

            PdfPCell invinfosr = null;

            // The connection closes automatically when the block ends, and itemDesc reuses it for
            // the ITM settings query on every row.
            try (Connection conn = DBCon.getConnection()) {
                String q = "select desc,hs,qty,unit,rate,idis,gst,cc,ic,l1,l2,l3 from invdtl where invno=?";

                PreparedStatement statement1 = conn.prepareStatement(q);
                statement1.setString(1, invno);
                System.out.println(q);
                ResultSet rs = statement1.executeQuery();

                // Serial number printed in the first column, starting at 1 and going up by one per
                // line.
                int count = 1;
                double discount = 0, qty = 0, rate = 0, sgst = 0, cgst = 0, igst = 0;
                while (rs.next()) {
                    Paragraph invcount = new Paragraph(count + ".", invdtlFont);
                    invinfosr = new PdfPCell(invcount);
                    invinfosr.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
                    invinfosr.setHorizontalAlignment(Element.ALIGN_LEFT);
                    invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    // The serial cell draws left and bottom and every later cell right and bottom,
                    // so the cells of a line close into one outlined row.
                    invinfosr.setBorder(Rectangle.LEFT | Rectangle.BOTTOM);
                    invbsdtl.addCell(invinfosr);
                    String idesc = itemDesc(conn, rs);
                    Paragraph invdesc = new Paragraph(idesc, invdtlFont);
                    invinfosr = new PdfPCell(invdesc);
                    invinfosr.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
                    invinfosr.setHorizontalAlignment(Element.ALIGN_LEFT);
                    invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    invinfosr.setBorder(Rectangle.RIGHT | Rectangle.BOTTOM);
                    invbsdtl.addCell(invinfosr);
                    Paragraph invhsn = new Paragraph(rs.getString("hs"), invdtlFont);
                    invinfosr = new PdfPCell(invhsn);
                    invinfosr.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
                    invinfosr.setHorizontalAlignment(Element.ALIGN_CENTER);
                    invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    invinfosr.setBorder(Rectangle.RIGHT | Rectangle.BOTTOM);
                    invbsdtl.addCell(invinfosr);
                    qty = rs.getDouble("qty");
                    // Only the unit text before the first '-' is shown, e.g. 2.0 with "PCS-Pieces"
                    // prints "2.0 PCS"; the quantity is printed as a plain double, not through the
                    // formatter.
                    Paragraph invqu = new Paragraph(qty + " " + rs.getString("unit").split("-")[0], invdtlFont);
                    invinfosr = new PdfPCell(invqu);
                    invinfosr.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
                    invinfosr.setHorizontalAlignment(Element.ALIGN_CENTER);
                    invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    invinfosr.setBorder(Rectangle.RIGHT | Rectangle.BOTTOM);
                    invbsdtl.addCell(invinfosr);

                    rate = rs.getDouble("rate");
                    Paragraph invrate = new Paragraph("" + formatter.format(rate), invdtlFont);
                    invinfosr = new PdfPCell(invrate);
                    invinfosr.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
                    invinfosr.setHorizontalAlignment(Element.ALIGN_CENTER);
                    invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    invinfosr.setBorder(Rectangle.RIGHT | Rectangle.BOTTOM);
                    invbsdtl.addCell(invinfosr);
                    discount = rs.getDouble("idis");
                    // The discount is printed as a raw double, e.g. 5.0, while rate and total use
                    // two decimals.
                    Paragraph invdis = new Paragraph("" + (discount), invdtlFont);
                    invinfosr = new PdfPCell(invdis);
                    invinfosr.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
                    invinfosr.setHorizontalAlignment(Element.ALIGN_CENTER);
                    invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    invinfosr.setBorder(Rectangle.RIGHT | Rectangle.BOTTOM);
                    invbsdtl.addCell(invinfosr);

                    // Discount is an amount taken off the line, not a percentage, e.g. qty 2 at
                    // rate 100 with discount 10 gives a taxable value of 190.
                    double taxval = (qty * rate) - discount;

                    double i_gst = rs.getDouble("gst");
                    double i_sgstp = 0.0, i_cgstp = 0.0, i_igstp = 0.0, i_sgstr = 0.0, i_cgstr = 0.0, i_igstr = 0.0;

                    // With a GST rate of 18 and taxable 190: type 1 gives SGST 9% = 17.10 and CGST
                    // 9% = 17.10, type 2 gives IGST 18% = 34.20, so both totals come to 224.20;
                    // any other type leaves the total at 190.
                    if (INVD_TAXTYP_est == 1) {
                        i_sgstp = i_gst / 2;
                        i_cgstp = i_gst / 2;
                        i_sgstr = (taxval / 100) * i_sgstp;
                        i_cgstr = (taxval / 100) * i_cgstp;
                    } else if (INVD_TAXTYP_est == 2) {
                        i_igstp = i_gst;
                        i_igstr = (taxval / 100) * i_igstp;
                    }
                    double tota = 0.0;
                    tota = taxval + i_sgstr + i_cgstr + i_igstr;
                    // These sums live in static fields and are only ever added to here; they carry
                    // the taxable value and each tax share across the loop.
                    taxableVal_est = taxableVal_est + taxval;
                    totsgst_est = totsgst_est + i_sgstr;
                    totcgst_est = totcgst_est + i_cgstr;
                    totigst_est = totigst_est + i_igstr;
                    System.out.println("totigst_est = " + totinv_est_part + " tota " + tota);
                    totinv_est_part = totinv_est_part + tota;

                    Paragraph invtot = new Paragraph("" + formatter.format(tota), invdtlFont);

                    invinfosr = new PdfPCell(invtot);
                    invinfosr.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
                    invinfosr.setHorizontalAlignment(Element.ALIGN_CENTER);
                    invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    invinfosr.setBorder(Rectangle.RIGHT | Rectangle.BOTTOM);
                    invbsdtl.addCell(invinfosr);

                    count++;
                }
                // Assigned only after the loop ends normally, so the totals block prints the sum
                // of the line totals shown in the table.
                totinv_est = totinv_est_part;
                rs.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // calculateHeights returns the table height with every row added so far, which joins
            // the heights of the heading and info tables.
            tableHeight_est = tableHeight_est + invbsdtl.calculateHeights();
            
            // fill the rest of the page with an empty row so the totals sit at the bottom
            float margin =60;
            // Reserves 100 points for the totals block, plus 8 for each optional packing or
            // round-off row that will appear.
            float fixfooter = 100;
            if(INVD_PACKCOST_est>0) fixfooter=fixfooter+8;
            if(INVD_ROUNDOFF_est!=0) fixfooter=fixfooter+8;
            // Example: an 842-point page with 300 points of tables, a 60-point margin and a
            // 100-point footer leaves a 382-point blank row.
            float itemblank = (float) (pageSize.getHeight() - tableHeight_est - margin - fixfooter);
            // Space of 10 points or less gets no filler row, and the totals block follows straight
            // after the last item.
            if(itemblank>10){
                    Paragraph invtblank1 = new Paragraph("", invdtlFont);
                    invinfosr = new PdfPCell(invtblank1);
                    // The blank cell spans six columns and the cell after it fills the seventh, so
                    // the padding forms one complete row whose height is the fixed height here.
                    invinfosr.setColspan(6);
                    
                    invinfosr.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
                    invinfosr.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    invinfosr.setBorder(Rectangle.RIGHT|Rectangle.BOTTOM|Rectangle.LEFT);
                    invinfosr.setFixedHeight(itemblank);
                    invbsdtl.addCell(invinfosr);
                    
                    Paragraph invtblank2 = new Paragraph("", invdtlFont);
                    invinfosr = new PdfPCell(invtblank2);
                    
                    invinfosr.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
                    invinfosr.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    invinfosr.setBorder(Rectangle.RIGHT|Rectangle.BOTTOM);
                    invbsdtl.addCell(invinfosr);
            }
            document.add(invbsdtl);

        } catch (Exception ie) {
            ie.printStackTrace();
        }

    }

    /**
     * Adds the item table, then the totals block, then the signature and watermarks; as asks for
     * the signature image, and sp is the vertical position where it is placed.
     */
    static void createPDFInvTotal(Document document, String invno, boolean as, PdfWriter writer, double sp) {

        try {
            // Runs first so that totinv_est and the packing and round-off values are filled in
            // before the totals below are printed.
            createPDFItemDetails(document, invno);
            // Column widths 260, 260 and 70 add up to 590, the width of the item table, so the
            // amount column lines up under the item totals.
            PdfPTable invbsdtl = new PdfPTable(3);
            invbsdtl.setTotalWidth(new float[]{260, 260, 70});
            invbsdtl.setSpacingAfter(.1f);
            invbsdtl.setLockedWidth(true);
            Font invdtlFontt = FontFactory.getFont(FontFactory.COURIER_BOLD, 8.5f, BaseColor.BLACK);
            Font invdtlFonttB = FontFactory.getFont(FontFactory.COURIER_BOLD, 8.5f, Font.BOLD, BaseColor.BLACK);
            Font ospfont1 = FontFactory.getFont(FontFactory.COURIER_BOLD, 10f, Font.BOLD, new BaseColor(color_c1_r, color_c1_g, color_c1_b));
            Font ospfont2 = FontFactory.getFont(FontFactory.TIMES_ITALIC, 10f, Font.BOLD, new BaseColor(color_c1_r, color_c1_g, color_c1_b));

            Font rupee = FontFactory.getFont(FontFactory.COURIER_BOLD, 9.5f, Font.BOLD);

            Paragraph invttot = new Paragraph("Total", rupee);
            PdfPCell invinfo = new PdfPCell(invttot);
            invinfo.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
            invinfo.setBackgroundColor(new BaseColor(color_c2_r, color_c2_g, color_c2_b));
            invinfo.setHorizontalAlignment(Element.ALIGN_RIGHT);
            invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);

            invbsdtl.addCell(invinfo);

            Paragraph invtblank = new Paragraph("", invdtlFontt);
            invinfo = new PdfPCell(invtblank);
            invinfo.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
            invinfo.setBackgroundColor(new BaseColor(color_c2_r, color_c2_g, color_c2_b));
            invinfo.setHorizontalAlignment(Element.ALIGN_RIGHT);
            invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);

            invbsdtl.addCell(invinfo);

            // The tax-inclusive sum of all line totals, shown in the last column of the shaded
            // "Total" row.
            Paragraph invttgst = new Paragraph("" + formatter.format(totinv_est), invdtlFontt);
            invinfo = new PdfPCell(invttgst);
            invinfo.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
            invinfo.setBackgroundColor(new BaseColor(color_c2_r, color_c2_g, color_c2_b));
            invinfo.setHorizontalAlignment(Element.ALIGN_RIGHT);
            invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);

            invbsdtl.addCell(invinfo);

            // The packing row appears only for a positive cost, matching the 8 extra points
            // reserved for it in the footer height.
            if (INVD_PACKCOST_est > 0) {
                Paragraph invtspc = new Paragraph("Shipping & Packing Costs", invdtlFontt);
                invinfo = new PdfPCell(invtspc);
                invinfo.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
                invinfo.setHorizontalAlignment(Element.ALIGN_LEFT);
                invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
                invbsdtl.addCell(invinfo);

                Paragraph invtspr = new Paragraph("" + formatter.format(INVD_PACKCOST_est), invdtlFontt);
                invinfo = new PdfPCell(invtspr);
                invinfo.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
                invinfo.setColspan(2);
                invinfo.setHorizontalAlignment(Element.ALIGN_LEFT);
                invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
                invbsdtl.addCell(invinfo);
            }
            // Any non-zero round-off is shown, including a negative one, which prints with a minus
            // sign.
            if (INVD_ROUNDOFF_est != 0) {
                Paragraph invtro = new Paragraph("Round Off", invdtlFontt);
                invinfo = new PdfPCell(invtro);
                invinfo.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
                invinfo.setHorizontalAlignment(Element.ALIGN_LEFT);
                invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
                invbsdtl.addCell(invinfo);

                Paragraph invtror = new Paragraph("" + formatter.format(INVD_ROUNDOFF_est), invdtlFontt);
                invinfo = new PdfPCell(invtror);
                invinfo.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
                invinfo.setColspan(2);
                invinfo.setHorizontalAlignment(Element.ALIGN_LEFT);
                invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
                invbsdtl.addCell(invinfo);
            }

            Paragraph invtinvtot = new Paragraph("Estimate Total", invdtlFontt);
            invinfo = new PdfPCell(invtinvtot);
            invinfo.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
            invinfo.setHorizontalAlignment(Element.ALIGN_LEFT);
            invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
            invbsdtl.addCell(invinfo);

            // Grand total is the line sum plus packing plus round-off, e.g. 224.20 + 50.00 - 0.20
            // = 274.00.
            Paragraph invtinvtotr = new Paragraph("" + formatter.format(totinv_est + INVD_PACKCOST_est + INVD_ROUNDOFF_est), invdtlFontt);
            invinfo = new PdfPCell(invtinvtotr);
            invinfo.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
            invinfo.setColspan(2);
            invinfo.setHorizontalAlignment(Element.ALIGN_LEFT);
            invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
            invbsdtl.addCell(invinfo);

            Paragraph invtinvtotiw = new Paragraph("Estimate Total (In words)", invdtlFontt);
            invinfo = new PdfPCell(invtinvtotiw);
            invinfo.setHorizontalAlignment(Element.ALIGN_LEFT);
            invinfo.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
            invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
            invbsdtl.addCell(invinfo);

            // The two-decimal text of the same grand total goes to AmountToWordConverter; one
            // replace pass turns each pair of spaces in its output into a single space.
            Paragraph invtinvtotiws = new Paragraph("" + new AmountToWordConverter().converter("" + formatter.format((totinv_est + INVD_PACKCOST_est + INVD_ROUNDOFF_est))).replace("  ", " "), invdtlFontt);
            invinfo = new PdfPCell(invtinvtotiws);
            invinfo.setColspan(2);
            invinfo.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
            invinfo.setHorizontalAlignment(Element.ALIGN_LEFT);
            invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
            invbsdtl.addCell(invinfo);

            // A borderless 40-point row spanning all three columns, which leaves space above the
            // signatory line.
            Paragraph invdecl = new Paragraph("", invdtlFontt);
            invinfo = new PdfPCell(invdecl);
            invinfo.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
            invinfo.setColspan(3);
            invinfo.setFixedHeight(40);
            invinfo.setBorder(Rectangle.NO_BORDER);
            invinfo.setHorizontalAlignment(Element.ALIGN_LEFT);
            invinfo.setVerticalAlignment(Element.ALIGN_TOP);
            invbsdtl.addCell(invinfo);

            // These two borderless cells, two columns plus one, fill one row of three columns with
            // blanks.
            Paragraph invaas = new Paragraph("", invdtlFontt);
            invinfo = new PdfPCell(invaas);
            invinfo.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
            invinfo.setColspan(2);
            invinfo.setBorder(Rectangle.NO_BORDER);
            invinfo.setHorizontalAlignment(Element.ALIGN_CENTER);
            invinfo.setVerticalAlignment(Element.ALIGN_BOTTOM);
            invbsdtl.addCell(invinfo);

            Paragraph invrc = new Paragraph("", invdtlFontt);
            invinfo = new PdfPCell(invrc);
            invinfo.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
            invinfo.setBorder(Rectangle.NO_BORDER);
            invinfo.setHorizontalAlignment(Element.ALIGN_CENTER);
            invinfo.setVerticalAlignment(Element.ALIGN_BOTTOM);
            invbsdtl.addCell(invinfo);

            // "Signatory" is placed at the right edge with 8 points of padding, under the blank
            // space above.
            Paragraph invas = new Paragraph("Signatory", invdtlFonttB);
            invinfo = new PdfPCell(invas);
            invinfo.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
            invinfo.setColspan(3);
            invinfo.setPadding(8);
            invinfo.setBorder(Rectangle.NO_BORDER);
            invinfo.setHorizontalAlignment(Element.ALIGN_RIGHT);
            invinfo.setVerticalAlignment(Element.ALIGN_BOTTOM);
            invbsdtl.addCell(invinfo);

            // Draws only a 3-point top rule in the c1 colour across all columns, which closes the
            // block.
            Paragraph invas1 = new Paragraph("", invdtlFontt);
            invinfo = new PdfPCell(invas1);
            invinfo.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
            invinfo.setColspan(3);
            invinfo.setPadding(4);
            invinfo.setBorder(Rectangle.TOP);
            invinfo.setBorderWidth(3);
            invinfo.setHorizontalAlignment(Element.ALIGN_CENTER);
            invinfo.setVerticalAlignment(Element.ALIGN_BOTTOM);
            invbsdtl.addCell(invinfo);

            document.add(invbsdtl);            
            // Runs after the table is added, so images drawn on the page come after all table
            // content.
            signAndWatermark(document, as, writer, sp);
        } catch (Exception ie) {
            ie.printStackTrace();
        }
    }

    // the signature image at height sp when asked for, the logo watermark, and the demo mark or the company's mark
    static void signAndWatermark(Document document, boolean as, PdfWriter writer, double sp) {
            // The image is drawn only when requested and a path is set, at x 430 and y sp in page
            // coordinates measured from the bottom left; any load or add failure is ignored and no
            // signature appears.
            if (as && (ORG_ADDS.length() > 0)) {
                Image img = null;
                try {
                    img = Image.getInstance(ORG_ADDS);
                    img.setAbsolutePosition(430f, (float) (sp));
                    document.add(img);

                } catch (Exception e) {
                }
            }
            //Watermark
            int iwmprm = 0;
            // The IWM setting turns on the logo watermark; if several rows exist the last wins,
            // and an error or a missing row leaves 0, which means no logo watermark.
            try (Connection conn = DBCon.getConnection()) {
                String q = "select parm from settings where cat='IWM'";
                PreparedStatement statement = conn.prepareStatement(q);
                ResultSet rs = statement.executeQuery();
                while (rs.next()) {
                    iwmprm=rs.getInt(1);  
                }
            }catch(Exception e){}
            if(iwmprm>0){
                if (ORG_LOGO.length() > 0) {
                Image img = null;
                try {
                    img = Image.getInstance(ORG_LOGO);
                    // Widths over 200 are clamped to 200 and scaleToFit keeps the aspect ratio,
                    // e.g. a 400x100 logo ends up 200x50 while a 150x80 logo keeps its size.
                    float imgH = img.getScaledHeight();
                    float imgW = img.getScaledWidth();
                    System.out.println("Img W = " + imgH + ", Img H= " + imgW);
                    if (imgW > 200) {
                        imgW = 200;
                    }
                    img.scaleToFit(imgW, imgH);
                    // The under-content layer is drawn beneath the page text and tables, so the
                    // logo shows through behind them.
                    PdfContentByte canvas = writer.getDirectContentUnder();
                    //place the watermark in the center of the page
                    img.setAbsolutePosition(pageSize.getWidth() / 2 - imgW / 2, pageSize.getHeight() / 2 - imgH / 2);
                    // Saving and restoring the graphics state keeps the 0.6 fill opacity from
                    // carrying over to anything drawn on this layer later.
                    canvas.saveState();
                    //set the transparency value depending on our needs, 0 is fully transparent while 1 is fully opaque
                    PdfGState state = new PdfGState();
                    state.setFillOpacity(0.6F);
                    //tell canvas to use this graphic state
                    canvas.setGState(state);
                    canvas.addImage(img);
                    canvas.restoreState();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                    }
            }

            // Demo builds always get the demo watermark page event; otherwise the WM setting
            // decides whether the company watermark page event is registered.
            if (new Version().isDemo()) {

                writer.setPageEvent(new DemoPdfWatermarkPageEvent());

            } else {
                try (Connection conn = DBCon.getConnection()) {
                    String q = "select parm from settings where cat='WM'";

                    PreparedStatement statement = conn.prepareStatement(q);
                    ResultSet rs = statement.executeQuery();
                    int iprm = 0;

                    while (rs.next()) {
                        iprm = rs.getInt(1);
                    }
                    if (iprm > 0) {
                        // The coordinates 297.5 and 421.0 are half of the A4 width and height in
                        // points, i.e. the centre of the page, and CID picks the company for the
                        // mark.
                        writer.setPageEvent(new PdfWatermarkPageEvent(CID, 297.5f, 421.0f));             
                    }

                } catch (Exception e) {
                }

            }
    }

    /**
     * Loads the estimate header and its buyer, then adds a four-column block with the estimate
     * number and date on the left and the customer name and address on the right.
     */
    static void createPDFInvoiceInfo(Document document, String invno, String invtotal) {
        // Must run first because INVD_BID and INV_IADDR used below come from it, and it also sets
        // the tax type the item table reads later.
        getInvDetails(invno);

        
        // Default to empty text, so a missing buyer row gives blank customer cells rather than an
        // error.
        String INVD_BNAME = "";
        String INVD_BADDR = "";
        String INVD_BMOB = "";
        String INVD_BEMAIL = "";
        String INVD_BGST = "";
        String INVD_BSTATE = "";
        
        // Buyers are matched by both buyer id and company code, the text before the first '/'.
        String partinvno[] = invno.split("/", 2);
        String cid = partinvno[0];

        try {

            Connection conn = DBCon.getConnection();
            String q = "select bname,baddrs,bmobile,bemail,gstno,state from buyerdtl where bid=? and cc=?";

            PreparedStatement statement1 = conn.prepareStatement(q);
            statement1.setString(1, INVD_BID);
            statement1.setString(2, cid);
            ResultSet rs = statement1.executeQuery();
            while (rs.next()) {
               INVD_BNAME = rs.getString("bname");
               INVD_BADDR = rs.getString("baddrs");
               INVD_BMOB = rs.getString("bmobile");
               INVD_BEMAIL = rs.getString("bemail");
               INVD_BGST = rs.getString("gstno");
               INVD_BSTATE = rs.getString("state");
            }
            rs.close();
            conn.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        try {
            
            // Widths 90, 150, 100 and 250 add up to 590, the width of the item and totals tables.
            PdfPTable invdtl = new PdfPTable(4);
            invdtl.setTotalWidth(new float[]{90, 150, 100, 250});
            invdtl.setSpacingAfter(2);
            invdtl.setLockedWidth(true);
            
            Font invdtlFont = FontFactory.getFont(FontFactory.COURIER_BOLD, 8.5f, BaseColor.BLACK);
            Font invdtlFontts = FontFactory.getFont(FontFactory.COURIER_BOLD, 9.5f, Font.BOLD);
            Font invdtlFontt = FontFactory.getFont(FontFactory.COURIER_BOLD, 8.5f, Font.BOLD);
            
            // Two rows of label and value pairs; the top row draws top borders and the bottom row
            // bottom borders, so the two sides form two outlined boxes.
            Paragraph invnost = new Paragraph("Estimate No. ", invdtlFontt);
            PdfPCell invinfo = new PdfPCell(invnost);
            invinfo.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
            invinfo.setBorder(Rectangle.TOP | Rectangle.LEFT);
            invinfo.setHorizontalAlignment(Element.ALIGN_LEFT);
            invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);            
            invdtl.addCell(invinfo);
            
            Paragraph invnos = new Paragraph(INVD_INVNO, invdtlFont);
            invinfo = new PdfPCell(invnos);
            invinfo.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
            invinfo.setBorder(Rectangle.TOP | Rectangle.RIGHT);
            invinfo.setHorizontalAlignment(Element.ALIGN_LEFT);
            invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);            
            invdtl.addCell(invinfo);

            Paragraph invort = new Paragraph("Customer Name ", invdtlFontt);
            invinfo = new PdfPCell(invort);
            invinfo.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
            invinfo.setBorder(Rectangle.TOP | Rectangle.LEFT);
            invinfo.setHorizontalAlignment(Element.ALIGN_LEFT);
            invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
            invdtl.addCell(invinfo);
            
            Paragraph invor = new Paragraph(INVD_BNAME, invdtlFont);
            invinfo = new PdfPCell(invor);
            invinfo.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
            invinfo.setBorder(Rectangle.TOP | Rectangle.RIGHT);
            invinfo.setHorizontalAlignment(Element.ALIGN_LEFT);
            invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
            invdtl.addCell(invinfo);

            Paragraph invdtt = new Paragraph("Estimate Date ", invdtlFontt);
            invinfo = new PdfPCell(invdtt);
            invinfo.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
            invinfo.setBorder(Rectangle.LEFT | Rectangle.BOTTOM);
            invinfo.setHorizontalAlignment(Element.ALIGN_LEFT);
            invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);            
            invdtl.addCell(invinfo);
            
            Paragraph invdt = new Paragraph(INVD_INVDT, invdtlFont);
            invinfo = new PdfPCell(invdt);
            invinfo.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
            invinfo.setBorder(Rectangle.RIGHT | Rectangle.BOTTOM);
            invinfo.setHorizontalAlignment(Element.ALIGN_LEFT);
            invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);            
            invdtl.addCell(invinfo);

            Paragraph invordtt = new Paragraph("Customer Address ", invdtlFontt);
            invinfo = new PdfPCell(invordtt);
            invinfo.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
            invinfo.setBorder(Rectangle.LEFT | Rectangle.BOTTOM);
            invinfo.setHorizontalAlignment(Element.ALIGN_LEFT);
            invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
            invdtl.addCell(invinfo);
            String cs="";
            // Builds a second line only when a mobile or email exists, e.g. a mobile with no email
            // gives a newline followed by "Mobile : " and the number and a trailing space.
            if(INVD_BMOB.length()>0 || INVD_BEMAIL.length()>0){
                String nl="\n";
                String bmob="";
                if(INVD_BMOB.length()>0){
                    bmob="Mobile : "+INVD_BMOB+" ";
                }
                String bemail="";
                if(INVD_BEMAIL.length()>0){
                    bemail="Email : "+INVD_BEMAIL;
                } 
                cs=nl+bmob+bemail;
            }
            String baddress ="";
            // An address stored on the estimate itself overrides the buyer's stored address.
            if(INV_IADDR.length()>0){
                baddress=INV_IADDR;
            }else{
                baddress=INVD_BADDR;
            }
            // The printed address is the chosen address, a comma, the buyer's state and then the
            // optional contact line.
            Paragraph invordt = new Paragraph(baddress+", "+INVD_BSTATE+cs, invdtlFont);
            invinfo = new PdfPCell(invordt);
            invinfo.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
            invinfo.setBorder(Rectangle.RIGHT | Rectangle.BOTTOM);
            invinfo.setHorizontalAlignment(Element.ALIGN_LEFT);
            invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
            invdtl.addCell(invinfo);

            // Adds this block's height to the running total that sizes the item table's filler
            // row.
            tableHeight_est = tableHeight_est + invdtl.calculateHeights();

            document.add(invdtl);

        } catch (Exception ie) {
            ie.printStackTrace();
        }

    }

    /**
     * Starts an estimate page: loads the company row and the colours, resets the running height,
     * then adds the "ESTIMATE" heading table.
     */
    static void createPDFComInfo(Document document, String cid, String invtitle, String pl) {

        // getCompanyDetails splits off the text before the first '/', so a full estimate number
        // and a bare company code both work here.
        getCompanyDetails(cid);
        invColor();
        // The reset must happen before any table is added, or heights from an earlier estimate
        // would shrink this one's filler row.
        tableHeight_est = 0.0;

        try {
            
            // Two borderless cells 330 and 260 points wide; "ESTIMATE" sits at the right edge of
            // the wider left cell and the right cell stays blank.
            PdfPTable ht = new PdfPTable(2);
            ht.setTotalWidth(new float[]{330, 260});
            ht.setHorizontalAlignment(Element.ALIGN_CENTER);
            ht.setLockedWidth(true);
            ht.setSpacingAfter(2);
            
            
            Font fonttop = FontFactory.getFont(FontFactory.COURIER_BOLD, 10f, Font.BOLD, new BaseColor(color_c1_r, color_c1_g, color_c1_b));

            Paragraph ht_p = new Paragraph("ESTIMATE", fonttop);

            PdfPCell htc =new PdfPCell(ht_p);
           
            htc.setBorder(Rectangle.NO_BORDER);
            htc.setHorizontalAlignment(Element.ALIGN_RIGHT);
            htc.setVerticalAlignment(Element.ALIGN_TOP);
            ht.addCell(htc);
            
            Font fonttopc = FontFactory.getFont(FontFactory.COURIER_BOLD, 8.5f, BaseColor.BLACK);

            Paragraph ht_it = new Paragraph("", fonttopc);

            htc = new PdfPCell(ht_it);          
            
            htc.setBorder(Rectangle.NO_BORDER);
            htc.setHorizontalAlignment(Element.ALIGN_RIGHT);
            htc.setVerticalAlignment(Element.ALIGN_TOP);
            ht.addCell(htc);         
            
            // The heading's height is the first part of the running height used for the filler
            // row.
            tableHeight_est = tableHeight_est + ht.calculateHeights();
            document.add(ht);
            
        } catch (Exception e) {
        }

    }

    /**
     * Loads an image from a path; on failure a non-empty path falls back to "no-image-found.png"
     * in the working directory, while an empty path or a failed fallback returns null.
     */
    public static Image Img(String path) {
        Image img = null;
        try {
            img = Image.getInstance(path);
        } catch (Exception Io) {
            try {
                if (path.length() > 0) {
                    img = Image.getInstance("no-image-found.png");
                }
            } catch (Exception ko) {
            }

        }

        return img;
    }

    /**
     * Wraps the image in a cell scaled to fit, spanning seven rows; an empty path makes the cell
     * span two columns as well.
     */
    public static PdfPCell createImageCell(String path) {
        Image img = Img(path);
        PdfPCell cell = new PdfPCell(img, true);
        cell.setRowspan(7);
        if (path.length() == 0) {
            cell.setColspan(2);
        }
        cell.setBorderColor(new BaseColor(color_c1_r, color_c1_g, color_c1_b));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        return cell;
    }
}
