/*
 * Models a size as either a fixed pixel count or an undefined marker, both implementing Dimension.
 * Pixels keeps one int and routes equals, hashCode and toString through public static helpers that
 * take the raw px, so the same rules can be applied without an instance. Undefined has one shared
 * INSTANCE, and every Undefined equals every other.
 */
package app.dimension;

/**
 * A dimension that is either a fixed pixel size or undefined.
 */
public interface Dimension {
    /**
     * A fixed pixel dimension.
     */
    final class Pixels implements Dimension {
        private final int px;

        private Pixels(int px) {
            this.px = px;
        }

        /**
         * Builds a new instance on each call and accepts any int, including zero or negatives,
         * because requirePositive is not applied here.
         */
        public static final Pixels of(int px) {
            return new Pixels(px);
        }

        public static int requirePositive(int px) {
            if (px <= 0) {
                throw new IllegalArgumentException("px must be > 0.");
            }
            return px;
        }

        /**
         * Equal only to another Pixels with the same px; null fails the instanceof test and gives
         * false.
         */
        public static boolean equalsImpl(int px, Object object) {
            if (!(object instanceof Pixels)) {
                return false;
            }
            int other = ((Pixels) object).getPx();
            return px == other;
        }

        public static int hashCodeImpl(int px) {
            return Integer.hashCode(px);
        }

        public static String toStringImpl(int px) {
            return "Pixels(px=" + px + ")";
        }

        @Override
        public boolean equals(Object object) {
            return equalsImpl(this.px, object);
        }

        public final int getPx() {
            return this.px;
        }

        @Override
        public int hashCode() {
            return hashCodeImpl(this.px);
        }

        @Override
        public String toString() {
            return toStringImpl(this.px);
        }
    }

    /**
     * An undefined dimension.
     */
    final class Undefined implements Dimension {
        public static final Undefined INSTANCE = new Undefined();

        private Undefined() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Undefined)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return -2093724603;
        }

        @Override
        public String toString() {
            return "Undefined";
        }
    }
}
