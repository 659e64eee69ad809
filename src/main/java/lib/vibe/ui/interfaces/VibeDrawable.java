package lib.vibe.ui.interfaces;

/**
 * Marker for a drawable a Vibe view can carry.
 */
public interface VibeDrawable {
}
