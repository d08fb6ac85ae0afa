package Help;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Main.Main_2;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Arrays;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import org.junit.jupiter.api.Test;
import support.Gui;

class HelpMenuTest {

    @Test
    void helpAndEachTemplatePreviewOpenWithTheirPicture() throws Exception {
        Gui.freshDb();
        Main_2[] main = new Main_2[1];
        Gui.onEdt(() -> main[0] = new Main_2());
        String[] titles = {"Help", "Invoice Template 4", "Invoice Template 5", "Invoice Template 6", "Invoice Template 7"};
        assertEquals(titles.length, main[0].help_Menu.getItemCount());
        for (int i = 0; i < titles.length; i++) {
            JMenuItem item = main[0].help_Menu.getItem(i);
            assertEquals(titles[i], item.getText());
            Gui.click(item);
            JDialog[] d = new JDialog[1];
            Gui.waitFor(() -> (d[0] = (JDialog) Arrays.stream(Window.getWindows())
                    .filter(w -> w instanceof JDialog && w.isShowing() && item.getText().equals(((JDialog) w).getTitle()))
                    .findFirst().orElse(null)) != null);
            Gui.onEdt(() -> {
                assertTrue(hasPicture(d[0]), item.getText());
                d[0].dispose();
            });
        }
        Gui.onEdt(main[0]::dispose);
    }

    private static boolean hasPicture(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel && ((JLabel) child).getIcon() != null
                    || child instanceof Container && hasPicture((Container) child)) {
                return true;
            }
        }
        return false;
    }
}
