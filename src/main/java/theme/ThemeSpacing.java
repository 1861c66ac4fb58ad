package theme;

import app.compose.ComposeJvm;

import androidx.compose.material3.Shapes;


public abstract class ThemeSpacing {
    /**
     * Five spacing steps in increasing order, from 4 up to 40, each passed through Dp.h and then
     * RoundedCornerShapeKt.c. Shapes takes them by position, so their order sets which step is which.
     */
    private static final Shapes spacing = new Shapes(ComposeJvm.RoundedCornerShape(4f), ComposeJvm.RoundedCornerShape(12f), ComposeJvm.RoundedCornerShape(16f), ComposeJvm.RoundedCornerShape(24f), ComposeJvm.RoundedCornerShape(40f));

    public static final Shapes getSpacing() {
        return spacing;
    }
}
