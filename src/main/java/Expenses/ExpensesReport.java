/*
 * Shows a form for choosing an active company and a date range, then exports that company's
 * expenses to an Excel file. The company list is reloaded from the company table whenever the
 * combo box's ancestor-added event fires. Clicking Download checks the inputs, asks SaveFile for a
 * target name and starts an ExpensesDump worker, whose fields snapshot the inputs on the event
 * thread. The worker shows a progress dialog and calls ExportExpensesXls on its background thread.
 * It then closes the dialog and reports success or the error in a message box.
 */
package Expenses;

import Database.DBCon;

import Excel.ExportExpensesXls;

import Utility.SaveFile;

import java.awt.BorderLayout;
import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Only the combo box, the two date choosers and the Download button take part in the export; the
 * labels and panels are layout.
 */
public class ExpensesReport extends javax.swing.JPanel {

    JDialog jdialog = null;

    /**
     * Builds the widgets. The company list stays empty until the ancestor-added event fires once
     * the panel is shown.
     */
    public ExpensesReport(JDialog jDialog) {
        initComponents();
    }

    /**
     * Creates every widget, routes its listeners to the handler methods below and nests the
     * layouts. jPanel18 holds the form, jPanel7 holds the hint label and jPanel18, the scroll pane
     * views jPanel7, and this panel holds the scroll pane.
     */
    private void initComponents() {

        ExpensesReport_ScrollPane = new javax.swing.JScrollPane();
        jPanel7 = new javax.swing.JPanel();
        jPanel18 = new javax.swing.JPanel();
        jLabel50 = new javax.swing.JLabel();
        jLabel51 = new javax.swing.JLabel();
        jLabel52 = new javax.swing.JLabel();
        jLabel53 = new javax.swing.JLabel();
        export_button1 = new javax.swing.JButton();
        ecompide_ComboBox = new javax.swing.JComboBox<>();
        ebdt_dc = new com.toedter.calendar.JDateChooser();
        eedt_dc = new com.toedter.calendar.JDateChooser();
        jLabel8 = new javax.swing.JLabel();

        jPanel7.setBackground(new java.awt.Color(255, 255, 255));
        jPanel7.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 255), 6));
        // The scroll pane below shows jPanel7 at this preferred size and scrolls when the panel is
        // given less room.
        jPanel7.setPreferredSize(new java.awt.Dimension(1079, 536));

        jPanel18.setBackground(new java.awt.Color(255, 255, 255));
        jPanel18.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(255, 153, 51), 2, true));

        jLabel50.setFont(new java.awt.Font("Times New Roman", 1, 24)); // NOI18N
        jLabel50.setText("Generate Expenses Report In Excel");

        jLabel51.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel51.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Beginning Date </font><b> <font size=\"-1\">*</font></b></font><br> </body> </html>");

        jLabel52.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel52.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Company ID </font><b> <font size=\"-1\">*</font></b></font><br> </body> </html>");

        jLabel53.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel53.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">End Date </font><b> <font size=\"-1\">*</font></b></font><br> </body> </html>");

        export_button1.setBackground(new java.awt.Color(0, 0, 255));
        export_button1.setFont(new java.awt.Font("Times New Roman", 1, 11)); // NOI18N
        export_button1.setForeground(new java.awt.Color(255, 255, 255));
        // The icon is loaded from the classpath, so this image must be packaged at that path for
        // the panel to build.
        export_button1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_file_download.png"))); // NOI18N
        export_button1.setText("Download");
        export_button1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                export_button1ActionPerformed(evt);
            }
        });

        ecompide_ComboBox.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        ecompide_ComboBox.setActionCommand("comboBoxClicked");
        // Loading on ancestorAdded fetches the list again each time the combo box or an ancestor
        // is shown or added. Changes to the company table therefore appear on the next showing.
        ecompide_ComboBox.addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
                ecompide_ComboBoxAncestorAdded(evt);
            }
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
            }
        });
        ecompide_ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ecompide_ComboBoxActionPerformed(evt);
            }
        });

        ebdt_dc.setBackground(new java.awt.Color(255, 255, 255));
        // Display and typing format only: day without padding, two-digit month, four-digit year.
        // The worker reformats the chosen Date to yyyy-MM-dd before the export.
        ebdt_dc.setDateFormatString("d-MM-yyyy");
        ebdt_dc.setFont(new java.awt.Font("Times New Roman", 0, 12)); // NOI18N
        ebdt_dc.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                ebdt_dcKeyTyped(evt);
            }
        });

        eedt_dc.setBackground(new java.awt.Color(255, 255, 255));
        eedt_dc.setDateFormatString("d-MM-yyyy");
        eedt_dc.setFont(new java.awt.Font("Times New Roman", 0, 12)); // NOI18N
        eedt_dc.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                eedt_dcKeyTyped(evt);
            }
        });

        // Two columns: labels right-aligned in the first, and in the second the combo box at a
        // preferred width of 148. The date choosers stretch to that column's width.
        javax.swing.GroupLayout jPanel18Layout = new javax.swing.GroupLayout(jPanel18);
        jPanel18.setLayout(jPanel18Layout);
        jPanel18Layout.setHorizontalGroup(
            jPanel18Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel18Layout.createSequentialGroup()
                .addContainerGap(99, Short.MAX_VALUE)
                .addComponent(jLabel50)
                .addGap(102, 102, 102))
            .addGroup(jPanel18Layout.createSequentialGroup()
                .addGap(151, 151, 151)
                .addGroup(jPanel18Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel51, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel53, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel52, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel18Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(ecompide_ComboBox, 0, 148, Short.MAX_VALUE)
                    .addComponent(export_button1)
                    .addComponent(ebdt_dc, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(eedt_dc, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Rows run title, company, begin date, end date, button. The stretchable gap before the
        // end-date row absorbs any extra height.
        jPanel18Layout.setVerticalGroup(
            jPanel18Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel18Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel50)
                .addGap(18, 18, 18)
                .addGroup(jPanel18Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(ecompide_ComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel52, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel18Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel51, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(ebdt_dc, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel18Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel53, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(eedt_dc, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(14, 14, 14)
                .addComponent(export_button1)
                .addContainerGap())
        );

        jLabel8.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#666666\">Required fields are marked </font><b> <font size=\"-1\">*</font></b></font><br> </body> </html>");

        javax.swing.GroupLayout jPanel7Layout = new javax.swing.GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        // The form sits at a fixed 276-pixel indent, with a flexible gap of at least 222 on its
        // right.
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addGroup(jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel7Layout.createSequentialGroup()
                        .addGap(27, 27, 27)
                        .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, 169, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel7Layout.createSequentialGroup()
                        .addGap(276, 276, 276)
                        .addComponent(jPanel18, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(222, Short.MAX_VALUE))
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(83, 83, 83)
                .addComponent(jPanel18, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(194, Short.MAX_VALUE))
        );

        ExpensesReport_ScrollPane.setViewportView(jPanel7);

        // The outer layout has a preferred extent of 1145 by 558. Flexible leading gaps pin the
        // scroll pane, at its preferred size, to the bottom-right.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 1145, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(ExpensesReport_ScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 558, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(ExpensesReport_ScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );
    }

    /**
     * Validation runs in order: a selected company, then both dates. Only then is a file name
     * requested, and an empty name starts nothing.
     */
    private void export_button1ActionPerformed(java.awt.event.ActionEvent evt) {
        // The selection is null when the combo box has no items, for example when no company row
        // has active 1 or the load failed.
        if (ecompide_ComboBox.getSelectedItem() != null) {
            if (ebdt_dc.getDate() != null && eedt_dc.getDate() != null) {
                String fname = "";

                SaveFile sf = new SaveFile();
                fname = sf.fileName(ecompide_ComboBox);
                if (fname.length() > 0) {
                    // A new worker is made per click, as a SwingWorker can be executed only once.
                    // Its field initializers read the combo box and date choosers now, on the
                    // event thread.
                    new ExpensesDump(fname).execute();
                }
            } else {
                JOptionPane.showMessageDialog(this, "Please fill in valid details for required fields", "Expenses", JOptionPane.ERROR_MESSAGE, null);
            }
        } else {
            JOptionPane.showMessageDialog(this, "Please select valid Company ID", "Expenses", JOptionPane.ERROR_MESSAGE, null);
        }

    }

    /**
     * An inner class, so its field initializers and message dialogs reach the enclosing panel's
     * widgets and ExpensesReport.this.
     */
    class ExpensesDump extends SwingWorker<String, Object> {

        String fname = "";
        // made and read on the event thread, where the worker is made
        JDialog dialog = new JDialog();
        /**
         * Snapshots of the inputs; changes made to the form while the export runs do not affect
         * it.
         */
        java.util.Date from = ebdt_dc.getDate(), to = eedt_dc.getDate();
        Object company = ecompide_ComboBox.getSelectedItem();
        /**
         * Result of the export. It stays empty if createExDtlXls throws, which sends the outcome
         * to the generic error branch below.
         */
        String fileName = "";

        public ExpensesDump(String fname) {
            this.fname = fname;
        }

        @Override
        protected String doInBackground() throws Exception {

            // invokeAndWait blocks this background thread until the dialog is built and shown on
            // the event thread, so the wait indicator is up before the export starts. The dialog
            // is non-modal, so setVisible returns at once.
            SwingUtilities.invokeAndWait(() -> {
                dialog.setAlwaysOnTop(true);
                JProgressBar progressBar = new JProgressBar();
                // Sets progressBar as indeterminate
                progressBar.setIndeterminate(true);
                // Set the color of progressBar
                progressBar.setForeground(Color.GREEN);
                // Sets the background color
                progressBar.setBackground(Color.WHITE);
                JPanel panel = new JPanel(new BorderLayout());
                panel.setBackground(Color.WHITE);
                dialog.setResizable(false);
                dialog.setUndecorated(true);
                panel.add(progressBar, BorderLayout.CENTER);
                panel.add(new JLabel("Please wait..."), BorderLayout.PAGE_START);
                dialog.add(panel);
                dialog.pack();
                // A null argument centers the dialog on the screen.
                dialog.setLocationRelativeTo(null);
                // Sets visibility to true
                dialog.setVisible(true);
            });

            ExportExpensesXls eex = new ExportExpensesXls();
            // The chosen dates go to the export as yyyy-MM-dd strings; for example, a date shown
            // as 5-03-YYYY becomes YYYY-03-05.
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
            String sdt = dt.format(from);
            String edt = dt.format(to);
            // The selected item is one of the cc strings loaded from the company table.
            String cc = company.toString();
            try {
                // The returned text is treated below either as the written file's name or, when it
                // begins with ERROR, as an error message.
                fileName = eex.createExDtlXls(cc, sdt, edt, fname);
            } catch (Exception e) {
                // On an exception the dialog is disposed here and fileName stays empty, so the
                // block below reports the generic error.
                dialog.dispose();
            }
            // Returns to the event thread for the dialogs. The message box is modal, so the worker
            // finishes only after the user dismisses it.
            SwingUtilities.invokeAndWait(() -> {
                // There are three outcomes. A non-empty result without the ERROR prefix is success
                // and shows the name. Text starting with ERROR is shown as the error itself, and
                // an empty result shows a generic message. Each branch disposes the progress
                // dialog first.
                if (fileName.length() > 0 && !fileName.startsWith("ERROR")) {

                    dialog.dispose();
                    JOptionPane.showMessageDialog(ExpensesReport.this, "Successfully Exported\n" + fileName, "Expenses", JOptionPane.INFORMATION_MESSAGE, null);
                } else if (fileName.length() > 0 && fileName.startsWith("ERROR")) {
                    dialog.dispose();
                    JOptionPane.showMessageDialog(ExpensesReport.this, fileName, "Expenses", JOptionPane.ERROR_MESSAGE, null);
                } else {
                    dialog.dispose();
                    JOptionPane.showMessageDialog(ExpensesReport.this, "Unknown error; Please Exit and Retry", "Expenses", JOptionPane.ERROR_MESSAGE, null);
                }
            });
            // No result is returned and done is not overridden; all reporting happens in the block
            // above.
            return null;
        }
    }

    /**
     * Clearing first keeps repeated ancestor-added events from listing the same company twice.
     */
    private void ecompide_ComboBoxAncestorAdded(javax.swing.event.AncestorEvent evt) {
        ecompide_ComboBox.removeAllItems();
        try (Connection conn = DBCon.getConnection()) {
            // The active column is declared int, so SQLite applies integer affinity to the '1'
            // literal and this matches rows whose active is 1.
            String q = "select distinct(cc) from company where active='1'";
            PreparedStatement statement = conn.prepareStatement(q);
            ResultSet rs = statement.executeQuery();

            // Adds each cc in the order the query returns them; the first one added becomes the
            // selection.
            while (rs.next()) {
                ecompide_ComboBox.addItem(rs.getString("cc"));
            }

            conn.close();
        } catch (Exception ex) {
            // On any failure the trace is printed and the message shown. Items added before the
            // failure stay, and an empty list makes Download refuse.
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, ex.getMessage(), "Expenses", JOptionPane.ERROR_MESSAGE, null);
        }
    }

    private void ecompide_ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void ebdt_dcKeyTyped(java.awt.event.KeyEvent evt) {
    }

    private void eedt_dcKeyTyped(java.awt.event.KeyEvent evt) {
    }

    /**
     * The only public member besides the constructor; code outside the class can reach the scroll
     * pane through it.
     */
    public javax.swing.JScrollPane ExpensesReport_ScrollPane;
    private com.toedter.calendar.JDateChooser ebdt_dc;
    /**
     * Holds cc values from the company table; its selection is the export's company.
     */
    private javax.swing.JComboBox<String> ecompide_ComboBox;
    private com.toedter.calendar.JDateChooser eedt_dc;
    private javax.swing.JButton export_button1;
    private javax.swing.JLabel jLabel50;
    private javax.swing.JLabel jLabel51;
    private javax.swing.JLabel jLabel52;
    private javax.swing.JLabel jLabel53;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel18;
    private javax.swing.JPanel jPanel7;
}
