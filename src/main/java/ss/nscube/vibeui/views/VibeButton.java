/*
 * Wraps an Android Button as a VibeView that keeps a component name, a VibeDrawable and a
 * ViewStyle built around the button itself. The name comes from XML attributes or from
 * setComponentName, and a non-null name is handed to the ViewStyle as its style name. applyStyle
 * and the one-argument setPadding both act through that ViewStyle.
 */
package ss.nscube.vibeui.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import lib.vibe.ui.StyleableAttrs;
import lib.vibe.ui.interfaces.VibeDrawable;
import lib.vibe.ui.interfaces.VibeView;
import lib.vibe.ui.utils.DensityUtils;
import lib.vibe.ui.utils.ViewStyle;

public class VibeButton extends Button implements VibeView {

    public String componentName;
    public VibeDrawable vibeDrawableInterface;
    public ViewStyle viewStyle;

    /**
     * viewStyle is created first because setComponentName uses it for any non-null name. With a
     * null attr, no attributes are read and componentName stays null.
     */
    public VibeButton(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        viewStyle = new ViewStyle(this);
        if (attr != null) {
            String componentName = null;
            Resources.Theme theme = context.getTheme();
            if(theme != null) {
                TypedArray ta = theme.obtainStyledAttributes(attr,
                        StyleableAttrs.ATTRIBUTES,0 , 0);
                if (ta != null) {
                    try {
                        componentName = ta.getString(0);
                    } finally {
                        ta.recycle();
                    }
                }
            }

            setComponentName(componentName);
        }

    }

    public VibeButton(Context context, AttributeSet attr) {
        // Passing the platform button style attribute keeps the theme's default button look.
        this(context, attr, android.R.attr.buttonStyle);
    }

    public String getComponentName() {
        return this.componentName;
    }

    @Override
    public void setComponentName(String value) {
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
    public void setVibeDrawableInterface(VibeDrawable value) {
        this.vibeDrawableInterface = value;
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
     * Converts one dp value through DensityUtils.dpToPx and sets it on all four sides of
     * viewStyle's view. The four-argument View.setPadding still takes raw pixels.
     */
    public void setPadding(int padding) {
        View view = viewStyle.view;
        int px = DensityUtils.dpToPx(padding);
        view.setPadding(px, px, px, px);
    }
}
