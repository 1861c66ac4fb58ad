package theme;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;

import androidx.compose.material3.Shapes;

import androidx.compose.ui.unit.Dp;

public abstract class ThemeSpacing {
    /**
     * Five spacing steps in increasing order, from 4 up to 40, each passed through Dp.h and then
     * RoundedCornerShapeKt.c. Shapes takes them by position, so their order sets which step is which.
     */
    private static final Shapes spacing = new Shapes(RoundedCornerShapeKt.c(Dp.h(4)), RoundedCornerShapeKt.c(Dp.h(12)), RoundedCornerShapeKt.c(Dp.h(16)), RoundedCornerShapeKt.c(Dp.h(24)), RoundedCornerShapeKt.c(Dp.h(40)));

    public static final Shapes getSpacing() {
        return spacing;
    }
}
