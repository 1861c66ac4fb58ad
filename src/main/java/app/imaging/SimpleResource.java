/*
 * Wraps one non-null object as a Glide Resource whose get returns it, whose size is always 1 and
 * whose recycle does nothing.
 */
package app.imaging;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

public abstract class SimpleResource implements Resource {
    protected final Object data;

    public SimpleResource(Object data) {
        // checkNotNull throws on null, so get and getResourceClass never see a null value.
        this.data = Preconditions.checkNotNull(data);
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
    }

    @Override
    public Class getResourceClass() {
        return data.getClass();
    }

    @Override
    public final Object get() {
        return data;
    }
}
