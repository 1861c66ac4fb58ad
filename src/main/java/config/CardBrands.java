/*
 * Singleton exposing a fixed list of six card brand names, built once when the class loads;
 * getCardBrands returns that same list on every call.
 */
package config;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CardBrands {
    public static final CardBrands INSTANCE = new CardBrands();
    private static final List<String> cardBrands = CollectionsKt.listOf(new String[]{"AMEX", "DISCOVER", "INTERAC", "JCB", "MASTERCARD", "VISA"});

    private CardBrands() {
    }

    public final List<String> getCardBrands() {
        return cardBrands;
    }
}
