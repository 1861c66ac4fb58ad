/*
 * Holds a fixed list of two wallet provider identifier strings, built once at class load;
 * getProviders returns that same list instance on every call.
 */
package app.checkout.seats;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class WalletProviders {
    private static final List providers = CollectionsKt.listOf(new String[]{"googlepay", "paywithgoogle"});

    public static final List getProviders() {
        return providers;
    }
}
