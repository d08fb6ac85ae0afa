/*
 * Looks up the company name once, when the event is built, and then at the end of each page passes
 * it to DemoPdfWatermarkPageEvent.mark, which draws it translucent, rotated 45 degrees, beneath
 * the page content.
 */
package Utility;

import Database.DBCon;
import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

// draws the name of company cid (its code, cc) faintly at x, y of every page
public class PdfWatermarkPageEvent extends PdfPageEventHelper {

    String cname = "";
    float x, y;

    public PdfWatermarkPageEvent(String cid, float x, float y) {
        this.x = x;
        this.y = y;
        // The name is read once per event here, not once per page; if no row matches or the query
        // fails, cname stays empty and empty text is drawn, and with several rows the last wins.
        try (Connection conn = DBCon.getConnection();
                PreparedStatement statement = conn.prepareStatement("select name from company where cc=?")) {
            statement.setString(1, cid);
            ResultSet rs = statement.executeQuery();
            while (rs.next()) {
                cname = rs.getString(1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        DemoPdfWatermarkPageEvent.mark(writer, document, cname, x, y);
    }
}
