package Database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class DBRemotePath {

    // folder of a shared database (settings row RPATH of the local database), "" when none is set
    public String getRPath() {
        String rpath = "";
        try (Connection conn = MainDBCon.getConnection();
                PreparedStatement statement = conn.prepareStatement("select parm from settings where cat='RPATH'")) {
            ResultSet rs = statement.executeQuery();
            while (rs.next()) {
                if (rs.getString(1) != null) {
                    rpath = rs.getString(1);
                }
            }
        } catch (Exception ex) {
            rpath = "";
        }
        return rpath;
    }
}
