/*
 * Keeps two composable lambdas in static fields of a singleton, and the getters hand out those
 * same instances rather than new lambdas on each composition. One lambda draws the picker icon and
 * the other the picker title text. Both bodies follow one pattern: skip when the composer reports
 * nothing to do, otherwise emit a single element between optional trace markers.
 */
package design.composables;

import app.compose.ComposeJvm;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.ui.components.ColorIds;
import app.ui.components.VehicleStrings;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PickerDialogComposables {
    public static final PickerDialogComposables INSTANCE = new PickerDialogComposables();
    /**
     * composableLambdaInstance wraps the method reference under a fixed integer key, and false
     * marks it untracked. The same key is passed to traceEventStart inside the body.
     */
    private static Function2<Composer, Integer, Unit> pickerTextLambda = (Function2) ComposableLambdaKt.composableLambdaInstance(925471802, false, (Function2<Composer, Integer, Unit>) PickerDialogComposables::pickerTextLambda$lambda$0);
    private static Function2<Composer, Integer, Unit> pickerIconLambda = (Function2) ComposableLambdaKt.composableLambdaInstance(811861307, false, (Function2<Composer, Integer, Unit>) PickerDialogComposables::pickerIconLambda$lambda$1);

    private static final Unit pickerIconLambda$lambda$1(Composer $composer, int $changed) {
        // Bit 0 of $changed is the force flag, and bit 1 says the inputs are unchanged. For
        // example, $changed of 2 gives false here with no force, so the composer may skip.
        // $changed of 3 still executes because bit 0 forces it.
        if (!$composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(811861307, $changed, -1, "com.raldevio.design.composables.ComposableSingletons$PickerDialogKt.lambda$811861307.<anonymous> (PickerDialog.kt:164)");
            }
            // Loads the vector from the ColorIds.PICKER_ICON_RES resource inside composition, then
            // hands it to ComposeJvm.Icon with the remaining arguments given literally.
            ComposeJvm.Icon(androidx.compose.ui.res.VectorResources_androidKt.vectorResource(androidx.compose.ui.graphics.vector.ImageVector.Companion, ColorIds.PICKER_ICON_RES, $composer, 6), null, null, 0L, $composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    private static final Unit pickerTextLambda$lambda$0(Composer $composer, int $changed) {
        if (!$composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(925471802, $changed, -1, "com.raldevio.design.composables.ComposableSingletons$PickerDialogKt.lambda$925471802.<anonymous> (PickerDialog.kt:149)");
            }
            Composer composer = $composer;
            // The title string comes from VehicleStrings.PICKER_TITLE. The final mask 262142 has
            // bits 1 through 17 set, marking every argument after the string as omitted.
            ComposeJvm.Text(androidx.compose.ui.res.StringResources_androidKt.stringResource(VehicleStrings.PICKER_TITLE, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    public final Function2<Composer, Integer, Unit> getPickerIconLambda() {
        return pickerIconLambda;
    }

    public final Function2<Composer, Integer, Unit> getPickerTextLambda() {
        return pickerTextLambda;
    }
}
