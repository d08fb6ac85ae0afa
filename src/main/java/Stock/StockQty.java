package Stock;

import Database.DBCon;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

public class StockQty {

    // stock in: purchase bills, sales credit notes, transfers in (kind, date, reference, qty, unit, rate)
    public static final String CREDITED = "select 'Purchase', b.billdt, a.billno, a.iqty, a.iunit, a.irate from billdtl a, billnos b "
            + "where a.cc = b.cc and a.billno = b.billno and a.cc = ? and a.icode = ? "
            + "union all select 'Sales return', b.cndt, a.cdno, a.qty, a.unit, (select avg(prate) from invdtl where cc = a.cc and invno = b.invno and ic = a.ic) "
            + "from cddtl a, cdnos b where a.cc = b.cc and a.cdno = b.cdno and a.cc = ? and a.ic = ? "
            + "union all select 'Stock transfer', tdate, 'T' || tid, iqty, unit, irate from tfdtl "
            + "where cc = ? and icode = ? and inorout = 'IN' and active = 1 order by 2";

    // stock out: sales invoices, purchase debit notes, transfers out
    public static final String DEBITED = "select 'Sales', b.indt, a.invno, a.qty, a.unit, a.rate from invdtl a, invnos b "
            + "where a.cc = b.cc and a.invno = b.invno and a.cc = ? and a.ic = ? "
            + "union all select 'Purchase return', b.cndt, a.cdno, a.qty, a.unit, a.rate from pcddtl a, pcdnos b "
            + "where a.cc = b.cc and a.cdno = b.cdno and a.cc = ? and a.ic = ? "
            + "union all select 'Stock transfer', tdate, 'T' || tid, iqty, unit, irate from tfdtl "
            + "where cc = ? and icode = ? and inorout = 'OUT' and active = 1 order by 2";

    // closing stock of the item in its own unit
    public double getStockQty(String cc, String ic) {
        double sqty = 0;
        try {
            Connection conn = DBCon.getConnection();
            PreparedStatement statement = conn.prepareStatement("select sqty from itm where cc = ? and ic = ?");
            statement.setString(1, cc);
            statement.setString(2, ic);
            ResultSet rs = statement.executeQuery();
            while (rs.next()) {
                sqty = rs.getDouble(1);
            }
            conn.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Closing stock is the opening sqty plus all stock in minus all stock out, e.g. 10 + 5 - 3
        // = 12. sqty stays 0 when the item has no itm row or the read fails.
        return sqty + getStockCQty(cc, ic) - getStockDQty(cc, ic);
    }

    public double getStockCQty(String cc, String ic) {
        return getTotal(getTrans(CREDITED, cc, ic));
    }

    public double getStockDQty(String cc, String ic) {
        return getTotal(getTrans(DEBITED, cc, ic));
    }

    private double getTotal(ArrayList<Object[]> trans) {
        double total = 0;
        for (Object[] t : trans) {
            // Index 6 is the quantity already converted to the item's own unit, not the raw
            // quantity at index 3.
            total += (Double) t[6];
        }
        return total;
    }

    // the lines of CREDITED or DEBITED; the last column is the quantity in the item's own unit
    public ArrayList<Object[]> getTrans(String q, String cc, String ic) {
        ArrayList<Object[]> trans = new ArrayList<>();
        try {
            Connection conn = DBCon.getConnection();
            PreparedStatement statement = conn.prepareStatement(q);
            // Each query is three union parts, each taking cc then ic, so parameters 1 to 6 are
            // the pairs (1,2), (3,4), (5,6).
            for (int i = 1; i <= 6; i += 2) {
                statement.setString(i, cc);
                statement.setString(i + 1, ic);
            }
            ResultSet rs = statement.executeQuery();
            while (rs.next()) {
                double qty = rs.getDouble(4);
                double cr = unitConvDelta(cc, ic, rs.getString(5));
                // When uc has no row for this unit, cr is 0 and the quantity is taken as already
                // in the item's unit.
                trans.add(new Object[]{rs.getString(1), rs.getString(2), rs.getString(3), qty, rs.getString(5), rs.getDouble(6), cr > 0 ? qty * cr : qty});
            }
            conn.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return trans;
    }

    // item units in one of the given unit: uc gives 1 bu (the item's unit) = cr su; 0 when there is no conversion
    public double unitConvDelta(String cc, String ic, String unit) {
        double cr = unitRConvDelta(cc, ic, unit);
        // The 0 check keeps a missing conversion from dividing by zero. For example, cr 12 gives
        // 1/12, so 24 of that unit count as 2 item units.
        return cr > 0 ? 1 / cr : 0;
    }

    // the reverse, for rates: a rate per given unit times this is the rate per item unit
    public double unitRConvDelta(String cc, String ic, String unit) {
        double cr = 0;
        try {
            Connection conn = DBCon.getConnection();
            PreparedStatement statement = conn.prepareStatement("select cr from uc where ci = ? and ic = ? and su = ?");
            statement.setString(1, cc);
            statement.setString(2, ic);
            statement.setString(3, unit);
            ResultSet rs = statement.executeQuery();
            // If several uc rows match, the last one read wins.
            while (rs.next()) {
                cr = rs.getDouble(1);
            }
            conn.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return cr;
    }
}
