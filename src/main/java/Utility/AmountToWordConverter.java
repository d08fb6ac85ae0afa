/*
 * Rounds the text amount to two decimals and splits it into whole rupees and paise. Each part is
 * spelled by a recursive helper that peels off crores, lakhs, thousands and hundreds before
 * looking up 0 to 99 in the two tables.
 */
package Utility;

import java.math.BigDecimal;
import java.math.RoundingMode;

// an amount such as "1230.40" in words the Indian way (thousand, lakh, crore; rupees and paise)
public class AmountToWordConverter {

    private static final String[] ONES = {"", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten",
        "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen", "Seventeen", "Eighteen", "Nineteen"};
    private static final String[] TENS = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", "Seventy", "Eighty", "Ninety"};

    public String converter(String amount) {
        BigDecimal a = new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP);
        long rupees = a.longValue();
        // The fractional part 0.40 moves to 40, so "1230.40" gives 1230 rupees and 40 paise.
        // "10.005" is first rounded half up to 10.01.
        int paise = a.remainder(BigDecimal.ONE).movePointRight(2).intValue();
        String words = "Rupees " + (rupees == 0 ? "Zero" : words(rupees));
        if (paise > 0) {
            words = words + " and " + words(paise) + " Paise";
        }
        return words + " Only";
    }

    /**
     * Each trim removes the space left when a remainder is zero: 2000 gives "Two Thousand " before
     * trimming, and 230 gives "Two Hundred Thirty".
     */
    private String words(long n) {
        if (n >= 10000000) {
            return (words(n / 10000000) + " Crore " + words(n % 10000000)).trim();
        }
        if (n >= 100000) {
            return (words(n / 100000) + " Lakh " + words(n % 100000)).trim();
        }
        if (n >= 1000) {
            return (words(n / 1000) + " Thousand " + words(n % 1000)).trim();
        }
        if (n >= 100) {
            return (words(n / 100) + " Hundred " + words(n % 100)).trim();
        }
        if (n >= 20) {
            return (TENS[(int) (n / 10)] + " " + ONES[(int) (n % 10)]).trim();
        }
        return ONES[(int) n];
    }
}
