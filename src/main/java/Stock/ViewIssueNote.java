/*
 * Shows rows of issue notes read from the tfdtl and itm tables in a Swing window, narrowed by
 * three cascading combo boxes: cc, then gm, then inorout. Each combo refills itself from the
 * database when its popup opens. When a popup closes with a selection, a ViewStockAndTFDtlAsyn
 * worker queries off the event thread and posts the table changes back through
 * SwingUtilities.invokeLater. The combos depend on one another: the cc combo must have a value
 * before the other two can be filled, and choosing a new cc clears the gm and inorout selections.
 * The worker reads all three selections when it builds its query.
 */
package Stock;

import Database.DBCon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.DefaultTableModel;

/**
 * The frame builds every component in initComponents before the constructor stores the owning
 * dialog, so nothing built during construction can depend on jdialog.
 */
public class ViewIssueNote extends JFrame{
/**
 * Owning dialog, or null when started from main; the Exit button disposes this dialog if it is
 * set, otherwise it disposes the frame itself.
 */
JDialog jdialog= null;

    /**
     * Public scroll pane whose viewport is jPanel6, so the filter bar and the table scroll as one
     * unit and can be reached from outside the class.
     */
    public JScrollPane ViewIssueNote_ScrollPane;
    private JLabel jLabel67;
    private JLabel jLabel70;
    private JLabel jLabel71;

    private JPanel jPanel6;
    private JScrollPane jScrollPane10;
    private JButton pexit_Button;
    private JButton strefresh_Button;
    /**
     * Filled with the distinct cc values of active company rows; its selection is the cc bound
     * into every table query and both filter-list queries.
     */
    private JComboBox<String> vtfcc_choice;
    /**
     * Holds the inorout values found for the chosen gm and cc; a value here narrows the table
     * through the TO query.
     */
    private JComboBox<String> vtfioro_choice;
    /**
     * Holds the gm values that have active tfdtl rows in the chosen cc; choosing one switches the
     * table to the TI query.
     */
    private JComboBox<String> vtfsigr_choice;
    /**
     * Ten-column result table whose model the worker clears and refills on each reload.
     */
    private JTable vtfstock_Table;
    
    /**
     * jdialog may be null; see pexit_ButtonActionPerformed for how each case is closed.
     */
    public ViewIssueNote(JDialog jdialog) {

        initComponents();
        
        this.jdialog=jdialog;

    }

    /**
     * Builds the widgets and wires each combo's popup events to its refill and reload handlers. It
     * lays out one filter row above the table, then packs the frame.
     */
    private void initComponents() {

        ViewIssueNote_ScrollPane = new JScrollPane();
        jPanel6 = new JPanel();
        vtfcc_choice = new JComboBox<>();
        vtfsigr_choice = new JComboBox<>();
        vtfioro_choice = new JComboBox<>();

        jScrollPane10 = new JScrollPane();
        vtfstock_Table = new JTable();

        jLabel67 = new JLabel();
        jLabel70 = new JLabel();
        jLabel71 = new JLabel();
        pexit_Button = new JButton();
        strefresh_Button = new JButton();

        // EXIT_ON_CLOSE ends the whole application when this window is closed, while the Exit
        // button only disposes a window.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        jPanel6.setBackground(new Color(255, 255, 255));
        jPanel6.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 255), 6));

        vtfcc_choice.setFont(new Font("Times New Roman", 0, 12));
        // Opening the popup rebuilds the item list before it shows. Closing the popup starts a
        // reload, so loading is driven by the popup events and not by the empty action handler.
        vtfcc_choice.addPopupMenuListener(
		new PopupMenuListener() {
        public void popupMenuCanceled(PopupMenuEvent evt) {}
        public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
        	vtfcc_choicePopupMenuWillBecomeInvisible(evt);}
        public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
        	vtfcc_choicePopupMenuWillBecomeVisible(evt);}});
        vtfcc_choice.addActionListener(
		new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
        	vtfcc_choiceActionPerformed(evt);}});

        vtfsigr_choice.setFont(new Font("Times New Roman", 0, 12));
        // Same popup wiring as the cc combo, but the reload it starts uses the TI query.
        vtfsigr_choice.addPopupMenuListener(
        		new PopupMenuListener() {
                public void popupMenuCanceled(PopupMenuEvent evt) {}
                public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
                	vtfsigr_choicePopupMenuWillBecomeInvisible(evt);}
                public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
                	vtfsigr_choicePopupMenuWillBecomeVisible(evt);}});
        vtfsigr_choice.addActionListener(
        		new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                	vtfsigr_choiceActionPerformed(evt);}});



        vtfioro_choice.setFont(new Font("Times New Roman", 0, 12));
        // Same popup wiring again; closing this popup starts the TO query.
        vtfioro_choice.addPopupMenuListener(
        		new PopupMenuListener() {
                public void popupMenuCanceled(PopupMenuEvent evt) {}
                public void popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
                	vtfioro_choicePopupMenuWillBecomeInvisible(evt);}
                public void popupMenuWillBecomeVisible(PopupMenuEvent evt) {
                	vtfioro_choicePopupMenuWillBecomeVisible(evt);}});
        vtfioro_choice.addActionListener(
        		new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                	vtfioro_choiceActionPerformed(evt);}});


        // Header clicks sort the rows through the column classes below, so Sl. No. and Transfer
        // Qty. sort as numbers, not as text.
        vtfstock_Table.setAutoCreateRowSorter(true);
        vtfstock_Table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Sl. No.", "Transfer ID", "Transfer Date", "Item Code", "Item Group", "Item Details", "Unit", "Transfer Note", "IN/Out", "Transfer Qty."
            }
        ) {
            // Column classes in the same order as the ten header names. The worker adds an Integer
            // first and a Double last to match, so these must change together with the row layout
            // in doInBackground.
            Class[] types = new Class [] {
            		Integer.class, String.class, String.class, String.class, String.class, String.class,String.class,
            		String.class, String.class, Double.class
            };

            @SuppressWarnings({ "rawtypes", "unchecked" })
			public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        // Columns cannot be dragged, so the header always shows the order in which the worker
        // fills each row.
        vtfstock_Table.getTableHeader().setReorderingAllowed(false);
        jScrollPane10.setViewportView(vtfstock_Table);

        jLabel67.setFont(new Font("Times New Roman", 0, 11)); // NOI18N
        // HTML label: black "Company ID" text followed by a bold red asterisk, marking the cc
        // filter as the one the others need.
        jLabel67.setText("<html> </head>"
                + " <body>"
                + " <font color=\"#ff0000\">"
                + "<font size=\"-1\" color=\"#000000\">Company ID </font>"
                + "<b> <font size=\"-1\">*</font></b></font><br> </body> </html>");

        jLabel70.setFont(new Font("Times New Roman", 0, 11)); // NOI18N
        jLabel70.setText("<html>\n</head>\n<body>\n<font color=\"#ff0000\"><font size=\"-1\" "
                + "color=\"#000000\">Item Group </font>\n</body>\n</html>");

        jLabel71.setFont(new Font("Times New Roman", 0, 11)); // NOI18N
        jLabel71.setText("<html>\n</head>\n<body>\n<font color=\"#ff0000\"><font size=\"-1\" "
                + "color=\"#000000\">IN/OUT </font>\n</body>\n</html>");

        pexit_Button.setBackground(new Color(0, 0, 255));
        pexit_Button.setFont(new Font("Times New Roman", 1, 11)); // NOI18N
        pexit_Button.setForeground(new Color(255, 255, 255));
        pexit_Button.setIcon(new ImageIcon(getClass().getResource("/Main/Images/ic_input.png"))); // NOI18N
        pexit_Button.setText("Exit");
        pexit_Button.addActionListener(
        		new ActionListener() {
        			public void actionPerformed(ActionEvent evt) {
        				pexit_ButtonActionPerformed(evt);}});

        strefresh_Button.setBackground(new Color(0, 0, 255));
        strefresh_Button.setFont(new Font("Times New Roman", 1, 11)); // NOI18N
        strefresh_Button.setForeground(new Color(255, 255, 255));
        strefresh_Button.setIcon(new ImageIcon(getClass().getResource("/Main/Images/ic_refresh.png"))); // NOI18N
        strefresh_Button.setText("Refresh");
        strefresh_Button.addActionListener(
        		new ActionListener() {
        			public void actionPerformed(ActionEvent evt) {
        				strefresh_ButtonActionPerformed(evt);}});

        // Horizontally, the table spans the panel; above it sits one row of labels and fixed-width
        // combos (190, 190 and 128 px), then a stretchable gap that pushes Refresh and Exit to the
        // right.
        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel6Layout.createSequentialGroup()
                        .addComponent(jScrollPane10)
                        .addContainerGap())
                    .addGroup(jPanel6Layout.createSequentialGroup()
                        .addGap(14, 14, 14)
                        .addComponent(jLabel67, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                            .addGap(4, 4, 4)
                        .addComponent(vtfcc_choice, GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel70, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                            .addGap(18, 18, 18)
                        .addComponent(vtfsigr_choice, GroupLayout.PREFERRED_SIZE, 190, GroupLayout.PREFERRED_SIZE)
                            .addGap(39, 39, 39)
                        .addComponent(jLabel71, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(vtfioro_choice, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 60, Short.MAX_VALUE)
                        .addComponent(strefresh_Button)
                            .addGap(18, 18, 18)
                        .addComponent(pexit_Button)
                        .addGap(57, 57, 57))))
        );
        // Vertically, the filter row is baseline-aligned at 30 px high, and the table below takes
        // the remaining height (preferred 439 px) and grows with the window.
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(vtfcc_choice, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel67, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel70, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                    .addComponent(vtfsigr_choice, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel71, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(vtfioro_choice, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(strefresh_Button, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pexit_Button, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
               .addComponent(jScrollPane10, GroupLayout.DEFAULT_SIZE, 439, Short.MAX_VALUE)
                .addContainerGap())
        );

        ViewIssueNote_ScrollPane.setViewportView(jPanel6);

        // The content pane holds only the outer scroll pane, aligned to the trailing edge, inside
        // minimum gaps of 1134 by 511 px.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 1134, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(ViewIssueNote_ScrollPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 511, Short.MAX_VALUE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(ViewIssueNote_ScrollPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );

        // pack() sizes the frame from these preferred sizes before it is shown.
        pack();
    }

    /**
     * Runs when the cc popup closes, whether or not the user picked a new item. Setting index -1
     * empties the gm and inorout selections so they cannot carry over from another cc, and the
     * reload lists every note for the cc. revalidate returns at once; the new rows arrive later
     * through the worker's queued model updates.
     */
    private void vtfcc_choicePopupMenuWillBecomeInvisible(PopupMenuEvent evt) {

        if (vtfcc_choice.getSelectedItem() != null) {
            vtfsigr_choice.setSelectedIndex(-1);
            vtfioro_choice.setSelectedIndex(-1);

            new ViewStockAndTFDtlAsyn("VT","TC","").execute();
            vtfstock_Table.revalidate();
        }
    }

    /**
     * Rebuilds the cc list on the event thread each time the popup opens. removeAllItems clears
     * the selection, and the default combo model then selects the first item added, so after a
     * refill some cc is always selected if the query found any.
     */
    private void vtfcc_choicePopupMenuWillBecomeVisible(PopupMenuEvent evt) {

        vtfcc_choice.removeAllItems();
        new JFrame();
        try (Connection conn = DBCon.getConnection()) {

            String q="select distinct(cc) from company where active='1'";

            PreparedStatement statement =conn.prepareStatement(q);
            ResultSet rs = statement.executeQuery();
            while(rs.next()){ vtfcc_choice.addItem(rs.getString("cc"));}

            conn.close();
        } catch(Exception e){
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, e.getMessage(),
                    "View Stock Transfer / Issue Note", JOptionPane.ERROR_MESSAGE, null);
        }

    }

    private void vtfcc_choiceActionPerformed(ActionEvent evt) {
    }

    /**
     * Needs both cc and gm before reloading. The stale inorout choice is cleared first, so the TI
     * query, which ignores inorout, matches what the combos show.
     */
    private void vtfsigr_choicePopupMenuWillBecomeInvisible(PopupMenuEvent evt) {

        if(vtfcc_choice.getSelectedItem() !=null && vtfsigr_choice.getSelectedItem()!=null){
            vtfioro_choice.setSelectedIndex(-1);

            new ViewStockAndTFDtlAsyn("VT","TI","").execute();
            vtfstock_Table.revalidate();
        }

    }

    /**
     * Loads table rows in the background. A SwingWorker runs only once, so every reload builds a
     * new instance.
     */
    class ViewStockAndTFDtlAsyn  extends SwingWorker<String, Object>{
        /**
         * action picks the outer branch, where only "VT" does anything, and ss picks the query: TC
         * filters by cc, TI by gm and cc, and TO by gm, cc and inorout.
         */
        String action="",ss="",fname="";
        private ViewStockAndTFDtlAsyn(String action,String ss,String fname) {
            this.action=action;
            this.ss=ss;
            this.fname=fname;
        }
        /**
         * Runs on a worker thread. The progress dialog is built and shown on the event thread, the
         * query runs here, and every change to the table model is queued back with invokeLater.
         * The result is always null.
         */
        protected String doInBackground() throws Exception {

            // Created outside the lambda so the setup code on the event thread and the dispose
            // calls below act on the same dialog.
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

            StockQty obj= new StockQty();

            switch(action){
                case "VT":
                    // The model is captured once and all later row changes go to it, and only from
                    // event-thread tasks.
                    DefaultTableModel model_vt=(DefaultTableModel) vtfstock_Table.getModel();
                    Vector<Object> rowData_vt=null;
                    //VT - View Transfer Details
                    try (Connection conn = DBCon.getConnection()) {
                        String q="";
                        // values bound to the "?" placeholders of q, in order
                        String[] params = new String[0];
                        // TC joins active itm rows to active tfdtl rows of the chosen cc on item
                        // code and cc. Only this variant formats tdate through strftime as
                        // day-month-year; TI and TO return tdate as stored.
                        if(ss.equals("TC")){
                            q="select b.tid,a.gm,a.iname,a.ic,b.unit,a.hsn,a.loc,strftime('%d-%m-%Y',b.tdate),b.tnote,b.iqty,b.inorout from "
                                    +"(select * from itm where active= 1) a, (select * from tfdtl where active= 1 and cc = ?) b "
                                    + "where a.ic=b.icode and a.cc=b.cc";
                            params = new String[]{vtfcc_choice.getSelectedItem().toString()};
                        }else if(ss.equals("TI")){
                            // TI also limits itm to the chosen gm. The params order, gm then cc,
                            // follows the order of the two ? marks in q.
                            q="select b.tid,a.gm,a.iname,a.ic,b.unit,a.hsn,a.loc,b.tdate,b.tnote,b.iqty,b.inorout from "
                                    +"(select * from itm where active= 1 and gm=?) a, "
                                    +"(select * from tfdtl where active= 1 and cc = ?) b "
                                    + "where a.ic=b.icode and a.cc=b.cc";
                            params = new String[]{vtfsigr_choice.getSelectedItem().toString(),
                                    vtfcc_choice.getSelectedItem().toString()};
                        }else if(ss.equals("TO")){
                            // TO adds an inorout filter on the tfdtl side; the three params follow
                            // the ? order: gm, cc, inorout.
                            q="select b.tid,a.gm,a.iname,a.ic,b.unit,a.hsn,a.loc,b.tdate,b.tnote,b.iqty,b.inorout from "
                                    +"(select * from itm where active= 1 and gm=?) a, "
                                    +"(select * from tfdtl where active= 1 and cc = ? and inorout=?) b "
                                    + "where a.ic=b.icode and a.cc=b.cc";
                            params = new String[]{vtfsigr_choice.getSelectedItem().toString(),
                                    vtfcc_choice.getSelectedItem().toString(),
                                    vtfioro_choice.getSelectedItem().toString()};
                        }else{
                            // For any other ss no query runs: the table is cleared, the dialog
                            // closes, and q stays empty so the next block is skipped.
                            SwingUtilities.invokeLater(() -> model_vt.setRowCount(0));
                            dialog.dispose();
                        }


                        if(q.length()>0){
                            PreparedStatement statement =conn.prepareStatement(q);
                            // JDBC parameter indexes start at 1, so params[0] fills the first ?.
                            for(int i=0;i<params.length;i++){ statement.setString(i+1, params[i]); }
                            ResultSet rs = statement.executeQuery();

                            // count numbers the rows 1, 2, 3 and so on in result-set order and
                            // fills the Sl. No. column.
                            int count=0;
                            // invokeLater runs tasks in the order they were queued, so this clear
                            // always happens before the addRow tasks below and old rows never mix
                            // with new ones.
                            SwingUtilities.invokeLater(() -> model_vt.setRowCount(0));
                            while(rs.next()){
                                count++;
                                // Maps query columns to table columns: 1 tid, 8 tdate, 4 ic, 2 gm,
                                // 3 iname, 5 unit, 9 tnote, 11 inorout and 10 iqty. Columns 6 and
                                // 7 (hsn, loc) are read but not shown. For the first row the
                                // vector is [1, tid, tdate, ic, gm, iname, unit, tnote, inorout,
                                // iqty].
                                rowData_vt = new Vector<>(11);
                                rowData_vt.add(count);
                                rowData_vt.add(rs.getString(1));
                                rowData_vt.add(rs.getString(8));
                                rowData_vt.add(rs.getString(4));
                                rowData_vt.add(rs.getString(2));
                                rowData_vt.add(rs.getString(3));
                                rowData_vt.add(rs.getString(5));
                                rowData_vt.add(rs.getString(9));
                                rowData_vt.add(rs.getString(11));
                                // getDouble returns 0 for a SQL NULL, so a missing quantity shows
                                // as 0.0.
                                rowData_vt.add(rs.getDouble(10));
                                // rowData_vt is reassigned on every pass, so each lambda captures
                                // this per-row local instead.
                                Vector<Object> row = rowData_vt;
                                SwingUtilities.invokeLater(() -> model_vt.addRow(row));
                            }
                            // Queued after every addRow, so this notification runs once all rows
                            // are in the model.
                            SwingUtilities.invokeLater(() -> {
                                vtfstock_Table.setModel(model_vt);
                                model_vt.fireTableDataChanged();
                            });
                            dialog.dispose();
                            conn.close();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        dialog.dispose();
                        SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(ViewIssueNote.this,
                                ex.getMessage(),"View Stock Tranesfer Details",
                                JOptionPane.ERROR_MESSAGE, null));
                    }


                    break;

                // Any action other than VT leaves the table unchanged.
                default:
                    break;

            }
            return null;
        }
    }

    /**
     * Rebuilds the gm list for the chosen cc. The query keeps gm values that have active tfdtl
     * rows in that cc and an active gml entry in the same cc, and group by removes duplicates.
     * Both ? marks take the same cc. Without a cc the user is told to pick one and the list stays
     * empty.
     */
    private void vtfsigr_choicePopupMenuWillBecomeVisible(PopupMenuEvent evt) {

        vtfsigr_choice.removeAllItems();
        if(vtfcc_choice.getSelectedItem() !=null){
            try (Connection conn = DBCon.getConnection()) {
                String q="select a.gm  from "
                        + "(select * from itm where active= 1) a, (select * from tfdtl where active= 1 and cc = ?) b, "
                        + "(select * from gml where active='1' and cc=?) c "
                        + "where a.ic=b.icode and a.cc=b.cc and c.gm = a.gm group by a.gm";

                PreparedStatement statement =conn.prepareStatement(q);
                statement.setString(1, vtfcc_choice.getSelectedItem().toString());
                statement.setString(2, vtfcc_choice.getSelectedItem().toString());
                ResultSet rs = statement.executeQuery();

                while(rs.next()){ vtfsigr_choice.addItem(rs.getString(1)); }
                conn.close();

            }catch(Exception ex){
                ex.printStackTrace();
                JOptionPane.showMessageDialog(this, ex.getMessage(),
                        "View Stock Transfer / Issue Note", JOptionPane.ERROR_MESSAGE, null);
            }
        }else{
            JOptionPane.showMessageDialog(this, "Please select valid Company ID",
                    "View Stock Transfer / Issue Note", JOptionPane.ERROR_MESSAGE, null);
        }

    }

    private void vtfsigr_choiceActionPerformed(ActionEvent evt) {

    }

    /**
     * Checks only cc and gm before starting the TO reload. The inorout value comes from this
     * combo, whose refill selected its first item when the popup opened.
     */
    private void vtfioro_choicePopupMenuWillBecomeInvisible(PopupMenuEvent evt) {

        if(vtfcc_choice.getSelectedItem() !=null && vtfsigr_choice.getSelectedItem()!=null){

            new ViewStockAndTFDtlAsyn("VT","TO","").execute();
            vtfstock_Table.revalidate();
        }


    }



    /**
     * Rebuilds the inorout list from the tfdtl rows of the chosen cc whose items are in the
     * selected gm, one entry per distinct value.
     */
    private void vtfioro_choicePopupMenuWillBecomeVisible(PopupMenuEvent evt) {
        vtfioro_choice.removeAllItems();
        if(vtfcc_choice.getSelectedItem() !=null){
            try(Connection conn = DBCon.getConnection()) {
                String q="select b.inorout  from "
                        +"(select * from itm where active= 1 and gm=?) a, "
                        +"(select * from tfdtl where active= 1 and cc = ?) b "
                        + "where a.ic=b.icode and a.cc=b.cc group by b.inorout";

                PreparedStatement statement =conn.prepareStatement(q);
                statement.setString(1, vtfsigr_choice.getSelectedItem().toString());
                statement.setString(2, vtfcc_choice.getSelectedItem().toString());
                ResultSet rs = statement.executeQuery();
                while(rs.next()){ vtfioro_choice.addItem(rs.getString(1));}
            }catch(Exception ex){
                JOptionPane.showMessageDialog(this, ex.getMessage(),
                        "View Stock Transfer / Issue Note", JOptionPane.ERROR_MESSAGE, null);
            }
        }else{
            JOptionPane.showMessageDialog(this, "Please select valid Company ID",
                    "View Stock Transfer / Issue Note", JOptionPane.ERROR_MESSAGE, null);
        }

    }

    private void vtfioro_choiceActionPerformed(ActionEvent evt) {

    }

    /**
     * Closes the window that actually holds this frame's content.
     */
    private void pexit_ButtonActionPerformed(ActionEvent evt) {
        // started from main there is no dialog: the screen is its own window
        (jdialog != null ? jdialog : this).dispose();
    }

    /**
     * Picks the query variant from the filters that are set. With cc and gm chosen but no inorout,
     * ss is "TI"; with no gm, it is "TC" whatever inorout holds. Without a cc nothing is reloaded.
     */
    private void strefresh_ButtonActionPerformed(ActionEvent evt) {
        if (vtfcc_choice.getSelectedItem() != null) {
            // reads the notes again with the filters chosen
            String ss = vtfsigr_choice.getSelectedItem() == null ? "TC" : vtfioro_choice.getSelectedItem() == null ? "TI" : "TO";
            new ViewStockAndTFDtlAsyn("VT", ss, "").execute();
        }
        vtfstock_Table.revalidate();
    }

    /**
     * Switches to the Nimbus look and feel if it is installed, otherwise keeps the default, and
     * logs any failure to switch. The frame is then created on the event thread with no owning
     * dialog, so Exit disposes the frame.
     */
    public static void main(String args[]) {

        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(ViewIssueNote.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(ViewIssueNote.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(ViewIssueNote.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(ViewIssueNote.class.getName()).log(Level.SEVERE, null, ex);
        }

        EventQueue.invokeLater(new Runnable() {
            @Override
			public void run() {
                new ViewIssueNote(null).setVisible(true);
            }
        });
    }

}
