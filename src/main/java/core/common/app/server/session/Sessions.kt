package core.common.app.server.session

import core.base.share.data.dao.TextDao
import ss.nscube.webshare.db.entities.TextEntity

/** The server's sessions; the main session starts with the texts saved in the database. */
class Sessions(private val textDao: TextDao) {
    val mainSession = ShareSession()

    init {
        mainSession.texts.addAll(textDao.getAll().map { it.text })
    }

    /** Saves the text and puts it first in the session's texts; a null session is ignored. */
    fun addText(session: ShareSession?, text: String) {
        if (session == null) return
        textDao.insert(TextEntity(text, System.currentTimeMillis()))
        // text is the primary key, so an equal older entry is replaced.
        synchronized(session.texts) {
            session.texts.remove(text)
            session.texts.add(0, text)
        }
    }
}
