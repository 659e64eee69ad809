/*
 * Stacks child views registered under integer keys in one frame and shows the one selected by key
 * while hiding the rest. attachView records the wrapper in the views map and adds its view
 * invisible; showView then tracks the selection in currentKey and currentView, hiding or fading
 * out the previous view, recycling its wrapper, and fading in or directly showing the next one.
 * showViewDefaults lets callers leave the animate flag to its default.
 */
package ss.nscube.vibeui.components;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.code.shared.outline.Outline;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import ss.nscube.vibeui.views.VibeFrameLayout;

import lib.vibe.ui.StyleableAttrs;
import vibe.ui.core.multi.VibeMultiLayoutView;
import vibe.ui.core.util.FadeOutListener;
import lib.vibe.ui.utils.DensityUtils;

public class VibeMultiLayout extends VibeFrameLayout {
    /**
     * The key last passed to showView, null until the first call; it is set even when the key has
     * no registered view.
     */
    public Integer currentKey;
    public VibeMultiLayoutView currentView;
    /**
     * When true, showView reruns for the key already shown, recycling and showing the same view
     * again; when false that repeat is ignored.
     */
    public boolean enableMultiClick = true;
    public HashMap<Integer, VibeMultiLayoutView> views = new HashMap();

    public VibeMultiLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (attributeSet != null) {
            Resources.Theme theme = Outline.getTheme(context, "context", attributeSet, "attr");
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
    }

    public VibeMultiLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    @Override
    public View getView() {
        return this;
    }

    public final HashMap<Integer, VibeMultiLayoutView> getViews() {
        return this.views;
    }

    public final void setViews(HashMap<Integer, VibeMultiLayoutView> hashMap) {
        this.views = hashMap;
    }

    public final boolean getEnableMultiClick() {
        return this.enableMultiClick;
    }

    public final void setEnableMultiClick(boolean enableMultiClick) {
        this.enableMultiClick = enableMultiClick;
    }

    public final void attachView(int key, VibeMultiLayoutView vibeMultiLayoutView, FrameLayout.LayoutParams layoutParams) {
        // A repeated key replaces the map entry, but the earlier view stays added as a child.
        this.views.put(Integer.valueOf(key), vibeMultiLayoutView);
        addView(vibeMultiLayoutView.view, layoutParams);
        View view = vibeMultiLayoutView.view;
        Intrinsics.checkNotNull(view);
        // The view keeps its layout space but shows nothing until showView selects it.
        view.setVisibility(View.INVISIBLE);
    }

    public final void addKeyedView(int key, VibeMultiLayoutView vibeMultiLayoutView) {
        attachView(key, vibeMultiLayoutView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public final void recycleViews() {
        // Recycles every registered wrapper, shown or not; showView recycles only the outgoing
        // one.
        for (VibeMultiLayoutView multiLayoutView : this.views.values()) {
            multiLayoutView.recycle();
        }
    }

    // Bit 1 of the mask means the animate flag was not given and defaults to true.
    public static void showViewDefaults(VibeMultiLayout vibeMultiLayout, int key, boolean animate, int mask, Object marker) {
        // When bit 1 is set, the animate flag passed in is overwritten.
        if ((mask & 2) != 0) {
            animate = true;
        }
        vibeMultiLayout.showView(key, animate);
    }

    // Hides the current view and shows the one registered under key, fading when animate is set.
    public final void showView(int key, boolean animate) {
        Integer shownKey = this.currentKey;
        // Proceeds on the first call, on a different key, or on any key when enableMultiClick is
        // true.
        if (shownKey == null || shownKey.intValue() != key || this.enableMultiClick) {
            this.currentKey = Integer.valueOf(key);
            VibeMultiLayoutView previous = this.currentView;
            View view = null;
            // No view has been selected yet, so every child is hidden at once instead of fading
            // out a single previous view.
            if (previous == null) {
                ArrayList<View> arrayList = new ArrayList<>();
                int childCount = getChildCount();
                // The loop visits indices 0 through childCount inclusive; getChildAt returns null
                // for the last one, and the null check skips it.
                if (childCount >= 0) {
                    int index = 0;
                    while (true) {
                        int nextIndex = index + 1;
                        View childAt = getChildAt(index);
                        if (childAt != null) {
                            arrayList.add(childAt);
                        }
                        if (index == childCount) {
                            break;
                        }
                        index = nextIndex;
                    }
                }
                for (View child : arrayList) {
                    child.setVisibility(View.INVISIBLE);
                }
                VibeMultiLayoutView next = this.views.get(Integer.valueOf(key));
                this.currentView = next;
                // This first-selection path does not call onShow or afterShow, unlike the path
                // with a previous view.
                if (animate) {
                    if (next != null) {
                        view = next.view;
                    }
                    // An unregistered key with animate set fails here with a NullPointerException,
                    // after currentKey and currentView were already updated.
                    Intrinsics.checkNotNull(view);
                    if (view.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    view.setAlpha(0.0f);
                    view.animate().alpha(1.0f).setDuration(350L).setListener(new EmptyAnimatorListener());
                    view.setVisibility(View.VISIBLE);
                    return;
                }
                if (next != null) {
                    view = next.view;
                }
                // Without animation an unregistered key just returns, leaving every child hidden.
                if (view == null) {
                    return;
                }
                view.setAlpha(1.0f);
            } else {
                if (previous != null) {
                    previous.recycle();
                }
                if (animate) {
                    // currentView still holds the outgoing wrapper here, since it is reassigned
                    // only after this block.
                    VibeMultiLayoutView current = this.currentView;
                    View previousView = current == null ? null : current.view;
                    Intrinsics.checkNotNull(previousView);
                    // A view that is already invisible is not faded; otherwise it goes from full
                    // alpha to 0.1 over 300 ms and FadeOutListener receives the view.
                    if (previousView.getVisibility() != View.INVISIBLE) {
                        previousView.setAlpha(1.0f);
                        previousView.animate().alpha(0.1f).setDuration(300L).setListener(new FadeOutListener(previousView));
                    }
                } else {
                    VibeMultiLayoutView current = this.currentView;
                    View previousView = current == null ? null : current.view;
                    if (previousView != null) {
                        previousView.setVisibility(View.INVISIBLE);
                    }
                }
                // Example: switching from key 0 to key 2 with animate set fades 0 out over 300 ms
                // while 2 starts at alpha 0 and rises to 1 over 350 ms, so both run at the same
                // time.
                VibeMultiLayoutView next = this.views.get(Integer.valueOf(key));
                this.currentView = next;
                if (next != null) {
                    view = next.view;
                }
                if (animate) {
                    if (view != null) {
                        view.setAlpha(0.0f);
                    }
                    if (view != null) {
                        view.animate().alpha(1.0f).setDuration(350L).setListener(new EmptyAnimatorListener());
                    }
                } else if (view != null) {
                    view.setAlpha(1.0f);
                }
                // onShow runs before afterShow, and both run before the view is made visible at
                // the end.
                VibeMultiLayoutView shown = this.currentView;
                if (shown != null) {
                    shown.onShow();
                }
                VibeMultiLayoutView shownAfter = this.currentView;
                if (shownAfter != null) {
                    shownAfter.afterShow();
                }
                // An unregistered key leaves the old view hidden or fading and nothing new
                // visible.
                if (view == null) {
                    return;
                }
            }
            // Reached from the non-animated first selection and from every switch with a previous
            // view; the alpha is set first, so an animated view becomes visible at 0 and then
            // fades up.
            view.setVisibility(View.VISIBLE);
        }
    }

    public final VibeMultiLayoutView getCurrentView() {
        return this.currentView;
    }

    public final void setCurrentView(VibeMultiLayoutView vibeMultiLayoutView) {
        this.currentView = vibeMultiLayoutView;
    }

    public final Integer getCurrentKey() {
        return this.currentKey;
    }

    public final void setCurrentKey(Integer num) {
        this.currentKey = num;
    }
}
