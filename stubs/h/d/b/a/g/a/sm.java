package h.d.b.a.g.a;

import android.util.JsonWriter;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for an internal type of the Google Mobile Ads SDK (sm): the writer of request headers as JSON.
 */
public final class sm {

    // The stand-in writes no headers
    public static void a(JsonWriter jsonWriter, Map headers) throws IOException {
    }
}
