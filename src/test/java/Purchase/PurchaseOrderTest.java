/*
 * Opens the purchase order screen from the main window's purchase menu, on a fresh database with
 * one company and three items, one of them inactive. It checks adding and finding a supplier,
 * building an order with its totals, viewing, updating and deleting stored orders, refusing bad
 * input, the missing-company message and the calculator. Screen objects behind dialogs are found
 * by reading the fields of their buttons' action listeners. Their private widgets are reached by
 * name through Gui.field. Order numbers take the form AB/n/ followed by the text FYR.getFYR
 * returns for today.
 */
package Purchase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Item.SelectItem;
import Main.Main;
import Supplier.SupplierDetails;
import Supplier.SupplierFind;
import Utility.Calculator;
import Utility.FYR;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import support.Find;
import support.Gui;

class PurchaseOrderTest {

    static final LocalDate TODAY = LocalDate.now();
    static final String FY = FYR.getFYR(new Date());
    /**
     * The first order number of the year; the reset after saving shows the next one counting up
     * from it.
     */
    static final String NO = "AB/1/" + FY;

    PurchaseOrder po;

    @BeforeEach
    void open() throws Exception {
        Gui.freshDb();
        Gui.sql("insert into company (cc,name,addrs,state,gst,mobile,email,active) values"
                + " ('AB','Abc Stores','1 Main Road, Chennai','33-Tamil Nadu','33AAAAA0000A1Z5','9876543210','abc@shop.example',1)",
                "insert into itm (cc,gm,ic,iname,unit,hsn,srate,prate,sqty,gstr,igstr,active) values"
                + " ('AB','PEN','P1','Blue Pen','Nos','9608',12,10,0,18,18,1), ('AB','PAD','N1','Note Pad','Nos','4820',60,45.5,0,12,12,1),"
                + " ('AB','PAD','N2','Old Pad','Nos','4820',50,40,0,12,12,0)");
        // from the main window, which sets the financial year the lists keep to
        Main[] main = new Main[1];
        Gui.onEdt(() -> main[0] = new Main());
        Gui.click(main[0].purchase_Menu.getItem(0));
        po = screen("Purchase Order", PurchaseOrder.class);
    }

    @AfterEach
    void close() {
        Gui.onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /**
     * Midnight of that day in the default time zone, as a Date.
     */
    static Date date(LocalDate day) {
        return Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    <T> T f(String name) {
        return Gui.field(po, name);
    }

    static String text(Object screen, String name) {
        return ((JTextComponent) Gui.field(screen, name)).getText();
    }

    static void type(Object screen, String name, String text) {
        Gui.onEdt(() -> ((JTextComponent) Gui.field(screen, name)).setText(text));
    }

    /** The screen shown in the dialog of that title: the one its buttons call. */
    static <T> T screen(String title, Class<T> type) throws Exception {
        return screenIn(Find.dialog(title), type);
    }

    /**
     * Searches depth first, checking each button's action listeners for a declared field whose
     * type is exactly the asked class, and returns that field's value. A subclass-typed field does
     * not match. Null means no button in the tree holds one.
     */
    static <T> T screenIn(Container c, Class<T> type) throws Exception {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton) {
                for (ActionListener l : ((AbstractButton) child).getActionListeners()) {
                    for (Field fl : l.getClass().getDeclaredFields()) {
                        if (fl.getType() == type) {
                            fl.setAccessible(true);
                            return type.cast(fl.get(l));
                        }
                    }
                }
            }
            if (child instanceof Container) {
                T t = screenIn((Container) child, type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static void pickRow(Object screen, String table, int row) {
        Gui.onEdt(() -> ((JTable) Gui.field(screen, table)).setRowSelectionInterval(row, row));
    }

    void supplier() throws Exception {
        // Inserts the supplier as sid 1 and adds its S1- entry to the list directly, so no search
        // is needed before the check box is clicked.
        Gui.sql("insert into supldtl (cc,sname,saddrs,smobile,semail,gstno,state,active)"
                + " values ('AB','Ace Traders','5 Mill Street, Coimbatore','9000000001','','33BBBBB1111B1Z5','33-Tamil Nadu',1)");
        Gui.onEdt(() -> {
            JComboBox<String> vn = f("povn_ComboBox");
            vn.addItem("S1-Ace Traders");
            vn.setSelectedItem("S1-Ace Traders");
        });
        Gui.click(f("posa_CheckBox"));
    }

    /**
     * The row is an index into the select dialog's item table, not an item code. The dialog is
     * closed after each add, so the next call finds a fresh one.
     */
    void addItem(int row, String qty, String discount) throws Exception {
        Gui.click(f("poiadd_button"));
        SelectItem si = screen("Select P.O Item", SelectItem.class);
        pickRow(si, "item_Table", row);
        type(si, "iqty_TextField", qty);
        type(si, "idis_TextField", discount);
        Gui.click(Gui.field(si, "iadd_Button"));
        assertEquals("Item successfully added.", Gui.message());
        Gui.click(Gui.field(si, "iexit_Button"));
    }

    void typePacking(String amount) {
        JTextField pc = f("popc_TextField");
        Gui.onEdt(() -> {
            pc.setText(amount);
            // setText fires no key event, so a KEY_RELEASED is dispatched to let the field's key
            // listener recompute the totals.
            pc.dispatchEvent(new KeyEvent(pc, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_0, '0'));
        });
    }

    @Test
    void aNewSupplierIsAddedAndFound() throws Exception {
        Find.mouse(f("poabuyer_Label"));
        SupplierDetails sd = screen("Supplier Details", SupplierDetails.class);
        // Saving the empty supplier form must be refused before the required fields are typed.
        Gui.click(Gui.field(sd, "ssave_Button"));
        assertEquals("Please fill in valid details for required fields", Gui.message());
        type(sd, "sname_TextField", "Ace Traders");
        type(sd, "saddrs_TextArea", "5 Mill Street, Coimbatore");
        type(sd, "smobile_TextField", "9000000001");
        type(sd, "sgst_TextField", "33BBBBB1111B1Z5");
        Gui.onEdt(() -> ((JComboBox<?>) Gui.field(sd, "sstate_ComboBox")).setSelectedItem("33-Tamil Nadu"));
        Gui.click(Gui.field(sd, "ssave_Button"));
        assertEquals("Successfully registered", Gui.message());
        Gui.click(Gui.field(sd, "sexit_Button"));
        // On the fresh database the new supplier gets sid 1 and is stored active under the open
        // company.
        assertEquals("AB|Ace Traders|9000000001|33-Tamil Nadu|1", Gui.one("select cc||'|'||sname||'|'||smobile||'|'||state||'|'||active from supldtl where sid=1"));

        Find.mouse(f("pofbuyer_Label"));
        SupplierFind sf = screen("Search Supplier", SupplierFind.class);
        // Part of the name in lower case is enough for the search to find the one supplier.
        type(sf, "fname_TextField", "ace");
        Gui.click(Gui.field(sf, "fsearch_Button"));
        assertEquals(1, ((JTable) Gui.field(sf, "fsupplier_Table")).getRowCount());
        pickRow(sf, "fsupplier_Table", 0);
        Gui.click(Gui.field(sf, "fselect_Button"));
        // Selecting the found row fills the order's supplier entry, address and state.
        assertEquals("S1-Ace Traders", ((JComboBox<?>) f("povn_ComboBox")).getSelectedItem());
        assertEquals("5 Mill Street, Coimbatore", text(po, "pova_TextField"));
        assertEquals("33-Tamil Nadu", ((JComboBox<?>) f("poistatecode_choice")).getSelectedItem());
    }

    @Test
    void anOrderWithTwoItemsIsCreatedWithItsTotalsPackingAndRoundOff() throws Exception {
        assertEquals(NO, ((JComboBox<?>) f("pono_ComboBox")).getSelectedItem());
        supplier();
        assertEquals("Abc Stores", text(po, "posn_TextField"));
        addItem(0, "10", "0");
        addItem(1, "3", "6.5");
        assertEquals(2, ((JTable) f("poidtl_table")).getRowCount());
        Gui.click(f("popc_CheckBox"));
        // Packing can be typed only after its check box is ticked.
        typePacking("20");
        // 10 x 10 + 3 x 45.5 - 6.5 = 230.00; GST 18.00 + 15.60; packing 20
        assertEquals("230.00", text(po, "poamount_TextField"));
        // Tax of 18.00 is 18 percent of the pens' 100, and 15.60 is 12 percent of the pads' 130.
        // Adding packing gives 230 + 33.60 + 20 = 283.60.
        assertEquals("33.60", text(po, "pott_TextField"));
        assertEquals("283.60", text(po, "pota_TextField"));
        Gui.click(f("pro_cb"));
        // Ticking round-off adds 0.40, bringing 283.60 to 284.00.
        assertEquals("0.40", text(po, "pro_TextField"));
        assertEquals("284.00", text(po, "pota_TextField"));

        Gui.click(f("poupdate_button"));
        assertEquals("Successfully registered", Gui.message());
        assertEquals(TODAY + "|1|Abc Stores|33-Tamil Nadu|20.0|1|No|0.4", Gui.one("select podt||'|'||sid||'|'||sipname||'|'||pos||'|'||packc||'|'||taxtyp||'|'||rc||'|'||ro from ponos where pono='" + NO + "'"));
        assertEquals("P1 10.0 10.0 0.0 18.0,N1 3.0 45.5 6.5 12.0", Gui.one("select group_concat(icode||' '||iqty||' '||irate||' '||idis||' '||gstr) from podtl where pono='" + NO + "'"));
        // Saving also records number 1 as the last number used for the company and year.
        assertEquals("AB 1 " + FY, Gui.one("select cc||' '||pono||' '||yr from ponotrans"));

        // adding an item drops the round-off until it is ticked again
        addItem(0, "1", "0");
        assertEquals("", text(po, "pro_TextField"));
        // The extra pen makes the amount 240 and the tax 35.40. With packing 20 and no round-off,
        // the total is 295.40.
        assertEquals("295.40", text(po, "pota_TextField"));

        Gui.click(f("poreset_Button"));
        // After a reset the form offers the next free number.
        assertEquals("AB/2/" + FY, ((JComboBox<?>) f("pono_ComboBox")).getSelectedItem());
    }

    /**
     * Seeds one supplier, number 1 in ponotrans and three orders. NO has packing 20, round-off 0.4
     * and two items, a number-1 order is dated a year back under last year's text, and AB/2 has
     * one pen. Values are positional, so they must follow the tables' column order.
     */
    void storedOrder() throws Exception {
        String old = "AB/1/" + FYR.getFYR(date(TODAY.minusYears(1)));
        Gui.sql("insert into supldtl (cc,sname,saddrs,gstno,state,active) values ('AB','Ace Traders','5 Mill Street','33BBBBB1111B1Z5','33-Tamil Nadu',1)",
                "insert into ponotrans values ('AB',1,'" + FY + "')",
                "insert into ponos values ('AB','" + NO + "','" + TODAY + "','','REF-7','','33-Tamil Nadu','','1','Abc Stores','1 Main Road','','20.0','1','No','0.4')",
                "insert into ponos values ('AB','" + old + "','" + TODAY.minusYears(1) + "','','','','33-Tamil Nadu','','1','Abc Stores','1 Main Road','','0','1','No','0')",
                "insert into ponos values ('AB','AB/2/" + FY + "','" + TODAY + "','','','','33-Tamil Nadu','','1','Abc Stores','1 Main Road','','0','1','No','0')",
                "insert into podtl values ('AB','" + NO + "','P1','Blue Pen','9608','10','Nos','10','0','18','','',''),"
                + " ('AB','" + NO + "','N1','Note Pad','4820','3','Nos','45.5','6.5','12','','',''),"
                + " ('AB','AB/2/" + FY + "','P1','Blue Pen','9608','1','Nos','10','0','18','','','')");
    }

    void view(int row) throws Exception {
        Gui.click(f("poview_Button"));
        ViewPurchase vp = screen("View Purchase Order", ViewPurchase.class);
        JTable list = Gui.field(vp, "vpo_Table");
        // the order of the year before is not listed
        assertEquals(2, list.getRowCount());
        // Row 1 of the list is NO, dated day-month-year with two-digit day and month; row 0 is
        // AB/2.
        assertEquals(NO + " " + String.format("%02d-%02d-%d", TODAY.getDayOfMonth(), TODAY.getMonthValue(), TODAY.getYear()) + " S1-Ace Traders",
                list.getValueAt(1, 0) + " " + list.getValueAt(1, 1) + " " + list.getValueAt(1, 2));
        pickRow(vp, "vpo_Table", row);
        Gui.click(Gui.field(vp, "vselect_Button"));
    }

    @Test
    void anOrderIsListedWithViewLoadedUpdatedAndDeleted() throws Exception {
        storedOrder();
        view(1);

        // Choosing an order in the view switches the form to edit mode and loads it.
        assertTrue(((AbstractButton) f("poedit_rb")).isSelected());
        assertEquals("S1-Ace Traders", ((JComboBox<?>) f("povn_ComboBox")).getSelectedItem());
        assertEquals("REF-7", text(po, "pobon_TextField"));
        assertEquals(2, ((JTable) f("poidtl_table")).getRowCount());
        assertEquals("20.00", text(po, "popc_TextField"));
        assertEquals("0.40", text(po, "pro_TextField"));
        assertEquals("284.00", text(po, "pota_TextField"));

        type(po, "ponote_TextField", "Deliver by Friday");
        Gui.onEdt(() -> ((JTable) f("poidtl_table")).setRowSelectionInterval(1, 1));
        Gui.click(f("poidelete_button"));
        // Removing the pads leaves 100 + 18.00 + 20 = 138.00, with no round-off applied.
        assertEquals("138.00", text(po, "pota_TextField"));
        // an item entered without a unit fails the update: the stored order stays as it was
        Gui.sql("insert into itm (cc,gm,ic,iname,hsn,srate,prate,sqty,gstr,igstr,active) values ('AB','PAD','Z1','Zip Folder','4820',30,25,0,12,12,1)");
        addItem(2, "1", "0");
        Gui.click(f("poupdate_button"));
        assertEquals("Unknown error; Please Exit and Retry", Gui.message());
        // The typed note is not stored and the order keeps its two stored detail rows, so the
        // failed update changed nothing.
        assertEquals("|2", Gui.one("select note||'|'||(select count(*) from podtl where pono=a.pono) from ponos a where pono='" + NO + "'"));
        // Row 1 is now the unit-less item; removing it lets the update succeed.
        Gui.onEdt(() -> ((JTable) f("poidtl_table")).setRowSelectionInterval(1, 1));
        Gui.click(f("poidelete_button"));
        Gui.click(f("poupdate_button"));
        assertEquals("Successfully registered", Gui.message());
        assertEquals("Deliver by Friday|0.0|1", Gui.one("select note||'|'||ro||'|'||(select count(*) from podtl where pono=a.pono) from ponos a where pono='" + NO + "'"));

        // an order without packing loaded next shows none
        view(0);
        assertEquals("", text(po, "popc_TextField"));
        // AB/2 holds one pen: 10 plus 1.80 tax gives 11.80.
        assertEquals("11.80", text(po, "pota_TextField"));

        view(1);
        Gui.click(f("podelete_rb"));
        Gui.click(f("poupdate_button"));
        assertEquals("Successfully Removed", Gui.message());
        // Deleting removes NO's header, details and number record, while AB/2's one detail row
        // stays.
        assertEquals("0 1 0", Gui.one("select (select count(*) from ponos where pono='" + NO + "')||' '||(select count(*) from podtl)||' '||(select count(*) from ponotrans)"));
        assertEquals(0, ((JTable) f("poidtl_table")).getRowCount());
    }

    @Test
    void aMissingFieldOrAWrongNumberIsRefused() throws Exception {
        // Both an empty form and a form with a supplier but no items are refused.
        Gui.click(f("poupdate_button"));
        assertEquals("Please fill in valid details for required fields", Gui.message());
        supplier();
        Gui.click(f("poupdate_button"));
        assertEquals("Please fill in valid details for required fields", Gui.message());

        // The row is added straight to the model, bypassing the select dialog, with values in the
        // table's column order.
        Gui.onEdt(() -> ((DefaultTableModel) ((JTable) f("poidtl_table")).getModel())
                .addRow(new Object[]{"P1", "Blue Pen", "", "", "", "9608", 2.0, "Nos", 10.0, 0.0, 18.0}));
        // Number 0 is refused with the format message, and nothing is written.
        Gui.onEdt(() -> ((JComboBox<?>) f("pono_ComboBox")).setSelectedItem("AB/0/" + FY));
        Gui.click(f("poupdate_button"));
        assertEquals("Please enter valid Purchase Order No. in the format AB/<number>/" + FY + " for the date given", Gui.message());
        assertEquals("0", Gui.one("select count(*) from ponos"));

        Gui.onEdt(() -> ((JComboBox<?>) f("pono_ComboBox")).setSelectedItem(NO));
        Gui.click(f("poupdate_button"));
        assertEquals("Successfully registered", Gui.message());
        // Pressing update again on the saved order asks for an update option instead of saving
        // twice.
        Gui.click(f("poupdate_button"));
        assertEquals("Please select Update Option for Updating Records", Gui.message());
    }

    @Test
    void withNoCompanyTheScreenSaysSoInsteadOfAnOrderNumber() throws Exception {
        // With no company row, a fresh main window's purchase entry shows the company message.
        Gui.sql("delete from company");
        Main[] main = new Main[1];
        Gui.onEdt(() -> main[0] = new Main());
        Gui.click(main[0].purchase_Menu.getItem(0));
        assertEquals("Please select valid Company ID", Gui.message());
    }

    @Test
    void theCalculatorOpensAndComputes() throws Exception {
        Gui.click(f("invc_Button"));
        JDialog d = Find.dialog("Calculator");
        Calculator c = Gui.find(d, Calculator.class);
        JTextField display = Gui.find(c, JTextField.class);
        // The display is checked after each key, and an operator applies the pending one. So 12 *
        // 3.5 shows 42 at =, 42 - 50 shows -8 when / is pressed, and -8 / 4 gives -2. C clears to
        // 0, and 7 / 0 shows Error.
        String[] keys = {"1", "2", "*", "3", ".", "5", "=", "-", "5", "0", "/", "4", "=", "C", "7", "/", "0", "="};
        String[] shown = {"1", "12", "12", "3", "3.", "3.5", "42", "42", "5", "50", "-8", "4", "-2", "0", "7", "7", "0", "Error"};
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            Gui.onEdt(() -> {
                // The keypad is the calculator's second child; the button whose text matches the
                // key is clicked.
                for (Component b : ((Container) c.getComponent(1)).getComponents()) {
                    if (((JButton) b).getText().equals(key)) {
                        ((JButton) b).doClick();
                    }
                }
            });
            assertEquals(shown[i], display.getText(), "after " + key);
        }
    }
}
