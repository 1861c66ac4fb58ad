/*
 * Extends yk.g0_2 with a getter that returns the element's name as a String.
 */
package app.bridge.functions;

import yk.g0_2;

public interface NamedDescriptor extends g0_2 {
    String getName();
}
