package support;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/** Finds what a screen opened and shows: its dialogs, components, and the labels and tables that take mouse clicks. */
public final class Find {

    private Find() {
    }

    /** Waits for the showing dialog with the title. */
    public static JDialog dialog(String title) {
        JDialog[] found = new JDialog[1];
        // When several showing dialogs share the title, the last one listed wins.
        Gui.waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog && title.equals(((JDialog) w).getTitle())) {
                    found[0] = (JDialog) w;
                }
            }
            return found[0] != null;
        });
        // Lets events queued while the dialog opened run before it is returned.
        Gui.idle();
        return found[0];
    }

    /** Clicks a label or a table (whose selection is set) later on the event thread; it may open a modal box. */
    public static void mouse(Component c) {
        // Sent later so that a modal box opened by the click can't block the test. That box's own
        // event loop still runs idle's empty task.
        SwingUtilities.invokeLater(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
        Gui.idle();
    }

    /** Every component of the type within the container, in order. */
    public static <T> List<T> all(Container c, Class<T> type) {
        List<T> l = new ArrayList<>();
        // Depth first, children only. A matching container is both kept and searched, so its
        // matches follow it.
        for (Component x : c.getComponents()) {
            if (type.isInstance(x)) {
                l.add(type.cast(x));
            }
            if (x instanceof Container) {
                l.addAll(all((Container) x, type));
            }
        }
        return l;
    }

    /** The button or label that shows the text. */
    @SuppressWarnings("unchecked")
    public static <T extends Component> T named(Container c, String text) {
        for (Component x : all(c, Component.class)) {
            // Only buttons and labels are compared. Other components give null, which never equals
            // the text. The first match in depth-first order wins.
            if (text.equals(x instanceof AbstractButton ? ((AbstractButton) x).getText() : x instanceof JLabel ? ((JLabel) x).getText() : null)) {
                return (T) x;
            }
        }
        return null;
    }
}
