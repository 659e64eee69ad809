/*
 * Wraps an EditText as a VibeView. It reads a component name from XML attributes and passes it to
 * a ViewStyle bound to this field, and styling and one-value padding then go through that
 * ViewStyle.
 */
package ss.nscube.vibeui.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import lib.vibe.ui.StyleableAttrs;
import lib.vibe.ui.interfaces.VibeDrawable;
import lib.vibe.ui.interfaces.VibeView;
import lib.vibe.ui.utils.DensityUtils;
import lib.vibe.ui.utils.ViewStyle;

public class VibeEditText extends EditText implements VibeView {

    public String componentName;
    public VibeDrawable vibeDrawableInterface;
    public ViewStyle viewStyle;

    public VibeEditText(Context context, AttributeSet attr) {
        // editTextStyle as the default style attribute keeps the theme's standard text-field look.
        super(context, attr, android.R.attr.editTextStyle);
        // Must exist before setComponentName below, which uses it whenever the name is not null.
        viewStyle = new ViewStyle(this);
        String componentName = null;
        Resources.Theme theme = context.getTheme();
        if(theme != null) {
            TypedArray ta = theme.obtainStyledAttributes(attr,
                    StyleableAttrs.ATTRIBUTES,0 , 0);
            if (ta != null) {
                try {
                    // getString gives null when the attribute is absent, which leaves
                    // componentName null and the style name unset.
                    componentName = ta.getString(0);
                } finally {
                    ta.recycle();
                }
            }
        }
        setComponentName(componentName);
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

    /**
     * Replacing the ViewStyle sends later applyStyle, setPadding and style-name calls to the new
     * object; the old one receives no further updates.
     */
    public final void setViewStyle(ViewStyle viewStyle) {
        this.viewStyle = viewStyle;
    }

    @Override
    public void applyStyle() {
        viewStyle.apply();
    }

    /**
     * Converts one dp value through DensityUtils.dpToPx and uses it for left, top, right and
     * bottom alike.
     */
    public void setPadding(int padding) {
        View view = viewStyle.view;
        int px = DensityUtils.dpToPx(padding);
        view.setPadding(px, px, px, px);
    }

}
