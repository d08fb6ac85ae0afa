/*
 * checks the schema that UpdateDatabase builds. A fresh folder must have every listed table, the
 * seed rows and column orders the screens rely on, and a second run must restore a removed
 * settings row and a dropped column while keeping the data.
 */
package Database;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import support.Gui;

class UpdateDatabaseTest {

    /**
     * each name is looked up in sqlite_master, so a table left out of the build fails the test.
     */
    static final String[] TABLES = {"company", "buyerdtl", "supldtl", "statecode", "units", "gml", "itm", "config",
        "colors", "save_other", "invnos", "invdtl", "invap", "billnos", "billdtl", "ponotrans", "ponos", "podtl",
        "quonos", "quodtl", "tfdtl", "expnos", "expdtl", "assetm", "pcdnos", "pcdnotrans", "pcddtl", "cdnos", "cddtl",
        "cdnotrans", "uc", "ptrans", "ba", "oqtydtl", "settings"};

    @BeforeEach
    void fresh() throws Exception {
        Gui.freshDb();
    }

    @Test
    void anEmptyFolderGetsEveryTableAndTheRowsTheScreensNeed() throws Exception {
        for (String t : TABLES) {
            assertEquals(t, Gui.one("select name from sqlite_master where type='table' and name='" + t + "'"));
        }
        // 36 state codes, 8 colour schemes with scheme 1 active, one save_other row and the ITQ
        // setting are seeded.
        assertEquals("36", Gui.one("select count(*) from statecode"));
        assertEquals("G", Gui.one("select svc from config"));
        assertEquals("8", Gui.one("select count(*) from colors"));
        assertEquals("1", Gui.one("select cid from colors where active=1"));
        assertEquals("1", Gui.one("select count(*) from save_other"));
        assertEquals("1", Gui.one("select parm from settings where cat='ITQ'"));
        // positional inserts of the screens land in their columns
        Gui.sql("insert into tfdtl values('C1','1','2024-05-10','note','I1','2','IN','1','Purchase','','0','10','NOS','a','b','c')",
                "insert into podtl values('C1','C1/1/24-25','I1','Item','1001','2','NOS','10','0','18','a','b','c')",
                "insert into ponos values('C1','C1/1/24-25','2024-05-10','','','','29-Karnataka','','1','','','','0','1','No','0')",
                "insert into oqtydtl values('C1','I1','1','ST','2','2','2024-05-10')");
        // the positional inserts above only succeed if each table has exactly that many columns,
        // and this check shows that reason, unit and l1 sit where the values were placed.
        assertEquals("Purchase NOS a", Gui.one("select reason || ' ' || unit || ' ' || l1 from tfdtl"));
        // max(tid) + 1 over the one row whose tid is '1' gives 2.
        assertEquals("2", Gui.one("select max(tid) + 1 from tfdtl"));
    }

    @Test
    void aSecondRunGoesThroughEveryStatementAndKeepsTheData() throws Exception {
        // the company row has to survive, and the ITM setting and gml's active column are taken
        // away so that the rerun has to put them back.
        Gui.sql("insert into company (cc, name, active) values ('C1', 'Shop', 1)",
                "delete from settings where cat='ITM'",
                "alter table gml drop column active");
        // building UpdateDatabase runs the whole update again over the existing tables.
        new UpdateDatabase();
        assertEquals("Shop", Gui.one("select name from company where cc='C1'"));
        assertEquals("0,(e.g Part#)~0,(e.g Brand Name)~0,(e.g Expiry Date)", Gui.one("select parm from settings where cat='ITM'"));
        assertEquals("1", Gui.one("select count(*) from pragma_table_info('gml') where name='active'"));
        // still 8 colour rows, so a rerun adds no duplicate seed rows.
        assertEquals("8", Gui.one("select count(*) from colors"));
    }
}
