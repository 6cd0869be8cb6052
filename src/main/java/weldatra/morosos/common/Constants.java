/*
 * Shared constants: the database file name, add/edit mode codes, debt/debtor list codes, and
 * currency codes.
 */
package weldatra.morosos.common;

/**
 * @brief Application constants
 */
public class Constants {

    public static final String DATABASE_NAME = "BDMorosos";

    public static final int NULL_INT = -1;

    public static final int TYPE_ADD = 0;
    public static final int TYPE_EDIT = 1;

    public static final int TYPE_DEBT = 0;
    public static final int TYPE_DEBTOR = 1;

    /**
     * Preferences constants
     */
    public static final int CURRENCY_EURO = 0;
    /**
     * Utils.getCurrency maps these codes to symbols and falls back to the euro sign for any
     * unknown value.
     */
    public static final int CURRENCY_DOLLAR = 1;
    public static final int CURRENCY_POUND = 2;
    public static final int CURRENCY_YEN = 3;
    public static final int CURRENCY_RUBLE = 4;
}
