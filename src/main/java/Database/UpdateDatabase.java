/*
 * Brings the SQLite schema and seed data up to date by running a fixed list of SQL statements, in
 * order, over one connection from DBCon. Table creation uses IF NOT EXISTS, while column additions
 * and seed inserts simply fail once they have been applied. Each failure is printed and the loop
 * goes on to the next entry, which lets the same list run against a new or an existing database. A
 * statement may depend on earlier ones, so the list order must be kept. Constructing the class
 * performs the whole update, and main does just that.
 */
package Database;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The constructor does all the work; afterwards the instance only holds the statement list.
 */
public class UpdateDatabase {

    /**
     * Statements run top to bottom. CREATE TABLE IF NOT EXISTS entries do nothing on a rerun, and
     * ALTER TABLE ADD COLUMN fails once the column exists. INSERTs into primary-keyed tables
     * (settings.cat, statecode.sc, units.unit, config.id, colors.cid, save_other.id) fail on a
     * duplicate key, so seed rows are written only the first time. A multi-row INSERT such as
     * statecode or colors is one statement, so a conflict on any row aborts all of it. The EMAIL
     * Update precedes its Insert: an existing row gets the new value, while a fresh database gets
     * the row from the Insert.
     */
    String[] CreateTable = {"CREATE TABLE IF NOT EXISTS company (cc varchar(10) primary key, name varchar(360) default '', stitle varchar(360) default '', addrs varchar(360) default '', state varchar(120) default '', gst varchar(20) default '', pan varchar(20) default '', ph varchar(60) default '', mobile varchar(60) default '', email varchar(120) default '', fax varchar(60) default '', bname varchar(360) default '', acno varchar(60) default '', branch varchar(360) default '', ifc varchar(20) default '', declr varchar(720) default '', footer varchar(360) default '', logo text default '', asg text default '', active int)",
        "CREATE TABLE IF NOT EXISTS buyerdtl (cc varchar(10), bid INTEGER PRIMARY KEY AUTOINCREMENT, bname varchar(360) default '', baddrs varchar(360) default '', bmobile varchar(60) default '', bemail varchar(120) default '', gstno varchar(20) default '', state varchar(120) default '', active int)",
        "CREATE TABLE IF NOT EXISTS supldtl (cc varchar(10), sid INTEGER PRIMARY KEY AUTOINCREMENT, sname varchar(360) default '', saddrs varchar(360) default '', smobile varchar(60) default '', semail varchar(120) default '', gstno varchar(20) default '', state varchar(120) default '', active int)",
        "CREATE TABLE IF NOT EXISTS statecode (sc varchar(120) primary key)",
        "CREATE TABLE IF NOT EXISTS units (unit varchar(60) primary key)",
        "CREATE TABLE IF NOT EXISTS gml (cc varchar(10), gid varchar(20), gm varchar(120))",
        "CREATE TABLE IF NOT EXISTS itm (cc varchar(10), gm varchar(120), ic varchar(20), iname varchar(360), unit varchar(60), hsn varchar(20) default '', loc varchar(120) default '', srate double, prate double, sqty double, gstr double, igstr double, image text default '', active int)",
        "CREATE TABLE IF NOT EXISTS config (id int primary key)",
        "CREATE TABLE IF NOT EXISTS colors (cid int primary key, color_1 varchar(20), color_2 varchar(20), active int)",
        "CREATE TABLE IF NOT EXISTS save_other (id int primary key, sigp varchar(20) default '')",
        "CREATE TABLE IF NOT EXISTS invnos (cc varchar(10), invno varchar(60), indt date, dd date, bono varchar(60) default '', bodt date, desth varchar(360) default '', dst varchar(360) default '', bid int, taxtyp int, rc varchar(4) default '', sipname varchar(360) default '', sipaddress varchar(360) default '', sipgst varchar(20) default '', ebn varchar(60) default '')",
        "CREATE TABLE IF NOT EXISTS invdtl (cc varchar(10), invno varchar(60), ic varchar(20), desc varchar(360), hs varchar(20) default '', qty double, unit varchar(20), rate double, idis double, gst double)",
        "CREATE TABLE IF NOT EXISTS invap (invno varchar(60), ap double, sap double, ro double, pn varchar(360) default '')",
        "CREATE TABLE IF NOT EXISTS billnos (cc varchar(10), billno varchar(60), billdt date, sid int, pinv varchar(60) default '', pinvdt date, pono varchar(60) default '', podt date, pos varchar(360) default '', taxtyp int, rc varchar(4) default '', packc double, ap double, ro double, pn varchar(360) default '')",
        "CREATE TABLE IF NOT EXISTS billdtl (cc varchar(10), billno varchar(60), icode varchar(20), idesc varchar(360), ihsn varchar(20) default '', iqty double, iunit varchar(20), irate double, idis double, gstr double)",
        "CREATE TABLE IF NOT EXISTS ponotrans (cc varchar(10), pono int, yr varchar(6))",
        "CREATE TABLE IF NOT EXISTS ponos (cc varchar(10), pono varchar(60), podt date, povudt date, refno varchar(60) default '', refdt date, pos varchar(360) default '', note varchar(360) default '', sid int, sipname varchar(360) default '', sipaddress varchar(360) default '', sipgst varchar(20) default '', packc double, taxtyp int, rc varchar(4) default '', ro double)",
        "CREATE TABLE IF NOT EXISTS podtl (cc varchar(10), pono varchar(60), icode varchar(20), idesc varchar(360), ihsn varchar(20) default '', iqty double, iunit varchar(20), irate double, idis double, gstr double)",
        "CREATE TABLE IF NOT EXISTS quonos (cc varchar(10), quono varchar(60), quodt date, quovudt date, refno varchar(60) default '', refdt date, pos varchar(360) default '', note varchar(360) default '', bid int, sipname varchar(360) default '', sipaddress varchar(360) default '', sipgst varchar(20) default '', packc double, taxtyp int, rc varchar(4) default '', ro double)",
        "CREATE TABLE IF NOT EXISTS quodtl (cc varchar(10), quono varchar(60), ic varchar(20), desc varchar(360), hs varchar(20) default '', qty double, unit varchar(20), rate double, idis double, gst double)",
        "CREATE TABLE IF NOT EXISTS tfdtl (cc varchar(10), tid int, tdate date, tnote varchar(360) default '', icode varchar(20), iqty double, inorout varchar(10), active int, reason varchar(120) default '', oqtydtl text default '', pa double, irate double, unit varchar(120))",
        "CREATE TABLE IF NOT EXISTS expnos (cc varchar(10), exno varchar(60), exdt date, pm varchar(160))",
        "CREATE TABLE IF NOT EXISTS expdtl (cc varchar(10), exno varchar(60), idesc varchar(360), iqty double, irate double, gstr double)",
        "CREATE TABLE IF NOT EXISTS assetm (cc varchar(10), ac int, aname varchar(360),unit varchar(60),image text,rate double,qty double)",
        "CREATE TABLE IF NOT EXISTS pcdnos(cc varchar(10),nt varchar(60), cdno varchar(60),sid int,cndt date,invno varchar(60),indt date,bono varchar(60),bodt date,reson varchar(120),pos varchar(360), note varchar(120),it int,rc varchar(4), ro double,ta double)",
        "CREATE TABLE IF NOT EXISTS pcdnotrans(cc varchar(10),cdno int,yr varchar(6))",
        "CREATE TABLE IF NOT EXISTS pcddtl (cc varchar(10),nt varchar(60),cdno varchar(60),ic varchar(20),desc varchar(360),qty double,unit varchar(20),rate double,idis double,gst double)",
        "CREATE TABLE IF NOT EXISTS cdnos(cc varchar(10),nt varchar(60), cdno varchar(60),bid int,cndt date,invno varchar(60),indt date,bono varchar(60),bodt date,reson varchar(120),pos varchar(360), note varchar(120),it int,rc varchar(4), ro double,ta double)",
        "CREATE TABLE IF NOT EXISTS cddtl (cc varchar(10),nt varchar(60),cdno varchar(60),ic varchar(20),desc varchar(360),qty double,unit varchar(20),rate double,idis double,gst double)",
        "CREATE TABLE IF NOT EXISTS cdnotrans(cc varchar(10),cdno int,yr varchar(6))",
        "CREATE TABLE IF NOT EXISTS uc (ci varchar(10), ic varchar(20), bu varchar(120), su varchar(120), cr double, primary key(ci,ic,bu,su))",
        "CREATE TABLE IF NOT EXISTS ptrans (tid INTEGER PRIMARY KEY AUTOINCREMENT,ci varchar(20),ac varchar(160),type Varchar(20),stype Varchar(20),refno Varchar(60),name varchar(360),bid int,sid int,date date,damount double,wamount double,rmk varchar(360))",
        "CREATE TABLE IF NOT EXISTS ba (ci varchar(20), ac varchar(160), an varchar(160), bn varchar(360))", //ba - bank account
        "CREATE TABLE IF NOT EXISTS oqtydtl (cc varchar(40),ic varchar(40),refno varchar(120),type varchar(20),qty double,invno varchar(120))", //outward qty detail
        "CREATE TABLE IF NOT EXISTS settings(cat varchar(20) primary key,parm varchar(360))",
        "Insert into settings values('CINV','Buyer''s Order No.~Order Date~Transportation Details~E-Way Bill No.');",
        "Alter table company add column oca double",
        "Alter table oqtydtl add column dt date",
        "Update settings set parm='465~mail.invoicing.example~invoice@invoicing.example~MAIL_PASSWORD_PLACEHOLDER' where cat='EMAIL'",
        "Insert into settings values('EMAIL','465~mail.invoicing.example~invoice@invoicing.example~MAIL_PASSWORD_PLACEHOLDER')",
        "Insert into settings values('SDS','0')",
        "Insert into settings values('ITQ','1')",
        "Alter table invdtl add column l1 varchar(360) default ''",
        "Alter table invdtl add column l2 varchar(360) default ''",
        "Alter table invdtl add column l3 varchar(360) default ''",
        "Alter table billdtl add column l1 varchar(360) default ''",
        "Alter table billdtl add column l2 varchar(360) default ''",
        "Alter table billdtl add column l3 varchar(360) default ''",
        "Alter table podtl add column l1 varchar(360) default ''",
        "Alter table podtl add column l2 varchar(360) default ''",
        "Alter table podtl add column l3 varchar(360) default ''",
        "Alter table pcddtl add column l1 varchar(360) default ''",
        "Alter table pcddtl add column l2 varchar(360) default ''",
        "Alter table pcddtl add column l3 varchar(360) default ''",
        "Alter table cddtl add column l1 varchar(360) default ''",
        "Alter table cddtl add column l2 varchar(360) default ''",
        "Alter table cddtl add column l3 varchar(360) default ''",
        "Alter table quodtl add column l1 varchar(360) default ''",
        "Alter table quodtl add column l2 varchar(360) default ''",
        "Alter table quodtl add column l3 varchar(360) default ''",
        "Alter table tfdtl add column l1 varchar(360) default ''",
        "Alter table tfdtl add column l2 varchar(360) default ''",
        "Alter table tfdtl add column l3 varchar(360) default ''",
        "Alter table invnos add column pn varchar(360) default ''",
        "Alter table invnos add column dn varchar(360) default ''",
        "Alter table invnos add column ad varchar(360) default ''",
        "Alter table config add column svc varchar(2) default 'G'",
        "Insert into settings values('IWM','0')",
        "Insert into settings values('INVTM','1')",
        "Alter table tfdtl add column unit varchar(120)",
        "Insert into settings values('LOGIN','0')",
        "Insert into settings values('WM','0')",
        "Insert into settings values ('ITM','0,(e.g Part#)~0,(e.g Brand Name)~0,(e.g Expiry Date)')",
        "Alter table itm add column l1 varchar(360) default ''",
        "Alter table itm add column l2 varchar(360) default ''",
        "Alter table itm add column l3 varchar(360) default ''",
        "Alter table invdtl add column oqtydtl text",
        "Alter table invdtl add column prate double",
        "Alter table tfdtl add column reason varchar(120)",
        "Alter table tfdtl add column oqtydtl text",
        "Alter table tfdtl add column pa double",
        "Alter table tfdtl add column irate double",
        "Alter table gml add column active int",
        "Insert into statecode values ('01-Jammu and Kashmir'),('02-Himachal Pradesh'),('03-Punjab'),('04-Chandigarh'),('05-Uttarakhand'),('06-Haryana'),('07-Delhi'),('08-Rajasthan'),('09-Uttar Pradesh'),('10-Bihar'),('11-Sikkim'),('12-Arunachal Pradesh'),('13-Nagaland'),('14-Manipur'),('15-Mizoram'),('16-Tripura'),('17-Meghalaya'),('18-Assam'),('19-West Bengal'),('20-Jharkhand'),('21-Odisha'),('22-Chhattisgarh'),('23-Madhya Pradesh'),('24-Gujarat'),('26-Dadra and Nagar Haveli and Daman and Diu'),('27-Maharashtra'),('29-Karnataka'),('30-Goa'),('31-Lakshadweep'),('32-Kerala'),('33-Tamil Nadu'),('34-Puducherry'),('35-Andaman and Nicobar Islands'),('36-Telangana'),('37-Andhra Pradesh'),('38-Ladakh')",
        "Insert into units values ('NOS'),('PCS'),('KGS'),('GMS'),('LTR'),('MLT'),('MTR'),('BOX'),('PAC'),('SET'),('DOZ'),('BAG'),('BTL')",
        "Insert into config (id, svc) values (1, 'G')",
        "Insert into colors values (1,'0,0,0','204,204,204',1),(2,'255,37,37','255,211,211',0),(3,'0,153,0','204,235,204',0),(4,'0,51,153','204,214,235',0),(5,'255,129,0','255,230,204',0),(6,'255,0,102','255,204,224',0),(7,'102,0,204','224,204,245',0),(8,'0,153,204','204,235,245',0)",
        "Insert into save_other values (1, '0')"



    };

    /**
     * Opens one connection and one Statement shared by every entry, and try-with-resources closes
     * both when the loop ends or an error escapes. An SQLException while opening them lands in the
     * outer catch. Any other exception from DBCon.getConnection leaves through this constructor's
     * throws clause.
     */
    public UpdateDatabase() throws Exception {
        // The resources open in this order and close in reverse. One Statement serves every
        // execute because no ResultSet is kept between entries.
        try (Connection conn = DBCon.getConnection();
                Statement stmt = conn.createStatement();) {

            // Index order is execution order, so tables exist before the ALTERs and INSERTs
            // further down that use them. For example, entry 0 creates company, and the later
            // Alter table company add column oca then finds it.
            for (int i = 0; i < CreateTable.length; i++) {
                // Each statement is printed before it runs, so an error line printed next belongs
                // to the statement just shown.
                System.out.println("CreateTable[i]= " + CreateTable[i]);
                // Each statement has its own try, so one failing entry does not stop the entries
                // after it. Typical failures are an ALTER for a column that already exists or an
                // INSERT of a key already present. On a fresh file every CREATE and INSERT
                // succeeds. On a later run the CREATEs do nothing and the ALTERs and INSERTs fail
                // one by one.
                try {
                    // execute accepts the mix of DDL, INSERT and UPDATE text alike. Its boolean
                    // result is ignored, so an UPDATE that matches no row passes silently.
                    stmt.execute(CreateTable[i]);
                } catch (SQLException e) {
                    // Only the message is printed, so expected rerun failures and any other SQL
                    // error appear the same way in the log.
                    System.out.println(e.getMessage());
                }
            }

        } catch (SQLException e) {
            // Reached when the connection or Statement cannot be opened. No entry runs, and the
            // constructor still returns normally.
            System.out.println(e.getMessage());
        }

    }

    /**
     * Runs the whole update once from the command line.
     */
    public static void main(String arg[]) {
        UpdateDatabase ud;
        try {
            // Constructing the object is what applies the statements; the reference is not read
            // afterwards.
            ud = new UpdateDatabase();
        } catch (Exception ex) {
            // The constructor catches SQL errors itself, so only non-SQLException failures from
            // opening the connection reach here. They are logged at SEVERE.
            Logger.getLogger(UpdateDatabase.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
