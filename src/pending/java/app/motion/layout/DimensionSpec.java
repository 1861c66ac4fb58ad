/*
 * Dimension kinds reached through a shared factory singleton; wrap returns a DimensionSpec and
 * spread a DimensionValue, each a DimensionImpl named after the kind.
 */
package app.motion.layout;

public interface DimensionSpec {

    final class DimensionFactory {

        static final DimensionFactory INSTANCE = new DimensionFactory();

        private DimensionFactory() { }

        public final DimensionSpec wrap() {
            return new DimensionImpl("wrap");
        }

        public final DimensionValue spread() {
            return new DimensionImpl("spread");
        }

    }

    interface DimensionValue extends DimensionSpec { }

    /**
     * Interface constant that gives every caller the same factory instance.
     */
    DimensionSpec.DimensionFactory factory = DimensionSpec.DimensionFactory.INSTANCE;
}
