package Utility;

import java.util.Date;

public class InvPFormat {

    // "SUCCESS" when the number is <company code>/<number>/<financial year of the date>, else the message to show
    public String checkFormat(String cc, String docno, String doctype, Date date) {
        String fyr = FYR.getFYR(date);
        String[] parts = docno.split("/", -1);
        // Limit -1 keeps empty trailing parts, so "AB/5/" has three parts and fails. The number
        // must be 1 to 999999999 with no leading zero, e.g. "AB/12/24-25".
        if (parts.length == 3 && parts[0].equals(cc) && parts[1].matches("[1-9][0-9]{0,8}") && parts[2].equals(fyr)) {
            return "SUCCESS";
        }
        return "Please enter valid " + doctype + " No. in the format " + cc + "/<number>/" + fyr + " for the date given";
    }
}
