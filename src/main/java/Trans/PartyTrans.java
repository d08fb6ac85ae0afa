/*
 * Lets the user pick a buyer or a supplier, depending on the mode given at construction, and see
 * that party's invoices or bills alongside its other ledger entries, with a running total balance.
 * PartyFindAsyn fills the left table with active parties of active companies; selecting one starts
 * TransFindAsyn, which reads the invoice rows and then the ptrans rows and computes the balance
 * shown under the tables. Both workers run their SQL through DBCon off the event thread and queue
 * every table change with invokeLater. The date range is taken from the two choosers when both are
 * set, otherwise from the main window's financial-year pickers, otherwise no range is applied.
 * Every handler takes the party from the selected left row, whose second column carries a
 * one-letter prefix, the party id and the name, and the same selection drives export, print
 * preview and the adjustment dialog.
 */
package Trans;

import Database.DBCon;

import Excel.PartyTransXls;

import Main.Main;

import Purchase.PurchaseInvoice;

import Sales.SalesInvoice;
import Sales.SalesInvoice_Medical;

import Utility.InvBillAP;
import Utility.PrintLabel;
import Utility.SaveFile;
import Utility.Svc;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class PartyTrans extends JFrame {

    /**
     * Shared by all instances. It keeps two decimal places and uses English symbols so the decimal
     * separator is always '.', which the Double.parseDouble calls on its output depend on; for
     * example 3.14159 formats to "3.14" and parses back to 3.14.
     */
    private static NumberFormat formatter = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
    DateFormat date_df = new SimpleDateFormat("yyyy-mm-dd");
    /**
     * Holds the dialog that hosts this screen; the Exit button disposes it rather than this frame.
     */
    JDialog jdialog = null;
    /**
     * "BY" selects buyer mode and "SP" selects supplier mode; every query, label text and column
     * choice branches on it, and any other value matches none of those branches.
     */
    String action = "";

    /**
     * initComponents must run first, because everything after it works on the tables and labels it
     * creates. The constructor returns as soon as the party worker has been started, so the party
     * rows arrive later.
     */
    public PartyTrans(JDialog jdialog, String action) {
        initComponents();
        this.jdialog = jdialog;
        this.action = action;
        // One renderer instance is shared by every header cell of both tables, so the light-blue
        // header colour is set in one place.
        DefaultTableCellRenderer headerRenderer = new DefaultTableCellRenderer();
        headerRenderer.setBackground(new Color(184, 204, 228));
        for (int i = 0; i < viewinv_Table.getModel().getColumnCount(); i++) {
            viewinv_Table.getColumnModel().getColumn(i).
                    setHeaderRenderer(headerRenderer);
        }
        for (int i = 0; i < viewpt_Table.getModel().getColumnCount(); i++) {
            viewpt_Table.getColumnModel().getColumn(i).
                    setHeaderRenderer(headerRenderer);
        }
        // For any mode other than BY or SP the label keeps the placeholder text set in
        // initComponents.
        if (action.equals("BY")) {
            cs_Label.setText("View all transactions for a Buyer");
        } else if (action.equals("SP")) {
            cs_Label.setText("View all transactions for a supplier");
        }
        // A SwingWorker runs only once, so each later reload creates a new worker instead of
        // reusing this one.
        new PartyFindAsyn().execute();
    }

    /**
     * Builds the widgets, hooks their listeners to the handler methods below and lays them out.
     * Both tables are created once and then replaced with read-only subclasses before models and
     * listeners are attached, so only the replacements are ever shown.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        PartyTrans_Panel_ScrollPane = new javax.swing.JScrollPane();
        PartyTrans_Panel = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jLabel65 = new javax.swing.JLabel();
        isb_dc = new com.toedter.calendar.JDateChooser();
        ised_dc = new com.toedter.calendar.JDateChooser();
        jScrollPane16 = new javax.swing.JScrollPane();
        viewinv_Table = new javax.swing.JTable();
        ok_Label = new javax.swing.JLabel();
        exit_Button = new javax.swing.JButton();
        jScrollPane17 = new javax.swing.JScrollPane();
        viewpt_Table = new javax.swing.JTable();
        cs_Label = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        gba_Label = new javax.swing.JLabel();
        excel_Label = new javax.swing.JLabel();
        adjusment_Button = new javax.swing.JButton();
        refresh_Button = new javax.swing.JButton();
        jLabel67 = new javax.swing.JLabel();
        print_Label = new javax.swing.JLabel();

        // EXIT_ON_CLOSE ends the whole JVM when this frame is closed directly, not just this
        // window.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        PartyTrans_Panel.setBackground(new java.awt.Color(153, 153, 255));

        jPanel6.setBackground(new java.awt.Color(255, 255, 255));
        jPanel6.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 255), 2, true));

        jLabel65.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel65.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Beginning Date </font><b> <font size=\"-1\">*</font></b></font><br> </body> </html>");

        isb_dc.setBackground(new java.awt.Color(255, 255, 255));
        // Display format only; the workers and print code read the chooser's Date object and
        // reformat it as yyyy-MM-dd for the queries.
        isb_dc.setDateFormatString("d-MM-yyyy");
        isb_dc.setFont(new java.awt.Font("Times New Roman", 0, 12)); // NOI18N

        ised_dc.setBackground(new java.awt.Color(255, 255, 255));
        ised_dc.setDateFormatString("d-MM-yyyy");
        ised_dc.setFont(new java.awt.Font("Times New Roman", 0, 12)); // NOI18N
        // The handler is empty, so clicking the end-date chooser has no effect beyond the
        // chooser's own behaviour.
        ised_dc.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                ised_dcMouseClicked(evt);
            }
        });

        // Replaces the table created above with one whose cells can never be edited. This has to
        // come before setModel and the listeners, because they are attached to whichever instance
        // the field holds at that moment.
        viewinv_Table = new JTable() {
            public boolean isCellEditable(int rowIndex, int colIndex) {
                return false; //Disallow the editing of any cell
            }
        };
        // With a row sorter, view and model row indexes can differ, which is why every handler
        // passes the selected row through convertRowIndexToModel before reading the model.
        viewinv_Table.setAutoCreateRowSorter(true);

        // Twelve columns; the invoice click handler reads index 1 (Bill#) and index 5 (Type), so
        // reordering these columns means updating that handler and both row builders in
        // TransFindAsyn.
        viewinv_Table.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {

                },
                new String [] {
                    "Sl. No.", "Bill#", "Date", "Party Ref#", "Ref. Date", "Type", "Note", "Total Amount", "Amount Paid", "Cr. Amount", "Dr. Amount", "Balance"
                }
                ) {

            // The Double columns let the sorter compare amounts as numbers rather than as text.
            Class[] types = new Class [] {
                java.lang.Long.class, java.lang.Object.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.Double.class, java.lang.Double.class, java.lang.Double.class, java.lang.Double.class, java.lang.Double.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        // Single selection guarantees the click handler sees at most one row.
        viewinv_Table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        viewinv_Table.getTableHeader().setReorderingAllowed(false);
        viewinv_Table.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                viewinv_TableMouseClicked(evt);
            }
        });
        viewinv_Table.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                viewinv_TableKeyPressed(evt);
            }
        });
        // The read-only table is put in its scroll pane only here, after it replaced the first
        // instance.
        jScrollPane16.setViewportView(viewinv_Table);

        ok_Label.setFont(new java.awt.Font("Times New Roman", 1, 11)); // NOI18N
        ok_Label.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_search.png"))); // NOI18N
        ok_Label.setText("Search");
        ok_Label.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                ok_LabelMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                ok_LabelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                ok_LabelMouseExited(evt);
            }
        });

        exit_Button.setBackground(new java.awt.Color(0, 0, 255));
        exit_Button.setFont(new java.awt.Font("Times New Roman", 1, 11)); // NOI18N
        exit_Button.setForeground(new java.awt.Color(255, 255, 255));
        exit_Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_input.png"))); // NOI18N
        exit_Button.setText("Exit");
        exit_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exit_ButtonActionPerformed(evt);
            }
        });

        // Same read-only replacement as the transactions table, done before its model and
        // listeners are attached.
        viewpt_Table = new JTable()
        {
            public boolean isCellEditable(int rowIndex, int colIndex)
            {
                return false; //Disallow the editing of any cell
            }
        };
        viewpt_Table.setAutoCreateRowSorter(true);
        // Column 0 holds the company code and column 1 holds the prefixed party text such as
        // "B12-Ram" built by PartyFindAsyn; every handler relies on this layout.
        viewpt_Table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Company ID", "Name", "Address"
            }
        ) {

            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.String.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        viewpt_Table.getTableHeader().setReorderingAllowed(false);
        viewpt_Table.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                viewpt_TableMouseClicked(evt);
            }
        });
        viewpt_Table.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                viewpt_TableKeyPressed(evt);
            }
        });
        jScrollPane17.setViewportView(viewpt_Table);

        cs_Label.setFont(new java.awt.Font("Times New Roman", 1, 12)); // NOI18N
        // Placeholder text, replaced by the constructor in BY or SP mode.
        cs_Label.setText("jLabel2");

        jLabel5.setFont(new java.awt.Font("Times New Roman", 1, 12)); // NOI18N
        jLabel5.setText("Total Balance");

        gba_Label.setFont(new java.awt.Font("Times New Roman", 1, 11)); // NOI18N
        gba_Label.setForeground(new java.awt.Color(0, 0, 204));
        // Shows the total balance (gdua) computed at the end of each TransFindAsyn run; it is not
        // cleared when a new party is chosen until that run finishes.
        gba_Label.setText("0.0");

        excel_Label.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_file_download.png"))); // NOI18N
        excel_Label.setText("Download");
        excel_Label.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                excel_LabelMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                excel_LabelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                excel_LabelMouseExited(evt);
            }
        });

        adjusment_Button.setBackground(new java.awt.Color(0, 0, 255));
        adjusment_Button.setFont(new java.awt.Font("Times New Roman", 1, 11)); // NOI18N
        adjusment_Button.setForeground(new java.awt.Color(255, 255, 255));
        adjusment_Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_adjust.png"))); // NOI18N
        adjusment_Button.setText("Adjust Trans.");
        adjusment_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                adjusment_ButtonActionPerformed(evt);
            }
        });

        refresh_Button.setBackground(new java.awt.Color(0, 0, 255));
        refresh_Button.setFont(new java.awt.Font("Times New Roman", 1, 11)); // NOI18N
        refresh_Button.setForeground(new java.awt.Color(255, 255, 255));
        refresh_Button.setText("Refresh");
        refresh_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refresh_ButtonActionPerformed(evt);
            }
        });

        jLabel67.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel67.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">End Date </font><b> <font size=\"-1\">*</font></b></font><br> </body> </html>");

        print_Label.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_print.png"))); // NOI18N
        print_Label.setText("Print Preview");
        print_Label.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                print_LabelMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                print_LabelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                print_LabelMouseExited(evt);
            }
        });

        // Top row holds the mode label, the adjustment button, both date choosers and the action
        // labels; below, the party list is fixed at 284 pixels wide and the transactions table
        // takes the remaining width; the refresh button and total balance sit at the bottom.
        javax.swing.GroupLayout jPanel6Layout = new javax.swing.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel6Layout.createSequentialGroup()
                        .addGap(338, 338, 338)
                        .addComponent(refresh_Button, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel5)
                            .addComponent(gba_Label))
                        .addGap(21, 21, 21))
                    .addGroup(jPanel6Layout.createSequentialGroup()
                        .addComponent(jScrollPane17, javax.swing.GroupLayout.PREFERRED_SIZE, 284, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane16)
                        .addContainerGap())
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                        .addComponent(cs_Label)
                        .addGap(186, 186, 186)
                        .addComponent(adjusment_Button)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel65, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(isb_dc, javax.swing.GroupLayout.PREFERRED_SIZE, 121, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel67, javax.swing.GroupLayout.PREFERRED_SIZE, 69, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addComponent(ised_dc, javax.swing.GroupLayout.PREFERRED_SIZE, 122, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(ok_Label)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(excel_Label)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(print_Label)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(exit_Button)
                        .addContainerGap(23, Short.MAX_VALUE))))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addComponent(jLabel65, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(cs_Label)
                            .addComponent(adjusment_Button))
                        .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(ok_Label)
                            .addComponent(excel_Label)
                            .addComponent(exit_Button, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(print_Label))
                        .addComponent(ised_dc, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(isb_dc, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jLabel67, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(10, 10, 10)
                .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane16, javax.swing.GroupLayout.PREFERRED_SIZE, 417, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jScrollPane17, javax.swing.GroupLayout.PREFERRED_SIZE, 417, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel6Layout.createSequentialGroup()
                        .addGap(8, 8, 8)
                        .addComponent(jLabel5)
                        .addGap(4, 4, 4)
                        .addComponent(gba_Label))
                    .addGroup(jPanel6Layout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(refresh_Button)))
                .addGap(13, 13, 13))
        );

        javax.swing.GroupLayout PartyTrans_PanelLayout = new javax.swing.GroupLayout(PartyTrans_Panel);
        PartyTrans_Panel.setLayout(PartyTrans_PanelLayout);
        PartyTrans_PanelLayout.setHorizontalGroup(
            PartyTrans_PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(PartyTrans_PanelLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(jPanel6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6))
        );
        PartyTrans_PanelLayout.setVerticalGroup(
            PartyTrans_PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(PartyTrans_PanelLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(jPanel6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(6, 6, 6))
        );

        // The whole panel sits in the public scroll pane, so a hosting container can add the pane
        // instead of showing this frame.
        PartyTrans_Panel_ScrollPane.setViewportView(PartyTrans_Panel);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(PartyTrans_Panel_ScrollPane)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(PartyTrans_Panel_ScrollPane, javax.swing.GroupLayout.Alignment.TRAILING)
        );

        // pack sizes the frame from the preferred sizes set in the layout above.
        pack();
    }

    /**
     * Both choosers are cleared before reloading, so a key press on the party list always falls
     * back to the financial-year range, or to no range, instead of reusing the dates from a
     * previous search.
     */
    private void viewpt_TableKeyPressed(java.awt.event.KeyEvent evt) {
        isb_dc.setDate(null);
        ised_dc.setDate(null);
        int row = viewpt_Table.getSelectedRow();
        int col = viewpt_Table.getSelectedColumn();
        if (row >= 0) {
            // Column 0 gives the company code; the model index is used because the sorter may have
            // reordered the rows.
            String cc = viewpt_Table.getModel().getValueAt(viewpt_Table.convertRowIndexToModel(row), 0).toString();
            String td = viewpt_Table.getModel().getValueAt(viewpt_Table.convertRowIndexToModel(row), 1).toString();
            // Splitting with limit 2 keeps any hyphens inside the name in the second part; for
            // "B12-Ram-Kumar" part[0] is "B12" and dropping its first character gives "12".
            String[] part = td.split("-", 2);
            String id = (part[0].substring(1, part[0].length()));
            // Printed only on key presses; the mouse path below loads the same way without the
            // trace.
            System.out.println("CC = " + cc + ",BSID = " + id);
            new TransFindAsyn(cc, id).execute();
        }
    }

    /**
     * Mouse path to the same reload as the key handler, also clearing the choosers first, so the
     * first load for a party is always by financial year or unfiltered.
     */
    private void viewpt_TableMouseClicked(java.awt.event.MouseEvent evt) {
        isb_dc.setDate(null);
        ised_dc.setDate(null);
        int row = viewpt_Table.getSelectedRow();
        int col = viewpt_Table.getSelectedColumn();
        if (row >= 0) {
            String cc = viewpt_Table.getModel().getValueAt(viewpt_Table.convertRowIndexToModel(row), 0).toString();
            String td = viewpt_Table.getModel().getValueAt(viewpt_Table.convertRowIndexToModel(row), 1).toString();
            String[] part = td.split("-", 2);
            String id = (part[0].substring(1, part[0].length()));
            new TransFindAsyn(cc, id).execute();
        }
    }

    /**
     * Disposes the host dialog; the hover colours and other state of this screen go with it.
     */
    private void exit_ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        jdialog.dispose();
    }

    /**
     * Restoring transparency matters because a JLabel paints its background only while opaque.
     */
    private void ok_LabelMouseExited(java.awt.event.MouseEvent evt) {
        ok_Label.setBackground(Color.WHITE);
        ok_Label.setOpaque(false);
    }

    /**
     * The label must be made opaque first, or the blue background set next would not be painted.
     */
    private void ok_LabelMouseEntered(java.awt.event.MouseEvent evt) {
        ok_Label.setOpaque(true);
        ok_Label.setBackground(Color.blue);
    }

    /**
     * Unlike a row click, Search keeps the dates in the choosers, so this is how a manual date
     * range is applied; with no party selected nothing happens.
     */
    private void ok_LabelMouseClicked(java.awt.event.MouseEvent evt) {
        int row = viewpt_Table.getSelectedRow();
        int col = viewpt_Table.getSelectedColumn();
        if (row >= 0) {
            String cc = viewpt_Table.getModel().getValueAt(viewpt_Table.convertRowIndexToModel(row), 0).toString();
            String td = viewpt_Table.getModel().getValueAt(viewpt_Table.convertRowIndexToModel(row), 1).toString();
            String[] part = td.split("-", 2);
            String id = (part[0].substring(1, part[0].length()));
            new TransFindAsyn(cc, id).execute();
        }
    }

    /**
     * Opens the source document of a transaction row in a modal dialog. Only rows whose Type ends
     * in "Sales" or "Purchase" open a window; the invoice rows of TransFindAsyn carry exactly
     * those types, and any other type is ignored.
     */
    private void viewinv_TableMouseClicked(java.awt.event.MouseEvent evt) {
        int row = viewinv_Table.getSelectedRow();
        int col = viewinv_Table.getSelectedColumn();
        if (row >= 0) {
            // Bill# and Type are read through the model index so the sorted view does not pick the
            // wrong row.
            String bill = viewinv_Table.getModel().getValueAt(viewinv_Table.convertRowIndexToModel(row), 1).toString();
            String typ = viewinv_Table.getModel().getValueAt(viewinv_Table.convertRowIndexToModel(row), 5).toString();
            if (typ.endsWith("Sales")) {
                // The text before the first '/' is passed together with the full bill number; for
                // "ABC/001" ci[0] is "ABC", and a bill with no '/' passes the whole text twice.
                String[] ci = bill.split("/", 2);
                JDialog Invoice_frame = new JDialog(this, "Sales", true);
                Svc svc = new Svc();
                URL iconURL = getClass().getResource("/Main/Images/main.png");
                ImageIcon icon = new ImageIcon(iconURL);
                Invoice_frame.setIconImage(icon.getImage());
                // The value from Svc chooses the screen: "M", in any case, opens the medical sales
                // invoice, anything else the standard one; each is hosted by adding its public
                // scroll pane to the dialog.
                if (svc.getSvc().equalsIgnoreCase("M")) {
                    SalesInvoice_Medical invm = new SalesInvoice_Medical(Invoice_frame, ci[0], bill);
                    Invoice_frame.add(invm.SalesInvoice_Medical_ScrollPane);
                } else {
                    SalesInvoice inv = new SalesInvoice(Invoice_frame, ci[0], bill);
                    Invoice_frame.add(inv.SalesInvoice_ScrollPane);
                }
                // The dialog is modal, so setVisible(true) blocks this handler until the invoice
                // window is closed.
                Invoice_frame.pack();
                Invoice_frame.setLocationRelativeTo(this);
                Invoice_frame.setVisible(true);
            } else if (typ.endsWith("Purchase")) {
                // Same prefix split as the sales branch, passed to the purchase invoice screen.
                String[] ci = bill.split("/", 2);
                JDialog Purchase_frame = new JDialog(this, "Purchase", true);
                PurchaseInvoice pur = new PurchaseInvoice(Purchase_frame, ci[0], bill);
                URL iconURL = getClass().getResource("/Main/Images/main.png");
                ImageIcon icon = new ImageIcon(iconURL);
                Purchase_frame.setIconImage(icon.getImage());
                Purchase_frame.add(pur.PurchaseInvoice_ScrollPane);
                Purchase_frame.pack();
                Purchase_frame.setLocationRelativeTo(this);
                Purchase_frame.setVisible(true);
            }
        }
    }

    /**
     * Left empty; it exists only as the target of the listener added in initComponents.
     */
    private void ised_dcMouseClicked(java.awt.event.MouseEvent evt) {
    }

    /**
     * Export needs a selected party; SaveFile supplies the target name, and only a non-empty name
     * starts the background export.
     */
    private void excel_LabelMouseClicked(java.awt.event.MouseEvent evt) {
        int row = viewpt_Table.getSelectedRow();
        if (row >= 0) {
            String fname = "";
            SaveFile sf = new SaveFile();
            fname = sf.fileName(null);
            if (fname.length() > 0) {
                new PartyTransDump(fname).execute();
            }
        } else {
            // Shown when no party row is selected, and the save dialog is not opened.
            JOptionPane.showMessageDialog(this, "Please select the Row", "Party Trans.", JOptionPane.ERROR_MESSAGE, null);
        }
    }

    private void excel_LabelMouseEntered(java.awt.event.MouseEvent evt) {
        excel_Label.setOpaque(true);
        excel_Label.setBackground(Color.blue);
    }

    private void excel_LabelMouseExited(java.awt.event.MouseEvent evt) {
        excel_Label.setBackground(Color.WHITE);
        excel_Label.setOpaque(false);
    }

    /**
     * Left empty; key presses on the transactions table do nothing.
     */
    private void viewinv_TableKeyPressed(java.awt.event.KeyEvent evt) {
    }

    /**
     * Opens the adjustment dialog for the selected party; with no selection nothing happens.
     */
    private void adjusment_ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        int row = viewpt_Table.getSelectedRow();
        int col = viewpt_Table.getSelectedColumn();
        if (row >= 0) {
            String cc = viewpt_Table.getModel().getValueAt(viewpt_Table.convertRowIndexToModel(row), 0).toString();
            String pin = viewpt_Table.getModel().getValueAt(viewpt_Table.convertRowIndexToModel(row), 1).toString();
            // Only the first character is checked, but replace removes every matching letter in
            // pi[0]; for "S7-Acme" pi[0] is "S7" and bsid becomes "7".
            String[] pi = pin.split("-", 2);
            String bsid = pi[0];
            if ((pin).startsWith("B")) {
                bsid = pi[0].replace("B", "");
            } else if ((pin).startsWith("S")) {
                bsid = pi[0].replace("S", "");
            }
            // This worker is created but not executed here; it is handed to the adjustment screen
            // together with the prefixed id in pi[0], and a SwingWorker can be executed at most
            // once.
            TransFindAsyn ta = new TransFindAsyn(cc, bsid);
            JDialog Adjusment_frame = new JDialog(this, "Adjusment", true);
            // The dialog is modal, so this handler waits until the adjustment window closes.
            AdjusmentPartyAccount ad = new AdjusmentPartyAccount(cc, ta, pi[0], Adjusment_frame);
            Adjusment_frame.add(ad.Adjusment_ScrollPane);
            URL iconURL = getClass().getResource("/Main/Images/main.png");
            ImageIcon icon = new ImageIcon(iconURL);
            Adjusment_frame.setIconImage(icon.getImage());
            Adjusment_frame.pack();
            Adjusment_frame.setLocationRelativeTo(this);
            Adjusment_frame.setVisible(true);
        }
    }

    /**
     * Reloads the selected party's transactions while keeping whatever dates are in the choosers.
     */
    private void refresh_ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        int row = viewpt_Table.getSelectedRow();
        int col = viewpt_Table.getSelectedColumn();
        if (row >= 0) {
            String cc = viewpt_Table.getModel().getValueAt(viewpt_Table.convertRowIndexToModel(row), 0).toString();
            String pin = viewpt_Table.getModel().getValueAt(viewpt_Table.convertRowIndexToModel(row), 1).toString();
            // Same extraction as the adjustment handler: "B12-Ram" yields "12".
            String[] pi = pin.split("-", 2);
            String bsid = pi[0];
            if ((pin).startsWith("B")) {
                bsid = pi[0].replace("B", "");
            } else if ((pin).startsWith("S")) {
                bsid = pi[0].replace("S", "");
            }
            System.out.println("CC = " + cc + ",BSID = " + bsid);
            new TransFindAsyn(cc, bsid).execute();
        }
    }

    /**
     * Opens a print preview of the selected party's ledger, or reports that a row must be
     * selected.
     */
    private void print_LabelMouseClicked(java.awt.event.MouseEvent evt) {
        int row = viewpt_Table.getSelectedRow();
        int col = viewpt_Table.getSelectedColumn();
        if (row >= 0) {
            try {
                String cc = viewpt_Table.getModel().
                        getValueAt(viewpt_Table.convertRowIndexToModel(row), 0).toString();
                String pn = viewpt_Table.getModel().
                        getValueAt(viewpt_Table.convertRowIndexToModel(row), 1).toString();
                Date FYSDT = null;
                Date FYEDT = null;
                // The chooser dates are used only when both are set; if either is empty, both fall
                // back to the main window's financial-year pickers.
                if (isb_dc.getDate() != null && ised_dc.getDate() != null) {
                    FYSDT = isb_dc.getDate();
                    FYEDT = ised_dc.getDate();
                } else {
                    // When the financial-year pickers are also incomplete, both dates stay null
                    // and are passed as null.
                    if (Main.FYS_DP.getDate() != null && Main.FYE_DP.getDate() != null) {
                        FYSDT = Main.FYS_DP.getDate();
                        FYEDT = Main.FYE_DP.getDate();
                    }
                }
                JDialog PrintLabel_frame = new JDialog(this, "Party Trans.", true);
                // Passes the company code, an empty string, the report title, the code "PT",
                // today's date, the full prefixed party text and the chosen range.
                PrintLabel tinvp = new PrintLabel(PrintLabel_frame, cc, "", "Party Ledger",
                        "PT", new java.util.Date(), pn, FYSDT, FYEDT);
                URL iconURL = getClass().getResource("/Main/Images/main.png");
                ImageIcon icon = new ImageIcon(iconURL);
                PrintLabel_frame.setIconImage(icon.getImage());
                PrintLabel_frame.add(tinvp.PrintLabel_Panel);
                PrintLabel_frame.pack();
                PrintLabel_frame.setLocationRelativeTo(this);
                PrintLabel_frame.setVisible(true);
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage(), "Party Trans.", JOptionPane.ERROR_MESSAGE, null);
            }
        } else {
            JOptionPane.showMessageDialog(this, "Please select the Row", "Party Trans.", JOptionPane.ERROR_MESSAGE, null);
        }
    }

    private void print_LabelMouseEntered(java.awt.event.MouseEvent evt) {
        print_Label.setOpaque(true);
        print_Label.setBackground(Color.blue);
    }

    private void print_LabelMouseExited(java.awt.event.MouseEvent evt) {
        print_Label.setBackground(Color.WHITE);
        print_Label.setOpaque(false);
    }

    /**
     * Renders a cell by returning the cell value itself as the component, so a column using it
     * must hold Component objects; any other value makes the cast throw ClassCastException.
     */
    class LabelRenderer implements TableCellRenderer {

        // This method is called each time a cell in a column
        // using this renderer needs to be rendered.
        public Component getTableCellRendererComponent(JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int rowIndex, int vColIndex) {
            // 'value' is value contained in the cell located at
            // (rowIndex, vColIndex)

            return (Component) value;
        }
    }

    /**
     * Exports the selected party's ledger to the chosen file, showing a borderless "Please wait"
     * dialog while PartyTransXls runs and then one message describing the outcome.
     */
    class PartyTransDump extends SwingWorker<String, Object> {

        /**
         * Target path chosen through SaveFile before the worker starts.
         */
        String fname = "";

        public PartyTransDump(String fname) {
            this.fname = fname;
        }

        @Override
        protected String doInBackground() throws Exception {
            // Always on top and undecorated, so it stays visible and cannot be closed by the user;
            // every outcome path below disposes it.
            final JDialog dialog = new JDialog();

            dialog.setAlwaysOnTop(true);

            JProgressBar progressBar = new JProgressBar();
            progressBar.setIndeterminate(true);
            progressBar.setForeground(Color.GREEN);
            progressBar.setBackground(Color.WHITE);

            JPanel panel = new JPanel(new BorderLayout());
            panel.setBackground(Color.WHITE);

            dialog.setResizable(false);
            dialog.setUndecorated(true);

            panel.add(progressBar, BorderLayout.CENTER);
            panel.add(new JLabel("Please wait..."), BorderLayout.PAGE_START);
            dialog.add(panel);
            dialog.pack();
            dialog.setLocationRelativeTo(null);
            dialog.setVisible(true);

            PartyTransXls bt = new PartyTransXls();

            // The range from the choosers is used only when both are set; otherwise sdt and edt
            // stay empty and the financial-year range is used.
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
            String sdt = "";
            String edt = "";
            if (isb_dc.getDate() != null && ised_dc.getDate() != null) {
                sdt = dt.format(isb_dc.getDate());
                edt = dt.format(ised_dc.getDate());
            }
            // The selection is read when the worker runs, not when the link was clicked, so it
            // reflects the party selected at that moment.
            int row = viewpt_Table.getSelectedRow();
            int col = viewpt_Table.getSelectedColumn();
            String cc = viewpt_Table.getModel().getValueAt(viewpt_Table.convertRowIndexToModel(row), 0).toString();
            String pn = viewpt_Table.getModel().getValueAt(viewpt_Table.convertRowIndexToModel(row), 1).toString();

            String fileName = "";

            try {
                String FYSDT = "";
                String FYEDT = "";
                // If the financial-year pickers are also incomplete, both strings stay empty and
                // are passed on as empty strings.
                if (Main.FYS_DP.getDate() != null && Main.FYE_DP.getDate() != null) {
                    FYSDT = dt.format(Main.FYS_DP.getDate());
                    FYEDT = dt.format(Main.FYE_DP.getDate());
                }
                if (sdt.length() > 0 && edt.length() > 0) {
                    System.out.println("sdt = " + sdt + "," + edt);
                    // The mode is passed through so the spreadsheet builder can tell buyers from
                    // suppliers.
                    fileName = bt.createPTXls(cc, pn, action, sdt, edt, fname);
                } else {
                    System.out.println("sdt = " + FYSDT + "," + FYEDT);
                    fileName = bt.createPTXls(cc, pn, action, FYSDT, FYEDT, fname);
                }
            } catch (Exception e) {
                e.printStackTrace();
                dialog.dispose();
            }
            // A non-empty result not starting with "ERROR" is the file name and is reported as
            // success; a result starting with "ERROR" is shown as the error text itself; an empty
            // result, which is what remains after an exception, gives the generic message.
            if (fileName.length() > 0 && !fileName.startsWith("ERROR")) {
                dialog.dispose();
                JOptionPane.showMessageDialog(PartyTrans.this, "Successfully Exported\n" + fileName, "Party Trans.", JOptionPane.INFORMATION_MESSAGE, null);
            } else if (fileName.length() > 0 && fileName.startsWith("ERROR")) {
                dialog.dispose();
                JOptionPane.showMessageDialog(PartyTrans.this, fileName, "Party Trans.", JOptionPane.ERROR_MESSAGE, null);
            } else {
                dialog.dispose();
                JOptionPane.showMessageDialog(PartyTrans.this, "Unknown error; Please Exit and Retry", "Party Trans.", JOptionPane.ERROR_MESSAGE, null);
            }

            // The worker's result is not used; all feedback is given through the dialogs above.
            return null;
        }
    }

    /**
     * Loads the active parties of the current mode into the left table, showing the same
     * borderless wait dialog while the query runs.
     */
    class PartyFindAsyn extends SwingWorker<String, Object> {

        @Override
        protected String doInBackground() throws Exception {
            final JDialog dialog = new JDialog();

            dialog.setAlwaysOnTop(true);

            JProgressBar progressBar = new JProgressBar();
            progressBar.setIndeterminate(true);
            progressBar.setForeground(Color.GREEN);
            progressBar.setBackground(Color.WHITE);

            JPanel panel = new JPanel(new BorderLayout());
            panel.setBackground(Color.WHITE);

            dialog.setResizable(false);
            dialog.setUndecorated(true);

            panel.add(progressBar, BorderLayout.CENTER);
            panel.add(new JLabel("Please wait..."), BorderLayout.PAGE_START);
            dialog.add(panel);
            dialog.pack();
            dialog.setLocationRelativeTo(null);
            dialog.setVisible(true);

            // try-with-resources closes the connection even when the query throws.
            try (Connection conn = DBCon.getConnection()) {
                String q = "";
                // Inner-joins active buyers with active companies so parties of inactive companies
                // are left out; rows come sorted by company code.
                if (action.equals("BY")) {
                    q = "select a.cc, a.bid, a.bname, a.baddrs from (select cc, bid, bname, baddrs from buyerdtl where active = '1') a, "
                            + "(select cc from company where active='1') b where a.cc = b.cc order by a.cc asc";
                } else if (action.equals("SP")) {
                    q = "select a.cc, a.sid, a.sname, a.saddrs from (select cc, sid, sname, saddrs from supldtl where active = '1') a, "
                            + "(select cc from company where active='1') b where a.cc = b.cc order by a.cc asc";
                }
                PreparedStatement statement = conn.prepareStatement(q);
                ResultSet rs = statement.executeQuery();
                DefaultTableModel model = (DefaultTableModel) viewpt_Table.getModel();
                Vector rowData = null;
                // invokeLater runs tasks in the order they were queued, so this clear always
                // happens before any of the addRow calls queued below.
                SwingUtilities.invokeLater(() -> model.setRowCount(0));

                while (rs.next()) {
                    rowData = new Vector(4);
                    rowData.add(rs.getString(1));
                    String id = (rs.getString(2));
                    String bors = "";
                    if (action.equals("BY")) {
                        // The one-letter prefix and hyphen build the text every handler parses
                        // back; bid "12" with name "Ram" gives "B12-Ram".
                        bors = "B" + id;
                    } else if (action.equals("SP")) {
                        bors = "S" + id;
                    }
                    rowData.add(bors + "-" + rs.getString(3));
                    rowData.add(rs.getString(4));

                    // A fresh variable that is never reassigned is needed for the lambda, and a
                    // new Vector per row keeps each queued addRow from seeing later rows.
                    Vector row = rowData;
                    SwingUtilities.invokeLater(() -> model.addRow(row));
                }
                dialog.dispose();
                conn.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                dialog.dispose();
                JOptionPane.showMessageDialog(PartyTrans.this, ex.getMessage(), "Party Transactions", JOptionPane.ERROR_MESSAGE, null);
            }

            return null;
        }
    }

    /**
     * Loads one party's ledger into the transactions table: first its invoices or bills with their
     * totals, paid amounts and credit or debit notes, then the other ptrans entries, and finally
     * the total balance label.
     */
    class TransFindAsyn extends SwingWorker<String, Object> {

        /**
         * tcc is the company code and tid is the party id without its B or S prefix.
         */
        String tcc = "";
        String tid = "";

        TransFindAsyn(String tcc, String tid) {
            this.tcc = tcc;
            this.tid = tid;
        }

        @Override
        protected String doInBackground() throws Exception {
            final JDialog dialog = new JDialog();

            dialog.setAlwaysOnTop(true);

            JProgressBar progressBar = new JProgressBar();
            progressBar.setIndeterminate(true);
            progressBar.setForeground(Color.GREEN);
            progressBar.setBackground(Color.WHITE);

            JPanel panel = new JPanel(new BorderLayout());
            panel.setBackground(Color.WHITE);

            dialog.setResizable(false);
            dialog.setUndecorated(true);

            panel.add(progressBar, BorderLayout.CENTER);
            panel.add(new JLabel("Please wait..."), BorderLayout.PAGE_START);
            dialog.add(panel);
            dialog.pack();
            dialog.setLocationRelativeTo(null);
            dialog.setVisible(true);

            // Each chooser is formatted on its own here, but the queries use the manual range only
            // when both strings are non-empty.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String sdt = "";
            String edt = "";
            if (isb_dc.getDate() != null) {
                sdt = df.format(isb_dc.getDate());
            }
            if (ised_dc.getDate() != null) {
                edt = df.format(ised_dc.getDate());
            }
            String bn = "";

            try (Connection conn = DBCon.getConnection()) {
                String q = "";
                List<String> params = new ArrayList<String>();
                String FYSDT = "";
                String FYEDT = "";
                // Financial-year fallback, again only when both pickers hold a date.
                if (Main.FYS_DP.getDate() != null && Main.FYE_DP.getDate() != null) {
                    FYSDT = df.format(Main.FYS_DP.getDate());
                    FYEDT = df.format(Main.FYE_DP.getDate());
                }
                // Three variants of the same buyer query: manual range, financial-year range, then
                // all dates. b sums each invoice's lines; one line with qty 2, rate 50, idis 10
                // and gst 18 gives tba 90 and tx 16.2. Result columns are 1 invno, 2 date, 4 tba,
                // 5 tx, 7 sap, 8 ro, 9 bono, 10 reference date and 11 pn.
                if (action.equals("BY")) {
                    if (sdt.length() > 0 && edt.length() > 0) {
                        q = "select  b.invno,strftime('%d-%m-%Y',c.indt),"
                                + "('B' || d.bid || '-' || d.bname) as bn,b.tba,b.tx,a.ap,a.sap,a.ro,c.bono,strftime('%d-%m-%Y',c.bodt) as rd,a.pn  "
                                + "from (select * from invap) a, "
                                + "(select invno,sum((qty*rate) - idis) as tba,sum ((((qty*rate) - idis)/100)*gst) as tx from invdtl where cc=?"
                                + " group by invno) b,"
                                + "(select invno,bid,indt,bono,bodt from invnos where cc=?"
                                + " and bid = ? and indt >=? "
                                + "and indt <= ?) c, "
                                + "(select bid,bname from buyerdtl where cc=?"
                                + " and bid = ?) d where "
                                + "a.invno = b.invno and a.invno = c.invno and c.bid = d.bid group by b.invno order by c.indt";
                        // Bound in placeholder order: company for invdtl, company, buyer and the
                        // two dates for invnos, then company and buyer for buyerdtl.
                        params = Arrays.asList(tcc, tcc, tid, sdt, edt, tcc, tid);
                    } else if (FYSDT.length() > 0 && FYEDT.length() > 0) {
                        q = "select  b.invno,strftime('%d-%m-%Y',c.indt),"
                                + "('B' || d.bid || '-' || d.bname) as bn,b.tba,b.tx,a.ap,a.sap,a.ro,c.bono,strftime('%d-%m-%Y',c.bodt) as rd,a.pn  "
                                + "from (select * from invap) a, "
                                + "(select invno,sum((qty*rate) - idis) as tba,sum ((((qty*rate) - idis)/100)*gst) as tx from invdtl where cc=?"
                                + " group by invno) b,"
                                + "(select invno,bid,indt,bono,bodt from invnos where cc=?"
                                + " and bid = ? and indt >=? "
                                + "and indt <= ?) c, "
                                + "(select bid,bname from buyerdtl where cc=?"
                                + " and bid = ?) d where "
                                + "a.invno = b.invno and a.invno = c.invno and c.bid = d.bid group by b.invno order by c.indt";
                        // Same binding order as above, with the financial-year dates instead of
                        // the chooser dates.
                        params = Arrays.asList(tcc, tcc, tid, FYSDT, FYEDT, tcc, tid);
                    } else {
                        q = "select  b.invno,strftime('%d-%m-%Y',c.indt),"
                                + "('B' || d.bid || '-' || d.bname) as bn,b.tba,b.tx,a.ap,a.sap,a.ro,c.bono,strftime('%d-%m-%Y',c.bodt) as rd,a.pn "
                                + " from (select * from invap) a, "
                                + "(select invno,sum((qty*rate) - idis) as tba,sum ((((qty*rate) - idis)/100)*gst) as tx from invdtl where cc=?"
                                + " group by invno) b,"
                                + "(select invno,bid,indt,bono,bodt  from invnos where cc=?"
                                + " and bid = ?) c, "
                                + "(select bid,bname from buyerdtl where cc=?"
                                + " and bid = ?) d where "
                                + "a.invno = b.invno and a.invno = c.invno and c.bid = d.bid group by b.invno order by c.indt";
                        // Five values, because this variant has no date bounds.
                        params = Arrays.asList(tcc, tcc, tid, tcc, tid);
                    }
                } else if (action.equals("SP")) {
                    if (sdt.length() > 0 && edt.length() > 0) {
                        q = "select  b.billno,strftime('%d-%m-%Y',c.billdt),"
                                + "('S' || d.sid || '-' || d.sname) as sn,b.tba,b.tx,c.ap,c.packc,c.ro,c.pinv,strftime('%d-%m-%Y',c.pinvdt) as rn,c.pn "
                                + " from (select billno,sum((iqty*irate) - idis) as tba,sum ((((iqty*irate) - idis)/100)*gstr) as tx from billdtl where cc=?"
                                + " group by billno) b,"
                                + "(select billno,billdt,sid,pono,podt,packc,ap,ro,pinv,pinvdt,pn from billnos where cc=?"
                                + " and sid = ? and billdt >=? "
                                + "and billdt <= ?) c, "
                                + "(select sid,sname from supldtl where cc=?"
                                + " and sid = ?) d where "
                                + "b.billno = c.billno and c.sid = d.sid group by b.billno order by c.billdt";
                        // Same placeholder order as the buyer query: company for billdtl, company,
                        // supplier and dates for billnos, company and supplier for supldtl.
                        params = Arrays.asList(tcc, tcc, tid, sdt, edt, tcc, tid);
                    } else if (FYSDT.length() > 0 && FYEDT.length() > 0) {
                        q = "select  b.billno,strftime('%d-%m-%Y',c.billdt),"
                                + "('S' || d.sid || '-' || d.sname) as sn,b.tba,b.tx,c.ap,c.packc,c.ro,c.pinv,strftime('%d-%m-%Y',c.pinvdt) as rn,c.pn "
                                + " from (select billno,sum((iqty*irate) - idis) as tba,sum ((((iqty*irate) - idis)/100)*gstr) as tx from billdtl where cc=?"
                                + " group by billno) b,"
                                + "(select billno,billdt,sid,pono,podt,packc,ap,ro,pinv,pinvdt,pn from billnos where cc=?"
                                + " and sid = ? and billdt >=? "
                                + "and billdt <= ?) c, "
                                + "(select sid,sname from supldtl where cc=?"
                                + " and sid = ?) d where "
                                + "b.billno = c.billno and c.sid = d.sid group by b.billno order by c.billdt";
                        params = Arrays.asList(tcc, tcc, tid, FYSDT, FYEDT, tcc, tid);
                    } else {
                        q = "select  b.billno,strftime('%d-%m-%Y',c.billdt),"
                                + "('S' || d.sid || '-' || d.sname) as sn,b.tba,b.tx,c.ap,c.packc,c.ro,c.pinv,strftime('%d-%m-%Y',c.pinvdt) as rn,c.pn   "
                                + "from (select billno,sum((iqty*irate) - idis) as tba,sum ((((iqty*irate) - idis)/100)*gstr) as tx from billdtl where cc=?"
                                + " group by billno) b,"
                                + "(select billno,billdt,sid,pono,podt,packc,ap,ro,pinv,pinvdt,pn from billnos where cc=?"
                                + " and sid = ?) c, "
                                + "(select sid,sname from supldtl where cc=?"
                                + " and sid = ?) d where "
                                + "b.billno = c.billno and c.sid = d.sid group by b.billno order by c.billdt";
                        params = Arrays.asList(tcc, tcc, tid, tcc, tid);
                    }
                    // Printed only in supplier mode.
                    System.out.println("Call SP =  " + q);
                }
                // Parameters are bound by position straight from the list, so each list has to
                // follow the order of the ? marks in its query.
                PreparedStatement statement1 = conn.prepareStatement(q);
                for (int i = 0; i < params.size(); i++) {
                    statement1.setString(i + 1, params.get(i));
                }
                ResultSet rs = statement1.executeQuery();
                DefaultTableModel model = (DefaultTableModel) viewinv_Table.getModel();
                Vector rowData = null;
                // count is shared by both loops, so the serial numbers of the ptrans rows continue
                // after the last invoice.
                int count = 0;
                // Running totals for the whole party; only gdua reaches the screen, through
                // gba_Label.
                double tax = 0, tamount = 0, totamount = 0, paka = 0, tap = 0,
                        dua = 0, ro = 0, gtamount = 0, gtotamount = 0, gtax = 0, gtap = 0, gca = 0, gda = 0, gdua = 0;
                // Declared outside the loop, but sum() without GROUP BY always returns exactly one
                // row, NULL when there are no notes, and getDouble reads NULL as 0, so ca is
                // overwritten for every invoice.
                double ca = 0;
                SwingUtilities.invokeLater(() -> model.setRowCount(0));
                // Supplies the amount paid per invoice, looked up by invoice number and type.
                InvBillAP ib = new InvBillAP();
                while (rs.next()) {
                    count++;
                    rowData = new Vector(11);
                    rowData.add(count);
                    String invno = rs.getString(1);
                    rowData.add(invno);
                    rowData.add(rs.getString(2));
                    //Party Reference
                    rowData.add(rs.getString(9));
                    rowData.add(rs.getString(10));
                    String q1 = "";
                    String typ = "";
                    // Buyer invoices take their notes from cdnos and supplier bills from pcdnos;
                    // typ is also the Type value the click handler uses to open the invoice.
                    if (action.equals("BY")) {
                        q1 = "select sum(ta) from cdnos where invno = ?";
                        typ = "Sales";
                    } else if (action.equals("SP")) {
                        q1 = "select sum(ta) from pcdnos where invno = ?";
                        typ = "Purchase";
                    }
                    rowData.add(typ);
                    //--Note
                    rowData.add(rs.getString(11));
                    // One extra query per invoice, prepared and closed inside the loop.
                    PreparedStatement statement2 = conn.prepareStatement(q1);
                    statement2.setString(1, invno);
                    ResultSet rs2 = statement2.executeQuery();
                    while (rs2.next()) {
                        ca = rs2.getDouble(1);
                    }
                    statement2.close();
                    // Worked example: tba 90, tax 16.2, column 7 value 5 and ro -0.2 give total
                    // 111; with 50 paid and 11 in notes the balance dua is 50.
                    tamount = (rs.getDouble(4));
                    tax = (rs.getDouble(5));
                    paka = rs.getDouble(7);
                    tap = ib.amountPaid(invno, typ);
                    ro = rs.getDouble(8);
                    totamount = tamount + tax + paka + ro;
                    dua = totamount - (tap + ca);
                    // These totals accumulate across all invoices of the party before the ptrans
                    // rows add to them.
                    gtamount = tamount + gtamount;
                    gtotamount = totamount + gtotamount;
                    gdua = dua + gdua;
                    gtap = tap + gtap;
                    // Formatting and parsing back rounds each amount to two decimals while keeping
                    // it a Double for sorting.
                    rowData.add(Double.parseDouble(formatter.format(totamount)));
                    rowData.add(Double.parseDouble(formatter.format(tap)));
                    // Buyer notes go to the Cr. Amount column with 0 in Dr. Amount, supplier notes
                    // the other way round, each summed into its own total.
                    if (action.equals("BY")) {
                        rowData.add(Double.parseDouble(formatter.format(ca)));
                        rowData.add(Double.parseDouble(formatter.format(0)));
                        gca = ca + gca;
                    } else if (action.equals("SP")) {
                        rowData.add(Double.parseDouble(formatter.format(0)));
                        rowData.add(Double.parseDouble(formatter.format(ca)));
                        gda = ca + gda;
                    }
                    rowData.add(Double.parseDouble(formatter.format(dua)));

                    Vector row = rowData;
                    SwingUtilities.invokeLater(() -> model.addRow(row));
                }
                // Second query: the party's ptrans entries except the invoice type itself, using
                // the same three-way range choice as the invoice query.
                String q2 = "";
                List<String> params2 = new ArrayList<String>();
                if (action.equals("BY")) {
                    if (sdt.length() > 0 && edt.length() > 0) {
                        q2 = "select  type,strftime('%d-%m-%Y',date),damount,wamount,tid,rmk from ptrans where type not in ('Sales') and ci=?"
                                + " and bid =? and date >=? and date <= ? order by date";
                        params2 = Arrays.asList(tcc, tid, sdt, edt);
                    } else if (FYSDT.length() > 0 && FYEDT.length() > 0) {
                        q2 = "select  type,strftime('%d-%m-%Y',date),damount,wamount,tid,rmk from ptrans where type not in ('Sales') and ci=?"
                                + " and bid =? and date >=? and date <= ? order by date";
                        params2 = Arrays.asList(tcc, tid, FYSDT, FYEDT);
                    } else {
                        q2 = "select  type,strftime('%d-%m-%Y',date),damount,wamount,tid,rmk from ptrans where type not in ('Sales') and ci=?"
                                + " and bid =?";
                        params2 = Arrays.asList(tcc, tid);
                    }
                } else if (action.equals("SP")) {
                    if (sdt.length() > 0 && edt.length() > 0) {
                        q2 = "select  type,strftime('%d-%m-%Y',date),damount,wamount,tid,rmk from ptrans where type not in ('Purchase') and ci=?"
                                + " and sid =? and date >=? and date <= ? order by date";
                        params2 = Arrays.asList(tcc, tid, sdt, edt);
                    } else if (FYSDT.length() > 0 && FYEDT.length() > 0) {
                        q2 = "select  type,strftime('%d-%m-%Y',date),damount,wamount,tid,rmk from ptrans where type not in ('Purchase') and ci=?"
                                + " and sid =? and date >=? and date <= ? order by date";
                        params2 = Arrays.asList(tcc, tid, FYSDT, FYEDT);
                    } else {
                        q2 = "select  type,strftime('%d-%m-%Y',date),damount,wamount,tid,rmk from ptrans where type not in ('Purchase') and ci=?"
                                + " and sid =? order by date";
                        params2 = Arrays.asList(tcc, tid);
                    }
                }
                // Same positional binding as the invoice query; in each variant the company comes
                // first, then the party id.
                PreparedStatement statement2 = conn.prepareStatement(q2);
                for (int i = 0; i < params2.size(); i++) {
                    statement2.setString(i + 1, params2.get(i));
                }
                ResultSet rs2 = statement2.executeQuery();
                while (rs2.next()) {
                    // Continues the serial numbering after the invoice rows.
                    count++;
                    rowData = new Vector(11);
                    rowData.add(count);
                    // The ptrans id goes in the Bill# column; both reference columns stay blank.
                    rowData.add(rs2.getString(5));
                    rowData.add(rs2.getString(2));
                    rowData.add("");
                    rowData.add("");
                    String pt = rs2.getString(1);
                    rowData.add(pt);
                    rowData.add(rs2.getString(6));
                    double da = 0.0;
                    double wa = 0.0;
                    da = rs2.getDouble(3);
                    wa = rs2.getDouble(4);
                    // Every entry adds da minus wa to these totals, whatever its type.
                    gtotamount = (da - wa) + gtotamount;
                    gtap = (da - wa) + gtap;
                    // Total Amount shows da plus wa; Amount Paid shows 0 for "Payment Out" and
                    // "Due Amount" and da plus wa for every other type; the note columns stay 0.
                    rowData.add(Double.parseDouble(formatter.format(da + wa)));
                    if (pt.equalsIgnoreCase("Payment Out") || pt.equalsIgnoreCase("Due Amount")) {
                        rowData.add(Double.parseDouble(formatter.format((0))));
                    } else {
                        rowData.add(Double.parseDouble(formatter.format((da + wa))));
                    }
                    rowData.add(Double.parseDouble(formatter.format((0))));
                    rowData.add(Double.parseDouble(formatter.format((0))));
                    // The row balance starts as da minus wa and is zeroed below for five named
                    // types, so it is non-zero only for other types; da 100 and wa 0 on such a
                    // type shows 100.
                    double ba = da - wa;
                    // In buyer mode each entry lowers the total balance by da and raises it by wa;
                    // with gdua 50, an entry with da 30 and wa 0 leaves 20.
                    if (action.equals("BY")) {
                        gdua = gdua + wa - da;
                    } else if (action.equals("SP")) {
                        // In supplier mode the change depends on the type; any type other than
                        // these five leaves gdua unchanged.
                        if (pt.equalsIgnoreCase("Payment Out")) {
                            gdua -= wa;
                        } else if (pt.equalsIgnoreCase("Payment In")) {
                            gdua += da;
                        } else if (pt.equalsIgnoreCase("Due Amount")) {
                            gdua += wa;
                        } else if (pt.equalsIgnoreCase("Add Amount") || pt.equalsIgnoreCase("Opening Balance")) {
                            gdua -= da;
                        }
                    }
                    if (pt.equalsIgnoreCase("Payment In") || pt.equalsIgnoreCase("Payment Out")
                            || pt.equalsIgnoreCase("Due Amount") || pt.equalsIgnoreCase("Add Amount")
                            || pt.equalsIgnoreCase("Opening Balance")) {
                        ba = 0;
                    }
                    rowData.add(Double.parseDouble(formatter.format(ba)));

                    Vector row = rowData;
                    SwingUtilities.invokeLater(() -> model.addRow(row));
                }

                // Formatted on this thread, then handed to the event thread; the task is queued
                // after every addRow, so the label and refresh run once all rows are in.
                String gba = formatter.format(gdua);
                SwingUtilities.invokeLater(() -> {
                    gba_Label.setText(gba);
                    model.fireTableDataChanged();
                    viewinv_Table.revalidate();
                });
                dialog.dispose();
                conn.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                dialog.dispose();
                JOptionPane.showMessageDialog(PartyTrans_Panel, ex.getMessage(), "Party Transactions", JOptionPane.ERROR_MESSAGE, null);
            }

            return null;
        }
    }

    /**
     * Standalone entry point: uses the Nimbus look and feel when installed and logs any failure to
     * set it, then builds the screen on the event thread with no host dialog and an empty action,
     * which matches neither mode.
     */
    public static void main(String args[]) {
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(PartyTrans.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(PartyTrans.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(PartyTrans.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(PartyTrans.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new PartyTrans(null, "").setVisible(true);
            }
        });
    }
    private javax.swing.JButton adjusment_Button;
    /**
     * Public so a host can add the scroll pane to its own container.
     */
    public javax.swing.JScrollPane PartyTrans_Panel_ScrollPane;
    public javax.swing.JPanel PartyTrans_Panel;
    private javax.swing.JLabel cs_Label;
    private javax.swing.JLabel excel_Label;
    private javax.swing.JButton exit_Button;
    /**
     * Updated only at the end of a successful TransFindAsyn run.
     */
    private javax.swing.JLabel gba_Label;
    /**
     * Start of the manual date range; it is used only together with ised_dc.
     */
    private com.toedter.calendar.JDateChooser isb_dc;
    /**
     * End of the manual date range; it is used only together with isb_dc.
     */
    private com.toedter.calendar.JDateChooser ised_dc;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel65;
    private javax.swing.JLabel jLabel67;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JScrollPane jScrollPane16;
    private javax.swing.JScrollPane jScrollPane17;
    private javax.swing.JLabel ok_Label;
    private javax.swing.JLabel print_Label;
    private javax.swing.JButton refresh_Button;
    /**
     * Transactions table; its rows are rebuilt by each TransFindAsyn run.
     */
    private javax.swing.JTable viewinv_Table;
    /**
     * Party list; its selected row is the input of every action on this screen.
     */
    private javax.swing.JTable viewpt_Table;
    // End of variables declaration
}
