/*
 * Wraps one VibeView of a state layout and swaps its component name between two styles. select and
 * deselect each set the name and then apply it, so the view restyles at once. StateClickListener
 * calls them as the selection moves.
 */
package lib.vibe.ui.components.states;

import android.view.View;

import lib.vibe.ui.interfaces.VibeView;

/**
 * A view of a VibeStateLayout with one style name for the selected state and one for the rest.
 */
public class StateComponent {
    public View view;
    public VibeView vibeView;
    public boolean singleView;
    public String activeStyle;
    public String inactiveStyle;

    public StateComponent(VibeView vibeView, String activeStyle, String inactiveStyle) {
        this.vibeView = vibeView;
        this.view = vibeView.getView();
        this.activeStyle = activeStyle;
        this.inactiveStyle = inactiveStyle;
    }

    public void select() {
        vibeView.setComponentName(activeStyle);
        vibeView.applyStyle();
    }

    public void deselect() {
        vibeView.setComponentName(inactiveStyle);
        vibeView.applyStyle();
    }
}
