package app.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Listener of the emoji's pop-in on the rating dialog; the pop-in needs no follow-up.
 */
public final class RateEmojiAnimatorListener extends AnimatorListenerAdapter {
    public final RateUsDialog dialog;

    public RateEmojiAnimatorListener(RateUsDialog dialog) {
        this.dialog = dialog;
    }
}
