/*
 * Prints a one-page GST tax invoice on a 28 cm wide sheet through the Java printing API. The
 * constructor stores the invoice number and a title line in static fields. Each call to
 * BillPrintable.print reloads company, invoice, buyer and packing or round-off data into the other
 * static fields, in that order, before drawing. It then draws a centred company header, a
 * two-column party block, item rows with per-line tax, and a totals block. getPageFormat supplies
 * the paper size, and main wires both into a PrinterJob.
 */
package gst.invoice.PDF;

import Database.DBCon;

import Utility.AmountToWordConverter;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class Dotmatrixprinter {

    /**
     * Selects the tax layout: 1 splits each item's GST rate into equal CGST and SGST halves, 2
     * charges the whole rate as IGST, and any other value draws no tax columns and computes no
     * tax.
     */
    private static int INVD_TAXTYP = 0;
    /**
     * Company fields are set by getCompanyDetails, which clears them to empty strings first, so a
     * company code with no matching row prints blank header text.
     */
    private static String ORG_NAME = "";
    private static String ORG_STIT = "";
    private static String ORG_ADDRS = "";
    private static String ORG_GST = "";
    private static String ORG_PAN = "";
    private static String ORG_LOGO = "";
    private static String ORG_PH = "";
    private static String ORG_MOB = "";
    private static String ORG_EMAIL = "";
    private static String ORG_FAX = "";
    private static String ORG_BNAME = "";
    private static String ORG_BRNAME = "";
    private static String ORG_BAC = "";
    private static String ORG_BIFC = "";
    private static String ORG_DECLR = "";
    private static String ORG_FOOTER = "";
    private static String ORG_ADDS = "";
    private static String ORG_STATE = "";

    /**
     * Invoice and buyer fields are shared by every call. getInvDetails does not clear its fields,
     * so an invoice number with no row keeps the values of the previous lookup.
     */
    private static String INVD_PNAME = "";
    private static String INVD_DNAME = "";
    private static String INVD_INVNO = "";
    private static String INVD_INVDT = "";
    private static String INVD_INVON = "";
    private static String INVD_INVOD = "";
    private static String INVD_DUEDT = "";
    private static String INVD_INVTR = "";
    private static String INVD_INVPL = "";
    private static String INVD_BID = "";
    private static String INVD_SID = "";
    private static String INVD_RC = "";
    private static String INVD_BNAME = "";
    private static String INVD_BADDR = "";
    private static String INVD_BMOB = "";
    private static String INVD_BEMAIL = "";
    private static String INVD_BGST = "";
    private static String INVD_BSTATE = "";
    private static String INVD_SNAME = "";
    private static String INVD_SADDR = "";
    private static String INVD_SMOB = "";
    private static String INVD_SEMAIL = "";
    private static String INVD_SGST = "";
    private static String INVD_SSTATE = "";
    private static String INV_EBILL = "";
    private static String CID = "";
    private static String INVD_IADDR = "";
    /**
     * Packing cost and round-off are reset to 0 before each lookup; both are added to the item
     * total to give the grand total.
     */
    private static double INVD_PACKCOST = 0;
    private static double INVD_ROUNDOFF = 0;

    /**
     * Formats every money value to two decimals, e.g. 313.6 becomes "313.60" and 16.8 becomes
     * "16.80".
     */
    private static NumberFormat formatter = new DecimalFormat("#0.00");
    /**
     * The text before the first "/" is used as the company code when looking up the company and
     * buyer rows.
     */
    private static String INVNO = "";
    private static String INVTITLE = "";

    /**
     * Both arguments go into static fields, so every BillPrintable prints whatever the most
     * recently constructed instance stored.
     */
    public Dotmatrixprinter(String INVNO, String INVTITLE) {
        this.INVNO = INVNO;
        this.INVTITLE = INVTITLE;

    }

    /**
     * split with a limit of 2 keeps only what precedes the first "/" as the code, e.g.
     * "SSS/1346/18-19" gives "SSS". If several company rows share the code, the loop keeps the
     * last one. Query exceptions are printed and swallowed, and the fields stay empty.
     */
    static void getCompanyDetails(String invno) {
        String[] partinvno = invno.split("/", 2);
        String cid = partinvno[0];

        ORG_NAME = ORG_STATE = ORG_STIT = ORG_ADDRS = ORG_GST = ORG_PAN = ORG_LOGO = ORG_PH = ORG_MOB = ORG_EMAIL = ORG_FAX = ORG_BNAME = ORG_BRNAME = ORG_BAC = ORG_BIFC = ORG_DECLR = ORG_FOOTER = ORG_ADDS = "";
        try (Connection conn = DBCon.getConnection()) {
            String q = "select name,state,stitle,addrs,gst,pan,replace(logo,'','\\') as img,ph,mobile,email,fax,bname,acno,branch,ifc,declr,footer,replace(asg,'','\\') as ads from company where cc=?";
            PreparedStatement statement1 = conn.prepareStatement(q);
            statement1.setString(1, cid);

            ResultSet rs = statement1.executeQuery();
            while (rs.next()) {
                ORG_NAME = rs.getString("name");
                ORG_STATE = rs.getString("state");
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
            e.printStackTrace();

        }
    }

    /**
     * strftime formats the invoice, due and order dates as day/month/year text. A null order date
     * becomes an empty string so it prints as blank. taxtyp is read as an int and drives every tax
     * branch in print.
     */
    static void getInvDetails(String invno) {
        try (Connection conn = DBCon.getConnection()) {
            String q = "select invno,strftime('%d/%m/%Y',indt) as idt,bono,strftime('%d/%m/%Y',dd) as dudt,strftime('%d/%m/%Y',bodt) as bdt,desth,dst,bid,taxtyp,rc,sipname,sipaddress,sipgst,ebn,pn,dn,ad from invnos where invno=?";
            PreparedStatement statement1 = conn.prepareStatement(q);
            statement1.setString(1, invno);

            ResultSet rs = statement1.executeQuery();
            while (rs.next()) {
                INVD_INVNO = rs.getString("invno");
                INVD_INVDT = rs.getString("idt");
                INVD_INVON = rs.getString("bono");
                INVD_DUEDT = rs.getString("dudt");
                if (rs.getString("bdt") == null) {
                    INVD_INVOD = "";
                } else {
                    INVD_INVOD = rs.getString("bdt");
                }
                INVD_INVTR = rs.getString("desth");
                INVD_INVPL = rs.getString("dst");
                INVD_BID = rs.getString("bid");
                INVD_TAXTYP = rs.getInt("taxtyp");
                INVD_RC = rs.getString("rc");
                INVD_SNAME = rs.getString("sipname");
                INVD_SADDR = rs.getString("sipaddress");
                INVD_SGST = rs.getString("sipgst");
                INV_EBILL = rs.getString("ebn");
                INVD_IADDR = rs.getString("ad");
                INVD_PNAME = rs.getString("pn");
                INVD_DNAME = rs.getString("dn");
            }
            rs.close();
            conn.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Looks up the buyer by id and by the company code taken from the invoice prefix, so the same
     * buyer id under another company is not matched. Fields are cleared first, so a missing buyer
     * prints empty values. print passes INVD_BID, so getInvDetails must run before this method.
     */
    static void getBuySpiDetails(String invno, String bis) {
        String[] partinvno = invno.split("/", 2);
        String cid = partinvno[0];
        INVD_BNAME = INVD_BADDR = INVD_BMOB = INVD_BEMAIL = INVD_BGST = INVD_BSTATE = "";
        try (Connection conn = DBCon.getConnection()) {
            String q = "select bname,baddrs,bmobile,bemail,gstno,state from buyerdtl where bid=? and cc=?";
            PreparedStatement statement1 = conn.prepareStatement(q);
            statement1.setString(1, bis);
            statement1.setString(2, cid);
            System.out.println("Q = " + q);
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

    }

    /**
     * Paper height is header + middle + footer = 27 cm, about 765 points. Width is 28 cm, about
     * 793.5 points.
     */
    public static PageFormat getPageFormat(PrinterJob pj) {
        double middleHeight = 25.0;
        double headerHeight = 1.0;
        double footerHeight = 1.0;

        PageFormat pf = pj.defaultPage();
        Paper paper = pf.getPaper();
        double width = convert_CM_To_PPI(28); //printer know only point per inch.default value is 72ppi
        double height = convert_CM_To_PPI(headerHeight + middleHeight + footerHeight);
        // The imageable area starts 10 points from the top and is 1 cm (about 28.3 points) shorter
        // than the paper, about 736.8 points. Everything print draws is offset by this origin.
        paper.setSize(width, height);
        paper.setImageableArea(
                0,
                10,
                width,
                height - convert_CM_To_PPI(1));   //define boundary rectangle of printing area
        pf.setOrientation(PageFormat.PORTRAIT);  //select orientation portrait or landscape but for this time portrait
        pf.setPaper(paper);
        return pf;
    }

    /**
     * Converts centimetres to points by way of inches, e.g. 1 cm gives 0.3936 inch, times 72,
     * which is about 28.34 points.
     */
    protected static double convert_CM_To_PPI(double cm) {
        return toPPI(cm * 0.393600787);
    }

    protected static double toPPI(double inch) {
        return inch * 72d;
    }

    /**
     * Holds no state of its own; it reads and refreshes the outer class's static fields on every
     * print call.
     */
    public static class BillPrintable implements Printable {

        /**
         * The four loaders run on every call, including calls for page indexes above 0 that only
         * return NO_SUCH_PAGE. The loaders must run in this order because getBuySpiDetails uses
         * the buyer id that getInvDetails loads.
         */
        public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
            getCompanyDetails(INVNO);
            getInvDetails(INVNO);
            getBuySpiDetails(INVNO, INVD_BID);

            getpackCost(INVNO);

            // Only page 0 is drawn. All rows go onto that single page with no page breaks, so a
            // long item list runs past the imageable area.
            int result = NO_SUCH_PAGE;
            if (pageIndex == 0) {
                Graphics2D g2d = (Graphics2D) graphics;
                double width = pageFormat.getImageableWidth();
                // Translating to the imageable origin makes every later coordinate relative to the
                // printable rectangle.
                g2d.translate((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY());

                try (Connection conn = DBCon.getConnection()) {
                    int y = 20;
                    int yShift = 10;
                    int headerRectHeight = 15;
                    int headerRectHeighta = 40;

                    Font hdfont = new Font("Arial", Font.PLAIN, 9);
                    g2d.setFont(hdfont);
                    FontMetrics hdmetrics = graphics.getFontMetrics(hdfont);
                    // Centres text by taking half the page width left over after the string's
                    // width, e.g. a 793-point page and a 60-point string give an offset of about
                    // 366 points.
                    int x = (int) (pageFormat.getImageableX() + (pageFormat.getWidth() - hdmetrics.stringWidth("TAX INVOICE")) / 2);
                    g2d.drawString("TAX INVOICE", x, y);
                    // The title passed to the constructor is drawn on the same baseline as the
                    // heading, at a fixed 400 points.
                    g2d.drawString(INVTITLE, 400, y);
                    y += yShift;
                    g2d.drawString("", x, y);
                    y += yShift;

                    hdfont = new Font("Arial", Font.PLAIN, 12);
                    g2d.setFont(hdfont);
                    x = (int) (pageFormat.getImageableX() + (pageFormat.getWidth() - hdmetrics.stringWidth(ORG_NAME)) / 2);
                    g2d.drawString("" + ORG_NAME + "", x, y);
                    y += yShift;

                    x = (int) (pageFormat.getImageableX() + (pageFormat.getWidth() - hdmetrics.stringWidth(ORG_STIT)) / 2);
                    hdfont = new Font("Arial", Font.PLAIN, 8);
                    g2d.setFont(hdfont);
                    g2d.drawString("" + ORG_STIT + "", x, y);
                    y += yShift;

                    hdfont = new Font("Arial", Font.PLAIN, 9);
                    g2d.setFont(hdfont);
                    x = (int) (pageFormat.getImageableX() + (pageFormat.getWidth() - hdmetrics.stringWidth(ORG_ADDRS)) / 2);
                    g2d.drawString("" + ORG_ADDRS + "", x, y);

                    y += yShift;
                    // Builds the contact line from whichever of phone and mobile are non-empty.
                    // The email and fax part below follows the same pattern, and when all four are
                    // empty only a single space is drawn.
                    String pm = "";
                    if (ORG_PH.length() > 0 && ORG_MOB.length() > 0) {
                        pm = "Ph: " + ORG_PH + " Mob: " + ORG_MOB;
                    } else if (ORG_PH.length() > 0) {
                        pm = "Ph: " + ORG_PH;
                    } else if (ORG_MOB.length() > 0) {
                        pm = "Mob: " + ORG_MOB;
                    }

                    String ef = "";
                    if (ORG_FAX.length() > 0 && ORG_EMAIL.length() > 0) {
                        ef = "Email: " + ORG_EMAIL + " Fax: " + ORG_FAX;
                    } else if (ORG_EMAIL.length() > 0) {
                        ef = "Email: " + ORG_EMAIL;
                    } else if (ORG_FAX.length() > 0) {
                        ef = "Fax: " + ORG_FAX;
                    }
                    x = (int) (pageFormat.getImageableX() + (pageFormat.getWidth() - hdmetrics.stringWidth("" + pm + " " + ef + "")) / 2);
                    g2d.drawString("" + pm + " " + ef + "", x, y);
                    y += yShift;
                    String sg = "GST IN: " + ORG_GST + "  State: " + ORG_STATE + "";
                    x = (int) (pageFormat.getImageableX() + (pageFormat.getWidth() - hdmetrics.stringWidth(sg)) / 2);
                    g2d.drawString(sg, x, y);
                    y += yShift;
                    // Horizontal rules always span 10 to 635 points and separate the header,
                    // party, column-heading and item sections.
                    g2d.drawLine(10, y, 635, y);
                    y += yShift;
                    // The party block draws buyer data in the left column at x 10 and invoice data
                    // in the right column at x 400, one pair per 10-point line.
                    g2d.drawString(INVD_BNAME, 10, y);
                    g2d.drawString("Invoice No: " + INVD_INVNO, 400, y);
                    y += yShift;
                    if (INVD_PNAME.length() > 0) {
                        g2d.drawString("Patient Name: " + INVD_PNAME, 10, y);
                    } else {
                        g2d.drawString("-", 10, y);
                    }
                    g2d.drawString("Invoice Date: " + INVD_INVDT, 400, y);

                    y += yShift;
                    // The address stored on the invoice takes priority; the buyer's registered
                    // address is used only when it is empty.
                    if (INVD_IADDR.length() > 0) {
                        g2d.drawString(INVD_IADDR, 10, y);
                    } else {
                        g2d.drawString(INVD_BADDR, 10, y);
                    }
                    g2d.drawString("Order No: " + INVD_INVON, 400, y);
                    y += yShift;
                    g2d.drawString("Mobile: " + INVD_BMOB, 10, y);
                    g2d.drawString("Order Date: " + INVD_INVOD, 400, y);
                    y += yShift;
                    g2d.drawString("Email: " + INVD_BEMAIL, 10, y);
                    g2d.drawString("E-Way Bill No: " + INV_EBILL, 400, y);
                    y += yShift;
                    if (INVD_DNAME.length() > 0) {
                        g2d.drawString("Refer By: " + INVD_DNAME, 10, y);
                    } else {
                        g2d.drawString("-", 10, y);
                    }
                    g2d.drawString("Transport Details: " + INVD_INVTR, 400, y);
                    y += yShift;

                    g2d.drawString("State: " + INVD_BSTATE, 10, y);

                    g2d.drawString("Place Of Supply: " + INVD_INVPL, 400, y);
                    y += yShift;

                    // The GSTIN line is added only for buyers with a GST number, so for other
                    // buyers everything below moves up by one line.
                    if (INVD_BGST.length() > 0) {
                        g2d.drawString("GSTIN: " + INVD_BGST, 400, y);
                        y += yShift;
                    }

                    g2d.drawLine(10, y, 635, y);
                    y += yShift;
                    // x positions left at 0 mark columns that are not drawn; the item rows test
                    // l1x, l2x and l3x against 0 before drawing.
                    int xi1 = 95, descx = 10, hsx = 0, qtyx = 0, ratex = 0, l1x = 0, l2x = 0, l3x = 0, cgstx = 0, sgstx = 0, igstx = 0, amountx = 0, discountx = 0;
                    g2d.drawString("Item Description", 10, y);

                    // If the settings query returns several rows, the last one wins; no row leaves
                    // iprm empty and all three extra columns off.
                    String qh = "select parm from settings where cat='ITM'";
                    PreparedStatement statementh = conn.prepareStatement(qh);

                    ResultSet rsh = statementh.executeQuery();
                    String iprm = "";
                    while (rsh.next()) {
                        iprm = rsh.getString(1);
                    }
                    // The defaults start with "0L", which the layout code treats as "column
                    // disabled". Any label that begins with "0L" is therefore also hidden.
                    String l1 = "0L1";
                    String l2 = "0L2";
                    String l3 = "0L3";

                    // three optional extra columns, each "flag,label", separated by '~'
                    if (iprm.length() > 0) {
                        // A non-empty setting must have three '~' parts, and an enabled part must
                        // also have a label after its comma. Otherwise an index exception reaches
                        // the outer catch and printing fails with a PrinterException.
                        String[] split1 = iprm.split("~");
                        String part1sl1 = split1[0];
                        String part2sl2 = split1[1];
                        String part3sl3 = split1[2];

                        String l1s[] = part1sl1.split(",");
                        String l2s[] = part2sl2.split(",");
                        String l3s[] = part3sl3.split(",");

                        // Example: "1,Batch~0,Expiry~1,MRP" enables l1 = "Batch" and l3 = "MRP"
                        // and leaves l2 as "0L2".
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

                    //Lable Design 
                    int fx = 35;
                    // ct is the number of equal slots that share 500 points of width. It starts at
                    // 7 for CGST/SGST, 6 for IGST and 5 otherwise, and grows by one for each
                    // enabled extra column.
                    int ct = 5;
                    if (INVD_TAXTYP == 1) {
                        ct = 7;
                    } else if (INVD_TAXTYP == 2) {
                        ct = 6;
                    }

                    if (l1.startsWith("0L") == false) {
                        ct = ct + 1;
                    }
                    if (l2.startsWith("0L") == false) {
                        ct = ct + 1;
                    }
                    if (l3.startsWith("0L") == false) {
                        ct = ct + 1;
                    }
                    // Integer division gives the column step. Example: tax type 1 with two extra
                    // columns gives ct 9 and fx 55, so from 95 the columns land at 150, 205, then
                    // HSN 260, Qty 315, Rate 370, Amount 425, CGST 480 and SGST 535.
                    fx = 500 / ct;

                    if (l1.startsWith("0L") == false) {
                        xi1 = xi1 + fx;
                        l1x = xi1;
                        g2d.drawString(l1, xi1, y);
                    }

                    if (l2.startsWith("0L") == false) {
                        xi1 = xi1 + fx;
                        l2x = xi1;
                        g2d.drawString(l2, xi1, y);
                    }

                    if (l3.startsWith("0L") == false) {
                        xi1 = xi1 + fx;
                        l3x = xi1;
                        g2d.drawString(l3, xi1, y);
                    }
                    xi1 = xi1 + fx;
                    hsx = xi1;
                    g2d.drawString("HSN", xi1, y);

                    xi1 = xi1 + fx;
                    qtyx = xi1;
                    g2d.drawString("Qty.", xi1, y);

                    xi1 = xi1 + fx;
                    ratex = xi1;
                    g2d.drawString("Rate", xi1, y);

                    xi1 = xi1 + fx;
                    amountx = xi1;
                    g2d.drawString("Amount", xi1, y);

                    if (INVD_TAXTYP == 1) {
                        xi1 = xi1 + fx;
                        cgstx = xi1;
                        g2d.drawString("CGST", xi1, y);
                        xi1 = xi1 + fx;
                        sgstx = xi1;
                        g2d.drawString("SGST", xi1, y);
                        xi1 = xi1 + fx;
                    } else if (INVD_TAXTYP == 2) {
                        xi1 = xi1 + fx;
                        igstx = xi1;
                        g2d.drawString("IGST", xi1, y);
                    }

                    y += yShift;
                    g2d.drawLine(10, y, 635, y);
                    y += yShift;
                    // headerRectHeight adds 15 points of extra space between the heading rule and
                    // the first item row.
                    y += headerRectHeight;

                    try {
                        String q = "select desc,hs,qty,unit,rate,idis,gst,cc,ic,l1,l2,l3 from invdtl where invno=?";
                        PreparedStatement statement1 = conn.prepareStatement(q);
                        statement1.setString(1, INVNO);
                        System.out.println(q);

                        ResultSet rs = statement1.executeQuery();
                        int count = 1;
                        double discount = 0.0, qty = 0.0, rate = 0.0, sgst = 0.0, cgst = 0.0, igst = 0.0, tot_taxAmount = 0.0, tot_discount = 0.0, tot_sgst = 0.0, tot_cgst = 0.0, tot_igst = 0.0, g_total = 0.0;
                        while (rs.next()) {

                            int z = y + yShift;
                            String ccc = rs.getString("cc");
                            String ic = rs.getString("ic");

                            String idesc = rs.getString("desc");
                            String hsn = rs.getString("hs");
                            // Columns 10 to 12 are l1, l2 and l3 in the select list, read by
                            // position to fill the optional columns.
                            String l1d = rs.getString(10);
                            String l2d = rs.getString(11);
                            String l3d = rs.getString(12);

                            qty = rs.getDouble("qty");
                            // Only the text before the first hyphen of the unit is printed, e.g.
                            // "PCS-pieces" prints "PCS".
                            String unit = rs.getString("unit").split("-")[0];
                            rate = rs.getDouble("rate");
                            discount = rs.getDouble("idis");

                            // The taxable value is gross minus the line discount. Example: qty 2,
                            // rate 150 and discount 20 give 280. With 12% GST under type 1, CGST
                            // and SGST are each 6%, or 16.80. Under type 2, IGST is 12%, or 33.60.
                            double taxval = (qty * rate) - discount;
                            double i_gst = rs.getDouble("gst");
                            double i_sgstp = 0, i_cgstp = 0, i_igstp = 0, i_sgstr = 0, i_cgstr = 0, i_igstr = 0;

                            if (INVD_TAXTYP == 1) {
                                i_sgstp = i_gst / 2;
                                i_cgstp = i_gst / 2;

                                i_sgstr = (taxval / 100) * i_sgstp;
                                i_cgstr = (taxval / 100) * i_cgstp;

                            } else if (INVD_TAXTYP == 2) {
                                i_igstp = i_gst;
                                i_igstr = (taxval / 100) * i_igstp;

                            }

                            tot_taxAmount = tot_taxAmount + taxval;
                            tot_discount = tot_discount + discount;
                            tot_sgst = tot_sgst + i_sgstr;
                            tot_cgst = tot_cgst + i_cgstr;
                            tot_igst = tot_igst + i_igstr;

                            // The running total includes each line's taxable value plus all its
                            // taxes, so the example line adds 313.60 under either tax type.
                            g_total = g_total + taxval + i_sgstr + i_cgstr + i_igstr;

                            g2d.drawString(count + ". " + idesc, descx, y);
                            if (l1x > 0) {
                                g2d.drawString(l1d, l1x, y);
                            }
                            if (l2x > 0) {
                                g2d.drawString(l2d, l2x, y);
                            }
                            if (l3x > 0) {
                                g2d.drawString(l3d, l3x, y);
                            }
                            g2d.drawString(hsn, hsx, y);

                            g2d.drawString("" + qty, qtyx, y);
                            // z is one line below the row, where the unit appears under the
                            // quantity and the rate (e.g. "@6.0") under each tax amount.
                            g2d.drawString(unit, qtyx, z);

                            g2d.drawString(formatter.format(rate), ratex, y);
                            g2d.drawString(formatter.format(taxval), amountx, y);
                            if (INVD_TAXTYP == 1) {
                                g2d.drawString(formatter.format(i_cgstr), cgstx, y);
                                g2d.drawString("" + "@" + i_cgstp, cgstx, z);
                                g2d.drawString(formatter.format(i_sgstr), sgstx, y);
                                g2d.drawString("" + "@" + i_sgstp, sgstx, z);

                            } else if (INVD_TAXTYP == 2) {
                                g2d.drawString(formatter.format(i_igstr), igstx, y);
                                g2d.drawString("" + "@" + i_igstp, igstx, z);
                            }
                            // Each item uses two 10-point lines, so every row advances y by 20.
                            y += yShift;
                            g2d.drawString("", 10, y);
                            y += yShift;
                            count++;
                        }

                        y += yShift;
                        System.out.println("Y size = " + y);
                        g2d.drawLine(10, y, 635, y);
                        y += yShift;
                        // The amount in words is built from the grand total, including packing and
                        // round-off, formatted to two decimals. Double spaces in the converter's
                        // output are replaced by single ones.
                        g2d.drawString("" + new AmountToWordConverter().converter(formatter.format(g_total + INVD_PACKCOST + INVD_ROUNDOFF)).replace("  ", " "), 10, y);
                        g2d.drawString("Total Discount           " + formatter.format(tot_discount), 430, y);
                        y += yShift;
                        g2d.drawString("Total Taxable Amount " + formatter.format(tot_taxAmount), 430, y);
                        // The choice between lines depends on the SGST total, not on the tax type.
                        // Any invoice with no SGST, including one with no tax columns, shows an
                        // IGST line, which may be 0.00.
                        if (tot_sgst > 0) {
                            y = y + yShift;
                            g2d.drawString("Total CGST               " + formatter.format(tot_cgst), 430, y);
                            y = y + yShift;
                            g2d.drawString("Total SGST               " + formatter.format(tot_sgst), 430, y);
                        } else {
                            y = y + yShift;
                            g2d.drawString("Total IGST               " + formatter.format(tot_igst), 430, y);

                        }
                        // Packing appears only when positive. Round-off appears whenever it is
                        // non-zero, so a negative adjustment such as -0.60 is printed too.
                        if (INVD_PACKCOST > 0) {
                            y += yShift;
                            g2d.drawString("Shipping & Packing Costs " + formatter.format(INVD_PACKCOST), 430, y);
                        }
                        if (INVD_ROUNDOFF != 0) {
                            y += yShift;
                            g2d.drawString("Round Off                " + formatter.format(INVD_ROUNDOFF), 430, y);
                        }
                        y += yShift;
                        System.out.println(" Gtotal ** " + g_total + " ** Packing ** " + INVD_PACKCOST);
                        // Grand total = item total + packing + round-off, e.g. 313.60 + 50 - 0.60
                        // = 363.00, the same figure given in words above.
                        g2d.drawString("Grand Total              " + formatter.format(g_total + INVD_PACKCOST + INVD_ROUNDOFF), 440, y);
                        g2d.drawString("for " + ORG_NAME, 10, y);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // The SQL or drawing error is rethrown so the outer handler turns it into
                        // a PrinterException and the print job fails.
                        throw ex;
                    }
                } catch (Exception r) {
                    r.printStackTrace();
                    throw new PrinterException(r.toString());
                }

                // PAGE_EXISTS is returned only when page 0 has been fully drawn without an
                // exception.
                result = PAGE_EXISTS;
            }
            return result;
        }

    }

    /**
     * Both values are reset to 0 first, so an invoice with no invap row prints no packing or
     * round-off lines and adds nothing to the total. If several rows match, the last one wins.
     */
    static void getpackCost(String invno) {
        INVD_PACKCOST = INVD_ROUNDOFF = 0;
        try (Connection conn = DBCon.getConnection()) {
            String q = "select sap,ro from invap where invno=?";
            PreparedStatement statement1 = conn.prepareStatement(q);
            statement1.setString(1, invno);

            ResultSet rs = statement1.executeQuery();
            while (rs.next()) {
                INVD_PACKCOST = rs.getDouble("sap");
                INVD_ROUNDOFF = rs.getDouble("ro");
            }
            rs.close();
            conn.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static void main(final String[] arg) throws IOException {
        // The instance is needed only for its constructor, which sets the static invoice number
        // and title that BillPrintable reads.
        Dotmatrixprinter it = new Dotmatrixprinter("SSS/1346/18-19", "Original For Recipient");
        PrinterJob pj = PrinterJob.getPrinterJob();

        pj.setPrintable(new BillPrintable(), getPageFormat(pj));
        try {
            // print() sends the page to the job's current print service without showing a dialog.
            // A failure, including a wrapped data error from print, is only printed.
            pj.print();

        } catch (PrinterException ex) {
            ex.printStackTrace();
        }

    }
}
