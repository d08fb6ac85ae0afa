/*
 * Shows a small Swing window where the user picks a colour swatch, one or more copy labels and a
 * signature option for a single business document, then either previews the generated PDF or
 * emails it. The constructor stores the document's number, title, total, date, party key and
 * period, and presets the controls from the database: the active colour row and the INVTM template
 * setting. The Print and Send Email handlers gather the ticked labels into a list, turn the action
 * string into a one-letter code and start a SwingWorker. ViewPDFAsyn writes the PDF and opens it
 * in an ICEpdf viewer, or sends it to a dot-matrix printer, while sendEmailAsyn writes it and
 * mails it to an address taken from the buyer, supplier or transaction tables. The colour choice
 * and the signature position are saved to the colors and save_other tables as soon as they are
 * used.
 */
package Utility;

import Database.DBCon;

import SendEmail.EmailConfig;
import SendEmail.SentEmail;

import gst.invoice.PDF.CreateInvoicePdf;
import gst.invoice.PDF.CreateInvoicePdf_T2;
import gst.invoice.PDF.CreateInvoicePdf_T3;
import gst.invoice.PDF.CreateInvoicePdf_T5;
import gst.invoice.PDF.CreateInvoicePdf_T7;
import gst.invoice.PDF.CreatePCDNPdf;
import gst.invoice.PDF.CreatePoPdf;
import gst.invoice.PDF.CreateQuotationPdf;
import gst.invoice.PDF.CreateSCDNPdf;
import gst.invoice.PDF.CreatepaymenttInOutPdf;
import gst.invoice.PDF.Dotmatrixprinter;
import gst.invoice.PDF.PartyLedgerPdf;
import gst.invoice.PDF.StockTransferPdf;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.LookAndFeel;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.icepdf.ri.common.SwingController;
import org.icepdf.ri.common.SwingViewBuilder;

/**
 * One window per document: the constructor takes everything the PDF writers need, and both workers
 * read these outer fields directly rather than copies. A new instance is needed for each document.
 * Closing the frame ends the whole program, because of the EXIT_ON_CLOSE setting in
 * initComponents.
 */
public class PrintLabel extends JFrame {

    /**
     * invno is the document key handed to every PDF writer, and getCompany parses it. invtotal and
     * invtitle are passed through unchanged, and invtitle also becomes the viewer title and the
     * email subject for payment documents. action is the caller's long action string, such as
     * "Inv" or "PT", which the two button handlers map to worker codes.
     */
    String invno = null, invtitle = null, invtotal = null, action = null;
    /**
     * Document date, forwarded unchanged to every writeUsingIText call.
     */
    Date dt = null;
    /**
     * Caller's dialog. The preview worker disposes it once a PDF has been produced, so the
     * caller's window closes after a successful preview but stays open after a failure or after an
     * email.
     */
    JDialog jdialog = null;
    /**
     * Party key, read by the email lookups. getBuyerEmail and getSupplierEmail take the id from
     * the text before the first "-" and drop its letter prefix. For payment and stock-transfer
     * documents it is also what getCompany parses.
     */
    String bsname = null;
    /**
     * Company code filled in as a side effect of getCompany and read by getBuyerEmail and
     * getSupplierEmail. Those lookups therefore depend on getCompany having run first in the same
     * case. Every email case that uses them does call it first.
     */
    String CID = "";
    /**
     * Start and end of the reporting period. They reach only PartyLedgerPdf, in the "L" case of
     * both workers; every other document ignores them.
     */
    Date PSDTS = null;
    Date PEDTS = null;
    /**
     * Root panel of the form. It is public, and viewPdf uses it as the anchor when placing the
     * viewer dialog.
     */
    public javax.swing.JPanel PrintLabel_Panel;
    /**
     * When ticked, the workers pass true as the signature flag to the PDF writer.
     */
    private javax.swing.JCheckBox adds_cb;
    /**
     * Eight colour swatches, c1 to c8. Each sits on a panel filled with the same colour, and the
     * number in its name is the cid that setActiveColor writes and getActiveColor reads back. They
     * are not in a ButtonGroup, so the action handlers clear the other seven by hand.
     */
    private javax.swing.JRadioButton c1_rb;
    private javax.swing.JRadioButton c2_rb;
    private javax.swing.JRadioButton c3_rb;
    private javax.swing.JRadioButton c4_rb;
    private javax.swing.JRadioButton c5_rb;
    private javax.swing.JRadioButton c6_rb;
    private javax.swing.JRadioButton c7_rb;
    private javax.swing.JRadioButton c8_rb;
    /**
     * The label check boxes sn, or, dt, tt, q and e each add one string to the label list in a
     * fixed order. Each string is forwarded to the PDF writers, and on the dot-matrix path each
     * string leads to one print job.
     */
    private javax.swing.JCheckBox dt_CheckBox;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    public javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JCheckBox or_CheckBox;
    /**
     * Caption depends on iprm: it reads "Print" when the template setting is 6, which sends the
     * invoice straight to a printer, and "Print Preview" for every other value.
     */
    private javax.swing.JButton print_Button;
    private javax.swing.JCheckBox q_CheckBox;
    private javax.swing.JCheckBox e_CheckBox;
    /**
     * Starts sendEmailAsyn with the same label list and signature values the print button would
     * use.
     */
    private javax.swing.JButton semail_Button;
    /**
     * Signature position as text. It is loaded from save_other when the field is first shown,
     * written back by insertSigPData and parsed with Double.parseDouble by both button handlers.
     */
    private javax.swing.JFormattedTextField sigp_TextField;
    private javax.swing.JCheckBox sn_CheckBox;
    private javax.swing.JCheckBox tt_CheckBox;

    /**
     * Invoice template number from the settings row with cat INVTM, read once in initComponents.
     * It stays 0 when there is no such row or the query fails. sendEmailAsyn uses this cached
     * value, while ViewPDFAsyn reads the setting again each time it runs.
     */
    int iprm = 0;

    /**
     * Builds the form, copies the document arguments into fields and presets the label boxes and
     * the colour swatch. The look-and-feel exceptions in the signature come from the declaration
     * only; this body does not change the look and feel.
     */
    public PrintLabel(JDialog jdialog, String invno, String invtotal, String invtitle,
            String action, Date dt, String bsname, Date PSDTS, Date PEDTS) throws ClassNotFoundException,
            InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
        // Must come first, because every component touched below, such as sn_CheckBox and c1_rb,
        // is created inside initComponents and would still be null before it runs.
        this.initComponents();

        this.invno = invno;
        this.invtitle = invtitle;
        this.invtotal = invtotal;
        this.action = action;
        this.dt = dt;
        this.jdialog = jdialog;
        this.bsname = bsname;
        this.PSDTS = PSDTS;
        this.PEDTS = PEDTS;

        // Quotations, credit and debit notes, payments, stock transfers and party ledgers get a
        // single unlabelled copy. "Show Nothing" is forced on and every label box is disabled, so
        // the label list holds exactly one empty string.
        if (action.equals("Quo") || action.equals("SCDN") || action.equals("PCDN")
                || action.equals("PIO") || action.equals("STF") || action.equals("PT")) {
            // Ticked before sn_CheckBox itself is disabled on the line below, so it is still
            // selected when read and the print handler never sees an empty label list for these
            // actions.
            sn_CheckBox.setSelected(true);

            or_CheckBox.setEnabled(false);
            dt_CheckBox.setEnabled(false);
            tt_CheckBox.setEnabled(false);
            q_CheckBox.setEnabled(false);
            e_CheckBox.setEnabled(false);
            sn_CheckBox.setEnabled(false);
        } else {
            // Invoices, purchase orders and any other action default to the recipient's original.
            // The user can add more labels, such as duplicate or triplicate.
            or_CheckBox.setSelected(true);
        }
        
        // The stored cid selects the matching swatch. A result of 0, which means no active row or
        // a failed query, or any value outside 1 to 8, falls to the default branch and leaves
        // every swatch unselected.
        int cc = getActiveColor();
        switch (cc) {
            case 1:
                c1_rb.setSelected(true);
                break;
            case 2:
                c2_rb.setSelected(true);
                break;
            case 3:
                c3_rb.setSelected(true);
                break;
            case 4:
                c4_rb.setSelected(true);
                break;
            case 5:
                c5_rb.setSelected(true);
                break;
            case 6:
                c6_rb.setSelected(true);
                break;
            case 7:
                c7_rb.setSelected(true);
                break;
            case 8:
                c8_rb.setSelected(true);
                break;
            default:
                break;
        }

    }

    /**
     * Makes cid the only active colour. The first update clears every active row and the second
     * sets the chosen one, so at most one row is left active if both statements succeed.
     */
    private void setActiveColor(String cid) {
        Connection conn = null;
        try {
            conn = DBCon.getConnection();
            // Runs before the second update. Without it, older active rows would remain, and
            // getActiveColor would return whichever of them the query lists last.
            String q = "update colors set active='0' where active='1'";
            PreparedStatement pstmt = conn.prepareStatement(q);
            pstmt.executeUpdate();

            // If no row has this cid, nothing is set here and, after the clearing update, no
            // colour is active; the next window then opens with no swatch selected.
            String q1 = "update colors set active='1' where cid=?";
            PreparedStatement pstmt1 = conn.prepareStatement(q1);
            pstmt1.setString(1, cid);
            pstmt1.executeUpdate();
            conn.close();
        } catch (Exception ex) {
            // Errors are printed and then dropped. The swatch stays selected on screen even if the
            // database was not updated.
            ex.printStackTrace();
        }
    }

    /**
     * Returns the cid of the active colour row, or 0 when there is none or the query throws.
     */
    private int getActiveColor() {
        Connection conn = null;
        int cid = 0;
        try {
            conn = DBCon.getConnection();
            String q = "select cid from colors where active=1";
            PreparedStatement statement = conn.prepareStatement(q);
            ResultSet rs = statement.executeQuery();
            // Keeps overwriting cid, so if several rows are active the last one returned wins.
            // setActiveColor keeps this to a single row.
            while (rs.next()) {
                cid = rs.getInt(1);
            }
            conn.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return cid;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        PrintLabel_Panel = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        print_Button = new javax.swing.JButton();
        jPanel6 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        c1_rb = new javax.swing.JRadioButton();
        jPanel4 = new javax.swing.JPanel();
        c3_rb = new javax.swing.JRadioButton();
        jPanel5 = new javax.swing.JPanel();
        c2_rb = new javax.swing.JRadioButton();
        jPanel8 = new javax.swing.JPanel();
        c4_rb = new javax.swing.JRadioButton();
        jPanel9 = new javax.swing.JPanel();
        c5_rb = new javax.swing.JRadioButton();
        jPanel10 = new javax.swing.JPanel();
        c6_rb = new javax.swing.JRadioButton();
        jPanel11 = new javax.swing.JPanel();
        c7_rb = new javax.swing.JRadioButton();
        jPanel12 = new javax.swing.JPanel();
        c8_rb = new javax.swing.JRadioButton();
        jPanel3 = new javax.swing.JPanel();
        sn_CheckBox = new javax.swing.JCheckBox();
        or_CheckBox = new javax.swing.JCheckBox();
        dt_CheckBox = new javax.swing.JCheckBox();
        tt_CheckBox = new javax.swing.JCheckBox();
        q_CheckBox = new javax.swing.JCheckBox();
        e_CheckBox = new javax.swing.JCheckBox();
        adds_cb = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();
        sigp_TextField = new javax.swing.JFormattedTextField();
        semail_Button = new javax.swing.JButton();

        // Closing this window ends the whole program, not just this form.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // Focus events are forwarded to formFocusGained, which is empty.
        addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                formFocusGained(evt);
            }
        });

        PrintLabel_Panel.setBackground(new java.awt.Color(153, 153, 255));

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(new java.awt.Color(102, 102, 255), 2, true), "Document Details"));

        print_Button.setBackground(new java.awt.Color(0, 0, 255));
        print_Button.setFont(new java.awt.Font("Times New Roman", 1, 11)); // NOI18N
        print_Button.setForeground(new java.awt.Color(255, 255, 255));
        // Reads the template setting while the button is built so its caption can depend on it.
        // The try-with-resources closes the connection. A failure is swallowed, leaving iprm at 0
        // and the caption at "Print Preview".
        try (Connection conn = DBCon.getConnection()) {
            String q = "select parm from settings where cat='INVTM'";
            PreparedStatement statement = conn.prepareStatement(q);
            ResultSet rs = statement.executeQuery();
            // If several INVTM rows exist, the last one read sets iprm.
            while (rs.next()) {
                iprm = rs.getInt(1);
            }
        } catch (Exception e) {
        }
        // Template 6 goes to the dot-matrix printer without any preview, hence "Print".
        if (iprm == 6) {
            print_Button.setText("Print");
        } else {
            print_Button.setText("Print Preview");
        }
        print_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                print_ButtonActionPerformed(evt);
            }
        });

        jPanel6.setBackground(new java.awt.Color(255, 255, 255));
        jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder("Select Color"));

        // Each swatch radio button gets the same background as its panel, so the whole cell shows
        // the colour. Every panel's layout sizes its button to 29 pixels wide, and most give it 24
        // pixels of height.
        jPanel7.setBackground(new java.awt.Color(0, 0, 0));

        c1_rb.setBackground(new java.awt.Color(0, 0, 0));
        c1_rb.setText("ddd");
        c1_rb.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                c1_rbActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel7Layout = new javax.swing.GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(c1_rb, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(c1_rb, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        jPanel4.setBackground(new java.awt.Color(0, 153, 0));

        c3_rb.setBackground(new java.awt.Color(0, 153, 0));
        c3_rb.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                c3_rbActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(c3_rb, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(c3_rb, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        jPanel5.setBackground(new java.awt.Color(255, 37, 37));

        c2_rb.setBackground(new java.awt.Color(255, 37, 37));
        c2_rb.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                c2_rbActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(c2_rb, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(c2_rb, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        jPanel8.setBackground(new java.awt.Color(0, 51, 153));

        c4_rb.setBackground(new java.awt.Color(0, 51, 153));
        c4_rb.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                c4_rbActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel8Layout = new javax.swing.GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(c4_rb, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(c4_rb, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        jPanel9.setBackground(new java.awt.Color(255, 129, 0));

        c5_rb.setBackground(new java.awt.Color(255, 129, 0));
        c5_rb.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                c5_rbActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel9Layout = new javax.swing.GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(c5_rb, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(c5_rb, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        jPanel10.setBackground(new java.awt.Color(255, 0, 102));

        c6_rb.setBackground(new java.awt.Color(255, 0, 102));
        c6_rb.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                c6_rbActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel10Layout = new javax.swing.GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(c6_rb, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel10Layout.createSequentialGroup()
                .addComponent(c6_rb, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 2, Short.MAX_VALUE))
        );

        jPanel11.setBackground(new java.awt.Color(102, 0, 204));

        c7_rb.setBackground(new java.awt.Color(102, 0, 204));
        c7_rb.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                c7_rbActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel11Layout = new javax.swing.GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(c7_rb, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel11Layout.createSequentialGroup()
                .addComponent(c7_rb, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 2, Short.MAX_VALUE))
        );

        jPanel12.setBackground(new java.awt.Color(0, 153, 204));

        c8_rb.setBackground(new java.awt.Color(0, 153, 204));
        c8_rb.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                c8_rbActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel12Layout = new javax.swing.GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(
            jPanel12Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(c8_rb, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        jPanel12Layout.setVerticalGroup(
            jPanel12Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel12Layout.createSequentialGroup()
                .addComponent(c8_rb, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        // Arranges the swatch panels in two columns of four. Reading row by row, the grid is c1
        // and c3, then c2 and c4, then c5 and c6, then c7 and c8. The cid order therefore does not
        // follow screen order in the first two rows.
        javax.swing.GroupLayout jPanel6Layout = new javax.swing.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jPanel11, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel9, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel8, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel10, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel12, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jPanel4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanel5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel8, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel9, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel10, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6)
                .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanel11, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel12, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(28, 28, 28))
        );

        // Groups the six label check boxes. The vertical group stacks them with 6-pixel gaps in
        // the same order the handlers add their strings: nothing, original, duplicate, triplicate,
        // quadruplicate, estimate.
        jPanel3.setBackground(new java.awt.Color(255, 255, 255));
        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder("Document Label"));

        sn_CheckBox.setBackground(new java.awt.Color(255, 255, 255));
        sn_CheckBox.setText("Show Nothing");

        or_CheckBox.setBackground(new java.awt.Color(255, 255, 255));
        or_CheckBox.setText("Original for Recipient");
        or_CheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                or_CheckBoxActionPerformed(evt);
            }
        });

        dt_CheckBox.setBackground(new java.awt.Color(255, 255, 255));
        dt_CheckBox.setText("Duplicate for Transporter");

        tt_CheckBox.setBackground(new java.awt.Color(255, 255, 255));
        tt_CheckBox.setText("Triplicate for Supplier");

        q_CheckBox.setBackground(new java.awt.Color(255, 255, 255));
        q_CheckBox.setText("Quadruplicate");

        e_CheckBox.setBackground(new java.awt.Color(255, 255, 255));
        e_CheckBox.setText("Estimate");

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(q_CheckBox)
                    .addComponent(e_CheckBox)
                    .addComponent(or_CheckBox)
                    .addComponent(sn_CheckBox)
                    .addComponent(dt_CheckBox)
                    .addComponent(tt_CheckBox))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addComponent(sn_CheckBox)
                .addGap(6, 6, 6)
                .addComponent(or_CheckBox)
                .addGap(6, 6, 6)
                .addComponent(dt_CheckBox)
                .addGap(6, 6, 6)
                .addComponent(tt_CheckBox)
                .addGap(6, 6, 6)
                .addComponent(q_CheckBox)
                .addGap(6, 6, 6)
                .addComponent(e_CheckBox))
        );

        // Read only when a button is pressed. It is not saved, so each new window starts unticked.
        adds_cb.setBackground(new java.awt.Color(255, 255, 255));
        adds_cb.setText("Add signature");

        jLabel1.setText("Signature Position");

        // The "#0.00" formatter shows the position with two decimals. The handlers read the raw
        // text, though: "12.50" becomes 12.5, an empty field becomes 0.0, and text that is not a
        // number makes Double.parseDouble throw a NumberFormatException out of the handler, so no
        // worker starts.
        sigp_TextField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        sigp_TextField.setToolTipText("");
        // Only ancestorAdded does work; it loads the saved position from save_other when the field
        // joins a visible hierarchy.
        sigp_TextField.addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
                sigp_TextFieldAncestorAdded(evt);
            }
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
            }
        });
        sigp_TextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sigp_TextFieldActionPerformed(evt);
            }
        });

        semail_Button.setBackground(new java.awt.Color(0, 0, 255));
        semail_Button.setFont(new java.awt.Font("Times New Roman", 1, 11)); // NOI18N
        semail_Button.setForeground(new java.awt.Color(255, 255, 255));
        semail_Button.setText("Send Email");
        semail_Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                semail_ButtonActionPerformed(evt);
            }
        });

        // Places the swatch grid on the left, the label panel in the middle with the Print and
        // Send Email buttons below it, and the signature box, label and position field on the
        // right.
        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addComponent(print_Button)
                        .addGap(18, 18, 18)
                        .addComponent(semail_Button))
                    .addComponent(jPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(adds_cb)
                    .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                        .addComponent(sigp_TextField, javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel6, javax.swing.GroupLayout.PREFERRED_SIZE, 156, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(22, 22, 22)
                        .addComponent(adds_cb)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(sigp_TextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(18, 18, 18)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(print_Button)
                    .addComponent(semail_Button))
                .addContainerGap())
        );

        javax.swing.GroupLayout PrintLabel_PanelLayout = new javax.swing.GroupLayout(PrintLabel_Panel);
        PrintLabel_Panel.setLayout(PrintLabel_PanelLayout);
        PrintLabel_PanelLayout.setHorizontalGroup(
            PrintLabel_PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, PrintLabel_PanelLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6))
        );
        PrintLabel_PanelLayout.setVerticalGroup(
            PrintLabel_PanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(PrintLabel_PanelLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(PrintLabel_Panel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(PrintLabel_Panel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Sizes the frame to the preferred sizes of the GroupLayouts above; no fixed window size
        // is set.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Ticking or unticking "Original for Recipient" needs no immediate action; it is read only
     * when a button is pressed.
     */
    private void or_CheckBoxActionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
     * Opens the PDF at path fname in an ICEpdf viewer inside a modal dialog owned by this frame.
     * Because the dialog is modal, setVisible blocks until the user closes it. Callers rely on
     * this: they dispose the caller's dialog and restore the look and feel only after the viewer
     * has closed.
     */
    private void viewPdf(String fname, String title) {

        // build a component controller
        SwingController controller = new SwingController();
        // The view builder creates the full viewer panel, with toolbar and page view, wired to
        // this controller.
        SwingViewBuilder factory = new SwingViewBuilder(controller);

        JPanel viewerComponentPanel = factory.buildViewerPanel();

        // add interactive mouse link annotation support via callback
        controller.getDocumentViewController().setAnnotationCallback(
                new org.icepdf.ri.common.MyAnnotationCallback(controller.getDocumentViewController()));

        // Loads the window icon from the classpath. The viewer dialog uses it.
        URL iconURL = this.getClass().getResource("/Main/Images/main.png");
        ImageIcon icon = new ImageIcon(iconURL);
        // Modal, owned by this frame, and titled by the caller, for example "View Invoice" or the
        // payment document's invtitle.
        JDialog PrintLabel_frame = new JDialog(this, title, true);
        PrintLabel_frame.setIconImage(icon.getImage());
        PrintLabel_frame.add(viewerComponentPanel, BorderLayout.CENTER);
        PrintLabel_frame.invalidate();
        // Loads the file into the controller after the viewer panel is in the dialog, so pack
        // sizes the dialog with the document already open.
        controller.openDocument(fname);

        PrintLabel_frame.pack();
        PrintLabel_frame.setLocationRelativeTo(PrintLabel_Panel);
        PrintLabel_frame.setVisible(true);
    }

    /**
     * Print or preview handler. It gathers the signature settings and label list, then starts a
     * ViewPDFAsyn for the action. Generation runs off the event thread while this handler returns
     * at once.
     */
    private void print_ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        ArrayList<String> l_print = new ArrayList<>();
        boolean as = false;
        double sp = 0.0;

        // An empty field gives a position of 0.0. A value such as "45.00" becomes 45.0 and reaches
        // the writer as sp.
        if (sigp_TextField.getText().length() > 0) {
            sp = Double.parseDouble(sigp_TextField.getText());
        }
        if (adds_cb.isSelected()) {
            as = true;
        }

        // The list is built in display order, one entry per ticked box. For example, ticking
        // Original and Duplicate gives ["Original for Recipient", "Duplicate for Transporter"].
        // "Show Nothing" adds an empty string, so it counts as a label. The list then goes to the
        // PDF writer, or, for template 6, each entry becomes one printout.
        if (sn_CheckBox.isSelected()) {
            l_print.add("");
        }
        if (or_CheckBox.isSelected()) {
            l_print.add("Original for Recipient");
        }
        if (dt_CheckBox.isSelected()) {
            l_print.add("Duplicate for Transporter");
        }
        if (tt_CheckBox.isSelected()) {
            l_print.add("Triplicate for Supplier");
        }
        if (q_CheckBox.isSelected()) {
            l_print.add("Quadruplicate");
        }
        if (e_CheckBox.isSelected()) {
            l_print.add("Estimate");
        }

        // Maps action to worker code: Inv to I, Quo to Q, Po to P, SCDN to C, PCDN to D, PIO to O,
        // STF to T and PT to L. BILL and any other value start nothing and show no message.
        if (l_print.size() > 0) {
            if (action.equals("Inv")) {
                // Saves the typed position before the worker starts. The stock-transfer and ledger
                // branches below skip this step, so their typed value is not saved.
                insertSigPData();
                new ViewPDFAsyn("I", l_print, as, sp).execute();
            } else if (action.equals("Quo")) {
                insertSigPData();
                new ViewPDFAsyn("Q", l_print, as, sp).execute();
            } else if (action.equals("Po")) {
                insertSigPData();
                new ViewPDFAsyn("P", l_print, as, sp).execute();
            } else if (action.equals("SCDN")) {
                insertSigPData();
                new ViewPDFAsyn("C", l_print, as, sp).execute();
            } else if (action.equals("PCDN")) {
                insertSigPData();
                new ViewPDFAsyn("D", l_print, as, sp).execute();
            } else if (action.equals("PIO")) {
                insertSigPData();
                new ViewPDFAsyn("O", l_print, as, sp).execute();
            } else if (action.equals("STF")) {
                new ViewPDFAsyn("T", l_print, as, sp).execute();
            } else if (action.equals("PT")) {
                new ViewPDFAsyn("L", l_print, as, sp).execute();
            } else if (action.equals("BILL")) {
            }
        } else {
            // Shown when every label box is clear. This can happen only for actions whose boxes
            // stay enabled, because the other actions force "Show Nothing" on.
            JOptionPane.showMessageDialog(this, "Please select at least one document label.", "Document Label", JOptionPane.ERROR_MESSAGE, null);
        }
    }

    /**
     * Writes the field text to the sigp column of every row in save_other, since the update has no
     * WHERE clause. The text is stored exactly as typed, even when empty. Errors are swallowed,
     * and the connection is closed only when the update succeeds.
     */
    private void insertSigPData() {
        try {
            Connection conn = DBCon.getConnection();
            String q = "update save_other set sigp =?";
            PreparedStatement pins = conn.prepareStatement(q);
            pins.setString(1, sigp_TextField.getText());
            pins.executeUpdate();
            conn.close();
        } catch (Exception e) {
        }
    }

    /**
     * No action is taken when the frame gains focus.
     */
    private void formFocusGained(java.awt.event.FocusEvent evt) {
    }

    /**
     * Keeps the eight swatches exclusive by hand and saves the choice. Without a ButtonGroup,
     * clicking the selected swatch again deselects it. isSelected is then false, nothing is
     * cleared or written, and the database keeps the previous active colour.
     */
    private void c1_rbActionPerformed(java.awt.event.ActionEvent evt) {
        if (c1_rb.isSelected()) {
            c2_rb.setSelected(false);
            c3_rb.setSelected(false);
            c4_rb.setSelected(false);
            c5_rb.setSelected(false);
            c6_rb.setSelected(false);
            c7_rb.setSelected(false);
            c8_rb.setSelected(false);
            // The string passed here must match the number in the button's name, because
            // getActiveColor's switch maps the stored cid back to c1 through c8.
            setActiveColor("1");
        }
    }

    /**
     * Same pattern for the swatch in the first row, right column, which stores cid 3.
     */
    private void c3_rbActionPerformed(java.awt.event.ActionEvent evt) {
        if (c3_rb.isSelected()) {
            c2_rb.setSelected(false);
            c1_rb.setSelected(false);
            c4_rb.setSelected(false);
            c5_rb.setSelected(false);
            c6_rb.setSelected(false);
            c7_rb.setSelected(false);
            c8_rb.setSelected(false);
            setActiveColor("3");
        }
    }

    /**
     * Same pattern for the swatch in the second row, left column, which stores cid 2.
     */
    private void c2_rbActionPerformed(java.awt.event.ActionEvent evt) {
        if (c2_rb.isSelected()) {
            c1_rb.setSelected(false);
            c3_rb.setSelected(false);
            c4_rb.setSelected(false);
            c5_rb.setSelected(false);
            c6_rb.setSelected(false);
            c7_rb.setSelected(false);
            c8_rb.setSelected(false);
            setActiveColor("2");
        }
    }

    /**
     * Same pattern for cid 4, in the second row, right column.
     */
    private void c4_rbActionPerformed(java.awt.event.ActionEvent evt) {
       if (c4_rb.isSelected()) {
            c1_rb.setSelected(false);
            c2_rb.setSelected(false);
            c3_rb.setSelected(false);
            c5_rb.setSelected(false);
            c6_rb.setSelected(false);
            c7_rb.setSelected(false);
            c8_rb.setSelected(false);
            setActiveColor("4");
        }
    }

    /**
     * Same pattern for cid 5, in the third row, left column.
     */
    private void c5_rbActionPerformed(java.awt.event.ActionEvent evt) {
        if (c5_rb.isSelected()) {
            c1_rb.setSelected(false);
            c2_rb.setSelected(false);
            c3_rb.setSelected(false);
            c4_rb.setSelected(false);
            c6_rb.setSelected(false);
            c7_rb.setSelected(false);
            c8_rb.setSelected(false);
            setActiveColor("5");
        }
    }

    /**
     * Same pattern for cid 6, in the third row, right column.
     */
    private void c6_rbActionPerformed(java.awt.event.ActionEvent evt) {
        if (c6_rb.isSelected()) {
            c1_rb.setSelected(false);
            c2_rb.setSelected(false);
            c3_rb.setSelected(false);
            c4_rb.setSelected(false);
            c5_rb.setSelected(false);
            c7_rb.setSelected(false);
            c8_rb.setSelected(false);
            setActiveColor("6");
        }
    }

    /**
     * Same pattern for cid 7, in the bottom row, left column.
     */
    private void c7_rbActionPerformed(java.awt.event.ActionEvent evt) {
        if (c7_rb.isSelected()) {
            c1_rb.setSelected(false);
            c2_rb.setSelected(false);
            c3_rb.setSelected(false);
            c4_rb.setSelected(false);
            c5_rb.setSelected(false);
            c6_rb.setSelected(false);
            c8_rb.setSelected(false);
            setActiveColor("7");
        }
    }

    /**
     * Same pattern for cid 8, in the bottom row, right column.
     */
    private void c8_rbActionPerformed(java.awt.event.ActionEvent evt) {
        if (c8_rb.isSelected()) {
            c1_rb.setSelected(false);
            c2_rb.setSelected(false);
            c3_rb.setSelected(false);
            c4_rb.setSelected(false);
            c5_rb.setSelected(false);
            c6_rb.setSelected(false);
            c7_rb.setSelected(false);
            setActiveColor("8");
        }
    }

    /**
     * Pressing Enter in the position field does nothing; the value is read only when a button is
     * pressed.
     */
    private void sigp_TextFieldActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Fills the position field from save_other each time the field is added to a displayed
     * hierarchy. With several rows, the last one read wins. Errors leave the field as it was.
     */
    private void sigp_TextFieldAncestorAdded(javax.swing.event.AncestorEvent evt) {
        try {
            Connection conn = DBCon.getConnection();
            String q = "select sigp from save_other";
            PreparedStatement statement = conn.prepareStatement(q);
            ResultSet rs = statement.executeQuery();
            while (rs.next()) {
                sigp_TextField.setText(rs.getString("sigp"));
            }
            conn.close();
        } catch (Exception e) {
        }
    }

    /**
     * Email handler. It builds the same signature values and label list as the print handler and
     * uses the same action-to-code mapping, including skipping insertSigPData for STF and PT. It
     * then starts sendEmailAsyn instead of ViewPDFAsyn.
     */
    private void semail_ButtonActionPerformed(java.awt.event.ActionEvent evt) {
        ArrayList<String> l_print = new ArrayList<>();
        boolean as = false;
        double sp = 0.0;

        // Same parsing rule as the print handler: empty gives 0.0, and non-numeric text throws
        // before any worker starts.
        if (sigp_TextField.getText().length() > 0) {
            sp = Double.parseDouble(sigp_TextField.getText());
        }
        if (adds_cb.isSelected()) {
            as = true;
        }

        if (sn_CheckBox.isSelected()) {
            l_print.add("");
        }
        if (or_CheckBox.isSelected()) {
            l_print.add("Original for Recipient");
        }
        if (dt_CheckBox.isSelected()) {
            l_print.add("Duplicate for Transporter");
        }
        if (tt_CheckBox.isSelected()) {
            l_print.add("Triplicate for Supplier");
        }
        if (q_CheckBox.isSelected()) {
            l_print.add("Quadruplicate");
        }
        if (e_CheckBox.isSelected()) {
            l_print.add("Estimate");
        }

        // An empty label list stops here with the same error dialog used by the print handler.
        if (l_print.size() > 0) {
            if (action.equals("Inv")) {
                insertSigPData();
                new sendEmailAsyn("I", l_print, as, sp).execute();
            } else if (action.equals("Quo")) {
                insertSigPData();
                new sendEmailAsyn("Q", l_print, as, sp).execute();
            } else if (action.equals("Po")) {
                insertSigPData();
                new sendEmailAsyn("P", l_print, as, sp).execute();
            } else if (action.equals("SCDN")) {
                insertSigPData();
                new sendEmailAsyn("C", l_print, as, sp).execute();
            } else if (action.equals("PCDN")) {
                insertSigPData();
                new sendEmailAsyn("D", l_print, as, sp).execute();
            } else if (action.equals("PIO")) {
                insertSigPData();
                new sendEmailAsyn("O", l_print, as, sp).execute();
            } else if (action.equals("STF")) {
                new sendEmailAsyn("T", l_print, as, sp).execute();
            } else if (action.equals("PT")) {
                new sendEmailAsyn("L", l_print, as, sp).execute();
            } else if (action.equals("BILL")) {
            }
        } else {
            JOptionPane.showMessageDialog(this, "Please select at least one document label.", "Document Label", JOptionPane.ERROR_MESSAGE, null);
        }
    }

    /**
     * Derives the company code from a key and returns that company's name. It takes the text
     * before the first "/", then the text before the first "-", and stores it in CID. For example,
     * "K7-INV/45" gives "K7-INV", then "K7". With no "/" or "-", the whole string is used. It
     * returns "" when no active company row matches or the query fails.
     */
    public String getCompany(String invno) {
        String cname = "";
        String[] z = invno.split("/", 2);
        String[] y = z[0].split("-", 2);
        // Set before the query runs, so CID changes even when the lookup fails. The buyer and
        // supplier lookups that follow then use this value.
        CID = y[0];

        Connection conn1 = null;
        try {
            conn1 = DBCon.getConnection();
            String q = "select name from company where cc=? and active='1'";
            PreparedStatement statement1 = conn1.prepareStatement(q);
            statement1.setString(1, CID);

            ResultSet rs = statement1.executeQuery();
            while (rs.next()) {
                cname = rs.getString(1);
            }
            conn1.close();
        } catch (Exception ex) {
        }

        return cname;
    }

    /**
     * Looks up a buyer's email from the party key and the current CID. "B17-Kumar" splits to
     * "B17", and removing every "B" gives "17". replace removes every letter B anywhere in that
     * part, not only the first. It returns "" when there is no row or the query fails.
     */
    public String getBuyerEmail(String bname) {
        String[] z = bname.split("-", 2);
        String bid = z[0].replace("B", "");

        String bemail = "";
        Connection conn1 = null;
        try {
            conn1 = DBCon.getConnection();
            String q = "select bemail from buyerdtl where cc=? and bid=?";
            // Prints the SQL text, without the bound values, to standard output.
            System.out.println("Query = " + q);
            PreparedStatement statement1 = conn1.prepareStatement(q);
            statement1.setString(1, CID);
            statement1.setString(2, bid);
            ResultSet rs = statement1.executeQuery();
            while (rs.next()) {
                bemail = rs.getString(1);
            }
            conn1.close();
        } catch (Exception ex) {
        }
        return bemail;
    }

    /**
     * Finds the email of whichever party a transaction belongs to, using the ptrans row whose tid
     * equals the document number. A buyer id takes precedence over a supplier id. Unlike the other
     * lookups it ignores CID. Any exception, including one from a missing or null id, is
     * swallowed, and "" is returned.
     */
    public String getBSEmail(String invno) {
        String email = "";
        Connection conn1 = null;
        try {
            conn1 = DBCon.getConnection();
            String q = "select bid,sid from ptrans where tid =?";
            PreparedStatement statement1 = conn1.prepareStatement(q);
            statement1.setString(1, invno);
            ResultSet rs = statement1.executeQuery();
            String bid = "";
            String sid = "";
            // Keeps the last matching row's ids when several rows share this tid.
            while (rs.next()) {
                bid = rs.getString(1);
                sid = rs.getString(2);
            }

            String q1 = "";
            String pid = "";
            // The choice between the buyer and supplier tables depends only on which id is
            // non-empty, buyer first.
            if (bid.length() > 0) {
                q1 = "select bemail from buyerdtl where bid =?;";
                pid = bid;
            } else if (sid.length() > 0) {
                q1 = "select semail from supldtl where sid =?;";
                pid = sid;
            }
            PreparedStatement statement2 = conn1.prepareStatement(q1);
            statement2.setString(1, pid);
            ResultSet rs1 = statement2.executeQuery();
            while (rs1.next()) {
                email = rs1.getString(1);
            }

            conn1.close();
        } catch (Exception ex) {

        }
        return email;
    }

    /**
     * Same scheme as getBuyerEmail for suppliers. "S5-Traders" gives "S5", and removing every "S"
     * gives "5", which is looked up in supldtl together with CID. It returns "" when there is no
     * match or on error.
     */
    public String getSupplierEmail(String bname) {
        String[] z = bname.split("-", 2);
        String bid = z[0].replace("S", "");

        String semail = "";
        Connection conn1 = null;
        try {
            conn1 = DBCon.getConnection();
            String q = "select semail from supldtl where cc=? and sid=?";
            System.out.println("Query = " + q);
            PreparedStatement statement1 = conn1.prepareStatement(q);
            statement1.setString(1, CID);
            statement1.setString(2, bid);
            ResultSet rs = statement1.executeQuery();
            while (rs.next()) {
                semail = rs.getString(1);
            }
            conn1.close();
        } catch (Exception ex) {
        }
        return semail;
    }

    /**
     * Worker that generates the document and emails it. The progress dialog, address prompt and
     * result messages are all created inside doInBackground, and the document fields come from the
     * enclosing window.
     */
    class sendEmailAsyn extends SwingWorker<String, Object> {

        /**
         * One-letter document code chosen by semail_ButtonActionPerformed. It shadows the outer
         * action string.
         */
        String action = "";
        String ss = "";
        /**
         * The label list, shared with the handler that built it. Here it is passed unchanged to
         * the writer.
         */
        ArrayList<String> l_print = null;
        boolean as = false;
        double sp = 0.0;

        /**
         * Private, so only the enclosing window creates these workers.
         */
        private sendEmailAsyn(String action, ArrayList<String> l_print, boolean as, double sp) {
            this.action = action;
            this.l_print = l_print;
            this.as = as;
            this.ss = ss;
            this.sp = sp;
        }

        @Override
        protected String doInBackground() throws Exception {

            // Undecorated, always-on-top "Please wait..." box with an indeterminate bar. Each case
            // makes it visible only after the address prompt, so the prompt is never shown with
            // the spinner already on screen.
            JDialog dialog = new JDialog();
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
            // Centred over this window. Whether it is still displayable after the switch tells the
            // final check whether any branch finished.
            dialog.setLocationRelativeTo(PrintLabel.this);

            // The email cases all follow the same pattern. Each finds the company name and a
            // recipient address, prompts when the address is empty, shows the spinner, writes the
            // PDF, and then either sends it or reports the empty address. Every exit path that
            // handles a created file disposes the dialog.
            switch (action) {
                case "I":
                    String fnamei = "";
                    // getCompany runs before getBuyerEmail because it sets CID, which the buyer
                    // lookup filters by.
                    String cname = getCompany(invno);
                    String bemail = getBuyerEmail(bsname);

                    // The prompt appears only when the lookup finds nothing. Cancelling returns
                    // null, which leaves the address empty and later produces the "invalid"
                    // message.
                    if (bemail.length() == 0) {
                        JFrame frame = new JFrame("Buyer's email address");
                        String name = JOptionPane.showInputDialog(frame, "Please enter buyer's email address:");
                        if (name != null) {
                            bemail = name;
                        }
                        frame.dispose();
                    }

                    dialog.setVisible(true);
                    // Uses the template number cached when the window was built. Template 6, or
                    // any value without a writer, leaves fnamei empty; the final check after the
                    // switch then reports that the document could not be created.
                    if (iprm == 1) {
                        fnamei = CreateInvoicePdf.writeUsingIText(invno, invtotal, invtitle, l_print, as, dt, bsname, sp);
                    } else if (iprm == 2) {
                        fnamei = CreateInvoicePdf_T2.writeUsingIText(invno, invtotal, invtitle, l_print, as, dt, bsname, sp);
                    } else if (iprm == 3) {
                        fnamei = CreateInvoicePdf_T3.writeUsingIText(invno, invtotal, invtitle, l_print, as, dt, bsname, sp);
                    } else if (iprm == 5) {
                        fnamei = CreateInvoicePdf_T5.writeUsingIText(invno, invtotal, invtitle, l_print, as, dt, bsname, sp);
                    } else if (iprm == 7) {
                        fnamei = CreateInvoicePdf_T7.writeUsingIText(invno, invtotal, invtitle, l_print, as, dt, bsname, sp);
                    }

                    // An empty file name skips both sending and the error dialog here, leaving the
                    // spinner up for the final check to dispose and report.
                    if (fnamei.length() > 0) {
                        if (bemail.length() != 0) {

                            // Supplies the sender settings. Index 1, then 0, 2 and 3 of
                            // getEmailData are passed in that order to sendEmailWithAttachments,
                            // so changing either side's ordering changes what each parameter
                            // receives.
                            EmailConfig ec = new EmailConfig();

                            String subject = "Invoice: " + invno;
                            // HTML body. The company name from getCompany is appended after "on
                            // behalf of". An empty name still sends, with nothing after those
                            // words.
                            String message = "<p>***** DO NOT RESPOND TO THIS E-MAIL *****<p/>"
                                    + "<p>Dear Sir/Ma'am,<p/>"
                                    + "<p>Please find attached the sales invoice.<p/>"
                                    + "<p><p/>"
                                    + "<p>Warm Regards,<p/>"
                                    + "<p><p/>"
                                    + "<p>Acme Billing team on behalf of " + cname + ".<p/>";
                            String toAdrs = bemail;
                            String[] attachFiles = {fnamei};

                            try {
                                // Disposing the spinner before the result dialog matters for two
                                // reasons. The always-on-top box would otherwise sit over the
                                // message, and a disposed dialog is no longer displayable, so the
                                // check after the switch does not add a second error.
                                SentEmail.sendEmailWithAttachments(ec.getEmailData()[1], ec.getEmailData()[0], ec.getEmailData()[2], ec.getEmailData()[3], subject, message, toAdrs, attachFiles);
                                dialog.dispose();
                                JOptionPane.showMessageDialog(PrintLabel.this, "Email has been sent successfully.", "Send Email", JOptionPane.INFORMATION_MESSAGE, null);
                            } catch (Exception ex) {
                                dialog.dispose();
                                JOptionPane.showMessageDialog(PrintLabel.this, ex.getMessage(), "Send Email", JOptionPane.ERROR_MESSAGE, null);
                                ex.printStackTrace();
                            }
                        } else {
                            // Reached when the lookup was empty and the prompt was cancelled or
                            // left blank.
                            dialog.dispose();
                            JOptionPane.showMessageDialog(PrintLabel.this, "The email address for the recipient is invalid", "Send Email", JOptionPane.ERROR_MESSAGE, null);
                        }
                    }
                    break;
                // Quotation: the invoice flow with a buyer recipient and a single writer,
                // CreateQuotationPdf, instead of the template choice.
                case "Q":
                    String qcname = getCompany(invno);
                    String qbemail = getBuyerEmail(bsname);

                    if (qbemail.length() == 0) {
                        JFrame frame = new JFrame("Buyer's email address");
                        String name = JOptionPane.showInputDialog(frame, "Please enter buyer's email address:");
                        if (name != null) {
                            qbemail = name;
                        }
                        frame.dispose();
                    }

                    dialog.setVisible(true);
                    String fnameq = CreateQuotationPdf.writeUsingIText(invno, invtotal, invtitle, l_print, as, dt, bsname, sp);

                    if (fnameq.length() > 0) {
                        if (qbemail.length() != 0) {

                            EmailConfig ec = new EmailConfig();

                            String subject = "Quotation: " + invno;
                            String message = "<p>***** DO NOT RESPOND TO THIS E-MAIL *****<p/>"
                                    + "<p>Dear Sir/Ma'am,<p/>"
                                    + "<p>Please find attached the Quotation.<p/>"
                                    + "<p><p/>"
                                    + "<p>Warm Regards,<p/>"
                                    + "<p><p/>"
                                    + "<p>Acme Billing team on behalf of " + qcname + ".<p/>";
                            String toAdrs = qbemail;
                            String[] attachFiles = {fnameq};

                            try {
                                SentEmail.sendEmailWithAttachments(ec.getEmailData()[1], ec.getEmailData()[0], ec.getEmailData()[2], ec.getEmailData()[3], subject, message, toAdrs, attachFiles);
                                dialog.dispose();
                                JOptionPane.showMessageDialog(PrintLabel.this, "Email has been sent successfully.", "Send Email", JOptionPane.INFORMATION_MESSAGE, null);
                            } catch (Exception ex) {
                                dialog.dispose();
                                JOptionPane.showMessageDialog(PrintLabel.this, ex.getMessage(), "Send Email", JOptionPane.ERROR_MESSAGE, null);
                                ex.printStackTrace();
                            }
                        } else {
                            dialog.dispose();
                            JOptionPane.showMessageDialog(PrintLabel.this, "The email address for the recipient is invalid", "Send Email", JOptionPane.ERROR_MESSAGE, null);
                        }
                    }

                    break;
                // Purchase order: the recipient is a supplier, found through getSupplierEmail
                // after getCompany has set CID.
                case "P":
                    String pcname = getCompany(invno);
                    String pbemail = getSupplierEmail(bsname);

                    if (pbemail.length() == 0) {
                        JFrame frame = new JFrame("Supplier's email address");
                        String name = JOptionPane.showInputDialog(frame, "Please enter supplier's email address:");
                        if (name != null) {
                            pbemail = name;
                        }
                        frame.dispose();
                    }

                    dialog.setVisible(true);
                    String fnamep = CreatePoPdf.writeUsingIText(invno, invtotal, invtitle, l_print, as, dt, bsname, sp);

                    if (fnamep.length() > 0) {
                        if (pbemail.length() != 0) {

                            EmailConfig ec = new EmailConfig();

                            String subject = "Purchase Order: " + invno;
                            String message = "<p>***** DO NOT RESPOND TO THIS E-MAIL *****<p/>"
                                    + "<p>Dear Sir/Ma'am,<p/>"
                                    + "<p>Please find attached the Purchase Order.<p/>"
                                    + "<p><p/>"
                                    + "<p>Warm Regards,<p/>"
                                    + "<p><p/>"
                                    + "<p>Acme Billing team on behalf of " + pcname + ".<p/>";
                            String toAdrs = pbemail;
                            String[] attachFiles = {fnamep};

                            try {
                                SentEmail.sendEmailWithAttachments(ec.getEmailData()[1], ec.getEmailData()[0], ec.getEmailData()[2], ec.getEmailData()[3], subject, message, toAdrs, attachFiles);
                                dialog.dispose();
                                JOptionPane.showMessageDialog(PrintLabel.this, "Email has been sent successfully.", "Send Email", JOptionPane.INFORMATION_MESSAGE, null);
                            } catch (Exception ex) {
                                dialog.dispose();
                                JOptionPane.showMessageDialog(PrintLabel.this, ex.getMessage(), "Send Email", JOptionPane.ERROR_MESSAGE, null);
                                ex.printStackTrace();
                            }
                        } else {
                            dialog.dispose();
                            JOptionPane.showMessageDialog(PrintLabel.this, "The email address for the recipient is invalid", "Send Email", JOptionPane.ERROR_MESSAGE, null);
                        }
                    }
                    break;
                // Credit note from the sales side, sent to the buyer's address.
                case "C":
                    String ccname = getCompany(invno);
                    String cbemail = getBuyerEmail(bsname);

                    if (cbemail.length() == 0) {
                        JFrame frame = new JFrame("Buyer's email address");
                        String name = JOptionPane.showInputDialog(frame, "Please enter buyer's email address:");
                        if (name != null) {
                            cbemail = name;
                        }
                        frame.dispose();
                    }

                    dialog.setVisible(true);
                    String fnamec = CreateSCDNPdf.writeUsingIText(invno, invtotal, invtitle, l_print, as, dt, bsname, sp);

                    if (fnamec.length() > 0) {
                        if (cbemail.length() != 0) {

                            EmailConfig ec = new EmailConfig();

                            String subject = "Credit Note: " + invno;
                            String message = "<p>***** DO NOT RESPOND TO THIS E-MAIL *****<p/>"
                                    + "<p>Dear Sir/Ma'am,<p/>"
                                    + "<p>Please find attached the Credit Note.<p/>"
                                    + "<p><p/>"
                                    + "<p>Warm Regards,<p/>"
                                    + "<p><p/>"
                                    + "<p>Acme Billing team on behalf of " + ccname + ".<p/>";
                            String toAdrs = cbemail;
                            String[] attachFiles = {fnamec};

                            try {
                                SentEmail.sendEmailWithAttachments(ec.getEmailData()[1], ec.getEmailData()[0], ec.getEmailData()[2], ec.getEmailData()[3], subject, message, toAdrs, attachFiles);
                                dialog.dispose();
                                JOptionPane.showMessageDialog(PrintLabel.this, "Email has been sent successfully.", "Send Email", JOptionPane.INFORMATION_MESSAGE, null);
                            } catch (Exception ex) {
                                dialog.dispose();
                                JOptionPane.showMessageDialog(PrintLabel.this, ex.getMessage(), "Send Email", JOptionPane.ERROR_MESSAGE, null);
                                ex.printStackTrace();
                            }
                        } else {
                            dialog.dispose();
                            JOptionPane.showMessageDialog(PrintLabel.this, "The email address for the recipient is invalid", "Send Email", JOptionPane.ERROR_MESSAGE, null);
                        }
                    }

                    break;
                // Payment document. The company code comes from bsname, not invno. The address
                // comes from the ptrans row for invno, so buyer or supplier is decided by that
                // table rather than by a prefix.
                case "O":
                    String picname = getCompany(bsname);
                    String pibemail = getBSEmail(invno);

                    if (pibemail.length() == 0) {
                        JFrame frame = new JFrame("Recipient's email address");
                        String name = JOptionPane.showInputDialog(frame, "Please enter recipient's email address:");
                        if (name != null) {
                            pibemail = name;
                        }
                        frame.dispose();
                    }

                    dialog.setVisible(true);
                    String fnampo = CreatepaymenttInOutPdf.writeUsingIText(invno, invtotal, invtitle, l_print, as, dt, bsname, sp);

                    if (fnampo.length() > 0) {
                        // Logs the document number and party key to standard output.
                        System.out.println("Payment IN / OUT= " + invno +", "+ bsname);
                        if (pibemail.length() != 0) {

                            EmailConfig ec = new EmailConfig();

                            // Subject and body use invtitle as the document name, for example
                            // "<title>: <number>".
                            String subject = invtitle + ": " + invno;
                            String message = "<p>***** DO NOT RESPOND TO THIS E-MAIL *****<p/>"
                                    + "<p>Dear Sir/Ma'am,<p/>"
                                    + "<p>Please find attached the " + invtitle + "<p/>"
                                    + "<p><p/>"
                                    + "<p>Warm Regards,<p/>"
                                    + "<p><p/>"
                                    + "<p>Acme Billing team on behalf of " + picname + ".<p/>";
                            String toAdrs = pibemail;
                            String[] attachFiles = {fnampo};

                            try {
                                SentEmail.sendEmailWithAttachments(ec.getEmailData()[1], ec.getEmailData()[0], ec.getEmailData()[2], ec.getEmailData()[3], subject, message, toAdrs, attachFiles);
                                dialog.dispose();
                                JOptionPane.showMessageDialog(PrintLabel.this, "Email has been sent successfully.", "Send Email", JOptionPane.INFORMATION_MESSAGE, null);
                            } catch (Exception ex) {
                                dialog.dispose();
                                JOptionPane.showMessageDialog(PrintLabel.this, ex.getMessage(), "Send Email", JOptionPane.ERROR_MESSAGE, null);
                                ex.printStackTrace();
                            }
                        } else {
                            dialog.dispose();
                            JOptionPane.showMessageDialog(PrintLabel.this, "The email address for the recipient is invalid", "Send Email", JOptionPane.ERROR_MESSAGE, null);
                        }
                    }
                    break;
                // Stock transfer: no lookup is made, so the address starts empty and the user is
                // always prompted. As in the payment case, the company code is parsed from bsname.
                case "T":
                    String tcname = getCompany(bsname);
                    String tbemail = "";

                    if (tbemail.length() == 0) {
                        JFrame frame = new JFrame("Recipient's email address");
                        String name = JOptionPane.showInputDialog(frame, "Please enter recipient's email address:");
                        if (name != null) {
                            tbemail = name;
                        }
                        frame.dispose();
                    }

                    dialog.setVisible(true);
                    String fnamst = StockTransferPdf.writeUsingIText(invno, invtotal, invtitle, l_print, as, dt, bsname, sp);

                    if (fnamst.length() > 0) {
                        if (tbemail.length() != 0) {

                            EmailConfig ec = new EmailConfig();

                            String subject = "Stock Transfer / Issue Note: " + invno;
                            String message = "<p>***** DO NOT RESPOND TO THIS E-MAIL *****<p/>"
                                    + "<p>Dear Sir/Ma'am,<p/>"
                                    + "<p>Please find attached the Stock Transfer / Issue Note.<p/>"
                                    + "<p><p/>"
                                    + "<p>Warm Regards,<p/>"
                                    + "<p><p/>"
                                    + "<p>Acme Billing team on behalf of " + tcname + ".<p/>";
                            String toAdrs = tbemail;
                            String[] attachFiles = {fnamst};

                            try {
                                SentEmail.sendEmailWithAttachments(ec.getEmailData()[1], ec.getEmailData()[0], ec.getEmailData()[2], ec.getEmailData()[3], subject, message, toAdrs, attachFiles);
                                dialog.dispose();
                                JOptionPane.showMessageDialog(PrintLabel.this, "Email has been sent successfully.", "Send Email", JOptionPane.INFORMATION_MESSAGE, null);
                            } catch (Exception ex) {
                                dialog.dispose();
                                JOptionPane.showMessageDialog(PrintLabel.this, ex.getMessage(), "Send Email", JOptionPane.ERROR_MESSAGE, null);
                                ex.printStackTrace();
                            }
                        } else {
                            dialog.dispose();
                            JOptionPane.showMessageDialog(PrintLabel.this, "The email address for the recipient is invalid", "Send Email", JOptionPane.ERROR_MESSAGE, null);
                        }
                    }
                    break;
                // Debit note: logs the keys, takes the company from invno and sends to the
                // supplier's address.
                case "D":
                    System.out.println("invno = " + invno +", "+ bsname);
                    String dcname = getCompany(invno);
                    String dbemail = getSupplierEmail(bsname);

                    if (dbemail.length() == 0) {
                        JFrame frame3 = new JFrame("Supplier's email address");
                        String name3 = JOptionPane.showInputDialog(frame3, "Please enter supplier's email address:");
                        if (name3 != null) {
                            dbemail = name3;
                        }
                        frame3.dispose();
                    }

                    dialog.setVisible(true);
                    String fnamed = CreatePCDNPdf.writeUsingIText(invno, invtotal, invtitle, l_print, as, dt, bsname, sp);

                    if (fnamed.length() > 0) {
                        if (dbemail.length() != 0) {

                            EmailConfig ec = new EmailConfig();

                            String subject = "Debit Note: " + invno;
                            String message = "<p>***** DO NOT RESPOND TO THIS E-MAIL *****<p/>"
                                    + "<p>Dear Sir/Ma'am,<p/>"
                                    + "<p>Please find attached the Debit Note.<p/>"
                                    + "<p><p/>"
                                    + "<p>Warm Regards,<p/>"
                                    + "<p><p/>"
                                    + "<p>Acme Billing team on behalf of " + dcname + ".<p/>";
                            String toAdrs = dbemail;
                            String[] attachFiles = {fnamed};

                            try {
                                SentEmail.sendEmailWithAttachments(ec.getEmailData()[1], ec.getEmailData()[0], ec.getEmailData()[2], ec.getEmailData()[3], subject, message, toAdrs, attachFiles);
                                dialog.dispose();
                                JOptionPane.showMessageDialog(PrintLabel.this, "Email has been sent successfully.", "Send Email", JOptionPane.INFORMATION_MESSAGE, null);
                            } catch (Exception ex) {
                                dialog.dispose();
                                JOptionPane.showMessageDialog(PrintLabel.this, ex.getMessage(), "Send Email", JOptionPane.ERROR_MESSAGE, null);
                                ex.printStackTrace();
                            }
                        } else {
                            dialog.dispose();
                            JOptionPane.showMessageDialog(PrintLabel.this, "The email address for the recipient is invalid", "Send Email", JOptionPane.ERROR_MESSAGE, null);
                        }
                    }
                    break;
                // Party ledger. Only a non-empty party key is looked up; an empty one goes
                // straight to the prompt.
                case "L":
                    System.out.println("invno = " + invno +", "+ bsname);
                    String dcnamel = getCompany(invno);
                    String dbemaill = "";
                    // party ids starting with "B" are buyers, the rest suppliers
                    if(bsname.length()>0){
                        // A key such as "B12-..." goes to the buyer lookup and "S4-..." to the
                        // supplier lookup. The buyer lookup strips B and the supplier lookup
                        // strips S, so a key with any other prefix is looked up with its prefix
                        // still attached.
                        dbemaill = bsname.startsWith("B")?getBuyerEmail(bsname):getSupplierEmail(bsname);
                    }

                    if (dbemaill.length() == 0) {
                        JFrame frame2 = new JFrame("Party's email address");
                        String name2 = JOptionPane.showInputDialog(frame2, "Please enter Party's email address:");
                        if (name2 != null) {
                            dbemaill = name2;
                        }
                        frame2.dispose();
                    }

                    dialog.setVisible(true);
                    // The only writer here that also takes the reporting period, PSDTS to PEDTS.
                    String fnamedl = PartyLedgerPdf.writeUsingIText(invno, invtotal, invtitle, l_print, as, dt, bsname, sp, PSDTS, PEDTS);

                    if (fnamedl.length() > 0) {
                        if (dbemaill.length() != 0) {

                            EmailConfig ec = new EmailConfig();

                            // The subject names the party, bsname, instead of a document number.
                            String subject = "Party Ledger: " + bsname;
                            String message = "<p>***** DO NOT RESPOND TO THIS E-MAIL *****<p/>"
                                    + "<p>Dear Sir/Ma'am,<p/>"
                                    + "<p>Please find attached the party ledger.<p/>"
                                    + "<p><p/>"
                                    + "<p>Warm Regards,<p/>"
                                    + "<p><p/>"
                                    + "<p>Acme Billing team on behalf of " + dcnamel + ".<p/>";
                            String toAdrs = dbemaill;
                            String[] attachFiles = {fnamedl};

                            try {
                                SentEmail.sendEmailWithAttachments(ec.getEmailData()[1], ec.getEmailData()[0], ec.getEmailData()[2], ec.getEmailData()[3], subject, message, toAdrs, attachFiles);
                                dialog.dispose();
                                JOptionPane.showMessageDialog(PrintLabel.this, "Email has been sent successfully.", "Send Email", JOptionPane.INFORMATION_MESSAGE, null);
                            } catch (Exception ex) {
                                dialog.dispose();
                                JOptionPane.showMessageDialog(PrintLabel.this, ex.getMessage(), "Send Email", JOptionPane.ERROR_MESSAGE, null);
                                ex.printStackTrace();
                            }
                        } else {
                            dialog.dispose();
                            JOptionPane.showMessageDialog(PrintLabel.this, "The email address for the recipient is invalid", "Send Email", JOptionPane.ERROR_MESSAGE, null);
                        }
                    }
                    break;
                default:
                    break;
            }
            // still waiting: no document was made (an invoice template with no PDF, or it failed)
            if (dialog.isDisplayable()) {
                dialog.dispose();
                JOptionPane.showMessageDialog(PrintLabel.this, "The document could not be created.", "Send Email", JOptionPane.ERROR_MESSAGE, null);
            }
            // The result is unused, as no done() override reads it.
            return null;
        }

    }

    /**
     * Worker that generates the document and shows it in the viewer, or, for template 6 invoices,
     * prints each label on the dot-matrix printer. The spinner appears at once, and a successful
     * preview also closes the caller's dialog.
     */
    class ViewPDFAsyn extends SwingWorker<String, Object> {

        /**
         * One-letter code from print_ButtonActionPerformed. It shadows the outer action string.
         */
        String action = "";
        String ss = "";
        ArrayList<String> l_print = null;
        boolean as = false;
        double sp = 0.0;
        Date psdt = null;
        Date pedt = null;

        private ViewPDFAsyn(String action, ArrayList<String> l_print, boolean as, double sp) {
            this.action = action;
            this.l_print = l_print;
            this.as = as;
            this.ss = ss;
            this.sp = sp;
        }

        @Override
        protected String doInBackground() throws Exception {
            JDialog dialog = new JDialog();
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
            dialog.setLocationRelativeTo(PrintLabel.this);
            // Shown before any work, unlike the email worker, because there is no prompt to come
            // first.
            dialog.setVisible(true);

            // Saved so every preview branch can switch to the system look and feel for the viewer
            // and restore this one after the modal viewer closes.
            LookAndFeel previousLF = UIManager.getLookAndFeel();

            switch (action) {
                case "I":

                    String fnamei = "";

                    // Reads the template setting again instead of using the field, so a change
                    // saved since the window opened takes effect here. The local iprm shadows the
                    // field.
                    try {
                        Connection conn = DBCon.getConnection();
                        String q = "select parm from settings where cat='INVTM'";
                        PreparedStatement statement = conn.prepareStatement(q);
                        ResultSet rs = statement.executeQuery();
                        int iprm = 0;
                        while (rs.next()) {
                            iprm = rs.getInt(1);
                        }
                        // Each template value picks one writer: 1, 2, 3, 5 and 7 write a PDF for
                        // preview, 6 prints, and any other value writes nothing, which leads to
                        // the "could not be created" message.
                        if (iprm == 1) {
                            fnamei = CreateInvoicePdf.writeUsingIText(invno, invtotal, invtitle, l_print, as, dt, bsname, sp);
                        } else if (iprm == 2) {
                            fnamei = CreateInvoicePdf_T2.writeUsingIText(invno, invtotal, invtitle, l_print, as, dt, bsname, sp);
                        } else if (iprm == 7) {
                            fnamei = CreateInvoicePdf_T7.writeUsingIText(invno, invtotal, invtitle, l_print, as, dt, bsname, sp);
                        }else if (iprm == 3) {
                            fnamei = CreateInvoicePdf_T3.writeUsingIText(invno, invtotal, invtitle, l_print, as, dt, bsname, sp);
                        }else if (iprm == 5) {
                            fnamei = CreateInvoicePdf_T5.writeUsingIText(invno, invtotal, invtitle, l_print, as, dt, bsname, sp);
                        }else if (iprm == 6) {
                            // dot-matrix template: print each label directly instead of previewing
                            int sizx = l_print.size();
                            // One print job per label. For ["Original for Recipient", "Duplicate
                            // for Transporter"] the loop runs twice, each time building a
                            // Dotmatrixprinter for invno and the label before printing the shared
                            // BillPrintable. fnamei stays empty, so no preview follows.
                            for (int j = 0; j < sizx; j++) {
                                new Dotmatrixprinter(invno, l_print.get(j));
                                PrinterJob pj = PrinterJob.getPrinterJob();
                                pj.setPrintable(new Dotmatrixprinter.BillPrintable(), Dotmatrixprinter.getPageFormat(pj));
                                try {
                                    pj.print();
                                    // Disposed after the first print attempt, whether or not
                                    // printing failed, so the final check stays quiet on this path
                                    // even when printing throws.
                                    dialog.dispose();
                                } catch (PrinterException ex) {
                                    dialog.dispose();
                                    ex.printStackTrace();
                                }
                            }
                        }
                        // Closed only when no exception was thrown earlier in the block;
                        // exceptions go to the catch below, which prints the trace.
                        conn.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // A non-empty path means a PDF exists. The spinner goes first so it does not
                    // stay on top of the viewer.
                    if (fnamei.length() > 0) {
                        dialog.dispose();
                        try {
                            // The system look and feel is set before viewPdf builds the viewer, so
                            // the viewer's components use it. Because viewPdf blocks until the
                            // modal viewer closes, the caller's dialog is disposed and the old
                            // look and feel restored only after the user closes the preview.
                            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                            viewPdf(fnamei, "View Invoice");
                            jdialog.dispose();
                            UIManager.setLookAndFeel(previousLF);
                        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | javax.swing.UnsupportedLookAndFeelException ex) {
                        }
                    }
                    break;

                case "Q":
                    // Quotation preview: one writer and the same view-then-close sequence as the
                    // invoice.
                    String fnameq = CreateQuotationPdf.writeUsingIText(invno, invtotal, invtitle, l_print, as, dt, bsname, sp);

                    if (fnameq.length() > 0) {
                        dialog.dispose();
                        try {
                            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                            viewPdf(fnameq, "View Quotation");
                            jdialog.dispose();
                            UIManager.setLookAndFeel(previousLF);
                        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | javax.swing.UnsupportedLookAndFeelException ex) {
                        }
                    }
                    break;

                case "P":
                    // Purchase order preview with the same sequence.
                    String fnamep = CreatePoPdf.writeUsingIText(invno, invtotal, invtitle, l_print, as, dt, bsname, sp);

                    if (fnamep.length() > 0) {
                        dialog.dispose();
                        try {
                            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                            viewPdf(fnamep, "View Purchase Order");
                            jdialog.dispose();
                            UIManager.setLookAndFeel(previousLF);
                        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | javax.swing.UnsupportedLookAndFeelException ex) {
                        }
                    }
                    break;
                case "C":
                    // Credit note preview with the same sequence.
                    String fnamec = CreateSCDNPdf.writeUsingIText(invno, invtotal, invtitle, l_print, as, dt, bsname, sp);

                    if (fnamec.length() > 0) {
                        dialog.dispose();
                        try {
                            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                            viewPdf(fnamec, "View Credit Note");
                            jdialog.dispose();
                            UIManager.setLookAndFeel(previousLF);
                        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | javax.swing.UnsupportedLookAndFeelException ex) {
                        }
                    }
                    break;
                case "O":
                    // Payment preview. The viewer title is the document's own invtitle instead of
                    // a fixed string.
                    String fnampo = CreatepaymenttInOutPdf.writeUsingIText(invno, invtotal, invtitle, l_print, as, dt, bsname, sp);

                    if (fnampo.length() > 0) {
                        dialog.dispose();
                        try {
                            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                            viewPdf(fnampo, invtitle);
                            jdialog.dispose();
                            UIManager.setLookAndFeel(previousLF);
                        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | javax.swing.UnsupportedLookAndFeelException ex) {
                        }
                    }
                    break;
                case "T":
                    String fnamst = StockTransferPdf.writeUsingIText(invno, invtotal, invtitle, l_print, as, dt, bsname, sp);

                    if (fnamst.length() > 0) {
                        dialog.dispose();
                        // Unlike the other cases, the caller's dialog is closed before the viewer
                        // opens, and a look-and-feel failure here prints its stack trace.
                        jdialog.dispose();
                        try {
                            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                            viewPdf(fnamst, "View Stock Transfer / Issue Note");
                            UIManager.setLookAndFeel(previousLF);
                        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | javax.swing.UnsupportedLookAndFeelException ex) {
                            ex.printStackTrace();
                        }
                    }
                    break;
                case "D":
                    // Debit note preview with the same sequence.
                    String fnamed = CreatePCDNPdf.writeUsingIText(invno, invtotal, invtitle, l_print, as, dt, bsname, sp);
                    if (fnamed.length() > 0) {
                        dialog.dispose();
                        try {
                            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                            viewPdf(fnamed, "View Debit Note");
                            jdialog.dispose();
                            UIManager.setLookAndFeel(previousLF);
                        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | javax.swing.UnsupportedLookAndFeelException ex) {
                        }
                    }
                    break;
                case "L":
                    // Ledger preview; the only writer here that receives the reporting period.
                    String fnamel = PartyLedgerPdf.writeUsingIText(invno, invtotal, invtitle, l_print, as, dt, bsname, sp,PSDTS,PEDTS);
                    
                    if (fnamel.length() > 0) {
                        dialog.dispose();
                        try {
                            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                            viewPdf(fnamel, "View Ledger");
                            jdialog.dispose();
                            UIManager.setLookAndFeel(previousLF);
                        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | javax.swing.UnsupportedLookAndFeelException ex) {
                        }
                    }
                    break;
                default:
                    break;
            }
            // still waiting: no document was made (an invoice template with no PDF, or it failed)
            if (dialog.isDisplayable()) {
                dialog.dispose();
                JOptionPane.showMessageDialog(PrintLabel.this, "The document could not be created.", "Print Preview", JOptionPane.ERROR_MESSAGE, null);
            }

            return null;
        }

    }
}
