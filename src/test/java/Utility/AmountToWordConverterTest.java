/*
 * Checks the amount-in-words converter. Rupees are grouped in lakh and crore, paise follow "and"
 * and are left out when zero, and a single decimal digit counts as tenths, so 0.5 reads as fifty
 * paise.
 */
package Utility;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class AmountToWordConverterTest {

    @Test
    void saysAnAmountInRupeesAndPaiseWithLakhAndCrore() {
        AmountToWordConverter c = new AmountToWordConverter();
        assertEquals("Rupees One Thousand Two Hundred Thirty and Forty Paise Only", c.converter("1230.40"));
        assertEquals("Rupees Twelve Lakh Five Thousand Only", c.converter("1205000.00"));
        assertEquals("Rupees Two Crore Thirty Lakh Ninety Nine and Five Paise Only", c.converter("23000099.05"));
        assertEquals("Rupees Zero Only", c.converter("0.00"));
        assertEquals("Rupees Zero and Fifty Paise Only", c.converter("0.5"));
    }
}
