/*
 * Base for the Maybe operators in this package; it keeps the upstream MaybeSource they subscribe
 * to.
 */
package app.rx2;

import rxcore.AbstractMaybe;
import rxcore.MaybeSource;

abstract class AbstractMaybeSource extends AbstractMaybe {
    protected final MaybeSource source;
    AbstractMaybeSource(MaybeSource source) {
        this.source = source;
    }
}
