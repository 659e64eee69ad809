package core.common.app.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context

import ss.nscube.webshare.R

/** Shows "Processing…" while task runs on a background thread, then dismisses itself on the UI thread. */
class ProcessingDialog(private val activity: Activity, private val task: (Context) -> Unit) : Dialog(activity) {
    override fun show() {
        setContentView(R.layout.dialog_processing)
        super.show()
        Thread {
            try {
                task(activity)
            } finally {
                activity.runOnUiThread { dismiss() }
            }
        }.start()
    }
}
