/*
 * Singleton exposing a fixed list of two card authentication method names, built once when the
 * class loads and returned by getAuthTypes.
 */
package config;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class AuthTypes {
    public static final AuthTypes INSTANCE = new AuthTypes();
    private static final List<String> authTypes = CollectionsKt.listOf(new String[]{"PAN_ONLY", "CRYPTOGRAM_3DS"});

    private AuthTypes() {
    }

    public final List<String> getAuthTypes() {
        return authTypes;
    }
}
