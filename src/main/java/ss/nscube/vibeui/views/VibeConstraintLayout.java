/*
 * Wraps a ConstraintLayout as a VibeView that stores a component name, a VibeDrawable and a
 * ViewStyle built around the layout itself. The constructor reads the name from XML attributes and
 * passes it to the ViewStyle, which then handles applyStyle and one-value padding.
 */
package ss.nscube.vibeui.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import lib.vibe.ui.StyleableAttrs;
import lib.vibe.ui.interfaces.VibeDrawable;
import lib.vibe.ui.interfaces.VibeView;
import lib.vibe.ui.utils.DensityUtils;
import lib.vibe.ui.utils.ViewStyle;

public class VibeConstraintLayout extends ConstraintLayout implements VibeView {

    public String componentName;
    public VibeDrawable vibeDrawableInterface;
    public ViewStyle viewStyle;

    /**
     * Creates viewStyle before setComponentName needs it, then reads the first
     * StyleableAttrs.ATTRIBUTES entry. Passing 0 for both style arguments means no theme default
     * style is consulted.
     */
    public VibeConstraintLayout(Context context, AttributeSet attr) {
        super(context, attr, 0);
        viewStyle = new ViewStyle(this);
        String componentName = null;
        Resources.Theme theme = context.getTheme();
        if(theme != null) {
            TypedArray attributes = theme.obtainStyledAttributes(attr,
                    StyleableAttrs.ATTRIBUTES, 0, 0);
            if (attributes != null) {
                try {
                    componentName = attributes.getString(0);
                } finally {
                    // Recycled in finally, so the array is released even when getString throws.
                    attributes.recycle();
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
        // The name is stored even when null, but only a non-null name reaches the ViewStyle. A
        // later null therefore leaves the ViewStyle's style name unchanged.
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
     * Applies the same dp value to every side after converting it through DensityUtils.dpToPx.
     */
    public void setPadding(int padding) {
        View view = viewStyle.view;
        int px = DensityUtils.dpToPx(padding);
        view.setPadding(px, px, px, px);
    }

}
