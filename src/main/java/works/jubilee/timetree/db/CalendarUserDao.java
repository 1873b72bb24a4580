/*
 * Maps CalendarUser objects to rows of the CALENDAR_USER table and back through greenDAO's
 * AbstractDao. createTable and dropTable manage the table and its two indexes, bindValues copies
 * entity fields into statement parameters 1 to 20, and readEntity and readKey rebuild objects from
 * cursor columns counted from an offset. The key is the text localId held on the entity, not the
 * SQLite rowid. Four places hold the same column order and must change together: the Properties
 * ordinals, the CREATE TABLE column list, the bind indexes (ordinal plus one) and the cursor
 * offsets.
 */
package works.jubilee.timetree.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "CALENDAR_USER".
*/
public class CalendarUserDao extends AbstractDao<CalendarUser, String> {

    /**
     * createTable and dropTable repeat this name as a literal in their SQL instead of reading this
     * constant, so renaming the table means editing those strings as well.
     */
    public static final String TABLENAME = "CALENDAR_USER";

    /**
     * Properties of entity CalendarUser, referencing its column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position. It equals the cursor offset used by
         * readEntity and is one less than the bind index. Only LocalId passes true, which marks it
         * as the primary key.
         */
        public final static Property LocalId = new Property(0, String.class, "localId", true, "LOCAL_ID");
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property CalendarId = new Property(2, long.class, "calendarId", false, "CALENDAR_ID");
        public final static Property TypeId = new Property(3, int.class, "typeId", false, "TYPE_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property BadgeTypeId = new Property(5, int.class, "badgeTypeId", false, "BADGE_TYPE_ID");
        public final static Property Badge = new Property(6, String.class, "badge", false, "BADGE");
        /**
         * A boxed type such as Long or Integer marks a column that allows NULL; primitive types
         * map to NOT NULL columns.
         */
        public final static Property BirthDay = new Property(7, Long.class, "birthDay", false, "BIRTH_DAY");
        public final static Property BirthDayFlag = new Property(8, boolean.class, "birthDayFlag", false, "BIRTH_DAY_FLAG");
        public final static Property OneWord = new Property(9, String.class, "oneWord", false, "ONE_WORD");
        public final static Property Role = new Property(10, Integer.class, "role", false, "ROLE");
        public final static Property IsNew = new Property(11, boolean.class, "isNew", false, "IS_NEW");
        public final static Property CalendarProfile = new Property(12, boolean.class, "calendarProfile", false, "CALENDAR_PROFILE");
        public final static Property OrderBy = new Property(13, int.class, "orderBy", false, "ORDER_BY");
        public final static Property DeactivatedAt = new Property(14, Long.class, "deactivatedAt", false, "DEACTIVATED_AT");
        public final static Property UpdatedAt = new Property(15, Long.class, "updatedAt", false, "UPDATED_AT");
        public final static Property CreatedAt = new Property(16, Long.class, "createdAt", false, "CREATED_AT");
        public final static Property LastAccessedAt = new Property(17, Long.class, "lastAccessedAt", false, "LAST_ACCESSED_AT");
        /**
         * FriendStatus and IsRecommendHidden are the last two columns, and readEntity fills them
         * through setters rather than through the constructor.
         */
        public final static Property FriendStatus = new Property(18, int.class, "friendStatus", false, "FRIEND_STATUS");
        public final static Property IsRecommendHidden = new Property(19, boolean.class, "isRecommendHidden", false, "IS_RECOMMEND_HIDDEN");
    }


    public CalendarUserDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public CalendarUserDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on the table and on both indexes, so a repeated call with
        // ifNotExists true skips objects that already exist instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Booleans are stored as INTEGER 0 or 1. Rows must be selected with all columns in this
        // order so that readEntity's offsets 0 to 19 line up.
        db.execSQL("CREATE TABLE " + constraint + "\"CALENDAR_USER\" (" + //
                "\"LOCAL_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: localId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"CALENDAR_ID\" INTEGER NOT NULL ," + // 2: calendarId
                "\"TYPE_ID\" INTEGER NOT NULL ," + // 3: typeId
                "\"NAME\" TEXT," + // 4: name
                "\"BADGE_TYPE_ID\" INTEGER NOT NULL ," + // 5: badgeTypeId
                "\"BADGE\" TEXT," + // 6: badge
                "\"BIRTH_DAY\" INTEGER," + // 7: birthDay
                "\"BIRTH_DAY_FLAG\" INTEGER NOT NULL ," + // 8: birthDayFlag
                "\"ONE_WORD\" TEXT," + // 9: oneWord
                "\"ROLE\" INTEGER," + // 10: role
                "\"IS_NEW\" INTEGER NOT NULL ," + // 11: isNew
                "\"CALENDAR_PROFILE\" INTEGER NOT NULL ," + // 12: calendarProfile
                "\"ORDER_BY\" INTEGER NOT NULL ," + // 13: orderBy
                "\"DEACTIVATED_AT\" INTEGER," + // 14: deactivatedAt
                "\"UPDATED_AT\" INTEGER," + // 15: updatedAt
                "\"CREATED_AT\" INTEGER," + // 16: createdAt
                "\"LAST_ACCESSED_AT\" INTEGER," + // 17: lastAccessedAt
                "\"FRIEND_STATUS\" INTEGER NOT NULL," + // 18: friendStatus
                "\"IS_RECOMMEND_HIDDEN\" INTEGER NOT NULL);"); // 19: isRecommendHidden
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CALENDAR_USER_CALENDAR_ID_DEACTIVATED_AT ON \"CALENDAR_USER\"" +
                " (\"CALENDAR_ID\",\"DEACTIVATED_AT\");");
        // SQLite can use an index for any leading run of its columns. This one therefore serves
        // filters on CALENDAR_ID with ID, while the first serves CALENDAR_ID with DEACTIVATED_AT.
        db.execSQL("CREATE INDEX " + constraint + "IDX_CALENDAR_USER_CALENDAR_ID_ID_DEACTIVATED_AT ON \"CALENDAR_USER\"" +
                " (\"CALENDAR_ID\",\"ID\",\"DEACTIVATED_AT\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping a table in SQLite also removes its indexes, so the two indexes from createTable
        // need no separate drop.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALENDAR_USER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(CalendarUser entity, long rowId) {
        // The rowId is ignored because the key is the caller-assigned localId, which an insert
        // never changes.
        return entity.getLocalId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CalendarUser entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    protected final void bindValues(SQLiteStatement stmt, CalendarUser entity) {
        // Statements are reused, and null fields below are skipped rather than bound. Without this
        // clear, a skipped index would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        String localId = entity.getLocalId();
        if (localId != null) {
            // A null localId leaves parameter 1 unbound, so it is written as NULL, which the NOT
            // NULL primary key column rejects.
            stmt.bindString(1, localId);
        }
        // Bind indexes start at 1 and equal the Property ordinal plus one. For example, id has
        // ordinal 1 and binds at index 2, and calendarId has ordinal 2 and binds at index 3.
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getCalendarId());
        stmt.bindLong(4, entity.getTypeId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getBadgeTypeId());
 
        String badge = entity.getBadge();
        if (badge != null) {
            stmt.bindString(7, badge);
        }
 
        Long birthDay = entity.getBirthDay();
        if (birthDay != null) {
            stmt.bindLong(8, birthDay);
        }
        // Booleans are written as 1 or 0 to match the INTEGER NOT NULL columns and the nonzero
        // test in readEntity.
        stmt.bindLong(9, entity.getBirthDayFlag() ? 1L: 0L);
 
        String oneWord = entity.getOneWord();
        if (oneWord != null) {
            stmt.bindString(10, oneWord);
        }
 
        // Role is nullable; when it is set, the int is widened to long for bindLong.
        Integer role = entity.getRole();
        if (role != null) {
            stmt.bindLong(11, role);
        }
        stmt.bindLong(12, entity.getIsNew() ? 1L: 0L);
        stmt.bindLong(13, entity.getCalendarProfile() ? 1L: 0L);
        stmt.bindLong(14, entity.getOrderBy());
 
        Long deactivatedAt = entity.getDeactivatedAt();
        if (deactivatedAt != null) {
            stmt.bindLong(15, deactivatedAt);
        }
 
        Long updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(16, updatedAt);
        }
 
        Long createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(17, createdAt);
        }
 
        Long lastAccessedAt = entity.getLastAccessedAt();
        if (lastAccessedAt != null) {
            stmt.bindLong(18, lastAccessedAt);
        }
        // friendStatus and isRecommendHidden are primitives, so they are always bound, as their
        // NOT NULL columns require.
        stmt.bindLong(19, entity.getFriendStatus());
        stmt.bindLong(20, entity.getIsRecommendHidden() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CalendarUser entity) {
        // Repeats the SQLiteStatement version through greenDAO's statement wrapper with the same
        // indexes. Any change to one body must be copied to the other.
        stmt.clearBindings();
 
        String localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindString(1, localId);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getCalendarId());
        stmt.bindLong(4, entity.getTypeId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getBadgeTypeId());
 
        String badge = entity.getBadge();
        if (badge != null) {
            stmt.bindString(7, badge);
        }
 
        Long birthDay = entity.getBirthDay();
        if (birthDay != null) {
            stmt.bindLong(8, birthDay);
        }
        stmt.bindLong(9, entity.getBirthDayFlag() ? 1L: 0L);
 
        String oneWord = entity.getOneWord();
        if (oneWord != null) {
            stmt.bindString(10, oneWord);
        }
 
        Integer role = entity.getRole();
        if (role != null) {
            stmt.bindLong(11, role);
        }
        stmt.bindLong(12, entity.getIsNew() ? 1L: 0L);
        stmt.bindLong(13, entity.getCalendarProfile() ? 1L: 0L);
        stmt.bindLong(14, entity.getOrderBy());
 
        Long deactivatedAt = entity.getDeactivatedAt();
        if (deactivatedAt != null) {
            stmt.bindLong(15, deactivatedAt);
        }
 
        Long updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(16, updatedAt);
        }
 
        Long createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(17, createdAt);
        }
 
        Long lastAccessedAt = entity.getLastAccessedAt();
        if (lastAccessedAt != null) {
            stmt.bindLong(18, lastAccessedAt);
        }
        stmt.bindLong(19, entity.getFriendStatus());
        stmt.bindLong(20, entity.getIsRecommendHidden() ? 1L : 0L);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this table's block; offset lets that block start partway
        // into a wider cursor. With offset 5, localId is read from column 5 and id from column 6.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public CalendarUser readEntity(Cursor cursor, int offset) {
        // The constructor receives the first 18 columns in column order. A NULL in a nullable
        // column becomes a null object, while a NOT NULL primitive column is read directly.
        CalendarUser entity = new CalendarUser( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // localId
            cursor.getLong(offset + 1), // id
            cursor.getLong(offset + 2), // calendarId
            cursor.getInt(offset + 3), // typeId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.getInt(offset + 5), // badgeTypeId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // badge
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // birthDay
            cursor.getShort(offset + 8) != 0, // birthDayFlag
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // oneWord
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // role
            cursor.getShort(offset + 11) != 0, // isNew
            cursor.getShort(offset + 12) != 0, // calendarProfile
            cursor.getInt(offset + 13), // orderBy
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // deactivatedAt
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // updatedAt
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // createdAt
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17) // lastAccessedAt
        );
        // These two fields are not constructor arguments. Without these setter calls, entities
        // built here would keep whatever values the constructor leaves for friendStatus and
        // isRecommendHidden.
        entity.setFriendStatus(cursor.getInt(offset + 18));
        // Any nonzero stored value reads as true, so only 0 gives false.
        entity.setIsRecommendHidden(cursor.getShort(offset + 19) != 0);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CalendarUser entity, int offset) {
        // Overwrites every field of an existing instance, the key included, using the same offsets
        // as the constructor path. Unlike that path, it sets all 20 fields through setters.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setCalendarId(cursor.getLong(offset + 2));
        entity.setTypeId(cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBadgeTypeId(cursor.getInt(offset + 5));
        entity.setBadge(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBirthDay(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setBirthDayFlag(cursor.getShort(offset + 8) != 0);
        entity.setOneWord(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRole(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setIsNew(cursor.getShort(offset + 11) != 0);
        entity.setCalendarProfile(cursor.getShort(offset + 12) != 0);
        entity.setOrderBy(cursor.getInt(offset + 13));
        entity.setDeactivatedAt(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setUpdatedAt(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setCreatedAt(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setLastAccessedAt(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setFriendStatus(cursor.getInt(offset + 18));
        entity.setIsRecommendHidden(cursor.getShort(offset + 19) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(CalendarUser entity) {
        // True only when localId is set. The key never comes from the insert, so an entity without
        // one has no key.
        return entity.getLocalId() != null;
    }
    
}
