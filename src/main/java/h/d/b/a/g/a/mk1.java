/*
 * Groups string values under string keys and keeps a Clock passed to the constructor.
 */
package h.d.b.a.g.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class mk1 {
    public final com.google.android.gms.common.util.Clock a;
    public final Map<String, List<String>> b = new HashMap();
    public final Map<String, Long> c = new HashMap();

    public mk1(com.google.android.gms.common.util.Clock source) {
        this.a = source;
    }

    /**
     * Creates the list for a key on first use, then appends the value, so repeated values and
     * their insertion order are kept.
     */
    public final void a(String key, String value) {
        if (!this.b.containsKey(key)) {
            this.b.put(key, new ArrayList());
        }
        this.b.get(key).add(value);
    }
}
