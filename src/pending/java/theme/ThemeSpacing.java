package theme;

import H.g_2;

import Y.p4_2;

import i1.h_2;

public abstract class ThemeSpacing {
    /**
     * Five spacing steps in increasing order, from 4 up to 40, each passed through h_2.h and then
     * g_2.c. p4_2 takes them by position, so their order sets which step is which.
     */
    private static final p4_2 spacing = new p4_2(g_2.c(h_2.h(4)), g_2.c(h_2.h(12)), g_2.c(h_2.h(16)), g_2.c(h_2.h(24)), g_2.c(h_2.h(40)));

    public static final p4_2 getSpacing() {
        return spacing;
    }
}
