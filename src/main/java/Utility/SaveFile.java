/*
 * Shows a Save As chooser filtered to .xls files and returns the absolute path, adding the
 * extension when the chosen name lacks it.
 */
package Utility;

import java.awt.Component;
import java.io.File;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class SaveFile {

    // asks where to save an Excel file; the chosen path, or "" when cancelled
    public String fileName(Component parent) {
        JFileChooser fc = new JFileChooser();
        fc.setDialogTitle("Save As");
        fc.setFileFilter(new FileNameExtensionFilter("Excel (*.xls)", "xls"));
        if (fc.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
            return "";
        }
        String fname = fc.getSelectedFile().getAbsolutePath();
        // The test ignores case, so Report.XLS is kept as typed while report becomes report.xls.
        if (!fname.toLowerCase().endsWith(".xls")) {
            fname = fname + ".xls";
        }
        return fname;
    }
}
