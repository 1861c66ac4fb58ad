/*
 * Minimal sequence contract: a single raw iterator method that the other sequence types here
 * extend.
 */
package collections.sequence;

import java.util.Iterator;

public interface ViewSequence {
    Iterator iterator();
}
