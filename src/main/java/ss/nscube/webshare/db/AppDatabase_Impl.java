package ss.nscube.webshare.db;

import android.content.Context;

import core.base.share.data.dao.TextDao;

import i.r.h;
import i.r.i_2;
import i.r.j_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class AppDatabase_Impl extends AppDatabase {
    @Override
    public i.t.a.c e(i.r.c configuration) {
        // The first hash string equals the identity_hash that a() writes into room_master_table.
        // Change them together whenever the texts schema changes.
        j_2 open = new j_2(configuration, new j_2.a(1) {
            @Override
            public void b(i.t.a.b db) {
                // Drops texts, then only requires each entry of g to be non-null; nothing is
                // called on them here.
                db.w("DROP TABLE IF EXISTS `texts`");
                List<i_2.b> list = AppDatabase_Impl.this.g;
                if (list != null) {
                    int size = list.size();
                    for (int index = 0; index < size; index++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.g.get(index));
                    }
                }
            }

            @Override
            public void c(i.t.a.b db) {
                List<i_2.b> list = AppDatabase_Impl.this.g;
                if (list != null) {
                    int size = list.size();
                    for (int index = 0; index < size; index++) {
                        Objects.requireNonNull(AppDatabase_Impl.this.g.get(index));
                    }
                }
            }

            @Override
            public void d(i.t.a.b db) {
                // a_4 is set and k runs before the entries of g are called. They therefore run
                // after that setup.
                AppDatabase_Impl.this.a_4 = db;
                AppDatabase_Impl.this.k(db);
                List<i_2.b> list = AppDatabase_Impl.this.g;
                if (list != null) {
                    int size = list.size();
                    for (int index = 0; index < size; index++) {
                        AppDatabase_Impl.this.g.get(index).a(db);
                    }
                }
            }

            @Override
            public void a(i.t.a.b db) {
                // text is the primary key, so each text value occurs in at most one row. sentTime
                // is required.
                db.w("CREATE TABLE IF NOT EXISTS `texts` (`text` TEXT NOT NULL, `sentTime` INTEGER NOT NULL, PRIMARY KEY(`text`))");
                db.w("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on fixed id 42 keeps a single row however often this runs.
                db.w("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9faf9fe6a35eea54593c0aad6b38efad')");
            }

            @Override
            public void e(i.t.a.b db) {
            }

            @Override
            public void f(i.t.a.b db) {
                i.r.o.b.a(db);
            }

            @Override
            public j_2.b g(i.t.a.b db) {
                // These column definitions must mirror the CREATE TABLE in a(). Any difference
                // makes the comparison fail and returns false with both descriptions.
                HashMap hashMap = new HashMap(2);
                hashMap.put("text", new i.r.o.c.a("text", "TEXT", true, 1, null, 1));
                hashMap.put("sentTime", new i.r.o.c.a("sentTime", "INTEGER", true, 0, null, 1));
                i.r.o.c expected = new i.r.o.c("texts", hashMap, new HashSet(0), new HashSet(0));
                i.r.o.c found = i.r.o.c.a(db, "texts");
                if (expected.equals(found)) {
                    return new j_2.b(true, null);
                }
                return new j_2.b(false, "texts(ss.nscube.webshare.db.entities.TextEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
            }
        }, "9faf9fe6a35eea54593c0aad6b38efad", "61863b3ed642887c72a418893052ed23");
        Context context = configuration.b;
        String name = configuration.c;
        // A null context throws here, after the open callback is built but before any helper is
        // created.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        i.t.a.c.b openHelperConfig = new i.t.a.c.b(context, name, open, false);
        return configuration.a.a(openHelperConfig);
    }

    @Override
    public Map<Class<?>, List<Class<?>>> g() {
        HashMap hashMap = new HashMap();
        // TextDao is registered with an empty list.
        hashMap.put(TextDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public h d() {
        // Only the texts table is named, with empty maps.
        return new h(this, new HashMap(0), new HashMap(0), "texts");
    }
}
