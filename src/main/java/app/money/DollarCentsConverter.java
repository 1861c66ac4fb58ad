package app.money;

import money.MoneyUtils;

public abstract class DollarCentsConverter {

    /**
     * Converts a dollar amount to the nearest amount in cents.
     */
    public static final long dollarsToCents(double dollars) {
        // For example 12.345 dollars gives 1234.5 cents before rounding.
        double amount = dollars * 100;
        return MoneyUtils.roundToLong(amount);
    }
}
