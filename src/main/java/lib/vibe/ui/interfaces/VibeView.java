/*
 * StateComponent and VibeActivity restyle views through this contract: set a component name, then
 * call applyStyle.
 */
package lib.vibe.ui.interfaces;

import android.view.View;

/**
 * A view styled by a component name looked up in the ThemeManager.
 */
public interface VibeView {
    void setComponentName(String componentName);

    VibeDrawable getVibeDrawableInterface();

    void setVibeDrawableInterface(VibeDrawable vibeDrawable);

    View getView();

    void applyStyle();
}
