/*
 * Switches one frame between three states keyed by integers: a centred progress spinner under 0, a
 * themed image for the empty case under 1, and a full-size list under 2. The constructor attaches
 * all three through attachView, which leaves each invisible, so nothing shows until showLoading,
 * showEmpty or showContentDefaults picks a key and the inherited showView swaps the visible child.
 */
package ss.nscube.vibeui.components;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.code.shared.outline.Outline;

import ss.nscube.vibeui.views.VibeRecyclerView;

import lib.vibe.ui.StyleableAttrs;
import vibe.ui.core.multi.VibeMultiLayoutView;
import lib.vibe.ui.utils.DensityUtils;

public class VibeEmptyLoadRecyclerView extends VibeMultiLayout {
    /**
     * Keys into the inherited views map; they are assigned in the constructor to 2 and 1, while
     * the loading key is the literal 0 returned by getLOADING.
     */
    public final int CONTENT;
    public final int EMPTY;
    public final ProgressBar progressBar;
    public VibeThemeImageView emptyView;
    public VibeRecyclerView recyclerView;

    public final int getLOADING() {
        return 0;
    }

    public final int getEMPTY() {
        return this.EMPTY;
    }

    public final int getCONTENT() {
        return this.CONTENT;
    }

    public VibeEmptyLoadRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.EMPTY = 1;
        this.CONTENT = 2;
        Resources.Theme theme = Outline.getTheme(context, "context", attributeSet, "attr");
        // Reads the string at index 0 of the shared attribute array as the component name; recycle
        // runs in finally so the TypedArray is released even if reading throws.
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
        this.progressBar = new ProgressBar(context);
        // The spinner keeps its natural size in the middle.
        attachView(0, new VibeMultiLayoutView(this, this.progressBar), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        this.emptyView = new VibeThemeImageView(context);
        this.emptyView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The empty image gets a fixed box of 200 by 400 density-independent pixels converted to
        // device pixels, and CENTER_INSIDE scales the drawable down to fit without cropping.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dpToPx(200), DensityUtils.dpToPx(400));
        // Centres the box, like the spinner.
        layoutParams.gravity = Gravity.CENTER;
        attachView(this.EMPTY, new VibeMultiLayoutView(this, this.emptyView), layoutParams);
        this.recyclerView = new VibeRecyclerView(context, null, 0);
        // The list fills the whole layout.
        attachView(this.CONTENT, new VibeMultiLayoutView(this, this.recyclerView), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public View getView() {
        return this;
    }

    public final VibeThemeImageView getEmptyView() {
        return this.emptyView;
    }

    public final void setEmptyView(VibeThemeImageView vibeThemeImageView) {
        this.emptyView = vibeThemeImageView;
    }

    public final VibeRecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public final void setRecyclerView(VibeRecyclerView vibeRecyclerView) {
        this.recyclerView = vibeRecyclerView;
    }

    public final ProgressBar getProgressBar() {
        return this.progressBar;
    }

    public final void showLoading() {
        // Mask 2 makes showViewDefaults replace the false argument with true, so the spinner fades
        // in.
        VibeMultiLayout.showViewDefaults(this, 0, false, 2, null);
    }

    // Bit 0 of the mask means the animate flag was not given and defaults to true.
    public static void showContentDefaults(VibeEmptyLoadRecyclerView layout, boolean animate, int mask, Object marker) {
        // Example: mask 1 gives 1 & 1 = 1 and forces animation; mask 0 keeps the caller's flag.
        if ((mask & 1) != 0) {
            animate = true;
        }
        layout.showView(layout.CONTENT, animate);
    }

    public final void showEmpty() {
        // Same defaulting as showLoading: mask 2 turns animate on before the empty image is shown.
        VibeMultiLayout.showViewDefaults(this, this.EMPTY, false, 2, null);
    }
}
