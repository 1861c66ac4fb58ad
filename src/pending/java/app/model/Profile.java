/*
 * Singleton implementing j_2 whose b() returns the C_2 read once from ProfileViewFactories.factory
 * at class initialization.
 */
package app.model;

import app.payment5.C_2;
import app.payment5.j_2;

public final class Profile implements j_2 {
    public static final Profile instance = new Profile();
    private static final C_2 spec = ProfileViewFactories.factory;

    private Profile() {
    }

    @Override
    public C_2 b() {
        return spec;
    }
}
