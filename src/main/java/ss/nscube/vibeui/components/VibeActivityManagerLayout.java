/*
 * Hosts a stack of VibeActivity screens inside one relative layout and switches between them with
 * an entry animation. pushActivity appends the activity to activityStack, runs its attach and
 * start hooks, adds its view at full size, and hands a RemoveActivityAction to the animation
 * helper, which pauses the outgoing activity and removes its animated view while resuming the new
 * one. The top of the stack, read by getLastActivity, is the activity most recently pushed.
 */
package ss.nscube.vibeui.components;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import app.code.shared.outline.Outline;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import ss.nscube.vibeui.views.VibeRelativeLayout;

import vibe.ui.core.VibeActivity;
import lib.vibe.ui.StyleableAttrs;
import vibe.ui.core.util.Animations;

public class VibeActivityManagerLayout extends VibeRelativeLayout {
    public ArrayList<VibeActivity> activityStack = new ArrayList();

    public VibeActivityManagerLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Resources.Theme theme = Outline.getTheme(context, "context", attributeSet, "attr");
        // With a null theme no attributes are read and the component name stays null.
        TypedArray obtainStyledAttributes = theme != null ? theme.obtainStyledAttributes(attributeSet, StyleableAttrs.ATTRIBUTES, 0, 0) : null;
        String str = null;
        if (obtainStyledAttributes != null) {
            try {
                str = obtainStyledAttributes.getString(0);
            } finally {
                obtainStyledAttributes.recycle();
            }
        }
        setComponentName(str);
    }

    // Puts the activity on top of the stack and animates it in; the previous one is removed when the animation ends.
    public final void pushActivity(VibeActivity vibeActivity) {
        VibeActivity lastActivity = getLastActivity();
        // Pushing the activity already on top does nothing; areEqual is null-safe, so an empty
        // stack always proceeds.
        if (!Intrinsics.areEqual(lastActivity, vibeActivity)) {
            if (vibeActivity.view == null) {
                vibeActivity.createView();
            }
            View view = vibeActivity.view;
            Intrinsics.checkNotNull(view);
            this.activityStack.add(vibeActivity);
            vibeActivity.onAttach();
            vibeActivity.onStart();
            // Android's addView rejects a child that still has a parent, so a view reused from an
            // earlier container is detached first.
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(view);
            }
            // The activity fills the layout.
            addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            RemoveActivityAction removeActivityAction = new RemoveActivityAction(lastActivity, this, vibeActivity);
            Animations.INSTANCE.animate(vibeActivity.animatedView, vibeActivity.animationType, 200L, new DecelerateInterpolator(), removeActivityAction);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    public final VibeActivity getLastActivity() {
        // Returns null for an empty stack rather than throwing.
        return this.activityStack.isEmpty() ? null : this.activityStack.get(this.activityStack.size() - 1);
    }

    public final ArrayList<VibeActivity> getActivityStack() {
        return this.activityStack;
    }

    public final void setActivityStack(ArrayList<VibeActivity> arrayList) {
        this.activityStack = arrayList;
    }
}
