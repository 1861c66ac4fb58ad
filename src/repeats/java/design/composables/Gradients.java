/*
 * Builds a two-color gradient brush from resource colors. createBlueAccentBrush reads a start and
 * an end color through a_2.a, passes each with alpha to Color.l, and stores both packed longs in a
 * BlueAccentShaderBrush. That brush's b method later builds the shader for a given size, running
 * from the start color to the end color.
 */
package design.composables;

import android.graphics.Shader;

import java.util.List;

import kotlin.collections.CollectionsKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.ui.components.GradientColorIds;

import R0.a_2;

import u0.f_2;

import v0.G1_2;
import v0.H1_2;
import v0.j0_2;
import androidx.compose.ui.graphics.Color;

public final class Gradients {
    public static final int $stable = 0;
    public static final Gradients INSTANCE = new Gradients();

    private Gradients() {
    }

    public final j0_2 createBlueAccentBrush(float alpha, Composer $composer, int $changed, int $default) {
        // Bit 0 of $default marks alpha as omitted. In that case alpha becomes 1.0f before either
        // color is built.
        if (($default & 1) != 0) {
            alpha = 1.0f;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1222653272, $changed, -1, "com.raldevio.design.composables.Gradients.blueAccentBrush (Gradients.kt:14)");
        }
        Composer composer = $composer;
        // Builds a new brush on every call. The start color comes from GradientColorIds.START and
        // the end color from GradientColorIds.END, both read within the current composition.
        BlueAccentShaderBrush brush = new BlueAccentShaderBrush(Color.l(a_2.a(GradientColorIds.START, composer, 0), alpha, 0.0f, 0.0f, 0.0f, 14, null), Color.l(a_2.a(GradientColorIds.END, composer, 0), alpha, 0.0f, 0.0f, 0.0f, 14, null));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return brush;
    }

    public static final class BlueAccentShaderBrush extends G1_2 {
        final long startColor;
        final long endColor;

        BlueAccentShaderBrush(long startColor, long endColor) {
            this.startColor = startColor;
            this.endColor = endColor;
        }

        // Gradient runs from the bottom-left corner (0, height) to the top-right corner (width, 0).
        @Override
        public Shader b(long size) {
            // The list order sets the gradient's direction: the start color sits at the first
            // point and the end color at the second.
            List list = CollectionsKt.listOf(new Color[]{Color.h(this.startColor), Color.h(this.endColor)});
            // size packs the width's float bits in its high 32 bits and the height's in its low 32
            // bits. For example, a 100 by 40 size gives a start point packing x 0 and y 40, and an
            // end point packing x 100 and y 0.
            float height = Float.intBitsToFloat((int) (size & 0xffffffffL));
            return H1_2.b(f_2.e((long) Float.floatToRawIntBits(0.0F) << 32
                    | Float.floatToRawIntBits(height) & 0xffffffffL),
                    f_2.e((long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (size >> 32))) << 32
                    | 0xffffffffL & Float.floatToRawIntBits(0.0F)), list, null, 0, 24, null);
        }
    }
}
