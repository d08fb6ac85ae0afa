package Utility;

import java.util.Calendar;
import java.util.Date;

public class FYR {

    // financial year (1 April to 31 March) of the date, e.g. "24-25"; it ends the document numbers
    public static String getFYR(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        // Calendar months start at 0. January to March belong to the year that began the April
        // before, so 15 Feb 2025 gives "24-25" and 10 May 1999 gives "99-00".
        if (cal.get(Calendar.MONTH) < Calendar.APRIL) {
            year = year - 1;
        }
        return String.format("%02d-%02d", year % 100, (year + 1) % 100);
    }
}
