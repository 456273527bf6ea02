// Stand-in for the support library's LruCache (android.support.v4.h.g), handing on to AndroidX.
package android.support.v4.h;

import androidx.collection.LruCache;

public class g<K, V> extends LruCache<K, V> {

    public g(int maxSize) {
        super(maxSize);
    }
}
