/*
 * Opens a SQLite connection to gstInvPlus.db, in the working directory unless DBRemotePath returns
 * a path longer than one character.
 */
package Database;

import java.sql.Connection;
import java.sql.DriverManager;

public class DBCon {

    public static Connection getConnection() throws Exception {

        DBRemotePath rp = new DBRemotePath();
        String rpath = rp.getRPath();
        String url = "jdbc:sqlite:gstInvPlus.db";
        if (rpath.length() > 1) {
            url = "jdbc:sqlite:" + rpath + "\\gstInvPlus.db";
        }
        Connection conn = DriverManager.getConnection(url);;
        return conn;
    }
}
