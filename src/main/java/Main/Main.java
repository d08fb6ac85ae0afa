/*
 * main window of the program: it sets a financial year in two date pickers, builds a menu bar
 * whose items open screens, and exports a financial statement for a chosen company. The pickers
 * are static, so other screens read the same range; for example the purchase order list filters on
 * them. The constructor overwrites their dates each time a Main is built. Each menu item builds a
 * new screen object on every click and passes it the dialog that hosts it, so a screen starts
 * fresh and can close its own dialog.
 */
package Main;

import Statement.StatementXls;
import Database.DBCon;
import Expenses.ExpensesReport;
import Help.Help;
import Purchase.PurchaseOrder;
import Stock.FixedAsset;
import Stock.IssueNote;
import Stock.StockTrans;
import Stock.ViewIssueNote;
import Payment.PaymentInOut;
import Trans.PartyTrans;
import Utility.SaveFile;
import Utility.SampleInvoice.SampleInvoice4;
import Utility.SampleInvoice.SampleInvoice5;
import Utility.SampleInvoice.SampleInvoice6;
import Utility.SampleInvoice.SampleInvoice7;
import com.toedter.calendar.JDateChooser;
import java.awt.Component;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class Main extends javax.swing.JFrame {

    // the financial year that the lists are limited to
    public static JDateChooser FYS_DP = new JDateChooser();
    /**
     * static and public so any screen can read the range; they exist before any Main is built but
     * get their dates only in the constructor.
     */
    public static JDateChooser FYE_DP = new JDateChooser();

    public Main() {
        initComponents();
        Calendar cal = Calendar.getInstance();
        // the year starts in April: in January of year Y the month is before April, so year is Y-1
        // and the range is 1 April Y-1 to 31 March Y; from April of Y on, it runs 1 April Y to 31
        // March Y+1.
        int year = cal.get(Calendar.MONTH) >= Calendar.APRIL ? cal.get(Calendar.YEAR) : cal.get(Calendar.YEAR) - 1;
        // clear drops the current time of day, so both dates fall at midnight and only the fields
        // set below count.
        cal.clear();
        cal.set(year, Calendar.APRIL, 1);
        FYS_DP.setDate(cal.getTime());
        cal.set(year + 1, Calendar.MARCH, 31);
        FYE_DP.setDate(cal.getTime());
    }

    // opens a screen in a modal dialog, the way the screens are embedded
    private void addScreen(JMenu menu, String title, Function<JDialog, Component> screen) {
        JMenuItem item = new JMenuItem(title);
        item.addActionListener(evt -> {
            JDialog d = new JDialog(this, title, true);
            // the screen is built before pack so the dialog sizes itself to the pane.
            Component pane = screen.apply(d);
            d.setIconImage(new ImageIcon(getClass().getResource("/Main/Images/main.png")).getImage());
            d.add(pane);
            d.pack();
            d.setLocationRelativeTo(this);
            // setVisible blocks this handler until the screen disposes the dialog or the user
            // closes it.
            d.setVisible(true);
        });
        menu.add(item);
    }

    // the statement of a chosen company over the financial year shown, saved where the user chooses
    private void statement() {
        // if the query fails the trace is printed and the list stays empty, so the prompt below
        // offers no companies.
        List<String> cc = new ArrayList<>();
        try (Connection conn = DBCon.getConnection();
                PreparedStatement statement = conn.prepareStatement("select distinct(cc) from company where active='1'")) {
            ResultSet rs = statement.executeQuery();
            while (rs.next()) {
                cc.add(rs.getString(1));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // given a choices array, the prompt shows a list of the active company ids; cancel returns
        // null.
        Object c = JOptionPane.showInputDialog(this, "Company ID", "Financial Statement", JOptionPane.QUESTION_MESSAGE, null, cc.toArray(), null);
        // on cancel the name is empty, so the save chooser is skipped and nothing is exported.
        String fname = c == null ? "" : new SaveFile().fileName(this);
        if (fname.length() > 0) {
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
            String fileName;
            // createStatement reports failure as returned text starting with ERROR, so an
            // IOException is turned into the same form and one check below handles both.
            try {
                // dates go to the statement as yyyy-MM-dd, while the pickers display dd-MM-yyyy.
                fileName = new StatementXls().createStatement(c.toString(), dt.format(FYS_DP.getDate()), dt.format(FYE_DP.getDate()), fname);
            } catch (IOException ex) {
                fileName = "ERROR: " + ex.getMessage();
            }
            if (fileName.startsWith("ERROR")) {
                JOptionPane.showMessageDialog(this, fileName, "Financial Statement", JOptionPane.ERROR_MESSAGE, null);
            } else {
                JOptionPane.showMessageDialog(this, "Successfully Exported\n" + fileName, "Financial Statement", JOptionPane.INFORMATION_MESSAGE, null);
            }
        }
    }

    private void initComponents() {
        Main_Panel = new javax.swing.JPanel();
        fys_Label = new javax.swing.JLabel();
        fye_Label = new javax.swing.JLabel();
        Main_MenuBar = new javax.swing.JMenuBar();
        purchase_Menu = new JMenu("Purchase");
        stock_Menu = new JMenu("Stock");
        accounts_Menu = new JMenu("Accounts");
        reports_Menu = new JMenu("Reports");
        help_Menu = new JMenu("Help");

        // closing this window ends the program.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("gstInvPlus");
        setIconImage(new ImageIcon(getClass().getResource("/Main/Images/main.png")).getImage());

        fys_Label.setText("Financial Year From");
        fye_Label.setText("To");
        FYS_DP.setDateFormatString("dd-MM-yyyy");
        FYE_DP.setDateFormatString("dd-MM-yyyy");

        // Purchase
        addScreen(purchase_Menu, "Purchase Order", d -> new PurchaseOrder(d).PurchaseOrder_ScrollPane);

        // Stock
        addScreen(stock_Menu, "Stock Transfer / Issue Note", d -> new IssueNote(d, "", "").IssueNote_ScrollPane);
        addScreen(stock_Menu, "View Issue Notes", d -> new ViewIssueNote(d).ViewIssueNote_ScrollPane);
        addScreen(stock_Menu, "View Stock", d -> new StockTrans(d).StockTrans_ScrollPane);
        addScreen(stock_Menu, "Fixed Assets", d -> new FixedAsset(d).FixedAsset_Panel_ScrollPane);

        // Accounts
        addScreen(accounts_Menu, "Payment In / Out", d -> new PaymentInOut(d).PaymentInOut_ScrollPane);
        // the same ledger screen serves both items, told apart only by the code passed.
        addScreen(accounts_Menu, "Buyer Transactions", d -> new PartyTrans(d, "BY").PartyTrans_Panel_ScrollPane);
        addScreen(accounts_Menu, "Supplier Transactions", d -> new PartyTrans(d, "SP").PartyTrans_Panel_ScrollPane);

        // Reports
        addScreen(reports_Menu, "Expenses Report", d -> new ExpensesReport(d).ExpensesReport_ScrollPane);
        // not opened through addScreen, since it only prompts and writes a file rather than
        // showing a pane.
        JMenuItem statement_Item = new JMenuItem("Financial Statement");
        statement_Item.addActionListener(evt -> statement());
        reports_Menu.add(statement_Item);

        // Help
        addScreen(help_Menu, "Help", d -> new Help().Help_Panel);
        addScreen(help_Menu, "Invoice Template 4", d -> new SampleInvoice4().SampleInvoice4_ScrollPane);
        addScreen(help_Menu, "Invoice Template 5", d -> new SampleInvoice5().SampleInvoice5_ScrollPane);
        addScreen(help_Menu, "Invoice Template 6", d -> new SampleInvoice6().SampleInvoice6_ScrollPane);
        addScreen(help_Menu, "Invoice Template 7", d -> new SampleInvoice7().SampleInvoice7_ScrollPane);

        Main_MenuBar.add(purchase_Menu);
        Main_MenuBar.add(stock_Menu);
        Main_MenuBar.add(accounts_Menu);
        Main_MenuBar.add(reports_Menu);
        Main_MenuBar.add(help_Menu);
        setJMenuBar(Main_MenuBar);

        javax.swing.GroupLayout Main_PanelLayout = new javax.swing.GroupLayout(Main_Panel);
        Main_Panel.setLayout(Main_PanelLayout);
        Main_PanelLayout.setAutoCreateGaps(true);
        Main_PanelLayout.setAutoCreateContainerGaps(true);
        // both pickers get a fixed width of 130 pixels; the labels keep their natural size.
        Main_PanelLayout.setHorizontalGroup(Main_PanelLayout.createSequentialGroup()
                .addComponent(fys_Label)
                .addComponent(FYS_DP, 130, 130, 130)
                .addComponent(fye_Label)
                .addComponent(FYE_DP, 130, 130, 130));
        Main_PanelLayout.setVerticalGroup(Main_PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                .addComponent(fys_Label)
                .addComponent(FYS_DP, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(fye_Label)
                .addComponent(FYE_DP, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE));
        getContentPane().add(Main_Panel);
        // fixed starting size, centred on the screen because there is no owner.
        setSize(700, 400);
        setLocationRelativeTo(null);
    }

    public static void main(String args[]) {
        try {
            // Nimbus is used when installed; otherwise the default look stays, and a failure while
            // setting it is only logged.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
        }
        // the frame is built on the event dispatch thread, as Swing requires.
        java.awt.EventQueue.invokeLater(() -> new Main().setVisible(true));
    }

    private javax.swing.JPanel Main_Panel;
    private javax.swing.JLabel fys_Label;
    private javax.swing.JLabel fye_Label;
    private javax.swing.JMenuBar Main_MenuBar;
    public JMenu purchase_Menu;
    public JMenu stock_Menu;
    public JMenu accounts_Menu;
    public JMenu reports_Menu;
    public JMenu help_Menu;
}
