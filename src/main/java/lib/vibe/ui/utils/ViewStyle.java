/*
 * Binds one view to a style name. Setting the name applies it at once, and apply can be called
 * again to restyle for the current theme. Styles only set values, so a new name leaves in place
 * anything the old style set that the new one does not touch.
 */
package lib.vibe.ui.utils;

import android.view.View;

import core.common.ui.theme.ThemeEntry;
import core.common.ui.theme.ThemeManager;
import core.common.ui.theme.ThemeStyle;

/**
 * Applies the ThemeManager entry registered under a style name to one view.
 */
public class ViewStyle {
    public View view;
    public String styleName;

    public ViewStyle(View view) {
        this.view = view;
    }

    public void setStyleName(String styleName) {
        // Applies at once; a null name is stored and styles nothing.
        this.styleName = styleName;
        apply();
    }

    // Dark style when the current theme is not 0 and the entry has one, else the light style.
    // An unknown or missing name does nothing.
    public void apply() {
        if (styleName == null) {
            return;
        }
        ThemeEntry entry = ThemeManager.INSTANCE.get(styleName);
        if (entry == null) {
            return;
        }
        ThemeStyle style = ThemeManager.currentTheme != 0 && entry.getDark() != null ? entry.getDark() : entry.getLight();
        style.apply(view);
    }
}
