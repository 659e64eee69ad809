package core.common.app.server.session

import java.util.concurrent.CopyOnWriteArrayList

/** What the browser sees: the selected files and the texts, newest first. */
class ShareSession {
    val selection = Selection()
    val texts = CopyOnWriteArrayList<String>()
}
