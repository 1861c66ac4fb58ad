/*
 * Supplies one static Compose piece for the results header: lambdaHeader forwards to
 * headerContent, which calls ComposeHeader to draw the headerIcon vector at size 16f. Its colour
 * comes from ComposeJvm.getOnSurface applied to the current MaterialTheme colour scheme.
 * getHeaderLambda on the INSTANCE singleton exposes that lambda to callers.
 */
package app.results.adapters;

import app.compose.ComposeJvm;
import kotlin.Unit;

import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialTheme;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import app.ui.components.ColorIds;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.graphics.vector.ImageVector;

public final class ResultsHeaderComposables {
    public static final ResultsHeaderComposables INSTANCE = new ResultsHeaderComposables();
    /**
     * The integer passed to ComposableLambdaKt.composableLambdaInstance equals the key used in ComposerKt.U below, so change both
     * together.
     */
    private static Function2 lambdaHeader = ComposableLambdaKt.composableLambdaInstance(-576053591, false, (Function2) (given0, given1) -> headerContent((Composer) given0, (Integer) given1));

    public static Unit headerContent(Composer composer, int changed) {
        return ComposeHeader(composer, changed);
    }

    private static final Unit ComposeHeader(Composer composer, int changed) {
        // Draws only when composer.r accepts (changed & 3) != 2 and changed & 1; for example,
        // changed 2 passes false and 0, and when composer.r returns false composer.O runs instead.
        if (composer.r((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.L()) {
                ComposerKt.U(-576053591, changed, -1, "com.raldevio.android.app.features.results.adapters.ComposableSingletons$ResultsHeaderAdapterKt.lambda$-576053591.<anonymous> (ResultsHeaderAdapter.kt:102)");
            }
            // Unlike the error icons, which pass 0L, the tint here is read from the theme colour
            // scheme during composition, so it follows the active MaterialTheme.
            ComposeJvm.Icon(androidx.compose.ui.res.VectorResources_androidKt.vectorResource(ImageVector.Companion, ColorIds.headerIcon, composer, 6), null, ComposeJvm.size(Modifier.Companion, 16f), ComposeJvm.getOnSurface(MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable)), composer, 432,
                    0);
            if (ComposerKt.L()) {
                ComposerKt.T();
            }
        } else {
            composer.O();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getHeaderLambda() {
        return lambdaHeader;
    }
}
