/*
 * Allocates a requested quantity of one item across its stock entries, taking from the oldest
 * entries first, and writes the result into Swing fields. getBill loads the entries through
 * SelectInvQty, wraps each one as a DateAndName, and sorts them by date. It then consumes quantity
 * entry by entry, writes a "~"-joined allocation string to RefNo and the mean rate to PRate, and
 * calls setLabelData once for the first entry used. setLabelData looks up the l1, l2 and l3 values
 * in the table that matches that entry's type code and copies them into the three text fields.
 */
package Sales;

import Database.DBCon;

import Stock.StockQty;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class DynamicSelectQty {

    /**
     * These are the company and item keys used in every query, plus the widgets that getBill and
     * setLabelData write into: RefNo gets the allocation string, PRate gets the mean rate, and
     * label1 to label3 get l1 to l3.
     */
    String CmpID = null;
    String ItmCode = null;
    JFormattedTextField Qty = null;
    JLabel RefNo = null;
    JFormattedTextField PRate = null;
    String Act = null;
    String ICUnit = null;
    JTextField label1 = null;
    JTextField label2 = null;
    JTextField label3 = null;

    public DynamicSelectQty(String CmpID, String ItmCode, JFormattedTextField Qty, JLabel RefNo, JFormattedTextField PRate, String ICUnit, String Act,
            JTextField label1, JTextField label2, JTextField label3) {

        this.CmpID = CmpID;
        this.ItmCode = ItmCode;
        this.Qty = Qty;
        this.RefNo = RefNo;
        this.PRate = PRate;
        this.ICUnit = ICUnit;

        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;

    }

    /**
     * Holds one stock entry as strings so that the entries can be sorted by date and flattened
     * into an "@"-separated record.
     */
    public class DateAndName implements Comparable {

        private String date;
        private String type;
        private String rate;
        private String billno;
        private String qnty;

        public DateAndName(String date, String type, String billno, String rate, String qnty) {
            this.date = date;
            this.type = type;
            this.rate = rate;
            this.qnty = qnty;
            this.billno = billno;
        }

        public String getDate() {
            return date;
        }

        public String getType() {
            return type;
        }

        public String getRate() {
            return rate;
        }

        public String getBillno() {
            return billno;
        }

        public String getQty() {
            return qnty;
        }

        /**
         * Dates are compared as plain strings, so the order is chronological only when the date
         * text sorts that way, for example year first.
         */
        public int compareTo(Object obj) {
            if (!(obj instanceof DateAndName)) {
                throw new ClassCastException("compared object must be instance of DateAndName");
            }
            return this.getDate().compareTo(((DateAndName) obj).getDate());
        }

        /**
         * getBill splits this output on "@" by position (date, type, billno, rate, qty), so no
         * field may contain "@".
         */
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append(this.getDate());
            sb.append("@");
            sb.append(this.getType());
            sb.append("@");
            sb.append(this.getBillno());
            sb.append("@");
            sb.append(this.getRate());
            sb.append("@");
            sb.append(this.getQty());
            return sb.toString();
        }
    }

    public String getBill(double qty) {

        String gbill = "";

        String cdata = "";

        double trate = 0.0;
        int ct = 0;

        SelectInvQty st = new SelectInvQty(CmpID, ItmCode);

        ArrayList list = new ArrayList();

        // The row columns are read as 0 = type, 1 = date, 2 = bill number, 3 = quantity and 4 =
        // rate.
        for (int j = 0; j < st.getSelectInvQty().size(); j++) {

            String date = st.getSelectInvQty().get(j).get(1);
            String type = st.getSelectInvQty().get(j).get(0);

            // Long type names are shortened to the two-letter codes that setLabelData switches on.
            if (type.startsWith("Open")) {
                type = "OS";
            }
            if (type.startsWith("Purc")) {
                type = "PB";
            }
            if (type.startsWith("Sale")) {
                type = "CN";
            }
            if (type.startsWith("Stock")) {
                type = "ST";
            }

            String billno = st.getSelectInvQty().get(j).get(2);
            String rate = st.getSelectInvQty().get(j).get(4);
            String qnty = st.getSelectInvQty().get(j).get(3);
            System.out.println("date = " + date + ", type " + type + ", rate " + rate + ",billno " + billno);
            list.add(new DateAndName(date, type, billno, rate, qnty));

        }

        // The list is raw, so the sort depends on DateAndName.compareTo, which throws on any other
        // element type.
        Collections.sort(list);
        System.out.println("LIST = " + list);

        if (list.size() > 0) {

            StockQty sq = new StockQty();

            // Take the requested quantity from the oldest entries first
            for (int i = 0; i < list.size(); i++) {

                String odata = list.get(i).toString();
                String[] data = odata.split("@");

                String dt = data[0];
                String ty = data[1];
                String bill = data[2];

                // A positive conversion factor scales the requested quantity once, on the first
                // pass only, and scales every entry's rate.
                double cr = sq.unitConvDelta(this.CmpID, this.ItmCode, this.ICUnit);
                double rate = Double.parseDouble(data[3]);
                double qt = Double.parseDouble(data[4]);

                if (cr > 0.0 && i == 0) {
                    qty = qty * cr;
                }

                // The entry covers what is still needed, within a tolerance of 0.0001. For
                // example, qt 5 against qty 5.00005 gives -0.00005, so the entry is taken and
                // 5.00005 is recorded.
                if (qt - qty > -0.0001) {

                    ct++;
                    if (cr > 0.0) {
                        rate = rate * cr;
                    }

                    trate += rate;
                    
                    if (cdata.length() > 0) {
                        cdata += "~" + ty + "," + rate + "," + qty + "," + bill;
                    } else {
                        // Only the first entry consumed sets the labels, because cdata is empty
                        // only on that pass.
                        setLabelData(ty, bill);
                        cdata = ty + "," + rate + "," + qty + "," + bill;
                    }
                    qty = 0.0;
                    break;
                } else {
                    ct++;
                    if (cr > 0.0) {
                        rate = rate * cr;
                    }

                    trate += rate;

                    if (cdata.length() > 0) {
                        // The expression qty - (qty - qt) equals qt, so the whole entry is
                        // recorded. For example, a request of 10 against entries of 4 then 8
                        // records 4 here, leaves 6, and then records 6 from the second entry and
                        // stops.
                        cdata += "~" + ty + "," + rate + "," + (qty - (qty - qt)) + "," + bill;
                    } else {
                        setLabelData(ty, bill);
                        cdata = ty + "," + rate + "," + (qty - (qty - qt)) + "," + bill;
                    }
                    qty -= qt;
                }
            }

            // Any remainder means the entries together could not cover the request, and the call
            // reports "ERROR" without touching RefNo or PRate.
            if (qty > 0) {
                return "ERROR";
            }

            this.RefNo.setText(cdata);
            System.out.println("cdata = " + cdata + " qty = " + qty);

            // This is an unweighted mean of the per-entry rates. With the 4 and 6 split above,
            // PRate becomes (r1 + r2) / 2, whatever the quantities.
            this.PRate.setText(trate / ct + "");

        } else {
            return "ERROR";
        }

        return gbill;
    }

    /**
     * The type code picks the detail table. OS looks up the item itself, and ST drops every "T"
     * from the reference to get the transfer id.
     */
    void setLabelData(String typ, String ref) {
        try (Connection conn = DBCon.getConnection()) {
            String q = "";
            String param = ref;
            if (typ.equalsIgnoreCase("OS")) {
                q = "select l1,l2,l3 from itm where cc = ? and ic = ?";
                param = this.ItmCode;
            } else if (typ.equalsIgnoreCase("PB")) {
                q = "select l1,l2,l3 from billdtl where cc = ? and billno = ? and icode = ?";
            } else if (typ.equalsIgnoreCase("CN")) {
                q = "select l1,l2,l3 from cddtl where cc = ? and cdno = ? and ic = ?";
            } else if (typ.equalsIgnoreCase("ST")) {
                q = "select l1,l2,l3 from tfdtl where cc = ? and tid = ?";
                param = ref.replace("T", "");
            }
            System.out.println("QQQQQQQ= " + q);

            PreparedStatement statement = conn.prepareStatement(q);
            statement.setString(1, this.CmpID);
            statement.setString(2, param);
            // Only the PB and CN queries have a third placeholder, the item code.
            if (typ.equalsIgnoreCase("PB") || typ.equalsIgnoreCase("CN")) {
                statement.setString(3, this.ItmCode);
            }
            ResultSet rs = statement.executeQuery();

            // If several rows match, the last row's values are the ones left in the fields.
            while (rs.next()) {
                label1.setText(rs.getString("l1"));
                label2.setText(rs.getString("l2"));
                label3.setText(rs.getString("l3"));

            }
            conn.close();
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, e.getMessage(), "Select Qty.", JOptionPane.ERROR_MESSAGE, null);
        }

    }

    public static void main(String arg[]) {
    }
}
