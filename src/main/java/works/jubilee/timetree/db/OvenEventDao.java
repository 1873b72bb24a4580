/*
 * Maps OvenEvent objects to rows of the SQLite table OVEN_EVENT for greenDAO's AbstractDao, using
 * the entity's String id as the primary key. createTable and dropTable manage the schema,
 * including five composite indexes that all start with CALENDAR_ID. On writes, the two bindValues
 * overloads copy the 49 entity fields into a prepared statement. On reads, readKey and the two
 * readEntity methods pull them back out of a Cursor. One rule links all of these: each field's
 * Properties ordinal, its column position in CREATE TABLE, its cursor offset and its bind position
 * minus one must be the same number, so adding, removing or reordering a column means editing all
 * of them in step.
 */
package works.jubilee.timetree.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "OVEN_EVENT".
*/
public class OvenEventDao extends AbstractDao<OvenEvent, String> {

    /**
     * The same name also appears as a literal inside the SQL strings of createTable and dropTable,
     * so renaming the table means editing those strings as well.
     */
    public static final String TABLENAME = "OVEN_EVENT";

    /**
     * Properties of entity OvenEvent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, and it must match the column's position
         * in CREATE TABLE and its cursor offset, while bind positions are the ordinal plus one. Id
         * is the only property whose primary-key flag is true, so the DAO's key type is String.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * Primitive Java types such as long here map to NOT NULL columns, whereas boxed types and
         * most Strings map to columns that may hold NULL.
         */
        public final static Property CalendarId = new Property(1, long.class, "calendarId", false, "CALENDAR_ID");
        public final static Property Category = new Property(2, int.class, "category", false, "CATEGORY");
        public final static Property TypeId = new Property(3, int.class, "typeId", false, "TYPE_ID");
        public final static Property AuthorId = new Property(4, long.class, "authorId", false, "AUTHOR_ID");
        public final static Property AuthorType = new Property(5, String.class, "authorType", false, "AUTHOR_TYPE");
        public final static Property LinkObjectId = new Property(6, long.class, "linkObjectId", false, "LINK_OBJECT_ID");
        public final static Property Title = new Property(7, String.class, "title", false, "TITLE");
        /**
         * The boolean is stored as an INTEGER column holding 1 or 0, and it is read back as a
         * nonzero test.
         */
        public final static Property AllDay = new Property(8, boolean.class, "allDay", false, "ALL_DAY");
        public final static Property Lunar = new Property(9, boolean.class, "lunar", false, "LUNAR");
        public final static Property StartAt = new Property(10, long.class, "startAt", false, "START_AT");
        public final static Property StartTimezone = new Property(11, String.class, "startTimezone", false, "START_TIMEZONE");
        public final static Property EndAt = new Property(12, long.class, "endAt", false, "END_AT");
        public final static Property EndTimezone = new Property(13, String.class, "endTimezone", false, "END_TIMEZONE");
        public final static Property LocalLabelId = new Property(14, String.class, "localLabelId", false, "LOCAL_LABEL_ID");
        /**
         * The boxed Integer allows null, which is written as SQL NULL by skipping the bind and
         * turned back into null on read by an isNull check.
         */
        public final static Property IconId = new Property(15, Integer.class, "iconId", false, "ICON_ID");
        public final static Property Location = new Property(16, String.class, "location", false, "LOCATION");
        public final static Property LocationLat = new Property(17, Double.class, "locationLat", false, "LOCATION_LAT");
        public final static Property LocationLon = new Property(18, Double.class, "locationLon", false, "LOCATION_LON");
        public final static Property Note = new Property(19, String.class, "note", false, "NOTE");
        public final static Property CheckList = new Property(20, String.class, "checkList", false, "CHECK_LIST");
        public final static Property RowOrder = new Property(21, int.class, "rowOrder", false, "ROW_ORDER");
        public final static Property ParentId = new Property(22, String.class, "parentId", false, "PARENT_ID");
        public final static Property Recurrences = new Property(23, String.class, "recurrences", false, "RECURRENCES");
        public final static Property Attendees = new Property(24, String.class, "attendees", false, "ATTENDEES");
        public final static Property Reminders = new Property(25, String.class, "reminders", false, "REMINDERS");
        public final static Property CommentCount = new Property(26, int.class, "commentCount", false, "COMMENT_COUNT");
        public final static Property ImageCount = new Property(27, int.class, "imageCount", false, "IMAGE_COUNT");
        public final static Property LikeCount = new Property(28, int.class, "likeCount", false, "LIKE_COUNT");
        /**
         * This is a nullable Integer; together with CALENDAR_ID and IMPORTED it forms the first
         * index in createTable.
         */
        public final static Property SyncStatusFlags = new Property(29, Integer.class, "syncStatusFlags", false, "SYNC_STATUS_FLAGS");
        /**
         * A boxed Boolean gives three states: null, true stored as 1 and false stored as 0.
         */
        public final static Property Imported = new Property(30, Boolean.class, "imported", false, "IMPORTED");
        public final static Property ActivityStatus = new Property(31, int.class, "activityStatus", false, "ACTIVITY_STATUS");
        public final static Property UnreadCount = new Property(32, int.class, "unreadCount", false, "UNREAD_COUNT");
        public final static Property LastCheckedEventActivityId = new Property(33, String.class, "lastCheckedEventActivityId", false, "LAST_CHECKED_EVENT_ACTIVITY_ID");
        public final static Property LatestEventActivityId = new Property(34, String.class, "latestEventActivityId", false, "LATEST_EVENT_ACTIVITY_ID");
        public final static Property LatestEventActivityUpdatedAt = new Property(35, long.class, "latestEventActivityUpdatedAt", false, "LATEST_EVENT_ACTIVITY_UPDATED_AT");
        public final static Property Url = new Property(36, String.class, "url", false, "URL");
        public final static Property PluginCountUrl = new Property(37, String.class, "pluginCountUrl", false, "PLUGIN_COUNT_URL");
        public final static Property Ogp = new Property(38, String.class, "ogp", false, "OGP");
        public final static Property DayCount = new Property(39, String.class, "dayCount", false, "DAY_COUNT");
        /**
         * A nullable Long, so a row can have no value here, which readEntity keeps distinct from
         * 0.
         */
        public final static Property DeactivatedAt = new Property(40, Long.class, "deactivatedAt", false, "DEACTIVATED_AT");
        public final static Property UpdatedAt = new Property(41, Long.class, "updatedAt", false, "UPDATED_AT");
        public final static Property CreatedAt = new Property(42, Long.class, "createdAt", false, "CREATED_AT");
        public final static Property InstancesHash = new Property(43, String.class, "instancesHash", false, "INSTANCES_HASH");
        public final static Property QueryStartAt = new Property(44, long.class, "queryStartAt", false, "QUERY_START_AT");
        public final static Property QueryEndAt = new Property(45, long.class, "queryEndAt", false, "QUERY_END_AT");
        public final static Property Files = new Property(46, String.class, "files", false, "FILES");
        public final static Property IsCopy = new Property(47, boolean.class, "isCopy", false, "IS_COPY");
        /**
         * The last ordinal is 48, so a row has 49 columns, and bindValues ends at position 49.
         */
        public final static Property PinnedAt = new Property(48, long.class, "pinnedAt", false, "PINNED_AT");
    }


    /**
     * This builds the DAO from a DaoConfig alone, with no DaoSession passed to AbstractDao.
     */
    public OvenEventDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This variant also hands the DaoSession to AbstractDao.
     */
    public OvenEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix is shared by the CREATE TABLE and by every CREATE INDEX, so with ifNotExists
        // true the whole call can be run against an existing schema without failing; with false, a
        // second run fails on the first statement.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must equal the Properties ordinals. The NOT NULL columns are the
        // primitive fields plus AUTHOR_TYPE, START_TIMEZONE and END_TIMEZONE, which bindValues
        // binds without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"OVEN_EVENT\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CALENDAR_ID\" INTEGER NOT NULL ," + // 1: calendarId
                "\"CATEGORY\" INTEGER NOT NULL ," + // 2: category
                "\"TYPE_ID\" INTEGER NOT NULL ," + // 3: typeId
                "\"AUTHOR_ID\" INTEGER NOT NULL ," + // 4: authorId
                "\"AUTHOR_TYPE\" TEXT NOT NULL ," + // 5: authorType
                "\"LINK_OBJECT_ID\" INTEGER NOT NULL ," + // 6: linkObjectId
                "\"TITLE\" TEXT," + // 7: title
                "\"ALL_DAY\" INTEGER NOT NULL ," + // 8: allDay
                "\"LUNAR\" INTEGER NOT NULL ," + // 9: lunar
                "\"START_AT\" INTEGER NOT NULL ," + // 10: startAt
                "\"START_TIMEZONE\" TEXT NOT NULL ," + // 11: startTimezone
                "\"END_AT\" INTEGER NOT NULL ," + // 12: endAt
                "\"END_TIMEZONE\" TEXT NOT NULL ," + // 13: endTimezone
                "\"LOCAL_LABEL_ID\" TEXT," + // 14: localLabelId
                "\"ICON_ID\" INTEGER," + // 15: iconId
                "\"LOCATION\" TEXT," + // 16: location
                "\"LOCATION_LAT\" REAL," + // 17: locationLat
                "\"LOCATION_LON\" REAL," + // 18: locationLon
                "\"NOTE\" TEXT," + // 19: note
                "\"CHECK_LIST\" TEXT," + // 20: checkList
                "\"ROW_ORDER\" INTEGER NOT NULL ," + // 21: rowOrder
                "\"PARENT_ID\" TEXT," + // 22: parentId
                "\"RECURRENCES\" TEXT," + // 23: recurrences
                "\"ATTENDEES\" TEXT," + // 24: attendees
                "\"REMINDERS\" TEXT," + // 25: reminders
                "\"COMMENT_COUNT\" INTEGER NOT NULL ," + // 26: commentCount
                "\"IMAGE_COUNT\" INTEGER NOT NULL ," + // 27: imageCount
                "\"LIKE_COUNT\" INTEGER NOT NULL ," + // 28: likeCount
                "\"SYNC_STATUS_FLAGS\" INTEGER," + // 29: syncStatusFlags
                "\"IMPORTED\" INTEGER," + // 30: imported
                "\"ACTIVITY_STATUS\" INTEGER NOT NULL ," + // 31: activityStatus
                "\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 32: unreadCount
                "\"LAST_CHECKED_EVENT_ACTIVITY_ID\" TEXT," + // 33: lastCheckedEventActivityId
                "\"LATEST_EVENT_ACTIVITY_ID\" TEXT," + // 34: latestEventActivityId
                "\"LATEST_EVENT_ACTIVITY_UPDATED_AT\" INTEGER NOT NULL ," + // 35: latestEventActivityUpdatedAt
                "\"URL\" TEXT," + // 36: url
                "\"PLUGIN_COUNT_URL\" TEXT," + // 37: pluginCountUrl
                "\"OGP\" TEXT," + // 38: ogp
                "\"DAY_COUNT\" TEXT," + // 39: dayCount
                "\"DEACTIVATED_AT\" INTEGER," + // 40: deactivatedAt
                "\"UPDATED_AT\" INTEGER," + // 41: updatedAt
                "\"CREATED_AT\" INTEGER," + // 42: createdAt
                "\"INSTANCES_HASH\" TEXT," + // 43: instancesHash
                "\"QUERY_START_AT\" INTEGER NOT NULL ," + // 44: queryStartAt
                "\"QUERY_END_AT\" INTEGER NOT NULL ," + // 45: queryEndAt
                "\"FILES\" TEXT," + // 46: files
                "\"IS_COPY\" INTEGER NOT NULL ," + // 47: isCopy
                "\"PINNED_AT\" INTEGER NOT NULL );"); // 48: pinnedAt
        // CREATE INDEX
        db.execSQL("CREATE INDEX " + constraint + "IDX_OVEN_EVENT_CALENDAR_ID_SYNC_STATUS_FLAGS_IMPORTED ON \"OVEN_EVENT\"" +
                " (\"CALENDAR_ID\",\"SYNC_STATUS_FLAGS\",\"IMPORTED\");");
        // This index and the next one share the leading columns CALENDAR_ID, CATEGORY and
        // DEACTIVATED_AT, so SQLite can serve equality lookups on those three columns from either
        // of them.
        db.execSQL("CREATE INDEX " + constraint + "IDX_OVEN_EVENT_CALENDAR_ID_CATEGORY_DEACTIVATED_AT ON \"OVEN_EVENT\"" +
                " (\"CALENDAR_ID\",\"CATEGORY\",\"DEACTIVATED_AT\");");
        // The leading columns are the same as in the previous index, with START_AT and END_AT
        // appended, so a query that fixes the first three columns can also use this index to
        // narrow a time range.
        db.execSQL("CREATE INDEX " + constraint + "IDX_OVEN_EVENT_CALENDAR_ID_CATEGORY_DEACTIVATED_AT_START_AT_END_AT ON \"OVEN_EVENT\"" +
                " (\"CALENDAR_ID\",\"CATEGORY\",\"DEACTIVATED_AT\",\"START_AT\",\"END_AT\");");
        // UNREAD_COUNT comes before DEACTIVATED_AT, so this index helps most when calendar,
        // category and unread count are all matched by equality.
        db.execSQL("CREATE INDEX " + constraint + "IDX_OVEN_EVENT_CALENDAR_ID_CATEGORY_UNREAD_COUNT_DEACTIVATED_AT ON \"OVEN_EVENT\"" +
                " (\"CALENDAR_ID\",\"CATEGORY\",\"UNREAD_COUNT\",\"DEACTIVATED_AT\");");
        // QUERY_START_AT and QUERY_END_AT are placed ahead of DEACTIVATED_AT in this index, unlike
        // the START_AT/END_AT index above.
        db.execSQL("CREATE INDEX " + constraint + "IDX_OVEN_EVENT_CALENDAR_ID_CATEGORY_QUERY_START_AT_QUERY_END_AT_DEACTIVATED_AT ON \"OVEN_EVENT\"" +
                " (\"CALENDAR_ID\",\"CATEGORY\",\"QUERY_START_AT\",\"QUERY_END_AT\",\"DEACTIVATED_AT\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes together with the table, so no separate DROP INDEX
        // statements are needed; with ifExists false, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OVEN_EVENT\"";
        db.execSQL(sql);
    }

    /**
     * This writes every field of the entity into an Android SQLiteStatement at 1-based positions
     * equal to the Property ordinal plus one, for example CalendarId with ordinal 1 going to
     * position 2.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OvenEvent entity) {
        // The bindings are cleared first because each nullable field below is left unbound when it
        // is null. Without the clear, a reused statement would keep the previous entity's value in
        // that slot instead of writing NULL.
        stmt.clearBindings();
 
        // A null id leaves position 1 as NULL, and SQLite then rejects the row because ID is
        // declared PRIMARY KEY NOT NULL.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getCalendarId());
        stmt.bindLong(3, entity.getCategory());
        stmt.bindLong(4, entity.getTypeId());
        stmt.bindLong(5, entity.getAuthorId());
        // authorType is bound without a null check. Android's bindString throws
        // IllegalArgumentException on null, so a null author type fails here, before any SQL runs.
        stmt.bindString(6, entity.getAuthorType());
        stmt.bindLong(7, entity.getLinkObjectId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
        // The booleans allDay and lunar are written as 1L or 0L to fit the INTEGER columns.
        stmt.bindLong(9, entity.getAllDay() ? 1L: 0L);
        stmt.bindLong(10, entity.getLunar() ? 1L: 0L);
        stmt.bindLong(11, entity.getStartAt());
        stmt.bindString(12, entity.getStartTimezone());
        stmt.bindLong(13, entity.getEndAt());
        stmt.bindString(14, entity.getEndTimezone());
 
        String localLabelId = entity.getLocalLabelId();
        if (localLabelId != null) {
            stmt.bindString(15, localLabelId);
        }
 
        // The Integer is unboxed and widened to long for bindLong, for example an iconId of 7
        // binds as 7L.
        Integer iconId = entity.getIconId();
        if (iconId != null) {
            stmt.bindLong(16, iconId);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(17, location);
        }
 
        // The coordinates use bindDouble to match the REAL columns, and a null coordinate stays
        // NULL.
        Double locationLat = entity.getLocationLat();
        if (locationLat != null) {
            stmt.bindDouble(18, locationLat);
        }
 
        Double locationLon = entity.getLocationLon();
        if (locationLon != null) {
            stmt.bindDouble(19, locationLon);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(20, note);
        }
 
        String checkList = entity.getCheckList();
        if (checkList != null) {
            stmt.bindString(21, checkList);
        }
        stmt.bindLong(22, entity.getRowOrder());
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(23, parentId);
        }
 
        String recurrences = entity.getRecurrences();
        if (recurrences != null) {
            stmt.bindString(24, recurrences);
        }
 
        String attendees = entity.getAttendees();
        if (attendees != null) {
            stmt.bindString(25, attendees);
        }
 
        String reminders = entity.getReminders();
        if (reminders != null) {
            stmt.bindString(26, reminders);
        }
        stmt.bindLong(27, entity.getCommentCount());
        stmt.bindLong(28, entity.getImageCount());
        stmt.bindLong(29, entity.getLikeCount());
 
        // The null check on the boxed flags matters here: unboxing a null Integer into bindLong
        // would throw a NullPointerException.
        Integer syncStatusFlags = entity.getSyncStatusFlags();
        if (syncStatusFlags != null) {
            stmt.bindLong(30, syncStatusFlags);
        }
 
        // The three-state Boolean becomes NULL, 1 or 0, which lets this column be part of the
        // first index with a distinct "unknown" value.
        Boolean imported = entity.getImported();
        if (imported != null) {
            stmt.bindLong(31, imported ? 1L: 0L);
        }
        stmt.bindLong(32, entity.getActivityStatus());
        stmt.bindLong(33, entity.getUnreadCount());
 
        String lastCheckedEventActivityId = entity.getLastCheckedEventActivityId();
        if (lastCheckedEventActivityId != null) {
            stmt.bindString(34, lastCheckedEventActivityId);
        }
 
        String latestEventActivityId = entity.getLatestEventActivityId();
        if (latestEventActivityId != null) {
            stmt.bindString(35, latestEventActivityId);
        }
        // This is a primitive long, so it is always bound; a missing value can only show up as the
        // number the entity holds, such as 0.
        stmt.bindLong(36, entity.getLatestEventActivityUpdatedAt());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(37, url);
        }
 
        String pluginCountUrl = entity.getPluginCountUrl();
        if (pluginCountUrl != null) {
            stmt.bindString(38, pluginCountUrl);
        }
 
        String ogp = entity.getOgp();
        if (ogp != null) {
            stmt.bindString(39, ogp);
        }
 
        String dayCount = entity.getDayCount();
        if (dayCount != null) {
            stmt.bindString(40, dayCount);
        }
 
        // The Long timestamps at positions 41 to 43 follow the same pattern: they are bound only
        // when non-null, and the earlier clearBindings makes the empty case NULL.
        Long deactivatedAt = entity.getDeactivatedAt();
        if (deactivatedAt != null) {
            stmt.bindLong(41, deactivatedAt);
        }
 
        Long updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(42, updatedAt);
        }
 
        Long createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(43, createdAt);
        }
 
        String instancesHash = entity.getInstancesHash();
        if (instancesHash != null) {
            stmt.bindString(44, instancesHash);
        }
        // The query window bounds are primitives, so they are always written, which matches their
        // NOT NULL columns.
        stmt.bindLong(45, entity.getQueryStartAt());
        stmt.bindLong(46, entity.getQueryEndAt());
 
        String files = entity.getFiles();
        if (files != null) {
            stmt.bindString(47, files);
        }
        // isCopy is written as 1L or 0L, like the other primitive booleans.
        stmt.bindLong(48, entity.getIsCopy() ? 1L: 0L);
        // PinnedAt has ordinal 48, which gives bind position 49, the last parameter of the
        // statement.
        stmt.bindLong(49, entity.getPinnedAt());
    }

    /**
     * This overload mirrors the SQLiteStatement one for greenDAO's DatabaseStatement wrapper, with
     * the same positions and null handling, so any column change must be made to both methods
     * identically.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OvenEvent entity) {
        // The clear here serves the same purpose: skipped null fields must become NULL rather than
        // keep stale values from earlier use of the statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getCalendarId());
        stmt.bindLong(3, entity.getCategory());
        stmt.bindLong(4, entity.getTypeId());
        stmt.bindLong(5, entity.getAuthorId());
        // As in the other overload, authorType, startTimezone and endTimezone are bound without
        // null checks, matching their NOT NULL columns.
        stmt.bindString(6, entity.getAuthorType());
        stmt.bindLong(7, entity.getLinkObjectId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
        stmt.bindLong(9, entity.getAllDay() ? 1L: 0L);
        stmt.bindLong(10, entity.getLunar() ? 1L: 0L);
        stmt.bindLong(11, entity.getStartAt());
        stmt.bindString(12, entity.getStartTimezone());
        stmt.bindLong(13, entity.getEndAt());
        stmt.bindString(14, entity.getEndTimezone());
 
        String localLabelId = entity.getLocalLabelId();
        if (localLabelId != null) {
            stmt.bindString(15, localLabelId);
        }
 
        Integer iconId = entity.getIconId();
        if (iconId != null) {
            stmt.bindLong(16, iconId);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(17, location);
        }
 
        Double locationLat = entity.getLocationLat();
        if (locationLat != null) {
            stmt.bindDouble(18, locationLat);
        }
 
        Double locationLon = entity.getLocationLon();
        if (locationLon != null) {
            stmt.bindDouble(19, locationLon);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(20, note);
        }
 
        String checkList = entity.getCheckList();
        if (checkList != null) {
            stmt.bindString(21, checkList);
        }
        stmt.bindLong(22, entity.getRowOrder());
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(23, parentId);
        }
 
        String recurrences = entity.getRecurrences();
        if (recurrences != null) {
            stmt.bindString(24, recurrences);
        }
 
        String attendees = entity.getAttendees();
        if (attendees != null) {
            stmt.bindString(25, attendees);
        }
 
        String reminders = entity.getReminders();
        if (reminders != null) {
            stmt.bindString(26, reminders);
        }
        stmt.bindLong(27, entity.getCommentCount());
        stmt.bindLong(28, entity.getImageCount());
        stmt.bindLong(29, entity.getLikeCount());
 
        Integer syncStatusFlags = entity.getSyncStatusFlags();
        if (syncStatusFlags != null) {
            stmt.bindLong(30, syncStatusFlags);
        }
 
        // A null Boolean is skipped, so the column stays NULL, while true and false become 1 and
        // 0.
        Boolean imported = entity.getImported();
        if (imported != null) {
            stmt.bindLong(31, imported ? 1L: 0L);
        }
        stmt.bindLong(32, entity.getActivityStatus());
        stmt.bindLong(33, entity.getUnreadCount());
 
        String lastCheckedEventActivityId = entity.getLastCheckedEventActivityId();
        if (lastCheckedEventActivityId != null) {
            stmt.bindString(34, lastCheckedEventActivityId);
        }
 
        String latestEventActivityId = entity.getLatestEventActivityId();
        if (latestEventActivityId != null) {
            stmt.bindString(35, latestEventActivityId);
        }
        stmt.bindLong(36, entity.getLatestEventActivityUpdatedAt());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(37, url);
        }
 
        String pluginCountUrl = entity.getPluginCountUrl();
        if (pluginCountUrl != null) {
            stmt.bindString(38, pluginCountUrl);
        }
 
        String ogp = entity.getOgp();
        if (ogp != null) {
            stmt.bindString(39, ogp);
        }
 
        String dayCount = entity.getDayCount();
        if (dayCount != null) {
            stmt.bindString(40, dayCount);
        }
 
        Long deactivatedAt = entity.getDeactivatedAt();
        if (deactivatedAt != null) {
            stmt.bindLong(41, deactivatedAt);
        }
 
        Long updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(42, updatedAt);
        }
 
        Long createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(43, createdAt);
        }
 
        String instancesHash = entity.getInstancesHash();
        if (instancesHash != null) {
            stmt.bindString(44, instancesHash);
        }
        stmt.bindLong(45, entity.getQueryStartAt());
        stmt.bindLong(46, entity.getQueryEndAt());
 
        String files = entity.getFiles();
        if (files != null) {
            stmt.bindString(47, files);
        }
        stmt.bindLong(48, entity.getIsCopy() ? 1L: 0L);
        // This must stay at position 49 to line up with PINNED_AT, the last column in CREATE
        // TABLE.
        stmt.bindLong(49, entity.getPinnedAt());
    }

    /**
     * The key is read from the first entity column, at cursor position offset + 0. The offset lets
     * a cursor hold other columns before this entity's columns.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * This builds a new OvenEvent from one cursor row. Arguments are passed in constructor order,
     * and each is read at offset plus its ordinal, so with offset 0 the title comes from column 7.
     */
    @Override
    public OvenEvent readEntity(Cursor cursor, int offset) {
        // Nullable columns are read through isNull so SQL NULL becomes a Java null, while NOT NULL
        // columns are read directly into primitives. Booleans use getShort(...) != 0, so a stored
        // 1 yields true and 0 yields false.
        OvenEvent entity = new OvenEvent( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getLong(offset + 1), // calendarId
            cursor.getInt(offset + 2), // category
            cursor.getInt(offset + 3), // typeId
            cursor.getLong(offset + 4), // authorId
            cursor.getString(offset + 5), // authorType
            cursor.getLong(offset + 6), // linkObjectId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // title
            cursor.getShort(offset + 8) != 0, // allDay
            cursor.getShort(offset + 9) != 0, // lunar
            cursor.getLong(offset + 10), // startAt
            cursor.getString(offset + 11), // startTimezone
            cursor.getLong(offset + 12), // endAt
            cursor.getString(offset + 13), // endTimezone
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // localLabelId
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // iconId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // location
            cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17), // locationLat
            cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18), // locationLon
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // note
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // checkList
            cursor.getInt(offset + 21), // rowOrder
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // parentId
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // recurrences
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // attendees
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // reminders
            cursor.getInt(offset + 26), // commentCount
            cursor.getInt(offset + 27), // imageCount
            cursor.getInt(offset + 28), // likeCount
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // syncStatusFlags
            cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0, // imported
            cursor.getInt(offset + 31), // activityStatus
            cursor.getInt(offset + 32), // unreadCount
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // lastCheckedEventActivityId
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // latestEventActivityId
            cursor.getLong(offset + 35), // latestEventActivityUpdatedAt
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // url
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // pluginCountUrl
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // ogp
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // dayCount
            cursor.isNull(offset + 40) ? null : cursor.getLong(offset + 40), // deactivatedAt
            cursor.isNull(offset + 41) ? null : cursor.getLong(offset + 41), // updatedAt
            cursor.isNull(offset + 42) ? null : cursor.getLong(offset + 42), // createdAt
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // instancesHash
            cursor.getLong(offset + 44), // queryStartAt
            cursor.getLong(offset + 45), // queryEndAt
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // files
            cursor.getShort(offset + 47) != 0, // isCopy
            cursor.getLong(offset + 48) // pinnedAt
        );
        // A fresh instance is returned on every call; the setter-based readEntity overload below
        // is the one that reuses an existing object.
        return entity;
    }
     
    /**
     * This overwrites every field of an existing entity from the row, using the same offsets as
     * the constructor path, so an object already held elsewhere can be refreshed in place.
     */
    @Override
    public void readEntity(Cursor cursor, OvenEvent entity, int offset) {
        // Like readKey, the id is read with an isNull check, so a NULL id sets the field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCalendarId(cursor.getLong(offset + 1));
        entity.setCategory(cursor.getInt(offset + 2));
        entity.setTypeId(cursor.getInt(offset + 3));
        entity.setAuthorId(cursor.getLong(offset + 4));
        entity.setAuthorType(cursor.getString(offset + 5));
        entity.setLinkObjectId(cursor.getLong(offset + 6));
        entity.setTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // The same nonzero test as in the constructor path is used here, so both read paths decode
        // a stored 1 as true.
        entity.setAllDay(cursor.getShort(offset + 8) != 0);
        entity.setLunar(cursor.getShort(offset + 9) != 0);
        entity.setStartAt(cursor.getLong(offset + 10));
        entity.setStartTimezone(cursor.getString(offset + 11));
        entity.setEndAt(cursor.getLong(offset + 12));
        entity.setEndTimezone(cursor.getString(offset + 13));
        entity.setLocalLabelId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIconId(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setLocation(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLocationLat(cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17));
        entity.setLocationLon(cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18));
        entity.setNote(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCheckList(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setRowOrder(cursor.getInt(offset + 21));
        entity.setParentId(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setRecurrences(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setAttendees(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setReminders(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setCommentCount(cursor.getInt(offset + 26));
        entity.setImageCount(cursor.getInt(offset + 27));
        entity.setLikeCount(cursor.getInt(offset + 28));
        entity.setSyncStatusFlags(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        // imported keeps its three states on read: NULL gives null, and otherwise the value is
        // compared against zero.
        entity.setImported(cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0);
        entity.setActivityStatus(cursor.getInt(offset + 31));
        entity.setUnreadCount(cursor.getInt(offset + 32));
        entity.setLastCheckedEventActivityId(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setLatestEventActivityId(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setLatestEventActivityUpdatedAt(cursor.getLong(offset + 35));
        entity.setUrl(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setPluginCountUrl(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setOgp(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setDayCount(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setDeactivatedAt(cursor.isNull(offset + 40) ? null : cursor.getLong(offset + 40));
        entity.setUpdatedAt(cursor.isNull(offset + 41) ? null : cursor.getLong(offset + 41));
        entity.setCreatedAt(cursor.isNull(offset + 42) ? null : cursor.getLong(offset + 42));
        entity.setInstancesHash(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setQueryStartAt(cursor.getLong(offset + 44));
        entity.setQueryEndAt(cursor.getLong(offset + 45));
        entity.setFiles(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setIsCopy(cursor.getShort(offset + 47) != 0);
        // The last setter reads offset + 48, pairing with bind position 49 in bindValues.
        entity.setPinnedAt(cursor.getLong(offset + 48));
     }
    
    /**
     * The SQLite rowId is ignored because the key is the String id set before insert, so the
     * entity's own id is returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(OvenEvent entity, long rowId) {
        return entity.getId();
    }
    
    /**
     * Unlike hasKey, this returns null for a null entity instead of dereferencing it.
     */
    @Override
    public String getKey(OvenEvent entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * The entity counts as having a key exactly when its id is non-null. A null entity throws a
     * NullPointerException here, because getId is called on it directly.
     */
    @Override
    public boolean hasKey(OvenEvent entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells AbstractDao that OvenEvent instances can be changed in place, which the
     * setter-based readEntity relies on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
