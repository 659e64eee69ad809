/*
 * Text view that holds a component name and passes it to its ViewStyle as the style name;
 * applyStyle() then has that ViewStyle apply itself. The name comes from the first entry of
 * StyleableAttrs.ATTRIBUTES when the view is inflated with attributes, or from the string
 * constructor, and setComponentName can change it later. getView() returns the text view itself,
 * and a VibeDrawable can be stored and read back.
 */
package ss.nscube.vibeui.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.code.shared.outline.Outline;

import kotlin.jvm.internal.Intrinsics;

import lib.vibe.ui.StyleableAttrs;
import lib.vibe.ui.interfaces.VibeDrawable;
import lib.vibe.ui.interfaces.VibeView;
import lib.vibe.ui.utils.DensityUtils;
import lib.vibe.ui.utils.ViewStyle;

public class VibeTextView extends TextView implements VibeView {
    public String componentName;
    public VibeDrawable vibeDrawableInterface;
    /**
     * Built with this view during field initialisation, so it exists before any constructor body
     * runs setComponentName.
     */
    public ViewStyle viewStyle = new ViewStyle(this);

    public VibeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The string constructor passes null attributes, so it skips this block and sets its name
        // afterwards.
        if (attrs != null) {
            String name;
            Resources.Theme theme = Outline.getTheme(context, "context", attrs, "attr");
            // Index 0 of StyleableAttrs.ATTRIBUTES is read as the component name. With no theme
            // there is nothing to read, and the name stays null.
            TypedArray obtainStyledAttributes = theme != null ? theme.obtainStyledAttributes(attrs, StyleableAttrs.ATTRIBUTES, 0, 0) : null;
            if (obtainStyledAttributes != null) {
                try {
                    name = obtainStyledAttributes.getString(0);
                } finally {
                    // Recycled in finally so the TypedArray is released even when getString
                    // throws.
                    obtainStyledAttributes.recycle();
                }
            } else {
                name = null;
            }
            setComponentName(name);
        }
    }

    public VibeTextView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public VibeTextView(Context context, String componentName) {
        this(context, null, 0);
        setComponentName(componentName);
    }

    @Override
    public void applyStyle() {
        this.viewStyle.apply();
    }

    public String getComponentName() {
        return this.componentName;
    }

    @Override
    public VibeDrawable getVibeDrawableInterface() {
        return this.vibeDrawableInterface;
    }

    @Override
    public View getView() {
        return this;
    }

    public final ViewStyle getViewStyle() {
        return this.viewStyle;
    }

    @Override
    public void setComponentName(String componentName) {
        this.componentName = componentName;
        // A null name is stored but leaves the ViewStyle's earlier style name as it was.
        if (componentName != null) {
            this.viewStyle.setStyleName(componentName);
        }
    }

    public void setPadding(int padding) {
        // Padding lands on the view that viewStyle holds, which is this view unless setViewStyle
        // swapped in another style; the dp value is converted to pixels and used on all four
        // sides.
        View view = this.viewStyle.view;
        int pixels = DensityUtils.dpToPx(padding);
        view.setPadding(pixels, pixels, pixels, pixels);
    }

    @Override
    public void setVibeDrawableInterface(VibeDrawable vibeDrawableInterface) {
        this.vibeDrawableInterface = vibeDrawableInterface;
    }

    public final void setViewStyle(ViewStyle viewStyle) {
        Intrinsics.checkNotNullParameter(viewStyle, "<set-?>");
        this.viewStyle = viewStyle;
    }
}
