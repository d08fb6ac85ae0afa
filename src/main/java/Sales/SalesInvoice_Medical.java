package Sales;

import javax.swing.JDialog;

// the sales invoice of a medical shop: also shows the patient and the doctor
public class SalesInvoice_Medical extends SalesInvoice {

    public SalesInvoice_Medical(JDialog jdialog, String cc, String invno) {
        super(jdialog, cc, invno);
        // runs after the parent constructor, so the two fields already hold the names read by
        // showInvoice
        addInfo("Patient Name", pn_TextField);
        addInfo("Doctor Name", dn_TextField);
        SalesInvoice_Medical_ScrollPane = SalesInvoice_ScrollPane;
    }

    public javax.swing.JScrollPane SalesInvoice_Medical_ScrollPane;
}
