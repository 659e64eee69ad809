/*
 * Wraps an ImageView as a VibeView backed by a ViewStyle built around the image view. The
 * component name can come from XML attributes or from the constructor that takes a name for views
 * made in code. A non-null name is passed to the ViewStyle, which also carries out applyStyle and
 * dp padding.
 */
package ss.nscube.vibeui.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import lib.vibe.ui.StyleableAttrs;
import lib.vibe.ui.interfaces.VibeDrawable;
import lib.vibe.ui.interfaces.VibeView;
import lib.vibe.ui.utils.DensityUtils;
import lib.vibe.ui.utils.ViewStyle;

public class VibeImageView extends ImageView implements VibeView {

    public String componentName;
    public VibeDrawable vibeDrawableInterface;
    public ViewStyle viewStyle;

    /**
     * Creates viewStyle before any setComponentName call. A null attr skips the attribute read, so
     * componentName stays null.
     */
    public VibeImageView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        viewStyle = new ViewStyle(this);
        if (attr != null) {
            String componentName = null;
            Resources.Theme theme = context.getTheme();
            if(theme != null) {
                TypedArray ta = theme.obtainStyledAttributes(attr,
                        StyleableAttrs.ATTRIBUTES,
                        0, 0);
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

    public VibeImageView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    /**
     * For views built in code, the null attr skips attribute reading, and the given name is then
     * applied, so a non-null name becomes the style name.
     */
    public VibeImageView(Context context, String componentName) {
        this(context, null, 0);
        setComponentName(componentName);
    }

    public String getComponentName() {
        return this.componentName;
    }

    @Override
    public void setComponentName(String value) {
        // Null is stored too, but only a non-null name is passed to the ViewStyle, whose earlier
        // style name otherwise stays.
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
        // applyStyle and setPadding follow the replacement, not the ViewStyle made in the
        // constructor.
        this.viewStyle = viewStyle;
    }

    @Override
    public void applyStyle() {
        viewStyle.apply();
    }

    /**
     * Converts the dp value once through DensityUtils.dpToPx and sets it on all four sides of
     * viewStyle's view.
     */
    public void setPadding(int padding) {
        View view = viewStyle.view;
        int px = DensityUtils.dpToPx(padding);
        view.setPadding(px, px, px, px);
    }
}
