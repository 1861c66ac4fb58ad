package theme;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;

import Y.p4_2;

import androidx.compose.ui.unit.Dp;

public abstract class ThemeSpacing {
    /**
     * Five spacing steps in increasing order, from 4 up to 40, each passed through Dp.h and then
     * RoundedCornerShapeKt.c. p4_2 takes them by position, so their order sets which step is which.
     */
    private static final p4_2 spacing = new p4_2(RoundedCornerShapeKt.c(Dp.h(4)), RoundedCornerShapeKt.c(Dp.h(12)), RoundedCornerShapeKt.c(Dp.h(16)), RoundedCornerShapeKt.c(Dp.h(24)), RoundedCornerShapeKt.c(Dp.h(40)));

    public static final p4_2 getSpacing() {
        return spacing;
    }
}
