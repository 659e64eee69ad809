package ss.nscube.vibeui.components;

import android.content.Context;
import android.util.AttributeSet;

import ss.nscube.vibeui.views.VibeImageView;

import core.common.ui.theme.ThemeManager;

/**
 * Shows one of two image resources depending on the current theme.
 */
public class VibeThemeImageView extends VibeImageView {
    public int darkThemeImageSrc;
    public int lightThemeImageSrc;

    // Theme 0 uses the light image, any other theme the dark one.
    @Override
    public void applyStyle() {
        viewStyle.apply();
        // The image is chosen again on every call, so a changed source id takes effect only at the
        // next applyStyle.
        setImageResource(ThemeManager.currentTheme == 0 ? this.lightThemeImageSrc : this.darkThemeImageSrc);
    }

    public VibeThemeImageView(Context context) {
        super(context, null, 0);
    }

    public VibeThemeImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    public final int getDarkThemeImageSrc() {
        return this.darkThemeImageSrc;
    }

    public final void setDarkThemeImageSrc(int darkThemeImageSrc) {
        this.darkThemeImageSrc = darkThemeImageSrc;
    }

    public final int getLightThemeImageSrc() {
        return this.lightThemeImageSrc;
    }

    public final void setLightThemeImageSrc(int lightThemeImageSrc) {
        this.lightThemeImageSrc = lightThemeImageSrc;
    }
}
