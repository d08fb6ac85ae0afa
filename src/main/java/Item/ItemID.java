/*
 * Generates and looks up group and item identifiers in the gml and itm tables, always scoped by
 * the company value cn. Each method opens its own connection from DBCon, which try-with-resources
 * closes on exit, and reads through parameterised queries. getItemGroupID either reports that an
 * active group name is already present or derives the next group id. getItemID builds an item id
 * from a group's id plus its item count, and getItemCode fetches the code of an existing active
 * item.
 */
package Item;

import Database.DBCon;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JOptionPane;

public class ItemID {
    public String getItemGroupID(String gname, String cn){
        String gnam = "";
        String gnv = "NA";
        try (Connection conn = DBCon.getConnection()) {
            String q = "select gm from gml where gm = ? and cc = ? and active='1'";
            PreparedStatement pstmt = conn.prepareStatement(q);
            pstmt.setString(1, gname.toUpperCase().replace("'", ""));
            pstmt.setString(2, cn);
            ResultSet rs = pstmt.executeQuery();
            while(rs.next()){
                gnam = rs.getString("gm");
            }
            if(gnam.length() > 0){
                gnv = "AP";
            }else{
                String ifc = "";
                // Finds the ids of all groups, active or not, whose name starts with the same
                // first character. They are sorted by the number after the id's first character,
                // so the loop below ends on the highest one.
                String q1 = "select gid from gml where gm like ? and cc = ? order by cast(substr(gid, 2) as integer)";
                PreparedStatement pstmt1 = conn.prepareStatement(q1);
                pstmt1.setString(1, gname.substring(0, 1) + "%");
                pstmt1.setString(2, cn);
                ResultSet rs1 = pstmt1.executeQuery();
                while(rs1.next()){
                    ifc = rs1.getString("gid");
                }
                int ifcl = ifc.length();
                String gidStr = "";
                // For example, a highest id of "S7" gives "S8". Non-digits are stripped before
                // parsing, so "S12" gives "S13".
                if(ifcl > 0){
                    // next id: first letter of the highest id plus its digits incremented
                    gidStr = ifc.substring(0, 1) + "" + (Integer.parseInt(ifc.replaceAll("\\D+",""))+1);
                }
                else{
                    // No group has this initial yet, so numbering starts at 0; for example, a name
                    // starting with S gives "S0".
                    gidStr = gname.substring(0, 1) + "0";
                }
                gnv = gidStr;
            }
        }catch(Exception e){
            // Any failure, such as an empty or null gname or a connection error, is only printed,
            // and the method returns "NA".
            e.printStackTrace();
        }
        return gnv;
    }
    
    public String getItemID(String gname, String cn){
        String gid = "";
        String iids = "NA";
        try (Connection conn = DBCon.getConnection()) {
            String q = "select gid from gml where gm = ? and cc = ?";
            PreparedStatement pstmt = conn.prepareStatement(q);
            pstmt.setString(1, gname.toUpperCase());
            pstmt.setString(2, cn);
            ResultSet rs = pstmt.executeQuery();
            while(rs.next()){
                // If several rows match, the last one read wins. If none match, gid stays empty
                // and the id below is just the number.
                gid = rs.getString("gid");
            }
            
            String q1 = "select count(*) as iids from itm  where gm = ? and cc = ?";
            PreparedStatement pstmt1 = conn.prepareStatement(q1);
            pstmt1.setString(1, gname.toUpperCase());
            pstmt1.setString(2, cn);
            ResultSet rs1 = pstmt1.executeQuery();
            int iidc = -1;
            while(rs1.next()){
                iidc = rs1.getInt("iids");
            }
            // count(*) returns one row, so the next number is normally the count plus one; -1
            // survives only if no row comes back, which gives 0. For example, a group id of "S3"
            // with 4 items gives "S35".
            if(iidc > -1){
                iidc = iidc+1;
            }else{
                iidc = 0;
            }
            iids = gid + "" + iidc;
            
        }catch(Exception e){
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.getMessage(), "Item", JOptionPane.ERROR_MESSAGE, null);
        }
        return iids;
    }
    
    public String getItemCode(String gname, String cn, String iname){
        String iid = "";
        try (Connection conn = DBCon.getConnection()) {
            // Unlike the other two methods, gname is passed as given, not upper-cased. The result
            // is the last matching code, or an empty string if nothing matches or the query fails.
            String q = "select ic from itm where gm = ? and cc = ? and iname = ? and active ='1'";
            System.out.println("q = "+ q);
            PreparedStatement pstmt = conn.prepareStatement(q);
            pstmt.setString(1, gname);
            pstmt.setString(2, cn);
            pstmt.setString(3, iname);
            ResultSet rs = pstmt.executeQuery();
            while(rs.next()){
                iid = rs.getString("ic");
            }
        }catch(Exception e){
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.getMessage(), "Item", JOptionPane.ERROR_MESSAGE, null);
        }
        return iid;
    }
}
