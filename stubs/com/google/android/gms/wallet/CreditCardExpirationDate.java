// Stand-in for Google Pay / Wallet (com.google.android.gms:play-services-wallet, not served):
// a recognised card's expiry date.
package com.google.android.gms.wallet;

public final class CreditCardExpirationDate {
    private final int month;
    private final int year;

    private CreditCardExpirationDate(int month, int year) {
        this.month = month;
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }
}
