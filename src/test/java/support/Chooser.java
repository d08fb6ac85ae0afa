/*
 * Acts as a user answering a file dialog. It waits up to the Gui timeout for a showing dialog that
 * holds a JFileChooser, then sets the file and approves it on the event thread. Last, it waits
 * until that chooser is no longer the one found, so the caller resumes only after the dialog has
 * closed.
 */
package support;

import java.awt.Window;
import java.io.File;
import javax.swing.JDialog;
import javax.swing.JFileChooser;

/** Answers the file chooser a screen has opened, as a user picking a file does. */
public final class Chooser {

    private Chooser() {
    }

    public static void choose(File file) {
        // A one-slot array lets the lambda store the chooser it finds.
        JFileChooser[] found = new JFileChooser[1];
        Gui.waitFor(() -> (found[0] = open()) != null);
        Gui.onEdt(() -> {
            found[0].setSelectedFile(file);
            found[0].approveSelection();
        });
        Gui.waitFor(() -> open() != found[0]);
    }

    private static JFileChooser open() {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog) {
                JFileChooser fc = Gui.find(w, JFileChooser.class);
                if (fc != null) {
                    return fc;
                }
            }
        }
        return null;
    }
}
