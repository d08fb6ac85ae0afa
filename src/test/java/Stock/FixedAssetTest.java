/*
 * Exercises the FixedAsset form in a modal dialog: create with a photo, view the photo, refuse a
 * second asset of the same name, update and delete. It also checks that the Exit button closes the
 * form both in a dialog and as its own window. The helper methods drive the combo boxes and fields
 * through Gui.field on the event thread, and all share the form held in x.
 */
package Stock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import org.junit.jupiter.api.Test;
import support.Chooser;
import support.Find;
import support.Gui;

class FixedAssetTest {

    /**
     * Form under test; each test sets it and every helper reads it.
     */
    FixedAsset x;

    @Test
    void createsWithPhotoViewsUpdatesDeletesAndRefusesADuplicateName() throws Exception {
        Gui.freshDb();
        Gui.sql("insert into company(cc, active) values('FA', 1)");
        File photo = new File("asset-photo.png");
        // A real 40x30 PNG gives the chooser a readable image to copy.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        JDialog d = new JDialog((JDialog) null, "Fixed Assets", true);
        x = new FixedAsset(d);
        Gui.show(d, x.FixedAsset_Panel_ScrollPane);

        Gui.click(Gui.<JRadioButton>field(x, "icreate_rb"));
        fill("laptop", "50000");
        // Once the company is chosen, ac_tf shows the next asset code.
        assertEquals("A_1", text("ac_tf"));
        Gui.click(Gui.<JButton>field(x, "add_Button"));
        Chooser.choose(new File("no-such-photo.png").getAbsoluteFile());
        assertTrue(Gui.message().contains("no-such-photo.png"));
        assertEquals("", text("aimage_tf")); // nothing copied, so no image stored
        Gui.click(Gui.<JButton>field(x, "add_Button"));
        Chooser.choose(photo.getAbsoluteFile());
        String stored = text("aimage_tf");
        // The chosen image is copied under Documents/FA/Images and named after the asset code, not
        // after the source file.
        assertEquals(new File("Documents/FA/Images/A_1.jpg").getAbsolutePath(), stored);
        assertTrue(new File(stored).isFile());
        save("Successfully registered");
        // The name is stored upper-cased, and qty 2.0 comes from the stock field that fill sets.
        assertEquals("1|LAPTOP|NOS|" + stored + "|50000.0|2.0", Gui.one("select ac||'|'||aname||'|'||unit||'|'||image||'|'||rate||'|'||qty from assetm where cc='FA'"));

        Gui.click(Gui.<JButton>field(x, "view_Button"));
        JDialog view = Find.dialog("Image View");
        assertNotNull(Gui.find(view, JLabel.class).getIcon());
        Gui.onEdt(view::dispose);

        fill("Laptop", "1");
        assertEquals("A_2", text("ac_tf"));
        // Laptop differs from the stored LAPTOP only in case, yet it is refused even though the
        // form offered the next code A_2.
        save("Asset 'A_2' alredy present.");

        Gui.click(Gui.<JRadioButton>field(x, "iupdate_rb"));
        // Picking an existing name loads its record, so its code A_1 comes back.
        pick("LAPTOP");
        assertEquals("A_1", text("ac_tf"));
        Gui.onEdt(() -> Gui.<JTextField>field(x, "arate_tf").setText("45000"));
        save("Successfully Updated");
        assertEquals("45000.0", Gui.one("select rate from assetm where cc='FA' and ac=1"));

        Gui.click(Gui.<JRadioButton>field(x, "idelete_rb"));
        pick("LAPTOP");
        save("Successfully Removed");
        // Delete removes the row, so no assets are left.
        assertEquals("0", Gui.one("select count(*) from assetm"));
        Gui.onEdt(d::dispose);
    }

    @Test
    void exitClosesTheFormInItsDialogAndWhenStartedOnItsOwn() {
        JDialog d = new JDialog((JDialog) null, "Fixed Assets", true);
        x = new FixedAsset(d);
        Gui.show(d, x.FixedAsset_Panel_ScrollPane);
        Gui.click(Gui.<JButton>field(x, "exit_Button"));
        assertFalse(d.isDisplayable());

        Gui.onEdt(() -> {
            // With a null parent the form is its own window, and Exit must dispose that window
            // instead.
            x = new FixedAsset(null);
            x.setVisible(true);
        });
        Gui.onEdt(Gui.<JButton>field(x, "exit_Button")::doClick);
        assertFalse(x.isDisplayable());
    }

    private void company() {
        popup("ci_choice", "FA");
    }

    private void fill(String name, String rate) {
        company();
        Gui.onEdt(() -> Gui.<JComboBox<String>>field(x, "an_choice").setSelectedItem(name));
        popup("aunit_choice", "NOS");
        Gui.onEdt(() -> {
            Gui.<JTextField>field(x, "arate_tf").setText(rate);
            // The stock field becomes the stored qty.
            Gui.<JTextField>field(x, "astock_tf").setText("2");
        });
    }

    private void pick(String name) {
        company();
        popup("an_choice", name);
    }

    /** Opens the list as a click does (which fills it), picks the item and closes it. */
    private void popup(String combo, String item) {
        Gui.onEdt(() -> {
            JComboBox<String> c = Gui.field(x, combo);
            c.setPopupVisible(true);
            c.setSelectedItem(item);
            c.setPopupVisible(false);
        });
    }

    private void save(String expected) {
        Gui.click(Gui.<JButton>field(x, "aprocess_Button"));
        assertEquals(expected, Gui.message());
    }

    private String text(String name) {
        String[] t = new String[1];
        // The read runs on the event thread and hands its value out through a one-element array.
        Gui.onEdt(() -> t[0] = Gui.<JTextField>field(x, name).getText());
        return t[0];
    }
}
