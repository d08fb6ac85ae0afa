/*
 * Builds a summary spreadsheet for one cc over the range sdt to edt by copying the template
 * Statement.xls to fname and overwriting fixed cells on its first sheet. createStatement runs
 * every query on one connection. It totals purchase bills, sales invoices and expenses in the
 * range, per-category expense totals, stock values of active items at sdt and at the day after
 * edt, asset values, and an opening figure built from records dated before sdt. Each total is
 * written over a template cell using that cell's own format. The method then tries to open the
 * file and returns its name, or "ERROR: " plus the exception message on failure.
 */
package Statement;

import Database.DBCon;

import Utility.InvBillAP;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import jxl.Workbook;
import jxl.format.CellFormat;
import jxl.write.DateFormats;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableWorkbook;

/**
 * Only createStatement uses CreateXls; it is reset to the output file name on every successful
 * run.
 */
public class StatementXls {
    /**
     * Set to fname just before the file is opened, and returned when no exception escapes the main
     * try block.
     */
    String CreateXls ="";
    private final static DateFormat dateFormat = new SimpleDateFormat("MMM");
    
    /**
     * cc is bound into every query except the pcdnos, cdnos and invap reads. sdt and edt are bound
     * as strings against the stored date columns, with both ends inclusive. edt is also parsed as
     * yyyy-MM-dd further down. Any exception thrown in the main block becomes an "ERROR: ..."
     * return value, so IOException is declared but callers also get failures as a string.
     */
    public String createStatement(String cc,String sdt,String edt,String fname) throws IOException {
        WritableWorkbook cworkbook = null;
        // try-with-resources closes the connection on both the normal path and the catch path;
        // every query below shares it.
        try (Connection conn = DBCon.getConnection()) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date todayDate = new Date();
            Workbook workbook = null;
            String FileName=fname;
            // The template is read from a relative path, so it must exist in the process's working
            // directory.
            workbook = Workbook.getWorkbook(new File ("Statement.xls"));
            // Copies the template into a writable workbook bound to fname. Nothing reaches disk
            // until cworkbook.write() near the end.
            cworkbook = Workbook.createWorkbook(new File(FileName),workbook);
            jxl.write.NumberFormat decimalNo        = new jxl.write.NumberFormat("#0.00");
            DecimalFormat DecNo                     = new DecimalFormat("#0.00");
            jxl.write.WritableCellFormat numberFormat   = new jxl.write.WritableCellFormat(decimalNo);
            jxl.write.WritableCellFormat dateFormat1    = new jxl.write.WritableCellFormat(DateFormats.DEFAULT);
            
            // Every value in this method goes to the first sheet of the copy; cell coordinates
            // below are zero-based (column, row).
            jxl.write.WritableSheet st = cworkbook.getSheet(0);
            // Each result row is one bill in the range. tba sums (iqty*irate)-idis over the bill's
            // lines and tx sums tba/100*gstr per line. Example: one line with iqty 2, irate 50,
            // idis 10, gstr 18 gives tba 90 and tx 16.2.
            String qpr = "select  b.billno,strftime('%d-%m-%Y',c.billdt),c.pono,strftime('%d-%m-%Y',c.podt),"
                        + "('S' || d.sid || '-' || d.sname) as sn,b.tba,b.tx,c.packc,c.ap,c.ro  "
                        + "from (select billno,sum((iqty*irate) - idis) as tba,sum ((((iqty*irate) - idis)/100)*gstr) as tx "
                        + "from billdtl where cc=? group by billno) b,"
                        + "(select billno,billdt,sid,pono,podt,packc,ap,ro from billnos where cc=? and billdt >=? "
                        + "and billdt <= ?) c, "
                        + "(select sid,sname from supldtl where cc=?) d where "
                        + "b.billno = c.billno and c.sid = d.sid group by b.billno";
                // Placeholder order follows the SQL text: cc, cc, sdt, edt, cc.
                PreparedStatement statement1 = conn.prepareStatement(qpr);
                statement1.setString(1, cc);
                statement1.setString(2, cc);
                statement1.setString(3, sdt);
                statement1.setString(4, edt);
                statement1.setString(5, cc);
                ResultSet rs  = statement1.executeQuery();
                // Of these accumulators, only gtotamount, gda and gdua are written to the sheet.
                double tamount=0,tax=0,totamount=0,tap=0,dua=0,gtamount=0,gtotamount=0,ro=0,paka=0,gtax=0,gtap=0,gca=0.0,gda=0.0,gdua=0.0,da=0.0,csvo=0,csvc=0.0,pcash=0,gpcash=0,pbank=0,gpbank=0.0;
                int count=0;
                InvBillAP ib = new InvBillAP();
                while(rs.next())
                {
                    String billno  = rs.getString(1);
                    // sum(ta) returns exactly one row; with no matching pcdnos rows it is SQL
                    // NULL, which getDouble reads as 0, so da becomes 0 for that bill.
                    String q1 = "select sum(ta) from pcdnos where invno = ?";
                    PreparedStatement statement2 = conn.prepareStatement(q1);
                    statement2.setString(1, billno);
                    ResultSet rs2  = statement2.executeQuery();
                    while (rs2.next()) {
                        da = rs2.getDouble(1);
                    }
                    statement2.close();
                    tamount = rs.getDouble(6);
                    tax = rs.getDouble(7);
                    paka = rs.getDouble(8);
                    // tap, pcash and pbank come from InvBillAP.amountPaid for this bill under
                    // "Purchase", first without and then with the "CA" and "BA" argument.
                    tap = ib.amountPaid(billno, "Purchase");
                    pcash   = ib.amountPaid(billno, "Purchase", "CA");gpcash+=pcash;
                    pbank   = ib.amountPaid(billno, "Purchase", "BA");gpbank+=pbank;
                    ro = rs.getDouble(10);
                    // Bill total is tba + tax + packc + ro, e.g. 90 + 16.2 + 5 + 0.3 = 111.5. With
                    // tap 100 and da 5, the remaining dua is 111.5 - 105 = 6.5.
                    totamount = tamount+tax+paka+ro;
                    dua = totamount-(tap+da);
                    gtamount = tamount + gtamount;
                    gtax = tax+gtax;
                    gtap = tap + gtap;
                    gtotamount = totamount + gtotamount;
                    gdua = dua+gdua;
                    gda = da+gda;
                }
            
              // Label goes at column 1, row 0, i.e. the second cell of the first row.
              Label rd = new Label(1,0,"Report Date(s): " + sdt + " to " + edt);
          st.setColumnView(1,0);
           st.addCell(rd);
            // Pattern used for every figure below: read the template cell, keep its format, and
            // add a Number at the same position. addCell replaces the old cell, so the template's
            // styling survives. (7,6) receives the purchase grand total.
            WritableCell c76 = st.getWritableCell(7,6);
            CellFormat cf76 = c76.getCellFormat();
            jxl.write.Number lpa = new jxl.write.Number(7,6,gtotamount,cf76);
            st.setColumnView(3,20);
            st.addCell(lpa);
            c76.setCellFormat(cf76);
            
            // (7,7) receives the summed pcdnos amounts for bills in the range.
            WritableCell c77 = st.getWritableCell(7,7);
            CellFormat cf77 = c77.getCellFormat();
            jxl.write.Number ldn = new jxl.write.Number(7,7,gda,cf77);
            st.setColumnView(3,20);
            st.addCell(ldn);
            c77.setCellFormat(cf77);
            
            // Despite the variable name, this writes column 4, row 8, with the summed unpaid
            // purchase remainder.
            WritableCell c47 = st.getWritableCell(4,8);
            CellFormat cf47 = c47.getCellFormat();
            jxl.write.Number lpda = new jxl.write.Number(4,8,gdua,cf47);
            st.setColumnView(3,20);
            st.addCell(lpda);
            c47.setCellFormat(cf47);
            
            // Sales counterpart of the purchase query. invap is joined without a cc filter, and
            // columns 6 to 8 are a.ap, a.sap and a.ro. Placeholder order is again cc, cc, sdt,
            // edt, cc.
            String slq = "select  b.invno,strftime('%d-%m-%Y',c.indt),('B' || d.bid || '-' || d.bname) as bn,b.tba,b.tx,a.ap,a.sap,a.ro  "
                        + "from (select * from invap) a, (select invno,sum((qty*rate) - idis) as tba,sum ((((qty*rate) - idis)/100)*gst) as tx "
                        + "from invdtl where cc=? group by invno) b,"
                        + "(select invno,bid,indt from invnos where cc=? and indt >=? and indt <= ?) c,"
                        + "(select bid,bname from buyerdtl where cc=?) d where "
                        + "a.invno = b.invno and a.invno = c.invno and c.bid = d.bid group by b.invno";
                PreparedStatement statement1_slq = conn.prepareStatement(slq);
                statement1_slq.setString(1, cc);
                statement1_slq.setString(2, cc);
                statement1_slq.setString(3, sdt);
                statement1_slq.setString(4, edt);
                statement1_slq.setString(5, cc);
                ResultSet rs_slq  = statement1_slq.executeQuery();
                double itax=0,itamount=0,itotamount=0,itap=0,idua=0,igtamount=0,igtotamount=0,iroa=0,ipaka=0,igtax=0,igtap=0,igca=0.0,igda=0.0,igdua=0.0,ica=0.0,scash=0,gscash=0,sbank=0,gsbank=0.0;
                while(rs_slq.next())
                {
                    String invn  = rs_slq.getString(1);
                    String q1 = "select sum(ta) from cdnos where invno = ?";
                    PreparedStatement statement2 = conn.prepareStatement(q1);
                    statement2.setString(1, invn);
                    ResultSet rs2  = statement2.executeQuery();
                    while (rs2.next()) {
                        ica = rs2.getDouble(1);
                    }
                    statement2.close();
                    itamount = rs_slq.getDouble(4);
                    itax = rs_slq.getDouble(5);
                    // ipaka takes column 7, which is a.sap; a.ap in column 6 is not read here.
                    ipaka = rs_slq.getDouble(7);
                    itap = ib.amountPaid(invn, "Sales");
                    iroa = rs_slq.getDouble(8);
                    scash   = ib.amountPaid(invn, "Sales", "CA");gscash+=scash;
                    sbank   = ib.amountPaid(invn, "Sales", "BA");gsbank+=sbank;
                    // Same arithmetic as purchases, e.g. tba 200, tax 36, sap 0, ro 0.4 gives
                    // 236.4. With itap 200 and ica 10, idua is 26.4.
                    itotamount= itamount+itax+ipaka+iroa;
                    idua = itotamount-(itap+ica);
                    igtamount = itamount + igtamount;
                    igtax = itax+igtax;
                    igtap = itap + igtap;
                    igtotamount = itotamount + igtotamount;
                    igdua = idua+igdua;
                    igca = ica+igca;
                }
            // Sales grand total goes to (7,4), summed cdnos amounts to (7,5), and the summed
            // remainder to (3,9).
            WritableCell c74 = st.getWritableCell(7,4);
            CellFormat cf74 = c74.getCellFormat();
           jxl.write.Number lia = new jxl.write.Number(7,4,igtotamount,cf74);
            st.setColumnView(3,20);
            st.addCell(lia);
            c74.setCellFormat(cf74);
            
            WritableCell c25 = st.getWritableCell(7,5);
            CellFormat cf25 = c25.getCellFormat();
            jxl.write.Number lcn = new jxl.write.Number(7,5,igca,cf25);
            st.setColumnView(3,20);
            st.addCell(lcn);
            c25.setCellFormat(cf25);
            
            WritableCell c36 = st.getWritableCell(3,9);
            CellFormat cf36 = c36.getCellFormat();
            jxl.write.Number ldia = new jxl.write.Number(3,9,igdua,cf36);
            st.setColumnView(3,20);
            st.addCell(ldia);
            c36.setCellFormat(cf36);
            
            // Lists expense numbers in the inclusive range; parameter order is sdt, edt, cc.
            String qex = "select exno from expnos where exdt >= ? and "
                            + "exdt <= ? and cc=?";
                PreparedStatement statementex = conn.prepareStatement(qex);
                statementex.setString(1, sdt);
                statementex.setString(2, edt);
                statementex.setString(3, cc);
                ResultSet rsex  = statementex.executeQuery();
                
                String exnos = "";
                double ex_totia = 0.0;
                while(rsex.next())
                {
                    // exnos is reused later by the per-category loop, which overwrites it before
                    // use.
                    exnos  = rsex.getString(1);
                    
                    String q4 = "select sum((iqty*irate) - idesc) as tba,sum ((((iqty*irate) - idesc)/100)*gstr) as tx "
                                + "from expdtl where exno =?" + " and cc=?";
                    PreparedStatement statement4 = conn.prepareStatement(q4);
                    statement4.setString(1, exnos);
                    statement4.setString(2, cc);
                    ResultSet rs4  = statement4.executeQuery();
                    while (rs4.next()) {
                        // ex_totia keeps growing across all expense numbers, so it is the running
                        // total for the whole range.
                        ex_totia = ex_totia+rs4.getDouble("tba")+rs4.getDouble("tx");
                    }
                    statement4.close();
                    // Rewritten on every iteration; the last write leaves the full total in (7,9).
                    // If no expense falls in the range, (7,9) keeps the template's value.
                    WritableCell c29 = st.getWritableCell(7,9);
                    CellFormat cf29 = c29.getCellFormat();
                    jxl.write.Number lex = new jxl.write.Number(7,9,ex_totia,cf29);
                    st.setColumnView(3,20);
                    st.addCell(lex);
                    c29.setCellFormat(cf29);
                }
                // Each active item code (active='1') for cc drives two stock valuations below.
                String svq ="select ic from itm where cc =? and active='1'";
                    PreparedStatement statement_svq = conn.prepareStatement(svq);
                    statement_svq.setString(1, cc);
                    ResultSet rs_svq  = statement_svq.executeQuery();
                 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Calendar starts at the current time. If edt does not parse as yyyy-MM-dd, the stack
        // trace is printed and the closing date becomes the day after today.
        Calendar c = Calendar.getInstance();
        try{
           c.setTime(sdf.parse(edt));
        }catch(ParseException e){
           e.printStackTrace();
        }
        // Adding one day rolls over month and year ends, e.g. the last day of a month becomes the
        // first of the next. newedt keeps the yyyy-MM-dd form.
        c.add(Calendar.DATE,1);
        String newedt = sdf.format(c.getTime());
            while(rs_svq.next())
                {
                    // csvo sums OCStockValue at sdt and csvc sums it at newedt across all active
                    // items.
                    OCStockValue stvo = new OCStockValue(cc,rs_svq.getString(1),sdt);
                    csvo = csvo+stvo.getStockValue();
                     OCStockValue stvc = new OCStockValue(cc,rs_svq.getString(1),newedt);
                    csvc = csvc+stvc.getStockValue();
                }
                
                    // Opening stock goes to (7,11) and closing stock to (7,12). setColumnView also
                    // gives column 3 a width of 20 and the #0.00 default format.
                    WritableCell c711 = st.getWritableCell(7,11);
                    CellFormat cf711 = c711.getCellFormat();
                    jxl.write.Number csvon = new jxl.write.Number(7,11,csvo,cf711);
                    st.setColumnView(3,20,numberFormat);
                    st.addCell(csvon);
                    c711.setCellFormat(cf711);
                    
                    WritableCell c712 = st.getWritableCell(7,12);
                    CellFormat cf712 = c712.getCellFormat();
                    jxl.write.Number csvcn = new jxl.write.Number(7,12,csvc,cf712);
                    st.setColumnView(3,20,numberFormat);
                    st.addCell(csvcn);
                    c712.setCellFormat(cf712);
            
                    // Each entry is compared for equality with expdtl.idesc exactly as written.
                    // Entry i is written to column 3, row 13+i, so the 21 entries fill rows 13 to
                    // 33.
                    String[] exl        = {"Adjustment on purchase","Adjustment on sales","Advertising & Marketing","Automobile expense","Bonus","Credit card charges","Gain or loss fluctuation in foreign currency","IT & Internet expense","Meals & Entertainment","Office supplies","Operational","Payment gateway charge","Payroll","Printing & Stationery","Rent","Repairs & Maintenance","Shipping charge","Team building","Telephone expense","Teavel expense","Utilites expense"};
                    double excash   = 0.0; double gexcash=0.0;
                    double exbank   = 0.0; double gexbank=0.0;
                    // For every category the expense list for the range is queried again, so one
                    // category's total never mixes with another's.
                    for (int i=0; i<exl.length; i++) {
                        String qexl = "select distinct exno,pm from expnos where exdt >= ? and "
                            + "exdt <= ? and cc=?";
                            PreparedStatement statement_qexl = conn.prepareStatement(qexl);
                            statement_qexl.setString(1, sdt);
                            statement_qexl.setString(2, edt);
                            statement_qexl.setString(3, cc);
                            ResultSet rs_exl  = statement_qexl.executeQuery();
                            // Reset per category, so each row holds only its own category's
                            // amount.
                            double qexl_totia = 0.0;
                            while(rs_exl.next())
                            {
                                exnos  = rs_exl.getString(1);
                                String qexl1 = "select sum((iqty*irate) - idesc) as tba,sum ((((iqty*irate) - idesc)/100)*gstr) as tx "
                                        + "from expdtl where exno =?" + " and cc=? and idesc =?";
                                PreparedStatement statement_qexl1 = conn.prepareStatement(qexl1);
                                statement_qexl1.setString(1, exnos);
                                statement_qexl1.setString(2, cc);
                                statement_qexl1.setString(3, exl[i]);
                                ResultSet rs_qexl1  = statement_qexl1.executeQuery();
                                // The aggregate always returns one row; when no line matches the
                                // category it holds NULLs, read as 0, so nothing changes.
                                while (rs_qexl1.next()) {
                                    double tba = rs_qexl1.getDouble("tba");
                                    double tx = rs_qexl1.getDouble("tx");
                                    // pm must be non-null here: a null would throw, and the outer
                                    // catch would turn the whole run into an "ERROR: ..." result.
                                    // "Cash" is matched without regard to case; any other value
                                    // counts as bank.
                                    if(rs_exl.getString(2).equalsIgnoreCase("Cash"))
                                       gexcash = gexcash+tba+tx;
                                    else        
                                       gexbank = gexbank+tba+tx;
                                    qexl_totia = qexl_totia+tba+tx;
                                }
                                statement_qexl1.close();

                                    // Written after each expense number, so the last write holds
                                    // the category's total. Categories with no expenses in the
                                    // range leave the template's row untouched.
                                    WritableCell cexl = st.getWritableCell(3,13+i);
                                    CellFormat cf_ex = cexl.getCellFormat();
                                    jxl.write.Number lexl = new jxl.write.Number(3,13+i,qexl_totia,cf_ex);
                                    st.setColumnView(3,20);
                                    st.addCell(lexl);
                                    cexl.setCellFormat(cf_ex);       

                            }
                            statement_qexl.close();
                     
                    }
                   
                    
                    // Fixed assets for cc are summed as rate*qty over all rows, with no date
                    // filter, and written to (3,11).
                    String faq ="select rate*qty as rq from assetm where cc =?";
                    PreparedStatement statement_faq = conn.prepareStatement(faq);
                    statement_faq.setString(1, cc);
                    ResultSet rs_fa  = statement_faq.executeQuery();
                    System.out.println(" far= " + faq);
                    double far = 0.0;
                    while(rs_fa.next())
                    {
                        far = far+rs_fa.getDouble(1);
                        System.out.println(" far= " + far);
                    }
                    System.out.println(" far **** = " + far);
                    WritableCell cfa = st.getWritableCell(3,11);
                    CellFormat cf_fa = cfa.getCellFormat();
                    jxl.write.Number cf = new jxl.write.Number(3,11,far,cf_fa);
                    st.setColumnView(3,20);
                    st.addCell(cf);
                    cfa.setCellFormat(cf_fa);
              // Opening cash balance from everything dated before the start date
                    double cat = 0.0, totamount_cf=0.0, tamount_cf=0.0, tax_cf=0.0, paka_cf=0.0, ro_cf=0.0, da_cf=0.0, gda_cf=0.0;
                    double itotamount_cf=0.0, itamount_cf=0.0, itax_cf=0.0, ipaka_cf=0.0, iroa_cf=0.0, igca_cf=0.0, ica_cf=0.0;
                    // cat takes the last returned row's oca, and stays 0 when the company row is
                    // missing.
                    String qca = "select oca from company where cc=?";
                    PreparedStatement statement_ca = conn.prepareStatement(qca);
                    statement_ca.setString(1, cc);
                    ResultSet rs_ca  = statement_ca.executeQuery();
                    while (rs_ca.next()) {
                        cat = rs_ca.getDouble(1);
                    }
                        // Same purchase query as in the range, but only bills dated strictly
                        // before sdt. Four placeholders: cc, cc, sdt, cc.
                        String qprcf = "select  b.billno,strftime('%d-%m-%Y',c.billdt),c.pono,strftime('%d-%m-%Y',c.podt),"
                                + "('S' || d.sid || '-' || d.sname) as sn,b.tba,b.tx,c.packc,c.ap,c.ro  "
                                + "from (select billno,sum((iqty*irate) - idis) as tba,sum ((((iqty*irate) - idis)/100)*gstr) as tx "
                                + "from billdtl where cc=? group by billno) b,"
                                + "(select billno,billdt,sid,pono,podt,packc,ap,ro from billnos where cc=? and billdt <?) c, "
                                + "(select sid,sname from supldtl where cc=?) d where "
                                + "b.billno = c.billno and c.sid = d.sid group by b.billno";
                        PreparedStatement statementcf1 = conn.prepareStatement(qprcf);
                        statementcf1.setString(1, cc);
                        statementcf1.setString(2, cc);
                        statementcf1.setString(3, sdt);
                        statementcf1.setString(4, cc);
                        ResultSet rs_cf  = statementcf1.executeQuery();
                        while(rs_cf.next())
                        {
                            String billno_cf  = rs_cf.getString(1);
                            String qcf1 = "select sum(ta) from pcdnos where invno = ?";
                            PreparedStatement statementcf2 = conn.prepareStatement(qcf1);
                            statementcf2.setString(1, billno_cf);
                            ResultSet rscf2  = statementcf2.executeQuery();
                            while (rscf2.next()) {
                                // da_cf holds only the current bill's amount, while gda_cf below
                                // accumulates it.
                                da_cf = rscf2.getDouble(1);
                            }
                            statementcf2.close();
                            tamount_cf  = rs_cf.getDouble(6);
                            tax_cf  = rs_cf.getDouble(7);
                            paka_cf  = rs_cf.getDouble(8);
                            ro_cf   = rs_cf.getDouble(10);
                            // Unlike the in-range loop, totals accumulate directly here; payments
                            // from amountPaid do not enter the opening figure.
                            totamount_cf = totamount_cf + tamount_cf + tax_cf + paka_cf + ro_cf;
                            gda_cf = da_cf+gda_cf;
                                }
                
                        // Sales invoices strictly before sdt; placeholders are cc, cc, sdt, cc.
                        String slq_cf = "select  b.invno,strftime('%d-%m-%Y',c.indt),('B' || d.bid || '-' || d.bname) as bn,b.tba,b.tx,a.ap,a.sap,a.ro  "
                        + "from (select * from invap) a, (select invno,sum((qty*rate) - idis) as tba,sum ((((qty*rate) - idis)/100)*gst) as tx "
                        + "from invdtl where cc=? group by invno) b,"
                        + "(select invno,bid,indt from invnos where cc=? and indt <?) c,"
                        + "(select bid,bname from buyerdtl where cc=?) d where "
                        + "a.invno = b.invno and a.invno = c.invno and c.bid = d.bid group by b.invno";
                        PreparedStatement statementcf1_slq = conn.prepareStatement(slq_cf);
                        statementcf1_slq.setString(1, cc);
                        statementcf1_slq.setString(2, cc);
                        statementcf1_slq.setString(3, sdt);
                        statementcf1_slq.setString(4, cc);
                        ResultSet rscf_slq  = statementcf1_slq.executeQuery();
                        while(rscf_slq.next())
                        {
                            String invncf  = rscf_slq.getString(1);
                            String q1_cf = "select sum(ta) from cdnos where invno = ?";
                            PreparedStatement statement2_cf = conn.prepareStatement(q1_cf);
                            statement2_cf.setString(1, invncf);
                            ResultSet rs2_cf  = statement2_cf.executeQuery();
                            while (rs2_cf.next()) {
                                ica_cf = rs2_cf.getDouble(1);
                            }
                            statement2_cf.close();
                            itamount_cf = rscf_slq.getDouble(4);
                            itax_cf     = rscf_slq.getDouble(5);
                            // As in the range loop, column 7 (a.sap) is read as ipaka_cf.
                            ipaka_cf    = rscf_slq.getDouble(7);
                            iroa_cf     = rscf_slq.getDouble(8);
                            itotamount_cf= itotamount_cf+itamount_cf+itax_cf+ipaka_cf+iroa_cf;
                            igca_cf     = ica_cf+igca_cf;
                        }
                        
                        // Expenses dated strictly before sdt; parameter order is sdt, then cc.
                        String qex_cf = "select exno from expnos where exdt < ? and "
                            + " cc=?";
                        PreparedStatement statementex_cf = conn.prepareStatement(qex_cf);
                        statementex_cf.setString(1, sdt);
                        statementex_cf.setString(2, cc);
                        ResultSet rsex_cf  = statementex_cf.executeQuery();
                        System.out.println("qex_cf = " + qex_cf);
                        String exnos_cf = "";
                        double ex_totia_cf = 0.0;
                        while(rsex_cf.next())
                        {
                            exnos_cf  = rsex_cf.getString(1);
                            String qcf4 = "select sum((iqty*irate) - idesc) as tba,sum ((((iqty*irate) - idesc)/100)*gstr) as tx "
                                    + "from expdtl where exno =?" + " and cc=?";
                            PreparedStatement statementcf4 = conn.prepareStatement(qcf4);
                            statementcf4.setString(1, exnos_cf);
                            statementcf4.setString(2, cc);
                            ResultSet rscf4  = statementcf4.executeQuery();
                            while (rscf4.next()) {
                                // Accumulates tba+tx over all earlier expense numbers; each
                                // aggregate returns one row, with NULLs read as 0.
                                ex_totia_cf = ex_totia_cf+rscf4.getDouble("tba")+rscf4.getDouble("tx");
                            }
                            statementcf4.close();
                        }
                        
                System.out.println("cat = " + cat);

                        // oca = gda_cf + itotamount_cf + cat - (ex_totia_cf + igca_cf +
                        // totamount_cf). Example: cat 1000, earlier sales 500, purchase-side notes
                        // 20, expenses 100, sales-side notes 30 and purchases 300 give 1000 + 500
                        // + 20 - 430 = 1090.
                        double oca = gda_cf+itotamount_cf+cat-(ex_totia_cf+igca_cf+totamount_cf);
                        System.out.println(" XXXXXXXXXXXXXX JOHN ROE XXXXXXXXXXXXXXXXXXX " + oca);
                    // The opening figure lands in column 16, row 4, away from the other totals.
                    WritableCell c164 = st.getWritableCell(16,4);
                    CellFormat cf64 = c164.getCellFormat();
                    jxl.write.Number lca = new jxl.write.Number(16,4,oca,cf64);
                    st.setColumnView(3,20);
                    st.addCell(lca);
                    c164.setCellFormat(cf64);

           conn.close();
            
            // write must run before close, otherwise the copy is never saved. The template is
            // closed afterwards because the copy was built from it.
            cworkbook.write();
            cworkbook.close();
            workbook.close();
           CreateXls =FileName;
           try {
               // Desktop.getDesktop throws where desktop operations are unsupported, e.g. on a
               // headless system. That exception is caught here, so the file name is still
               // returned.
               Desktop desktop = Desktop.getDesktop();
               File file = new File(FileName);           
               if(file.exists()){
                     desktop.open(file);
                    }
                 }catch(Exception de) {
                    de.printStackTrace(); 
                 }
       }
       catch(Exception  ex) {
        ex.printStackTrace();
        // Closes a partially built workbook; a failure while closing is only printed, so the error
        // string is still returned.
        try { if (cworkbook != null) cworkbook.close(); } catch (Exception ce) { ce.printStackTrace(); }
        // Failure is reported as a string rather than thrown, so "ERROR: " followed by the message
        // takes the place of the file name.
        return "ERROR: "+ ex.getMessage();
       }
        // Reached only after a successful write, so this is fname.
        return CreateXls;
   }
    
}
