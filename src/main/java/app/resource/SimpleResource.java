/*
 * Base Glide Resource wrapping one object. It reports that object's runtime class, returns it from
 * get, counts its size as 1 and does nothing on recycle.
 */
package app.resource;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public abstract class SimpleResource implements Resource {

    public final Object data;

    public SimpleResource(Object data) {
        // checkNotNull rejects null at construction, so get and getResourceClass always have an
        // object to work with.
        this.data = Preconditions.checkNotNull(data);
    }

    @Override
    public Class getResourceClass() {
        return data.getClass();
    }

    @Override
    public final Object get() {
        return data;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}
