/*
 * Works out the value of one item's stock still on hand before a given date by adding up four
 * sources: opening stock, inward transfers, purchase bills and credit notes. For each source it
 * takes the quantity received, subtracts what table oqtydtl records as taken from that source
 * before the date, and values any positive remainder at that source's rate. StockQty supplies
 * conversion factors for quantities and rates, and a factor of zero or less means the raw value is
 * used. All queries share one connection opened for each call to getStockValue.
 */
package Statement;

import Database.DBCon;

import Stock.StockQty;

import java.net.SocketException;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Holds the three keys that every query in getStockValue binds as parameters; they are set once in
 * the constructor and never changed.
 */
public class OCStockValue {
	String CID = null;
	String ICD = null;
	/**
	 * Compared in SQL as "< ?", so records dated exactly on DT are left out of every total.
	 */
	String DT = null;

	public OCStockValue(String CID, String ICD, String DT) {
		this.CID = CID;
		this.ICD = ICD;
		this.DT = DT;
	}

	/**
	 * Returns the running sum sv, which is 0 when no query returns rows; any failure is printed
	 * and rethrown unchecked, so callers never get a partial value.
	 */
	public Double getStockValue() {
		ArrayList p = new ArrayList();
		StockQty sq = new StockQty();
		double sv = 0;
		try (Connection conn = DBCon.getConnection()) {
			// Opening stock quantity and purchase rate of the item
			String q = "select sqty,unit,prate from itm where cc = ? and ic = ?";
			PreparedStatement pstmt_os = conn.prepareStatement(q);
			pstmt_os.setString(1, CID);
			pstmt_os.setString(2, ICD);
			ResultSet rs = pstmt_os.executeQuery();
			double osqty = 0;
			double osrate = 0;
			// If several item rows match, the last one read wins; with no row both stay 0 and
			// opening stock adds nothing, though osrate is also the fallback rate for credit notes
			// later.
			while (rs.next()) {
				osqty = rs.getDouble("sqty");
				osrate = rs.getDouble("prate");
			}
			// Quantity already consumed from the opening stock before the date
			String q1 = "select sum(qty) as sq from oqtydtl where cc = ? and ic = ? and type='OS' and dt < ?";
			PreparedStatement pstmt_soos = conn.prepareStatement(q1);
			pstmt_soos.setString(1, CID);
			pstmt_soos.setString(2, ICD);
			pstmt_soos.setString(3, DT);
			ResultSet rs1 = pstmt_soos.executeQuery();
			double soosqty = 0;
			while (rs1.next()) {
				soosqty = rs1.getDouble(1);
			}
			// Only a positive remainder counts, so consumption beyond the opening quantity never
			// lowers the value; e.g. sqty 100, 30 consumed, prate 5 gives 70 × 5 = 350.
			if (osqty-soosqty>0) {
				sv = sv + ((osqty-soosqty) * osrate);
			}
			// Stock transferred in before the date
			String q2 = "select tid,tdate,iqty,irate,unit from tfdtl where cc = ? and icode = ? and inorout = 'IN' and active =1 and tdate < ?";
			PreparedStatement pstmt_st = conn.prepareStatement(q2);
			pstmt_st.setString(1, CID);
			pstmt_st.setString(2, ICD);
			pstmt_st.setString(3, DT);
			ResultSet rs2 = pstmt_st.executeQuery();
			double stqty = 0, strate = 0;
			String stdate = "";
			String tid = "";
			String stunit = "";
			while (rs2.next()) {
				stunit = rs2.getString("unit");
				tid = rs2.getString("tid");
				stdate = rs2.getString("tdate");
				// The factor scales the quantity up and the rate down by the same amount, so the
				// line's value is unchanged; e.g. factor 12, iqty 2, irate 120 gives 24 at 10,
				// still 240.
				double cr = sq.unitConvDelta(CID, ICD, stunit);
				stqty = rs2.getDouble("iqty");
				if (cr > 0) {
					stqty = stqty * cr;
				}
				strate = cr > 0 ? rs2.getDouble("irate") / cr : rs2.getDouble("irate");
				String q3 = "select sum(qty) as sq from oqtydtl where cc = ? and ic = ? and refno = ? and type='ST' and dt < ?";
				PreparedStatement pstmt_sost = conn.prepareStatement(q3);
				pstmt_sost.setString(1, CID);
				pstmt_sost.setString(2, ICD);
				// Consumption against a transfer is recorded with refno "T" followed by the
				// transfer id, so the prefix must match how those rows are written.
				pstmt_sost.setString(3, "T" + tid);
				pstmt_sost.setString(4, DT);
				ResultSet rs3 = pstmt_sost.executeQuery();
				double sostqty = 0;
				while (rs3.next()) {
					sostqty = rs3.getDouble(1);
				}
				pstmt_sost.close();
				if ((stqty - sostqty) > 0) {
					sv = sv + ((stqty - sostqty) * strate);
				}
			}
			// Purchase bills dated before the date
			String q4 = "select a.billno,b.billdt,a.ir,a.qty,a.iunit from (select cc,billno,icode,sum(iqty) as qty,irate as ir,iunit from billdtl where cc= ?"
					+ " and icode= ? group by billno) a," + " (select cc,billno,billdt from billnos where cc= ? and billdt < ?"
					+ ") b where a.cc=b.cc and a.billno=b.billno";
			PreparedStatement pstmt_pb = conn.prepareStatement(q4);
			pstmt_pb.setString(1, CID);
			pstmt_pb.setString(2, ICD);
			pstmt_pb.setString(3, CID);
			pstmt_pb.setString(4, DT);
			ResultSet rs4 = pstmt_pb.executeQuery();
			String pbtid = "";
			while (rs4.next()) {
				pbtid = rs4.getString(1);
				// Collects the quantities in pcddtl documents whose invno is this bill, converted
				// to the common unit, so they can be taken off the bill's quantity.
				String qcd = "select b.qty,b.unit from (select cc,cdno,invno from pcdnos where cc= ? and invno= ?) a,"
						+ " (select cc,cdno,qty,unit from pcddtl where cc= ? and ic = ?) " + "b where a.cc=b.cc and a.cdno=b.cdno";
				PreparedStatement pstmt_cd = conn.prepareStatement(qcd);
				pstmt_cd.setString(1, CID);
				pstmt_cd.setString(2, pbtid);
				pstmt_cd.setString(3, CID);
				pstmt_cd.setString(4, ICD);
				ResultSet rscd = pstmt_cd.executeQuery();
				double pcdqty = 0;
				String pcdunit = "";
				while (rscd.next()) {
					pcdunit = rscd.getString(2);
					double cr = sq.unitConvDelta(CID, ICD, pcdunit);
					double cr1 = rscd.getDouble(1);
					if (cr > 0) {
						pcdqty = pcdqty + (cr1 * cr);
					} else {
						pcdqty = pcdqty + (cr1);
					}
				}
				pstmt_cd.close();
				// Regroups this bill's lines for the item by unit and rate; each group adds its
				// converted quantity to pbqty and its converted rate to pbrate, and count records
				// how many groups there were.
				String q6 = "select a.billno,b.billdt,a.ir,a.qty,a.iunit from (select cc,billno,icode,sum(iqty) as qty,iunit,irate as ir from billdtl where cc= ?"
						+ " and icode= ? and billno = ? group by iunit,irate) a,"
						+ " (select cc,billno,billdt from billnos where cc= ? and billno = ?) b where a.cc=b.cc and a.billno=b.billno";
				PreparedStatement rspur = conn.prepareStatement(q6);
				rspur.setString(1, CID);
				rspur.setString(2, ICD);
				rspur.setString(3, pbtid);
				rspur.setString(4, CID);
				rspur.setString(5, pbtid);
				ResultSet rs6 = rspur.executeQuery();
				double pbqty = 0, pbrate = 0;
				String pbdate = "";
				String punit = "";
				int count = 0;
				while (rs6.next()) {
					count++;
					punit = rs6.getString(5);
					pbdate = rs6.getString(2);
					double cr1 = rs6.getDouble(4);
					double cr3 = rs6.getDouble(3);
					// Uses the reverse conversion factor for the rate, while the quantity on the
					// next lines uses the forward factor.
					double rcr2 = sq.unitRConvDelta(CID, ICD, punit);
					if (rcr2 > 0) {
						pbrate = pbrate + (cr3 * rcr2);
					} else {
						pbrate = pbrate + (cr3);
					}
					double cr = sq.unitConvDelta(CID, ICD, punit);
					if (cr > 0) {
						pbqty = pbqty + (cr1 * cr);
					} else {
						pbqty = pbqty + (cr1);
					}
				}
				rspur.close();
				String q5 = "select sum(qty) from oqtydtl where cc = ? and ic = ? and refno = ? and type='PB' and dt < ?";
				PreparedStatement pstmt_sopb = conn.prepareStatement(q5);
				pstmt_sopb.setString(1, CID);
				pstmt_sopb.setString(2, ICD);
				pstmt_sopb.setString(3, pbtid);
				pstmt_sopb.setString(4, DT);
				ResultSet rs5 = pstmt_sopb.executeQuery();
				double sopbqty = 0;
				while (rs5.next()) {
					sopbqty = rs5.getDouble(1);
				}
				pstmt_sopb.close();
				if ((pbqty - pcdqty - sopbqty) > 0) {
					// The rate is a plain average over the groups, not weighted by quantity; e.g.
					// groups at 10 and 14 give 12 whatever their sizes.
					sv = sv + ((pbqty - pcdqty - sopbqty) * (pbrate / count));
				}
			}
			// Credit notes dated before the date
			String q6 = "select b.cdno,a.invno,a.cndt,b.qty,b.unit from (select cc,cdno,invno,cndt from cdnos where cc= ? and cndt < ?) a,"
					+ " (select cc,cdno,ic,qty,unit from cddtl where cc= ? and ic= ?) b where a.cc=b.cc and a.cdno=b.cdno";
			PreparedStatement pstmt_cn = conn.prepareStatement(q6);
			pstmt_cn.setString(1, CID);
			pstmt_cn.setString(2, DT);
			pstmt_cn.setString(3, CID);
			pstmt_cn.setString(4, ICD);
			ResultSet rs6 = pstmt_cn.executeQuery();
			double cnqty = 0, cnrate = 0;
			String cndate = "";
			String cntid = "";
			String cnunit = "";
			while (rs6.next()) {
				// Reset for each credit note row so that every note is valued on its own.
				cnqty = 0;
				cnrate = 0;
				cntid = rs6.getString(1);
				String invno = rs6.getString(2);
				cndate = rs6.getString(3);
				cnunit = rs6.getString(5);
				double cr = sq.unitConvDelta(CID, ICD, cnunit);
				double cr1 = rs6.getDouble(4);
				if (cr > 0) {
					cnqty = cnqty + (cr1 * cr);
				} else {
					cnqty = cnqty + (cr1);
				}
				// The rate comes from the item's lines on the invoice the credit note refers to,
				// averaged over count1 at the end.
				String q7 = "select prate,unit from invdtl where cc= ? and invno= ? and ic= ?";
				PreparedStatement pstmt_inv = conn.prepareStatement(q7);
				pstmt_inv.setString(1, CID);
				pstmt_inv.setString(2, invno);
				pstmt_inv.setString(3, ICD);
				ResultSet rs7 = pstmt_inv.executeQuery();
				int count1 = 0;
				String punit = "";
				while (rs7.next()) {
					count1++;
					punit = rs7.getString(2);
					double cr2 = sq.unitRConvDelta(CID, ICD, punit);
					double cr3 = rs7.getDouble(1);
					if (cr2 > 0) {
						cnrate = cnrate + (cr3 * cr2);
					} else {
						cnrate = cnrate + (cr3);
					}
				}
				pstmt_inv.close();
				String q5 = "select sum(qty) from oqtydtl where cc = ? and ic = ? and refno = ? and type='CN' and dt < ?";
				PreparedStatement pstmt_sopb = conn.prepareStatement(q5);
				pstmt_sopb.setString(1, CID);
				pstmt_sopb.setString(2, ICD);
				// Credit note consumption is matched on the credit note number itself, without any
				// prefix.
				pstmt_sopb.setString(3, cntid);
				pstmt_sopb.setString(4, DT);
				ResultSet rs5 = pstmt_sopb.executeQuery();
				double socnqty = 0;
				while (rs5.next()) {
					socnqty = rs5.getDouble(1);
				}
				pstmt_sopb.close();
				if ((cnqty - socnqty) > 0) {
					// at the item's purchase rate when the invoice has no line of the item
					sv = sv + ((cnqty - socnqty) * (count1 > 0 ? cnrate / count1 : osrate));
				}
			}
			conn.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			// Keeps the original exception as the cause, so the SQL error stays visible to the
			// caller.
			throw new RuntimeException(ex.getMessage(), ex);
		}
		return (sv);
	}

	public static void main(String[] arg) throws SocketException, UnknownHostException {
		// Runs one sample lookup and prints the resulting value.
		OCStockValue st = new OCStockValue("SSS", "T16", "2019-01-01");
		System.out.println("Print Qty. = " + st.getStockValue());
	}
}
