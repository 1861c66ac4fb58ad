/*
 * Singleton whose a() and b() return values read once at class initialization, from f_2.m0 and
 * DefaultViewFactories.factory.
 */
package app.profile;

import app.payment5.C_2;
import app.payment5.f_2;
import app.payment5.h_2;

public final class DefaultProfile implements r8.e_2 {
    public static final DefaultProfile instance = new DefaultProfile();
    private static final C_2 spec = DefaultViewFactories.factory;
    private static final int level = f_2.m0.a();

    private DefaultProfile() {
    }

    @Override
    public int a() {
        return level;
    }

    @Override
    public C_2 b() {
        return spec;
    }

    /**
     * c() is not cached; each call passes this instance to r8.e_2.a_2.a.
     */
    @Override
    public h_2 c() {
        return r8.e_2.a_2.a(this);
    }
}
