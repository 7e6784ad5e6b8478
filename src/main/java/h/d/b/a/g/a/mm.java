/*
 * Writes a request as a JSON "params" object: a nested "firstline" with the uri and verb, the
 * header map passed to sm.a, and the body as Base64 when present.
 */
package h.d.b.a.g.a;

import android.util.JsonWriter;

import java.io.IOException;
import java.util.Map;

public final class mm implements rm {
    public final String a;
    public final String b;
    public final Map c;
    public final byte[] d;

    public mm(String url, String verb, Map headers, byte[] body) {
        this.a = url;
        this.b = verb;
        this.c = headers;
        this.d = body;
    }

    @Override
    public final void zza(JsonWriter jsonWriter) throws IOException {
        String url = this.a;
        String verb = this.b;
        Map headers = this.c;
        byte[] body = this.d;
        // The writer must already be inside an open object, since a name can only be written
        // there.
        jsonWriter.name("params").beginObject();
        jsonWriter.name("firstline").beginObject();
        jsonWriter.name("uri").value(url);
        jsonWriter.name("verb").value(verb);
        // The firstline object is closed before the header call, so the header output sits
        // directly under params.
        jsonWriter.endObject();
        sm.a(jsonWriter, headers);
        // A null body leaves out the "body" key entirely instead of writing a null value.
        if (body != null) {
            jsonWriter.name("body").value(com.google.android.gms.common.util.Base64Utils.encode(body));
        }
        jsonWriter.endObject();
    }
}
