/*
 * Entry-set view over an eq1 map with a fixed size; membership is checked through the map, while
 * iteration and copying go through the list zze returns.
 */
package h.d.b.a.g.a;

import java.util.Iterator;
import java.util.Map;

public final class mq1<K, V> extends gq1<Map.Entry<K, V>> {
    public final transient eq1<K, V> h;
    public final transient Object[] i;
    /**
     * Fixed at construction; size reports it without checking the array length.
     */
    public final transient int j;

    public mq1(eq1 map, Object[] entries, int size) {
        this.h = map;
        this.i = entries;
        this.j = size;
    }

    // An entry is contained when the map holds an equal, non-null value for its key.
    @Override
    public final boolean contains(Object obj) {
        // Objects that are not entries are rejected before any map lookup.
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Object key = entry.getKey();
        Object value = entry.getValue();
        // E.g. with key k mapped to v, an entry (k, v) is contained, but (k, w) with w unequal to
        // v is not, and neither is (k, null).
        return value != null && value.equals(this.h.get(key));
    }

    @Override
    public final int d(Object[] target, int offset) {
        return zze().d(target, offset);
    }

    @Override
    public final cq1<Map.Entry<K, V>> g() {
        return (cq1<Map.Entry<K, V>>) (cq1) new lq1(this);
    }

    @Override
    public final uq1<Map.Entry<K, V>> zza() {
        return zze().listIterator(0);
    }

    /**
     * Both iterator forms start at index 0 of the same list.
     */
    @Override
    public final Iterator iterator() {
        return zze().listIterator(0);
    }

    @Override
    public final int size() {
        return this.j;
    }
}
