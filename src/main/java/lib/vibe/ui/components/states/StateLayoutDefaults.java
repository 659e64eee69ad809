/*
 * Holds a no-op Function2, the type Kotlin uses for two-argument lambdas; a Java lambda returns
 * Unit.INSTANCE to meet its Unit result.
 */
package lib.vibe.ui.components.states;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lib.vibe.ui.interfaces.VibeView;

public final class StateLayoutDefaults {
    // The click callback of a VibeStateLayout until one is set: does nothing
    public static final Function2<Integer, VibeView, Unit> DEFAULT_ON_CLICK = (id, view) -> Unit.INSTANCE;

    private StateLayoutDefaults() {
    }
}
