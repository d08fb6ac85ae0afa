package SendEmail;

import Database.DBCon;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class EmailConfig{
    public String[] getEmailData() {
        String[] emaildata = new String[4];
        try {
            Connection conn = DBCon.getConnection();
            String q = "select parm from settings where cat='EMAIL'";
            PreparedStatement statement = conn.prepareStatement(q);
            ResultSet rs = statement.executeQuery();
            String iprm = "";
            while (rs.next()) {
                iprm = rs.getString(1);
            }
            if (iprm.length() > 0) {
                // stored as port~host~user~password
                String[] pdata = iprm.split("~", 4);
                if(pdata[2].equalsIgnoreCase("invoice@company.example")){
                    emaildata[0] = "465";
                    emaildata[1] = "mail.company.example";
                    emaildata[2] = "invoice@company.example";
                    emaildata[3] = "YOUR_EMAIL_PASSWORD";
                }else{
                    emaildata[0]=pdata[0];
                    emaildata[1]=pdata[1];
                    emaildata[2]=pdata[2];
                    emaildata[3]=pdata[3];
                }
            }
            conn.close();
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return emaildata;
    }
}
