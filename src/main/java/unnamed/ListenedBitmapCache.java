/*
 * Wraps another key-value cache for bitmaps, passing each get and put through to the delegate and
 * reporting the outcome to a listener when one is set.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

public class ListenedBitmapCache implements KeyValueCache {
    public final KeyValueCache delegate;
    public final CacheListener listener;

    public ListenedBitmapCache(KeyValueCache delegate) {
        this.delegate = delegate;
        this.listener = null;
    }

    @Nullable
    @Override
    public Object get(Object key) {
        // Keys must be Strings and values Bitmaps; anything else fails this cast with
        // ClassCastException.
        final String name = (String) key;
        final Bitmap bitmap = (Bitmap) delegate.get(name);
        if (this.listener != null) {
            this.listener.onGet(name, bitmap);
        }
        return bitmap;
    }

    @Nullable
    @Override
    public boolean put(Object key, Object value) {
        final String name = (String) key;
        final Bitmap bitmap = (Bitmap) value;
        final boolean result = delegate.put(name, bitmap);
        if (this.listener != null) {
            this.listener.onPut(name, result);
        }
        return result;
    }
}
