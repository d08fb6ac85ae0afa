/*
 * Renders list or combo-box entries as the default label does, adding each entry's text as its
 * tool tip so a truncated entry can still be read; a null entry clears it.
 */
package Utility;

import java.awt.Component;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JList;

public class ComboboxToolTipRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JComponent comp = (JComponent) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        comp.setToolTipText(value == null ? null : value.toString());
        return comp;
    }
}
