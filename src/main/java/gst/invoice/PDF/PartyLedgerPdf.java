/*
 * Renders a party ledger statement as an A4 PDF for one buyer or supplier. writeUsingIText builds
 * the output path and then, for each entry of the print list, calls createPDFComInfo,
 * createPDFBuySpiInfo, createPDFItemDetails and createPDFInvTotal in that order, each adding
 * content to the same Document. The helpers pass data through static fields rather than return
 * values: company and party details, RGB colours, the date range, the running balance TOT_BAL and
 * the accumulated tableHeight are written by earlier steps and read by later ones. Because of this
 * the call order matters, and two reports built at once would overwrite each other's values.
 * Ledger rows come from invoice or bill totals plus the party's other transactions, read through
 * DBCon connections.
 */
package gst.invoice.PDF;

import Database.DBCon;

import Utility.DemoPdfWatermarkPageEvent;
import Utility.InvBillAP;
import Utility.PdfWatermarkPageEvent;
import Utility.Version;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfGState;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PartyLedgerPdf {
   /**
    * Company profile fields, filled by getCompanyDetails and read by the header, bank-detail and
    * image code; they keep the last loaded company's values until the next load.
    */
   private static String CreateXls = "",ORG_NAME="", ORG_STIT="",ORG_ADDRS="",ORG_GST="",ORG_PAN="";
   private static String ORG_LOGO="",ORG_PH="",ORG_MOB="",ORG_EMAIL="",ORG_FAX="",ORG_BNAME="";
   private static String ORG_BRNAME="",ORG_BAC="",ORG_BIFC="",ORG_DECLR="",ORG_FOOTER="",ORG_ADDS="";
   /**
    * CID holds the company code of the last getCompanyDetails call and is passed to the watermark
    * page event in createPDFInvTotal.
    */
   private static String INVD_BID="",INVD_SID="",INVD_INVNO="",INVD_RC="",INVD_INVDT="", CID = "";
   private static String INVD_INVON="", INVD_INVOD = "", INVD_VALDT="", INVD_INVTR="", INVD_INVPL="";
   /**
    * Party fields written by getBuySpiDetails and read by createPDFBuySpiInfo; they are cleared at
    * the start of every load.
    */
   static String INVD_BNAME="", INVD_BADDR = "", INVD_BMOB="",INVD_BEMAIL="", INVD_BGST="", INVD_BSTATE="";
  
   /**
    * Report range as year-month-day text; only when both are non-empty are the date-filtered
    * queries chosen.
    */
   private static String PT_SDT="",PT_EDT="";
   /**
    * Running ledger balance: zeroed and built row by row in createPDFItemDetails, then printed as
    * the Total in createPDFInvTotal.
    */
   static double TOT_BAL=0D;
  
     /**
      * Short month name used as the output folder, a three-letter name in an English default
      * locale.
      */
     private static final DateFormat dateFormat =
             new SimpleDateFormat("MMM");
     /**
      * Day, month and two-digit year stamp placed in the output file name.
      */
     private static final DateFormat qdateFormat =
             new SimpleDateFormat("dd-MM-yy");
    /**
     * The three-letter year pattern still prints every digit of a four-digit year, so the text is
     * fixed-width year-month-day and compares correctly as a string against stored dates.
     */
    private static final DateFormat datef = new SimpleDateFormat("yyy-MM-dd");
   private static final Date date = new Date();
   /**
    * Output path of the last writeUsingIText call, relative to the working directory.
    */
   private static String FILE_NAME="";
   /**
    * Path to a TrueType font; createPDFItemDetails loads it with Identity-H encoding and embedding
    * enabled.
    */
   public static final String FRUPEE = "resources/fonts/PlayfairDisplay-Regular.ttf";
  
   /**
    * Two fixed decimals with at least one integer digit, e.g. 1199.5 prints 1199.50 and -12.3
    * prints -12.30; DecimalFormat rounds half-even and takes its decimal separator from the
    * default locale.
    */
   private static NumberFormat formatter = new DecimalFormat("#0.00");
   /**
    * tableHeight sums the heights of the tables placed on the current page for the filler-row
    * calculation; writeUsingIText resets these values for each ledger copy.
    */
   private static double tableHeight = 0D,taxableVal=0,totsgst=0,totcgst=0,totigst=0;
  
   /**
    * RGB components in the range 0 to 255, parsed by invColor; the c1 colour draws borders and
    * accent text, and c2 fills the header and total backgrounds.
    */
   static int INVD_TAXTYP=0,color_c1_r=0,color_c1_g=0,color_c1_b=0,color_c2_r=0,color_c2_g=0,color_c2_b=0;
   /**
    * In createPDFItemDetails, a positive INVD_PACKCOST or a non-zero INVD_ROUNDOFF each enlarge
    * the footer height reserved below the ledger table.
    */
   private static double totinv=0,INVD_PACKCOST=0,INVD_ROUNDOFF=0;
  
   /**
    * Loads the active theme colours into the six static RGB components. Each colour column holds
    * "r,g,b" text, e.g. "30,60,90" gives r=30, g=60, b=90. When several rows are active, the last
    * one read wins. With no row, the components keep their previous values, which start at 0
    * (black). Errors are printed and can leave the components partly updated.
    */
   static void invColor(){
        try {
          Connection conn = DBCon.getConnection();
            String q = "select color_1,color_2 from colors where active=1";
               PreparedStatement statement = conn.prepareStatement(q);
               ResultSet rs = statement.executeQuery();
               String c1="",c2="";
        while (rs.next()) {
            c1 = rs.getString(1);
            c2 = rs.getString(2);
            
            // split keeps any spaces, so "30, 60, 90" makes parseInt fail on " 60" and the
            // exception handler is reached after only the red component is set.
            String[] sc1 = c1.split(",");
            String[] sc2 = c2.split(",");
             color_c1_r = Integer.parseInt(sc1[0]);
             color_c1_g=Integer.parseInt(sc1[1]);
             color_c1_b = Integer.parseInt(sc1[2]);
             color_c2_r = Integer.parseInt(sc2[0]);
             color_c2_g=Integer.parseInt(sc2[1]);
             color_c2_b = Integer.parseInt(sc2[2]);
        }
        conn.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
   }
    /**
     * Builds the ledger PDF and returns its path, Documents/<cid>/PartyTrans/<month of
     * qdt>/PL_<party key>_<qdt as dd-MM-yy>.pdf. Only the size of printl is used: one full ledger
     * section is rendered per entry, each followed by a page break. cid, invtitle, bname, as and
     * sp pass straight to the section builders, while sdt and edt set the date filter. File and
     * document errors are printed and the path is still returned, so a caller cannot tell a failed
     * write from a good one by the return value.
     */
    public static String writeUsingIText(String cid, String sdtedt, String invtitle,ArrayList<String> printl,boolean as,Date qdt,String bname,double sp, Date sdt, Date edt) throws IOException {
        float left = 5;
        float right = 3;
        float top = 10;
        float bottom = 0;
        
        // Both dates are formatted here, so through this entry point the range filter in the
        // queries is always applied.
        PT_SDT = datef.format(sdt);
        PT_EDT = datef.format(edt);
        
        System.out.println("cid= "+cid+", sdtedt= "+PT_SDT+", edt= "+PT_EDT+", bname"+bname);
       
        // pageSize is a static field read later by createPDFItemDetails for the filler height and
        // by createPDFInvTotal to centre the logo, so it must be set before those run.
        pageSize = new Rectangle(PageSize.A4.getWidth(), PageSize.A4.getHeight());
        // Margins are 5 left, 3 right, 10 top and 0 bottom points; on A4 (595 by 842 points) this
        // leaves 587 points of usable width and almost the full height.
        Document document = new Document(pageSize, left, right, top, bottom);
        System.out.print(" W = "+document.getPageSize().getWidth()+ " H = "+document.getPageSize().getHeight());
        document.setMargins(left, right, top, bottom);
        FILE_NAME="";
        try {
             // The folder is named by the short month of qdt, so every report made in the same
             // month for a company lands in the same directory.
             String date = dateFormat.format(qdt);
             FILE_NAME = "Documents/"+cid+"/PartyTrans/" + date ;
             File files = new File(FILE_NAME);
            // mkdirs creates every missing parent, including Documents/<cid>; its result is not
            // checked, so a failure shows up later as a FileNotFoundException from the output
            // stream, which the catch below prints.
            if (!files.exists()) {
                    files.mkdirs();
            }
            // Only the text before the first "-" of the party key goes into the file name, e.g. a
            // key B12-Name yields PL_B12_ followed by the date stamp.
            String[] splitbname = bname.split("-");
            // A second report for the same party on the same qdt day reuses this name and replaces
            // the earlier file.
            FILE_NAME = FILE_NAME+"/PL_"+splitbname[0]+"_" + qdateFormat.format(qdt) + ".pdf";
            File files1 = new File(FILE_NAME);
            
            // Opening and closing a FileOutputStream on an existing file truncates it to zero
            // bytes before the writer opens it again.
            if (files1.exists()) {
                FileOutputStream fos = new FileOutputStream(FILE_NAME);
                  fos.close();
            }
            // The writer must be bound to the document before open(); createPDFInvTotal later uses
            // it for the logo drawn under the page and for watermark page events.
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(FILE_NAME));
            document.open();
            // Element values are never read: each entry triggers another full ledger section built
            // from the same queries, and each section starts on a fresh page.
            for(int i=0;i<printl.size();i++){
               // Per-copy accumulators are zeroed so heights and totals from the previous copy do
               // not carry over; tableHeight in particular drives the filler row in
               // createPDFItemDetails.
               tableHeight = 0D;taxableVal = 0D;totsgst = 0D;totcgst = 0D;totigst = 0D;totinv = 0D;
                
              // Order matters: createPDFComInfo loads the company data and the colours that every
              // later table uses, and createPDFItemDetails sets TOT_BAL, which createPDFInvTotal
              // prints.
              createPDFComInfo(document, cid, invtitle,"Date : "+PT_SDT+" to "+PT_EDT);
              createPDFBuySpiInfo(cid,bname,document);
              createPDFItemDetails(document,cid,bname,writer);
              createPDFInvTotal(document, cid,as,writer,sp);
                
                // Forces a page break so the next copy begins at the top of a new page.
                document.newPage();
            }
            document.close();
        } catch (FileNotFoundException | DocumentException e) {
            e.printStackTrace();
        }
        // The returned path is relative to the working directory, like every path built above.
        return FILE_NAME;
    }
  /**
   * Copies one company's profile, selected by the cc code, into the static ORG_* fields and stores
   * cid in CID for the watermark page event. If several rows match, the last one wins. If none
   * match, the fields keep values from an earlier call, so the header can show the previously
   * loaded company. Errors are printed and the method returns normally.
   */
  static void getCompanyDetails(String cid){
      CID= cid;
    try (Connection conn = DBCon.getConnection()) {
         
            // The logo path comes back as img and the signature image path as ads; both are later
            // loaded with Image.getInstance.
            String q = "select name,stitle,addrs,gst,pan,"+"replace(logo,'','\\') as img"+",ph,mobile,email,fax,bname,acno,branch,ifc,declr,footer,"+"replace(asg,'','\\') as ads"+" from company where cc=?";
            PreparedStatement statement1 = conn.prepareStatement(q);
            statement1.setString(1, cid);
           ResultSet rs = statement1.executeQuery();
              while (rs.next()) {
                  
                  ORG_NAME = rs.getString("name");
                  ORG_STIT = rs.getString("stitle");
                  ORG_ADDRS = rs.getString("addrs");
                  ORG_GST = rs.getString("gst");
                  ORG_PAN = rs.getString("pan");
                  ORG_LOGO = rs.getString("img");
                  ORG_PH= rs.getString("ph");
                  ORG_MOB= rs.getString("mobile");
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
        } catch (Exception e) 
        {
            e.printStackTrace();
        }
  }

  /**
   * Loads the party's name, address, mobile, email, GSTIN and state into the INVD_B* fields. The
   * key's first letter selects the table: a key starting with B reads buyerdtl by bid, and any
   * other key reads supldtl by sid. Both lookups are limited to company cid.
   */
  static void getBuySpiDetails(String cid,String bis){
    // nothing of the previous party stays when this one is not found
    INVD_BNAME = ""; INVD_BADDR = ""; INVD_BMOB = ""; INVD_BEMAIL = ""; INVD_BGST = ""; INVD_BSTATE = "";
    try (Connection conn = DBCon.getConnection()) {
          String q = "";
          String id = "";
         
           // With an empty key no query text is chosen, and the fields stay as cleared above.
           if (bis.length() > 0) {
                    if (bis.startsWith("B")) {
                        q = "select bname,baddrs,bmobile,bemail,gstno,state from buyerdtl"
                                + " where bid=? and cc=?";
                        // The id is the text before the first "-" with every "B" removed, e.g.
                        // B12-Name gives 12; the supplier branch strips "S" the same way.
                        id = bis.split("-")[0].replace("B", "");
                    } else {
                        q = "select sname,saddrs,smobile,semail,gstno,state from supldtl"
                                + " where sid=? and cc=?";
                        id = bis.split("-")[0].replace("S", "");
                    }
           }
            PreparedStatement statement1 = conn.prepareStatement(q);
            statement1.setString(1, id);
            statement1.setString(2, cid);
           ResultSet rs = statement1.executeQuery();

          // If several rows match, the last row's values remain.
          while (rs.next()) {

             INVD_BNAME = rs.getString(1);
             INVD_BADDR = rs.getString(2);
             INVD_BMOB = rs.getString(3);
             INVD_BEMAIL = rs.getString(4);
             INVD_BGST = rs.getString(5);
             INVD_BSTATE = rs.getString(6);
           }
          rs.close();
          conn.close();
        } catch (Exception e) 
        {
            e.printStackTrace();
        }
  }
 /**
  * Builds the nine-column ledger table and adds it to the document. First come the invoice rows
  * (sales for a buyer, bills for a supplier), each with its total, paid amount, note sum and
  * outstanding balance. Then come the party's other transactions from ptrans. Every row's effect
  * is folded into TOT_BAL, which createPDFInvTotal prints afterwards. Finally, an empty filler row
  * stretches the table toward the page bottom, using the height already taken by earlier tables.
  */
 static void createPDFItemDetails(Document document, String cid,String bname,PdfWriter writer) {
  String action="";String bid="";
        // TOT_BAL is reset here rather than by the caller, so each ledger copy starts from zero.
        TOT_BAL = 0D;
     // Uses the same key format as getBuySpiDetails, with a case-sensitive "B" prefix marking a
     // buyer (BY) and anything else a supplier (SP). An empty key leaves action and bid blank, and
     // none of the query branches below apply.
     if (bname.length() > 0) {
                if (bname.startsWith("B")) {
                   action = "BY";
                   // A limit of 2 keeps everything after the first "-" together, but only the part
                   // before it is used, e.g. S7-Name-2 gives bid 7 in the supplier branch.
                   bid = (bname.split("-",2))[0].replace("B", "");
                } else {
                     action = "SP";
                    bid = (bname.split("-",2))[0].replace("S", "");
                }
           }
      try {
         // The table has nine columns, matching the header cells below; every data row must add
         // exactly nine cells, or later cells shift into the wrong columns.
         PdfPTable invbsdtl = new PdfPTable(9);
          // The widths sum to 590 points and are locked, so the table is laid out at exactly that
          // width regardless of the document margins.
          invbsdtl.setTotalWidth(new float[]{68,62,64,76,64,64,64,64,64});
          invbsdtl.setSpacingAfter(2);
          invbsdtl.setLockedWidth(true);
         
        
         
            // Both fonts are Courier-Bold at 8.5 points; the second only adds the BOLD style flag
            // and is used for the header row.
            Font invdtlFont = FontFactory.getFont("Courier-Bold", 8.5f, BaseColor.BLACK);
            Font invdtlFontB = FontFactory.getFont("Courier-Bold", 8.5f, Font.BOLD, BaseColor.BLACK);
         Font f = FontFactory.getFont(FRUPEE, "Identity-H", true, 10);
         // Header row: each cell draws its borders in the c1 colour and is filled with the c2
         // colour.
         Paragraph invihsn = new Paragraph("Bill#", invdtlFontB);
        PdfPCell invinfo = new PdfPCell(invihsn);
        invinfo.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
       invinfo.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
       invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
       invinfo.setBackgroundColor(new BaseColor(color_c2_r,color_c2_g,color_c2_b));
        invbsdtl.addCell(invinfo);
        
         Paragraph inviqty = new Paragraph("Date", invdtlFontB);
        invinfo = new PdfPCell(inviqty);
        invinfo.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
       invinfo.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
       invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
        invinfo.setBackgroundColor(new BaseColor(color_c2_r,color_c2_g,color_c2_b));
       // Header cells after the first omit the left border, so neighbouring cells do not draw a
       // double line; only the first cell keeps the default full box.
       invinfo.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
        invbsdtl.addCell(invinfo);
        
        
        Paragraph invitaxv = new Paragraph("Type", invdtlFontB);
        invinfo = new PdfPCell(invitaxv);
        invinfo.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
       invinfo.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
       invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
        invinfo.setBackgroundColor(new BaseColor(color_c2_r,color_c2_g,color_c2_b));
        invinfo.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
        invbsdtl.addCell(invinfo);
        
        
        
        Paragraph invisgst = new Paragraph("Note", invdtlFontB);
        invinfo = new PdfPCell(invisgst);
        invinfo.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
       invinfo.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
       invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
        invinfo.setBackgroundColor(new BaseColor(color_c2_r,color_c2_g,color_c2_b));
        invinfo.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
        invbsdtl.addCell(invinfo);
        
       
       
        
         Paragraph invicgst = new Paragraph("Total Amount", invdtlFontB);
        invinfo = new PdfPCell(invicgst);
        invinfo.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
       invinfo.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
       invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
        invinfo.setBackgroundColor(new BaseColor(color_c2_r,color_c2_g,color_c2_b));
        invinfo.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
        invbsdtl.addCell(invinfo);
        
        
        Paragraph inviigst = new Paragraph("Amount Paid", invdtlFontB);
        invinfo = new PdfPCell(inviigst);
        invinfo.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
       invinfo.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
       invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
        invinfo.setBackgroundColor(new BaseColor(color_c2_r,color_c2_g,color_c2_b));
        invinfo.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
        invbsdtl.addCell(invinfo);
        
        
         Paragraph invcra = new Paragraph("Cr. Amount", invdtlFontB);
        invinfo = new PdfPCell(invcra);
        invinfo.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
       invinfo.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
       invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
        invinfo.setBackgroundColor(new BaseColor(color_c2_r,color_c2_g,color_c2_b));
        invinfo.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
        invbsdtl.addCell(invinfo);
        
        
        
         Paragraph invdra = new Paragraph("Dr. Amount", invdtlFontB);
        invinfo = new PdfPCell(invdra);
        invinfo.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
       invinfo.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
       invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
        invinfo.setBackgroundColor(new BaseColor(color_c2_r,color_c2_g,color_c2_b));
        invinfo.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
        invbsdtl.addCell(invinfo);
        
        Paragraph invbl = new Paragraph("Balance", invdtlFontB);
        invinfo = new PdfPCell(invbl);
        invinfo.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
       invinfo.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
       invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
        invinfo.setBackgroundColor(new BaseColor(color_c2_r,color_c2_g,color_c2_b));
        invinfo.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.RIGHT);
        invbsdtl.addCell(invinfo);
        
         PdfPCell invinfosr = null;
            // The connection is closed only at the end of the try block, after both result sets
            // have been read.
            Connection conn = DBCon.getConnection();
         String q = "";
        
         // The buyer branch inner-joins invap, per-invoice sums from invdtl, invnos and buyerdtl,
         // giving one result per invoice ordered by invoice date. An invoice with no matching row
         // in any of these sources drops out of the ledger.
         if(action.equals("BY")){
             if(PT_SDT.length() > 0 && PT_EDT.length() > 0)
             {
               // tba is the sum of qty*rate - idis over the invoice lines, and tx is the sum of
               // that line amount /100*gst; e.g. one line of 2 x 500 with idis 0 and gst 18 gives
               // tba 1000 and tx 180. Column 7 is invap.sap here and billnos.packc in the supplier
               // query, and both land in paka below.
               q = "select  b.invno,strftime('%d-%m-%Y',c.indt),('B' || d.bid || '-' || d.bname) as bn,b.tba,b.tx,a.ap,a.sap,a.ro,a.pn " + 
                    " from (select * from invap) a, (select invno,sum((qty*rate) - idis) as tba,sum ((((qty*rate) - idis)/100)*gst) as tx from invdtl where cc=? "+
                    "group by invno) b,"+
                     "(select invno,bid,indt from invnos where cc=? and bid = ? and indt >=? "+
                     "and indt <= ?) c, (select bid,bname from buyerdtl where cc=? and bid = ?) d where "+
                     "a.invno = b.invno and a.invno = c.invno and c.bid = d.bid group by b.invno order by c.indt";
             }
             else
             {
                  // Without both dates, invnos is not limited by indt, so the full history is
                  // listed and the query takes five parameters instead of seven.
                  q = "select  b.invno,strftime('%d-%m-%Y',c.indt),('B' || d.bid || '-' || d.bname) as bn,b.tba,b.tx,a.ap,a.sap,a.ro,a.pn " + 
                    " from (select * from invap) a, (select invno,sum((qty*rate) - idis) as tba,sum ((((qty*rate) - idis)/100)*gst) as tx from invdtl where cc=? "+
                    "group by invno) b,"+
                     "(select invno,bid,indt from invnos where cc=? and bid = ?) c, "+
                     "(select bid,bname from buyerdtl where cc=? and bid = ?) d where "+
                     "a.invno = b.invno and a.invno = c.invno and c.bid = d.bid group by b.invno order by c.indt";
             }
         }
         else if(action.equals("SP")){
              // The supplier branch mirrors the buyer one using billdtl (iqty, irate, gstr),
              // billnos and supldtl; the ap, packc, ro and pn values are all read from billnos.
              if(PT_SDT.length() > 0 && PT_EDT.length() > 0)
              {
                  q = "select  b.billno,strftime('%d-%m-%Y',c.billdt),('S' || d.sid || '-' || d.sname) as sn,b.tba,b.tx,c.ap,c.packc,c.ro,c.pn " + 
                    " from (select billno,sum((iqty*irate) - idis) as tba,sum ((((iqty*irate) - idis)/100)*gstr) as tx from billdtl where cc=? "+
                    "group by billno) b,"+
                     "(select billno,billdt,sid,pono,podt,packc,ap,ro,pn from billnos where cc=? and sid = ? and billdt >=? "+
                     "and billdt <= ?) c, (select sid,sname from supldtl where cc=? and sid = ?) d where "+
                     "b.billno = c.billno and c.sid = d.sid group by b.billno order by c.billdt";
              }
              else
              {
                  q = "select  b.billno,strftime('%d-%m-%Y',c.billdt),('S' || d.sid || '-' || d.sname) as sn,b.tba,b.tx,c.ap,c.packc,c.ro,c.pn " + 
                    " from (select billno,sum((iqty*irate) - idis) as tba,sum ((((iqty*irate) - idis)/100)*gstr) as tx from billdtl where cc=? "+
                    "group by billno) b,"+
                     "(select billno,billdt,sid,pono,podt,packc,ap,ro,pn from billnos where cc=? and sid = ?) c, "+
                     "(select sid,sname from supldtl where cc=? and sid = ?) d where "+
                     "b.billno = c.billno and c.sid = d.sid group by b.billno order by c.billdt";
                  
              }
         }
                PreparedStatement statement1 = conn.prepareStatement(q);
                // parameters in the order they appear in the query
                int p = 1;
                // With a range the bindings are cid, cid, bid, start, end, cid, bid; without it
                // the two dates are skipped, and the last pair moves to positions 4 and 5.
                statement1.setString(p++, cid);
                statement1.setString(p++, cid);
                statement1.setString(p++, bid);
                if(PT_SDT.length() > 0 && PT_EDT.length() > 0){
                    statement1.setString(p++, PT_SDT);
                    statement1.setString(p++, PT_EDT);
                }
                statement1.setString(p++, cid);
                statement1.setString(p++, bid);
                ResultSet rs = statement1.executeQuery();
                // Per-row values are reassigned for each invoice, while the g-prefixed sums
                // accumulate across all rows.
                int count = 0;double tax = 0D; double tamount = 0D, totamount = 0D; double paka = 0D,tap=0D,dua=0D,ro=0D;
                double gtamount = 0D; double gtotamount = 0D; double gtax = 0D,gtap=0D,gca = 0D,gda=0D,gdua = 0D;
                double ca = 0D;
                InvBillAP ib = new InvBillAP();
                
              // Each invoice or bill row adds exactly nine cells: bill number, date, type, note,
              // total, paid, Cr., Dr. and balance.
              while (rs.next()) {
                    
                    // Only the first cell of each data row draws a left border, and no data cell
                    // draws a top border; the line above each row comes from the previous row's
                    // bottom border.
                    String invno = rs.getString(1);
                 
                    Paragraph invnod = new Paragraph(invno, invdtlFont);
                    invinfosr = new PdfPCell(invnod);
                    invinfosr.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
                    invinfosr.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    invinfosr.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT);
                    invbsdtl.addCell(invinfosr);
                   // Concatenating with an empty string prints "null" instead of failing when the
                   // formatted date is NULL.
                   Paragraph invdf = new Paragraph("" + rs.getString(2), invdtlFont);
                    invinfosr = new PdfPCell(invdf);
                    invinfosr.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
                    invinfosr.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    invinfosr.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
                    invbsdtl.addCell(invinfosr);
                    
                    
                     // Note amounts are summed per invoice number from cdnos for buyers and from
                     // pcdnos for suppliers. typ is used both as the Type cell text and as the
                     // amountPaid argument.
                     String q1="";
                     String typ="";
                     if(action.equals("BY")){
                          q1 = "select sum(ta) from cdnos where invno = ?";
                          typ="Sales";
                     }
                     else if(action.equals("SP")){
                          q1 = "select sum(ta) from pcdnos where invno = ?";
                          typ="Purchase";
                     }
                     
                    Paragraph pttyp = new Paragraph(typ, invdtlFont);
                    invinfosr = new PdfPCell(pttyp);
                    invinfosr.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
                    invinfosr.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    invinfosr.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
                    invbsdtl.addCell(invinfosr);
                    
                    // Column 9, pn, fills the Note cell.
                    Paragraph pttyp1 = new Paragraph(rs.getString(9), invdtlFont);
                    invinfosr = new PdfPCell(pttyp1);
                    invinfosr.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
                    invinfosr.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    invinfosr.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
                    invbsdtl.addCell(invinfosr);
                    
                  
                      PreparedStatement statement2 = conn.prepareStatement(q1);
                      statement2.setString(1, invno);
                      ResultSet rs2 = statement2.executeQuery();
                    // sum() always returns one row, which holds NULL when no notes exist, and
                    // getDouble maps NULL to 0, so ca never carries over from the previous
                    // invoice.
                    while(rs2.next()){
                            ca = rs2.getDouble(1);
                    }
                    
                    tamount = rs.getDouble(4);
                    tax = rs.getDouble(5);
                    paka = rs.getDouble(7);
                    // InvBillAP.amountPaid supplies the paid figure for this invoice or bill, with
                    // typ set to Sales or Purchase.
                    tap = ib.amountPaid(invno,typ);
                    ro = rs.getDouble(8);
                    // Invoice total = item amount + tax + column 7 + round-off; e.g. tba 1000, tx
                    // 180, paka 20 and ro -0.50 give 1199.50.
                    totamount = tamount + tax + paka+ro;
                    // Outstanding = total minus paid minus note sum; continuing the example, paid
                    // 500 and notes 100 leave 599.50. The value is negative when payments and
                    // notes exceed the total.
                    dua = (totamount - (tap+ca));
                     gtamount = tamount + gtamount;
                    gtotamount = totamount + gtotamount;
                    gdua = dua + gdua;
                    gtap = tap + gtap;
                      
                    Paragraph pttotamount = new Paragraph(formatter.format(totamount), invdtlFont);
                    invinfosr = new PdfPCell(pttotamount);
                    invinfosr.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
                    invinfosr.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    invinfosr.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
                    invbsdtl.addCell(invinfosr);
                    
                    Paragraph pttap = new Paragraph(formatter.format(tap), invdtlFont);
                    invinfosr = new PdfPCell(pttap);
                    invinfosr.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
                    invinfosr.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    invinfosr.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
                    invbsdtl.addCell(invinfosr);
                    
                    // For buyers the note sum is shown under Cr. Amount with Dr. as 0; for
                    // suppliers it moves to Dr. Amount. In both cases it was already subtracted
                    // from dua above.
                    if(action.equals("BY")){
                       Paragraph ptca = new Paragraph(formatter.format(ca), invdtlFont);
                       invinfosr = new PdfPCell(ptca);
                       invinfosr.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
                       invinfosr.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                       invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                       invinfosr.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
                       invbsdtl.addCell(invinfosr);
                      
                       Paragraph ptda = new Paragraph("0", invdtlFont);
                       invinfosr = new PdfPCell(ptda);
                       invinfosr.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
                       invinfosr.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                       invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                       invinfosr.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
                       invbsdtl.addCell(invinfosr);
                      
                       gca = ca + gca;
                    }
                    else if(action.equals("SP")){
                       Paragraph ptca = new Paragraph("0", invdtlFont);
                       invinfosr = new PdfPCell(ptca);
                       invinfosr.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
                       invinfosr.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                       invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                       invinfosr.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
                       invbsdtl.addCell(invinfosr);
                      
                       Paragraph ptda = new Paragraph(""+ca, invdtlFont);
                       invinfosr = new PdfPCell(ptda);
                       invinfosr.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
                       invinfosr.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                       invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                       invinfosr.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
                       invbsdtl.addCell(invinfosr);
                       
                       gda = ca + gda;
                    }
                    // Each invoice's outstanding amount is added to the running balance; a fully
                    // settled invoice adds 0.
                    TOT_BAL = TOT_BAL + dua;
                    
                     Paragraph ptdua = new Paragraph(formatter.format(dua), invdtlFont);
                    invinfosr = new PdfPCell(ptdua);
                    invinfosr.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
                    invinfosr.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    invinfosr.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
                    invbsdtl.addCell(invinfosr);
              }
              
              
                   // Second pass: the party's ptrans entries, optionally limited to the date
                   // range, are appended after all invoice rows. The query has no ORDER BY, so
                   // their order is whatever the database returns.
                   String q2="";
               
                if(action.equals("BY")){
                    // Buyers are matched by bid, and type Sales is excluded, the same label the
                    // invoice rows above carry.
                    if(PT_SDT.length() > 0 && PT_EDT.length() > 0)
                       q2 =  "select  type,strftime('%d-%m-%Y',date),damount,wamount,rmk,tid from ptrans where type not in ('Sales') "
                         + "and ci=? and bid =? and date >=? and date <= ?";
                    else
                      q2 =  "select  type,strftime('%d-%m-%Y',date),damount,wamount,rmk,tid from ptrans where type not in ('Sales') "
                         + "and ci=? and bid =?" ;
                }
                else if(action.equals("SP")){
                    // Suppliers are matched by sid, and type Purchase is excluded, the label used
                    // on the bill rows above.
                    if(PT_SDT.length() > 0 && PT_EDT.length() > 0)
                     q2 =  "select  type,strftime('%d-%m-%Y',date),damount,wamount,rmk,tid from ptrans where type not in ('Purchase') "
                         + "and ci=? and sid =? and date >=? and date <= ?";
                    else
                           q2 =  "select  type,strftime('%d-%m-%Y',date),damount,wamount,rmk,tid from ptrans where type not in ('Purchase') "
                         + "and ci=? and sid =?";
                }
               // Parameters are bound by fixed index: cid, then the party id, then the two dates
               // only when both are set.
               PreparedStatement statement2 = conn.prepareStatement(q2);
               statement2.setString(1, cid);
               statement2.setString(2, bid);
               if(PT_SDT.length() > 0 && PT_EDT.length() > 0){
                   statement2.setString(3, PT_SDT);
                   statement2.setString(4, PT_EDT);
               }
              ResultSet rs2 = statement2.executeQuery();
               // Each transaction row also adds nine cells: tid, date, type, remark, amount, paid,
               // two zero note cells and a balance.
               while(rs2.next()){
                    Paragraph ptid = new Paragraph(rs2.getString(6), invdtlFont);
                    invinfosr = new PdfPCell(ptid);
                    invinfosr.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
                    invinfosr.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    invinfosr.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT);
                    invbsdtl.addCell(invinfosr);
                   
                    Paragraph pindf = new Paragraph("" + rs2.getString(2), invdtlFont);
                    invinfosr = new PdfPCell(pindf);
                    invinfosr.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
                    invinfosr.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    invinfosr.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
                    invbsdtl.addCell(invinfosr);
                    
                    String pt = rs2.getString(1);
                    Paragraph piopt = new Paragraph(pt, invdtlFont);
                    invinfosr = new PdfPCell(piopt);
                    invinfosr.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
                    invinfosr.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    invinfosr.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
                    invbsdtl.addCell(invinfosr);
                    
                    Paragraph pioptr = new Paragraph(rs2.getString(5), invdtlFont);
                    invinfosr = new PdfPCell(pioptr);
                    invinfosr.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
                    invinfosr.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    invinfosr.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
                    invbsdtl.addCell(invinfosr);
                    
                    // getDouble turns a NULL damount or wamount into 0.
                    double da=0,wa=0;
                     da = rs2.getDouble(3);
                     wa = rs2.getDouble(4);
                     gtotamount = (da - wa) + gtotamount;
                     gtap = (da - wa) + gtap;
                     
                     // The amount column shows da + wa, e.g. da 300 with wa 0 shows 300.00.
                     Paragraph pidawa1 = new Paragraph(formatter.format(da+wa), invdtlFont);
                    invinfosr = new PdfPCell(pidawa1);
                    invinfosr.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
                    invinfosr.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    invinfosr.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
                    invbsdtl.addCell(invinfosr);
                    
                    // The paid column is 0 for Payment Out and Due Amount entries and repeats da +
                    // wa for every other type; type names are compared ignoring case.
                    if(pt.equalsIgnoreCase("Payment Out") || pt.equalsIgnoreCase("Due Amount"))
                    {
                         Paragraph pidawa2 = new Paragraph(formatter.format(0), invdtlFont);
                    invinfosr = new PdfPCell(pidawa2);
                    invinfosr.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
                    invinfosr.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    invinfosr.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
                    invbsdtl.addCell(invinfosr);
                    }
                    else
                    {
                         Paragraph pidawa2 = new Paragraph(formatter.format((da+wa)), invdtlFont);
                    invinfosr = new PdfPCell(pidawa2);
                    invinfosr.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
                    invinfosr.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    invinfosr.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
                    invbsdtl.addCell(invinfosr);
                    }
                   
                    
                    
                    // The Cr. and Dr. cells are always 0 for these entries; note sums appear only
                    // on invoice rows.
                    Paragraph pioz1 = new Paragraph("0", invdtlFont);
                    invinfosr = new PdfPCell(pioz1);
                    invinfosr.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
                    invinfosr.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    invinfosr.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
                    invbsdtl.addCell(invinfosr);
                    
                    Paragraph pioz2 = new Paragraph("0", invdtlFont);
                    invinfosr = new PdfPCell(pioz2);
                    invinfosr.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
                    invinfosr.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    invinfosr.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
                    invbsdtl.addCell(invinfosr);
                    
                    // ba starts as da - wa and is shown only for types other than the five named
                    // further below.
                    double ba = da - wa;
                     // For a buyer, every entry moves the balance by wa - da whatever its type;
                     // e.g. a Payment In with da 300 lowers TOT_BAL by 300, and a Due Amount with
                     // wa 200 raises it by 200.
                     if(action.equals("BY")) {
                        TOT_BAL = TOT_BAL + (wa - da);
                     }
                     else if(action.equals("SP")) {
                        // For a supplier, only five types change the balance, and each uses one
                        // field: Payment Out subtracts wa, Payment In adds da, Due Amount adds wa,
                        // and Add Amount and Opening Balance subtract da. Any other type leaves
                        // TOT_BAL unchanged, and the signs differ from the buyer rule, e.g.
                        // Payment In raises the balance here.
                        if(pt.equalsIgnoreCase("Payment Out")){
                            TOT_BAL = TOT_BAL - (wa);
                        }
                        else if(pt.equalsIgnoreCase("Payment In")){
                            TOT_BAL = TOT_BAL + (da);
                        }
                        else if(pt.equalsIgnoreCase("Due Amount")){
                            TOT_BAL = TOT_BAL + (wa);
                        }
                        else if(pt.equalsIgnoreCase("Add Amount") || pt.equalsIgnoreCase("Opening Balance")){
                            TOT_BAL = TOT_BAL  - (da);
                        }
                     }
                     // For these five types the Balance cell shows 0.00; their effect appears only
                     // in TOT_BAL and the Total row.
                     if(pt.equalsIgnoreCase("Payment In") || pt.equalsIgnoreCase("Payment Out") || pt.equalsIgnoreCase("Due Amount") || pt.equalsIgnoreCase("Add Amount") || pt.equalsIgnoreCase("Opening Balance")) {
                         ba = 0D;
                     }
                    
                    Paragraph pioba = new Paragraph(formatter.format(ba), invdtlFont);
                    invinfosr = new PdfPCell(pioba);
                    invinfosr.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
                    invinfosr.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    invinfosr.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
                    invbsdtl.addCell(invinfosr);
                    
                    
                  
               }
                
            conn.close();
            
            
             // tableHeight now holds the heights of the title, company and party tables plus this
             // one, each measured at its locked width.
             tableHeight = tableHeight + invbsdtl.calculateHeights();
           // Together with fixfooter, 80 points are held back below the table before any filler is
           // sized.
           float margin = 80f;
   
                // The base reserve is 60 points; a positive INVD_PACKCOST and a non-zero
                // INVD_ROUNDOFF each add 8 more.
                float fixfooter = 60f;
                if(INVD_PACKCOST > 0) fixfooter = fixfooter + 8f;
                 if(INVD_ROUNDOFF != 0) fixfooter = fixfooter + 8f;
            // fill the remaining page height with an empty row
            float itemblank = (float) (pageSize.getHeight() - tableHeight -  margin - fixfooter);
             // Filler height = 842 - tableHeight - 80 - fixfooter on A4; e.g. tableHeight 300 and
             // fixfooter 60 give 402 points. At 10 points or less, including when the table
             // already runs past one page, no filler is added.
             if(itemblank > 10) {
                 Paragraph invtblank1 = new Paragraph("", invdtlFont);
                invinfosr = new PdfPCell(invtblank1);
                // The first filler cell spans eight columns and carries the fixed height, which
                // sets the height of the filler row.
                invinfosr.setColspan(8);
                invinfosr.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
                invinfosr.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                invinfosr.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT);
               invinfosr.setFixedHeight(itemblank);
                invbsdtl.addCell(invinfosr);
                
                Paragraph invtblank2 = new Paragraph("", invdtlFont);
                invinfosr = new PdfPCell(invtblank2);
                invinfosr.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
                invinfosr.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                invinfosr.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
                invbsdtl.addCell(invinfosr);
                
                Paragraph invtblank3 = new Paragraph("", invdtlFont);
                invinfosr = new PdfPCell(invtblank3);
                invinfosr.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
                invinfosr.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                invinfosr.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
                invbsdtl.addCell(invinfosr);
                
                Paragraph invtblank4 = new Paragraph("", invdtlFont);
                invinfosr = new PdfPCell(invtblank4);
                invinfosr.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
                invinfosr.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                invinfosr.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
                invbsdtl.addCell(invinfosr);
                
             
                Paragraph invtblank5 = new Paragraph("", invdtlFont);
                invinfosr = new PdfPCell(invtblank5);
                invinfosr.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
                invinfosr.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                invinfosr.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
                invbsdtl.addCell(invinfosr);
                
                Paragraph invtblank6 = new Paragraph("", invdtlFont);
                invinfosr = new PdfPCell(invtblank6);
                invinfosr.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
                invinfosr.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                invinfosr.setVerticalAlignment(Element.ALIGN_MIDDLE);
                invinfosr.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
                invbsdtl.addCell(invinfosr);
             }
            
            
            
            // The table enters the normal flow, so a long ledger is split across pages by iText;
            // the header row is not repeated, because no header rows are declared.
            document.add(invbsdtl);

      } catch (Exception ie) {
         ie.printStackTrace();
      }
} 
     /**
      * Adds the closing block: a Total row holding TOT_BAL, the company bank details, the
      * signatory line and a thank-you footer. It then optionally stamps the signature image at
      * (430, sp), draws the company logo faintly behind the current page when the IWM setting is
      * positive, and registers a page event. That event is the demo watermark, or, when the WM
      * setting is positive, the company watermark.
      */
     static void createPDFInvTotal(Document document, String cid,boolean as,PdfWriter writer,double sp){
       try {
          
            // Two locked columns of 295 points each; the left column holds labels and bank lines,
            // the right column the total and signature text.
            PdfPTable invbsdtl = new PdfPTable(2);
           invbsdtl.setTotalWidth(new float[]{295, 295});
           invbsdtl.setSpacingAfter(0.1f);
           invbsdtl.setLockedWidth(true);
                Font invdtlFontt = FontFactory.getFont("Courier-Bold", 8.5f, BaseColor.BLACK);
            Font invdtlFonttB = FontFactory.getFont("Courier-Bold", 8.5f, Font.BOLD, BaseColor.BLACK);
            Font ihd = FontFactory.getFont("Courier-Bold", 10f, Font.BOLD, new BaseColor(color_c1_r,color_c1_g,color_c1_b));
              Font tfybFont = FontFactory.getFont("Times-Italic", 10f, Font.BOLD , new BaseColor(color_c1_r,color_c1_g,color_c1_b));
              
              Font rupee = FontFactory.getFont("Courier-Bold", 9.5f, Font.BOLD);
                
             
              
         // The Total shows TOT_BAL as accumulated by createPDFItemDetails, so that method must run
         // first for the same party.
         Paragraph invttot = new Paragraph("Total", rupee);
       PdfPCell   invinfo = new PdfPCell(invttot);
       invinfo.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
        invinfo.setBackgroundColor(new BaseColor(color_c2_r,color_c2_g,color_c2_b));
         invinfo.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
       invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
        invbsdtl.addCell(invinfo);
        
         Paragraph invttaxa = new Paragraph(""+formatter.format(TOT_BAL), invdtlFontt);
        invinfo = new PdfPCell(invttaxa);
        invinfo.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
         invinfo.setBackgroundColor(new BaseColor(color_c2_r,color_c2_g,color_c2_b));
         invinfo.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
       invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
        invbsdtl.addCell(invinfo);
        
        // The bank-details label sits on the left and "Authorised Signatory" on the right of the
        // same borderless row.
        Paragraph invbankd = new Paragraph("Company's Bank Details", invdtlFonttB);
        invinfo = new PdfPCell(invbankd);
       invinfo.setBorder(Rectangle.NO_BORDER);
        invinfo.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
       invinfo.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
       invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
        invbsdtl.addCell(invinfo);
        
        
        Paragraph invas = new Paragraph("Authorised Signatory", invdtlFonttB);
        invinfo = new PdfPCell(invas);
        invinfo.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
       invinfo.setBorder(Rectangle.NO_BORDER);
       invinfo.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
       invinfo.setVerticalAlignment(Element.ALIGN_BOTTOM);
        invbsdtl.addCell(invinfo);
                        
        
        // Bank lines come from ORG_* fields loaded by getCompanyDetails; a field read as NULL
        // prints as "null" after its label.
        Paragraph invbname= new Paragraph("Bank Name: "+ORG_BNAME, invdtlFontt);
        invinfo = new PdfPCell(invbname);
        invinfo.setColspan(6);
        invinfo.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
       invinfo.setBorder(Rectangle.NO_BORDER);
        invinfo.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
       invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
        invbsdtl.addCell(invinfo);
        
     
        
       
        
         Paragraph invbrac= new Paragraph("A/C No.: "+ORG_BAC, invdtlFontt);
        invinfo = new PdfPCell(invbrac);
        invinfo.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
        invinfo.setColspan(6);
       invinfo.setBorder(Rectangle.NO_BORDER);
        invinfo.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
       invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
        invbsdtl.addCell(invinfo);
        
       
         Paragraph invbrname= new Paragraph("Branch Name: "+ORG_BRNAME, invdtlFontt);
        invinfo = new PdfPCell(invbrname);
        invinfo.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
        invinfo.setColspan(6);
       invinfo.setBorder(Rectangle.NO_BORDER);
        invinfo.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
       invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
        invbsdtl.addCell(invinfo);
        
    
        
       
        Paragraph invbifc= new Paragraph("IFC Code: "+ORG_BIFC, invdtlFontt);
        invinfo = new PdfPCell(invbifc);
        invinfo.setColspan(6);
        invinfo.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
       invinfo.setBorder(Rectangle.NO_BORDER);
       invinfo.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
       invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
        invbsdtl.addCell(invinfo);
        
         Paragraph invb5= new Paragraph(" ", invdtlFonttB);
        invinfo = new PdfPCell(invb5);
        invinfo.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
       invinfo.setBorder(Rectangle.NO_BORDER);
        invinfo.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
       invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
        invbsdtl.addCell(invinfo);
        
        // The company name line gets 8 points of bottom padding, leaving space before the footer
        // rule.
        Paragraph invoame= new Paragraph("for "+ORG_NAME+"",invdtlFonttB);
        invinfo = new PdfPCell(invoame);
        invinfo.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
       invinfo.setBorder(Rectangle.NO_BORDER);
        invinfo.setPaddingBottom(8f);
       invinfo.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
       invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
        invbsdtl.addCell(invinfo);
       
        
       
               // The footer cell's 3-point top border in the c1 colour draws a thick rule across
               // the table width.
               Paragraph invdecl1 = new Paragraph("Thank you for your business.", tfybFont);
                invinfo = new PdfPCell(invdecl1);
               invinfo.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
                invinfo.setColspan(7);
                invinfo.setBorder(Rectangle.TOP);
                invinfo.setBorderWidth(3);
               invinfo.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
              invinfo.setVerticalAlignment(Element.ALIGN_TOP);
               invbsdtl.addCell(invinfo);
            
               document.add(invbsdtl);
       
//Signature image
if(as && ORG_ADDS.length() > 0){
      // Runs only when the caller passes as = true and a signature path is set; an unreadable
      // image is silently skipped.
      Image img = null;
                        try{
     img = Image.getInstance(ORG_ADDS);
      // Absolute coordinates are in points from the page's bottom-left corner; x 430 falls inside
      // the right-hand column, and y comes from the caller's sp.
      img.setAbsolutePosition(430F, (float) sp);
      document.add(img);
                        }catch(Exception e){}
      }
         

        // Logo watermark switch: parm from the IWM settings rows, where the last row wins; any
        // error leaves it at 0, which means off.
        int iwmprm = 0;
       try (Connection conn = DBCon.getConnection()) {
            String q = "select parm from settings where cat='IWM'";
           
               PreparedStatement statement = conn.prepareStatement(q);
               ResultSet rs = statement.executeQuery();
        while (rs.next()) {
          iwmprm = rs.getInt(1);
        }
       }catch(Exception e){}
       if(iwmprm > 0 && ORG_LOGO.length() > 0){
       Image img = null;
                        try{
                          img = Image.getInstance(ORG_LOGO);
                          float imgH = img.getScaledHeight();
                          float imgW = img.getScaledWidth();
                          System.out.println("Img W = "+imgH+", Img H= "+imgW);
                          // The width is capped at 200 points while the height keeps its natural
                          // value, and scaleToFit keeps the aspect ratio inside that box, e.g. a
                          // 400 x 100 logo becomes 200 x 50.
                          if(imgW > 200f) imgW = 200f;
                          img.scaleToFit(imgW,imgH); 
            // DirectContentUnder draws beneath the page text on the page that is current when this
            // runs, which is the page holding the totals.
            PdfContentByte canvas = writer.getDirectContentUnder();
            // The image is placed around the A4 midpoint (297.5, 421), offset by half of imgW and
            // imgH.
            img.setAbsolutePosition((pageSize.getWidth() / 2f) - (imgW / 2f),
                   (pageSize.getHeight() / 2f) - (imgH / 2f));
            // saveState and restoreState confine the 0.6 fill opacity to the logo, so later
            // drawing is unaffected.
            canvas.saveState();
            PdfGState state = new PdfGState();
            state.setFillOpacity(0.6f);
            canvas.setGState(state);
            canvas.addImage(img);
            canvas.restoreState();
                        }catch(Exception ex){
                          ex.printStackTrace();
                        }
       }
       // Demo builds always get the demo watermark; otherwise the WM setting decides. Page events
       // fire as pages end, so a watermark applies from the page in progress onward.
       if(new Version().isDemo())
       writer.setPageEvent(new DemoPdfWatermarkPageEvent());
      else{
           try (Connection conn1 = DBCon.getConnection()) {
            String q1 = "select parm from settings where cat='WM'";
           
               PreparedStatement statement1 = conn1.prepareStatement(q1);
               ResultSet rs1 = statement1.executeQuery();
               int iprm = 0;
        while (rs1.next()) {
          iprm= rs1.getInt(1);
        }
              
        // 297.5 and 421 are half the A4 width and height, the centre of the page.
        if(iprm > 0)
       writer.setPageEvent(new PdfWatermarkPageEvent(CID,297.5f,421f));
       }catch(Exception e){}
      }
      
      } catch (Exception ie) {
         ie.printStackTrace();
      }
   }
  /**
   * Builds the one-column party box under the company header. It holds a "Ledger Account" heading,
   * the party name, the address with state plus an optional contact line, and a GSTIN line when
   * one is present. The party is loaded first, so fields from a previous party are cleared before
   * use. The table's height is added to tableHeight for the filler calculation, and errors are
   * swallowed.
   */
  static void createPDFBuySpiInfo(String cid,String bname,Document document){
  
        getBuySpiDetails(cid,bname);
           try {
            PdfPTable invbsdtl = new PdfPTable(1);
               invbsdtl.setTotalWidth(new float[]{590});
               invbsdtl.setSpacingAfter(2);
               invbsdtl.setLockedWidth(true);
               
               Font invdtlFontt = FontFactory.getFont("Courier-Bold", 8.5f, Font.BOLD, BaseColor.BLACK);
                  
                Font invdtlFont = FontFactory.getFont("Courier-Bold", 8.5f, BaseColor.BLACK);
                
                  Paragraph invnos = new Paragraph("Ledger Account", invdtlFontt);
                   PdfPCell invinfo = new PdfPCell(invnos);
                  invinfo.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
                    invinfo.setBackgroundColor(new BaseColor(color_c2_r,color_c2_g,color_c2_b));
                  invinfo.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                  invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
                   invbsdtl.addCell(invinfo);
                   
               Paragraph buyname = new Paragraph(INVD_BNAME, invdtlFont);
              invinfo = new PdfPCell(buyname);
              invinfo.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
              invinfo.setBorder(Rectangle.TOP | Rectangle.RIGHT | Rectangle.LEFT);
              invinfo.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
              invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
              invbsdtl.addCell(invinfo);
            
              String cs = "";
                // A contact line is appended after a newline only when a mobile or email is
                // present, e.g. "Mobile : X Email : Y"; with neither, the cell holds just the
                // address and state.
                if(INVD_BMOB.length() > 0 || INVD_BEMAIL.length() > 0){
                    String nl = "\n";
                    String bmob = "";
                    if(INVD_BMOB.length() > 0){ bmob = "Mobile : "+INVD_BMOB+" "; }
                    String bemail = "";if(INVD_BEMAIL.length() > 0){ bemail = "Email : "+INVD_BEMAIL; }
                    cs = nl+bmob+bemail;
                }
                Paragraph buyadd = new Paragraph(INVD_BADDR+", "+INVD_BSTATE+cs, invdtlFont);
              invinfo = new PdfPCell(buyadd);
              invinfo.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
                // Without a GSTIN this cell closes the box with its bottom border; with one, the
                // GST cell below draws it instead.
                if(INVD_BGST.length() > 0)
              invinfo.setBorder(Rectangle.RIGHT|Rectangle.LEFT);
                else
               invinfo.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT );
              invinfo.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
              invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
               invbsdtl.addCell(invinfo);
               
               if(INVD_BGST.length() > 0){
                   String buygst = "";
                    String supgst = "";
                   if( INVD_BGST.length() > 0){ buygst = "GSTIN/UIN : "+INVD_BGST; }
                    Paragraph bgst = new Paragraph(""+buygst, invdtlFont);
                   invinfo = new PdfPCell(bgst);
                   invinfo.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
                  invinfo.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT);
                   invinfo.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                  invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
                   invbsdtl.addCell(invinfo);
                   
                     Paragraph sgst = new Paragraph(""+supgst, invdtlFont);
                   invinfo = new PdfPCell(sgst);
                   invinfo.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
                   invinfo.setBorder(Rectangle.BOTTOM | Rectangle.RIGHT);
                   invinfo.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                  invinfo.setVerticalAlignment(Element.ALIGN_MIDDLE);
                   invbsdtl.addCell(invinfo);
               }
        // The height is measured before the table is added, at its locked 590-point width.
        tableHeight = tableHeight + invbsdtl.calculateHeights();
            document.add(invbsdtl);
       }catch(Exception e){}
  }
     /**
      * Draws the report heading: a title row with invtitle and the period text pl, then the
      * company box with an optional logo, name, subtitle, address, phone and mobile, email and
      * fax, and GST number. It is the first builder called for each copy, so it loads the company
      * data and the colours that every later table uses, and it starts the tableHeight total.
      */
     static void createPDFComInfo(Document document, String cid, String invtitle,String pl) {
      // Colours are loaded after the company details but before any table, since every font and
      // border below reads them.
      getCompanyDetails(cid);
      invColor();
          try {
            PdfPTable ht = new PdfPTable(2);
            // Title row of 335 and 250 points, both cells right-aligned and borderless.
            ht.setTotalWidth(new float[]{335,250});
            ht.setLockedWidth(true);
            ht.setSpacingAfter(2);
            Font fonttop = FontFactory.getFont("Courier-Bold", 10f, Font.BOLD , new BaseColor(color_c1_r,color_c1_g,color_c1_b));
                
             Paragraph ht_p = new Paragraph(invtitle, fonttop);
          PdfPCell htc = new PdfPCell(ht_p);
          htc.setBorder(Rectangle.NO_BORDER);
         htc.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
         htc.setVerticalAlignment(Element.ALIGN_TOP);
          ht.addCell(htc);
          
             Font fonttopc = FontFactory.getFont("Courier-Bold", 8.5f,BaseColor.BLACK );
                
             // pl carries the period text built by writeUsingIText.
             Paragraph ht_it = new Paragraph(pl, fonttopc);
          htc = new PdfPCell(ht_it);
           htc.setBorder(Rectangle.NO_BORDER);
             htc.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
             htc.setVerticalAlignment(Element.ALIGN_TOP);
            ht.addCell(htc);
           tableHeight = tableHeight + ht.calculateHeights();   

          document.add(ht);
          
          //company info details
            PdfPTable logot = new PdfPTable(2);
            // A 120-point logo column beside 470 points for text; when there is no logo, the text
            // cells span both columns instead.
            logot.setTotalWidth(new float[]{120,470});
           logot.setSpacingAfter(2);
           logot.setLockedWidth(true);
          // With a rowspan of 7, the image cell stays in the left column beside the text rows
          // added below.
          PdfPCell cinfoi = new PdfPCell(createImageCell(ORG_LOGO));
          // Without a logo path, the image cell spans both columns and draws only a left border.
          if(ORG_LOGO.length() == 0){
              cinfoi.setColspan(2);
              cinfoi.setBorder(Rectangle.LEFT);
          }
          else
          cinfoi.setFixedHeight(10f);
           logot.addCell(cinfoi);
       
           Font titleFont = FontFactory.getFont("Courier-Bold", 16f, Font.BOLD, new BaseColor(color_c1_r,color_c1_g,color_c1_b));
           Paragraph cname = new Paragraph(ORG_NAME, titleFont);
         PdfPCell cinfo = new PdfPCell(cname);
           // Each text cell follows the same rule: without a logo it spans two columns with left
           // and right borders; with a logo it has only a right border, since the logo cell forms
           // the left edge. The name cell adds the top border, and the GST cell adds the bottom.
           if(ORG_LOGO.length() == 0){
              cinfo.setColspan(2);
              cinfo.setBorder(Rectangle.LEFT | Rectangle.RIGHT|Rectangle.TOP);
          }
          else
         cinfo.setBorder(Rectangle.RIGHT|Rectangle.TOP);
         cinfo.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
         cinfo.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        cinfo.setVerticalAlignment(Element.ALIGN_TOP);
         logot.addCell(cinfo);
           
          // The subtitle row is skipped when empty, and the phone and email rows below likewise.
          if(ORG_STIT.length() > 0){ 
             Font stitleFont = FontFactory.getFont("Courier-Bold", 8.5f, BaseColor.BLACK);
           Paragraph stitle = new Paragraph(ORG_STIT, stitleFont);
         cinfo = new PdfPCell(stitle);
          if(ORG_LOGO.length() == 0){
              cinfo.setColspan(2);
              cinfo.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
          }
          else
           cinfo.setBorder(Rectangle.RIGHT );
         cinfo.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
         cinfo.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        cinfo.setVerticalAlignment(Element.ALIGN_TOP);
         logot.addCell(cinfo);
          }
           
           Font adandoth = FontFactory.getFont("Courier-Bold", 9.5f, BaseColor.BLACK);
                
           Paragraph padandoth = new Paragraph(ORG_ADDRS, adandoth);
           cinfo = new PdfPCell(padandoth);
          if(ORG_LOGO.length() == 0){
              cinfo.setColspan(2);
              cinfo.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
          }
          else
           cinfo.setBorder(Rectangle.RIGHT);
          cinfo.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
         cinfo.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        cinfo.setVerticalAlignment(Element.ALIGN_TOP);
         logot.addCell(cinfo);
         // Phone and mobile are combined: both give "Ph: X Mob: Y", one alone gives just its own
         // label, and neither leaves pm empty so the row is omitted.
         String pm = "";
         if(ORG_PH.length() > 0 && ORG_MOB.length() > 0) pm = "Ph: "+ORG_PH+" Mob: "+ORG_MOB;
         else if(ORG_PH.length() > 0) pm = "Ph: "+ORG_PH;
         else if(ORG_MOB.length() > 0) pm = "Mob: "+ORG_MOB;
         // Email and fax follow the same rule, with email first.
         String ef = "";
          if(ORG_FAX.length() > 0 && ORG_EMAIL.length() > 0) ef = "Email: "+ORG_EMAIL+" Fax: "+ORG_FAX;
         else if(ORG_EMAIL.length() > 0) ef = "Email: "+ORG_EMAIL;
         else if(ORG_FAX.length() > 0) ef = "Fax: "+ORG_FAX;
         
         if(pm.length() > 0 ){
           Paragraph ppm = new Paragraph(pm, adandoth);
         cinfo = new PdfPCell(ppm);
         if(ORG_LOGO.length() == 0){
              cinfo.setColspan(2);
              cinfo.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
          }
          else
         cinfo.setBorder(Rectangle.RIGHT);
          cinfo.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
         cinfo.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        cinfo.setVerticalAlignment(Element.ALIGN_TOP);
         logot.addCell(cinfo);
         }
         if(ef.length() > 0){
          Paragraph pef = new Paragraph(ef, adandoth);
         cinfo = new PdfPCell(pef);
         if(ORG_LOGO.length() == 0){
              cinfo.setColspan(2);
              cinfo.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
          }
          else
         cinfo.setBorder(Rectangle.RIGHT);
          cinfo.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
         cinfo.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        cinfo.setVerticalAlignment(Element.ALIGN_TOP);
         logot.addCell(cinfo);
         }
         
          // The GST line is always added, even when ORG_GST is empty, because it closes the box
          // with the bottom border.
          Paragraph pgst = new Paragraph("GST No.: "+ORG_GST, adandoth);
         cinfo = new PdfPCell(pgst);
         if(ORG_LOGO.length() == 0){
              cinfo.setColspan(2);
              cinfo.setBorder(Rectangle.LEFT | Rectangle.BOTTOM | Rectangle.RIGHT);
          }
          else
         cinfo.setBorder(Rectangle.RIGHT| Rectangle.BOTTOM);
          cinfo.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
         cinfo.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        cinfo.setVerticalAlignment(Element.ALIGN_TOP);
         logot.addCell(cinfo);
          // Together with the title row, this height forms the first part of tableHeight.
          tableHeight = tableHeight + logot.calculateHeights();
          document.add(logot);
      } catch (Exception e) {
         }
    }
  
  /**
   * Loads an image from a file path or URL string. If that fails and the path was non-empty, it
   * falls back to no-image-found.png, resolved against the working directory. It returns null when
   * the path was empty or the fallback also fails.
   */
  public static Image Img(String path){
   Image img= null;  
    
       try{
        img = Image.getInstance(path);
      }catch(Exception Io){
            try{
              if(path.length() > 0)  
               img = Image.getInstance("no-image-found.png");
            }catch(Exception e){}
      }
       return img;
 }    
     
 /**
  * Wraps the logo in a cell whose image is scaled to fit the cell, because of the true flag.
  */
 public static PdfPCell createImageCell(String path) {
   Image img = Img(path);
 
     PdfPCell cell= new PdfPCell(img,true);
     // The rowspan of 7 keeps the logo beside the text rows that createPDFComInfo adds to its
     // right.
     cell.setRowspan(7);
      // An empty path makes the cell span both columns, matching createPDFComInfo's no-logo
      // layout.
      if(path.length() == 0)
      cell.setColspan(2);
     cell.setBorderColor(new BaseColor(color_c1_r,color_c1_g,color_c1_b));
     
     cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
     cell.setVerticalAlignment(Element.ALIGN_MIDDLE);

    
    return cell;
 }   
    /**
     * Shared A4 page rectangle, set by writeUsingIText; it is null until then, so the builders
     * that read it work only after that call.
     */
    static Rectangle pageSize = null;

    /**
     * Only fills a local list; running the class directly generates no report.
     */
    public static void main(String[] args) {
       ArrayList<String> l_print = new ArrayList<>();
       l_print.add("Original for re");
    }

}
