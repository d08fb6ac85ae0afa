/*
 * Reads the service kind from the config table, falling back to "G" when there are no rows, the
 * value is null or empty, or the query fails.
 */
package Utility;

import Database.DBCon;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class Svc {

    // service kind in config.svc: 'G' general, 'M' medical
    public String getSvc() {
        String svc = "G";
        try (Connection conn = DBCon.getConnection();
                PreparedStatement statement = conn.prepareStatement("select svc from config")) {
            ResultSet rs = statement.executeQuery();
            // With several config rows, the last non-empty value wins.
            while (rs.next()) {
                if (rs.getString(1) != null && rs.getString(1).length() > 0) {
                    svc = rs.getString(1);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return svc;
    }
}
