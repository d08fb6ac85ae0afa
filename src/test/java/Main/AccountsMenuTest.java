/*
 * Builds the main window on a fresh database and walks the first three entries of its accounts
 * menu. For each entry it checks the label, checks that clicking it opens a dialog with that same
 * title, and checks that the dialog holds a component Find.named locates by the paired second
 * string. Each dialog is disposed before the next entry is clicked.
 */
package Main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import javax.swing.JDialog;
import org.junit.jupiter.api.Test;
import support.Find;
import support.Gui;

class AccountsMenuTest {

    @Test
    void accountsMenuOpensPaymentsAndTheBuyerAndSupplierLedgers() throws Exception {
        Gui.freshDb();
        Main[] main = new Main[1];
        Gui.onEdt(() -> main[0] = new Main());
        String[][] items = {{"Payment In / Out", "Add Bank Account"}, {"Buyer Transactions", "View all transactions for a Buyer"},
            {"Supplier Transactions", "View all transactions for a supplier"}};
        for (int i = 0; i < items.length; i++) {
            assertEquals(items[i][0], main[0].accounts_Menu.getItem(i).getText());
            Gui.click(main[0].accounts_Menu.getItem(i));
            JDialog d = Find.dialog(items[i][0]);
            assertNotNull(Find.named(d, items[i][1]), items[i][0]);
            Gui.onEdt(d::dispose);
        }
        Gui.onEdt(main[0]::dispose);
    }
}
