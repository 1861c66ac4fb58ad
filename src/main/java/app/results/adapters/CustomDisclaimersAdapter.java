/*
 * Shows a disclaimers section as the single item of a Compose-backed RecyclerView adapter that is
 * given the model at construction. The untyped overrides isValidItem and ItemComposable cast the
 * item to CustomDisclaimersUIModel and delegate to typed versions, so an item of another type
 * throws ClassCastException. The typed ItemComposable checks the model against the previous
 * composition, skips unchanged content, and registers composeItem so the same call can be rerun.
 */
package app.results.adapters;

import kotlin.Unit;

import adapters.SingleItemComposeRecyclerViewAdapter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.credits.TermsComposablesKt;

import com.raldevio.android.app.features.results.models.CustomDisclaimersUIModel;

import java.util.Collection;

public final class CustomDisclaimersAdapter extends SingleItemComposeRecyclerViewAdapter {
    public static final int STABLE_KEY = 0;

    public CustomDisclaimersAdapter(CustomDisclaimersUIModel model) {
        super(model);
    }

    /**
     * Returns true only for a non-null model whose getDisclaimers collection is non-null and
     * non-empty; a null model, a null collection or an empty one all give false.
     */
    public boolean hasDisclaimers(CustomDisclaimersUIModel customDisclaimersUIModel) {
        Collection disclaimers;
        return (customDisclaimersUIModel == null || (disclaimers = customDisclaimersUIModel.getDisclaimers()) == null) ? false : !disclaimers.isEmpty();
    }

    @Override
    public void ItemComposable(Object item, Composer composer, int changed) {
        ItemComposable((CustomDisclaimersUIModel) item, composer, changed);
    }

    @Override
    public boolean isValidItem(Object item) {
        return hasDisclaimers((CustomDisclaimersUIModel) item);
    }

    public void ItemComposable(CustomDisclaimersUIModel model, Composer composer, int $changed) {
        int $dirty;
        // Opens a restartable group that endRestartGroup closes further down on both the run path
        // and the skip path.
        Composer $composer = composer.startRestartGroup(655882515);
        // When bits 1 and 2 of $changed are clear, $dirty gets 4 if $composer.changed(model) is true,
        // else 2. For example, $changed 0 with G false gives $dirty 2, so $dirty & 3 = 2 and the
        // body is skipped.
        if (($changed & 6) == 0) {
            $dirty = ($composer.changed(model) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        // A first argument of false allows skipping; for example, $dirty 4 gives 4 & 3 = 0, which
        // is not 2, so the body runs, while $dirty 2 gives 2 and skipToGroupEnd is called instead.
        if ($composer.shouldExecute(($dirty & 3) != 2, $dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(655882515, $dirty, -1, "com.raldevio.android.app.features.results.adapters.CustomDisclaimersAdapter.ItemComposable (CustomDisclaimersAdapter.kt:11)");
            }
            // Null and non-null models open replace groups with different keys, so switching
            // between them replaces the group rather than reusing it; a null model draws nothing.
            if (model == null) {
                $composer.startReplaceGroup(1589844054);
            } else {
                $composer.startReplaceGroup(1589844055);
                TermsComposablesKt.CustomDisclaimersSection(model, $composer, 0);
            }
            $composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        // endRestartGroup returns null when there is nothing to restart; otherwise updateScope
        // stores a lambda that reruns this method with the same model and the original $changed
        // through composeItem.
        ScopeUpdateScope scopeUpdateScopeM = $composer.endRestartGroup();
        if (scopeUpdateScopeM != null) {
            scopeUpdateScopeM.updateScope((given0, given1) -> {
                return composeItem(this, model, $changed, (Composer) given0, (Integer) given1);
            });
        }
    }

    private static final Unit composeItem(CustomDisclaimersAdapter customDisclaimersAdapter, CustomDisclaimersUIModel customDisclaimersUIModel, int i2, Composer composer, int i3) {
        // i2 | 1 sets the lowest bit; for example, i2 4 gives 5 before it is passed to RecomposeScopeImplKt.updateChangedFlags.
        customDisclaimersAdapter.ItemComposable(customDisclaimersUIModel, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
        return Unit.INSTANCE;
    }

}
