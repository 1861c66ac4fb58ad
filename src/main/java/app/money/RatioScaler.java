package app.money;

import money.MoneyUtils;

public abstract class RatioScaler {

    /**
     * Multiplies the amount by the safe ratio of ratioValue to amount.
     */
    public static final double scaleByRatio(float ratioValue, double amount) {
        // Float and double division; an amount of zero gives an infinite or NaN ratio before the
        // safe-ratio step.
        double ratio = ratioValue / amount;
        double safeRatio = MoneyUtils.safeRatio(ratio);
        // When the safe ratio is left unchanged the result equals ratioValue.
        return amount * safeRatio;
    }
}
