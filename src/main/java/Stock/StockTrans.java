/*
 * Shows a stock list for one company. The user picks a company code and an item group, or types
 * search text. A SwingWorker then queries the matching active items and asks StockQty for each
 * item's stock-out, stock-in and closing quantities. It fills a read-only, sortable table, posting
 * each change to the event thread. At startup a settings row decides whether the three level
 * columns 3 to 5 are hidden or given titles. Clicking an image, stock-out or stock-in cell opens a
 * modal dialog with the picture or that item's transaction list. Exit closes the owning dialog, or
 * this frame when no dialog was given.
 */
package Stock;

import Database.DBCon;

import Utility.Svc;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.io.IOException;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.imageio.ImageIO;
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
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class StockTrans extends javax.swing.JFrame {

    /**
     * Window that Exit disposes. It is null when the screen is started from main, and then Exit
     * disposes this frame instead.
     */
    JDialog jdialog = null;
    /**
     * Formats quantities to exactly two decimals, for example 3.14159 becomes "3.14" and 12.5
     * becomes "12.50". The closing quantity is also rounded by formatting it and parsing it back.
     */
    private static NumberFormat formatter = new DecimalFormat("#0.00");
    int SV_COLCOUNT = 0;
    boolean SV_FC = false, SV_SC = false, SV_TC = false;
    public static String ITEMRATE = "";

    /**
     * initComponents must run first because it creates viewstock_Table. The header renderers and
     * the level-column setup both work on that table.
     */
    public StockTrans(JDialog jdialog) {
        initComponents();
        this.jdialog = jdialog;

        // One renderer instance is shared by every header cell, and it only sets the background
        // colour.
        DefaultTableCellRenderer headerRenderer = new DefaultTableCellRenderer();
        headerRenderer.setBackground(new Color(184, 204, 228));
        // The loop counts the model's columns, which is 17 as built in initComponents.
        for (int i = 0; i < viewstock_Table.getModel().getColumnCount(); i++) {
            viewstock_Table.getColumnModel().getColumn(i).setHeaderRenderer(headerRenderer);
        }
        // Runs after the header renderers are set, because it retitles and resizes columns 3 to 5
        // on the same header and then repaints it.
        getItmMaster1();
    }

    /**
     * Reads the ITM settings value, which holds three '~'-separated groups, one for each level
     * column. Each group is a comma list: a flag first, then a header title. For example,
     * "1,Size~0,x~1,Color" with a service string ending in G titles column 3 "Size" at 80 to 120
     * pixels wide, hides column 4 and titles column 5 "Color". Hiding a column sets its preferred,
     * minimum and maximum widths to 0.
     */
    private void getItmMaster1() {
        try (Connection conn = DBCon.getConnection()) {
            String ufor = new Svc().getSvc();
            String q = "select parm from settings where cat='ITM'";
            PreparedStatement statement = conn.prepareStatement(q);
            ResultSet rs = statement.executeQuery();
            String iprm = "";
            // When several rows match, each one overwrites iprm, so only the last row's value is
            // used.
            while (rs.next()) {
                iprm = rs.getString(1);
            }
            // With no settings row iprm stays empty, so columns 3 to 5 keep their blank headers
            // and default widths.
            if (iprm.length() > 0) {
                JTableHeader th = viewstock_Table.getTableHeader();
                TableColumnModel tcm = th.getColumnModel();
                // Header indexes 3, 4 and 5 line up with the l1, l2 and l3 values the worker puts
                // in row slots 3 to 5.
                TableColumn tc1 = tcm.getColumn(3);
                TableColumn tc2 = tcm.getColumn(4);
                TableColumn tc3 = tcm.getColumn(5);
                // String.split drops trailing empty strings. For example, "1,A~0~" splits into
                // only two groups, so reading split1[2] throws. The catch below prints the error
                // and the columns stay as they were.
                String[] split1 = iprm.split("~");
                String part1sl1 = split1[0];
                String part2sl2 = split1[1];
                String part3sl3 = split1[2];
                String[] l1s = part1sl1.split(",");
                String[] l2s = part2sl2.split(",");
                String[] l3s = part3sl3.split(",");
                // A flag of "0" hides the column no matter what the service string is.
                if (l1s[0].equalsIgnoreCase("0")) {
                    tc1.setPreferredWidth(0);
                    tc1.setMinWidth(0);
                    tc1.setMaxWidth(0);
                } else {
                    // A non-zero flag shows the column only when the string from Svc ends with
                    // "G". Otherwise the column is hidden just as with flag 0. Reading the title
                    // at index 1 throws if the group has no comma part.
                    if (ufor.endsWith("G")) {
                        System.out.println("Callling G...");
                        tc1.setHeaderValue(l1s[1]);
                        tc1.setPreferredWidth(80);
                        tc1.setMinWidth(80);
                        tc1.setMaxWidth(120);
                    } else {
                        System.out.println("Callling M...");
                        tc1.setPreferredWidth(0);
                        tc1.setMinWidth(0);
                        tc1.setMaxWidth(0);
                    }
                }
                if (l2s[0].equalsIgnoreCase("0")) {
                    tc2.setPreferredWidth(0);
                    tc2.setMinWidth(0);
                    tc2.setMaxWidth(0);
                } else {
                    if (ufor.endsWith("G")) {
                        tc2.setHeaderValue(l2s[1]);
                        tc2.setPreferredWidth(80);
                        tc2.setMinWidth(80);
                        tc2.setMaxWidth(0);
                    } else {
                        System.out.println("Set Width");
                        tc2.setPreferredWidth(0);
                        tc2.setMinWidth(0);
                        tc2.setMaxWidth(0);
                    }
                }
                if (l3s[0].equalsIgnoreCase("0")) {
                    tc3.setPreferredWidth(0);
                    tc3.setMinWidth(0);
                    tc3.setMaxWidth(0);
                } else {
                    if (ufor.endsWith("G")) {
                        System.out.println("Set Width");
                        tc3.setHeaderValue(l3s[1]);
                        tc3.setPreferredWidth(80);
                        tc3.setMinWidth(80);
                        tc3.setMaxWidth(120);
                    } else {
                        tc3.setPreferredWidth(0);
                        tc3.setMinWidth(0);
                        tc3.setMaxWidth(0);
                    }
                }
                // Repaints the header so the new titles and widths are drawn.
                th.repaint();
            }
            conn.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Draws a cell by returning the cell value itself as the component. Columns using it must hold
     * a Component, which the worker supplies as a JLabel in columns 14 and 15. Any other value
     * would fail the cast. Selection and focus flags are ignored, so these cells are not
     * highlighted when their row is selected.
     */
    class LabelRenderer implements TableCellRenderer {

        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            return (Component) value;
        }
    }

    /**
     * Background loader for the table. Only the "VS" action is handled. ss is the name filter,
     * with spaces already turned into % by the callers. Results reach the table only through
     * invokeLater, and the result value is always null.
     */
    class ViewStockAndTFDtlAsyn extends SwingWorker<String, Object> {

        String action = "";
        String ss = "";
        String fname = "";

        private ViewStockAndTFDtlAsyn(String action, String ss, String fname) {
            this.action = action;
            this.ss = ss;
            this.fname = fname;
        }

        @Override
        protected String doInBackground() throws Exception {
            // The progress dialog is created here but built and shown on the event thread. The
            // query continues on this worker thread meanwhile.
            JDialog dialog = new JDialog();
            SwingUtilities.invokeLater(() -> {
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
            });

            // One StockQty is shared for the whole run. It is asked three times per item: for the
            // out, in and closing quantities.
            StockQty sqty = new StockQty();
            switch (action) {
                case "VS":
                    // The model reference is taken on the worker thread, but every change to it
                    // below is posted to the event thread.
                    DefaultTableModel model_vs = (DefaultTableModel) viewstock_Table.getModel();
                    SwingUtilities.invokeLater(() -> {
                        // Installs LabelRenderer on the two quantity columns so their JLabel
                        // values draw with icon and text. The lookup is by header text, so these
                        // strings must match the headers set in initComponents.
                        viewstock_Table.getColumn("Stock Out Qty.").setCellRenderer(new LabelRenderer());
                        viewstock_Table.getColumn("Stock In Qty.").setCellRenderer(new LabelRenderer());
                    });
                    Object rowData_vs[] = null;
                    try (Connection conn = DBCon.getConnection()) {
                        String q = "";
                        // values bound to the query placeholders, in order
                        String[] params = new String[0];
                        // Four cases pick the query. Text without a group filters by company and
                        // name. Text with a group filters by company, group and name. A group
                        // without text filters by company and group. Neither clears the table,
                        // closes the progress dialog and leaves q empty, so no query runs. Every
                        // case returns only items with active = '1'.
                        if (ss.length() > 0) {
                            if (sigr_choice.getSelectedItem() == null) {
                                q = "select ic, iname, unit, hsn, loc, srate, prate, sqty, gstr, igstr, image,l1,l2,l3 from itm where cc=? and iname like ? and active = '1'";
                                // The name is wrapped in % on both sides. For example, a typed
                                // "red pen" arrives as "red%pen" and becomes "%red%pen%", which
                                // matches "red gel pen".
                                params = new String[]{scc_choice.getSelectedItem().toString(), "%" + ss + "%"};
                            } else {
                                q = "select ic, iname, unit, hsn, loc, srate, prate, sqty, gstr, igstr, image,l1,l2,l3 from itm where cc=? and gm = ? and iname like ? and active = '1'";
                                params = new String[]{scc_choice.getSelectedItem().toString(), sigr_choice.getSelectedItem().toString(), "%" + ss + "%"};
                            }
                        } else {
                            if (sigr_choice.getSelectedItem() != null) {
                                q = "select ic, iname, unit, hsn, loc, srate,prate, sqty, gstr, igstr, image,l1,l2,l3 from itm where cc=? and gm = ? and active = '1'";
                                params = new String[]{scc_choice.getSelectedItem().toString(), sigr_choice.getSelectedItem().toString()};
                            } else {
                                SwingUtilities.invokeLater(() -> model_vs.setRowCount(0));
                                dialog.dispose();
                            }
                        }
                        // q is empty only in the no-text, no-group case.
                        if (q.length() > 0) {
                            PreparedStatement statement = conn.prepareStatement(q);
                            // Binds params in array order to the 1-based JDBC placeholders, so the
                            // array order must follow the ? order in q.
                            for (int i = 0; i < params.length; i++) {
                                statement.setString(i + 1, params[i]);
                            }
                            ResultSet rs = statement.executeQuery();
                            int count;
                            count = 0;
                            // Posted before any addRow. The event queue runs tasks in the order
                            // they were posted, so the old rows are cleared before the new ones
                            // arrive.
                            SwingUtilities.invokeLater(() -> model_vs.setRowCount(0));
                            String ic = "";
                            // Each row has 17 slots matching the column classes. Slot 0 is a
                            // serial number starting at 1. Slots 1 to 13 come straight from itm.
                            // Slot 14 is the out label, 15 the in label and 16 the closing
                            // quantity as a Double.
                            while (rs.next()) {
                                count++;
                                rowData_vs = new Object[17];
                                rowData_vs[0] = count;
                                // The item code, together with the selected company, keys the
                                // three StockQty lookups below.
                                ic = rs.getString("ic");
                                rowData_vs[1] = ic;
                                rowData_vs[2] = rs.getString("iname");
                                rowData_vs[3] = rs.getString("l1");
                                rowData_vs[4] = rs.getString("l2");
                                rowData_vs[5] = rs.getString("l3");
                                rowData_vs[6] = rs.getString("unit");
                                rowData_vs[7] = rs.getString("hsn");
                                rowData_vs[8] = rs.getDouble("srate");
                                rowData_vs[9] = rs.getDouble("prate");
                                rowData_vs[10] = rs.getDouble("gstr");
                                rowData_vs[11] = rs.getString("loc");
                                rowData_vs[12] = rs.getString("image");
                                rowData_vs[13] = rs.getDouble("sqty");
                                // New labels are made for each row because each label is itself
                                // the rendered cell. std carries getStockDQty for the "Stock Out
                                // Qty." column 14, and stc carries getStockCQty for the "Stock In
                                // Qty." column 15.
                                JLabel std = new JLabel();
                                JLabel stc = new JLabel();
                                std.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_view_list.png")));
                                stc.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_view_list.png")));
                                stc.setText("" + formatter.format(sqty.getStockCQty(scc_choice.getSelectedItem().toString(), ic)));
                                std.setText("" + formatter.format(sqty.getStockDQty(scc_choice.getSelectedItem().toString(), ic)));
                                rowData_vs[14] = std;
                                rowData_vs[15] = stc;
                                // The closing quantity is rounded through the formatter and parsed
                                // back, so 3.14159 is stored as 3.14 and sorts as a number.
                                rowData_vs[16] = Double.parseDouble(formatter.format(sqty.getStockQty(scc_choice.getSelectedItem().toString(), ic)));
                                // rowData_vs is reassigned on every pass, so the lambda cannot
                                // capture it. This local holds the current row for the posted
                                // addRow.
                                Object[] row = rowData_vs;
                                SwingUtilities.invokeLater(() -> model_vs.addRow(row));
                            }
                            // Queued after every addRow of this run, so the change notice fires
                            // once all rows are in the model.
                            SwingUtilities.invokeLater(() -> {
                                viewstock_Table.setModel(model_vs);
                                model_vs.fireTableDataChanged();
                            });
                            count = 0;
                            // Closes the progress dialog on the normal path, once the rows are
                            // queued.
                            dialog.dispose();
                            conn.close();
                        }
                    } catch (Exception ex) {
                        // On failure the trace is printed, the progress dialog closes and the
                        // exception text is shown on the event thread. Rows already posted stay in
                        // the table.
                        ex.printStackTrace();
                        dialog.dispose();
                        SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(StockTrans.this, ex.getMessage(), "View Stock", JOptionPane.ERROR_MESSAGE, null));
                    }
            }
            return null;
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        StockTrans_ScrollPane = new javax.swing.JScrollPane();
        jPanel7 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jScrollPane8 = new javax.swing.JScrollPane();
        viewstock_Table = new javax.swing.JTable();
        scc_choice = new javax.swing.JComboBox<>();
        sigr_choice = new javax.swing.JComboBox<>();
        jLabel42 = new javax.swing.JLabel();
        sidtl_TextField = new javax.swing.JTextField();
        jLabel66 = new javax.swing.JLabel();
        jLabel68 = new javax.swing.JLabel();
        jLabel69 = new javax.swing.JLabel();
        vexit_Button = new javax.swing.JButton();
        srefresh_Button = new javax.swing.JButton();

        // Closing this frame from its title bar ends the whole JVM.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        jPanel7.setBackground(new java.awt.Color(255, 255, 255));
        jPanel7.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 255), 6));

        jPanel8.setBackground(new java.awt.Color(255, 255, 255));

        viewstock_Table = new javax.swing.JTable(){
            public boolean isCellEditable(int rowIndex, int colIndex) {
                return false;   //Disallow the editing of any cell
            }
        };
        // Sorting means view row indexes can differ from model indexes, so the click handler
        // converts them before reading the model.
        viewstock_Table.setAutoCreateRowSorter(true);
        viewstock_Table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Sl. No.", "Item Code", "Item Details", "", "", "", "Unit", "HSN/SAC", "Sale Price",  "Purchase Price", "GST Rate %", "Location", "Image", "Opening Stock Qty.", "Stock Out Qty.", "Stock In Qty.", "Closing Stock Qty."
            }
        ) {
            // Column classes drive sorting and default rendering. The Double columns sort
            // numerically, and columns 14 and 15 are Object so they can hold the JLabel cells
            // drawn by LabelRenderer.
            Class[] types = new Class [] {
                Integer.class, java.lang.String.class, java.lang.String.class, java.lang.String.class,  java.lang.String.class,  java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.Double.class, java.lang.Double.class, java.lang.Double.class, java.lang.String.class, java.lang.String.class, java.lang.Double.class, java.lang.Object.class, java.lang.Object.class, java.lang.Double.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        // With reordering off, view column indexes stay equal to model indexes. The click handler
        // depends on this when it tests columns 12, 14 and 15.
        viewstock_Table.getTableHeader().setReorderingAllowed(false);
        viewstock_Table.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                viewstock_TableMouseClicked(evt);
            }
        });
        viewstock_Table.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                viewstock_TableKeyPressed(evt);
            }
        });
        jScrollPane8.setViewportView(viewstock_Table);

        javax.swing.GroupLayout jPanel8Layout = new javax.swing.GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane8, javax.swing.GroupLayout.Alignment.TRAILING)
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addComponent(jScrollPane8, javax.swing.GroupLayout.DEFAULT_SIZE, 436, Short.MAX_VALUE)
                .addContainerGap())
        );

        scc_choice.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        // The company list is reloaded each time the combo box is added to a visible hierarchy.
        scc_choice.addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
                scc_choiceAncestorAdded(evt);
            }
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
        });
        // Closing the company popup clears the search, the group and the table.
        scc_choice.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
            public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
                scc_choicePopupMenuWillBecomeVisible(evt);
            }
            public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
                scc_choicePopupMenuWillBecomeInvisible(evt);
            }
            public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
            }
        });
        scc_choice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                scc_choiceActionPerformed(evt);
            }
        });

        sigr_choice.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        // Opening the group popup reloads the groups for the current company, and choosing a group
        // starts a load.
        sigr_choice.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
            public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
                sigr_choicePopupMenuWillBecomeVisible(evt);
            }
            public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
                sigr_choicePopupMenuWillBecomeInvisible(evt);
            }
            public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
            }
        });
        sigr_choice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sigr_choiceActionPerformed(evt);
            }
        });

        jLabel42.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_search.png"))); // NOI18N

        sidtl_TextField.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        sidtl_TextField.setToolTipText("Press Enter For Search");
        // Pressing Enter in the search field runs a name search.
        sidtl_TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sidtl_TextFieldActionPerformed(evt);
            }
        });

        jLabel66.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel66.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Item Details </font> </body> </html>");

        jLabel68.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel68.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Company ID </font><b> <font size=\"-1\">*</font></b></font><br> </body> </html>");

        jLabel69.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel69.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Item Group </font><b> <font size=\"-1\">*</font></b></font><br> </body> </html>");

        vexit_Button.setBackground(new java.awt.Color(0, 0, 255));
        vexit_Button.setFont(new java.awt.Font("Times New Roman", 1, 11)); // NOI18N
        vexit_Button.setForeground(new java.awt.Color(255, 255, 255));
        vexit_Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_input.png"))); // NOI18N
        vexit_Button.setText("Exit");
        vexit_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                vexit_ButtonActionPerformed(evt);
            }
        });

        srefresh_Button.setBackground(new java.awt.Color(0, 0, 255));
        srefresh_Button.setFont(new java.awt.Font("Times New Roman", 1, 11)); // NOI18N
        srefresh_Button.setForeground(new java.awt.Color(255, 255, 255));
        srefresh_Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_refresh.png"))); // NOI18N
        srefresh_Button.setText("Refresh");
        srefresh_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                srefresh_ButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel7Layout = new javax.swing.GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel8, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel7Layout.createSequentialGroup()
                        .addGap(19, 19, 19)
                        .addComponent(jLabel68, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(scc_choice, javax.swing.GroupLayout.PREFERRED_SIZE, 190, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(34, 34, 34)
                        .addComponent(jLabel69, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sigr_choice, javax.swing.GroupLayout.PREFERRED_SIZE, 190, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(22, 22, 22)
                        .addComponent(jLabel66, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel42)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sidtl_TextField, javax.swing.GroupLayout.PREFERRED_SIZE, 190, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(srefresh_Button)
                        .addGap(14, 14, 14)
                        .addComponent(vexit_Button)))
                .addContainerGap())
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addGroup(jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(scc_choice, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel68, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(sigr_choice, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel69, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel66, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addComponent(jLabel42, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(sidtl_TextField, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(srefresh_Button)
                        .addComponent(vexit_Button)))
                .addGap(8, 8, 8)
                .addComponent(jPanel8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The whole form panel sits in this scroll pane, which is a public field.
        StockTrans_ScrollPane.setViewportView(jPanel7);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 1134, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(StockTrans_ScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 524, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(StockTrans_ScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Acts only on the image (12), stock-out (14) and stock-in (15) columns, and only when a row
     * and a company are selected. The item code is read from model column 1 after converting the
     * sorted view row. Each branch opens a modal dialog, so setVisible blocks until the user
     * closes it.
     */
    private void viewstock_TableMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_viewstock_TableMouseClicked
        int row = viewstock_Table.getSelectedRow();
        int col = viewstock_Table.getSelectedColumn();
        if ((col == 12 || col == 14 || col == 15) && row >= 0 && scc_choice.getSelectedItem() != null) {
            String cc = scc_choice.getSelectedItem().toString();
            String ic = viewstock_Table.getModel().getValueAt(viewstock_Table.convertRowIndexToModel(row), 1).toString();
            if (col == 14) {
                JDialog StockDebited_frame = new JDialog(this, "Stock Out Transactions", true);
                // StockDebited receives the new dialog, the company and the item code. Its scroll
                // pane then becomes the dialog content.
                StockDebited st = new StockDebited(StockDebited_frame, cc, ic);
                URL iconURL = getClass().getResource("/Main/Images/main.png");
                ImageIcon icon = new ImageIcon(iconURL);
                StockDebited_frame.setIconImage(icon.getImage());
                StockDebited_frame.add(st.StockDebited_Panel_ScrollPane);
                StockDebited_frame.pack();
                StockDebited_frame.setLocationRelativeTo(null);
                StockDebited_frame.setVisible(true);
            } else if (col == 15) {
                JDialog StockCredited_frame = new JDialog(this, "Stock In Transactions", true);
                // Same pattern as the stock-out branch, but with StockCredited.
                StockCredited st = new StockCredited(StockCredited_frame, cc, ic);
                URL iconURL = getClass().getResource("/Main/Images/main.png");
                ImageIcon icon = new ImageIcon(iconURL);
                StockCredited_frame.setIconImage(icon.getImage());
                StockCredited_frame.add(st.StockCredited_Panel_ScrollPane);
                StockCredited_frame.pack();
                StockCredited_frame.setLocationRelativeTo(null);
                StockCredited_frame.setVisible(true);
            } else if (col == 12) {
                String urls = viewstock_Table.getModel().getValueAt(viewstock_Table.convertRowIndexToModel(row), 12).toString();
                String imgL = "file:///" + urls;
                System.out.println(" imgL = " + imgL);
                if (imgL.length() > 0) {
                    Image image = null;
                    // A malformed URL or a read error leaves image null, and ImageIO.read also
                    // returns null for formats it cannot decode. In all these cases no dialog
                    // opens.
                    try {
                        URL url = new URL(imgL);
                        image = ImageIO.read(url);
                    } catch (IOException e) {
                    }
                    if (image != null) {
                        JDialog iv = new JDialog(this, "Image View", true);
                        URL iconURL = getClass().getResource("/Main/Images/main.png");
                        ImageIcon icon = new ImageIcon(iconURL);
                        iv.setIconImage(icon.getImage());
                        JPanel frame = new JPanel();
                        frame.setPreferredSize(new Dimension(600, 600));
                        // The picture is stretched to exactly 600 by 600, whatever its aspect
                        // ratio.
                        Image scaledImage = image.getScaledInstance(600, 600, Image.SCALE_SMOOTH);
                        JLabel label = new JLabel(new ImageIcon(scaledImage));
                        frame.add(label);
                        iv.add(frame);
                        iv.pack();
                        iv.setLocationRelativeTo(null);
                        iv.setVisible(true);
                    }
                }
            }
        }
    }//GEN-LAST:event_viewstock_TableMouseClicked

    private void viewstock_TableKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_viewstock_TableKeyPressed

    }//GEN-LAST:event_viewstock_TableKeyPressed

    /**
     * Clears the list and then adds each distinct active company code. When the list was empty,
     * the first code added becomes the selected item, so a company is usually preselected. Errors
     * are printed and shown in a message box.
     */
    private void scc_choiceAncestorAdded(javax.swing.event.AncestorEvent evt) {//GEN-FIRST:event_scc_choiceAncestorAdded
        scc_choice.removeAllItems();
        new JFrame();
        try (Connection conn = DBCon.getConnection()) {
            String q = "select distinct(cc) from company where active='1'";
            PreparedStatement statement = conn.prepareStatement(q);
            ResultSet rs = statement.executeQuery();
            while (rs.next()) {
                scc_choice.addItem(rs.getString("cc"));
            }
            conn.close();
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(StockTrans.this, e.getMessage(), "View Stock", JOptionPane.ERROR_MESSAGE, null);
        }
    }//GEN-LAST:event_scc_choiceAncestorAdded

    /**
     * Runs when the company popup closes. It clears the search text, the group selection and the
     * table rows so nothing from the previous company stays visible. Clearing the group fires its
     * action handler with a null group, which then does nothing.
     */
    private void scc_choicePopupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {//GEN-FIRST:event_scc_choicePopupMenuWillBecomeInvisible
        sidtl_TextField.setText("");
        sigr_choice.setSelectedIndex(-1);
        DefaultTableModel model = (DefaultTableModel) viewstock_Table.getModel();
        model.setRowCount(0);
    }//GEN-LAST:event_scc_choicePopupMenuWillBecomeInvisible

    private void scc_choicePopupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {//GEN-FIRST:event_scc_choicePopupMenuWillBecomeVisible

    }//GEN-LAST:event_scc_choicePopupMenuWillBecomeVisible

    private void scc_choiceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_scc_choiceActionPerformed

    }//GEN-LAST:event_scc_choiceActionPerformed

    private void sigr_choicePopupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {//GEN-FIRST:event_sigr_choicePopupMenuWillBecomeInvisible

    }//GEN-LAST:event_sigr_choicePopupMenuWillBecomeInvisible

    /**
     * Reloads the distinct active groups for the chosen company each time the popup opens. Adding
     * the first item to the emptied list selects it, which fires sigr_choiceActionPerformed and
     * starts a load for that group. With no company selected it shows an error and the list stays
     * empty.
     */
    private void sigr_choicePopupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {//GEN-FIRST:event_sigr_choicePopupMenuWillBecomeVisible
        sigr_choice.removeAllItems();
        if (scc_choice.getSelectedItem() != null) {
            try {
                Connection conn = DBCon.getConnection();
                String q = "select distinct(gm) from gml where cc=? and active='1'";
                PreparedStatement statement = conn.prepareStatement(q);
                statement.setString(1, scc_choice.getSelectedItem().toString());
                ResultSet rs = statement.executeQuery();
                while (rs.next()) {
                    sigr_choice.addItem(rs.getString("gm"));
                }
                conn.close();
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(StockTrans.this, ex.getMessage(), "View Stock", JOptionPane.ERROR_MESSAGE, null);
            }
        } else {
            JOptionPane.showMessageDialog(StockTrans.this, "Please select valid Company ID", "View Stock", JOptionPane.ERROR_MESSAGE, null);
        }
    }//GEN-LAST:event_sigr_choicePopupMenuWillBecomeVisible

    private void sigr_choiceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sigr_choiceActionPerformed
        // Both a company and a group are needed. The empty search text makes the worker use the
        // company-and-group query.
        if (scc_choice.getSelectedItem() != null && sigr_choice.getSelectedItem() != null) {
            new ViewStockAndTFDtlAsyn("VS", "", "").execute();
            // Runs right after execute, while the worker may still be querying. The table rows
            // only change later, through the worker's posted tasks.
            viewstock_Table.revalidate();
        }
    }//GEN-LAST:event_sigr_choiceActionPerformed

    private void sidtl_TextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sidtl_TextFieldActionPerformed
        // Only a company is needed here. With empty text and no group, the worker clears the table
        // instead of querying.
        if (scc_choice.getSelectedItem() != null) {
            // Each space becomes %, so the words must appear in order with anything between them.
            String sstring = sidtl_TextField.getText().replace(" ", "%");
            new ViewStockAndTFDtlAsyn("VS", sstring, "").execute();
            viewstock_Table.revalidate();
        }
    }//GEN-LAST:event_sidtl_TextFieldActionPerformed

    private void vexit_ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_vexit_ButtonActionPerformed
        // started from main there is no dialog: the screen is its own window
        (jdialog != null ? jdialog : this).dispose();
    }//GEN-LAST:event_vexit_ButtonActionPerformed

    private void srefresh_ButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_srefresh_ButtonActionPerformed
        // Reruns the same search as pressing Enter, using the current text and selections.
        if (scc_choice.getSelectedItem() != null) {
            String sstring = sidtl_TextField.getText().replace(" ", "%");
            new ViewStockAndTFDtlAsyn("VS", sstring, "").execute();
        }
    }//GEN-LAST:event_srefresh_ButtonActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel.
         */
        try {
            // Uses Nimbus if it is installed. If it is not, or setting it fails, the default look
            // and feel stays and the error is logged.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(StockTrans.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(StockTrans.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(StockTrans.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(StockTrans.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Built on the event thread with a null dialog, so Exit disposes this frame
                // itself.
                new StockTrans(null).setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    public javax.swing.JScrollPane StockTrans_ScrollPane;
    private javax.swing.JLabel jLabel42;
    private javax.swing.JLabel jLabel66;
    private javax.swing.JLabel jLabel68;
    private javax.swing.JLabel jLabel69;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JScrollPane jScrollPane8;
    /**
     * Company codes loaded from the company table. Its selection scopes every query and detail
     * dialog.
     */
    private javax.swing.JComboBox<String> scc_choice;
    /**
     * Name search text. Its spaces become % before it is passed to the worker.
     */
    private javax.swing.JTextField sidtl_TextField;
    /**
     * Item groups of the selected company, refilled each time the popup opens.
     */
    private javax.swing.JComboBox<String> sigr_choice;
    private javax.swing.JButton srefresh_Button;
    private javax.swing.JButton vexit_Button;
    /**
     * The 17-column stock grid. Its cells cannot be edited, it sorts by row, and its columns
     * cannot be reordered.
     */
    private javax.swing.JTable viewstock_Table;
    // End of variables declaration//GEN-END:variables
}
