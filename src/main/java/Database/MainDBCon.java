/*
 * Opens a SQLite connection to gstInvPlus.db in the working directory, never consulting
 * DBRemotePath.
 */
package Database;

import java.sql.Connection;
import java.sql.DriverManager;

public class MainDBCon {

    public static Connection getConnection() throws Exception {

        String url = "jdbc:sqlite:gstInvPlus.db";
        Connection conn = DriverManager.getConnection(url);;
        return conn;
    }
}
