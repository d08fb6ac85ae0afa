package support;

import Database.DBCon;
import Database.UpdateDatabase;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.function.BooleanSupplier;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Drives the screens the way a user does: a fresh database, dialogs shown, buttons pressed, message boxes read and closed. */
public final class Gui {

    private Gui() {
    }

    /** A new database in the working folder, made by the program's own upgrade. */
    public static void freshDb() throws Exception {
        // Removing the old file makes UpdateDatabase build every table from nothing.
        Files.deleteIfExists(Path.of("gstInvPlus.db"));
        new UpdateDatabase();
    }

    public static void sql(String... statements) throws Exception {
        // The statements share one connection and run in order. The first one that fails throws,
        // and the rest don't run.
        try (Connection c = DBCon.getConnection(); Statement s = c.createStatement()) {
            for (String q : statements) {
                s.execute(q);
            }
        }
    }

    /** The first column of the first row, or null when there is none. */
    public static String one(String query) throws Exception {
        try (Connection c = DBCon.getConnection(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(query)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /** Puts the screen's pane into its modal dialog and shows it without blocking the test. */
    public static void show(JDialog d, Component pane) {
        // setVisible is queued for later because a modal dialog's setVisible doesn't return until
        // the dialog closes.
        onEdt(() -> {
            d.add(pane);
            d.pack();
        });
        SwingUtilities.invokeLater(() -> d.setVisible(true));
        waitFor(d::isShowing);
        idle();
    }

    public static void onEdt(Runnable r) {
        try {
            // Must not be called from the event thread itself, where invokeAndWait throws an
            // Error. Checked exceptions come back unchecked.
            SwingUtilities.invokeAndWait(r);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /** Presses the button later on the event thread, as a click does; it may open a modal box. */
    public static void click(AbstractButton b) {
        SwingUtilities.invokeLater(b::doClick);
        idle();
    }

    /** Waits until the events queued so far have run. */
    public static void idle() {
        onEdt(() -> {
        });
    }

    /** Waits for a message box, answers it with the option given and returns its text. */
    public static String answer(int option) {
        JOptionPane[] found = new JOptionPane[1];
        waitFor(() -> (found[0] = optionPane()) != null);
        // The text is read before answering, because the box closes once answered.
        String text = String.valueOf(found[0].getMessage());
        onEdt(() -> found[0].setValue(option));
        // Waits for that box to close, so the next call finds a new one.
        waitFor(() -> optionPane() != found[0]);
        return text;
    }

    /** Waits for a message box, closes it with OK and returns its text. */
    public static String message() {
        return answer(JOptionPane.OK_OPTION);
    }

    private static JOptionPane optionPane() {
        // With several boxes open, which one is found follows the order of Window.getWindows.
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog) {
                JOptionPane p = find(w, JOptionPane.class);
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    /** The first component of the type within the container, or null. */
    public static <T> T find(Container c, Class<T> type) {
        // The container itself is never a match, only what lies inside it.
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T t = find((Container) child, type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** A field of a screen, private ones included. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object screen, String name) {
        try {
            // Sees only fields declared on the screen's own class, not inherited ones.
            Field f = screen.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(screen);
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException(ex);
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        // Polls every 50 ms on the calling thread for up to 15 seconds, then fails the test.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the screen");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException ex) {
                throw new RuntimeException(ex);
            }
        }
    }
}
