/*
 * A ThemeStyle holding one text colour; an entry pairs a light one with an optional dark one.
 */
package core.common.ui.theme

import android.view.View
import android.widget.TextView

/** Sets the text colour; views that are not TextViews are left alone. */
class TextStyle(val color: Int) : ThemeStyle() {
    override fun apply(view: View) {
        (view as? TextView)?.setTextColor(color)
    }
}
