/*
 * Completes an activity switch as a no-argument Kotlin callback: when invoked it pauses the
 * outgoing activity, removes that activity's animated view from the manager layout, then resumes
 * the incoming one and returns Unit.
 */
package ss.nscube.vibeui.components;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import vibe.ui.core.VibeActivity;

public final class RemoveActivityAction extends Lambda implements Function0 {
    public final VibeActivity newActivity;
    public final VibeActivity previousActivity;
    public final VibeActivityManagerLayout layout;

    public RemoveActivityAction(VibeActivity previousActivity, VibeActivityManagerLayout vibeActivityManagerLayout, VibeActivity newActivity) {
        super(0);
        this.previousActivity = previousActivity;
        this.layout = vibeActivityManagerLayout;
        this.newActivity = newActivity;
    }

    @Override
    public Object invoke() {
        VibeActivity activity = this.previousActivity;
        // Null on the first push, when the stack was empty, so only the new activity is resumed.
        if (activity != null) {
            activity.onPause();
            this.layout.removeView(this.previousActivity.animatedView);
        }
        this.newActivity.onResume();
        return Unit.INSTANCE;
    }
}
