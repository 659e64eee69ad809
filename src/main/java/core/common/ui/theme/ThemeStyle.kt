/*
 * Base of one styling action on a view; ViewStyle picks the light or dark style from an entry and
 * calls apply.
 */
package core.common.ui.theme

import android.view.View

abstract class ThemeStyle {
    abstract fun apply(view: View)
}
