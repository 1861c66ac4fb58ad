/*
 * Holds one shared composable-lambda wrapper for each slot class in this package. Each wrapper is
 * built once, in a static field initializer, from the slot's singleton instance and a fixed
 * integer key. Each key here equals the number the matching slot class passes to traceEventStart,
 * so the two must be changed together. Function2 fields wrap slots that take (Composer, int).
 * Function3 fields wrap slots that also take a RowScope first. Callers reach the wrappers through
 * the shared instance, and only the 342 and 343 wrappers have getters.
 */
package app.ui2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class AppBarLambdas {

    /**
     * This object is created before the static fields below are set. That order is harmless
     * because the constructor reads none of them. The getters are instance methods, so callers go
     * through this object.
     */
    public static final AppBarLambdas instance = new AppBarLambdas();

    // ---------------------------------------------------------------------------
    // Composable lambda singletons, each created once when the class loads.
    // ---------------------------------------------------------------------------

    private static Function2 appBarSlot162 = ComposableLambdaKt.composableLambdaInstance(-944449303, false, AppBarSlot162.instance);
    private static Function3 appBarSlot163 = ComposableLambdaKt.composableLambdaInstance(917296843, false, AppBarSlot163.instance);
    private static Function2 appBarSlot218 = ComposableLambdaKt.composableLambdaInstance(657782987, false, AppBarSlot218.instance);
    private static Function3 appBarSlot219 = ComposableLambdaKt.composableLambdaInstance(-1270442071, false, AppBarSlot219.instance);
    private static Function2 appBarSlot285 = ComposableLambdaKt.composableLambdaInstance(1866429650, false, AppBarSlot285.instance);
    private static Function3 appBarSlot286 = ComposableLambdaKt.composableLambdaInstance(-541682128, false, AppBarSlot286.instance);
    private static Function2 appBarSlot342 = ComposableLambdaKt.composableLambdaInstance(575301698, false, AppBarSlot342.instance);
    private static Function3 appBarSlot343 = ComposableLambdaKt.composableLambdaInstance(-643931612, false, AppBarSlot343.instance);
    private static Function2 appBarSlot375 = ComposableLambdaKt.composableLambdaInstance(-1168245838, false, AppBarSlot375.instance);
    private static Function3 appBarSlot376 = ComposableLambdaKt.composableLambdaInstance(-1401945836, false, AppBarSlot376.instance);
    private static Function2 appBarSlot445 = ComposableLambdaKt.composableLambdaInstance(1152131198, false, AppBarSlot445.instance);
    private static Function3 appBarSlot446 = ComposableLambdaKt.composableLambdaInstance(-1707954976, false, AppBarSlot446.instance);
    private static Function2 appBarSlot510 = ComposableLambdaKt.composableLambdaInstance(-229000834, false, AppBarSlot510.instance);
    private static Function3 appBarSlot511 = ComposableLambdaKt.composableLambdaInstance(-1276513184, false, AppBarSlot511.instance);
    private static Function2 appBarSlot599 = ComposableLambdaKt.composableLambdaInstance(-185842620, false, AppBarSlot599.instance);
    private static Function3 appBarSlot600 = ComposableLambdaKt.composableLambdaInstance(1113419554, false, AppBarSlot600.instance);
    /**
     * The 620 and 622 entries are both two-argument wrappers with no RowScope partner, unlike the
     * pairs above.
     */
    private static Function2 appBarSlot620 = ComposableLambdaKt.composableLambdaInstance(-790317886, false, AppBarSlot620.instance);
    private static Function2 appBarSlot622 = ComposableLambdaKt.composableLambdaInstance(-1926007989, false, AppBarSlot622.instance);
    private static Function2 appBarSlot690 = ComposableLambdaKt.composableLambdaInstance(-699106370, false, AppBarSlot690.instance);
    private static Function3 appBarSlot691 = ComposableLambdaKt.composableLambdaInstance(1702484764, false, AppBarSlot691.instance);
    private static Function2 appBarSlot755 = ComposableLambdaKt.composableLambdaInstance(-1230986050, false, AppBarSlot755.instance);
    private static Function3 appBarSlot756 = ComposableLambdaKt.composableLambdaInstance(1921811868, false, AppBarSlot756.instance);
    private static Function2 appBarSlot844 = ComposableLambdaKt.composableLambdaInstance(-780193532, false, AppBarSlot844.instance);
    private static Function3 appBarSlot845 = ComposableLambdaKt.composableLambdaInstance(-1846660506, false, AppBarSlot845.instance);
    private static Function2 appBarSlot865 = ComposableLambdaKt.composableLambdaInstance(-661145402, false, AppBarSlot865.instance);
    private static Function2 appBarSlot867 = ComposableLambdaKt.composableLambdaInstance(-1113422563, false, AppBarSlot867.instance);
    private static Function2 appBarSlot954 = ComposableLambdaKt.composableLambdaInstance(1767216677, false, AppBarSlot954.instance);
    private static Function3 appBarSlot955 = ComposableLambdaKt.composableLambdaInstance(-470693625, false, AppBarSlot955.instance);
    /**
     * The 2847 and 2848 entries likewise are both two-argument wrappers.
     */
    private static Function2 appBarSlot2847 = ComposableLambdaKt.composableLambdaInstance(-2101264077, false, AppBarSlot2847.instance);
    private static Function2 appBarSlot2848 = ComposableLambdaKt.composableLambdaInstance(37575796, false, AppBarSlot2848.instance);

    /**
     * Returns the wrapper for the two-argument slot keyed 575301698. Since the field is set once
     * at class load, every call returns the same object.
     */
    public final Function2 getAppBarSlot342() {
        return appBarSlot342;
    }

    /**
     * Returns the RowScope slot wrapper keyed -643931612, also shared across calls.
     */
    public final Function3 getAppBarSlot343() {
        return appBarSlot343;
    }
}
