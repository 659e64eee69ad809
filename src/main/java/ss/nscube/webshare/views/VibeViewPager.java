/*
 * Adds style-name handling to a ViewPager. The constructor reads a component name from the XML
 * attributes and passes it to setComponentName, which forwards a non-null name to the ViewStyle.
 * applyStyle then has that ViewStyle style the view. The drawable interface and the ViewStyle
 * itself are settable fields with no further logic here.
 */
package ss.nscube.webshare.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import lib.vibe.ui.StyleableAttrs;
import lib.vibe.ui.interfaces.VibeDrawable;
import lib.vibe.ui.interfaces.VibeView;
import lib.vibe.ui.utils.DensityUtils;
import lib.vibe.ui.utils.ViewStyle;

public class VibeViewPager extends ViewPager
        implements VibeView {

    public String componentName;

    /**
     * Built with this view as its target; after setViewStyle swaps it, setComponentName,
     * applyStyle and setPadding all act on the replacement.
     */
    public ViewStyle viewStyle = new ViewStyle(this);

    public VibeDrawable vibeDrawable;

    @Override
    public void applyStyle() {
        viewStyle.apply();
    }

    public String getComponentName() {
        return componentName;
    }

    @Override
    public VibeDrawable getVibeDrawableInterface() {
        return vibeDrawable;
    }

    @Override
    public View getView() {
        return this;
    }

    public final ViewStyle getViewStyle() {
        return viewStyle;
    }

    public VibeViewPager(Context context, AttributeSet attr) {
        super(context, attr);
        // A pager created in code without attributes skips the lookup, so its component name stays
        // null.
        if (attr != null) {
            Resources.Theme theme = context.getTheme();
            String componentNameValue = null;
            if (theme != null) {
                TypedArray a = theme.obtainStyledAttributes(attr, StyleableAttrs.ATTRIBUTES, 0, 0);
                try {
                    // Index 0 is the first entry of StyleableAttrs.ATTRIBUTES, and getString
                    // yields null when the attribute is absent.
                    componentNameValue = a.getString(0);
                } finally {
                    // Recycling in finally returns the TypedArray even if reading the string
                    // throws.
                    a.recycle();
                }
            }
            this.setComponentName(componentNameValue);
        }
    }

    @Override
    public void setComponentName(String value) {
        this.componentName = value;
        // A null name leaves the ViewStyle's current style name as it was instead of clearing it.
        if (this.componentName != null) {
            this.viewStyle.setStyleName(this.componentName);
        }
    }

    @Override
    public void setVibeDrawableInterface(VibeDrawable value) {
        this.vibeDrawable = value;
    }

    // Applies the same converted padding on all four sides of the styled view
    public void setPadding(int padding) {
        // Padding goes to the view held by the current ViewStyle, which may differ from this pager
        // once setViewStyle has swapped it.
        View view = viewStyle.view;
        // The argument is converted by DensityUtils from dp to pixels before being applied.
        padding = DensityUtils.dpToPx(padding);
        view.setPadding(padding, padding, padding, padding);
    }

    public final void setViewStyle(ViewStyle viewStyle) {
        this.viewStyle = viewStyle;
    }

}
