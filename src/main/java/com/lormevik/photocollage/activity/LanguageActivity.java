package com.lormevik.photocollage.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.lormevik.photocollage.R;

import java.util.Locale;

import app.ui.callback.BaseActivity;
import unnamed.LanguageClickHandler;

/**
 * Language choice: the tag is kept in the app's settings, and every screen opened after it uses
 * that locale (BaseActivity wraps its context with it).
 */
public final class LanguageActivity extends BaseActivity {
    public static final String KEY_LANGUAGE = "key_app_language";

    /**
     * The language buttons in the order of LanguageClickHandler's kinds; kind 4 closes the screen.
     */
    private static final int[] BUTTON_IDS = {R.id.tvLanguageJa, R.id.tvLanguageKo, R.id.tvLanguageZhCn,
            R.id.tvLanguageZhHk, R.id.ivLanguageClose, R.id.tvLanguageEn, R.id.tvLanguageEs, R.id.tvLanguagePt,
            R.id.tvLanguageFr, R.id.tvLanguageIt, R.id.tvLanguageDe, R.id.tvLanguageRu, R.id.tvLanguageHi};

    public static void _access$changeLanguage(LanguageActivity activity, String tag) {
        PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit().putString(KEY_LANGUAGE, tag).apply();
        Locale.setDefault(toLocale(tag));
        activity.finish();
    }

    /**
     * The context with the chosen language, or the given one when none was chosen.
     */
    public static Context wrap(Context context) {
        String tag = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_LANGUAGE, null);
        if (tag == null) {
            return context;
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(toLocale(tag));
        return context.createConfigurationContext(config);
    }

    private static Locale toLocale(String tag) {
        return Locale.forLanguageTag(tag.replace('_', '-'));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        for (int kind = 0; kind < BUTTON_IDS.length; kind++) {
            _$_findCachedViewById(BUTTON_IDS[kind]).setOnClickListener(new LanguageClickHandler(kind, this));
        }
    }
}
