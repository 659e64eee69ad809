/*
 * Wraps a RecyclerView as a VibeView whose component name, from XML attributes or
 * setComponentName, configures a ViewStyle built around the list. applyStyle and dp-based padding
 * are both delegated to that ViewStyle.
 */
package ss.nscube.vibeui.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import lib.vibe.ui.StyleableAttrs;
import lib.vibe.ui.interfaces.VibeDrawable;
import lib.vibe.ui.interfaces.VibeView;
import lib.vibe.ui.utils.DensityUtils;
import lib.vibe.ui.utils.ViewStyle;

public class VibeRecyclerView extends RecyclerView implements VibeView {

    public String componentName;
    public VibeDrawable vibeDrawableInterface;
    public ViewStyle viewStyle;

    /**
     * viewStyle comes first because setComponentName uses it for a non-null name. A null attr, as
     * in code-built lists, skips the attribute read.
     */
    public VibeRecyclerView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        viewStyle = new ViewStyle(this);

        if (attr != null) {
            String componentName = null;
            Resources.Theme theme = context.getTheme();
            if(theme != null) {
                TypedArray ta = theme.obtainStyledAttributes(attr,
                        StyleableAttrs.ATTRIBUTES,
                        0,0);
                if (ta != null) {
                    try {
                        componentName = ta.getString(0);
                    } finally {
                        // The finally block recycles the array even when getString throws.
                        ta.recycle();
                    }
                }
            }
            setComponentName(componentName);
        }
    }

    public VibeRecyclerView(Context context, AttributeSet attr) {
        // Uses 0 as the default style attribute, so no theme default style is consulted.
        this(context, attr, 0);
    }

    public String getComponentName() {
        return this.componentName;
    }

    @Override
    public void setComponentName(String value) {
        // Stores any value, but only a non-null name changes the ViewStyle's style name.
        this.componentName = value;
        if(this.componentName != null) {
            viewStyle.setStyleName(value);
        }
    }

    @Override
    public VibeDrawable getVibeDrawableInterface() {
        return this.vibeDrawableInterface;
    }

    @Override
    public void setVibeDrawableInterface(VibeDrawable vibeDrawableInterface) {
        this.vibeDrawableInterface = vibeDrawableInterface;
    }

    @Override
    public View getView() {
        return this;
    }

    public final ViewStyle getViewStyle() {
        return this.viewStyle;
    }

    public final void setViewStyle(ViewStyle viewStyle) {
        this.viewStyle = viewStyle;
    }

    @Override
    public void applyStyle() {
        // Delegates to the current viewStyle, which setViewStyle may have replaced.
        viewStyle.apply();
    }

    /**
     * Converts one dp value through DensityUtils.dpToPx and sets it on every side of viewStyle's
     * view.
     */
    public void setPadding(int padding) {
        View view = viewStyle.view;
        int px = DensityUtils.dpToPx(padding);
        view.setPadding(px, px, px, px);
    }
}
