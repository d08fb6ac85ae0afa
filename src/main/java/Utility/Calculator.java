/*
 * Treats key presses as a running left-to-right calculation. result holds the total so far,
 * operator the pending operation, and start whether the next digit begins a new number. Each
 * operator key folds the shown number into result through calculate and then becomes the pending
 * operator, so 2 + 3 * 4 = shows 20, not 14.
 */
package Utility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

// a plain four-function calculator, shown in the Calculator dialog of the screens
public class Calculator extends JPanel {

    /**
     * Drops trailing zeros and keeps up to ten decimals, so 10.0 shows as "10" and 1/3 as
     * "0.3333333333".
     */
    private static NumberFormat formatter = new DecimalFormat("#0.##########");

    private JTextField display_TextField;
    private double result = 0.00;
    /**
     * With "=" pending, calculate simply takes the next value as the result.
     */
    private String operator = "=";
    private boolean start = true;

    public Calculator() {
        setLayout(new BorderLayout());
        setBackground(new Color(153, 153, 255));
        setBorder(BorderFactory.createLineBorder(new Color(153, 153, 255), 6));

        display_TextField = new JTextField("0");
        display_TextField.setEditable(false);
        display_TextField.setHorizontalAlignment(JTextField.TRAILING);
        display_TextField.setFont(new Font("Times New Roman", 1, 20));
        add(display_TextField, BorderLayout.NORTH);

        JPanel keys_Panel = new JPanel(new GridLayout(5, 4, 4, 4));
        keys_Panel.setBackground(new Color(153, 153, 255));
        String[] keys = {"7", "8", "9", "/", "4", "5", "6", "*", "1", "2", "3", "-", "0", ".", "=", "+", "C"};
        for (String key : keys) {
            JButton key_Button = new JButton(key);
            key_Button.setFont(new Font("Times New Roman", 1, 14));
            key_Button.addActionListener(this::keyActionPerformed);
            keys_Panel.add(key_Button);
        }
        add(keys_Panel, BorderLayout.CENTER);
    }

    private void keyActionPerformed(ActionEvent evt) {
        String key = evt.getActionCommand();
        if (key.equals("C")) {
            result = 0.00;
            operator = "=";
            start = true;
            display_TextField.setText("0");
        } else if (Character.isDigit(key.charAt(0)) || key.equals(".")) {
            if (start) {
                display_TextField.setText("");
                start = false;
            }
            // A leading point becomes "0.", and a second point in the same number is ignored.
            if (key.equals(".") && display_TextField.getText().length() == 0) {
                display_TextField.setText("0.");
            } else if (!key.equals(".") || !display_TextField.getText().contains(".")) {
                display_TextField.setText(display_TextField.getText() + key);
            }
        } else if (!start || key.equals("=")) {
            // apply the pending operator to the number shown, then wait for the next number
            calculate(display_TextField.getText().equals("Error") ? 0.00 : Double.parseDouble(display_TextField.getText()));
            operator = key;
            start = true;
        } else {
            // A second operator pressed before any digit only replaces the pending one: 5 + * 2 =
            // gives 10.
            operator = key;
        }
    }

    private void calculate(double value) {
        if (operator.equals("+")) {
            result = result + value;
        } else if (operator.equals("-")) {
            result = result - value;
        } else if (operator.equals("*")) {
            result = result * value;
        } else if (operator.equals("/")) {
            result = result / value;
        } else {
            result = value;
        }
        // Division by zero gives Infinity, and 0/0 gives NaN. Either shows Error and resets result
        // and operator, so the next number starts fresh.
        if (Double.isInfinite(result) || Double.isNaN(result)) {
            display_TextField.setText("Error");
            result = 0.00;
            operator = "=";
        } else {
            display_TextField.setText(formatter.format(result));
        }
    }
}
