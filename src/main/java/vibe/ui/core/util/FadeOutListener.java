/*
 * Ends a fade-out with INVISIBLE, so the view keeps its layout space; its alpha is left as the
 * fade set it.
 */
package vibe.ui.core.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the faded-out view once the fade ends.
 */
public final class FadeOutListener extends AnimatorListenerAdapter {
    public final View view;

    public FadeOutListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        view.setVisibility(View.INVISIBLE);
    }
}
