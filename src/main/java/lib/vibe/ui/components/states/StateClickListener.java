/*
 * Turns a VibeStateLayout into a single-select group. Every component gets a listener carrying its
 * id, and all listeners share the layout's lastButton and lastClickId. A click therefore deselects
 * the previous component, selects its own, and only then calls the layout's onClick with the id
 * and the clicked VibeView.
 */
package lib.vibe.ui.components.states;

import android.view.View;

import ss.nscube.vibeui.components.states.VibeStateLayout;

/**
 * Click on a component of a VibeStateLayout: moves the selection to it and reports the click.
 */
public final class StateClickListener implements View.OnClickListener {
    public final int id;
    public final VibeStateLayout layout;
    public final StateComponent component;

    public StateClickListener(int id, VibeStateLayout layout, StateComponent component) {
        this.id = id;
        this.layout = layout;
        this.component = component;
    }

    @Override
    public void onClick(View v) {
        // A repeated click on the last clicked id counts only when multi-click is enabled
        if (id == layout.lastClickId && !layout.enableMultiClick) {
            return;
        }
        if (layout.lastButton != null) {
            layout.lastButton.deselect();
        }
        component.select();
        layout.lastButton = component;
        layout.lastClickId = id;
        layout.onClick.invoke(Integer.valueOf(id), component.vibeView);
    }
}
