/*
 * Builds six composable lambdas once, when the class initializes, and hands them out through
 * getters on INSTANCE, so every caller gets the same object each time. Five of them emit a Text
 * from a string resource and one emits an Icon from a painter resource, tinted from the
 * MaterialTheme color scheme. Each body is a private static method that the static block wraps
 * with composableLambdaInstance under a numeric key, and the body passes that same key to
 * traceEventStart. A caller invokes a lambda with a Composer and a changed-bits int, and the body
 * either emits its content or skips to the end of its group.
 */
package account2;

import app.compose.ComposeJvm;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.di4.ResourceIds;

import app.ui.components.ColorIds;

import app.ui2.Icon;
import androidx.compose.material3.MaterialTheme;
import app.ui2.Text;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import uires.PainterResources;
import androidx.compose.ui.res.StringResources_androidKt;

/**
 * Shared composable lambdas for the sign-up screen, created once in the static block and reused so
 * recomposition sees the same instances.
 */
public final class SignUpScreenComposables {

    /**
     * The instance used to reach the getters; the lambdas live in static fields, so any instance
     * would return the same objects.
     */
    public static final SignUpScreenComposables INSTANCE;

    /**
     * Like the five fields below it, this field is set once in the static block and afterwards
     * only read through its getter; nothing else in the class assigns these fields.
     */
    private static Function2 signUpHeaderComposable;

    private static Function2 createAccountButtonComposable;

    private static Function2 termsDividerComposable;

    private static Function2 emailFieldComposable;

    private static Function2 passwordHintComposable;

    private static Function2 helperTextComposable;

    /**
     * Returns the shared header lambda rather than building a new one, so repeated calls hand out
     * the identical object.
     */
    public final Function2 getSignUpHeaderComposable() {
        return signUpHeaderComposable;
    }

    public final Function2 getHelperTextComposable() {
        return helperTextComposable;
    }

    public final Function2 getCreateAccountButtonComposable() {
        return createAccountButtonComposable;
    }

    public final Function2 getEmailFieldComposable() {
        return emailFieldComposable;
    }

    public final Function2 getTermsDividerComposable() {
        return termsDividerComposable;
    }

    public final Function2 getPasswordHintComposable() {
        return passwordHintComposable;
    }

    /**
     * The group is skipped when the changed bits show nothing new. Trace start and end calls wrap
     * the body only while tracing is active, so the two stay paired.
     */
    private static final Unit signUpHeaderComposable$lambda$0(Composer $composer, int $changed) {
        // The first argument is false only when the low two bits of $changed equal 2. For example,
        // $changed = 2 gives (2 & 3) = 2, which passes false and lets the composer decide to skip,
        // while $changed = 0 or 1 passes true and asks it to run the body.
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress())
                ComposerKt.traceEventStart(-1037263188, $changed, -1, "com.raldevio.android.app.features.account.ComposableSingletons$SignUpWithEmailScreenKt.lambda$-1037263188.<anonymous> (SignUpWithEmailScreen.kt:257)");
            // Header text from a string resource; the trailing mask marks all other text
            // parameters as defaults.
            Text.text(StringResources_androidKt.stringResource(ResourceIds.signUpHeaderText, $composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 262142);
            if (ComposerKt.isTraceInProgress())
                ComposerKt.traceEventEnd();
        } else {
            // Moves the composer past the slots this body would have written, which keeps its
            // position lined up with the group that follows.
            $composer.skipToGroupEnd();
        }
        // Both branches end here because the wrapper is a Function2, which must hand a value back
        // even though the body only emits UI.
        return Unit.INSTANCE;
    }

    /**
     * Label shown in the create-account button; it uses the same skip and trace pattern as the
     * header.
     */
    private static final Unit createAccountButtonComposable$lambda$1(Composer $composer, int $changed) {
        // This uses the same changed-bit test as the header, so only a low-bit pattern of 2 lets
        // the composer skip re-emitting the button label.
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress())
                ComposerKt.traceEventStart(-1882388957, $changed, -1, "com.raldevio.android.app.features.account.ComposableSingletons$SignUpWithEmailScreenKt.lambda$-1882388957.<anonymous> (SignUpWithEmailScreen.kt:271)");
            Text.text(StringResources_androidKt.stringResource(ResourceIds.createAccountButtonText, $composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 262142);
            if (ComposerKt.isTraceInProgress())
                ComposerKt.traceEventEnd();
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the icon tinted with a theme color; a content description of null means accessibility
     * services read nothing for it.
     */
    private static final Unit termsDividerComposable$lambda$2(Composer $composer, int $changed) {
        // When the body runs, the tint is read from MaterialTheme inside this group, so it comes
        // from whichever color scheme the surrounding theme supplies at that point.
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress())
                ComposerKt.traceEventStart(-77068740, $changed, -1, "com.raldevio.android.app.features.account.ComposableSingletons$SignUpWithEmailScreenKt.lambda$-77068740.<anonymous> (SignUpWithEmailScreen.kt:289)");
            // 48 is the changed mask for the icon's arguments and 4 is its defaults mask.
            Icon.icon(PainterResources.painterResource(ColorIds.signUpIcon, $composer, 0), null, null, ComposeJvm.getError(MaterialTheme.INSTANCE.getColorScheme($composer, MaterialTheme.$stable)), $composer, 48, 4);
            if (ComposerKt.isTraceInProgress())
                ComposerKt.traceEventEnd();
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Email field text, with the same skip logic as the other lambdas.
     */
    private static final Unit emailFieldComposable$lambda$3(Composer $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress())
                ComposerKt.traceEventStart(-372367132, $changed, -1, "com.raldevio.android.app.features.account.ComposableSingletons$SignUpWithEmailScreenKt.lambda$-372367132.<anonymous> (SignUpWithEmailScreen.kt:298)");
            // Only the resource id and the trace key set this body apart from the header's; the
            // argument list and masks are the same.
            Text.text(StringResources_androidKt.stringResource(ResourceIds.emailFieldText, $composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 262142);
            if (ComposerKt.isTraceInProgress())
                ComposerKt.traceEventEnd();
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Password hint text.
     */
    private static final Unit passwordHintComposable$lambda$4(Composer $composer, int $changed) {
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress())
                ComposerKt.traceEventStart(1137654693, $changed, -1, "com.raldevio.android.app.features.account.ComposableSingletons$SignUpWithEmailScreenKt.lambda$1137654693.<anonymous> (SignUpWithEmailScreen.kt:316)");
            // Both changed masks passed to Text are 0, so Text is given no hints about which of
            // its arguments are unchanged.
            Text.text(StringResources_androidKt.stringResource(ResourceIds.passwordHintText, $composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 262142);
            if (ComposerKt.isTraceInProgress())
                ComposerKt.traceEventEnd();
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Helper text.
     */
    private static final Unit helperTextComposable$lambda$5(Composer $composer, int $changed) {
        // This body's lambda is the last one assigned in the static block, so its field is the
        // final one to become non-null during class initialization.
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if (ComposerKt.isTraceInProgress())
                ComposerKt.traceEventStart(-1647290778, $changed, -1, "com.raldevio.android.app.features.account.ComposableSingletons$SignUpWithEmailScreenKt.lambda$-1647290778.<anonymous> (SignUpWithEmailScreen.kt:353)");
            Text.text(StringResources_androidKt.stringResource(ResourceIds.helperText, $composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 262142);
            if (ComposerKt.isTraceInProgress())
                ComposerKt.traceEventEnd();
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    static {
        // INSTANCE is assigned before the six lambdas, so a getter called on it while this block
        // is still running returns null for any field not yet reached. Callers outside the class
        // see INSTANCE only after the whole block finishes.
        INSTANCE = new SignUpScreenComposables();

        // false means these lambdas capture nothing that needs tracking.
        signUpHeaderComposable = ComposableLambdaKt.composableLambdaInstance(-1037263188, false,
                (Function2) (composer, changed) -> signUpHeaderComposable$lambda$0((Composer) composer, (Integer) changed));

        // Each key here matches the one its body passes to traceEventStart, which ties trace
        // events to the lambda that produced them. The (Integer) cast followed by unboxing turns
        // the boxed flag into the int the body expects; a non-Integer argument throws
        // ClassCastException and a null one throws NullPointerException.
        createAccountButtonComposable = ComposableLambdaKt.composableLambdaInstance(-1882388957, false,
                (Function2) (composer, changed) -> createAccountButtonComposable$lambda$1((Composer) composer, (Integer) changed));

        termsDividerComposable = ComposableLambdaKt.composableLambdaInstance(-77068740, false,
                (Function2) (composer, changed) -> termsDividerComposable$lambda$2((Composer) composer, (Integer) changed));

        emailFieldComposable = ComposableLambdaKt.composableLambdaInstance(-372367132, false,
                (Function2) (composer, changed) -> emailFieldComposable$lambda$3((Composer) composer, (Integer) changed));

        passwordHintComposable = ComposableLambdaKt.composableLambdaInstance(1137654693, false,
                (Function2) (composer, changed) -> passwordHintComposable$lambda$4((Composer) composer, (Integer) changed));

        // This is the last assignment, so once this line completes all six fields are set and
        // class initialization ends.
        helperTextComposable = ComposableLambdaKt.composableLambdaInstance(-1647290778, false,
                (Function2) (composer, changed) -> helperTextComposable$lambda$5((Composer) composer, (Integer) changed));
    }

}
