package h.d.b.a.g.a;

import java.util.Map;

/**
 * Stand-in for an internal type of the Google Mobile Ads SDK (ro): a listener for named events.
 */
public interface ro {

    void zze(String event, Map info);
}
