package app.bridge.functions;

/**
 * Only two states are defined: STABLE and UNSTABLE.
 */
public enum LifecycleState {
    STABLE,
    UNSTABLE,
    ;
    private static final bk.a_2 $ENTRIES = bk.b_2.a(values());
}
