/*
 * Acts as a StringCallback that persists each result it receives by calling AdUtil.storeValue with
 * the captured context and key, so every call stores the new string under that same key.
 */
package ads.util;

import android.content.Context;

import ads.AdServices;
import ads.render.StringCallback;

public final class ResultReporter implements StringCallback {
    public final String key;
    public final Context context;

    public ResultReporter(Context context, String str) {
        this.context = context;
        this.key = str;
    }

    @Override
    public final void onResult(String string) {
        AdUtil adUtil = AdServices.INSTANCE.util;
        AdUtil.storeValue(this.context, this.key, string);
    }
}
