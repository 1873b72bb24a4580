/*
 * Maps Memorialday objects to rows of the MEMORIALDAY SQLite table for greenDAO's AbstractDao,
 * which calls these methods to insert, update and load entities. Each of the ten columns keeps one
 * position throughout: its Properties ordinal, its place in CREATE TABLE, its bind index minus
 * one, and its cursor offset. Writes go through bindValues, reads through readKey and readEntity,
 * and updateKeyAfterInsert copies the generated row id back into the entity after an insert.
 * Adding or reordering a column means changing every one of these places together.
 */
package works.jubilee.timetree.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** DAO for table "MEMORIALDAY". */
public class MemorialdayDao extends AbstractDao<Memorialday, Long> {

    /**
     * The SQL strings below repeat this name as a literal instead of using the constant, so a
     * rename must change both.
     */
    public static final String TABLENAME = "MEMORIALDAY";

    /** Properties of entity Memorialday.*/
    public static class Properties {
        /**
         * Ordinals 0 to 9 must match the column order in createTable and the offsets used in
         * readEntity; the true flag marks Id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property CountryIso = new Property(1, String.class, "countryIso", false, "COUNTRY_ISO");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Code = new Property(3, int.class, "code", false, "CODE");
        public final static Property StartAt = new Property(4, long.class, "startAt", false, "START_AT");
        public final static Property EndAt = new Property(5, long.class, "endAt", false, "END_AT");
        public final static Property WorkDay = new Property(6, boolean.class, "workDay", false, "WORK_DAY");
        public final static Property Attachment = new Property(7, String.class, "attachment", false, "ATTACHMENT");
        /**
         * A boxed Long lets deactivatedAt be null, which matches its nullable column; updatedAt is
         * a primitive and its column is NOT NULL.
         */
        public final static Property DeactivatedAt = new Property(8, Long.class, "deactivatedAt", false, "DEACTIVATED_AT");
        public final static Property UpdatedAt = new Property(9, long.class, "updatedAt", false, "UPDATED_AT");
    }


    public MemorialdayDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * The session is handed to AbstractDao together with the config.
     */
    public MemorialdayDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index, so calling this again with
        // ifNotExists set does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because ID is an INTEGER PRIMARY KEY, SQLite treats it as the rowid and assigns one when
        // a row is inserted with a null id; COUNTRY_ISO gets its own index.
        db.execSQL("CREATE TABLE " + constraint + "\"MEMORIALDAY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COUNTRY_ISO\" TEXT," + // 1: countryIso
                "\"TITLE\" TEXT," + // 2: title
                "\"CODE\" INTEGER NOT NULL ," + // 3: code
                "\"START_AT\" INTEGER NOT NULL ," + // 4: startAt
                "\"END_AT\" INTEGER NOT NULL ," + // 5: endAt
                "\"WORK_DAY\" INTEGER NOT NULL ," + // 6: workDay
                "\"ATTACHMENT\" TEXT," + // 7: attachment
                "\"DEACTIVATED_AT\" INTEGER," + // 8: deactivatedAt
                "\"UPDATED_AT\" INTEGER NOT NULL );"); // 9: updatedAt
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_MEMORIALDAY_COUNTRY_ISO" +
                " ON \"MEMORIALDAY\"" +
                " (\"COUNTRY_ISO\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, dropping a missing table succeeds instead of throwing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEMORIALDAY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Memorialday entity) {
        // Statements are reused, and null fields below are skipped rather than bound, so without
        // clearing a value left by the previous entity would stay at that index; cleared
        // parameters bind as SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, so each one is the column ordinal plus one; for example,
            // ordinal 0 (id) binds at index 1.
            stmt.bindLong(1, id);
        }

        String countryIso = entity.getCountryIso();
        if (countryIso != null) {
            stmt.bindString(2, countryIso);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getCode());
        stmt.bindLong(5, entity.getStartAt());
        stmt.bindLong(6, entity.getEndAt());
        // The boolean is stored as 1 or 0, and readEntity turns any non-zero value back into true.
        stmt.bindLong(7, entity.getWorkDay() ? 1L: 0L);

        String attachment = entity.getAttachment();
        if (attachment != null) {
            stmt.bindString(8, attachment);
        }

        Long deactivatedAt = entity.getDeactivatedAt();
        if (deactivatedAt != null) {
            stmt.bindLong(9, deactivatedAt);
        }
        stmt.bindLong(10, entity.getUpdatedAt());
    }

    /**
     * Same binding as the SQLiteStatement overload, written against greenDAO's Database
     * abstraction; the two must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Memorialday entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String countryIso = entity.getCountryIso();
        if (countryIso != null) {
            stmt.bindString(2, countryIso);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getCode());
        stmt.bindLong(5, entity.getStartAt());
        stmt.bindLong(6, entity.getEndAt());
        stmt.bindLong(7, entity.getWorkDay() ? 1L: 0L);

        String attachment = entity.getAttachment();
        if (attachment != null) {
            stmt.bindString(8, attachment);
        }

        Long deactivatedAt = entity.getDeactivatedAt();
        if (deactivatedAt != null) {
            stmt.bindLong(9, deactivatedAt);
        }
        stmt.bindLong(10, entity.getUpdatedAt());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor row, and the key sits at
        // offset plus 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Memorialday readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, while NOT NULL columns are read
        // directly; with offset 3, for instance, code is read from cursor column 6.
        Memorialday entity = new Memorialday( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // countryIso
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.getInt(offset + 3), // code
                cursor.getLong(offset + 4), // startAt
                cursor.getLong(offset + 5), // endAt
                cursor.getShort(offset + 6) != 0, // workDay
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // attachment
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // deactivatedAt
                cursor.getLong(offset + 9) // updatedAt
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Memorialday entity, int offset) {
        // Fills an existing entity in place, using the same offsets and null handling as the
        // constructing overload above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCountryIso(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCode(cursor.getInt(offset + 3));
        entity.setStartAt(cursor.getLong(offset + 4));
        entity.setEndAt(cursor.getLong(offset + 5));
        entity.setWorkDay(cursor.getShort(offset + 6) != 0);
        entity.setAttachment(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDeactivatedAt(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setUpdatedAt(cursor.getLong(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(Memorialday entity, long rowId) {
        // The row id from the insert becomes the entity's id; since ID is the rowid, the two
        // values are the same.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Memorialday entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Memorialday entity) {
        // Returns false while the id is unset, as it is before an insert assigns one through
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that rows of this entity may be updated, not only inserted.
        return true;
    }

}
