/*
 * Supplies eight static Compose content pieces for results error views: three show text from
 * string resources, two draw an icon from a vector resource at size 18f, and three pass a click
 * handler to ResultsErrorsAdapterKt builders for empty results, empty results after filters, or a
 * network error. Each piece is reached through a chain of a Function2 field, a public ...Content
 * method and a private Compose... method, and the names along a chain differ, so follow the calls
 * rather than the names. Five of the fields are exposed by getters on the INSTANCE singleton.
 */
package app.results.adapters;

import app.compose.ComposeJvm;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;

import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextKt;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import app.di4.ResourceIds;

import app.ui.components.ColorIds;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.graphics.vector.ImageVector;

/* Provides Compose content used by the ResultsErrorsAdapter. */

public final class ResultsErrorsComposables {

    /**
     * Shared singleton on which the getters below are called; the lambdas themselves are static
     * fields.
     */
    public static final ResultsErrorsComposables INSTANCE = new ResultsErrorsComposables();
    /**
     * Each field wraps one static content method. The integer passed to ComposableLambdaKt.composableLambdaInstance equals the key that
     * the method passes to ComposerKt.U, so change both together.
     */
    private static Function2 lambdaWarning = ComposableLambdaKt.composableLambdaInstance(-1732905829, false,
            (Function2) (given0, given1) -> warningContent((Composer) given0, (Integer) given1));
    /**
     * Reaches retryContent and then ComposeEmptyResults, which draws the emptyResultsIcon icon.
     */
    private static Function2 lambdaRetry = ComposableLambdaKt.composableLambdaInstance(-558814050, false,
            (Function2) (given0, given1) -> retryContent((Composer) given0, (Integer) given1));
    /**
     * Reaches emptyContent and then ComposeSectionTitle, which shows the sectionTitleText string.
     */
    private static Function2 lambdaEmpty = ComposableLambdaKt.composableLambdaInstance(342681052, false,
            (Function2) (given0, given1) -> emptyContent((Composer) given0, (Integer) given1));


    /**
     * Reaches networkContent and then ComposeEmptyAction, which draws the emptyActionIcon icon.
     */
    private static Function2 lambdaNetwork = ComposableLambdaKt.composableLambdaInstance(-1361235617, false,
            (Function2) (given0, given1) -> networkContent((Composer) given0, (Integer) given1));
    /**
     * Reaches filtersContent and then ComposeFiltersMessage, which shows the filtersMessageText
     * string.
     */
    private static Function2 lambdaFilters = ComposableLambdaKt.composableLambdaInstance(1310417351, false,
            (Function2) (given0, given1) -> filtersContent((Composer) given0, (Integer) given1));
    /**
     * Reaches buttonContent and then ComposeNetworkError, which builds the network error view with
     * a literal English message.
     */
    private static Function2 lambdaButton = ComposableLambdaKt.composableLambdaInstance(311379069, false,
            (Function2) (given0, given1) -> buttonContent((Composer) given0, (Integer) given1));
    /**
     * Reaches titleContent and then ComposeButton, which builds the empty results view.
     */
    private static Function2 lambdaTitle = ComposableLambdaKt.composableLambdaInstance(-1178626898, false,
            (Function2) (given0, given1) -> titleContent((Composer) given0, (Integer) given1));
    /**
     * Reaches spacerContent and then ComposeRetryButton, which builds the empty results after
     * filters view.
     */
    private static Function2 lambdaSpacer = ComposableLambdaKt.composableLambdaInstance(1505015215, false,
            (Function2) (given0, given1) -> spacerContent((Composer) given0, (Integer) given1));


    /**
     * Draws the ColorIds.emptyResultsIcon vector resource through ComposeJvm.Icon, sized with
     * ComposeJvm.size at 18f.
     */
    private static final Unit ComposeEmptyResults(Composer composer, int i2) {
        // The body runs only when composer.r accepts these two values; for example, changed 2
        // passes false and 0, changed 3 passes true and 1, and when composer.r returns false
        // composer.O is called instead. Every other content method here uses the same test.
        if (composer.r((i2 & 3) != 2, i2 & 1)) {
            if (ComposerKt.L()) {
                ComposerKt.U(-558814050, i2, -1, "com.raldevio.android.app.features.results.adapters.ComposableSingletons$ResultsErrorsAdapterKt.lambda$-558814050.<anonymous> (ResultsErrorsAdapter.kt:107)");
            }
            ComposeJvm.Icon(androidx.compose.ui.res.VectorResources_androidKt.vectorResource(ImageVector.Companion, ColorIds.emptyResultsIcon, composer, 6), null, ComposeJvm.size(Modifier.Companion, 18f), 0L, composer, 432, 8);
            if (ComposerKt.L()) {
                ComposerKt.T();
            }
        } else {
            composer.O();
        }
        return Unit.INSTANCE;
    }

    /**
     * The public ...Content methods are the targets of the Function2 fields and only forward, and
     * their names do not describe the content; spacerContent, for example, leads to the empty
     * results after filters builder.
     */
    public static Unit spacerContent(Composer composer, int changed) {
        return ComposeRetryButton(composer, changed);
    }

    public static Unit retryContent(Composer composer, int changed) {
        return ComposeEmptyResults(composer, changed);
    }

    public static Unit buttonContent(Composer composer, int changed) {
        return ComposeNetworkError(composer, changed);
    }

    public static Unit networkContent(Composer composer, int changed) {
        return ComposeEmptyAction(composer, changed);
    }

    public static Unit filtersContent(Composer composer, int changed) {
        return ComposeFiltersMessage(composer, changed);
    }

    public static Unit emptyContent(Composer composer, int changed) {
        return ComposeSectionTitle(composer, changed);
    }

    public static Unit warningContent(Composer composer, int changed) {
        return ComposeWarning(composer, changed);
    }

    public static Unit titleContent(Composer composer, int changed) {
        return ComposeButton(composer, changed);
    }

    /**
     * Shows the filtersMessageText string with ComposeJvm.Text, leaving every other text argument
     * null or zero.
     */
    private static final Unit ComposeFiltersMessage(Composer composer, int changed) {
        if (composer.r((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.L()) {
                ComposerKt.U(1310417351, changed, -1, "com.raldevio.android.app.features.results.adapters.ComposableSingletons$ResultsErrorsAdapterKt.lambda$1310417351.<anonymous> (ResultsErrorsAdapter.kt:164)");
            }
            ComposeJvm.Text(StringResources_androidKt.stringResource(ResourceIds.filtersMessageText, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 0, 0, 262142);
            if (ComposerKt.L()) {
                ComposerKt.T();
            }
        } else {
            composer.O();
        }
        return Unit.INSTANCE;
    }

    private static final Unit ComposeRetryButton(Composer composer, int changed) {
        if (composer.r((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.L()) {
                ComposerKt.U(1505015215, changed, -1, "com.raldevio.android.app.features.results.adapters.ComposableSingletons$ResultsErrorsAdapterKt.lambda$1505015215.<anonymous> (ResultsErrorsAdapter.kt:220)");
            }
            // The value from composer.E is kept unless it equals Composer.a.a(); only then is a
            // new handler built and passed to composer.w. Any other value must be a Function0, or
            // the cast below throws ClassCastException.
            Object value = composer.E();
            if (value == Composer.a.a()) {
                value = (Function0) () -> onRetryClicked();
                composer.w(value);
            }
            ResultsErrorsAdapterKt.emptyResultsAfterFilters((Function0) value, composer, 6);
            if (ComposerKt.L()) {
                ComposerKt.T();
            }
        } else {
            composer.O();
        }
        return Unit.INSTANCE;
    }

    private static final Unit onRetryClicked() {
        return Unit.INSTANCE;
    }

    private static final Unit ComposeNetworkError(Composer composer, int changed) {
        if (composer.r((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.L()) {
                ComposerKt.U(311379069, changed, -1, "com.raldevio.android.app.features.results.adapters.ComposableSingletons$ResultsErrorsAdapterKt.lambda$311379069.<anonymous> (ResultsErrorsAdapter.kt:204)");
            }
            Object value = composer.E();
            // Same caching steps as in ComposeRetryButton, here for the network error handler.
            if (value == Composer.a.a()) {
                value = (Function0) () -> onNetworkRetryClicked();
                composer.w(value);
            }
            // Unlike the text pieces, which read string resources, this message is a literal
            // passed straight to networkError together with the handler.
            ResultsErrorsAdapterKt.networkError("A network error occurred. Please try again.", (Function0) value, composer, 54);
            if (ComposerKt.L()) {
                ComposerKt.T();
            }
        } else {
            composer.O();
        }
        return Unit.INSTANCE;
    }

    private static final Unit onNetworkRetryClicked() {
        return Unit.INSTANCE;
    }

    /**
     * Shows the sectionTitleText string; emptyContent and lambdaEmpty lead here.
     */
    private static final Unit ComposeSectionTitle(Composer composer, int changed) {
        if (composer.r((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.L()) {
                ComposerKt.U(342681052, changed, -1, "com.raldevio.android.app.features.results.adapters.ComposableSingletons$ResultsErrorsAdapterKt.lambda$342681052.<anonymous> (ResultsErrorsAdapter.kt:134)");
            }
            ComposeJvm.Text(StringResources_androidKt.stringResource(ResourceIds.sectionTitleText, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 0, 0, 262142);
            if (ComposerKt.L()) {
                ComposerKt.T();
            }
        } else {
            composer.O();
        }
        return Unit.INSTANCE;
    }

    /**
     * Passes a handler to ResultsErrorsAdapterKt.emptyResults, caching it the same way as
     * ComposeRetryButton.
     */
    private static final Unit ComposeButton(Composer composer, int changed) {
        if (composer.r((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.L()) {
                ComposerKt.U(-1178626898, changed, -1, "com.raldevio.android.app.features.results.adapters.ComposableSingletons$ResultsErrorsAdapterKt.lambda$-1178626898.<anonymous> (ResultsErrorsAdapter.kt:212)");
            }
            Object value = composer.E();
            if (value == Composer.a.a()) {
                value = (Function0) () -> onButtonClicked();
                composer.w(value);
            }
            ResultsErrorsAdapterKt.emptyResults((Function0) value, composer, 6);
            if (ComposerKt.L()) {
                ComposerKt.T();
            }
        } else {
            composer.O();
        }
        return Unit.INSTANCE;
    }

    private static final Unit onButtonClicked() {
        return Unit.INSTANCE;
    }

    /**
     * Draws ColorIds.emptyActionIcon at size 18f; networkContent and lambdaNetwork lead here, not
     * to the network error view.
     */
    private static final Unit ComposeEmptyAction(Composer composer, int changed) {
        if (composer.r((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.L()) {
                ComposerKt.U(-1361235617, changed, -1, "com.raldevio.android.app.features.results.adapters.ComposableSingletons$ResultsErrorsAdapterKt.lambda$-1361235617.<anonymous> (ResultsErrorsAdapter.kt:137)");
            }
            ComposeJvm.Icon(androidx.compose.ui.res.VectorResources_androidKt.vectorResource(ImageVector.Companion, ColorIds.emptyActionIcon, composer, 6), null, ComposeJvm.size(Modifier.Companion, 18f), 0L, composer, 432, 8);
            if (ComposerKt.L()) {
                ComposerKt.T();
            }
        } else {
            composer.O();
        }
        return Unit.INSTANCE;
    }

    /**
     * Shows the warningText string; lambdaWarning is the only field that leads here.
     */
    private static final Unit ComposeWarning(Composer composer, int changed) {
        if (composer.r((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.L()) {
                ComposerKt.U(-1732905829, changed, -1, "com.raldevio.android.app.features.results.adapters.ComposableSingletons$ResultsErrorsAdapterKt.lambda$-1732905829.<anonymous> (ResultsErrorsAdapter.kt:104)");
            }
            ComposeJvm.Text(StringResources_androidKt.stringResource(ResourceIds.warningText, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 0, 0, 262142);
            if (ComposerKt.L()) {
                ComposerKt.T();
            }
        } else {
            composer.O();
        }
        return Unit.INSTANCE;
    }


    /**
     * Returns the chain that ends in the emptyActionIcon icon, not the one through
     * ComposeNetworkError.
     */
    public final Function2 getNetworkErrorLambda() {
        return lambdaNetwork;
    }

    public final Function2 getWarningLambda() {
        return lambdaWarning;
    }

    /**
     * Returns lambdaRetry, whose chain draws the emptyResultsIcon icon.
     */
    public final Function2 getRetryLambda() {
        return lambdaRetry;
    }

    /**
     * Returns lambdaFilters, whose chain shows the filtersMessageText string.
     */
    public final Function2 getFiltersLambda() {
        return lambdaFilters;
    }

    /**
     * Returns lambdaEmpty, whose chain shows the sectionTitleText string.
     */
    public final Function2 getTitleLambda() {
        return lambdaEmpty;
    }
}
