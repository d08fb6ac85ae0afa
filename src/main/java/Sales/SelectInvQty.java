/*
 * Builds the list of one item's stock lots that still have quantity left, oldest first, for
 * choosing which lots a sale draws from. The constructor reads the opening stock from itm, then
 * groups the CREDITED transactions from StockQty by kind and reference, so each bill, return note
 * or transfer becomes one lot with its quantities summed and its rates averaged. Purchase bills
 * also lose whatever went back to the supplier on debit notes against them. addLot then subtracts
 * what oqtydtl already records as taken, and keeps the lot only if something remains. All the work
 * is done in the constructor, so getSelectInvQty only returns the finished list.
 */
package Sales;

import Database.DBCon;

import Stock.StockQty;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SelectInvQty {

    // lots of the item still in stock, oldest first: kind, date (yyyy-MM-dd), reference, quantity left (item unit), rate (per item unit)
    ArrayList<ArrayList<String>> lots = new ArrayList<>();
    /**
     * Set before any addLot call, because addLot uses both of them in its query.
     */
    String CmpID = null;
    String ItmCode = null;

    public SelectInvQty(String CmpID, String ItmCode) {
        this.CmpID = CmpID;
        this.ItmCode = ItmCode;
        StockQty sq = new StockQty();
        try {
            Connection conn = DBCon.getConnection();
            PreparedStatement statement = conn.prepareStatement("select sqty, prate from itm where cc = ? and ic = ?");
            statement.setString(1, CmpID);
            statement.setString(2, ItmCode);
            ResultSet rs = statement.executeQuery();
            while (rs.next()) {
                // The opening stock lot has no date, uses the item code as its reference, and
                // takes itm's prate as its rate.
                addLot(conn, "Opening Stock", "", ItmCode, rs.getDouble(1), rs.getDouble(2));
            }
            // purchase bills, sales returns and transfers in, each reference one lot
            LinkedHashMap<String, double[]> in = new LinkedHashMap<>();
            LinkedHashMap<String, String> dates = new LinkedHashMap<>();
            for (Object[] t : sq.getTrans(StockQty.CREDITED, CmpID, ItmCode)) {
                // Lines of the same bill share a key and merge into one lot. The split below uses
                // a limit of 2, so a reference that contains "~" stays whole.
                String key = t[0] + "~" + t[2];
                // Converts a rate per transaction unit to a rate per item unit. A result of 0
                // means there is no conversion, so the rate is used unchanged.
                double rcr = sq.unitRConvDelta(CmpID, ItmCode, (String) t[4]);
                double[] lot = in.computeIfAbsent(key, k -> new double[3]);
                // t[6] is already in the item's own unit, so lines in different units add up
                // correctly.
                lot[0] += (Double) t[6];
                lot[1] += rcr > 0 ? (Double) t[5] * rcr : (Double) t[5];
                // Counts lines so the rate can be averaged later. For example, two lines at rates
                // 10 and 12 give 11, whatever their quantities.
                lot[2]++;
                // CREDITED is ordered by date, so the first date kept is the earliest for that
                // reference.
                dates.putIfAbsent(key, (String) t[1]);
            }
            // The LinkedHashMap keeps insertion order, so lots come out in date order.
            for (String key : in.keySet()) {
                String[] kr = key.split("~", 2);
                double[] lot = in.get(key);
                if (kr[0].equals("Purchase")) {
                    // goods sent back to the supplier on debit notes against the bill
                    PreparedStatement pcd = conn.prepareStatement("select a.qty, a.unit from pcddtl a, pcdnos b "
                            + "where a.cc = b.cc and a.cdno = b.cdno and a.cc = ? and a.ic = ? and b.invno = ?");
                    pcd.setString(1, CmpID);
                    pcd.setString(2, ItmCode);
                    pcd.setString(3, kr[1]);
                    ResultSet rsp = pcd.executeQuery();
                    while (rsp.next()) {
                        // Debit-note quantities are converted into the item unit before they are
                        // subtracted, so they match lot[0].
                        double cr = sq.unitConvDelta(CmpID, ItmCode, rsp.getString(2));
                        lot[0] -= cr > 0 ? rsp.getDouble(1) * cr : rsp.getDouble(1);
                    }
                }
                addLot(conn, kr[0], dates.get(key), kr[1], lot[0], lot[1] / lot[2]);
            }
            conn.close();
        } catch (Exception ex) {
            // On any failure the list keeps the lots added so far.
            ex.printStackTrace();
        }
    }

    // adds the lot with what is left after the quantities taken from it (oqtydtl)
    private void addLot(Connection conn, String kind, String date, String ref, double qty, double rate) throws Exception {
        // Opening stock has a single lot, so oqtydtl rows of type OS are summed without matching a
        // reference.
        String type = getType(kind);
        PreparedStatement statement = conn.prepareStatement("select sum(qty) from oqtydtl where cc = ? and ic = ? and type = ?"
                + (type.equals("OS") ? "" : " and refno = ?"));
        statement.setString(1, CmpID);
        statement.setString(2, ItmCode);
        statement.setString(3, type);
        if (!type.equals("OS")) {
            statement.setString(4, ref);
        }
        ResultSet rs = statement.executeQuery();
        while (rs.next()) {
            // sum over no rows is SQL NULL, and getDouble returns 0 for it, which leaves qty
            // unchanged.
            qty -= rs.getDouble(1);
        }
        // Drops rounding leftovers. For example, 10 in and 10 taken gives no lot.
        if (qty > 0.0001) {
            ArrayList<String> lot = new ArrayList<>();
            lot.add(kind);
            lot.add(date);
            lot.add(ref);
            lot.add(String.valueOf(qty));
            lot.add(String.valueOf(rate));
            lots.add(lot);
        }
    }

    // the short kind written in the lot references and in oqtydtl
    static String getType(String kind) {
        // Matches on prefixes: "Sales return" gives CN, "Stock transfer" gives ST, and any other
        // kind also falls to ST.
        return kind.startsWith("Open") ? "OS" : kind.startsWith("Purc") ? "PB" : kind.startsWith("Sale") ? "CN" : "ST";
    }

    public ArrayList<ArrayList<String>> getSelectInvQty() {
        return lots;
    }
}
