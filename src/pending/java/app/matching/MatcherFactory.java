/*
 * Builds a Matcher2 from a Request and a boolean flag.
 */
package app.matching;

import request.Request;

public interface MatcherFactory {
    Matcher2 create(Request audience, boolean withParents);
}
