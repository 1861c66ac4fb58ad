/*
 * Builds object pools on top of androidx Pools.Pool that create instances on demand and prepare
 * them on the way in and out. FactoryPool wraps an inner pool: acquire takes an instance from it
 * or, when it is empty, makes one with the Factory, and release resets the instance before handing
 * it back to the inner pool. Instances implementing Poolable have their ReleaseGuard flag cleared
 * on acquire and set on release. listPool and defaultPool give out ArrayLists that are cleared on
 * release from a SynchronizedPool, while simplePool applies no reset.
 */
package pool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class Pools {
    private static final Resetter NOOP_RESETTER = new Resetter() {
        @Override
        public void reset(Object obj) {
        }
    };

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        ReleaseGuard getReleaseGuard();
    }

    public interface Resetter<T> {
        void reset(T t);
    }

    private static final class FactoryPool implements androidx.core.util.Pools.Pool {
        private final androidx.core.util.Pools.Pool pool;
        private final Factory factory;

        private final Resetter resetter;

        FactoryPool(androidx.core.util.Pools.Pool pool, Factory factory, Resetter resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public boolean release(Object resource) {
            if (resource instanceof Poolable) {
                ((Poolable) resource).getReleaseGuard().setReleased(true);
            }
            resetter.reset(resource);
            return this.pool.release(resource);
        }

        @Override
        public Object acquire() {
            Object resource = this.pool.acquire();
            if (resource == null) {
                resource = factory.create();
                if (Log.isLoggable("FactoryPools", 2)) {
                    resource.getClass().toString();
                }
            }
            // Clearing the flag here, for recycled and new instances alike, lets checkReleased
            // pass again after reuse.
            if (resource instanceof Poolable) {
                ((Poolable) resource).getReleaseGuard().setReleased(false);
            }
            return resource;
        }
    }

    private static androidx.core.util.Pools.Pool createPool(androidx.core.util.Pools.Pool pool, Factory factory) {
        return newPool(pool, factory, noopResetter());
    }

    public static androidx.core.util.Pools.Pool defaultPool() {
        return listPool(20);
    }

    public static androidx.core.util.Pools.Pool listPool(int i) {
        return newPool(new androidx.core.util.Pools.SynchronizedPool(i), new Factory<List>() {
            @Override
            public List create() {
                return new ArrayList<>();
            }
        }, new Resetter<List>() {
            @Override
            public void reset(List list) {
                list.clear();
            }
        });
    }

    private static androidx.core.util.Pools.Pool newPool(androidx.core.util.Pools.Pool pool, Factory factory, Resetter resetter) {
        return new FactoryPool(pool, factory, resetter);
    }

    private static Resetter noopResetter() {
        return NOOP_RESETTER;
    }

    public static <T> androidx.core.util.Pools.Pool simplePool(int i, Factory<T> factory) {
        return createPool(new androidx.core.util.Pools.SynchronizedPool(i), factory);
    }
}
