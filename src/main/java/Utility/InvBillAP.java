package Utility;

import Database.DBCon;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class InvBillAP {

    // money received or paid against one invoice or bill: ptrans rows of type 'Sales' or 'Purchase' with refno the number
    public double amountPaid(String no, String type) throws Exception {
        return amountPaid(no, type, "");
    }

    // mode "CA" counts cash only, "BA" the bank accounts only, anything else all of them
    public double amountPaid(String no, String type, String mode) throws Exception {
        // Both columns are added, so a row counts whichever of them holds the amount. With no
        // matching rows SUM is NULL and getDouble gives 0.
        String q = "select sum(damount + wamount) from ptrans where refno = ? and type = ?";
        // mode is compared exactly and case-sensitively. The two-argument form passes "", which
        // counts all modes.
        if (mode.equals("CA")) {
            q += " and stype = 'Cash'";
        } else if (mode.equals("BA")) {
            q += " and stype <> 'Cash'";
        }
        double ap = 0D;
        try (Connection conn = DBCon.getConnection();
                PreparedStatement statement = conn.prepareStatement(q)) {
            statement.setString(1, no);
            statement.setString(2, type);
            ResultSet rs = statement.executeQuery();
            while (rs.next()) {
                ap = rs.getDouble(1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // The exception is printed and then thrown again, so callers get it rather than 0.
            throw ex;
        }
        return ap;
    }
}
