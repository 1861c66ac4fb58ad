package app.money;

public abstract class CentsDollarConverter {

    /**
     * Converts an amount in cents to a dollar amount.
     */
    public static final double centsToDollars(long amount) {
        // Widening to double first, so 250 cents gives 2.5 and not 2.
        final double converted = amount * 1.0;
        return converted / 100;
    }
}
