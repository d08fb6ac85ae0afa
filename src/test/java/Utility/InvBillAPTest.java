/*
 * Checks InvBillAP.amountPaid against four ptrans rows seeded once for the class. It covers the
 * amount paid against one document number, optionally narrowed by a second code, and shows that a
 * locked database throws rather than reading as nothing paid.
 */
package Utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import Database.DBCon;
import java.sql.Connection;
import java.sql.Statement;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import support.Gui;

class InvBillAPTest {

    @BeforeAll
    static void rows() throws Exception {
        Gui.freshDb();
        String p = "insert into ptrans (ci, ac, type, stype, refno, name, bid, sid, date, damount, wamount, rmk) values ";
        Gui.sql(p + "('CC', 'Cash', 'Sales', 'Cash', 'CC/1/24-25', 'Ravi', 1, '', '2024-05-01', 100, 0, '')",
                p + "('CC', 'SBI', 'Sales', 'SBI', 'CC/1/24-25', 'Ravi', 1, '', '2024-05-02', 250, 0, '')",
                p + "('CC', 'Cash', 'Payment In', 'Cash', '', 'Ravi', 1, '', '2024-05-02', 999, 0, '')",
                p + "('CC', 'Cheque', 'Purchase', 'Cheque', 'CC/1/24-25', 'Om', '', 1, '2024-05-03', 0, 40, '')");
    }

    @Test
    void paidAgainstAnInvoiceOrBillInAllByCashAndByBank() throws Exception {
        InvBillAP ib = new InvBillAP();
        // 350 is the 100 and 250 Sales rows with this refno added together; the 999 Payment In has
        // no refno and is not counted. CA keeps only the Cash row and BA only the 250 row.
        // Purchase reads wamount, and its single row is by cheque, so CA gives 0.
        assertEquals(350.0, ib.amountPaid("CC/1/24-25", "Sales"));
        assertEquals(100.0, ib.amountPaid("CC/1/24-25", "Sales", "CA"));
        assertEquals(250.0, ib.amountPaid("CC/1/24-25", "Sales", "BA"));
        assertEquals(40.0, ib.amountPaid("CC/1/24-25", "Purchase"));
        assertEquals(0.0, ib.amountPaid("CC/1/24-25", "Purchase", "CA"));
        assertEquals(0.0, ib.amountPaid("CC/2/24-25", "Sales"));
    }

    @Test
    void aLockedDatabaseIsAnErrorNotNothingPaid() throws Exception {
        try (Connection c = DBCon.getConnection(); Statement s = c.createStatement()) {
            s.execute("begin exclusive");
            assertThrows(Exception.class, () -> new InvBillAP().amountPaid("CC/1/24-25", "Sales"));
        }
    }
}
