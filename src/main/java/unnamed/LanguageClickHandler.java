/*
 * Click listener for a LanguageActivity in which the kind chosen at construction fixes which
 * language code is passed to the activity's changeLanguage accessor. Owner must be that activity,
 * since every branch casts it.
 */
package unnamed;

import android.view.View;

import com.lormevik.photocollage.activity.LanguageActivity;

public final class LanguageClickHandler implements View.OnClickListener {

    public LanguageClickHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public final Object owner;
    public final int kind;


    @Override
    public final void onClick(View view) {
        // Kinds do not follow the order of the codes: 0 to 3 are ja, ko, zh_CN and zh_HK, and 5 to
        // 12 are en, es, pt, fr, it, de, ru and hi.
        switch (kind) {
            case 0:
                LanguageActivity._access$changeLanguage((LanguageActivity)owner, "ja");
                return;
            case 1:
                LanguageActivity._access$changeLanguage((LanguageActivity)owner, "ko");
                return;
            case 2:
                LanguageActivity._access$changeLanguage((LanguageActivity)owner, "zh_CN");
                return;
            case 3:
                LanguageActivity._access$changeLanguage((LanguageActivity)owner, "zh_HK");
                return;
            // Kind 4 is the only branch that changes no language; it just closes the screen.
            case 4:
                ((LanguageActivity)owner).finish();
                return;
            case 5:
                LanguageActivity._access$changeLanguage((LanguageActivity)owner, "en");
                return;
            case 6:
                LanguageActivity._access$changeLanguage((LanguageActivity)owner, "es");
                return;
            case 7:
                LanguageActivity._access$changeLanguage((LanguageActivity)owner, "pt");
                return;
            case 8:
                LanguageActivity._access$changeLanguage((LanguageActivity)owner, "fr");
                return;
            case 9:
                LanguageActivity._access$changeLanguage((LanguageActivity)owner, "it");
                return;
            case 10:
                LanguageActivity._access$changeLanguage((LanguageActivity)owner, "de");
                return;
            case 11:
                LanguageActivity._access$changeLanguage((LanguageActivity)owner, "ru");
                return;
            case 12:
                LanguageActivity._access$changeLanguage((LanguageActivity)owner, "hi");
                return;
            // A kind outside 0 to 12 reaches this branch and throws a NullPointerException when
            // clicked.
            default:
                throw null;
        }
    }
}
