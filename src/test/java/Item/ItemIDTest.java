package Item;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import support.Gui;

class ItemIDTest {

    @Test
    void groupIdsItemIdsAndItemCodes() throws Exception {
        Gui.freshDb();
        // SOAP has one active item S01 and one inactive item S02; group OLD and its id O0 are
        // inactive.
        Gui.sql("insert into gml(cc, gm, gid, active) values('IC', 'SOAP', 'S0', 1), ('IC', 'STATIONERY', 'S1', 1), ('IC', 'OLD', 'O0', 0)",
                "insert into itm(cc, gm, ic, iname, active) values('IC', 'SOAP', 'S01', 'Rose soap', '1'), ('IC', 'SOAP', 'S02', 'Lime soap', '0')");
        ItemID id = new ItemID();

        assertEquals("AP", id.getItemGroupID("soap", "IC"));      // an active group already present
        // S0 and S1 are taken, so Sugar gets S2.
        assertEquals("S2", id.getItemGroupID("Sugar", "IC"));     // next id after the last of its letter
        assertEquals("T0", id.getItemGroupID("Tea", "IC"));       // the first of its letter
        // The inactive O0 still counts when the next id of letter O is chosen.
        assertEquals("O1", id.getItemGroupID("OLD", "IC"));       // an inactive group is not present
        Gui.sql("insert into gml(cc, gm, gid, active) values('IC', 'BREAD', 'B1', 1), ('IC', 'BUTTER', 'B0', 1)");
        assertEquals("B2", id.getItemGroupID("Biscuit", "IC"));   // after the highest id of its letter, whatever the row order

        // Group id S0 followed by 2 items + 1 = 3; the inactive S02 is counted.
        assertEquals("S03", id.getItemID("soap", "IC"));          // group id and the count of its items plus one
        assertEquals("1", id.getItemID("Tea", "IC"));             // no group yet

        assertEquals("S01", id.getItemCode("SOAP", "IC", "Rose soap"));
        assertEquals("", id.getItemCode("SOAP", "IC", "Lime soap")); // inactive item
    }
}
