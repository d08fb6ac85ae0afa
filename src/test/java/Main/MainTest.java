/*
 * Checks that a new main window starts on the April-to-March financial year that contains today,
 * and that its first help entry opens a modal Help dialog. The window is built, shown and disposed
 * on the event thread, together with every dialog left showing.
 */
package Main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Arrays;
import javax.swing.JDialog;
import org.junit.jupiter.api.Test;
import support.Gui;

class MainTest {

    @Test
    void opensWithTheCurrentFinancialYearAndItsMenuOpensAScreen() throws Exception {
        Gui.freshDb();
        Main[] main = new Main[1];
        Gui.onEdt(() -> {
            main[0] = new Main();
            main[0].setVisible(true);
        });
        LocalDate today = LocalDate.now();
        // From April onward the year starts in this calendar year, while in January to March it
        // starts in the year before. The year always ends on 31 March of the following year.
        int year = today.getMonthValue() >= 4 ? today.getYear() : today.getYear() - 1;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals(year + "-04-01", df.format(Main.FYS_DP.getDate()));
        assertEquals((year + 1) + "-03-31", df.format(Main.FYE_DP.getDate()));

        Gui.click(main[0].help_Menu.getItem(0));
        Gui.waitFor(() -> Arrays.stream(Window.getWindows())
                .anyMatch(w -> w instanceof JDialog && w.isShowing() && "Help".equals(((JDialog) w).getTitle())));
        Gui.onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    assertTrue(((JDialog) w).isModal());
                    w.dispose();
                }
            }
            main[0].dispose();
        });
    }
}
