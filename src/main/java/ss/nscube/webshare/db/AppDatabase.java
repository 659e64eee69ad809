package ss.nscube.webshare.db;

import i.r.i_2;

/**
 * Abstract base; AppDatabase_Impl supplies the schema and open setup.
 */
public abstract class AppDatabase extends i_2 {
}
