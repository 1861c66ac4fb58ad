/*
 * Two-argument accept test over an object and an empty MatchKey marker.
 */
package app.matching;

public interface Matcher2 {
    boolean accepts(Object entitlement, MatchKey attempt);

    interface MatchKey {
    }
}
