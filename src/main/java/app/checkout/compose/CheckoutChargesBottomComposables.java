/*
 * Holds one shared composable lambda that draws the charges bottom label as a single Text. The
 * lambda is built once in a static field, and callers fetch it through
 * INSTANCE.getContentLambda(). When Compose invokes it, it either renders the localized string or
 * skips its group, depending on the change flags it is given.
 */
package app.checkout.compose;

import app.compose.ComposeJvm;
import androidx.compose.material3.TextKt;

import kotlin.Unit;

import app.di4.ResourceIds;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.jvm.functions.Function2;

public final class CheckoutChargesBottomComposables {
    public static final CheckoutChargesBottomComposables INSTANCE = new CheckoutChargesBottomComposables();
    /**
     * Built once per class load, so every caller of getContentLambda shares one instance. The same
     * integer key is passed to traceEventStart below, and the false flag means the lambda is not
     * tracked for recomposition.
     */
    private static Function2 contentLambda = ComposableLambdaKt.composableLambdaInstance(
            -194480236,
            false,
            (Function2<Composer, Integer, Unit>) CheckoutChargesBottomComposables::chargesBottomContent
    );

    private static final Unit chargesBottomContent(Composer composer, int changed) {
        // The low two bits of changed decide whether work may be skipped. For example, changed=2
        // makes the first argument false, so the composer may skip, while changed=0 or 3 forces
        // execution.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                        -194480236,
                        changed,
                        -1,
                        "com.raldevio.android.app.features.checkout.compose.ComposableSingletons$CheckoutChargesBottomSectionKt.lambda$-194480236.<anonymous> (CheckoutChargesBottomSection.kt:197)"
                );
            }

            // Only the text is supplied: a localized string looked up through the composer. Every
            // other Text parameter is left at its null or zero placeholder, and the trailing masks
            // mark them as defaults.
            ComposeJvm.Text(
                    StringResources_androidKt.stringResource(ResourceIds.chargesBottomLabel, composer, 0),
                    null,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    0x3fffe
            );
            // traceEventEnd is called only inside the executed branch, so it pairs with the
            // traceEventStart above.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When skipping, the composer must still be moved past this group so that its slot
            // positions stay aligned for later groups.
            composer.skipToGroupEnd();
        }

        // Function2 must return a value, so the Kotlin Unit singleton is returned on both paths.
        return Unit.INSTANCE;
    }

    public final Function2 getContentLambda() {
        return contentLambda;
    }
}
