/*
 * Maps PublicEvent objects to rows of the PUBLIC_EVENT SQLite table for greenDAO's AbstractDao,
 * which drives inserts, updates and reads through the overrides here. Properties lists the 27
 * columns with 0-based ordinals, and createTable declares them in that same order. Both bindValues
 * overloads write each field to statement slot ordinal + 1, and readEntity reads it back from
 * cursor position offset + ordinal. Adding, removing or reordering a column means changing
 * Properties, the CREATE statement, both bindValues overloads and readEntity together. ID is the
 * primary key, and inserts copy the row id back into the entity.
 */
package works.jubilee.timetree.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

public class PublicEventDao extends AbstractDao<PublicEvent, Long> {

    /**
     * createTable and dropTable spell the table name as a literal rather than using this constant,
     * so renaming the table means editing all three places.
     */
    public static final String TABLENAME = "PUBLIC_EVENT";

    /**
     * Properties of entity PublicEvent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, primary-key flag and column
         * name. Id is the only one flagged as the primary key, and its ordinal 0 is the position
         * readKey reads.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Overview = new Property(2, String.class, "overview", false, "OVERVIEW");
        public final static Property Images = new Property(3, String.class, "images", false, "IMAGES");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property Color = new Property(5, int.class, "color", false, "COLOR");
        /**
         * The field norroTiaId is stored in the PUBLIC_CALENDAR_ID column, so query conditions
         * built from this Property address that column even though the field name differs.
         */
        public final static Property NorroTiaId = new Property(6, long.class, "norroTiaId", false, "PUBLIC_CALENDAR_ID");
        public final static Property AllDay = new Property(7, boolean.class, "allDay", false, "ALL_DAY");
        /**
         * StartAt and EndAt use boxed Long so they can hold null, matching their nullable INTEGER
         * columns. The primitive long, int and boolean properties all map to NOT NULL columns.
         */
        public final static Property StartAt = new Property(8, Long.class, "startAt", false, "START_AT");
        public final static Property EndAt = new Property(9, Long.class, "endAt", false, "END_AT");
        public final static Property StartTimeZone = new Property(10, String.class, "startTimeZone", false, "START_TIME_ZONE");
        public final static Property EndTimeZone = new Property(11, String.class, "endTimeZone", false, "END_TIME_ZONE");
        public final static Property RegionTimeZone = new Property(12, String.class, "regionTimeZone", false, "REGION_TIME_ZONE");
        public final static Property Recurrences = new Property(13, String.class, "recurrences", false, "RECURRENCES");
        public final static Property PeriodClose = new Property(14, String.class, "periodClose", false, "PERIOD_CLOSE");
        public final static Property PeriodNote = new Property(15, String.class, "periodNote", false, "PERIOD_NOTE");
        public final static Property LocationTitle = new Property(16, String.class, "locationTitle", false, "LOCATION_TITLE");
        public final static Property LocationAddress = new Property(17, String.class, "locationAddress", false, "LOCATION_ADDRESS");
        public final static Property LocationAccess = new Property(18, String.class, "locationAccess", false, "LOCATION_ACCESS");
        public final static Property LocationUrl = new Property(19, String.class, "locationUrl", false, "LOCATION_URL");
        public final static Property LocationNote = new Property(20, String.class, "locationNote", false, "LOCATION_NOTE");
        public final static Property Url = new Property(21, String.class, "url", false, "URL");
        public final static Property UpdatedAt = new Property(22, long.class, "updatedAt", false, "UPDATED_AT");
        public final static Property CreatedAt = new Property(23, long.class, "createdAt", false, "CREATED_AT");
        /**
         * Boxed Double lets latitude and longitude be absent, and they are stored in nullable REAL
         * columns.
         */
        public final static Property LocationLat = new Property(24, Double.class, "locationLat", false, "LOCATION_LAT");
        public final static Property LocationLon = new Property(25, Double.class, "locationLon", false, "LOCATION_LON");
        public final static Property Videos = new Property(26, String.class, "videos", false, "VIDEOS");
    }

    public PublicEventDao(DaoConfig config) {
        super(config);
    }

    public PublicEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The NOT NULL columns are the primitive fields plus TITLE, the three time zones and URL.
        // An insert that leaves any of these NULL is rejected by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"PUBLIC_EVENT\" (" +
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"TITLE\" TEXT NOT NULL ," + // 1: title
                "\"OVERVIEW\" TEXT," + // 2: overview
                "\"IMAGES\" TEXT," + // 3: images
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"COLOR\" INTEGER NOT NULL ," + // 5: color
                "\"PUBLIC_CALENDAR_ID\" INTEGER NOT NULL ," + // 6: norroTiaId
                "\"ALL_DAY\" INTEGER NOT NULL ," + // 7: allDay
                "\"START_AT\" INTEGER," + // 8: startAt
                "\"END_AT\" INTEGER," + // 9: endAt
                "\"START_TIME_ZONE\" TEXT NOT NULL ," + // 10: startTimeZone
                "\"END_TIME_ZONE\" TEXT NOT NULL ," + // 11: endTimeZone
                "\"REGION_TIME_ZONE\" TEXT NOT NULL ," + // 12: regionTimeZone
                "\"RECURRENCES\" TEXT," + // 13: recurrences
                "\"PERIOD_CLOSE\" TEXT," + // 14: periodClose
                "\"PERIOD_NOTE\" TEXT," + // 15: periodNote
                "\"LOCATION_TITLE\" TEXT," + // 16: locationTitle
                "\"LOCATION_ADDRESS\" TEXT," + // 17: locationAddress
                "\"LOCATION_ACCESS\" TEXT," + // 18: locationAccess
                "\"LOCATION_URL\" TEXT," + // 19: locationUrl
                "\"LOCATION_NOTE\" TEXT," + // 20: locationNote
                "\"URL\" TEXT NOT NULL ," + // 21: url
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 22: updatedAt
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 23: createdAt
                "\"LOCATION_LAT\" REAL," + // 24: locationLat
                "\"LOCATION_LON\" REAL," + // 25: locationLon
                "\"VIDEOS\" TEXT);"); // 26: videos
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUBLIC_EVENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PublicEvent entity) {
        // Nullable fields that are null are skipped rather than bound, so clearing first turns
        // those slots into NULL. Without it, a statement used for an earlier entity would keep
        // that entity's values in the skipped slots.
        stmt.clearBindings();
        // The id is always bound, so the insert uses the entity's own id. A second row with the
        // same id violates the primary key.
        stmt.bindLong(1, entity.getId());
        stmt.bindString(2, entity.getTitle());
 
        // A null overview is not bound and stays NULL after clearBindings, which the nullable
        // OVERVIEW column accepts.
        String overview = entity.getOverview();
        if (overview != null) {
            stmt.bindString(3, overview);
        }
 
        String images = entity.getImages();
        if (images != null) {
            stmt.bindString(4, images);
        }
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getColor());
        stmt.bindLong(7, entity.getNorroTiaId());
        // SQLite has no boolean type, so allDay is stored as 1 or 0 and read back by readEntity as
        // nonzero or zero.
        stmt.bindLong(8, entity.getAllDay() ? 1L: 0L);
 
        // Unboxing happens only after the null check. A null startAt leaves slot 9 as NULL instead
        // of throwing on unboxing.
        Long startAt = entity.getStartAt();
        if (startAt != null) {
            stmt.bindLong(9, startAt);
        }
 
        Long endAt = entity.getEndAt();
        if (endAt != null) {
            stmt.bindLong(10, endAt);
        }
        // The three time zone columns are NOT NULL, so these are bound without a null check,
        // unlike the optional strings around them.
        stmt.bindString(11, entity.getStartTimeZone());
        stmt.bindString(12, entity.getEndTimeZone());
        stmt.bindString(13, entity.getRegionTimeZone());
 
        String recurrences = entity.getRecurrences();
        if (recurrences != null) {
            stmt.bindString(14, recurrences);
        }
 
        String periodClose = entity.getPeriodClose();
        if (periodClose != null) {
            stmt.bindString(15, periodClose);
        }
 
        String periodNote = entity.getPeriodNote();
        if (periodNote != null) {
            stmt.bindString(16, periodNote);
        }
 
        String locationTitle = entity.getLocationTitle();
        if (locationTitle != null) {
            stmt.bindString(17, locationTitle);
        }
 
        String locationAddress = entity.getLocationAddress();
        if (locationAddress != null) {
            stmt.bindString(18, locationAddress);
        }
 
        String locationAccess = entity.getLocationAccess();
        if (locationAccess != null) {
            stmt.bindString(19, locationAccess);
        }
 
        String locationUrl = entity.getLocationUrl();
        if (locationUrl != null) {
            stmt.bindString(20, locationUrl);
        }
 
        String locationNote = entity.getLocationNote();
        if (locationNote != null) {
            stmt.bindString(21, locationNote);
        }
        // URL, UPDATED_AT and CREATED_AT are required columns bound directly. Slots 22 to 24
        // follow property ordinals 21 to 23.
        stmt.bindString(22, entity.getUrl());
        stmt.bindLong(23, entity.getUpdatedAt());
        stmt.bindLong(24, entity.getCreatedAt());
 
        Double locationLat = entity.getLocationLat();
        if (locationLat != null) {
            // Coordinates go through bindDouble so they land in the REAL columns without
            // conversion.
            stmt.bindDouble(25, locationLat);
        }
 
        Double locationLon = entity.getLocationLon();
        if (locationLon != null) {
            stmt.bindDouble(26, locationLon);
        }
 
        String videos = entity.getVideos();
        if (videos != null) {
            // Videos has the last ordinal, 26, so it binds at slot 27, the highest slot any
            // statement for this table uses.
            stmt.bindString(27, videos);
        }
    }

    /**
     * Binds the same 27 slots in the same order as the DatabaseStatement overload above, but onto
     * a plain Android SQLiteStatement. Both overloads must be edited together, or the two paths
     * will write different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PublicEvent entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        // Android's SQLiteStatement.bindString throws IllegalArgumentException for a null value. A
        // null title, time zone or url therefore fails here, before SQLite checks its NOT NULL
        // constraint.
        stmt.bindString(2, entity.getTitle());
 
        String overview = entity.getOverview();
        if (overview != null) {
            stmt.bindString(3, overview);
        }
 
        String images = entity.getImages();
        if (images != null) {
            stmt.bindString(4, images);
        }
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getColor());
        stmt.bindLong(7, entity.getNorroTiaId());
        stmt.bindLong(8, entity.getAllDay() ? 1L: 0L);
 
        Long startAt = entity.getStartAt();
        if (startAt != null) {
            stmt.bindLong(9, startAt);
        }
 
        Long endAt = entity.getEndAt();
        if (endAt != null) {
            stmt.bindLong(10, endAt);
        }
        stmt.bindString(11, entity.getStartTimeZone());
        stmt.bindString(12, entity.getEndTimeZone());
        stmt.bindString(13, entity.getRegionTimeZone());
 
        String recurrences = entity.getRecurrences();
        if (recurrences != null) {
            stmt.bindString(14, recurrences);
        }
 
        String periodClose = entity.getPeriodClose();
        if (periodClose != null) {
            stmt.bindString(15, periodClose);
        }
 
        String periodNote = entity.getPeriodNote();
        if (periodNote != null) {
            stmt.bindString(16, periodNote);
        }
 
        String locationTitle = entity.getLocationTitle();
        if (locationTitle != null) {
            stmt.bindString(17, locationTitle);
        }
 
        String locationAddress = entity.getLocationAddress();
        if (locationAddress != null) {
            stmt.bindString(18, locationAddress);
        }
 
        String locationAccess = entity.getLocationAccess();
        if (locationAccess != null) {
            stmt.bindString(19, locationAccess);
        }
 
        String locationUrl = entity.getLocationUrl();
        if (locationUrl != null) {
            stmt.bindString(20, locationUrl);
        }
 
        String locationNote = entity.getLocationNote();
        if (locationNote != null) {
            stmt.bindString(21, locationNote);
        }
        stmt.bindString(22, entity.getUrl());
        stmt.bindLong(23, entity.getUpdatedAt());
        stmt.bindLong(24, entity.getCreatedAt());
 
        Double locationLat = entity.getLocationLat();
        if (locationLat != null) {
            stmt.bindDouble(25, locationLat);
        }
 
        Double locationLon = entity.getLocationLon();
        if (locationLon != null) {
            stmt.bindDouble(26, locationLon);
        }
 
        String videos = entity.getVideos();
        if (videos != null) {
            stmt.bindString(27, videos);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(PublicEvent entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, SQLite's row id is the ID value itself. Copying it
        // back keeps the entity's id equal to the stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PublicEvent entity) {
        // A null entity yields a null key rather than an exception. Otherwise the id is returned
        // boxed as the Long key type.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PublicEvent entity) {
        // Every call throws, whatever the entity holds, so callers that need the key use getKey
        // instead.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public PublicEvent readEntity(Cursor cursor, int offset) {
        // Offset is the index of the ID column within the cursor, so rows can be read when these
        // columns do not start at index 0. Example: with offset 3, title is read from column 4 and
        // videos from column 29.
        // The entity's full constructor is of another column set (summaries, demographics), so the
        // row is read through readEntity(Cursor, PublicEvent, int) below.
        PublicEvent entity = new PublicEvent();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PublicEvent entity, int offset) {
        // Columns declared NOT NULL are read directly without an isNull check. ID, STATUS, COLOR
        // and the timestamps become primitives, and the required strings are read as they are.
        entity.setId(cursor.getLong(offset + 0));
        entity.setTitle(cursor.getString(offset + 1));
        // The isNull check keeps a NULL column as null. For a NULL overview, the field is set to
        // null rather than to whatever getString would return.
        entity.setOverview(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImages(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setColor(cursor.getInt(offset + 5));
        entity.setNorroTiaId(cursor.getLong(offset + 6));
        // Any nonzero value reads as true, so a stored 1, or another nonzero integer written
        // outside this class, both give allDay = true.
        entity.setAllDay(cursor.getShort(offset + 7) != 0);
        // Without the isNull check, Android's SQLite cursor returns 0 from getLong on NULL. A
        // missing start time would then read back as epoch zero instead of null.
        entity.setStartAt(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setEndAt(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setStartTimeZone(cursor.getString(offset + 10));
        entity.setEndTimeZone(cursor.getString(offset + 11));
        entity.setRegionTimeZone(cursor.getString(offset + 12));
        entity.setRecurrences(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPeriodClose(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPeriodNote(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLocationTitle(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLocationAddress(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLocationAccess(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLocationUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLocationNote(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setUrl(cursor.getString(offset + 21));
        entity.setUpdatedAt(cursor.getLong(offset + 22));
        entity.setCreatedAt(cursor.getLong(offset + 23));
        // The same guard applies to the coordinates. A NULL LOCATION_LAT stays null instead of
        // becoming 0.0, which would look like a real position.
        entity.setLocationLat(cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24));
        entity.setLocationLon(cursor.isNull(offset + 25) ? null : cursor.getDouble(offset + 25));
        entity.setVideos(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the ID column at the given offset. For example, with offset 3 the key comes
        // from cursor column 3, matching where readEntity reads the id.
        return cursor.getLong(offset + 0);
    }    
    
}
