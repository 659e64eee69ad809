package core.base.share.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import ss.nscube.webshare.db.entities.TextEntity;

/**
 * Written as Room 2.4.2 generates it (the build has no annotation processor).
 */
public final class TextDao_Impl implements TextDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<TextEntity> __insertionAdapterOfTextEntity;

    public TextDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTextEntity = new EntityInsertionAdapter<TextEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `texts` (`text`,`sentTime`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TextEntity value) {
                if (value.text == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.text);
                }
                stmt.bindLong(2, value.sentTime);
            }
        };
    }

    @Override
    public void insert(TextEntity entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfTextEntity.insert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<TextEntity> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM texts ORDER BY sentTime DESC", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfSentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sentTime");
            final List<TextEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpText = _cursor.isNull(_cursorIndexOfText) ? null : _cursor.getString(_cursorIndexOfText);
                final long _tmpSentTime = _cursor.getLong(_cursorIndexOfSentTime);
                _result.add(new TextEntity(_tmpText, _tmpSentTime));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
