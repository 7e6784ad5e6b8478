/*
 * Each screen wraps its base context through LanguageActivity.wrap, sets destroyed once torn down,
 * and resolves views by id through a lazily built cache. Asynchronous callbacks read destroyed to
 * skip work on a dead screen.
 */
package app.ui.callback;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lormevik.photocollage.activity.LanguageActivity;

import java.util.HashMap;

/**
 * Base of the app's screens: a cache of looked-up views and whether the screen is destroyed.
 */
public class BaseActivity extends AppCompatActivity {
    public static int initToken;
    public boolean destroyed;
    private HashMap<Integer, View> viewCache;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageActivity.wrap(newBase));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is set after super.onDestroy and is never reset.
        this.destroyed = true;
    }

    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        // A lookup that finds nothing stores null, so that id is searched again on every call. A
        // found view is never evicted, even if the layout is replaced.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
