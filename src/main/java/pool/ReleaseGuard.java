/*
 * Holds a released flag that Pools sets and that checkReleased rejects with IllegalStateException;
 * only the nested ReleaseGuardImpl can subclass it.
 */
package pool;

public abstract class ReleaseGuard {

    public static ReleaseGuard create() {
        return new ReleaseGuardImpl();
    }

    abstract void setReleased(boolean z);

    public abstract void checkReleased();

    private ReleaseGuard() {
    }

    private static class ReleaseGuardImpl extends ReleaseGuard {
        /**
         * Starts false; volatile makes a write on one thread visible to checkReleased on another.
         */
        private volatile boolean released;

        ReleaseGuardImpl() {
            super();
        }

        @Override
        public void setReleased(boolean z) {
            this.released = z;
        }

        @Override
        public void checkReleased() {
            if (this.released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
