/*
 * Fills a plain-text invoice template with details read from the database and sends it to the
 * default printer, followed by a form feed. The constructor stores the invoice number and title.
 * pritableTxt then calls four static loaders that query the company, invnos, buyerdtl and invap
 * tables into static fields. It copies INV_TEMPLATE_3_CS.txt from the working directory to
 * INV_TEMPLATE_3_CS_NEW.txt, replaces placeholder tokens with field values, rewrites the copy and
 * prints it. All data passes through shared static fields, so the loaders must run before the
 * template is filled, and the buyer lookup needs the buyer id set by the invoice lookup.
 */
package gst.invoice.PDF;

import Database.DBCon;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;

public class DotmatrixTxtPrinter {

    /**
     * Tax type read from invnos; every field below is static, so all instances and calls share one
     * set of values.
     */
    private static int INVD_TAXTYP = 0;
    /**
     * Company details, filled by getCompanyDetails from the row whose cc matches the prefix of the
     * invoice number.
     */
    private static String ORG_NAME = "", ORG_STIT = "", ORG_ADDRS = "", ORG_GST = "", ORG_PAN = "", ORG_LOGO = "", ORG_PH = "", ORG_MOB = "", ORG_EMAIL = "", ORG_FAX = "", ORG_BNAME = "", ORG_BRNAME = "", ORG_BAC = "", ORG_BIFC = "", ORG_DECLR = "", ORG_FOOTER = "", ORG_ADDS = "", ORG_STATE = "";
    /**
     * Invoice header values from invnos; INVD_BID is the buyer id that pritableTxt passes on to
     * getBuySpiDetails.
     */
    private static String INVD_PNAME = "", INVD_DNAME = "", INVD_INVNO = "", INVD_INVDT = "", INVD_INVON = "", INVD_INVOD = "", INVD_DUEDT = "", INVD_INVTR = "", INVD_INVPL = "", INVD_BID = "", INVD_SID = "", INVD_RC = "";
    /**
     * Buyer details, cleared and then filled by getBuySpiDetails.
     */
    private static String INVD_BNAME = "", INVD_BADDR = "", INVD_BMOB = "", INVD_BEMAIL = "", INVD_BGST = "", INVD_BSTATE = "";
    private static String INVD_SNAME = "", INVD_SADDR = "", INVD_SMOB = "", INVD_SEMAIL = "", INVD_SGST = "", INVD_SSTATE = "";
    private static String INV_EBILL = "", CID = "", INVD_IADDR = "";

    /**
     * Amounts from invap, reset to 0 by getpackCost before its query.
     */
    private static double INVD_PACKCOST = 0, INVD_ROUNDOFF = 0;

    /**
     * Two fixed decimals, so 3.5 formats as "3.50".
     */
    private static NumberFormat formatter = new DecimalFormat("#0.00");

    /**
     * Invoice number and title for the print; static, so each new instance overwrites the values
     * any earlier instance will print with.
     */
    private static String INVNO = "", INVTITLE = "";

    public DotmatrixTxtPrinter(String INVNO, String INVTITLE) {
        this.INVNO = INVNO;
        this.INVTITLE = INVTITLE;
    }

    /**
     * Loads the company row for the invoice's company code into the ORG_ fields, after first
     * resetting them to empty.
     */
    static void getCompanyDetails(String invno) {
        // Limit 2 splits only at the first slash, so "SSS/1346/18-19" gives the code "SSS" and the
        // rest "1346/18-19".
        String[] partinvno = invno.split("/", 2);
        String cid = partinvno[0];
        ORG_NAME = ORG_STATE = ORG_STIT = ORG_ADDRS = ORG_GST = ORG_PAN = ORG_LOGO = ORG_PH = ORG_MOB = ORG_EMAIL = ORG_FAX = ORG_BNAME = ORG_BRNAME = ORG_BAC = ORG_BIFC = ORG_DECLR = ORG_FOOTER = ORG_ADDS = "";
        try (Connection conn = DBCon.getConnection()) {
            String q = "select name,state,stitle,addrs,gst,pan,replace(logo,'','\\') as img,ph,mobile,email,fax,bname,acno,branch,ifc,declr,footer,replace(asg,'','\\') as ads from company where cc=?";
            PreparedStatement statement1 = conn.prepareStatement(q);
            statement1.setString(1, cid);
            ResultSet rs = statement1.executeQuery();
            // If several rows match, the last one read supplies the values; with no row the fields
            // stay empty.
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
     * Loads the invoice header by exact invoice number; dates come back as day/month/year text
     * from strftime.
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
                // A null order date becomes an empty string, so the template shows "ORDERDATE: "
                // with nothing after it rather than "null".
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
     * Loads the buyer whose id is bis within the company code taken from the invoice number, as in
     * getCompanyDetails.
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
     * Loads the invap values for the invoice; with no row both stay 0.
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

    /**
     * Runs the whole job: load data, copy the template, fill it, print it, then send a form feed.
     * It throws if the template is missing or no default printer is set.
     */
    public void pritableTxt() throws FileNotFoundException, IOException, PrintException {

        getCompanyDetails(INVNO);
        getInvDetails(INVNO);
        // Must follow getInvDetails, which sets INVD_BID.
        getBuySpiDetails(INVNO, INVD_BID);
        getpackCost(INVNO);

        // Both paths are relative, so they resolve against the working directory; each run
        // overwrites the copy.
        File source = new File("INV_TEMPLATE_3_CS.txt");
        File dest = new File("INV_TEMPLATE_3_CS_NEW.txt");
        String oldContent = "";
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(source);
            os = new FileOutputStream(dest);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
        } finally {
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }
        }
        System.out.println("Template file copy completed.");

        BufferedReader reader = new BufferedReader(new FileReader(dest));
        String line = reader.readLine();

        // Rebuilds the text line by line with the platform line separator, so the original line
        // endings are replaced.
        while (line != null) {
            oldContent = oldContent + line + System.lineSeparator();
            line = reader.readLine();
        }
        // String.replace swaps every occurrence of a token, in this order; a value that contains a
        // later token would be replaced again.
        String newContent = oldContent.replace("INVOICE_LABEL", INVTITLE);
        newContent = newContent.replace("COMPANY_NAME", ORG_NAME);
        newContent = newContent.replace("COMPANY_STITLE", ORG_STIT);
        newContent = newContent.replace("COMPANY_ADDRESS", ORG_ADDRS);
        // Joins phone and mobile: both give "Ph: a Mob: b", one gives just that label, and neither
        // gives "".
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
        // Phone and email parts are joined by one space, so when both are empty the token becomes
        // a single space.
        newContent = newContent.replace("COMPANY_PH_EMAIL", "" + pm + " " + ef + "");
        String sg = "GST IN: " + ORG_GST + "  STATE: " + ORG_STATE + "";
        newContent = newContent.replace("COMPANY_GST_STATE", sg);
        // Customer lines are padded to 75 characters so the columns after them in the template
        // stay aligned.
        newContent = newContent.replace("CUSTOMER_NAME", addSpace(INVD_BNAME, 75));
        String pname = "-";
        if (INVD_PNAME.length() > 0) {
            pname = "PATIENT NAME: " + INVD_PNAME;
        }
        newContent = newContent.replace("PATIENT_NAME", addSpace(pname, 75));
        String refby = "-";
        if (INVD_DNAME.length() > 0) {
            refby = "REFER BY: " + INVD_DNAME;
        }
        newContent = newContent.replace("REFER_BY", addSpace(refby, 75));
        // An address stored on the invoice takes priority over the buyer's saved address.
        if (INVD_IADDR.length() > 0) {
            newContent = newContent.replace("CUSTOMER_ADDRESS", addSpace("ADDRESS: " + INVD_IADDR, 75));
        } else {
            newContent = newContent.replace("CUSTOMER_ADDRESS", addSpace("ADDRESS: " + INVD_BADDR, 75));
        }
        newContent = newContent.replace("CUSTOMER_PH_EMAIL", addSpace("MOBILE: " + INVD_BMOB + " EMAIL: " + INVD_BEMAIL, 75));
        String stg = "STATE: " + INVD_BSTATE;
        // GSTIN is appended only when the buyer has one, e.g. "STATE: X GSTIN: Y".
        if (INVD_BGST.length() > 0) {
            stg = stg + " GSTIN: " + INVD_BGST;
        }
        newContent = newContent.replace("CUSTOMER_GST_STATE", addSpace(stg, 75));
        newContent = newContent.replace("INVOICE_NO", "INVOICE NO: " + INVD_INVNO);
        newContent = newContent.replace("INVOICE_DATE", "INVOICE DATE: " + INVD_INVDT);
        newContent = newContent.replace("ORDER_NO", "ORDER NO: " + INVD_INVON);
        newContent = newContent.replace("ORDER_DATE", "ORDERDATE: " + INVD_INVOD);
        newContent = newContent.replace("PLACE_OF_SUPPLY", "POS: " + INVD_INVPL);
        // Writes the filled text over the copied template.
        FileWriter writer = new FileWriter(dest);
        writer.write(newContent);
        // make sure the filled template is on disk before it is read for printing
        writer.flush();
        System.out.println("Project Name Replaced.");

        //print here
        PrintService service = PrintServiceLookup.lookupDefaultPrintService();
        if (service == null) {
            throw new PrintException("No default printer is set");
        }
        FileInputStream in = new FileInputStream(dest);
        PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
        pras.add(new Copies(1));
        // AUTOSENSE leaves the printer service to detect the data type of the raw text stream.
        DocFlavor flavor = DocFlavor.INPUT_STREAM.AUTOSENSE;
        Doc doc = new SimpleDoc(in, flavor, null);
        DocPrintJob job = service.createPrintJob();
        // Each job gets a PrintJobWatcher, and waitForDone is called before the next step runs.
        PrintJobWatcher pjw = new PrintJobWatcher(job);
        job.print(doc, pras);
        pjw.waitForDone();
        in.close();

        //send form feed
        InputStream ff = new ByteArrayInputStream("\f".getBytes());
        Doc docff = new SimpleDoc(ff, flavor, null);
        DocPrintJob jobff = service.createPrintJob();
        pjw = new PrintJobWatcher(jobff);
        jobff.print(docff, null);
        pjw.waitForDone();

        reader.close();
        writer.close();
    }

    /**
     * Right-pads data with spaces up to space characters; a longer string comes back unchanged.
     * For example, "STATE: X" (8 chars) gains 67 spaces to reach 75.
     */
    private String addSpace(String data, int space) {
        String aspace = "";
        for (int i = data.length(); i < space; i++) {
            aspace += " ";
        }
        return data + aspace;
    }

    /**
     * Prints one hard-coded invoice with the title "Original For Recipient".
     */
    public static void main(String[] arg) throws IOException, FileNotFoundException, PrintException {
        DotmatrixTxtPrinter pmp = new DotmatrixTxtPrinter("SSS/1346/18-19", "Original For Recipient");
        pmp.pritableTxt();
    }
}
