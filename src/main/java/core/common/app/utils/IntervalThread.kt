package core.common.app.utils

import android.app.Activity

/** A daemon thread that posts task to the UI thread every ms milliseconds until running is cleared. */
class IntervalThread(private val activity: Activity, private val ms: Long, private val task: Runnable) : Thread() {
    @Volatile
    var running = true

    init {
        isDaemon = true
    }

    override fun run() {
        while (running) {
            try {
                sleep(ms)
            } catch (e: InterruptedException) {
                return
            }
            if (running) activity.runOnUiThread(task)
        }
    }
}
