/*
 * Holds application-wide constants in one place: the company name, the root URL of the application
 * server, an integer application version and a numbered set of user-facing message strings. Every
 * field is public static final, so other code reads them through the class without creating an
 * instance, and none of them can change at run time.
 */
package Global;

/**
 * Has no instance state; only its static fields matter, so there is no reason to create an
 * instance.
 */
public class Global {
    public static final String COMPANY_NAME = "Example Infotech Pvt. Ltd.";
    /**
     * The value ends with a slash, so a relative path can be appended to it without adding a
     * separator.
     */
    public static final String ROOTURL = "http://www.app-server.example:8080/app/";
    /**
     * Stored as a plain int rather than a dotted version string, so two versions compare with
     * ordinary integer operators.
     */
    public static final int AppVer = 32;
    
    
    /**
     * Messages carry three-digit suffixes in sequence from 001 to 050. The number only identifies
     * the message, so a new message takes the next free number, and renaming one means changing
     * every reference to it.
     */
    public static final String msg001 = "Invalid Credentials";
    public static final String msg002 = "The Current Password you entered is not matching";
    public static final String msg003 = "New Password and Confirm Password is not matching";
    public static final String msg004 = "Successfully registered";
    public static final String msg005 = "Please fill in valid details for required fields";
    public static final String msg006 = "No valid data found";
    public static final String msg007 = "Please select invoice type : Sales or Service";
    public static final String msg008 = "Please select the appropriate action";
    public static final String msg009 = "Please fill in the valid details";
    /**
     * This entry and msg018 are generic fallback texts for errors that have no more specific
     * message.
     */
    public static final String msg010 = "Unknown error. Please contact support for necessary actions";
    public static final String msg011 = "Successfully Removed";
    public static final String msg012 = "Successfully Updated";
    public static final String msg013 = "Please select valid reverse charge";
    public static final String msg014 = "Please select valid invoice number";
    public static final String msg015 = "Please select valid Company ID";
    public static final String msg016 = "Group name already exist.";
    public static final String msg017 = "Successfully Exported";
    public static final String msg018 = "Unknown error; Please Exit and Retry";
    /**
     * This only states the four-character limit; nothing in this class checks the length of a
     * company ID, so the limit has to be enforced where the input is read.
     */
    public static final String msg019 = "You cannot enter more than 4 Characters in company ID.";
    public static final String msg020 = "Please select the Create Option";   
    public static final String msg021 = "Please select Update Or Delete Option";
    public static final String msg022 = "Please select the Row";
    public static final String msg023 = "Please select valid Buyer name.";
    public static final String msg024 = "Please provide beginning and end date";
    public static final String msg025 = "Please save the invoice before printing";
    public static final String msg026 = "Please enter valid username";
    public static final String msg027 = "Please enter valid Company ID";
    public static final String msg028 = "Please select valid vendor name";
    public static final String msg029 = "Please select valid Quotation number";
    public static final String msg030 = "Please select valid Purchase Order number";
    public static final String msg031 = "Please select valid Bill number";
    public static final String msg032 = "Company name cannot be changed in the demo version";
    public static final String msg033 = "Please select the Create Or Update Option";
    public static final String msg034 = "Please select Update Option for Updating Records";
    public static final String msg035 = "Please save the PO. No. before printing";
    public static final String msg036 = "Please save the Bill before printing";
    public static final String msg037 = "Please save the Quotation before printing";
    public static final String msg038 = "Please add your company details";
    public static final String msg039 = "Serial number cannot be validated. Please contact support@vendor.example";
    public static final String msg040 = "Please select at least one document label.";
    public static final String msg041 = "Please select reason.";
    /**
     * Split over two literals joined with +. Both are constants, so the joined string is built at
     * compile time, and the space at the start of the second literal separates the two sentences.
     */
    public static final String msg042 = "This bank account can not be deleted as it already has transactions." 
                                        + " Please delete all transactions other than bank entries before deleting the account.";
    /**
     * Same two-literal form as msg042, with the same leading space on the second part.
     */
    public static final String msg043 = "This group name can not be deleted as it already has transactions." 
                                        + " Please delete all transactions other than item entries before deleting the group.";
    public static final String msg044 = "Item out of stock";
    public static final String msg045 = "Please check your internet connection and try again";
    public static final String msg046 = "Serial number cannot be validated; Please check your serial number and try again";
    public static final String msg047 = "Please save the Stock Transfer / Issue Note before printing";
    public static final String msg048 = "The email address for the recipient is invalid";
    public static final String msg049 = "Email has been sent successfully.";
    public static final String msg050 = "Item successfully added.";

}
