/*
 * Gives Java code a package-local name for R.styleable.VibeView; the private constructor stops
 * instantiation.
 */
package lib.vibe.ui;

import ss.nscube.webshare.R;

/**
 * The attributes every Vibe view reads from XML. Index 0 is componentName (res/values/attrs.xml).
 */
public final class StyleableAttrs {
    public static final int[] ATTRIBUTES = R.styleable.VibeView;

    private StyleableAttrs() {
    }
}
