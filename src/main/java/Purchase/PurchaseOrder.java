/*
 * Runs a Swing form that creates, updates, deletes, views and prints purchase orders for one
 * company, stored in the ponotrans, ponos and podtl tables over JDBC connections from DBCon. The
 * Create, Update and Delete radio buttons set a mode that most handlers check. Create proposes the
 * next number through newPoNo. Update and Delete fill pono_ComboBox from ponos for the chosen
 * vendor, and picking a number loads that order back into the form. Item rows live in
 * poidtl_table; inserting or removing rows, and editing the packing or round-off controls, calls
 * poAmountCal to recompute the taxable amount, tax and total. Save checks the form and then calls
 * createPurchase, which rewrites the header and items in one transaction, or deletePurchase, which
 * removes them.
 */
package Purchase;

import Database.DBCon;

import Item.SelectItem;

import Main.Main;

import Supplier.SupplierDetails;
import Supplier.SupplierFind;

import Utility.Calculator;
import Utility.FYR;
import Utility.InvPFormat;
import Utility.PrintLabel;

import java.awt.Color;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The public Po_Panel and PurchaseOrder_ScrollPane let a caller show this form inside its own
 * dialog. That dialog is passed to the constructor and kept in jdialog, and the Exit button
 * disposes it rather than this frame.
 */
public class PurchaseOrder extends javax.swing.JFrame {
    /**
     * Formats with at least one integer digit, exactly two decimals and no grouping, using
     * DecimalFormat's default half-even rounding: 1234.5 becomes "1234.50" and 0.456 becomes
     * "0.46". Text written with it can be read back by Double.parseDouble. The instance is static,
     * so every form shares it.
     */
    private static NumberFormat formatter = new DecimalFormat("#0.00");

    DateFormat df = new SimpleDateFormat("yy");
    DateFormat pobdf = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Captured once when the form is built. newPoNo puts this instant into the date picker, so the
     * proposed PO date is the construction time, while the year in the number comes from
     * FYR.getFYR with a fresh Date.
     */
    java.util.Date date = new java.util.Date();
    /**
     * Dialog supplied by the caller; poexit_ButtonActionPerformed disposes it. main passes null.
     */
    JDialog jdialog = null;

    //Amount Calculation
    public void poAmountCal() {

        // Running sums over all rows: taxable amount without GST, total GST, and the grand total
        // built after the loop.
        double txamount = 0.00;
        double tax = 0.00;
        double tot = 0.00;

        // Reads model columns 6, 8, 9 and 10 (Quantity, Rate, Discount, GST Rate %) of every row.
        // Each must hold a non-null value whose text parses as a number once commas are removed,
        // so "1,250.00" reads as 1250.0. A failed parse stops the method before any field is
        // updated.
        for (int i = 0; i < poidtl_table.getRowCount(); i++) {
            double qty = 0.00;
            double rate = 0.00;
            double discount = 0.00;
            double gst = 0.00;

                qty = Double.parseDouble(poidtl_table.getModel().getValueAt(i, 6).toString().replace(",", ""));
                rate = Double.parseDouble(poidtl_table.getModel().getValueAt(i, 8).toString().replace(",", ""));
                discount = Double.parseDouble(poidtl_table.getModel().getValueAt(i, 9).toString().replace(",", ""));
                gst = Double.parseDouble(poidtl_table.getModel().getValueAt(i, 10).toString().replace(",", ""));

            // Discount is an absolute amount taken off the line value, not a percentage. Example:
            // qty 2, rate 150, discount 20 gives a taxable amount of 280.
            txamount = txamount + ((qty * rate) - discount); // without gst 
            // GST is charged on the discounted line value. Continuing the example, 280 / 100 * 18
            // = 50.4 of tax for an 18% row.
            tax = tax + ((((qty * rate) - discount)/100)*gst ); // total gst
        }

        // Packing and shipping charges; an empty field counts as 0. When the field is disabled,
        // popc_CheckBoxActionPerformed has already emptied it.
        double amountd = 0.00;

            if (popc_TextField.getText().length() > 0) {
                amountd = Double.parseDouble(popc_TextField.getText().replace(",", ""));
            }

        // Example: taxable 280, tax 50.4 and packing 10 give a total of 340.4.
        tot = txamount + tax + amountd;  // Amount with gst and other charges

        double ro = 0.00; 
        
        if(pro_TextField.getText().length() > 0) {
            ro = Double.parseDouble(pro_TextField.getText());
        }
        
        // The total is first cut to two decimals by formatting and reparsing, then rounded half up
        // by Math.round. Example: 1234.56 rounds to 1235 and the adjustment shown is "0.44";
        // 1234.49 rounds to 1234 and shows "-0.49"; 1234.50 rounds to 1235.
        if(pro_cb.isSelected()) {
            double orgval = Double.parseDouble(formatter.format(tot));
            int rounded = (int)Math.round(orgval);
            pro_TextField.setText(""+formatter.format(rounded- orgval));
        }
        
        // Replaces the total with its rounded whole value, so 1234.56 is shown as "1235.00" in the
        // total field.
        if(pro_cb.isSelected()) {
            tot = (int)Math.round(tot);
        }            
        
        // Console trace of the round-off value read earlier and the field's current text; the
        // totals do not depend on it.
        System.out.println("ro "+ro+" pro_TextField.getText() "+pro_TextField.getText());
        
        // The three results are written with formatter, which has no grouping, so createPurchase
        // and pro_cbActionPerformed can parse them back directly.
        pott_TextField.setText(""+formatter.format(tax));
        poamount_TextField.setText(""+formatter.format(txamount));
        pota_TextField.setText(""+formatter.format(tot));
    }
    
     /**
      * initComponents must run first because it creates poidtl_table, which the header renderer
      * and model listener are attached to. getItmMaster runs last, after the columns exist, to
      * relabel or hide the three configurable columns.
      */
     public PurchaseOrder(JDialog jdialog) {
        initComponents();
        this.jdialog = jdialog;
        // Heading render
        DefaultTableCellRenderer headerRenderer = new DefaultTableCellRenderer();
        headerRenderer.setBackground(new Color(184, 204, 228));
        for (int i = 0; i < poidtl_table.getModel().getColumnCount(); i++) {
            poidtl_table.getColumnModel().getColumn(i).setHeaderRenderer(headerRenderer);
        }

        // Only row insertions and deletions trigger a recompute; cell updates do not. The table
        // never allows in-place editing, so rows change only through addRow and removeRow in this
        // form and in SelectItem, which receives the table. Removing n rows one by one recomputes
        // n times.
        poidtl_table.getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                if (e.getType() == TableModelEvent.INSERT || e.getType() == TableModelEvent.DELETE) {
                    poAmountCal();
                }
            }
        });
        getItmMaster();
     }
     
      /**
       * Reads the 'ITM' parm from settings and applies it to table columns 2, 3 and 4. The value
       * must hold three '~'-separated parts, each "flag,label". Flag "0" collapses the column to
       * zero width; any other flag shows the column at 80 pixels under the label. Example:
       * "1,Size~0~1,Colour" shows column 2 as Size, hides column 3 and shows column 4 as Colour.
       * An empty parm leaves the blank headers. Any exception is printed and leaves the columns as
       * changed up to that point.
       */
      private void getItmMaster() {
        try {
            Connection conn = DBCon.getConnection();
            String q = "select parm from settings where cat='ITM'";
            PreparedStatement statement = conn.prepareStatement(q);
            ResultSet rs = statement.executeQuery();
            String iprm = "";
            // If several settings rows match, the last one read wins.
            while (rs.next()) {
                iprm = rs.getString(1);
            }
            if (iprm.length() > 0) {
                // Changes are made on the view's TableColumn objects, so a hidden column still
                // keeps its data in the model, and createPurchase still reads and saves model
                // columns 2 to 4.
                JTableHeader pi_th = poidtl_table.getTableHeader();
                TableColumnModel pi_tcm = pi_th.getColumnModel();
                TableColumn pi_tc1 = pi_tcm.getColumn(2);
                TableColumn pi_tc2 = pi_tcm.getColumn(3);
                TableColumn pi_tc3 = pi_tcm.getColumn(4);
                // A parm with fewer than three '~' parts makes the indexing below throw before any
                // column is touched.
                String[] split1 = iprm.split("~");
                String part1sl1 = split1[0];
                String part2sl2 = split1[1];
                String part3sl3 = split1[2];
                String[] l1s = part1sl1.split(",");
                String[] l2s = part2sl2.split(",");
                String[] l3s = part3sl3.split(",");
                // The flag is compared with "0" ignoring case. A shown column needs a label after
                // the comma, or the lookup of index 1 throws.
                if (l1s[0].equalsIgnoreCase("0")) {
                    // Setting the maximum width to 0 as well as the minimum and preferred widths
                    // stops the user from dragging the column open again.
                    pi_tc1.setPreferredWidth(0);
                    pi_tc1.setMinWidth(0);
                    pi_tc1.setMaxWidth(0);
                } else {
                    // The minimum of 80 keeps a shown label column from being squeezed below a
                    // readable width.
                    pi_tc1.setHeaderValue(l1s[1]);
                    pi_tc1.setPreferredWidth(80);
                    pi_tc1.setMinWidth(80);
                }
                if (l2s[0].equalsIgnoreCase("0")) {
                    pi_tc2.setPreferredWidth(0);
                    pi_tc2.setMinWidth(0);
                    pi_tc2.setMaxWidth(0);
                } else {
                    pi_tc2.setHeaderValue(l2s[1]);
                    pi_tc2.setPreferredWidth(80);
                    pi_tc2.setMinWidth(80);
                }
                if (l3s[0].equalsIgnoreCase("0")) {
                    pi_tc3.setPreferredWidth(0);
                    pi_tc3.setMinWidth(0);
                    pi_tc3.setMaxWidth(0);
                } else {
                    pi_tc3.setHeaderValue(l3s[1]);
                    pi_tc3.setPreferredWidth(80);
                    pi_tc3.setMinWidth(80);
                }
                // Repaints the header so the new labels appear at once.
                pi_th.repaint();
            }
            conn.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Builds every widget and panel layout of the form and wires each listener to a handler method
     * below. Many of those handlers are empty. Component creation order matters only in that
     * poidtl_table is built twice: the later anonymous subclass is the one placed in the scroll
     * pane.
     */
    private void initComponents() {

        PurchaseOrder_ScrollPane = new javax.swing.JScrollPane();
        Po_Panel = new javax.swing.JPanel();
        pocompid_ComboBox = new javax.swing.JComboBox<>();
        jLabel11 = new javax.swing.JLabel();
        jPanel11 = new javax.swing.JPanel();
        pocreate_rb = new javax.swing.JRadioButton();
        poedit_rb = new javax.swing.JRadioButton();
        podelete_rb = new javax.swing.JRadioButton();
        poupdate_button = new javax.swing.JButton();
        printpo_Button = new javax.swing.JButton();
        jPanel26 = new javax.swing.JPanel();
        povn_ComboBox = new javax.swing.JComboBox<>();
        jLabel1 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jScrollPane6 = new javax.swing.JScrollPane();
        pova_TextField = new javax.swing.JTextArea();
        jLabel35 = new javax.swing.JLabel();
        pogst_TextField = new javax.swing.JTextField();
        poabuyer_Label = new javax.swing.JLabel();
        pofbuyer_Label = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        pono_ComboBox = new javax.swing.JComboBox<>();
        jLabel16 = new javax.swing.JLabel();
        podt_dc = new com.toedter.calendar.JDateChooser();
        jLabel10 = new javax.swing.JLabel();
        pobon_TextField = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        pobon_dc = new com.toedter.calendar.JDateChooser();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane5 = new javax.swing.JScrollPane();
        ponote_TextField = new javax.swing.JTextArea();
        jLabel17 = new javax.swing.JLabel();
        povu_dc = new com.toedter.calendar.JDateChooser();
        fbuyer_Label1 = new javax.swing.JLabel();
        jLabel29 = new javax.swing.JLabel();
        poistatecode_choice = new javax.swing.JComboBox<>();
        jLabel9 = new javax.swing.JLabel();
        jPanel31 = new javax.swing.JPanel();
        poiadd_button = new javax.swing.JButton();
        poidelete_button = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        poidtl_table = new javax.swing.JTable();
        jPanel21 = new javax.swing.JPanel();
        jLabel40 = new javax.swing.JLabel();
        poamount_TextField = new javax.swing.JTextField();
        jLabel41 = new javax.swing.JLabel();
        jLabel42 = new javax.swing.JLabel();
        pott_TextField = new javax.swing.JTextField();
        pota_TextField = new javax.swing.JFormattedTextField();
        jLabel6 = new javax.swing.JLabel();
        poreset_Button = new javax.swing.JButton();
        jPanel24 = new javax.swing.JPanel();
        posa_CheckBox = new javax.swing.JCheckBox();
        popc_CheckBox = new javax.swing.JCheckBox();
        jLabel27 = new javax.swing.JLabel();
        jScrollPane12 = new javax.swing.JScrollPane();
        posa_TextField = new javax.swing.JTextArea();
        jLabel39 = new javax.swing.JLabel();
        popc_TextField = new javax.swing.JFormattedTextField();
        jLabel30 = new javax.swing.JLabel();
        posn_TextField = new javax.swing.JTextField();
        pogstn_TextField = new javax.swing.JTextField();
        jPanel25 = new javax.swing.JPanel();
        porcn_rb = new javax.swing.JRadioButton();
        porcy_rb = new javax.swing.JRadioButton();
        poexit_Button = new javax.swing.JButton();
        invc_Button = new javax.swing.JButton();
        jPanel28 = new javax.swing.JPanel();
        pro_cb = new javax.swing.JCheckBox();
        pro_TextField = new javax.swing.JFormattedTextField();
        poview_Button = new javax.swing.JButton();

        // Closing this frame directly ends the whole JVM. When the form is shown through the
        // caller's dialog, the Exit button disposes that dialog instead.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        PurchaseOrder_ScrollPane.setPreferredSize(new java.awt.Dimension(1230, 560));
        Po_Panel.setBackground(new java.awt.Color(255, 255, 255));
        Po_Panel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(153, 153, 255), 6));
        Po_Panel.setPreferredSize(new java.awt.Dimension(1220, 553));

        pocompid_ComboBox.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        pocompid_ComboBox.setActionCommand("comboBoxClicked");
        // Fires when the company combo joins a displayed component tree.
        // pocompid_ComboBoxAncestorAdded then loads the company list and resets the form to Create
        // mode with a proposed number.
        pocompid_ComboBox.addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
                pocompid_ComboBoxAncestorAdded(evt);
            }
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
            }
        });
        // Closing the company list, even without changing the choice, unticks Create and clears
        // the form through pocompid_ComboBoxPopupMenuWillBecomeInvisible.
        pocompid_ComboBox.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
            public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
               pocompid_ComboBoxPopupMenuWillBecomeInvisible(evt);
            }
            public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
            }
        });
        pocompid_ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pocompid_ComboBoxActionPerformed(evt);
            }
        });

        jLabel11.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel11.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Select Company ID </font><b> <font size=\"-1\">*</font></b></font><br> </body> </html>");

        jPanel11.setBackground(new java.awt.Color(255, 255, 255));
        jPanel11.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Action </font><b> <font size=\"-1\">*</font></b></font><br> </body> </html>", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Times New Roman", 1, 12))); // NOI18N

        pocreate_rb.setBackground(new java.awt.Color(255, 255, 255));
        pocreate_rb.setFont(new java.awt.Font("Times New Roman", 1, 14)); // NOI18N
        pocreate_rb.setText("Create");
        // The three action radio buttons are not in a ButtonGroup. Each handler unticks the other
        // two itself, so at most one mode stays selected after any click.
        pocreate_rb.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pocreate_rbActionPerformed(evt);
            }
        });

        poedit_rb.setBackground(new java.awt.Color(255, 255, 255));
        poedit_rb.setFont(new java.awt.Font("Times New Roman", 1, 14)); // NOI18N
        poedit_rb.setText("Update");
        poedit_rb.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                poedit_rbActionPerformed(evt);
            }
        });

        podelete_rb.setBackground(new java.awt.Color(255, 255, 255));
        podelete_rb.setFont(new java.awt.Font("Times New Roman", 1, 14)); // NOI18N
        podelete_rb.setText("Delete");
        podelete_rb.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                podelete_rbActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel11Layout = new javax.swing.GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel11Layout.createSequentialGroup()
                .addComponent(pocreate_rb)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(poedit_rb)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(podelete_rb)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel11Layout.createSequentialGroup()
                .addGroup(jPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(pocreate_rb)
                    .addComponent(poedit_rb)
                    .addComponent(podelete_rb))
                .addGap(0, 2, Short.MAX_VALUE))
        );

        poupdate_button.setBackground(new java.awt.Color(0, 0, 255));
        poupdate_button.setFont(new java.awt.Font("Times New Roman", 1, 11)); // NOI18N
        poupdate_button.setForeground(new java.awt.Color(255, 255, 255));
        poupdate_button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_save.png"))); // NOI18N
        poupdate_button.setText("Save");
        // Save: validates the form for the current mode, then creates, updates or deletes the
        // order.
        poupdate_button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                poupdate_buttonActionPerformed(evt);
            }
        });

        printpo_Button.setBackground(new java.awt.Color(0, 0, 255));
        printpo_Button.setFont(new java.awt.Font("Times New Roman", 1, 11)); // NOI18N
        printpo_Button.setForeground(new java.awt.Color(255, 255, 255));
        printpo_Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_print.png"))); // NOI18N
        printpo_Button.setText("Print Preview");
        // Print Preview only works for a number already stored in ponos (checked by valPo).
        printpo_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printpo_ButtonActionPerformed(evt);
            }
        });

        jPanel26.setBackground(new java.awt.Color(255, 255, 255));
        jPanel26.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createTitledBorder(null, "Vendor Details", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Times New Roman", 1, 12)))); // NOI18N

        povn_ComboBox.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        povn_ComboBox.addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
                povn_ComboBoxAncestorAdded(evt);
            }
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
            }
        });
        // Opening the vendor list reloads it from supldtl. Closing it copies the company's own
        // details into the Ship To fields.
        povn_ComboBox.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
            public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
                povn_ComboBoxPopupMenuWillBecomeInvisible(evt);
            }
            public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
                povn_ComboBoxPopupMenuWillBecomeVisible(evt);
            }
        });
        // Selecting a vendor fills the read-only address and GSTIN fields from supldtl, and in
        // Create mode defaults the place of supply.
        povn_ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                povn_ComboBoxActionPerformed(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel1.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Name </font><b> <font size=\"-1\">*</font></b></font><br> </body> </html>");

        jLabel3.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel3.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Address </font><b> <font size=\"-1\">*</font></b></font><br> </body> </html>");

        // Read-only: filled only from the supplier record by povn_ComboBoxActionPerformed and
        // pono_ComboBoxActionPerformed.
        pova_TextField.setEditable(false);
        pova_TextField.setColumns(20);
        pova_TextField.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        pova_TextField.setRows(5);
        jScrollPane6.setViewportView(pova_TextField);

        jLabel35.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel35.setText("<html>\n</head>\n<body>\n<font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">GSTIN/UIN </font>\n</body>\n</html>");

        pogst_TextField.setEditable(false);
        pogst_TextField.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        pogst_TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pogst_TextFieldActionPerformed(evt);
            }
        });

        poabuyer_Label.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_add.png"))); // NOI18N
        poabuyer_Label.setToolTipText("Click");
        // The add icon opens the supplier entry dialog. Entered and Exited give it a blue hover
        // background.
        poabuyer_Label.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                poabuyer_LabelMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                poabuyer_LabelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                poabuyer_LabelMouseExited(evt);
            }
        });

        pofbuyer_Label.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_search.png"))); // NOI18N
        pofbuyer_Label.setToolTipText("Click");
        // The search icon opens SupplierFind, handing it povn_ComboBox, but only once an action
        // mode is selected.
        pofbuyer_Label.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                pofbuyer_LabelMouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                pofbuyer_LabelMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                pofbuyer_LabelMouseExited(evt);
            }
        });

        javax.swing.GroupLayout jPanel26Layout = new javax.swing.GroupLayout(jPanel26);
        jPanel26.setLayout(jPanel26Layout);
        jPanel26Layout.setHorizontalGroup(
            jPanel26Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel26Layout.createSequentialGroup()
                .addGroup(jPanel26Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel35, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(10, 10, 10)
                .addGroup(jPanel26Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanel26Layout.createSequentialGroup()
                        .addComponent(povn_ComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 184, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(pofbuyer_Label)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(poabuyer_Label)
                        .addContainerGap())
                    .addGroup(jPanel26Layout.createSequentialGroup()
                        .addGroup(jPanel26Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(pogst_TextField, javax.swing.GroupLayout.PREFERRED_SIZE, 214, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jScrollPane6, javax.swing.GroupLayout.PREFERRED_SIZE, 214, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(45, 45, 45))))
        );
        jPanel26Layout.setVerticalGroup(
            jPanel26Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel26Layout.createSequentialGroup()
                .addGroup(jPanel26Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel26Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(povn_ComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(pofbuyer_Label)
                    .addComponent(poabuyer_Label, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8)
                .addGroup(jPanel26Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jScrollPane6, javax.swing.GroupLayout.PREFERRED_SIZE, 51, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel26Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel35, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(pogst_TextField, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel5.setBackground(new java.awt.Color(255, 255, 255));
        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Purchase Order Details", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Times New Roman", 1, 12))); // NOI18N

        pono_ComboBox.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        pono_ComboBox.addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
                pono_ComboBoxAncestorAdded(evt);
            }
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
            }
        });
        // Opening the PO number list reloads it from ponos for the selected vendor in Update or
        // Delete mode; in any other mode it only shows a message.
        pono_ComboBox.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
            public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
                pono_ComboBoxPopupMenuWillBecomeInvisible(evt);
            }
            public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
                pono_ComboBoxPopupMenuWillBecomeVisible(evt);
            }
        });
        // Selecting a PO number in Update or Delete mode loads the stored order into the form.
        pono_ComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pono_ComboBoxActionPerformed(evt);
            }
        });

        jLabel16.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel16.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Date </font><b> <font size=\"-1\">*</font></b></font><br> </body> </html>");

        podt_dc.setBackground(new java.awt.Color(255, 255, 255));
        // Display format only; every date is stored as yyyy-MM-dd and read back through strftime
        // as dd-mm-YYYY.
        podt_dc.setDateFormatString("d-MM-yyyy");
        podt_dc.setFont(new java.awt.Font("Times New Roman", 0, 12)); // NOI18N

        jLabel10.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel10.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">PO No. </font><b> <font size=\"-1\">*</font></b></font><br> </body> </html>");

        pobon_TextField.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        pobon_TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pobon_TextFieldActionPerformed(evt);
            }
        });

        jLabel5.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel5.setText("<html>\n</head>\n<body>\n<font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Ref No. </font>\n</body>\n</html>");

        jLabel15.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel15.setText("<html>\n</head>\n<body>\n<font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Ref Date </font>\n</body>\n</html>");

        pobon_dc.setBackground(new java.awt.Color(255, 255, 255));
        pobon_dc.setDateFormatString("d-MM-yyyy");
        pobon_dc.setFont(new java.awt.Font("Times New Roman", 0, 12)); // NOI18N

        jLabel2.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel2.setText("<html>\n</head>\n<body>\n<font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Note For Vendor </font>\n</body>\n</html>");

        ponote_TextField.setColumns(20);
        ponote_TextField.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        ponote_TextField.setRows(5);
        jScrollPane5.setViewportView(ponote_TextField);

        jLabel17.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel17.setText("<html>\n</head>\n<body>\n<font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Valid Until </font>\n</body>\n</html>");

        povu_dc.setBackground(new java.awt.Color(255, 255, 255));
        povu_dc.setDateFormatString("d-MM-yyyy");
        povu_dc.setFont(new java.awt.Font("Times New Roman", 0, 12)); // NOI18N

        fbuyer_Label1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_search.png"))); // NOI18N
        fbuyer_Label1.setToolTipText("Click");
        // This search icon opens ViewPurchase with pono_ComboBox, so the chosen order can be
        // picked from a list; it requires Update or Delete mode.
        fbuyer_Label1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                fbuyer_Label1MouseClicked(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                fbuyer_Label1MouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                fbuyer_Label1MouseExited(evt);
            }
        });

        jLabel29.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel29.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Place Of Supply </font><b> <font size=\"-1\">*</font></b></font><br> </body> </html>");

        poistatecode_choice.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        poistatecode_choice.addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
                poistatecode_choiceAncestorAdded(evt);
            }
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
            }
        });
        // Opening the place-of-supply list refills it from statecode, but only when a PO number is
        // selected.
        poistatecode_choice.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
            public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
                poistatecode_choicePopupMenuCanceled(evt);
            }
            public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
                poistatecode_choicePopupMenuWillBecomeInvisible(evt);
            }
            public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
                poistatecode_choicePopupMenuWillBecomeVisible(evt);
            }
        });
        poistatecode_choice.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                poistatecode_choiceButtonClicked(evt);
            }
        });
        poistatecode_choice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                poistatecode_choiceActionPerformed(evt);
            }
        });

        // In Create mode pono_ComboBox is editable, so the proposed number can be typed over
        // before saving.
        jLabel9.setText("(You can change Sl.No. if required)");

        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addComponent(jLabel29, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(poistatecode_choice, javax.swing.GroupLayout.PREFERRED_SIZE, 301, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane5, javax.swing.GroupLayout.PREFERRED_SIZE, 242, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pobon_TextField, javax.swing.GroupLayout.PREFERRED_SIZE, 156, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel15, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(17, 17, 17)
                        .addComponent(pobon_dc, javax.swing.GroupLayout.PREFERRED_SIZE, 168, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addComponent(jLabel10, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(6, 6, 6)
                        .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel9)
                            .addGroup(jPanel5Layout.createSequentialGroup()
                                .addComponent(pono_ComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 149, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(fbuyer_Label1)
                                .addGap(55, 55, 55)
                                .addComponent(jLabel16, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(podt_dc, javax.swing.GroupLayout.PREFERRED_SIZE, 141, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabel17, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(6, 6, 6)
                                .addComponent(povu_dc, javax.swing.GroupLayout.PREFERRED_SIZE, 136, javax.swing.GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap(61, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel16, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                .addComponent(jLabel17, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(podt_dc, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(povu_dc, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(pobon_dc, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel10, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(pono_ComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(fbuyer_Label1))
                        .addGap(6, 6, 6)
                        .addComponent(jLabel9)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 17, Short.MAX_VALUE)
                        .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(pobon_TextField, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel15, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane5, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(poistatecode_choice, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel29, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 11, Short.MAX_VALUE)))
                .addContainerGap())
        );

        jPanel31.setBackground(new java.awt.Color(255, 255, 255));
        jPanel31.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Add/Delete P.O Item(s)", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Times New Roman", 1, 12))); // NOI18N

        poiadd_button.setBackground(new java.awt.Color(0, 153, 0));
        poiadd_button.setFont(new java.awt.Font("Times New Roman", 1, 12)); // NOI18N
        poiadd_button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_add.png"))); // NOI18N
        poiadd_button.setText("Add");
        poiadd_button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                poiadd_buttonActionPerformed(evt);
            }
        });

        poidelete_button.setBackground(new java.awt.Color(255, 0, 0));
        poidelete_button.setFont(new java.awt.Font("Times New Roman", 1, 12)); // NOI18N
        poidelete_button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_delete.png"))); // NOI18N
        poidelete_button.setText("Delete");
        poidelete_button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                poidelete_buttonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel31Layout = new javax.swing.GroupLayout(jPanel31);
        jPanel31.setLayout(jPanel31Layout);
        jPanel31Layout.setHorizontalGroup(
            jPanel31Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel31Layout.createSequentialGroup()
                .addGap(22, 22, 22)
                .addComponent(poiadd_button)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(poidelete_button)
                .addContainerGap(39, Short.MAX_VALUE))
        );
        jPanel31Layout.setVerticalGroup(
            jPanel31Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel31Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(poiadd_button)
                .addComponent(poidelete_button))
        );

        // Replaces the JTable created earlier in this method before that one is placed anywhere.
        // Only this instance reaches the scroll pane, and because isCellEditable always returns
        // false, rows can only be changed through the model.
        poidtl_table = new JTable() {
            @Override
            public boolean isCellEditable(int rowIndex, int colIndex) {
                return false;
            }
        }
        ;
        poidtl_table.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        poidtl_table.setFont(new java.awt.Font("Times New Roman", 0, 12)); // NOI18N
        // Eleven columns whose indices are used throughout the class: 0 item code, 1 description,
        // 2 to 4 configurable label columns with blank headers that getItmMaster relabels or
        // hides, 5 HSN/SAC, 6 quantity, 7 unit, 8 rate, 9 discount, 10 GST rate.
        poidtl_table .setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Item Code", "Item Description", "", "", "", "HSN/SAC", "Quantity", "Unit", "Rate", "Discount", "GST Rate %"
            }
        ) {
            // Double columns 6, 8, 9 and 10 get the table's numeric renderer, so they are
            // right-aligned. Rows loaded from the database put Double objects there, and their
            // toString gives text such as "2.0" that Double.parseDouble accepts.
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.Double.class, java.lang.String.class, java.lang.Double.class, java.lang.Double.class, java.lang.Double.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        // The table's preferred height is fixed at 1000 pixels, so the scroll pane scrolls over
        // that height however many rows there are.
        poidtl_table.setPreferredSize(new java.awt.Dimension(525, 1000));
        poidtl_table.setRowHeight(20);
        poidtl_table.addInputMethodListener(new java.awt.event.InputMethodListener() {
            public void caretPositionChanged(java.awt.event.InputMethodEvent evt) {
                poidtl_tableCaretPositionChanged(evt);
            }
            public void inputMethodTextChanged(java.awt.event.InputMethodEvent evt) {
                poidtl_tableInputMethodTextChanged(evt);
            }
        });
        jScrollPane2.setViewportView(poidtl_table);

        jPanel21.setBackground(new java.awt.Color(255, 255, 255));
        jPanel21.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">PO Amount Details </font><b> <font size=\"-1\">*</font></b></font><br> </body> </html>", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Times New Roman", 1, 12))); // NOI18N

        jLabel40.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel40.setText("<html>\n</head>\n<body>\n<font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Total Amount </font>\n</body>\n</html>");

        poamount_TextField.setFont(new java.awt.Font("Times New Roman", 0, 12)); // NOI18N
        // Disabled so only poAmountCal writes the taxable amount. The field is public along with
        // the tax and total fields.
        poamount_TextField.setEnabled(false);
        poamount_TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                poamount_TextFieldActionPerformed(evt);
            }
        });

        jLabel41.setBackground(new java.awt.Color(255, 255, 255));
        jLabel41.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel41.setText("<html>\n</head>\n<body>\n<font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Taxable Amount </font>\n</body>\n</html>");

        jLabel42.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel42.setText("<html>\n</head>\n<body>\n<font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Total Tax </font>\n</body>\n</html>");

        pott_TextField.setFont(new java.awt.Font("Times New Roman", 0, 12)); // NOI18N
        // Disabled; shows the total GST written by poAmountCal.
        pott_TextField.setEnabled(false);
        pott_TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pott_TextFieldActionPerformed(evt);
            }
        });

        // Not editable: the total comes only from poAmountCal. The number formatter factory does
        // not change text set through setText, which is what poAmountCal and the parsers use.
        pota_TextField.setEditable(false);
        pota_TextField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter()));
        pota_TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);

        javax.swing.GroupLayout jPanel21Layout = new javax.swing.GroupLayout(jPanel21);
        jPanel21.setLayout(jPanel21Layout);
        jPanel21Layout.setHorizontalGroup(
            jPanel21Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel21Layout.createSequentialGroup()
                .addComponent(jLabel41, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(poamount_TextField, javax.swing.GroupLayout.PREFERRED_SIZE, 139, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabel42, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pott_TextField, javax.swing.GroupLayout.PREFERRED_SIZE, 165, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel40, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pota_TextField, javax.swing.GroupLayout.PREFERRED_SIZE, 192, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(23, 23, 23))
        );
        jPanel21Layout.setVerticalGroup(
            jPanel21Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel21Layout.createSequentialGroup()
                .addGroup(jPanel21Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel41, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(poamount_TextField, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel42, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(pott_TextField, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel40, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(pota_TextField, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jLabel6.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#666666\">Required fields are marked </font><b> <font size=\"-1\">*</font></b></font><br> </body> </html>");

        poreset_Button.setBackground(new java.awt.Color(0, 0, 255));
        poreset_Button.setFont(new java.awt.Font("Times New Roman", 1, 11)); // NOI18N
        poreset_Button.setForeground(new java.awt.Color(255, 255, 255));
        poreset_Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_remove_circle.png"))); // NOI18N
        poreset_Button.setText("New");
        // "New" calls po_resettab: clear the form, select Create and propose a fresh number.
        poreset_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                poreset_ButtonActionPerformed(evt);
            }
        });

        jPanel24.setBackground(new java.awt.Color(255, 255, 255));
        jPanel24.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Ship To", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Times New Roman", 1, 12))); // NOI18N

        posa_CheckBox.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        posa_CheckBox.setText("Same as my address");
        // When ticked, copies the company's own name, address, contacts and GSTIN into the Ship To
        // fields; when unticked, empties them.
        posa_CheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                posa_CheckBoxActionPerformed(evt);
            }
        });

        popc_CheckBox.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        popc_CheckBox.setText("Shipping & Packing Costs");
        // Enables the packing-charge field, or disables and empties it, then recomputes the
        // totals.
        popc_CheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popc_CheckBoxActionPerformed(evt);
            }
        });

        jLabel27.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel27.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Name </font><b> <font size=\"-1\">*</font></b></font><br> </body> </html>");

        posa_TextField.setColumns(20);
        posa_TextField.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        posa_TextField.setRows(5);
        jScrollPane12.setViewportView(posa_TextField);

        jLabel39.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel39.setText("<html>\n</head>\n<body>\n<font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">GSTIN/UIN </font>\n</body>\n</html>");

        popc_TextField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter()));
        popc_TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        // Starts disabled and empty, so poAmountCal counts no packing charge until the checkbox
        // enables it and a value is typed.
        popc_TextField.setEnabled(false);
        popc_TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popc_TextFieldActionPerformed(evt);
            }
        });
        // Every key release recomputes the totals. If the text does not parse as a number,
        // poAmountCal throws before writing anything, so the totals keep their last values until
        // the text parses again.
        popc_TextField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                popc_TextFieldKeyReleased(evt);
            }
        });

        jLabel30.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel30.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Address & Contact Details </font><b> <font size=\"-1\">*</font></b></font><br> </body> </html>");

        posn_TextField.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        posn_TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                posn_TextFieldActionPerformed(evt);
            }
        });

        pogstn_TextField.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        pogstn_TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pogstn_TextFieldActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel24Layout = new javax.swing.GroupLayout(jPanel24);
        jPanel24.setLayout(jPanel24Layout);
        jPanel24Layout.setHorizontalGroup(
            jPanel24Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel24Layout.createSequentialGroup()
                .addGap(9, 9, 9)
                .addGroup(jPanel24Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel24Layout.createSequentialGroup()
                        .addComponent(posa_CheckBox)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel27, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(posn_TextField, javax.swing.GroupLayout.PREFERRED_SIZE, 156, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2))
                    .addComponent(popc_TextField, javax.swing.GroupLayout.PREFERRED_SIZE, 158, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel30, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6)
                .addComponent(jScrollPane12)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel39, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pogstn_TextField, javax.swing.GroupLayout.PREFERRED_SIZE, 157, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(32, 32, 32))
            .addGroup(jPanel24Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel24Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(popc_CheckBox)
                    .addContainerGap(888, Short.MAX_VALUE))
            )
        );
        jPanel24Layout.setVerticalGroup(
            jPanel24Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel24Layout.createSequentialGroup()
                .addGroup(jPanel24Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel24Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                        .addComponent(jScrollPane12, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGroup(jPanel24Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel24Layout.createSequentialGroup()
                                .addGap(18, 18, 18)
                                .addGroup(jPanel24Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                    .addComponent(jLabel39, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(pogstn_TextField, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)))
                            .addGroup(jPanel24Layout.createSequentialGroup()
                                .addGroup(jPanel24Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel24Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel27, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(posa_CheckBox))
                                    .addComponent(posn_TextField, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(popc_TextField, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))))
                    .addGroup(jPanel24Layout.createSequentialGroup()
                        .addGap(19, 19, 19)
                        .addComponent(jLabel30, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(jPanel24Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel24Layout.createSequentialGroup()
                    .addGap(40, 40, 40)
                    .addComponent(popc_CheckBox)
                    .addContainerGap(14, Short.MAX_VALUE))
            )
        );

        jPanel25.setBackground(new java.awt.Color(255, 255, 255));
        jPanel25.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Reverse Charge </font><b> <font size=\"-1\">*</font></b></font><br> </body> </html>", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Times New Roman", 1, 12))); // NOI18N

        porcn_rb.setBackground(new java.awt.Color(255, 255, 255));
        porcn_rb.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        porcn_rb.setText("No");
        // The No and Yes buttons are not grouped either; each handler unticks the other. At least
        // one must be ticked for Save to accept the form.
        porcn_rb.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                porcn_rbActionPerformed(evt);
            }
        });

        porcy_rb.setBackground(new java.awt.Color(255, 255, 255));
        porcy_rb.setText("Yes");
        porcy_rb.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                porcy_rbActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel25Layout = new javax.swing.GroupLayout(jPanel25);
        jPanel25.setLayout(jPanel25Layout);
        jPanel25Layout.setHorizontalGroup(
            jPanel25Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel25Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(porcn_rb)
                .addGap(18, 18, 18)
                .addComponent(porcy_rb)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel25Layout.setVerticalGroup(
            jPanel25Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel25Layout.createSequentialGroup()
                .addGroup(jPanel25Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(porcn_rb)
                    .addComponent(porcy_rb))
                .addGap(0, 11, Short.MAX_VALUE))
        );

        poexit_Button.setBackground(new java.awt.Color(0, 0, 255));
        poexit_Button.setFont(new java.awt.Font("Times New Roman", 1, 11)); // NOI18N
        poexit_Button.setForeground(new java.awt.Color(255, 255, 255));
        poexit_Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_input.png"))); // NOI18N
        poexit_Button.setText("Exit");
        poexit_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                poexit_ButtonActionPerformed(evt);
            }
        });

        invc_Button.setBackground(new java.awt.Color(204, 204, 204));
        invc_Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/Calculator.png"))); // NOI18N
        // Opens a modal calculator dialog.
        invc_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                invc_ButtonActionPerformed(evt);
            }
        });

        jPanel28.setBackground(new java.awt.Color(255, 255, 255));
        jPanel28.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Round Off", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Times New Roman", 1, 12))); // NOI18N

        // Ticking or unticking round-off recalculates the adjustment and the total.
        pro_cb.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pro_cbActionPerformed(evt);
            }
        });

        pro_TextField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter()));
        pro_TextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        // Disabled so the round-off value is written only by code: poAmountCal,
        // pro_cbActionPerformed and the PO loader.
        pro_TextField.setEnabled(false);
        pro_TextField.addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
                pro_TextFieldAncestorAdded(evt);
            }
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
            }
        });
        pro_TextField.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                pro_TextFieldMouseReleased(evt);
            }
        });
        pro_TextField.addInputMethodListener(new java.awt.event.InputMethodListener() {
            public void caretPositionChanged(java.awt.event.InputMethodEvent evt) {
            }
            public void inputMethodTextChanged(java.awt.event.InputMethodEvent evt) {
                pro_TextFieldInputMethodTextChanged(evt);
            }
        });
        pro_TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pro_TextFieldActionPerformed(evt);
            }
        });
        pro_TextField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                pro_TextFieldKeyReleased(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                pro_TextFieldKeyTyped(evt);
            }
        });

        javax.swing.GroupLayout jPanel28Layout = new javax.swing.GroupLayout(jPanel28);
        jPanel28.setLayout(jPanel28Layout);
        jPanel28Layout.setHorizontalGroup(
            jPanel28Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel28Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pro_cb)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pro_TextField, javax.swing.GroupLayout.PREFERRED_SIZE, 69, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(23, Short.MAX_VALUE))
        );
        jPanel28Layout.setVerticalGroup(
            jPanel28Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel28Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel28Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pro_TextField, javax.swing.GroupLayout.PREFERRED_SIZE, 28, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(pro_cb))
                .addContainerGap(28, Short.MAX_VALUE))
        );

        poview_Button.setBackground(new java.awt.Color(0, 0, 255));
        poview_Button.setFont(new java.awt.Font("Times New Roman", 1, 11)); // NOI18N
        poview_Button.setForeground(new java.awt.Color(255, 255, 255));
        poview_Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_pageview.png"))); // NOI18N
        poview_Button.setText("View");
        // View switches to Update mode (unless Delete is already ticked) and opens the
        // ViewPurchase picker.
        poview_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                poview_ButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout Po_PanelLayout = new javax.swing.GroupLayout(Po_Panel);
        Po_Panel.setLayout(Po_PanelLayout);
        Po_PanelLayout.setHorizontalGroup(
            Po_PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(Po_PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(Po_PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(Po_PanelLayout.createSequentialGroup()
                        .addComponent(jLabel11, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pocompid_ComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 121, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel11, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(poreset_Button)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(poupdate_button)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(printpo_Button)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(poview_Button)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(poexit_Button)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(invc_Button, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(16, 16, 16)
                        .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, 116, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(54, 54, 54))
                    .addGroup(Po_PanelLayout.createSequentialGroup()
                        .addComponent(jPanel26, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10))
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, Po_PanelLayout.createSequentialGroup()
                        .addComponent(jScrollPane2)
                        .addGap(10, 10, 10))
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, Po_PanelLayout.createSequentialGroup()
                        .addGroup(Po_PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addGroup(Po_PanelLayout.createSequentialGroup()
                                .addComponent(jPanel31, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(jPanel21, javax.swing.GroupLayout.PREFERRED_SIZE, 770, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(jPanel24, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(Po_PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jPanel28, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jPanel25, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())))
        );
        Po_PanelLayout.setVerticalGroup(
            Po_PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(Po_PanelLayout.createSequentialGroup()
                .addGroup(Po_PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(Po_PanelLayout.createSequentialGroup()
                        .addGap(5, 5, 5)
                        .addComponent(jPanel11, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(Po_PanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(Po_PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(poupdate_button)
                            .addComponent(printpo_Button)
                            .addComponent(poreset_Button)
                            .addComponent(poexit_Button)
                            .addComponent(poview_Button)))
                    .addGroup(Po_PanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(invc_Button))
                    .addGroup(Po_PanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(Po_PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(pocompid_ComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel11, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(Po_PanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(Po_PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanel5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel26, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(Po_PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel24, javax.swing.GroupLayout.PREFERRED_SIZE, 89, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel28, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(Po_PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(Po_PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jPanel21, javax.swing.GroupLayout.PREFERRED_SIZE, 56, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jPanel25, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jPanel31, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 128, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The whole form sits in one scroll pane, which a caller can take through the public field
        // and place in a dialog.
        PurchaseOrder_ScrollPane.setViewportView(Po_Panel);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 1230, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(PurchaseOrder_ScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            )
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 560, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(PurchaseOrder_ScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            )
        );

        // Sizes the frame to the layouts' preferred sizes.
        pack();
    }

    /**
     * Refills the company combo with distinct codes of active companies, then resets to Create
     * mode. The first code added becomes the selection, because an empty combo model selects its
     * first element, and newPoNo needs that selection. With no active company, the selection is
     * null and newPoNo shows "Please select valid Company ID". Errors are shown in a dialog.
     */
    private void pocompid_ComboBoxAncestorAdded(javax.swing.event.AncestorEvent evt) {
        // Clearing first stops the list from doubling if the combo is added to a displayed tree
        // again.
        pocompid_ComboBox.removeAllItems();
        try {
            Connection conn = DBCon.getConnection();
            String q = "select distinct(cc) from company where active='1'";
            PreparedStatement statement = conn.prepareStatement(q);
            ResultSet rs = statement.executeQuery();
            while (rs.next()) {
                pocompid_ComboBox.addItem(rs.getString("cc"));
            }
            po_resettab();
            conn.close();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, ex.getMessage(), "Purchase", JOptionPane.ERROR_MESSAGE, null);
        }
    }

    /**
     * Clears the form, selects only Create, makes the number editable and proposes a new number.
     * reset must come before newPoNo, because reset clears the number and date that newPoNo then
     * fills in.
     */
    private void po_resettab() {
        reset();
        pocreate_rb.setSelected(true);
        poedit_rb.setSelected(false);
        podelete_rb.setSelected(false);
        pono_ComboBox.setEditable(true);
        newPoNo();
    }

    /**
     * Closing the company list unticks only Create; Update or Delete keep their state. After
     * clearing the form, the user must choose an action again to get a proposed number.
     */
    private void pocompid_ComboBoxPopupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
        pocreate_rb.setSelected(false);
        reset();
    }
    
        /**
         * Proposes the next PO number for the selected company as "company/sequence/year". The
         * year is the string from FYR.getFYR. The sequence is one more than the largest stored in
         * ponotrans for that company and year, or 1 when none exists. Example: company "C1" with a
         * stored maximum of 7 gives "C1/8/" followed by the year. The method also sets the PO date
         * and ticks reverse charge No. The combo is emptied first, so the proposal is its only
         * item.
         */
        private void newPoNo() {
        try {
            podt_dc.setDate(date);
            porcn_rb.setSelected(true);
            String year = FYR.getFYR(new java.util.Date());
            Connection conn = DBCon.getConnection();
            // Matches on both company and year, so each company restarts its sequence at 1 for
            // every new year string.
            String q = "select max(pono) as pon from ponotrans where cc=? and yr = ?";
            PreparedStatement statement = conn.prepareStatement(q);
            statement.setString(1, pocompid_ComboBox.getSelectedItem().toString());
            statement.setString(2, year);
            ResultSet rs = statement.executeQuery();
            // max() over no rows returns one row holding NULL, which getInt reads as 0. An empty
            // table therefore also reaches the branch that proposes sequence 1.
            int minvno = -1;
            while (rs.next()) {
                minvno = rs.getInt("pon");
            }
            String uinv = "";
            if (minvno > 0) {
                minvno = minvno + 1;

                pono_ComboBox.removeAllItems();
                uinv = pocompid_ComboBox.getSelectedItem().toString() + "/" + minvno + "/" + year;
                pono_ComboBox.addItem(uinv);
            } else {
                pono_ComboBox.removeAllItems();
                uinv = pocompid_ComboBox.getSelectedItem().toString() + "/" + 1 + "/" + year;
                pono_ComboBox.addItem(uinv);
            }
            conn.close();
        } catch (Exception e) {
            e.printStackTrace();
            // A null company makes getSelectedItem().toString() throw, and this branch turns that
            // into a prompt to pick a company instead of showing the raw exception text.
            JOptionPane.showMessageDialog(this, pocompid_ComboBox.getSelectedItem() == null ? "Please select valid Company ID" : e.getMessage(), "Purchase", JOptionPane.ERROR_MESSAGE, null);
        }
    }
    
    /**
     * Clears vendor, number, dates, reference, place of supply, note, Ship To, packing, round-off,
     * reverse charge and all item rows. It leaves the company and the action mode unchanged.
     * Round-off and packing are cleared before the rows go, so the recomputes fired by each
     * removal end with totals of 0.00. When the table is already empty, no event fires and the
     * total fields keep what they showed.
     */
    private void reset() {
        
        pro_TextField.setText("");
        pro_cb.setSelected(false);
        // Deselecting the vendor fires its action event, and when a mode is selected,
        // povn_ComboBoxActionPerformed blanks the vendor address and GSTIN.
        povn_ComboBox.setSelectedIndex(-1);
        pova_TextField.setText("");
        pogst_TextField.setText("");
        // Deselecting the number fires its action event. In Update or Delete mode the loader then
        // finds no number and only clears fields.
        pono_ComboBox.setSelectedIndex(-1);
        podt_dc.setDate(null);
        povu_dc.setDate(null);
        pobon_TextField.setText("");
        pobon_dc.setDate(null);
        poistatecode_choice.setSelectedIndex(-1);
        ponote_TextField.setText("");
        posa_CheckBox.setSelected(false);
        posn_TextField.setText("");
        posa_TextField.setText("");
        pogstn_TextField.setText("");
        popc_CheckBox.setSelected(false);
        popc_TextField.setText("");
        porcn_rb.setSelected(false);
        porcy_rb.setSelected(false);
        DefaultTableModel dm = (DefaultTableModel) poidtl_table.getModel();
        int rowCount = dm.getRowCount();
        //Remove rows one by one from the end of the table
        for (int i = rowCount - 1; i >= 0; i--) {
            dm.removeRow(i);
        }
    }
    
    /**
     * Saves the form as one order for both Create and Update. It records the sequence in ponotrans
     * if missing, replaces the ponos header row, and replaces every podtl item row, all in one
     * transaction. Returns true after commit. Returns false after any exception, with the changes
     * rolled back. Values come straight from the widgets; Save has already checked the required
     * fields.
     */
    private boolean createPurchase() {

        // Dates are stored as yyyy-MM-dd text; an unset picker stores an empty string.
        SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd");

        boolean createPurchase = true;

        String cc = "";
        if (pocompid_ComboBox.getSelectedItem() != null) {
            cc = pocompid_ComboBox.getSelectedItem().toString();
        }

        String vn = "";
        if (povn_ComboBox.getSelectedItem() != null) {
            vn = povn_ComboBox.getSelectedItem().toString();
        }
        
        String pov = "";
        if (pono_ComboBox.getSelectedItem() != null) {
            pov = pono_ComboBox.getSelectedItem().toString();
        }
        
        String podt = "";
        if (podt_dc.getDate() != null) {
            podt = dtf.format(podt_dc.getDate());
        }
        
        String povudt = "";
        if (povu_dc.getDate() != null) {
            povudt = dtf.format(povu_dc.getDate());
        }
        
        String refdt = "";
        if (pobon_dc.getDate() != null) {
            refdt = dtf.format(pobon_dc.getDate());
        }
        
        String refno = pobon_TextField.getText();
        
        String pos = "";
        if (poistatecode_choice.getSelectedItem() != null) {
            pos = poistatecode_choice.getSelectedItem().toString();
        }
          
        String note = ponote_TextField.getText();
                
        String sipname = posn_TextField.getText();
        
        String sipaddress = posa_TextField.getText();
                
        String sipgstr = pogstn_TextField.getText();
                
        // Commas are stripped before parsing. An empty field stores 0.0.
        double spa = 0.00;
        if (popc_TextField.getText().length() > 0) {
            spa = Double.parseDouble(popc_TextField.getText().replace(",", ""));
        }
        
        double ro = 0.00;
        if (pro_TextField.getText().length() > 0) {
            ro = Double.parseDouble(pro_TextField.getText().replace(",", ""));
        }
        
        double ap = 0.00;
        if (pota_TextField.getText().length() > 0) {
            ap = Double.parseDouble(pota_TextField.getText().replace(",", ""));
        }
        
        int trow = poidtl_table.getRowCount();
        Connection conn = null;
        try {
            // Splits the full number at most twice at '/'. "C1/8/Y" gives "C1", "8" and "Y", and
            // any further slashes stay inside the last part. A number with fewer than two slashes
            // throws here, before any connection opens, so the method returns false.
            String[] partpono = pov.split("/", 3);
            String cid = partpono[0];
            String in = partpono[1];
            String iyr = partpono[2];

            conn = DBCon.getConnection();
            // the old rows are deleted before the new ones are written: all of it or nothing
            conn.setAutoCommit(false);

            // Looks up the company/year/sequence triple in ponotrans.
            String q10 = "select pono from ponotrans where cc=? and yr = ? and pono = ?";
            PreparedStatement statement6 = conn.prepareStatement(q10);
            statement6.setString(1, cc);
            statement6.setString(2, iyr);
            statement6.setString(3, in);
            ResultSet rs6 = statement6.executeQuery();
            String potr = "";
            while (rs6.next()) {
                potr = rs6.getString("pono");
            }

            // Inserts the triple only when it is absent, so an update does not add a second row.
            // Each saved sequence stays counted by the max() in newPoNo. The insert has no column
            // list, so values go in table column order: company, sequence, year.
            if (potr.length() == 0) {
                // Insert ponotrans
                String q = "insert into ponotrans values(?,?,?)";
                PreparedStatement pins = conn.prepareStatement(q);
                pins.setString(1, cc);
                pins.setString(2, in);
                pins.setString(3, iyr);
                pins.executeUpdate();
            }
           
            // ponos and podtl are keyed by the full number text, while ponotrans holds only its
            // sequence and year parts.
            String q2 = "delete from ponos where pono = ?";
            PreparedStatement pdelino = conn.prepareStatement(q2);
            pdelino.setString(1, pov);
            pdelino.executeUpdate();

            // Vendor entries look like "S12-Name". The split keeps the text before the first '-',
            // and replace removes every 'S' in it, giving "12". An empty vendor gives an empty id.
            String[] vno = vn.split("-", 2);
            String sid = vno[0].replace("S", "");

            // Reads the supplier's state; the last matching row wins, and no row leaves it empty.
            String q11 = "select state from supldtl where sid=?";
            PreparedStatement statement11 = conn.prepareStatement(q11);
            statement11.setString(1, sid);
            ResultSet rs11 = statement11.executeQuery();
            String sstate = "";
            while (rs11.next()) {
                sstate = rs11.getString("state");
            }

            int it = 0;
            int taxtyp = 0;
            // Tax type is 1 when the supplier's state text ends with the place-of-supply text,
            // otherwise 2. Example: "Kerala" and "Kerala" give 1, and any state text with an empty
            // place of supply also gives 1, since every string ends with "".
            if (sstate.endsWith(pos)) {
                taxtyp = 1;
            } else {
                taxtyp = 2;
            }

            // Stored as "No", "Yes", or empty when neither button is ticked; Save refuses the
            // empty case.
            String rc = "";
            if (porcn_rb.isSelected()) {
                rc = "No";
            } else if (porcy_rb.isSelected()) {
                rc = "Yes";
            }

            // Sixteen values with no column list, so their order must follow the ponos column
            // order. Numbers are written as String.valueOf(double), so a packing charge of 50 is
            // stored as "50.0".
            String q3 = "insert into ponos values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            PreparedStatement pininvnod = conn.prepareStatement(q3);
            pininvnod.setString(1, cc);
            pininvnod.setString(2, pov);
            pininvnod.setString(3, podt);
            pininvnod.setString(4, povudt);
            pininvnod.setString(5, refno);
            pininvnod.setString(6, refdt);
            pininvnod.setString(7, pos);
            pininvnod.setString(8, note);
            pininvnod.setString(9, sid);
            pininvnod.setString(10, sipname);
            pininvnod.setString(11, sipaddress);
            pininvnod.setString(12, sipgstr);
            pininvnod.setString(13, String.valueOf(spa));
            pininvnod.setString(14, String.valueOf(taxtyp));
            pininvnod.setString(15, rc);
            pininvnod.setString(16, String.valueOf(ro));
            pininvnod.executeUpdate();

            // Removes every stored item row for this number, then inserts one row per table row,
            // so the saved items match the table exactly.
            String q5 = "delete from podtl where pono = ?";
            PreparedStatement pdelinod = conn.prepareStatement(q5);
            pdelinod.setString(1, pov);
            pdelinod.executeUpdate();

            for (int i = 0; i < trow; i++) {
                String icc = poidtl_table.getModel().getValueAt(i, 0).toString();
                String id = poidtl_table.getModel().getValueAt(i, 1).toString();

                // Label cells may be null (for example when SelectItem leaves them unset); they
                // are saved as empty strings.
                String ld1 = "";
                if (poidtl_table.getModel().getValueAt(i, 2) != null) {
                    ld1 = poidtl_table.getModel().getValueAt(i, 2).toString();
                }

                String ld2 = "";
                if (poidtl_table.getModel().getValueAt(i, 3) != null) {
                    ld2 = poidtl_table.getModel().getValueAt(i, 3).toString();
                }

                String ld3 = "";
                if (poidtl_table.getModel().getValueAt(i, 4) != null) {
                    ld3 = poidtl_table.getModel().getValueAt(i, 4).toString();
                }

                String l1 = "";
                if (ld1.length() > 0) {
                    l1 = ld1;
                }
                String l2 = "";
                if (ld2.length() > 0) {
                    l2 = ld2;
                }
                String l3 = "";
                if (ld3.length() > 0) {
                    l3 = ld3;
                }

                String ihsn = poidtl_table.getModel().getValueAt(i, 5).toString();

                // These cells are parsed without stripping commas. Cells holding Double objects,
                // as loaded rows do, give text such as "2.0" that parses.
                double iqty = Double.parseDouble(poidtl_table.getModel().getValueAt(i, 6).toString());

                String iunit = poidtl_table.getModel().getValueAt(i, 7).toString();

                double irate = Double.parseDouble(poidtl_table.getModel().getValueAt(i, 8).toString());

                double idis = Double.parseDouble(poidtl_table.getModel().getValueAt(i, 9).toString());

                double igst = Double.parseDouble(poidtl_table.getModel().getValueAt(i, 10).toString());

                // Thirteen values per item in podtl column order, ending with the three label
                // columns.
                String q6 = "insert into podtl values(?,?,?,?,?,?,?,?,?,?,?,?,?)";

                PreparedStatement pininvnodd = conn.prepareStatement(q6);
                pininvnodd.setString(1, cc);
                pininvnodd.setString(2, pov);
                pininvnodd.setString(3, icc);
                pininvnodd.setString(4, id);
                pininvnodd.setString(5, ihsn);
                pininvnodd.setString(6, String.valueOf(iqty));
                pininvnodd.setString(7, iunit);
                pininvnodd.setString(8, String.valueOf(irate));
                pininvnodd.setString(9, String.valueOf(idis));
                pininvnodd.setString(10, String.valueOf(igst));
                pininvnodd.setString(11, l1);
                pininvnodd.setString(12, l2);
                pininvnodd.setString(13, l3);
                pininvnodd.executeUpdate();
            }
            // Commit makes the ponotrans, ponos and podtl changes visible together.
            conn.commit();
            conn.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            createPurchase = false;
            // On failure, everything since setAutoCommit(false) is undone before the connection
            // closes. A failure during rollback is only printed.
            try {
                if (conn != null) {
                    conn.rollback();
                    conn.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return createPurchase;
    }

    /**
     * Returns true when ponos holds a row with exactly this number text. Returns false when there
     * is none, and also when the lookup throws. Save uses it to refuse Create on a stored number,
     * and Print Preview uses it to require a saved order.
     */
    private boolean valPo(String pono) {
        boolean valPo = false;

        try {

            Connection conn = DBCon.getConnection();
            String q = "select pono from ponos where pono=?";

            PreparedStatement statement = conn.prepareStatement(q);
            statement.setString(1, pono);
            ResultSet rs = statement.executeQuery();
            String inv = "";

            while (rs.next()) {
                inv = rs.getString(1);
            }
            conn.close();
            if (inv.length() > 0) {

                valPo = true;

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return valPo;
    }

    /**
     * Removes the order's ponotrans, ponos and podtl rows, then clears the form. Returns false if
     * any step throws. Because the ponotrans row goes too, deleting the highest sequence of a
     * company and year lets newPoNo propose that sequence again.
     */
    private boolean deletePurchase() {
        boolean deletePurchase = true;

        String cc = "";
        if (pocompid_ComboBox.getSelectedItem() != null) {
            cc = pocompid_ComboBox.getSelectedItem().toString();
        }

        String vn = "";
        if (povn_ComboBox.getSelectedItem() != null) {
            vn = povn_ComboBox.getSelectedItem().toString();
        }

        String pov = "";
        if (pono_ComboBox.getSelectedItem() != null) {
            pov = pono_ComboBox.getSelectedItem().toString();
        }

        String podt = podt_dc.getName();

        String ponote = pobon_TextField.getText();

        String povudt = pobon_dc.getName();

        String dt = "";
        if (poistatecode_choice.getSelectedItem() != null) {
            dt = poistatecode_choice.getSelectedItem().toString();
        }       

        String note = ponote_TextField.getText();

        double ap = Double.parseDouble(pota_TextField.getText());

        int trow = poidtl_table.getRowCount();
        try {
            // Same three-way split as in createPurchase; the sequence and year select the
            // ponotrans row.
            String[] partpono = pov.split("/", 3);
            String cid = partpono[0];
            String in = partpono[1];
            String iyr = partpono[2];

            Connection conn = DBCon.getConnection();

            // Delete ponotrans
            String q = "delete from ponotrans where cc = ? and pono = ? and yr=?";

            PreparedStatement pidel = conn.prepareStatement(q);
            pidel.setString(1, cc);
            pidel.setString(2, in);
            pidel.setString(3, iyr);
            pidel.executeUpdate();

           
            String q1 = "delete from ponos where pono = ?";
            PreparedStatement pdelino = conn.prepareStatement(q1);
            pdelino.setString(1, pov);
            pdelino.executeUpdate();

            // Delete podtl
            String q2 = "delete from podtl where pono = ?";
            PreparedStatement pdelinod = conn.prepareStatement(q2);
            pdelinod.setString(1, pov);
            pdelinod.executeUpdate();
            // The form is cleared only after all three deletes succeed.
            reset();
            conn.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            deletePurchase = false;
        }
        return deletePurchase;
    }

    /**
     * Returns the l1, l2 and l3 values stored in itm for the item code and company, in that order.
     * The array always has three elements. Entries stay null when no row matches or when the query
     * throws, because the exception is ignored. If several rows match, the last wins.
     */
    static String[] getILabelData(String cc, String icode) {
        String[] myArray = new String[3];

        try {
            Connection conn = DBCon.getConnection();
            String q = "select l1,l2,l3 from itm where cc=? and ic = ?";

            PreparedStatement statement1 = conn.prepareStatement(q);
            statement1.setString(1, cc);
            statement1.setString(2, icode);
            ResultSet rs = statement1.executeQuery();
            while (rs.next()) {
                myArray[0] = rs.getString("l1");
                myArray[1] = rs.getString("l2");
                myArray[2] = rs.getString("l3");
            }
            rs.close();

            conn.close();

        } catch (Exception e) {
        }
        return myArray;
    }
    
    private void pocompid_ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Ticking Create clears the form, unticks the other modes, proposes a new number and lets it
     * be edited. Clicking Create again to untick it only locks the number field.
     */
    private void pocreate_rbActionPerformed(java.awt.event.ActionEvent evt) {
        if (pocreate_rb.isSelected()) {
            reset();
            poedit_rb.setSelected(false);
            podelete_rb.setSelected(false);
            newPoNo();
            pono_ComboBox.setEditable(true);
        } else {
            pono_ComboBox.setEditable(false);
        }
    }

    /**
     * Update locks the number so it can only come from the stored list or ViewPurchase. The form
     * is not cleared, so the current entries stay until a number is picked.
     */
    private void poedit_rbActionPerformed(java.awt.event.ActionEvent evt) {
       if (poedit_rb.isSelected()) {
            pono_ComboBox.setEditable(false);
            pocreate_rb.setSelected(false);
            podelete_rb.setSelected(false);
        }
    }

    /**
     * Delete also locks the number; the order to remove is chosen from the stored list.
     */
    private void podelete_rbActionPerformed(java.awt.event.ActionEvent evt) {
        if (podelete_rb.isSelected()) {
            pono_ComboBox.setEditable(false);
            pocreate_rb.setSelected(false);
            poedit_rb.setSelected(false);
        }
    }

    /**
     * Reads the form, then checks in this order: a mode is selected; company, vendor, number,
     * date, at least one item row, ship-to name and address, and place of supply are filled;
     * reverse charge is chosen; InvPFormat.checkFormat returns "SUCCESS". Any other checkFormat
     * result is shown as the error text. Create then refuses a number already in ponos, Update
     * rewrites through createPurchase, and Delete calls deletePurchase. Each outcome is reported
     * in a dialog.
     */
    private void poupdate_buttonActionPerformed(java.awt.event.ActionEvent evt) {
        SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd");

        String cc = "";
        if (pocompid_ComboBox.getSelectedItem() != null) {
            cc = pocompid_ComboBox.getSelectedItem().toString();
        }

        String vn = "";
        if (povn_ComboBox.getSelectedItem() != null) {
            vn = povn_ComboBox.getSelectedItem().toString();
        }

        String pon = "";
        if (pono_ComboBox.getSelectedItem() != null) {
            pon = pono_ComboBox.getSelectedItem().toString();
        }

        String podt = "";
        if (podt_dc.getDate() != null) {
            podt = dtf.format(podt_dc.getDate());
        }

        String povudt = "";
        if (povu_dc.getDate() != null) {
            povudt = dtf.format(povu_dc.getDate());
        }

        String ponote = pobon_TextField.getText();

        String bdt = "";
        if (pobon_dc.getDate() != null) {
            bdt = dtf.format(pobon_dc.getDate());
        }

        String posupply = "";
        if (poistatecode_choice.getSelectedItem() != null) {
            posupply = poistatecode_choice.getSelectedItem().toString();
        }        

        String note = ponote_TextField.getText();

        double ap = 0.00;
        if (pota_TextField.getText().length() > 0) {
            ap = Double.parseDouble(pota_TextField.getText());
        }

        String sipname = posn_TextField.getText();
        String sipaddress = posa_TextField.getText();
        String sipgst = pogstn_TextField.getText();
        String grc = "";
        if (porcn_rb.isSelected()) {
            grc = "No";
        } else if (porcy_rb.isSelected()) {
            grc = "Yes";
        }

        // checkFormat receives the company, the number text, the document label and the PO date;
        // only the exact string "SUCCESS" lets the save go on.
        InvPFormat inf = new InvPFormat();

        int trow = poidtl_table.getRowCount();

        //Check valid option has been selected
        if (pocreate_rb.isSelected()) {
            //Verify all values exists
            if (cc.length() > 0 && vn.length() > 0 && pon.length() > 0 && podt.length() > 0 && trow > 0 && sipname.length() > 0 && sipaddress.length() > 0 && posupply.length() > 0) {
                if (grc.length() > 0) {
                    //Check P.O. number format and date
                    String chkfmt = inf.checkFormat(cc, pon, "Purchase Order", podt_dc.getDate());
                    if (chkfmt.equals("SUCCESS")) {
                        //Check whether P.O. No Already Exists
                        if (!valPo(pono_ComboBox.getSelectedItem().toString())) {
                            if (createPurchase()) {
                                JOptionPane.showMessageDialog(this, "Successfully registered", "Purchase", JOptionPane.INFORMATION_MESSAGE, null);
                            } else {
                                JOptionPane.showMessageDialog(this, "Unknown error; Please Exit and Retry", "Purchase", JOptionPane.ERROR_MESSAGE, null);
                            }
                        } else {
                            JOptionPane.showMessageDialog(this, "Please select Update Option for Updating Records", "Purchase", JOptionPane.ERROR_MESSAGE, null);
                        }
                    } else {
                        JOptionPane.showMessageDialog(this, chkfmt, "Purchase", JOptionPane.ERROR_MESSAGE, null);
                    }
                } else {
                    JOptionPane.showMessageDialog(this, "Please select valid reverse charge", "Purchase", JOptionPane.ERROR_MESSAGE, null);
                }
            } else {
                JOptionPane.showMessageDialog(this, "Please fill in valid details for required fields", "Purchase", JOptionPane.ERROR_MESSAGE, null);
            }
        } else if (podelete_rb.isSelected()) {
            //Verify all values exists
            if (cc.length() > 0 && vn.length() > 0 && pon.length() > 0 && podt.length() > 0 && trow > 0 && sipname.length() > 0 && sipaddress.length() > 0 && posupply.length() > 0) {
                if (grc.length() > 0) {
                    //Check P.O. number format and date
                    String chkfmt = inf.checkFormat(cc, pon, "Purchase Order", podt_dc.getDate());
                    if (chkfmt.equals("SUCCESS")) {
                        if (deletePurchase()) {
                            JOptionPane.showMessageDialog(this, "Successfully Removed", "Purchase", JOptionPane.INFORMATION_MESSAGE, null);
                        } else {
                            JOptionPane.showMessageDialog(this, "Unknown error; Please Exit and Retry", "Purchase", JOptionPane.ERROR_MESSAGE, null);
                        }
                    } else {
                        JOptionPane.showMessageDialog(this, chkfmt, "Purchase", JOptionPane.ERROR_MESSAGE, null);
                    }
                } else {
                    JOptionPane.showMessageDialog(this, "Please select valid reverse charge", "Purchase", JOptionPane.ERROR_MESSAGE, null);
                }
            } else {
                JOptionPane.showMessageDialog(this, "Please fill in valid details for required fields", "Purchase", JOptionPane.ERROR_MESSAGE, null);
            }
        } else if (poedit_rb.isSelected()) {
            //Verify all values exists
            if (cc.length() > 0 && vn.length() > 0 && pon.length() > 0 && podt.length() > 0 && trow > 0 && sipname.length() > 0 && sipaddress.length() > 0 && posupply.length() > 0) {
                if (grc.length() > 0) {
                    //Check P.O. number format and date
                    String chkfmt = inf.checkFormat(cc, pon, "Purchase Order", podt_dc.getDate());
                    if (chkfmt.equals("SUCCESS")) {
                        // Option Update as such first delete old records and then add
                        if (createPurchase()) {
                            JOptionPane.showMessageDialog(this, "Successfully registered", "Purchase", JOptionPane.INFORMATION_MESSAGE, null);
                        } else {
                            JOptionPane.showMessageDialog(this, "Unknown error; Please Exit and Retry", "Purchase", JOptionPane.ERROR_MESSAGE, null);
                        }
                    } else {
                        JOptionPane.showMessageDialog(this, chkfmt, "Purchase", JOptionPane.ERROR_MESSAGE, null);
                    }
                } else {
                    JOptionPane.showMessageDialog(this, "Please select valid reverse charge", "Purchase", JOptionPane.ERROR_MESSAGE, null);
                }
            } else {
                JOptionPane.showMessageDialog(this, "Please fill in valid details for required fields", "Purchase", JOptionPane.ERROR_MESSAGE, null);
            }
        } else {
            JOptionPane.showMessageDialog(this, "Please select the appropriate action", "Purchase", JOptionPane.ERROR_MESSAGE, null);
        }
        
    }

    /**
     * Opens a modal print dialog for the selected number. It needs Create or Update mode, a
     * selected number, and that number already saved in ponos. The PrintLabel constructor receives
     * the number, the current total text, a title, "Po", the PO date and the vendor text as shown
     * in the form.
     */
    private void printpo_ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if(!pocreate_rb.isSelected() && !poedit_rb.isSelected()) {
            JOptionPane.showMessageDialog(this, "Please select the Create Or Update Option", "Purchase", JOptionPane.ERROR_MESSAGE, null);
        } else {
            if (pono_ComboBox.getSelectedItem() != null) {
                if (valPo(pono_ComboBox.getSelectedItem().toString())) {
                    try {
                        // The dialog is modal, so setVisible blocks until it is closed.
                        JDialog PrintLabel_frame = new JDialog(this, "Print P.O", true);
                        PrintLabel tinvp = new PrintLabel(PrintLabel_frame, pono_ComboBox.getSelectedItem().toString(), pota_TextField.getText(), "PURCHASE ORDER", "Po", podt_dc.getDate(), povn_ComboBox.getSelectedItem().toString(), null, null);
                        URL iconURL = getClass().getResource("/Main/Images/main.png");
                        ImageIcon icon = new ImageIcon(iconURL);
                        PrintLabel_frame.setIconImage(icon.getImage());
                        PrintLabel_frame.add(tinvp.PrintLabel_Panel);
                        PrintLabel_frame.pack();
                        PrintLabel_frame.setLocationRelativeTo(null);
                        PrintLabel_frame.setVisible(true);
                    } catch (ClassNotFoundException ex) {
                        Logger.getLogger(PurchaseOrder.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (InstantiationException ex) {
                        Logger.getLogger(PurchaseOrder.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IllegalAccessException ex) {
                        Logger.getLogger(PurchaseOrder.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (UnsupportedLookAndFeelException ex) {
                        Logger.getLogger(PurchaseOrder.class.getName()).log(Level.SEVERE, null, ex);
                    }

                } else {
                    JOptionPane.showMessageDialog(this, "Please save the PO. No. before printing", "Purchase", JOptionPane.ERROR_MESSAGE, null);
                }
            } else {
                JOptionPane.showMessageDialog(this, "Please select valid invoice number", "Purchase", JOptionPane.ERROR_MESSAGE, null);
            }  
        }
    }

    private void povn_ComboBoxAncestorAdded(javax.swing.event.AncestorEvent evt) {
    }

    /**
     * Runs when the vendor list closes. With a vendor selected, it ticks Same-as-my-address and
     * fills Ship To from the selected company's own record: name; address, state and a contact
     * line; GSTIN. Example: mobile "555" and no email give "addrs, state\nMobile : 555  ". A null
     * mobile or email throws, which unticks the box and shows the error. With no vendor, the box
     * is unticked and a message appears.
     */
    private void povn_ComboBoxPopupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
        if (povn_ComboBox.getSelectedItem() != null) {
            posa_CheckBox.setSelected(true);
            String vendor = povn_ComboBox.getSelectedItem().toString();
            String[] parts = vendor.split("-");
            try {
                Connection conn = DBCon.getConnection();
                String q = "select name,addrs,mobile,email,gst,state from company where cc=? and active=1";
                PreparedStatement statement1 = conn.prepareStatement(q);
                statement1.setString(1, pocompid_ComboBox.getSelectedItem().toString());
                ResultSet rs = statement1.executeQuery();
                while (rs.next()) {

                    posn_TextField.setText(rs.getString("name"));

                    String mob = rs.getString("mobile");
                    String email = rs.getString("email");
                    String nl = "";
                    // The contact line starts on a new line only when there is a mobile number or
                    // an email. When both are empty, the address still ends with the single space
                    // joining them.
                    if (mob.length() > 0 || email.length() > 0) {
                        nl = "\n";
                    }

                    if (mob.length() > 0) {
                        mob = "Mobile : " + mob + " ";
                    }
                    if (email.length() > 0) {
                        email = "Email : " + email;
                    }
                    String cs = nl + mob + " " + email;

                    posa_TextField.setText(rs.getString("addrs") + ", " + rs.getString("state") + cs);
                    pogstn_TextField.setText(rs.getString("gst"));
                }
                rs.close();

                conn.close();

            } catch (Exception e) {
                e.printStackTrace();
                posa_CheckBox.setSelected(false);
                JOptionPane.showMessageDialog(this, e.getMessage(), "Purchase", JOptionPane.ERROR_MESSAGE, null);
            }
        } else {
            posa_CheckBox.setSelected(false);
            JOptionPane.showMessageDialog(this, "Please select valid vendor name", "Supplier Details", JOptionPane.ERROR_MESSAGE, null);
        }

    }

    /**
     * Empties the vendor list and, when a mode and a company are selected, refills it with the
     * company's active suppliers as "S" + id + "-" + name. The query builds the id-name text with
     * the || concatenation operator. Without a mode or company, the list stays empty and a message
     * is shown. The choice made in the popup becomes the selection.
     */
    private void povn_ComboBoxPopupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
        povn_ComboBox.removeAllItems();
        if ((!pocreate_rb.isSelected() && !poedit_rb.isSelected() && !podelete_rb.isSelected()) || pocompid_ComboBox.getSelectedItem() == null) {
            JOptionPane.showMessageDialog(this, "Please select the appropriate action", "Purchase", JOptionPane.ERROR_MESSAGE, null);
        } else {
            try {
                Connection conn = DBCon.getConnection();
                String q = "select (sid || '-' || sname) as sn from supldtl where active='1' and cc=?";
                PreparedStatement statement1 = conn.prepareStatement(q);
                statement1.setString(1, pocompid_ComboBox.getSelectedItem().toString());
                ResultSet rs = statement1.executeQuery();

                while (rs.next()) {
                    povn_ComboBox.addItem("S" + rs.getString("sn"));
                }
                conn.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                JOptionPane.showMessageDialog(this, ex.getMessage(), "Purchase", JOptionPane.ERROR_MESSAGE, null);
            }
        }

    }

    /**
     * In any mode, blanks the vendor address and GSTIN, derives the supplier id from the selected
     * entry, and fills those fields when an active supplier with that id exists for the company.
     * In Create mode it also adds the company's own state to the place-of-supply list and selects
     * it as the default. Any exception is ignored, leaving the fields blank.
     */
    private void povn_ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {

        if (pocreate_rb.isSelected() || poedit_rb.isSelected() || podelete_rb.isSelected()) {
            pova_TextField.setText("");
            pogst_TextField.setText("");
            String vn = "";
            if (povn_ComboBox.getSelectedItem() == null) {
                vn = "";
            } else {
                vn = povn_ComboBox.getSelectedItem().toString();
            }

            String sid = "";

            //Supplier id is the part before the first '-', without the 'S' prefix
            if (vn.length() > 0) {
                String[] parts = vn.split("-", 2);
                sid = parts[0].replace("S", "");
            }
            try {
                //Update Details
                Connection conn = DBCon.getConnection();
                String q = "select sid from supldtl where active='1' and sid=? and cc=?";
                PreparedStatement statement1 = conn.prepareStatement(q);
                statement1.setString(1, sid);
                // String.valueOf turns a null company into the text "null" instead of throwing, so
                // the lookup simply matches nothing.
                statement1.setString(2, String.valueOf(pocompid_ComboBox.getSelectedItem()));
                ResultSet rs = statement1.executeQuery();
                String gbid = null;
                while (rs.next()) {
                    gbid = rs.getString("sid");
                }

                // A null id means no active supplier matched, so the address fields stay blank and
                // the place of supply is not touched.
                if (gbid != null) {
                    //Street Address
                    String q1 = "select saddrs,gstno from supldtl where active='1' and sid=? and cc=?";
                    PreparedStatement statement2 = conn.prepareStatement(q1);
                    statement2.setString(1, sid);
                    statement2.setString(2, String.valueOf(pocompid_ComboBox.getSelectedItem()));
                    ResultSet rs1 = statement2.executeQuery();

                    //Place Of Supply
                    String q2 = "select state from company where active='1' and cc=?";
                    PreparedStatement statement3 = conn.prepareStatement(q2);
                    statement3.setString(1, pocompid_ComboBox.getSelectedItem().toString());
                    ResultSet rs2 = statement3.executeQuery();

                    // Both result sets are open on the same connection at once and are read one
                    // after the other.
                    while (rs1.next()) {
                        pova_TextField.setText(rs1.getString("saddrs"));
                        pogst_TextField.setText(rs1.getString("gstno"));
                    }

                    while (rs2.next()) {
                        String sc = rs2.getString("state");
                        if (pocreate_rb.isSelected()) {
                            poistatecode_choice.addItem(sc);
                            poistatecode_choice.setSelectedItem(sc);
                        }
                    }
                }
                conn.close();
            } catch (Exception e) {
            }
        }
    }

    private void pogst_TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void poabuyer_LabelMouseClicked(java.awt.event.MouseEvent evt) {
        // Modal: control returns only after the supplier entry dialog closes.
        JDialog SupplierDetails_frame = new JDialog(this, "Supplier Details", true);
        SupplierDetails sd = new SupplierDetails(SupplierDetails_frame);
        URL iconURL = getClass().getResource("/Main/Images/main.png");
        ImageIcon icon = new ImageIcon(iconURL);
        SupplierDetails_frame.setIconImage(icon.getImage());
        SupplierDetails_frame.add(sd.SupplierDetails_Panel_ScrollPane);
        SupplierDetails_frame.pack();
        SupplierDetails_frame.setLocationRelativeTo(null);
        SupplierDetails_frame.setVisible(true);
    }

    private void poabuyer_LabelMouseEntered(java.awt.event.MouseEvent evt) {
        // A JLabel paints its background only when opaque, so the hover colour needs
        // setOpaque(true); the Exited handler turns it off again.
        poabuyer_Label.setOpaque(true);
        poabuyer_Label.setBackground(java.awt.Color.blue);  
    }

    private void poabuyer_LabelMouseExited(java.awt.event.MouseEvent evt) {
        poabuyer_Label.setBackground(Color.WHITE);
        poabuyer_Label.setOpaque(false); 
    }

    /**
     * Opens the supplier search dialog, passing the company, the vendor combo and "PUR". A mode
     * must be selected first.
     */
    private void pofbuyer_LabelMouseClicked(java.awt.event.MouseEvent evt) {
        if (!pocreate_rb.isSelected() && !poedit_rb.isSelected() && !podelete_rb.isSelected()) {
            JOptionPane.showMessageDialog(this, "Please select the appropriate action", "Supplier Details", JOptionPane.ERROR_MESSAGE, null);
        } else {
            JDialog SupplierFind_frame = new JDialog(this, "Search Supplier", true);
            SupplierFind sf = new SupplierFind(SupplierFind_frame, pocompid_ComboBox.getSelectedItem().toString(), povn_ComboBox, "PUR");
            URL iconURL = getClass().getResource("/Main/Images/main.png");
            ImageIcon icon = new ImageIcon(iconURL);
            SupplierFind_frame.setIconImage(icon.getImage());
            SupplierFind_frame.add(sf.SupplierFind_Panel_ScrollPane);
            SupplierFind_frame.pack();
            SupplierFind_frame.setLocationRelativeTo(null);
            SupplierFind_frame.setVisible(true);
        }
    }

    private void pofbuyer_LabelMouseEntered(java.awt.event.MouseEvent evt) {
        pofbuyer_Label.setOpaque(true);
        pofbuyer_Label.setBackground(java.awt.Color.blue);  
    }

    private void pofbuyer_LabelMouseExited(java.awt.event.MouseEvent evt) {
        pofbuyer_Label.setBackground(Color.WHITE);
        pofbuyer_Label.setOpaque(false); 
    }

    private void pono_ComboBoxAncestorAdded(javax.swing.event.AncestorEvent evt) {
    }

    private void pono_ComboBoxPopupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
    }

    /**
     * In Update or Delete mode, clears the number list, header fields and item rows, then lists
     * the selected vendor's stored PO numbers, newest PO date first. When both Main.FYS_DP and
     * Main.FYE_DP hold dates, only orders dated within that range are listed. The dates are
     * compared as yyyy-MM-dd text, which sorts in date order. Without a vendor, a message is shown
     * and the list stays empty.
     */
    private void pono_ComboBoxPopupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
        if (!poedit_rb.isSelected() && !podelete_rb.isSelected()) {
            JOptionPane.showMessageDialog(this, "Please select Update Or Delete Option", "Purchase", JOptionPane.ERROR_MESSAGE, null);
        } else {
            // Emptying the list before refilling stops numbers from repeating across openings.
            pono_ComboBox.removeAllItems();
            pono_ComboBox.setSelectedIndex(-1);
            podt_dc.setDate(null);
            povu_dc.setDate(null);
            pobon_TextField.setText("");
            pobon_dc.setDate(null);
            poistatecode_choice.setSelectedIndex(-1);
            ponote_TextField.setText("");
            porcn_rb.setSelected(false);
            porcy_rb.setSelected(false);
            int trow = poidtl_table.getRowCount();
            DefaultTableModel dm = (DefaultTableModel) poidtl_table.getModel();
            int rowCount = dm.getRowCount();
            //Remove rows one by one from the end of the table
            for (int i = rowCount - 1; i >= 0; i--) {
                dm.removeRow(i);
            }

            String vn = "";
            if (povn_ComboBox.getSelectedItem() != null) {
                vn = povn_ComboBox.getSelectedItem().toString();
            }

            String cn = "";
            if (pocompid_ComboBox.getSelectedItem() != null) {
                cn = pocompid_ComboBox.getSelectedItem().toString();
            }

            String sid = "";
            if (vn.length() > 0) {
                String[] parts = vn.split("-", 2);
                sid = parts[0].replace("S", "");
            }
            if (vn.length() > 0) {
                try {
                    Connection conn = DBCon.getConnection();
                    SimpleDateFormat date_df = new SimpleDateFormat("yyyy-MM-dd");
                    String FYSDT = "";
                    String FYEDT = "";
                    if (Main.FYS_DP.getDate() != null && Main.FYE_DP.getDate() != null) {
                        FYSDT = date_df.format(Main.FYS_DP.getDate());
                        FYEDT = date_df.format(Main.FYE_DP.getDate());
                    }
                    String q = "";
                    // The two queries differ in parameter count, so the date bounds are bound only
                    // when the range query is used.
                    if (FYSDT.length() > 0 && FYEDT.length() > 0) {
                        q = "select distinct(pono) as pn from ponos where cc=? and sid = ? and podt >= ? and podt <= ? order by podt desc";
                    } else {
                        q = "select distinct(pono) as pn from ponos where cc=? and sid = ? order by podt desc";
                    }
                    PreparedStatement statement1 = conn.prepareStatement(q);
                    statement1.setString(1, cn);
                    statement1.setString(2, sid);
                    if (FYSDT.length() > 0 && FYEDT.length() > 0) {
                        statement1.setString(3, FYSDT);
                        statement1.setString(4, FYEDT);
                    }
                    ResultSet rs = statement1.executeQuery();

                    while (rs.next()) {
                        pono_ComboBox.addItem(rs.getString("pn"));
                    }
                    conn.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(this, ex.getMessage(), "Purchase", JOptionPane.ERROR_MESSAGE, null);
                }
            } else {
                JOptionPane.showMessageDialog(this, "Please select valid vendor name", "Purchase", JOptionPane.ERROR_MESSAGE, null);
            }
        }

    }

    /**
     * In Update or Delete mode, clears the form and loads the selected order: header fields from
     * ponos, vendor name, address and GSTIN from supldtl, and item rows from podtl. Packing and
     * round-off are restored before the rows are added, so the recompute fired by each inserted
     * row includes them. With round-off ticked, poAmountCal recalculates the adjustment from the
     * items, replacing the loaded value. Errors are shown in a dialog.
     */
    private void pono_ComboBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // This local format matches strftime's '%d-%m-%Y' output, such as "05-03-2024", and hides
        // the class field of the same name.
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy");

        if (poedit_rb.isSelected() || podelete_rb.isSelected()) {
            pro_TextField.setText("");
            pro_cb.setSelected(false);
            podt_dc.setDate(null);
            povu_dc.setDate(null);
            pobon_TextField.setText("");
            pobon_dc.setDate(null);
            poistatecode_choice.setSelectedIndex(-1);
            ponote_TextField.setText("");
            posn_TextField.setText("");
            posa_TextField.setText("");
            pogstn_TextField.setText("");
            popc_CheckBox.setSelected(false);
            popc_TextField.setText("");
            porcy_rb.setSelected(false);
            porcn_rb.setSelected(false);

            DefaultTableModel dm = (DefaultTableModel) poidtl_table.getModel();
            int rowCount = dm.getRowCount();
            //Remove rows one by one from the end of the table
            for (int i = rowCount - 1; i >= 0; i--) {
                dm.removeRow(i);
            }

            String pono = "";
            if (pono_ComboBox.getSelectedItem() != null) {
                pono = pono_ComboBox.getSelectedItem().toString();
            }

            if (pono.length() > 0) {
                try {
                    // Same three-way split of the number; a number without two slashes throws and
                    // is reported in the error dialog.
                    String[] partinvno = pono.split("/", 3);
                    String cc = partinvno[0];
                    String in = partinvno[1];
                    String iyr = partinvno[2];
                    Connection conn = DBCon.getConnection();
                    String q = "select sid,strftime('%d-%m-%Y',podt) as pdt,refno,strftime('%d-%m-%Y',refdt) as refdt,pos,note, strftime('%d-%m-%Y',povudt) as vudt,sipname,sipaddress,sipgst,packc,rc,ro from ponos where pono=?";
                    PreparedStatement statement1 = conn.prepareStatement(q);
                    statement1.setString(1, pono);
                    ResultSet rs = statement1.executeQuery();
                    String sid = "";
                    String spid = "";
                    String refdt = "";
                    String vudt = "";
                    String taxt = "";
                    while (rs.next()) {
                        sid = rs.getString("sid");

                        podt_dc.setDate((df.parse(rs.getString("pdt"))));

                        pobon_TextField.setText(rs.getString("refno"));

                        String pos = rs.getString("pos");
                        // The stored place of supply is added as an item before selection, because
                        // the list is only filled from statecode when its popup opens.
                        poistatecode_choice.addItem(pos);
                        poistatecode_choice.setSelectedItem(pos);        

                        ponote_TextField.setText(rs.getString("note"));
                        refdt = rs.getString("refdt");
                        vudt = rs.getString("vudt");

                        // Stored reference and valid-until dates may be NULL, which leaves those
                        // pickers empty.
                        if (refdt != null) {
                            pobon_dc.setDate((df.parse(refdt)));
                        }
                        if (vudt != null) {
                            povu_dc.setDate((df.parse(vudt)));
                        }

                        posn_TextField.setText(rs.getString("sipname"));
                        posa_TextField.setText(rs.getString("sipaddress"));
                        pogstn_TextField.setText(rs.getString("sipgst"));

                        // Only the exact texts "No" and "Yes" tick a reverse-charge button; any
                        // other value leaves both unticked, and Save will refuse the form.
                        taxt = rs.getString("rc");
                        if (taxt.equals("No")) {
                            porcn_rb.setSelected(true);
                        } else if (taxt.equals("Yes")) {
                            porcy_rb.setSelected(true);
                        }
                        double pc = rs.getDouble("packc");
                        double ro = rs.getDouble("ro");
                        // A packing charge above 0 ticks its checkbox and shows the amount; 0
                        // leaves packing off.
                        if (pc > 0) {
                            popc_CheckBox.setSelected(true);
                            popc_TextField.setText(formatter.format(pc));
                        }
                        
                        // Any non-zero round-off, positive or negative, ticks the checkbox and
                        // shows the stored adjustment.
                        if(ro != 0.00) {
                            pro_cb.setSelected(true);
                            pro_TextField.setText(formatter.format(ro));
                        }
                    }

                    String q1 = "select sname,saddrs,gstno from supldtl where sid=? and cc=?";
                    PreparedStatement statement2 = conn.prepareStatement(q1);
                    statement2.setString(1, sid);
                    statement2.setString(2, String.valueOf(pocompid_ComboBox.getSelectedItem()));
                    ResultSet rs1 = statement2.executeQuery();
                    String sname = "";
                    while (rs1.next()) {
                        sname = rs1.getString("sname");
                        // The entry is rebuilt in the same "S" + id + "-" + name form the vendor
                        // list uses, so splitting it later gives the id back. Selecting it fires
                        // povn_ComboBoxActionPerformed, which reloads the same address fields.
                        povn_ComboBox.addItem("S" + sid + "-" + sname);
                        povn_ComboBox.setSelectedItem("S" + sid + "-" + sname);

                        pova_TextField.setText(rs1.getString("saddrs"));
                        pogst_TextField.setText(rs1.getString("gstno"));
                    }

                    String q3 = "select cc,icode,idesc,ihsn,iqty,iunit,irate,idis,gstr,l1,l2,l3 from podtl where pono=?";
                    PreparedStatement statement5 = conn.prepareStatement(q3);
                    statement5.setString(1, pono);
                    ResultSet rs3 = statement5.executeQuery();
                    int rc = 0;
                    final DefaultTableModel model = (DefaultTableModel) poidtl_table.getModel();
                    java.util.Vector<Object> rowData = null;
                    while (rs3.next()) {
                        rowData = new java.util.Vector<>(11);
                        String cid = rs3.getString("cc");
                        String ic = rs3.getString("icode");
                        rowData.add(ic);
                        rowData.add(rs3.getString("idesc"));

                        String ld1 = rs3.getString("l1");
                        String ld2 = rs3.getString("l2");
                        String ld3 = rs3.getString("l3");

                        // Stored label values win when any of the three is non-empty. Otherwise
                        // all three come from itm through getILabelData, which runs its query once
                        // per call, so three times per row.
                        if (ld1.length() > 0 || ld2.length() > 0 || ld3.length() > 0) {
                            rowData.add(ld1);
                            rowData.add(ld2);
                            rowData.add(ld3);
                        } else {
                            rowData.add(getILabelData(cid, ic)[0]);
                            rowData.add(getILabelData(cid, ic)[1]);
                            rowData.add(getILabelData(cid, ic)[2]);
                        }

                        rowData.add(rs3.getString("ihsn"));
                        rowData.add(rs3.getDouble("iqty"));
                        rowData.add(rs3.getString("iunit"));
                        rowData.add(rs3.getDouble("irate"));
                        rowData.add(rs3.getDouble("idis"));
                        rowData.add(rs3.getDouble("gstr"));
                        // Each addRow fires an INSERT event, so the totals are recomputed after
                        // every loaded row.
                        model.addRow(rowData);
                    }
                    conn.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(this, e.getMessage(), "Purchase", JOptionPane.ERROR_MESSAGE, null);
                }
            }
        }
    }

    private void pobon_TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Opens ViewPurchase with the company and the number combo, so a stored order can be chosen
     * from a list; only in Update or Delete mode.
     */
    private void fbuyer_Label1MouseClicked(java.awt.event.MouseEvent evt) {
        if (!poedit_rb.isSelected() && !podelete_rb.isSelected()) {
            JOptionPane.showMessageDialog(this, "Please select Update Or Delete Option", "Supplier Details", JOptionPane.ERROR_MESSAGE, null);
        } else {
            JDialog ViewPurchase_frame = new JDialog(this, "View Purchase Order", true);
            ViewPurchase vp = new ViewPurchase(ViewPurchase_frame, pocompid_ComboBox.getSelectedItem().toString(), pono_ComboBox);
            URL iconURL = getClass().getResource("/Main/Images/main.png");
            ImageIcon icon = new ImageIcon(iconURL);
            ViewPurchase_frame.setIconImage(icon.getImage());
            ViewPurchase_frame.add(vp.ViewPurchase_Panel_ScrollPane);
            ViewPurchase_frame.pack();
            ViewPurchase_frame.setLocationRelativeTo(null);
            ViewPurchase_frame.setVisible(true);
        }

    }

    private void fbuyer_Label1MouseEntered(java.awt.event.MouseEvent evt) {
        fbuyer_Label1.setOpaque(true);
        fbuyer_Label1.setBackground(java.awt.Color.blue);  
    }

    private void fbuyer_Label1MouseExited(java.awt.event.MouseEvent evt) {
        fbuyer_Label1.setBackground(Color.WHITE);
        fbuyer_Label1.setOpaque(false); 
    }

    private void poistatecode_choiceAncestorAdded(javax.swing.event.AncestorEvent evt) {
    }

    private void poistatecode_choicePopupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
    }

    private void poistatecode_choicePopupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
    }

    /**
     * Empties the place-of-supply list and, when a PO number is selected, refills it with every
     * code in statecode. Without a number, the list stays empty. Query errors are ignored.
     */
    private void poistatecode_choicePopupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
        poistatecode_choice.removeAllItems();
        if(pono_ComboBox.getSelectedItem() != null) {
            try {
                Connection conn = DBCon.getConnection();            
                String q = "select sc from statecode";           
                PreparedStatement statement = conn.prepareStatement(q);          
                ResultSet rs = statement.executeQuery();            
                while (rs.next()) {
                    poistatecode_choice.addItem(rs.getString("sc"));
                }
                conn.close();
            } catch(Exception e) {

            }
        }
    }

    private void poistatecode_choiceButtonClicked(java.awt.event.MouseEvent evt) {
    }

    private void poistatecode_choiceActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * In Create or Update mode, unticks and clears round-off, then opens the modal SelectItem
     * dialog with the company, the item table and "PUR". Clearing first means the recompute fired
     * by each added row starts with no adjustment.
     */
    private void poiadd_buttonActionPerformed(java.awt.event.ActionEvent evt) {
        if(!pocreate_rb.isSelected() && !poedit_rb.isSelected()) {
            JOptionPane.showMessageDialog(this, "Please select the Create Or Update Option", "Add Item", JOptionPane.ERROR_MESSAGE, null);
        } else {
            pro_cb.setSelected(false);
            pro_TextField.setText("");
            JDialog SelectItem_frame = new JDialog(this, "Select P.O Item", true);
            SelectItem si = new SelectItem(SelectItem_frame, pocompid_ComboBox.getSelectedItem().toString(), poidtl_table, "PUR");
            URL iconURL = getClass().getResource("/Main/Images/main.png");
            ImageIcon icon = new ImageIcon(iconURL);
            SelectItem_frame.setIconImage(icon.getImage());
            SelectItem_frame.add(si.SelectItem_ScrollPane);
            SelectItem_frame.pack();
            SelectItem_frame.setLocationRelativeTo(this);
            SelectItem_frame.setVisible(true);
        }
    }

    /**
     * Removes the selected row, which fires a DELETE event and recomputes the totals. The view row
     * index is used as the model index; the table has no sorter, so the two agree.
     */
    private void poidelete_buttonActionPerformed(java.awt.event.ActionEvent evt) {
        DefaultTableModel model = (DefaultTableModel) poidtl_table.getModel();
        int srow = poidtl_table.getSelectedRow();
        if (srow >= 0) {
            model.removeRow(srow);
        } else {
            JOptionPane.showMessageDialog(this, "Please select the Row", "Add Item", JOptionPane.ERROR_MESSAGE, null);
        }
    }

    private void poidtl_tableCaretPositionChanged(java.awt.event.InputMethodEvent evt) {
    }

    private void poidtl_tableInputMethodTextChanged(java.awt.event.InputMethodEvent evt) {
    }

    private void poamount_TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void pott_TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void poreset_ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        po_resettab();
    }

    /**
     * Ticked with a vendor selected: copies the company's own details into Ship To, exactly as
     * closing the vendor list does. Ticked without a vendor: unticks itself and shows a message.
     * Unticked: empties the Ship To name, address and GSTIN.
     */
    private void posa_CheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if(posa_CheckBox.isSelected()) {            
            if (povn_ComboBox.getSelectedItem() != null) {
                String vendor = povn_ComboBox.getSelectedItem().toString();
                String[] parts = vendor.split("-");
                try {
                    Connection conn = DBCon.getConnection();
                    String q = "select name,addrs,mobile,email,gst,state from company where cc=? and active=1";
                    PreparedStatement statement1 = conn.prepareStatement(q);
                    statement1.setString(1, pocompid_ComboBox.getSelectedItem().toString());
                    ResultSet rs = statement1.executeQuery();
                    while (rs.next()) {

                        posn_TextField.setText(rs.getString("name"));

                        String mob = rs.getString("mobile");
                        String email = rs.getString("email");
                        String nl = "";
                        if (mob.length() > 0 || email.length() > 0) {
                            nl = "\n";
                        }

                        if (mob.length() > 0) {
                            mob = "Mobile : " + mob + " ";
                        }
                        if (email.length() > 0) {
                            email = "Email : " + email;
                        }
                        String cs = nl + mob + " " + email;

                        posa_TextField.setText(rs.getString("addrs") + ", " + rs.getString("state") + cs);
                        pogstn_TextField.setText(rs.getString("gst"));
                    }
                    rs.close();

                    conn.close();

                } catch (Exception e) {
                    e.printStackTrace();
                    posa_CheckBox.setSelected(false);
                    JOptionPane.showMessageDialog(this, e.getMessage(), "Purchase", JOptionPane.ERROR_MESSAGE, null);
                }
            } else {
                posa_CheckBox.setSelected(false);
                JOptionPane.showMessageDialog(this, "Please select valid vendor name", "Supplier Details", JOptionPane.ERROR_MESSAGE, null);
            }            
        } else {
            posn_TextField.setText("");
            posa_TextField.setText("");
            pogstn_TextField.setText("");
        }
        
    }

    /**
     * Disabling also empties the field, so the recompute that follows drops the packing charge
     * from the total.
     */
    private void popc_CheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if(popc_CheckBox.isSelected()) {
            popc_TextField.setEnabled(true);
        } else {
            popc_TextField.setEnabled(false);
            popc_TextField.setText("");
        }
        poAmountCal();
    }

    private void popc_TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Keeps the total in step with each keystroke in the packing-charge field.
     */
    private void popc_TextFieldKeyReleased(java.awt.event.KeyEvent evt) {
        poAmountCal();
    }

    private void posn_TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void pogstn_TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Keeps at most one reverse-charge answer ticked; both may still be unticked.
     */
    private void porcn_rbActionPerformed(java.awt.event.ActionEvent evt) {
        if(porcn_rb.isSelected()) {
            porcy_rb.setSelected(false);
        }
    }

    private void porcy_rbActionPerformed(java.awt.event.ActionEvent evt) {
        if(porcy_rb.isSelected()) {
            porcn_rb.setSelected(false);
        }
    }

    /**
     * Closes the dialog handed to the constructor, not this frame itself.
     */
    private void poexit_ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        jdialog.dispose();
    }

    /**
     * Modal 300 by 300 calculator dialog centred on the screen.
     */
    private void invc_ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        JDialog invc = new JDialog(this, "Calculator", true);
        URL iconURL = getClass().getResource("/Main/Images/main.png");
        ImageIcon icon = new ImageIcon(iconURL);
        invc.setIconImage(icon.getImage());
        invc.add(new Calculator());
        invc.setSize(300, 300);
        invc.setLocationRelativeTo(null);
        invc.setVisible(true);
    }

    /**
     * When a total is shown, ticking computes the whole-number adjustment from the total text, and
     * unticking empties it. poAmountCal then recomputes both from the table, so its result is what
     * remains. Example: a total of 1234.56 ticked shows 0.44 and a total of 1235.00; unticked
     * again, it shows 1234.56.
     */
    private void pro_cbActionPerformed(java.awt.event.ActionEvent evt) {
        if(pota_TextField.getText().length() > 0) {
            if(pro_cb.isSelected()) {
                double orgval = Double.parseDouble(pota_TextField.getText());
                int rounded = (int)Math.round(orgval);
                pro_TextField.setText(""+formatter.format(rounded - orgval));
            } else {
                pro_TextField.setText("");
            }
        }
        poAmountCal();
    }

    private void pro_TextFieldAncestorAdded(javax.swing.event.AncestorEvent evt) {
    }

    private void pro_TextFieldMouseReleased(java.awt.event.MouseEvent evt) {
    }

    private void pro_TextFieldInputMethodTextChanged(java.awt.event.InputMethodEvent evt) {
    }

    private void pro_TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void pro_TextFieldKeyReleased(java.awt.event.KeyEvent evt) {
    }

    private void pro_TextFieldKeyTyped(java.awt.event.KeyEvent evt) {
    }

    /**
     * Forces an Update or Delete mode before opening the picker: Create is unticked, Update is
     * ticked when neither is selected, and if both are somehow ticked, Delete is unticked. Then
     * the modal ViewPurchase dialog opens with the company and the number combo.
     */
    private void poview_ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        pocreate_rb.setSelected(false);
        if(!poedit_rb.isSelected() && !podelete_rb.isSelected()) {
            poedit_rb.setSelected(true);
        }
        if(poedit_rb.isSelected()) {
            podelete_rb.setSelected(false);
        }
        if(podelete_rb.isSelected()) {
            poedit_rb.setSelected(false);
        }
        JDialog ViewPurchase_frame = new JDialog(this, "View Purchase Order", true);
        ViewPurchase vp = new ViewPurchase(ViewPurchase_frame, pocompid_ComboBox.getSelectedItem().toString(), pono_ComboBox);
        URL iconURL = getClass().getResource("/Main/Images/main.png");
        ImageIcon icon = new ImageIcon(iconURL);
        ViewPurchase_frame.setIconImage(icon.getImage());
        ViewPurchase_frame.add(vp.ViewPurchase_Panel_ScrollPane);
        ViewPurchase_frame.pack();
        ViewPurchase_frame.setLocationRelativeTo(null);
        ViewPurchase_frame.setVisible(true);
    }

   
    /**
     * Standalone launcher: uses the Nimbus look and feel when it is installed, keeps the default
     * otherwise, and builds the form on the event thread with no caller dialog.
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
            java.util.logging.Logger.getLogger(PurchaseOrder.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(PurchaseOrder.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(PurchaseOrder.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(PurchaseOrder.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new PurchaseOrder(null).setVisible(true);
            }
        });
    }

    /**
     * Public so a caller can take the panel or scroll pane and show the form inside its own
     * dialog.
     */
    public javax.swing.JPanel Po_Panel;
    public javax.swing.JScrollPane PurchaseOrder_ScrollPane;
    private javax.swing.JLabel fbuyer_Label1;
    private javax.swing.JButton invc_Button;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel27;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel35;
    private javax.swing.JLabel jLabel39;
    private javax.swing.JLabel jLabel40;
    private javax.swing.JLabel jLabel41;
    private javax.swing.JLabel jLabel42;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel21;
    private javax.swing.JPanel jPanel24;
    private javax.swing.JPanel jPanel25;
    private javax.swing.JPanel jPanel26;
    private javax.swing.JPanel jPanel28;
    private javax.swing.JPanel jPanel31;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JScrollPane jScrollPane12;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JScrollPane jScrollPane6;
    private javax.swing.JLabel poabuyer_Label;
    /**
     * Public like the tax and total fields, so other code can read the amounts that poAmountCal
     * writes.
     */
    public javax.swing.JTextField poamount_TextField;
    private javax.swing.JTextField pobon_TextField;
    private com.toedter.calendar.JDateChooser pobon_dc;
    private javax.swing.JComboBox<String> pocompid_ComboBox;
    private javax.swing.JRadioButton pocreate_rb;
    private javax.swing.JRadioButton podelete_rb;
    private com.toedter.calendar.JDateChooser podt_dc;
    private javax.swing.JRadioButton poedit_rb;
    private javax.swing.JButton poexit_Button;
    private javax.swing.JLabel pofbuyer_Label;
    private javax.swing.JTextField pogst_TextField;
    private javax.swing.JTextField pogstn_TextField;
    private javax.swing.JButton poiadd_button;
    private javax.swing.JButton poidelete_button;
    /**
     * Public; SelectItem receives this table and adds item rows to its model.
     */
    public javax.swing.JTable poidtl_table;
    private javax.swing.JComboBox<String> poistatecode_choice;
    private javax.swing.JComboBox<String> pono_ComboBox;
    private javax.swing.JTextArea ponote_TextField;
    private javax.swing.JCheckBox popc_CheckBox;
    private javax.swing.JFormattedTextField popc_TextField;
    private javax.swing.JRadioButton porcn_rb;
    private javax.swing.JRadioButton porcy_rb;
    private javax.swing.JButton poreset_Button;
    private javax.swing.JCheckBox posa_CheckBox;
    private javax.swing.JTextArea posa_TextField;
    private javax.swing.JTextField posn_TextField;
    public javax.swing.JFormattedTextField pota_TextField;
    public javax.swing.JTextField pott_TextField;
    private javax.swing.JButton poupdate_button;
    private javax.swing.JTextArea pova_TextField;
    private javax.swing.JButton poview_Button;
    private javax.swing.JComboBox<String> povn_ComboBox;
    private com.toedter.calendar.JDateChooser povu_dc;
    private javax.swing.JButton printpo_Button;
    private javax.swing.JFormattedTextField pro_TextField;
    private javax.swing.JCheckBox pro_cb;
    // End of variables declaration
}
