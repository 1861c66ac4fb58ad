/*
 * Stateless comparator that compares two CountryDefinition objects through
 * CountryComparators.compareByName.
 */
package com.raldevio.android.misc.utils.geodata;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.Comparator;

import unnamed.CountryComparators;

public final class GeoData$1$$Lambda$1 implements Comparator {
    /**
     * One instance is shared, since the comparator holds no state.
     */
    private static final GeoData$1$$Lambda$1 instance = new GeoData$1$$Lambda$1();

    private GeoData$1$$Lambda$1() {
    }

    public static Comparator lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public int compare(Object obj, Object obj2) {
        // Elements that are not CountryDefinition fail the cast.
        return CountryComparators.compareByName((CountryDefinition) obj, (CountryDefinition) obj2);
    }
}
