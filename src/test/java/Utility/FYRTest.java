/*
 * Checks that FYR.getFYR names the April-to-March financial year of a date as two two-digit years
 * joined by a hyphen. The end of March still belongs to the year begun the April before, and the
 * century's last year wraps to 00.
 */
package Utility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import org.junit.jupiter.api.Test;

class FYRTest {

    static Date day(int y, int m, int d) {
        return Date.from(LocalDate.of(y, m, d).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    @Test
    void theYearRunsFromAprilToMarchAndIsWrittenWithoutSlash() {
        assertEquals("24-25", FYR.getFYR(day(2024, 5, 10)));
        assertEquals("24-25", FYR.getFYR(day(2024, 4, 1)));
        assertEquals("23-24", FYR.getFYR(day(2024, 3, 31)));
        assertEquals("24-25", FYR.getFYR(day(2025, 3, 31)));
        assertEquals("09-10", FYR.getFYR(day(2009, 12, 31)));
        assertEquals("99-00", FYR.getFYR(day(2099, 4, 1)));
    }
}
