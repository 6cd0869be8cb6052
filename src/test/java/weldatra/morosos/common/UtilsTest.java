/*
 * Plain JVM checks of the number, currency and date conversions in Utils, run without Robolectric.
 */
package weldatra.morosos.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void roundsToTwoDecimals() {
        assertEquals("3.14", Utils.roundFloat(3.14159f));
        // Always two decimals, so 2.5 is padded to 2.50.
        assertEquals("2.50", Utils.roundFloat(2.5f));
    }

    @Test
    public void currencySymbolsFollowTheConstantsAndFallBackToTheEuro() {
        assertEquals("€", Utils.getCurrency(Constants.CURRENCY_EURO));
        assertEquals("$", Utils.getCurrency(Constants.CURRENCY_DOLLAR));
        assertEquals("£", Utils.getCurrency(Constants.CURRENCY_POUND));
        assertEquals("¥", Utils.getCurrency(Constants.CURRENCY_YEN));
        assertEquals("\ua750", Utils.getCurrency(Constants.CURRENCY_RUBLE));
        // An unknown code such as 7 falls back to the euro sign.
        assertEquals("€", Utils.getCurrency(7));
    }

    @Test
    public void dateTextConvertsBothWaysAndBadTextGivesToday() {
        assertEquals("2024-02-29", Utils.convertLongDate(Utils.convertStringDate("2024-02-29")));
        // Text that is not a date converts to the current time, so both sides format to today.
        assertEquals(Utils.convertLongDate(System.currentTimeMillis()), Utils.convertLongDate(Utils.convertStringDate("soon")));
    }
}
