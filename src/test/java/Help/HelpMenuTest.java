/*
 * opens the main window on a fresh database and clicks each help menu item in turn. It checks each
 * item's title, that its dialog shows a picture, and that each template preview loads the image
 * named after the template's number.
 */
package Help;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Main.Main;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import org.junit.jupiter.api.Test;
import support.Find;
import support.Gui;

class HelpMenuTest {

    @Test
    void helpAndEachTemplatePreviewOpenWithTheirPicture() throws Exception {
        Gui.freshDb();
        Main[] main = new Main[1];
        Gui.onEdt(() -> main[0] = new Main());
        // the menu must hold exactly these five items in this order.
        String[] titles = {"Help", "Invoice Template 4", "Invoice Template 5", "Invoice Template 6", "Invoice Template 7"};
        assertEquals(titles.length, main[0].help_Menu.getItemCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], main[0].help_Menu.getItem(i).getText());
            Gui.click(main[0].help_Menu.getItem(i));
            JDialog d = Find.dialog(titles[i]);
            assertTrue(Find.all(d, JLabel.class).stream().anyMatch(l -> l.getIcon() != null), titles[i]);
            // each template preview shows the picture of its own number
            String picture = "/SampleInvoice_" + titles[i].substring(titles[i].length() - 1) + ".png";
            // "Help" ends in no number, so the index 0 item skips the picture name check.
            assertTrue(i == 0 || Find.all(d, JLabel.class).stream().anyMatch(l -> l.getIcon() instanceof ImageIcon
                    && ((ImageIcon) l.getIcon()).getDescription().endsWith(picture)), titles[i]);
            Gui.onEdt(d::dispose);
        }
        Gui.onEdt(main[0]::dispose);
    }
}
