/*
 * Room database base class whose single abstract accessor returns a TextDao.
 */
package ss.nscube.webshare.db;

import androidx.room.RoomDatabase;

import core.base.share.data.dao.TextDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract TextDao textDao();
}
