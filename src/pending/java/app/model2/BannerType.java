package app.model2;

/**
 * FILTER_BY_CLASS is unrelated to BannerFilter.FILTER_BY_CLASS despite the shared name.
 */
public enum BannerType {
    ALTERNATIVE_LOCATIONS,
    OUTAGE,
    FILTER_BY_CLASS;

    private static final bk.a_2 $ENTRIES = bk.b_2.a(values());
}
