/*
 * Builds a horizontal row of StateComponent views. addComponent keeps lastButton as the component
 * it most recently selected and gives each added view a StateClickListener built from its id, this
 * layout and the component. The constructor reads a component name from XML attributes, makes the
 * layout fill its parent and centers the children vertically. The click callback, last clicked id,
 * last selected button and multi-click flag are public fields that callers can also reach through
 * accessors.
 */
package ss.nscube.vibeui.components.states;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lib.vibe.ui.StyleableAttrs;
import lib.vibe.ui.components.states.StateClickListener;
import lib.vibe.ui.components.states.StateComponent;
import lib.vibe.ui.components.states.StateLayoutDefaults;
import lib.vibe.ui.interfaces.VibeView;

import ss.nscube.vibeui.views.VibeLinearLayout;

public class VibeStateLayout extends VibeLinearLayout {

    /**
     * Holds 0, assigned in the static block at the end of the class.
     */
    public static final int DEFAULT_STATE;

    /**
     * Callback that takes an id and a VibeView; it starts as StateLayoutDefaults.DEFAULT_ON_CLICK
     * and is replaced through setOnClick.
     */
    public Function2<? super Integer, ? super VibeView, Unit> onClick = StateLayoutDefaults.DEFAULT_ON_CLICK;
    /**
     * When true, each component added afterwards gets its own singleView flag set. Components
     * added earlier keep their flag, and nothing here clears it.
     */
    public boolean singleView;
    /**
     * Null until addComponent selects a component or setLastButton stores one.
     */
    public StateComponent lastButton;
    /**
     * Stays -1 until an id is stored through setLastClickId.
     */
    public int lastClickId = -1;
    public boolean enableMultiClick;

    /**
     * Passes 0 as the default style attribute, then reads the first StyleableAttrs.ATTRIBUTES
     * entry as the component name; a missing entry gives null.
     */
    public VibeStateLayout(Context context, AttributeSet attr) {
        super(context, attr, 0);
        String componentName = null;
        Resources.Theme theme = context.getTheme();
        if(theme != null) {
            TypedArray ta = theme.obtainStyledAttributes(attr, StyleableAttrs.ATTRIBUTES, 0, 0);
            if (ta != null) {
                try {
                    componentName = ta.getString(0);
                } finally {
                    // Recycling in finally releases the array even if getString throws; it must
                    // not be read after this.
                    ta.recycle();
                }
            }
        }
        setComponentName(componentName);
        setScrollBarSize(0);
        // The layout asks to fill its parent in both directions.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        // Children line up left to right, centered on the vertical axis.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Adds the component's view as the next child. When startSelected is true, the previous
     * lastButton is deselected before the new one is selected and recorded, so two startSelected
     * calls leave only the second selected. When it is false, lastButton and the current selection
     * are untouched.
     */
    public void addComponent(final int id, final StateComponent vibeStateComponent, final boolean startSelected) {
        View view = vibeStateComponent.view;
        if (singleView) {
            vibeStateComponent.singleView = true;
        }
        addView(view);
        if(startSelected) {
            // Only one component stays selected: the previous one is deselected first
            StateComponent stateComponent = lastButton;
            if (stateComponent != null) {
                stateComponent.deselect();
            }
            lastButton = vibeStateComponent;
            if (vibeStateComponent != null) {
                vibeStateComponent.select();
            }
        }
        // Set after addView and after any selection change.
        view.setOnClickListener(new StateClickListener(id, this, vibeStateComponent));
    }

    /**
     * Gives startSelected a default: if bit value 4 is set in mask, the passed value becomes
     * false. For example, mask 4 or 6 gives false, while mask 0 or 3 keeps the caller's value.
     */
    public static void addComponentDefaults(VibeStateLayout layout, int id, StateComponent component, boolean startSelected, int mask, Object marker) {
        if((mask & 4) != 0) {
            startSelected = false;
        }

        layout.addComponent(id, component, startSelected);
    }

    /**
     * Returns the same stored function, cast to the exact Function2<Integer, VibeView, Unit> type.
     */
    public final Function2<Integer, VibeView, Unit> getOnClick() {
        return (Function2<Integer, VibeView, Unit>) this.onClick;
    }

    public final void setOnClick(Function2<? super Integer, ? super VibeView, Unit> onClick) {
        this.onClick = onClick;
    }

    public final int getLastClickId() {
        return this.lastClickId;
    }

    public final void setLastClickId(int lastClickId) {
        this.lastClickId = lastClickId;
    }

    public final StateComponent getLastButton() {
        return this.lastButton;
    }

    public final void setLastButton(StateComponent lastButton) {
        this.lastButton = lastButton;
    }

    public final boolean getEnableMultiClick() {
        return this.enableMultiClick;
    }

    public final void setEnableMultiClick(boolean enableMultiClick) {
        this.enableMultiClick = enableMultiClick;
    }

    @Override
    public View getView() {
        return this;
    }

    public final void setSingleView(boolean singleView) {
        this.singleView = singleView;
    }

    static {
        DEFAULT_STATE = 0;
    }
}
