package ss.nscube.vibeui.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Set on fade-ins to replace any listener an earlier fade left on the same view's animator.
 */
public final class EmptyAnimatorListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(Animator animator) {
        // Nothing to do when the fade-in ends.
    }
}
