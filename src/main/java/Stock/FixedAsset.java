/*
 * Provides a Swing form that creates, updates and deletes fixed-asset rows in the assetm table,
 * where each row is keyed by company code (cc) and asset code (ac). The user first picks a mode
 * with one of three radio buttons, then a company. Opening the other drop-downs fills them from
 * the company, assetm and units tables according to that mode. In create mode, entering a name
 * generates the next asset code; in update or delete mode, choosing an existing name loads its
 * stored code, unit, image path, price and quantity. Save then runs the insert, update or delete
 * for the selected mode, while the image buttons copy a picked picture into a per-company folder
 * and preview it, and each database step opens its own DBCon connection and reports errors in a
 * message dialog.
 */
package Stock;

import Database.DBCon;

import Main.Main;

import Utility.ComboboxToolTipRenderer;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

/**
 * Undecorated frame that holds the whole form. The selected mode radio button is the shared state
 * here: each handler that reaches the database checks it first, and Save chooses between insert,
 * update and delete from it.
 */
public class FixedAsset extends javax.swing.JFrame {
    /**
     * Dialog that opened this form, or null when the form is launched from main. Only the Exit
     * handler reads it, to decide what gets disposed.
     */
    JDialog jdialog=null;
    /**
     * Widgets are built before the dialog is stored, so nothing that runs inside initComponents
     * can rely on jdialog.
     */
    public FixedAsset(JDialog jdialog) {
        initComponents();
        this.jdialog = jdialog;
    }

    /**
     * Creates and wires the widgets, then lays them out with nested GroupLayouts. The non-empty
     * listener bodies only forward to the handler methods further down, so behaviour changes
     * belong in those handlers rather than here.
     */
    @SuppressWarnings("unchecked")
    
    private void initComponents() {

        FixedAsset_Panel_ScrollPane = new javax.swing.JScrollPane();
        FixedAsset_Panel = new javax.swing.JPanel();
        jPanel22 = new javax.swing.JPanel();
        icreate_rb = new javax.swing.JRadioButton();
        iupdate_rb = new javax.swing.JRadioButton();
        idelete_rb = new javax.swing.JRadioButton();
        aprocess_Button = new javax.swing.JButton();
        an_choice = new javax.swing.JComboBox<>();
        aunit_choice = new javax.swing.JComboBox<>();
        ci_choice = new javax.swing.JComboBox<>();
        ac_tf = new javax.swing.JTextField();
        arate_tf = new javax.swing.JFormattedTextField();
        astock_tf = new javax.swing.JFormattedTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        exit_Button = new javax.swing.JButton();
        jLabel14 = new javax.swing.JLabel();
        aimage_tf = new javax.swing.JTextField();
        add_Button = new javax.swing.JButton();
        clear_Button = new javax.swing.JButton();
        view_Button = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Item Master");
        // With no title bar the window has no system close box, so the Exit button is the in-form
        // way to close it; setUndecorated must run before the frame is first shown, which pack and
        // setVisible come after.
        setUndecorated(true);
        setResizable(false);

        FixedAsset_Panel_ScrollPane.setPreferredSize(new java.awt.Dimension(1000, 520));

        FixedAsset_Panel.setBackground(new java.awt.Color(153, 153, 255));
        FixedAsset_Panel.setPreferredSize(new java.awt.Dimension(1100, 500));

        jPanel22.setBackground(new java.awt.Color(255, 255, 255));
        jPanel22.setBorder(javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 255), 2, true), "Create Asset Master", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Times New Roman", 1, 12))); // NOI18N
        jPanel22.setPreferredSize(new java.awt.Dimension(1107, 500));

        // The three mode buttons are not put into a ButtonGroup; their action handlers keep at
        // most one selected by clearing the other two whenever one is turned on.
        icreate_rb.setBackground(new java.awt.Color(255, 255, 255));
        icreate_rb.setFont(new java.awt.Font("Times New Roman", 1, 12)); // NOI18N
        icreate_rb.setText("Create");
        icreate_rb.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                icreate_rbActionPerformed(evt);
            }
        });

        iupdate_rb.setBackground(new java.awt.Color(255, 255, 255));
        iupdate_rb.setFont(new java.awt.Font("Times New Roman", 1, 12)); // NOI18N
        iupdate_rb.setText("Update");
        iupdate_rb.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                iupdate_rbActionPerformed(evt);
            }
        });

        idelete_rb.setBackground(new java.awt.Color(255, 255, 255));
        idelete_rb.setFont(new java.awt.Font("Times New Roman", 1, 12)); // NOI18N
        idelete_rb.setText("Delete");
        idelete_rb.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                idelete_rbActionPerformed(evt);
            }
        });

        aprocess_Button.setBackground(new java.awt.Color(0, 0, 255));
        aprocess_Button.setFont(new java.awt.Font("Times New Roman", 1, 11)); // NOI18N
        aprocess_Button.setForeground(new java.awt.Color(255, 255, 255));
        // Icon paths are classpath resources; if one is missing, getResource returns null and
        // building the ImageIcon from it fails, so the form cannot be constructed.
        aprocess_Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_save.png"))); // NOI18N
        aprocess_Button.setText("Save");
        aprocess_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aprocess_ButtonActionPerformed(evt);
            }
        });

        // Editable so that a new asset name can be typed in create mode; in update and delete mode
        // its list is rebuilt from assetm each time the popup opens.
        an_choice.setEditable(true);
        an_choice.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        an_choice.addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
                an_choiceAncestorAdded(evt);
            }
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
            }
        });
        // Popup opening fills the name list and popup closing loads the chosen asset's details.
        // Closing fires even when the popup is dismissed without a choice, so the lookup can run
        // on whatever text the box holds.
        an_choice.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
            public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
                an_choicePopupMenuCanceled(evt);
            }
            public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
                an_choicePopupMenuWillBecomeInvisible(evt);
            }
            public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
                an_choicePopupMenuWillBecomeVisible(evt);
            }
        });
        an_choice.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                an_choiceButtonClicked(evt);
            }
        });
        an_choice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                an_choiceActionPerformed(evt);
            }
        });

        // Editable, with its list rebuilt from the units table whenever the popup opens, so units
        // not yet in the list can still be typed.
        aunit_choice.setEditable(true);
        aunit_choice.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        aunit_choice.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
            public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
                aunit_choicePopupMenuWillBecomeVisible(evt);
            }
        });
        aunit_choice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aunit_choiceActionPerformed(evt);
            }
        });

        // Not editable, so a company can only come from the list loaded when its popup opens;
        // opening that popup also clears every other field.
        ci_choice.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        ci_choice.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
            public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
                ci_choicePopupMenuWillBecomeInvisible(evt);
            }
            public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
                ci_choicePopupMenuWillBecomeVisible(evt);
            }
        });
        ci_choice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ci_choiceActionPerformed(evt);
            }
        });

        // Read-only: the code is generated in create mode or loaded in update and delete mode, and
        // is shown with an A_ prefix that the SQL branches strip before writing.
        ac_tf.setEditable(false);
        ac_tf.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N

        // A NumberFormatter may display values with locale grouping, for example 1,250.5, which is
        // why the Save handler removes commas before parsing.
        arate_tf.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter()));
        arate_tf.setHorizontalAlignment(javax.swing.JTextField.TRAILING);

        astock_tf.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter()));
        astock_tf.setHorizontalAlignment(javax.swing.JTextField.TRAILING);

        jLabel2.setText("<html>\n</head>\n<body>\n<font color=\"#ff0000\"><font size=\"-1\" color=\"#666666\">Required fields are marked </font><b>\n<font size=\"-1\">*</font></b></font><br>\n</body>\n</html>");

        jLabel1.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel1.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Qty. </font><b> <font size=\"-1\">*</font></b></font><br> </body> </html>");

        jLabel5.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel5.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Asset Price </font> </body> </html>");

        jLabel6.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel6.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Company ID </font><b> <font size=\"-1\">*</font></b></font><br> </body> </html>");

        jLabel7.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel7.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Asset Details </font><b> <font size=\"-1\">*</font></b></font><br> </body> </html>");

        jLabel8.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel8.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Asset Code </font><b> <font size=\"-1\">*</font></b></font><br> </body> </html>");

        jLabel9.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel9.setText("<html>\n</head>\n<body>\n<font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Unit </font><b>\n<font size=\"-1\">*</font></b></font><br>\n</body>\n</html>");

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

        jLabel14.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N
        jLabel14.setText("<html> </head> <body> <font color=\"#ff0000\"><font size=\"-1\" color=\"#000000\">Image</font> </body> </html>");

        // Read-only path field, filled by the add-image button with an absolute path and emptied
        // by the clear button or by reset; Save stores its text unchanged.
        aimage_tf.setEditable(false);
        aimage_tf.setFont(new java.awt.Font("Times New Roman", 0, 11)); // NOI18N

        add_Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_add_a_photo.png"))); // NOI18N
        add_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                add_ButtonActionPerformed(evt);
            }
        });

        clear_Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_clear.png"))); // NOI18N
        clear_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clear_ButtonActionPerformed(evt);
            }
        });

        view_Button.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Main/Images/ic_search.png"))); // NOI18N
        view_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                view_ButtonActionPerformed(evt);
            }
        });

        // Inner panel layout: labels and fields for company, name, code, unit and image (with its
        // add, clear and view buttons) run down the left, with Save and Exit under them; price
        // sits to the right on the company row and quantity to the right on the name row.
        javax.swing.GroupLayout jPanel22Layout = new javax.swing.GroupLayout(jPanel22);
        jPanel22.setLayout(jPanel22Layout);
        jPanel22Layout.setHorizontalGroup(
            jPanel22Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel22Layout.createSequentialGroup()
                .addGroup(jPanel22Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel22Layout.createSequentialGroup()
                        .addGap(129, 129, 129)
                        .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 801, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel22Layout.createSequentialGroup()
                        .addGroup(jPanel22Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel22Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel22Layout.createSequentialGroup()
                                    .addGap(358, 358, 358)
                                    .addComponent(jLabel9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel22Layout.createSequentialGroup()
                                    .addContainerGap()
                                    .addGroup(jPanel22Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel8, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel14, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
                            .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGroup(jPanel22Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel22Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel22Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel22Layout.createSequentialGroup()
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(jPanel22Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addComponent(ci_choice, javax.swing.GroupLayout.PREFERRED_SIZE, 175, javax.swing.GroupLayout.PREFERRED_SIZE)
                                            .addGroup(jPanel22Layout.createSequentialGroup()
                                                .addComponent(icreate_rb)
                                                .addGap(18, 18, 18)
                                                .addComponent(iupdate_rb)
                                                .addGap(18, 18, 18)
                                                .addComponent(idelete_rb))
                                            .addComponent(an_choice, javax.swing.GroupLayout.PREFERRED_SIZE, 175, javax.swing.GroupLayout.PREFERRED_SIZE)
                                            .addComponent(ac_tf, javax.swing.GroupLayout.PREFERRED_SIZE, 175, javax.swing.GroupLayout.PREFERRED_SIZE)
                                            .addComponent(aunit_choice, javax.swing.GroupLayout.PREFERRED_SIZE, 175, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                    .addGroup(jPanel22Layout.createSequentialGroup()
                                        .addGap(4, 4, 4)
                                        .addComponent(aimage_tf, javax.swing.GroupLayout.PREFERRED_SIZE, 175, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(add_Button, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(clear_Button, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(view_Button, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel22Layout.createSequentialGroup()
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(aprocess_Button)
                                        .addGap(14, 14, 14)
                                        .addComponent(exit_Button)
                                        .addGap(16, 16, 16)))
                                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel22Layout.createSequentialGroup()
                                    .addGap(252, 252, 252)
                                    .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addComponent(astock_tf, javax.swing.GroupLayout.PREFERRED_SIZE, 121, javax.swing.GroupLayout.PREFERRED_SIZE)))
                            .addGroup(jPanel22Layout.createSequentialGroup()
                                .addGap(226, 226, 226)
                                .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(arate_tf, javax.swing.GroupLayout.PREFERRED_SIZE, 121, javax.swing.GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap(165, Short.MAX_VALUE))
        );
        // Rows from top to bottom: the required-fields note, the mode buttons, company with price,
        // name with quantity, code, unit, image, and finally Save and Exit.
        jPanel22Layout.setVerticalGroup(
            jPanel22Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel22Layout.createSequentialGroup()
                .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel22Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(icreate_rb)
                    .addComponent(iupdate_rb)
                    .addComponent(idelete_rb))
                .addGap(9, 9, 9)
                .addGroup(jPanel22Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(ci_choice, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(arate_tf, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(11, 11, 11)
                .addGroup(jPanel22Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(an_choice, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(astock_tf, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(11, 11, 11)
                .addGroup(jPanel22Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel22Layout.createSequentialGroup()
                        .addGroup(jPanel22Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(jPanel22Layout.createSequentialGroup()
                                .addGroup(jPanel22Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                    .addComponent(ac_tf, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLabel8, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel22Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel22Layout.createSequentialGroup()
                                        .addComponent(jLabel9, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(18, 18, 18)
                                        .addGroup(jPanel22Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addComponent(aimage_tf, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                            .addComponent(jLabel14, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                    .addComponent(aunit_choice, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGap(4, 4, 4))
                            .addComponent(view_Button)
                            .addComponent(clear_Button))
                        .addGap(34, 34, 34)
                        .addGroup(jPanel22Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(aprocess_Button)
                            .addComponent(exit_Button)))
                    .addGroup(jPanel22Layout.createSequentialGroup()
                        .addGap(85, 85, 85)
                        .addComponent(add_Button, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(211, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout FixedAsset_PanelLayout = new javax.swing.GroupLayout(FixedAsset_Panel);
        FixedAsset_Panel.setLayout(FixedAsset_PanelLayout);
        // The outer panel holds the titled inner panel with default container gaps, and the outer
        // panel itself becomes the scroll pane's view below.
        FixedAsset_PanelLayout.setHorizontalGroup(
            FixedAsset_PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(FixedAsset_PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel22, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        FixedAsset_PanelLayout.setVerticalGroup(
            FixedAsset_PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(FixedAsset_PanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel22, javax.swing.GroupLayout.DEFAULT_SIZE, 550, Short.MAX_VALUE)
                .addContainerGap())
        );

        FixedAsset_Panel_ScrollPane.setViewportView(FixedAsset_Panel);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(FixedAsset_Panel_ScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 1131, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(FixedAsset_Panel_ScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // pack must come before setLocationRelativeTo(null), because centring on screen uses the
        // packed size.
        pack();
        setLocationRelativeTo(null);
    }
    /**
     * Empties every data field but leaves the mode buttons alone. A combo is set to index -1,
     * meaning no selection, only when something is currently selected; text fields are simply set
     * to empty strings.
     */
    private void reset(){
        if(ci_choice.getSelectedItem()!=null){
            ci_choice.setSelectedIndex(-1);
        }
        if(an_choice.getSelectedItem()!=null){
            an_choice.setSelectedIndex(-1);
        }
        ac_tf.setText("");
        if(aunit_choice.getSelectedItem()!=null){
            aunit_choice.setSelectedIndex(-1);
        }
        aimage_tf.setText("");
        arate_tf.setText("");
        astock_tf.setText("");
        
    }
    /**
     * Turning Create on empties the form and turns the other two modes off. If the click instead
     * left the button unselected, the form and the other buttons are left as they were.
     */
    private void icreate_rbActionPerformed(ActionEvent evt) {                                           
        if(icreate_rb.isSelected()){
            reset();
            iupdate_rb.setSelected(false);
            idelete_rb.setSelected(false);
        }
    }                                          

    /**
     * Same pattern as Create: turning Update on empties the form and turns Create and Delete off.
     */
    private void iupdate_rbActionPerformed(ActionEvent evt) {                                           
        if(iupdate_rb.isSelected()){
            reset();
            icreate_rb.setSelected(false);
            idelete_rb.setSelected(false);
        }
    }                                          

    /**
     * Same pattern again: turning Delete on empties the form and turns Create and Update off.
     */
    private void idelete_rbActionPerformed(ActionEvent evt) {                                           
        if(idelete_rb.isSelected()){
            reset();
            iupdate_rb.setSelected(false);
            icreate_rb.setSelected(false);
        }
    }                                          

    /**
     * Save: normalizes the field values, then inserts, updates or deletes one assetm row depending
     * on the selected mode. In every mode the company, name, code and unit must all be non-empty;
     * otherwise only an error dialog appears and nothing is written. With no mode selected, an
     * error asks for an action.
     */
    private void aprocess_ButtonActionPerformed(ActionEvent evt) {                                                
        
        String ci = "";
        // A null company selection becomes the empty string, which then fails the required-field
        // check below.
        if(ci_choice.getSelectedItem()==null){
            ci = "";
        } else {
            ci = ci_choice.getSelectedItem().toString();
            // Each " ; " collapses to one space, so a selected item "C1 ; North" becomes "C1
            // North".
            ci = ci.replace(" ; ", " ");
        }

        String an = "";
        if(an_choice.getSelectedItem()==null){
            an = "";
        } else {
            // The name loses its apostrophes and is upper-cased after the " ; " collapse, so
            // "car's ; desk" becomes "CARS DESK"; the duplicate check and the insert both use this
            // form.
            an = an_choice.getSelectedItem().toString().replace("'", "");
            an = an.replace(" ; ", " ").toUpperCase();
        }

        // The code still carries its A_ prefix here; each SQL branch strips it, so A_8 is written
        // and matched as 8.
        String ac = ac_tf.getText();
        
        String unit = "";
        if(aunit_choice.getSelectedItem()==null){
            unit = "";
        } else {
            unit = aunit_choice.getSelectedItem().toString();
        }
        // Empty price text means 0.0; otherwise grouping commas are removed first, so "1,250.5"
        // parses to 1250.5.
        double srate = 0.0;
        if(arate_tf.getText().length()>0){
            srate = Double.parseDouble(arate_tf.getText().replace(",", ""));
        }
        
         // Quantity follows the same rule and is also parsed as a double, so an entry of 3 is
         // later bound as the string "3.0".
         double astock=0.0;
        if(astock_tf.getText().length()>0){
            astock=Double.parseDouble(astock_tf.getText().replace(",", ""));
        }
        String igstr="";
        // The image path is written exactly as shown, including an empty string when no image was
        // added.
        String image = aimage_tf.getText();
        if (icreate_rb.isSelected()) {
            
            if (ci.length() > 0  && an.length() > 0  && ac.length() > 0  && unit.length() > 0) {
                // assetName returns null when its query failed (its error dialog has already been
                // shown, so Save stops), an empty string when no row has this company and name, or
                // the code of a matching row.
                String adn = assetName(ci, an);
                if (adn == null) {
                    return;
                }
                if(adn.length()<=0){
                    try (Connection conn = DBCon.getConnection()) {
                        // A positional insert: the seven values must match assetm's column order;
                        // here they are bound as company, stripped code, name, unit, image, price,
                        // quantity.
                        String q="insert into assetm  values(?,?,?,?,?,?,?)";
                        PreparedStatement pins=conn.prepareStatement(q);
                        pins.setString(1, ci);
                        pins.setString(2, ac.replace("A_", ""));
                        pins.setString(3, an);
                        pins.setString(4, unit);
                        pins.setString(5, image);
                        // Price and quantity are bound as strings produced by String.valueOf, for
                        // example 1250.5 becomes "1250.5".
                        pins.setString(6, String.valueOf(srate));
                        pins.setString(7, String.valueOf(astock));
                        pins.executeUpdate();

                        // The form is not reset after a create, so the entered values stay on
                        // screen after the success message.
                        JOptionPane.showMessageDialog(FixedAsset_Panel, "Successfully registered", "Asset Master", JOptionPane.INFORMATION_MESSAGE, null);
                        conn.close();

                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(FixedAsset_Panel, ex.getMessage(), "Asset Master", JOptionPane.ERROR_MESSAGE, null);
                    }
                } else {
                    // A non-empty code from assetName means this company already has an asset with
                    // the same upper-cased name.
                    JOptionPane.showMessageDialog(FixedAsset_Panel, "Asset '"+ac+"' alredy present.", "Asset Master", JOptionPane.ERROR_MESSAGE, null);
                }
            } else {
                JOptionPane.showMessageDialog(FixedAsset_Panel, "Please fill in valid details for required fields", "Asset Master", JOptionPane.ERROR_MESSAGE, null);
            }
        } else if (iupdate_rb.isSelected()) {

            // Update finds the row by company and stripped code and rewrites its unit, image,
            // price and quantity; the name must be present to pass the check but is not changed.
            if (ci.length() > 0  && an.length() > 0 && ac.length() > 0 && unit.length() > 0 ) {
                try (Connection conn = DBCon.getConnection()) {
                    assetName(ci, an);
                    String q="update assetm set unit = ?,image=?,rate=?,qty=? where cc = ? and ac = ?" ;
                    PreparedStatement pins=conn.prepareStatement(q);
                    pins.setString(1, unit);
                    pins.setString(2, image);
                    pins.setString(3, String.valueOf(srate));
                    pins.setString(4, String.valueOf(astock));
                    pins.setString(5, ci);
                    pins.setString(6, ac.replace("A_", ""));
                    pins.executeUpdate();

                    JOptionPane.showMessageDialog(FixedAsset_Panel, "Successfully Updated", "Asset Master", JOptionPane.INFORMATION_MESSAGE, null);
                    // On success the form is cleared, so the next update starts from an empty
                    // form.
                    reset();
                    conn.close();
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(FixedAsset_Panel, ex.getMessage(), "Asset Master", JOptionPane.ERROR_MESSAGE, null);
                }
            } else {
                JOptionPane.showMessageDialog(FixedAsset_Panel, "Please fill in valid details for required fields", "Asset Master", JOptionPane.ERROR_MESSAGE, null);
            }

        } else if(idelete_rb.isSelected()) {
            // Delete also requires name and unit to pass the check, though only company and
            // stripped code select the row to remove.
            if (ci.length() > 0 && an.length() > 0 && ac.length() > 0 && unit.length() > 0) {
                try (Connection conn = DBCon.getConnection()) {
                    String q="delete from assetm where cc = ? and ac = ?";
                    PreparedStatement pins=conn.prepareStatement(q);
                    pins.setString(1, ci);
                    pins.setString(2, ac.replace("A_",""));
                    pins.executeUpdate();
                    // The form is cleared before the success message appears.
                    reset();
                    conn.close();
                    JOptionPane.showMessageDialog(FixedAsset_Panel,  "Successfully Removed", "Asset Master", JOptionPane.INFORMATION_MESSAGE, null);

                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(FixedAsset_Panel, ex.getMessage(), "Asset Master", JOptionPane.ERROR_MESSAGE, null);
                }
            } else {
                JOptionPane.showMessageDialog(FixedAsset_Panel, "Please fill in valid details for required fields", "Asset Master", JOptionPane.ERROR_MESSAGE, null);
            }
        } else {
            // Reached when no mode button is selected, for example after a selected mode was
            // clicked off.
            JOptionPane.showMessageDialog(FixedAsset_Panel, "Please select the appropriate action", "Asset Master", JOptionPane.ERROR_MESSAGE, null);
        }
        

    }                                               

    private void an_choiceAncestorAdded(javax.swing.event.AncestorEvent evt) {                                        
    }                                       

    private void an_choicePopupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {                                            
    }                                           

    /**
     * In update or delete mode, closing the name popup looks up that company's row with the chosen
     * name and copies its fields into the form, adding the A_ prefix to the stored code. If
     * several rows match, the last one read wins; if none match, the fields keep their previous
     * values. A null company or name selection raises an exception that ends up in the error
     * dialog.
     */
    private void an_choicePopupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {                                                       
        if (iupdate_rb.isSelected() || idelete_rb.isSelected()) {
            try (Connection conn = DBCon.getConnection()) {
                String q="select ac,aname,unit,image,rate,qty from assetm where cc=? and aname =?";
                // Prints only the query text, not the bound company and name.
                System.out.println(" Query " +q);
                PreparedStatement statement = conn.prepareStatement(q);
                statement.setString(1, ci_choice.getSelectedItem().toString());
                statement.setString(2, an_choice.getSelectedItem().toString());
                ResultSet rs = statement.executeQuery();
                while (rs.next()) {
                    
                    ac_tf.setText("A_" + rs.getString("ac"));
                    aunit_choice.setSelectedItem(rs.getString("unit"));
                    aimage_tf.setText(rs.getString("image"));
                    arate_tf.setText(rs.getString("rate"));
                    astock_tf.setText(rs.getString("qty"));
                }
                conn.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                JOptionPane.showMessageDialog(FixedAsset_Panel_ScrollPane, ex.getMessage(), "Asset Master", JOptionPane.ERROR_MESSAGE, null);
            }
        }
    }                                                      

    /**
     * Clears the name list every time it opens. The list is refilled with the selected company's
     * asset names only in update or delete mode, so in create mode it stays empty and a new name
     * is typed instead.
     */
    private void an_choicePopupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {                                                     
        an_choice.removeAllItems();
        if (ci_choice.getSelectedItem() != null && (iupdate_rb.isSelected() || idelete_rb.isSelected())) {
            try (Connection conn = DBCon.getConnection()) {
                String q="select aname from assetm where cc=?";
                PreparedStatement statement = conn.prepareStatement(q);
                statement.setString(1, ci_choice.getSelectedItem().toString());
                ResultSet rs = statement.executeQuery();
                new ComboboxToolTipRenderer();
                while (rs.next()) {
                    String aname = rs.getString("aname");
                    an_choice.addItem(aname);
                }
                conn.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                JOptionPane.showMessageDialog(FixedAsset_Panel_ScrollPane, ex.getMessage(), "Asset Master", JOptionPane.ERROR_MESSAGE, null);
            }
        }
    }                                                    

    private void an_choiceButtonClicked(java.awt.event.MouseEvent evt) {                                        
    }                                       
    /**
     * Proposes the next code for the selected company as the highest stored ac plus one, with the
     * A_ prefix. For example, a maximum of 7 gives A_8. With no rows, max() yields SQL NULL,
     * getInt reads that as 0, and the code becomes A_1.
     */
    private void createAssetCode() {
        try (Connection conn = DBCon.getConnection()) {
            String q = "select max(ac) as acc from assetm where cc=?";
            PreparedStatement statement = conn.prepareStatement(q);
            statement.setString(1, ci_choice.getSelectedItem().toString());
            ResultSet rs = statement.executeQuery();
            int aid = 0;
            // The max() query returns a single row, so this loop reads one value.
            while (rs.next()) {
                aid = rs.getInt("acc");
            }
            if(aid > 0){
                aid++;
                ac_tf.setText("A_"+aid);
            } else {
                ac_tf.setText("A_1");
            }
            conn.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(FixedAsset_Panel_ScrollPane, ex.getMessage(), "Asset Master", JOptionPane.ERROR_MESSAGE, null);
        }
    }
    /**
     * Looks up the code of the asset named an, upper-cased, in company cc. It returns the empty
     * string when no row matches, the last row read when several match, and null when the query
     * throws, after showing the error.
     */
    private String assetName(String cc, String an) {
        String aid = "";
        try (Connection conn = DBCon.getConnection()) {
           String q="select ac from assetm where cc=? and aname=?";
           PreparedStatement statement = conn.prepareStatement(q);
            statement.setString(1, cc);
            statement.setString(2, an.toUpperCase());
            ResultSet rs = statement.executeQuery();
            
            while (rs.next()) {
                aid = rs.getString("ac");
            }
            
            conn.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(FixedAsset_Panel_ScrollPane, ex.getMessage(), "Asset Master", JOptionPane.ERROR_MESSAGE, null);
            aid = null; // not known: the caller registers nothing
        }
        return aid;
    }
    /**
     * In create mode, each action event on the name box, such as choosing an item or committing
     * typed text, regenerates the code, provided a company is chosen.
     */
    private void an_choiceActionPerformed(ActionEvent evt) {                                          
        if(icreate_rb.isSelected() && ci_choice.getSelectedItem()!=null){
            createAssetCode();
        }
    }                                         

    /**
     * Rebuilds the unit list from the whole units table each time it opens, once a company and any
     * mode are chosen; otherwise the list stays empty. AutoCompleteDecorator then lets typed text
     * complete to one of the loaded units.
     */
    private void aunit_choicePopupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {                                                        
        aunit_choice.removeAllItems();
        if (ci_choice.getSelectedItem() != null && (icreate_rb.isSelected() || iupdate_rb.isSelected() || idelete_rb.isSelected())) {
            try (Connection conn = DBCon.getConnection()) {
                String q = "select unit from units" ;
                PreparedStatement statement = conn.prepareStatement(q);
                ResultSet rs = statement.executeQuery();
                while (rs.next()) {
                    aunit_choice.addItem(rs.getString("unit"));
                }
                AutoCompleteDecorator.decorate(aunit_choice);
                conn.close();
            } catch (Exception ex) {
                
                JOptionPane.showMessageDialog(FixedAsset_Panel_ScrollPane, ex.getMessage(), "Asset Master", JOptionPane.ERROR_MESSAGE, null);
            }
        }
    }                                                       

    private void aunit_choiceActionPerformed(ActionEvent evt) {                                             
        
    }                                            

    /**
     * Copies a user-picked image into Documents/<company>/Images under the working directory,
     * naming the copy after the asset code. For example, company C1 and code A_8 give
     * Documents/C1/Images/A_8.jpg whatever the source format, and an earlier copy with that name
     * is overwritten. Nothing happens unless a company is selected.
     */
    private void add_ButtonActionPerformed(ActionEvent evt) {                                           
        if (ac_tf.getText() != null && ci_choice.getSelectedItem()!=null) {
            InputStream is = null;
            OutputStream os = null;
            String toStr = "";
            String FILE_NAME = "";
            // A relative path, so the folder is created under the directory the program was
            // started from; mkdirs also creates the missing parent folders.
            FILE_NAME = "Documents" + File.separator + ci_choice.getSelectedItem() + File.separator + "Images" + File.separator;
            File files = new File(FILE_NAME);
            if (!files.exists()) {
                files.mkdirs();
            }
            // Despite its name, fromStr is the destination of the copy; toStr below holds the
            // chosen source file.
            String fromStr = FILE_NAME + ac_tf.getText() + ".jpg";
            // creates an instance of JFileChooser
            UIManager.getLookAndFeel();
            JFileChooser fc = new JFileChooser();

            // creates a filter for file extension
            FileNameExtensionFilter filter = new FileNameExtensionFilter(
                    "JPEG file", "jpg", "jpeg","png","gif","bmp","bmp");
            fc.setFileFilter(filter);

            // opens a save dialog
            int returnVal = fc.showSaveDialog(aimage_tf);

            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File file = fc.getSelectedFile();
                file = new File(file.toString());
                toStr = file.getAbsoluteFile().toString();
            }
            // If the chooser was cancelled, toStr stays empty and no copy is attempted.
            if (toStr.length() > 0) {
                try {
                    is = new FileInputStream(toStr);
                    os = new FileOutputStream(fromStr);

                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = is.read(buffer)) > 0) {
                        os.write(buffer, 0, length);
                    }
                    // Stores the destination as an absolute path by prefixing the working
                    // directory; this text is what Save writes and what the view button opens.
                    aimage_tf.setText(System.getProperty("user.dir") + File.separator + fromStr);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(FixedAsset_Panel, ex.getMessage(), "Asset Master", JOptionPane.ERROR_MESSAGE, null);
                } finally {
                    // Both streams are closed here whether or not the copy failed; a close error
                    // is only logged.
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (os != null) {
                            os.close();
                        }

                    } catch (IOException ex) {
                        Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        }        
    }                                          

    /**
     * Clears only the path text; a file already copied into the Images folder stays on disk.
     */
    private void clear_ButtonActionPerformed(ActionEvent evt) {                                             
        
        aimage_tf.setText("");
    }                                            

    private void view_ButtonActionPerformed(ActionEvent evt) {                                            
        String imgL = "file:///" + aimage_tf.getText();
        if (imgL.length() > 0) {
            Image image = null;
            try {
                URL url = new URL(imgL);
                image = ImageIO.read(url);
            } catch (IOException e) {
            }
            if (image != null) {
                final JDialog iv = new JDialog(this, "Image View", true);

                URL iconURL = getClass().getResource("/Main/Images/main.png");
                ImageIcon icon = new ImageIcon(iconURL);
                iv.setIconImage(icon.getImage());

                JPanel frame = new JPanel();
                frame.setPreferredSize(new Dimension(600, 600));
                // Scales to exactly 600 by 600 pixels, so an image that is not square is
                // stretched.
                Image scaledImage = image.getScaledInstance(600, 600, Image.SCALE_SMOOTH);
                JLabel label = new JLabel(new ImageIcon(scaledImage));
                frame.add(label);
                iv.add(frame);
                iv.pack();
                iv.setLocationRelativeTo(null);
                // The dialog is modal, so this call returns only after the viewer is closed.
                iv.setVisible(true);
            }
        }
    }                                           

    private void ci_choiceActionPerformed(ActionEvent evt) {                                          
       
    }                                         

    /**
     * Opening the company list clears the whole form first, then reloads the distinct codes of
     * companies whose active column is '1'. With no mode chosen, the list stays empty and the user
     * is asked to pick an action.
     */
    private void ci_choicePopupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {                                                     
        reset();
        ci_choice.removeAllItems();
        new JFrame();
        if (icreate_rb.isSelected() || iupdate_rb.isSelected() || idelete_rb.isSelected()) {
            try (Connection conn = DBCon.getConnection()) {
                String q="select distinct(cc) as cd from company where active='1'";
                PreparedStatement statement = conn.prepareStatement(q);
                ResultSet rs = statement.executeQuery();
                while (rs.next()) {
                    ci_choice.addItem(rs.getString("cd"));
                }
                conn.close();
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(FixedAsset_Panel_ScrollPane, ex.getMessage(), "Asset Master", JOptionPane.ERROR_MESSAGE, null);
            }
        } else {
            JOptionPane.showMessageDialog(FixedAsset_Panel_ScrollPane, "Please select the appropriate action", "Asset Master", JOptionPane.ERROR_MESSAGE, null);
        }

    }                                                    

    private void ci_choicePopupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {                                                       
        
      
    }                                                      

    private void exit_ButtonActionPerformed(ActionEvent evt) {                                            
        (jdialog != null ? jdialog : this).dispose(); // main shows the frame itself, with no dialog
    }                                           
/**
 * Standalone entry point: switches to Nimbus when it is installed, logging any failure and keeping
 * the default look otherwise, then builds the form on the event dispatch thread with no owning
 * dialog.
 */
public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(FixedAsset.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(FixedAsset.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(FixedAsset.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(FixedAsset.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new FixedAsset(null).setVisible(true);
            }
        });
    }
    // Variables declaration
    public javax.swing.JPanel FixedAsset_Panel;
    public javax.swing.JScrollPane FixedAsset_Panel_ScrollPane;
    private javax.swing.JTextField ac_tf;
    private javax.swing.JButton add_Button;
    private javax.swing.JTextField aimage_tf;
    private javax.swing.JComboBox<String> an_choice;
    private javax.swing.JButton aprocess_Button;
    private javax.swing.JFormattedTextField arate_tf;
    private javax.swing.JFormattedTextField astock_tf;
    private javax.swing.JComboBox<String> aunit_choice;
    private javax.swing.JComboBox<String> ci_choice;
    private javax.swing.JButton clear_Button;
    private javax.swing.JButton exit_Button;
    /**
     * The mode buttons; their selection, not a ButtonGroup, decides what Save and the drop-downs
     * do.
     */
    private javax.swing.JRadioButton icreate_rb;
    private javax.swing.JRadioButton idelete_rb;
    private javax.swing.JRadioButton iupdate_rb;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel22;
    private javax.swing.JButton view_Button;
    // End of variables declaration
}
