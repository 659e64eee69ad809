/*
 * Base for the views a VibeMultiLayout switches between. Every hook is empty, so a subclass
 * overrides only the ones it needs.
 */
package vibe.ui.core.multi;

import android.view.View;

import ss.nscube.vibeui.components.VibeMultiLayout;

/**
 * A view registered under a key of a VibeMultiLayout. Subclasses hook into showing and recycling.
 */
public class VibeMultiLayoutView {
    public View view;

    public VibeMultiLayoutView(VibeMultiLayout layout, View view) {
        this.view = view;
    }

    // Called when the layout switches away from this view
    public void recycle() {
    }

    public void onShow() {
    }

    public void afterShow() {
    }
}
