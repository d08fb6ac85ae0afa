/*
 * Reads the EMAIL settings row and splits its tilde-separated parm into a four-slot array of port,
 * host, user and password.
 */
package SendEmail;

import Database.DBCon;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class EmailConfig{
    public String[] getEmailData() {
        String[] emaildata = new String[4];
        try (Connection conn = DBCon.getConnection()) {
            String q = "select parm from settings where cat='EMAIL'";
            PreparedStatement statement = conn.prepareStatement(q);
            ResultSet rs = statement.executeQuery();
            String iprm = "";
            // When several rows match, only the last one's parm is kept.
            while (rs.next()) {
                iprm = rs.getString(1);
            }
            if (iprm.length() > 0) {
                // stored as port~host~user~password
                String[] pdata = iprm.split("~", 4);
                emaildata[0]=pdata[0];
                emaildata[1]=pdata[1];
                emaildata[2]=pdata[2];
                emaildata[3]=pdata[3];
            }
        } catch(Exception ex){
            ex.printStackTrace();
        }
        // With no rows or any failure, the unset slots stay null.
        return emaildata;
    }
}
