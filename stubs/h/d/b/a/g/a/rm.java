package h.d.b.a.g.a;

import android.util.JsonWriter;

import java.io.IOException;

/**
 * Stand-in for an internal type of the Google Mobile Ads SDK (rm): a value written as JSON.
 */
public interface rm {

    void zza(JsonWriter jsonWriter) throws IOException;
}
