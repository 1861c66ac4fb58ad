/*
 * Three-way check status modeled as singletons Checked, Error and Unchecked. isChecked is true
 * only for Checked, so Error and Unchecked both read as not checked.
 */
package app.selection;

public interface CheckState {

    /**
     * Inner final class: Checked
     */
    final class Checked implements CheckState {

        /**
         * The private constructor makes INSTANCE the only Checked object, although equals accepts
         * any Checked by type.
         */
        private Checked() {
        }
        public static final Checked INSTANCE = new Checked();


        @Override
        public boolean equals(Object other0) {
            if (this == other0) return true;
            // Equality rests on the type test alone because Checked has no state, and hashCode
            // returns a fixed constant so equal values hash alike.
            if (!(other0 instanceof Checked)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return 712517833;
        }

        @Override
        public String toString() {
            return "Checked";
        }
    }

    /**
     * Inner final class: Error
     */
    final class Error implements CheckState {

        private Error() {
        }
        public static final Error INSTANCE = new Error();


        @Override
        public boolean equals(Object other0) {
            if (this == other0) return true;
            // Inside CheckState, Error names this nested class rather than java.lang.Error, so the
            // instanceof here tests against CheckState.Error.
            if (!(other0 instanceof Error)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return -412742742;
        }

        @Override
        public String toString() {
            return "Error";
        }
    }

    /**
     * Inner final class: Unchecked
     */
    final class Unchecked implements CheckState {

        private Unchecked() {
        }
        public static final Unchecked INSTANCE = new Unchecked();


        @Override
        public boolean equals(Object other0) {
            if (this == other0) return true;
            if (!(other0 instanceof Unchecked)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return -410096752;
        }

        @Override
        public String toString() {
            return "Unchecked";
        }
    }

    /**
     * Tests with instanceof rather than comparing to INSTANCE, so any Checked object counts as
     * checked.
     */
    default boolean isChecked() {
        return this instanceof Checked;
    }
}
