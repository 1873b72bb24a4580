/*
 * Persists OvenCalendar entities in a 21-column SQLite table through greenDAO's AbstractDao, which
 * calls the overrides below. bindValues turns an entity into statement parameters for insert or
 * update, and readKey and the two readEntity methods turn a cursor row back into an entity.
 * updateKeyAfterInsert, getKey and hasKey manage the Long id that identifies rows. Column order is
 * shared by Properties, createTable, both bindValues and both readEntity methods, so adding or
 * moving a column means changing all six in step. Nullable object fields map to nullable columns,
 * and primitive fields map to NOT NULL columns.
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
 * DAO for table "OVEN_CALENDAR" (greenDAO schema, written in the form of the generated DAOs beside it).
 */
public class OvenCalendarDao extends AbstractDao<OvenCalendar, Long> {

    /**
     * Unquoted table name for building queries; createTable and dropTable quote the same name
     * themselves.
     */
    public static final String TABLENAME = "OVEN_CALENDAR";

    /**
     * Properties of entity OvenCalendar: ordinal = column position, bind index = ordinal + 1.
     */
    public static class Properties {
        /**
         * Boxed Long so a new entity can carry a null id; an INTEGER PRIMARY KEY column left
         * unbound lets SQLite assign the next rowid on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property AliasCode = new Property(1, String.class, "aliasCode", false, "ALIAS_CODE");
        /**
         * Primitive long with a NOT NULL column: it is always bound and read without a null check,
         * so an unset value is stored as 0.
         */
        public final static Property LocalId = new Property(2, long.class, "localId", false, "LOCAL_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property AuthorId = new Property(4, Long.class, "authorId", false, "AUTHOR_ID");
        /**
         * Boxed Integer stored in an INTEGER column; bindValues widens it with bindLong and
         * readEntity narrows it back with getInt, so an Integer 5 binds as 5L and reads back as 5.
         */
        public final static Property Color = new Property(5, Integer.class, "color", false, "COLOR");
        public final static Property Badge = new Property(6, String.class, "badge", false, "BADGE");
        public final static Property UnreadCount = new Property(7, int.class, "unreadCount", false, "UNREAD_COUNT");
        /**
         * Nullable Boolean flags such as this one are stored as INTEGER 1 or 0, or as NULL when
         * unset, which gives three states rather than two.
         */
        public final static Property PushAlert = new Property(8, Boolean.class, "pushAlert", false, "PUSH_ALERT");
        public final static Property AlertFilterAttendee = new Property(9, Boolean.class, "alertFilterAttendee", false, "ALERT_FILTER_ATTENDEE");
        public final static Property MediaContentAttachLocation = new Property(10, Boolean.class, "mediaContentAttachLocation", false, "MEDIA_CONTENT_ATTACH_LOCATION");
        public final static Property Purpose = new Property(11, String.class, "purpose", false, "PURPOSE");
        public final static Property OrderBy = new Property(12, int.class, "orderBy", false, "ORDER_BY");
        public final static Property Leaved = new Property(13, Boolean.class, "leaved", false, "LEAVED");
        public final static Property DeactivatedAt = new Property(14, Long.class, "deactivatedAt", false, "DEACTIVATED_AT");
        public final static Property UpdatedAt = new Property(15, Long.class, "updatedAt", false, "UPDATED_AT");
        public final static Property CreatedAt = new Property(16, Long.class, "createdAt", false, "CREATED_AT");
        public final static Property BackgroundImageUrl = new Property(17, String.class, "backgroundImageUrl", false, "BACKGROUND_IMAGE_URL");
        public final static Property SummarizedPushNotificationLocalTime = new Property(18, String.class, "summarizedPushNotificationLocalTime", false, "SUMMARIZED_PUSH_NOTIFICATION_LOCAL_TIME");
        public final static Property SummarizedPushNotificationTimezone = new Property(19, String.class, "summarizedPushNotificationTimezone", false, "SUMMARIZED_PUSH_NOTIFICATION_TIMEZONE");
        /**
         * Unlike the other flags, enableChat is a primitive boolean with a NOT NULL column, so it
         * is always written as 1 or 0 and never read back as null.
         */
        public final static Property EnableChat = new Property(20, boolean.class, "enableChat", false, "ENABLE_CHAT");
    }

    public OvenCalendarDao(DaoConfig config) {
        super(config);
    }

    public OvenCalendarDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Identifiers are double-quoted, and every primitive-typed property gets NOT NULL. With
        // ifNotExists true an existing table is left as it is; with false, SQLite reports an error
        // if the table is already there.
        db.execSQL("CREATE TABLE " + constraint + "\"OVEN_CALENDAR\" (" +
                "\"ID\" INTEGER PRIMARY KEY," +
                "\"ALIAS_CODE\" TEXT," +
                "\"LOCAL_ID\" INTEGER NOT NULL," +
                "\"NAME\" TEXT," +
                "\"AUTHOR_ID\" INTEGER," +
                "\"COLOR\" INTEGER," +
                "\"BADGE\" TEXT," +
                "\"UNREAD_COUNT\" INTEGER NOT NULL," +
                "\"PUSH_ALERT\" INTEGER," +
                "\"ALERT_FILTER_ATTENDEE\" INTEGER," +
                "\"MEDIA_CONTENT_ATTACH_LOCATION\" INTEGER," +
                "\"PURPOSE\" TEXT," +
                "\"ORDER_BY\" INTEGER NOT NULL," +
                "\"LEAVED\" INTEGER," +
                "\"DEACTIVATED_AT\" INTEGER," +
                "\"UPDATED_AT\" INTEGER," +
                "\"CREATED_AT\" INTEGER," +
                "\"BACKGROUND_IMAGE_URL\" TEXT," +
                "\"SUMMARIZED_PUSH_NOTIFICATION_LOCAL_TIME\" TEXT," +
                "\"SUMMARIZED_PUSH_NOTIFICATION_TIMEZONE\" TEXT," +
                "\"ENABLE_CHAT\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails when the table is absent; with true it does
        // nothing in that case.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OVEN_CALENDAR\"");
    }

    /**
     * Writes the entity into parameters 1 to 21, parameter n holding the column of Properties
     * ordinal n-1; this overload serves statements issued through greenDAO's own Database wrapper.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OvenCalendar entity) {
        // Compiled statements are reused between entities, and a skipped null field must come out
        // as NULL rather than as the previous entity's value, so all bindings are cleared before
        // anything is bound.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns a fresh rowid; a set id targets
        // that exact row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String aliasCode = entity.getAliasCode();
        if (aliasCode != null) {
            stmt.bindString(2, aliasCode);
        }
        // Primitive fields are bound without a null check because their getters cannot return
        // null.
        stmt.bindLong(3, entity.getLocalId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        Long authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindLong(5, authorId);
        }
        Integer color = entity.getColor();
        if (color != null) {
            stmt.bindLong(6, color);
        }
        String badge = entity.getBadge();
        if (badge != null) {
            stmt.bindString(7, badge);
        }
        stmt.bindLong(8, entity.getUnreadCount());
        Boolean pushAlert = entity.getPushAlert();
        if (pushAlert != null) {
            // A true flag binds 1L, false binds 0L and null is skipped, so PUSH_ALERT holds 1, 0
            // or NULL; readEntity maps nonzero to true and NULL back to null.
            stmt.bindLong(9, pushAlert ? 1L : 0L);
        }
        Boolean alertFilterAttendee = entity.getAlertFilterAttendee();
        if (alertFilterAttendee != null) {
            stmt.bindLong(10, alertFilterAttendee ? 1L : 0L);
        }
        Boolean mediaContentAttachLocation = entity.getMediaContentAttachLocation();
        if (mediaContentAttachLocation != null) {
            stmt.bindLong(11, mediaContentAttachLocation ? 1L : 0L);
        }
        String purpose = entity.getPurpose();
        if (purpose != null) {
            stmt.bindString(12, purpose);
        }
        stmt.bindLong(13, entity.getOrderBy());
        Boolean leaved = entity.getLeaved();
        if (leaved != null) {
            stmt.bindLong(14, leaved ? 1L : 0L);
        }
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
        String backgroundImageUrl = entity.getBackgroundImageUrl();
        if (backgroundImageUrl != null) {
            stmt.bindString(18, backgroundImageUrl);
        }
        String summarizedPushNotificationLocalTime = entity.getSummarizedPushNotificationLocalTime();
        if (summarizedPushNotificationLocalTime != null) {
            stmt.bindString(19, summarizedPushNotificationLocalTime);
        }
        String summarizedPushNotificationTimezone = entity.getSummarizedPushNotificationTimezone();
        if (summarizedPushNotificationTimezone != null) {
            stmt.bindString(20, summarizedPushNotificationTimezone);
        }
        // enableChat is the one flag bound unconditionally, because its getter returns a primitive
        // boolean and the column is NOT NULL.
        stmt.bindLong(21, entity.getEnableChat() ? 1L : 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload, for a plain Android SQLiteStatement. The two
     * must stay identical, or stored rows would differ depending on which statement type the base
     * class hands in.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OvenCalendar entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String aliasCode = entity.getAliasCode();
        if (aliasCode != null) {
            stmt.bindString(2, aliasCode);
        }
        stmt.bindLong(3, entity.getLocalId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        Long authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindLong(5, authorId);
        }
        Integer color = entity.getColor();
        if (color != null) {
            stmt.bindLong(6, color);
        }
        String badge = entity.getBadge();
        if (badge != null) {
            stmt.bindString(7, badge);
        }
        stmt.bindLong(8, entity.getUnreadCount());
        Boolean pushAlert = entity.getPushAlert();
        if (pushAlert != null) {
            stmt.bindLong(9, pushAlert ? 1L : 0L);
        }
        Boolean alertFilterAttendee = entity.getAlertFilterAttendee();
        if (alertFilterAttendee != null) {
            stmt.bindLong(10, alertFilterAttendee ? 1L : 0L);
        }
        Boolean mediaContentAttachLocation = entity.getMediaContentAttachLocation();
        if (mediaContentAttachLocation != null) {
            stmt.bindLong(11, mediaContentAttachLocation ? 1L : 0L);
        }
        String purpose = entity.getPurpose();
        if (purpose != null) {
            stmt.bindString(12, purpose);
        }
        stmt.bindLong(13, entity.getOrderBy());
        Boolean leaved = entity.getLeaved();
        if (leaved != null) {
            stmt.bindLong(14, leaved ? 1L : 0L);
        }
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
        String backgroundImageUrl = entity.getBackgroundImageUrl();
        if (backgroundImageUrl != null) {
            stmt.bindString(18, backgroundImageUrl);
        }
        String summarizedPushNotificationLocalTime = entity.getSummarizedPushNotificationLocalTime();
        if (summarizedPushNotificationLocalTime != null) {
            stmt.bindString(19, summarizedPushNotificationLocalTime);
        }
        String summarizedPushNotificationTimezone = entity.getSummarizedPushNotificationTimezone();
        if (summarizedPushNotificationTimezone != null) {
            stmt.bindString(20, summarizedPushNotificationTimezone);
        }
        stmt.bindLong(21, entity.getEnableChat() ? 1L : 0L);
    }

    /**
     * Returns the id from the first column of this entity's slice of the cursor, or null when that
     * column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from the 21 columns starting at offset, so the same code can read this
     * table's columns when they do not begin at column 0 of the cursor. With offset 3, ID is read
     * from column 3 and ENABLE_CHAT from column 23.
     */
    @Override
    public OvenCalendar readEntity(Cursor cursor, int offset) {
        // Arguments are positional and follow column order, so they must match the order of the
        // OvenCalendar constructor parameters. Nullable columns are checked with isNull first,
        // while NOT NULL columns 2, 7, 12 and 20 are read directly.
        return new OvenCalendar(            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.getLong(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.getInt(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0,
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0,
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0,
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
            cursor.getInt(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0,
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14),
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15),
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16),
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17),
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18),
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19),
            cursor.getShort(offset + 20) != 0);
    }

    /**
     * Overwrites every field of an existing entity from the row at offset, with the same null
     * handling as the constructing overload; no field keeps its old value.
     */
    @Override
    public void readEntity(Cursor cursor, OvenCalendar entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAliasCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalId(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthorId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setColor(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setBadge(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUnreadCount(cursor.getInt(offset + 7));
        entity.setPushAlert(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setAlertFilterAttendee(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setMediaContentAttachLocation(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setPurpose(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOrderBy(cursor.getInt(offset + 12));
        entity.setLeaved(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setDeactivatedAt(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setUpdatedAt(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setCreatedAt(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setBackgroundImageUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSummarizedPushNotificationLocalTime(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSummarizedPushNotificationTimezone(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // Any nonzero stored value reads as true, so a row holding 2 would still give enableChat
        // true.
        entity.setEnableChat(cursor.getShort(offset + 20) != 0);
    }

    /**
     * Called after an insert with the rowid SQLite assigned. Since ID is an INTEGER PRIMARY KEY
     * the rowid is the id, and writing it into the entity lets a later update or hasKey call see
     * it. For example, inserting an entity with a null id into a table whose highest rowid is 41
     * normally yields 42, which getId() then returns.
     */
    @Override
    protected final Long updateKeyAfterInsert(OvenCalendar entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity yields null instead of failing; otherwise the id may still be null before the
     * first insert.
     */
    @Override
    public Long getKey(OvenCalendar entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * True once an id is present, whether set by the caller or written back by
     * updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(OvenCalendar entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells the base class the entity has setters, which updateKeyAfterInsert
     * relies on to store the new id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
