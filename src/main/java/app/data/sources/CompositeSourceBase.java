/*
 * Empty abstract base joining the ParcelableState and FlagSupplier interfaces without adding
 * members.
 */
package app.data.sources;

import app.viewmodel.FlagSupplier;
import app.viewmodel.ParcelableState;

public abstract class CompositeSourceBase implements ParcelableState, FlagSupplier {
}
