/*
 * Wraps a RelativeLayout as a VibeView that pairs the layout with a ViewStyle built around itself.
 * The component name read from XML, or passed later, becomes the ViewStyle's style name when not
 * null. applyStyle and one-value dp padding act through that ViewStyle.
 */
package ss.nscube.vibeui.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import lib.vibe.ui.StyleableAttrs;
import lib.vibe.ui.interfaces.VibeDrawable;
import lib.vibe.ui.interfaces.VibeView;
import lib.vibe.ui.utils.DensityUtils;
import lib.vibe.ui.utils.ViewStyle;

public class VibeRelativeLayout extends RelativeLayout implements VibeView {

    public String componentName;
    public VibeDrawable vibeDrawableInterface;
    public ViewStyle viewStyle;

    /**
     * Builds viewStyle before any setComponentName call. A null attr skips attribute reading and
     * leaves componentName null.
     */
    public VibeRelativeLayout(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        viewStyle = new ViewStyle(this);
        if (attr != null) {
            String componentName = null;
            Resources.Theme theme = context.getTheme();
            if(theme != null) {
                TypedArray ta = theme.obtainStyledAttributes(attr,
                        StyleableAttrs.ATTRIBUTES, 0, 0);
                if (ta != null) {
                    try {
                        componentName = ta.getString(0);
                    } finally {
                        // Recycling sits in finally so it runs even if getString throws.
                        ta.recycle();
                    }
                }
            }
            setComponentName(componentName);
        }
    }

    public VibeRelativeLayout(Context context, AttributeSet attr) {
        // A default style attribute of 0 means no theme default style.
        this(context, attr, 0);
    }

    public String getComponentName() {
        return this.componentName;
    }

    @Override
    public void setComponentName(String value) {
        // Null is stored in the field, but only a non-null name reaches the ViewStyle.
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
        viewStyle.apply();
    }

    /**
     * Converts one dp value through DensityUtils.dpToPx and applies it to left, top, right and
     * bottom.
     */
    public void setPadding(int padding) {
        View view = viewStyle.view;
        int px = DensityUtils.dpToPx(padding);
        view.setPadding(px, px, px, px);
    }

}
