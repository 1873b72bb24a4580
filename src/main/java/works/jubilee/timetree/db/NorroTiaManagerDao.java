/*
 * Maps NorroTiaManager to the NORRO_TIA_MANAGER table for greenDAO, using the same bind and read
 * pattern as NorroTiaDao across 11 columns. The key is a nullable Long backed by INTEGER PRIMARY
 * KEY AUTOINCREMENT, so an entity inserted without an id gets one through updateKeyAfterInsert.
 * Primitive fields are always bound, while boxed and string fields are bound only when non-null.
 * The two booleans are stored as 0 and 1.
 */
package works.jubilee.timetree.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NORRO_TIA_MANAGER": the NorroTiaManager entity, one column per field of its full constructor;
 * the id is the row id SQLite assigns.
 */
public class NorroTiaManagerDao extends AbstractDao<NorroTiaManager, Long> {

    public static final String TABLENAME = "NORRO_TIA_MANAGER";

    /**
     * Properties of entity NorroTiaManager; ordinal n is column n of createTable.
     */
    public static class Properties {
        /**
         * Long.class, unlike the primitive key in NorroTiaDao, so a new entity can leave the id
         * null and let SQLite assign it.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property NorroTiaId = new Property(1, long.class, "norroTiaId", false, "NORRO_TIA_ID");
        public final static Property UserId = new Property(2, long.class, "userId", false, "USER_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property BadgeTypeId = new Property(4, int.class, "badgeTypeId", false, "BADGE_TYPE_ID");
        public final static Property Badge = new Property(5, String.class, "badge", false, "BADGE");
        public final static Property BirthDay = new Property(6, Long.class, "birthDay", false, "BIRTH_DAY");
        /**
         * birthDayFlag is a primitive boolean stored NOT NULL, while the separate birthDay Long
         * may be null.
         */
        public final static Property BirthDayFlag = new Property(7, boolean.class, "birthDayFlag", false, "BIRTH_DAY_FLAG");
        public final static Property OneWord = new Property(8, String.class, "oneWord", false, "ONE_WORD");
        /**
         * Boolean.class lets push hold three states, null, false and true, which are stored as
         * NULL, 0 and 1.
         */
        public final static Property Push = new Property(9, Boolean.class, "push", false, "PUSH");
        public final static Property UpdatedAt = new Property(10, long.class, "updatedAt", false, "UPDATED_AT");
    }

    public NorroTiaManagerDao(DaoConfig config) {
        super(config);
    }

    public NorroTiaManagerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite hand out ids larger than any ever used in this table, so the
        // ids of deleted rows are not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"NORRO_TIA_MANAGER\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NORRO_TIA_ID\" INTEGER NOT NULL ," + // 1: norroTiaId
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: userId
                "\"NAME\" TEXT ," + // 3: name
                "\"BADGE_TYPE_ID\" INTEGER NOT NULL ," + // 4: badgeTypeId
                "\"BADGE\" TEXT ," + // 5: badge
                "\"BIRTH_DAY\" INTEGER ," + // 6: birthDay
                "\"BIRTH_DAY_FLAG\" INTEGER NOT NULL ," + // 7: birthDayFlag
                "\"ONE_WORD\" TEXT ," + // 8: oneWord
                "\"PUSH\" INTEGER ," + // 9: push
                "\"UPDATED_AT\" INTEGER NOT NULL);"); // 10: updatedAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NORRO_TIA_MANAGER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NorroTiaManager entity) {
        // Clearing first keeps a skipped null field, such as name or push, from reusing a value
        // bound for an earlier entity on the same statement.
        stmt.clearBindings();
        // A null id leaves parameter 1 NULL, which makes SQLite generate the id; a set id makes
        // the statement target that exact row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // norroTiaId and userId are primitive longs, so they are always bound and always meet
        // their NOT NULL columns.
        stmt.bindLong(2, entity.getNorroTiaId());
        stmt.bindLong(3, entity.getUserId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getBadgeTypeId());
        String badge = entity.getBadge();
        if (badge != null) {
            stmt.bindString(6, badge);
        }
        Long birthDay = entity.getBirthDay();
        if (birthDay != null) {
            stmt.bindLong(7, birthDay);
        }
        // birthDayFlag true binds 1 and false binds 0; BIRTH_DAY_FLAG is NOT NULL, so this value
        // is always bound.
        stmt.bindLong(8, entity.getBirthDayFlag() ? 1L : 0L);
        String oneWord = entity.getOneWord();
        if (oneWord != null) {
            stmt.bindString(9, oneWord);
        }
        // For example, a null push leaves parameter 10 NULL, true binds 1 and false binds 0;
        // readEntity maps these back to null, true and false.
        Boolean push = entity.getPush();
        if (push != null) {
            stmt.bindLong(10, push ? 1L : 0L);
        }
        stmt.bindLong(11, entity.getUpdatedAt());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NorroTiaManager entity) {
        // Mirrors the DatabaseStatement overload parameter for parameter.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getNorroTiaId());
        stmt.bindLong(3, entity.getUserId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getBadgeTypeId());
        String badge = entity.getBadge();
        if (badge != null) {
            stmt.bindString(6, badge);
        }
        Long birthDay = entity.getBirthDay();
        if (birthDay != null) {
            stmt.bindLong(7, birthDay);
        }
        stmt.bindLong(8, entity.getBirthDayFlag() ? 1L : 0L);
        String oneWord = entity.getOneWord();
        if (oneWord != null) {
            stmt.bindString(9, oneWord);
        }
        Boolean push = entity.getPush();
        if (push != null) {
            stmt.bindLong(10, push ? 1L : 0L);
        }
        stmt.bindLong(11, entity.getUpdatedAt());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Unlike NorroTiaDao.readKey, this maps a NULL key column to a null Long, matching the
        // nullable id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NorroTiaManager readEntity(Cursor cursor, int offset) {
        // Reads the 11 columns from offset in property order. Nullable columns go through isNull,
        // so NULL becomes null, while NOT NULL columns are read directly.
        NorroTiaManager entity = new NorroTiaManager( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // norroTiaId
            cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getInt(offset + 4), // badgeTypeId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // badge
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // birthDay
            cursor.getShort(offset + 7) != 0, // birthDayFlag
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // oneWord
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // push
            cursor.getLong(offset + 10) // updatedAt
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NorroTiaManager entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNorroTiaId(cursor.getLong(offset + 1));
        entity.setUserId(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBadgeTypeId(cursor.getInt(offset + 4));
        entity.setBadge(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBirthDay(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setBirthDayFlag(cursor.getShort(offset + 7) != 0);
        entity.setOneWord(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // The isNull check must come first; without it a NULL push would be read as a number and
        // become false, losing the unset state.
        entity.setPush(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setUpdatedAt(cursor.getLong(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(NorroTiaManager entity, long rowId) {
        // For example, inserting an entity with a null id where SQLite assigns row id 15 sets the
        // entity's id to 15 and returns 15 as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NorroTiaManager entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NorroTiaManager entity) {
        // True once the entity has an id, whether the caller set it or it was written back after
        // an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
