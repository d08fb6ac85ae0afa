package Stock;

import javax.swing.JDialog;
import javax.swing.JScrollPane;

public class StockDebited extends StockCredited {

    // the stock-out transactions of the item (View Stock's "Stock Out Qty."), in the same list as the stock-in ones
    public StockDebited(JDialog jdialog, String cc, String ic) {
        super(jdialog, cc, ic, StockQty.DEBITED);
        // Same scroll pane the parent built, exposed under this class's own name for callers.
        StockDebited_Panel_ScrollPane = StockCredited_Panel_ScrollPane;
    }

    public JScrollPane StockDebited_Panel_ScrollPane;
}
