/*
 * Checks InvPFormat.checkFormat. It returns SUCCESS for a number written as the exact company
 * code, a positive number without leading zeros, and the two-digit financial year of the given
 * date. Otherwise it returns a message naming the label and the expected format.
 */
package Utility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;
import org.junit.jupiter.api.Test;

class InvPFormatTest {

    static final Date MAY_2024 = FYRTest.day(2024, 5, 10);
    static final String REFUSED = "Please enter valid Purchase Order No. in the format AB/<number>/24-25 for the date given";

    static String check(String no, Date date) {
        return new InvPFormat().checkFormat("AB", no, "Purchase Order", date);
    }

    @Test
    void aNumberIsTheCompanyCodeAPositiveNumberAndTheYearOfItsDate() {
        assertEquals("SUCCESS", check("AB/1/24-25", MAY_2024));
        assertEquals("SUCCESS", check("AB/120/24-25", FYRTest.day(2025, 3, 31)));
        // The same number dated the first of April falls in the next financial year, so the
        // message asks for 25-26.
        assertEquals("Please enter valid Purchase Order No. in the format AB/<number>/25-26 for the date given",
                check("AB/1/24-25", FYRTest.day(2025, 4, 1)));
    }

    @Test
    void otherNumbersAreRefusedWithTheFormatToUse() {
        for (String no : new String[]{"AC/1/24-25", "ab/1/24-25", "AB/0/24-25", "AB/-3/24-25", "AB/01/24-25", "AB/x/24-25",
            "AB//24-25", "AB/1/23-24", "AB/1/2024-25", "AB/1", "AB/1/24-25/", "AB/1/24/25", ""}) {
            assertEquals(REFUSED, check(no, MAY_2024), no);
        }
    }
}
