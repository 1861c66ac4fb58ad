/*
 * A Matcher2 that returns false for every input. Its factory ignores both the request and the flag
 * and always returns the one shared instance.
 */
package app.matching;

import request.Request;

public class RejectAllMatcher implements Matcher2 {
    static final RejectAllMatcher instance = new RejectAllMatcher();
    /**
     * Created once when the class loads, so getFactory returns the same factory object on every
     * call.
     */
    private static final MatcherFactory factory = new RejectAllMatcherFactory();

    public static MatcherFactory getFactory() {
        return factory;
    }

    @Override
    public boolean accepts(Object entitlement, Matcher2.MatchKey attempt) {
        return false;
    }

    public static class RejectAllMatcherFactory implements MatcherFactory {
        @Override
        public Matcher2 create(Request audience, boolean suppressErrors) {
            return RejectAllMatcher.instance;
        }
    }
}
