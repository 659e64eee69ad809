/*
 * A screen object tied to its host activity, with lifecycle hooks that do nothing by default. The
 * exception is onStart, which walks the whole view tree and restyles every VibeView for the
 * current theme. An override of onStart or createView that skips super loses the restyling or the
 * animatedView setup.
 */
package vibe.ui.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import lib.vibe.ui.interfaces.VibeView;

/**
 * One screen pushed onto a VibeActivityManagerLayout. A subclass builds view in createView and
 * then calls super.createView().
 */
public class VibeActivity {
    public Activity activity;
    public View view;
    /** The view the push animation moves; createView sets it to view. */
    public View animatedView;
    /** Push animation: 0 none, 1 fade in, 2 slide in from the right (see Animations). */
    public int animationType;

    public VibeActivity(Activity activity) {
        this.activity = activity;
    }

    public void createView() {
        animatedView = view;
    }

    public void onAttach() {
    }

    // Styles every Vibe view of the screen with the current theme
    public void onStart() {
        if (view != null) {
            applyStyles(view);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    private static void applyStyles(View view) {
        // Depth first, parents before children: a view that is both a VibeView and a ViewGroup is
        // styled first, then each child in index order.
        if (view instanceof VibeView) {
            ((VibeView) view).applyStyle();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyStyles(group.getChildAt(i));
            }
        }
    }
}
