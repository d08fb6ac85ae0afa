package Database;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UpdateDatabase {

    String[] CreateTable = {"CREATE TABLE IF NOT EXISTS assetm (cc varchar(10), ac int, aname varchar(360),unit varchar(60),image text,rate double,qty double)",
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
        "Alter table itm add column l1 varchar(360)",
        "Alter table itm add column l2 varchar(360)",
        "Alter table itm add column l3 varchar(360)",
        "Alter table invdtl add column oqtydtl text",
        "Alter table invdtl add column prate double",
        "Alter table tfdtl add column reason varchar(120)",
        "Alter table tfdtl add column oqtydtl text",
        "Alter table tfdtl add column pa double",
        "Alter table tfdtl add column irate double",
        "Alter table gml add column active int"



    };

    public UpdateDatabase() throws Exception {
        try (Connection conn = DBCon.getConnection();
                Statement stmt = conn.createStatement();) {

            for (int i = 0; i < CreateTable.length; i++) {
                System.out.println("CreateTable[i]= " + CreateTable[i]);
                stmt.execute(CreateTable[i]);
            }

        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }

    }

    public static void main(String arg[]) {
        UpdateDatabase ud;
        try {
            ud = new UpdateDatabase();
        } catch (Exception ex) {
            Logger.getLogger(UpdateDatabase.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
