/*
 * Debug logging that stays off until enabled is set. Tags are simple class names, for example
 * MediaLoader for its load timings.
 */
package core.common.ui.util

import android.util.Log

object Logger {
    @JvmField
    var enabled = false

    /** Logs at debug level, tagged with the source's class name, only when enabled. */
    fun log(source: Any, message: String) {
        if (enabled) Log.d(source.javaClass.simpleName, message)
    }
}
