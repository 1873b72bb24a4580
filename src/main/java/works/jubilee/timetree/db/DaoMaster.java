/*
 * Ties the app's greenDAO DAOs into one schema at version 71. It registers each DAO class so that
 * sessions get their configs, creates or drops every table in one pass, and supplies open helpers
 * that build the schema when a database is first opened. A caller opens a Database, usually
 * through an OpenHelper subclass, wraps it in a DaoMaster, then calls newSession to get a
 * DaoSession that shares the master's database and DAO config map. The registration list in the
 * constructor and the two table lists must stay in step. Otherwise a DAO can be used with no table
 * behind it, or a table is left behind after a drop.
 */
package works.jubilee.timetree.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Master of DAO (schema version 71): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This number goes to both the master and the open helpers. Raising it makes the helper call
     * onUpgrade on databases stored with a lower number, and in DevOpenHelper that erases all
     * data.
     */
    public static final int SCHEMA_VERSION = 71;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO runs its own CREATE TABLE statement. With ifNotExists false, any table that
        // already exists makes execSQL throw partway through the list, and the tables created
        // before it stay in place.
        CalendarUserDao.createTable(db, ifNotExists);
        OvenCalendarDao.createTable(db, ifNotExists);
        OvenCalendarSignatureDao.createTable(db, ifNotExists);
        OvenEventDao.createTable(db, ifNotExists);
        OvenEventOptionDao.createTable(db, ifNotExists);
        OvenEventActivityDao.createTable(db, ifNotExists);
        LabelDao.createTable(db, ifNotExists);
        OvenPropertyDao.createTable(db, ifNotExists);
        OvenReminderDao.createTable(db, ifNotExists);
        MemorialdayDao.createTable(db, ifNotExists);
        ImportCalendarLabelDao.createTable(db, ifNotExists);
        EventHistoryDao.createTable(db, ifNotExists);
        TodayAlarmDao.createTable(db, ifNotExists);
        EventSearchHistoryDao.createTable(db, ifNotExists);
        LocationPredictionDao.createTable(db, ifNotExists);
        OvenEventPicSuggestDao.createTable(db, ifNotExists);
        AdLogDao.createTable(db, ifNotExists);
        AttendeeDao.createTable(db, ifNotExists);
        InvitationDao.createTable(db, ifNotExists);
        NorroTiaDao.createTable(db, ifNotExists);
        NorroTiaManagerDao.createTable(db, ifNotExists);
        PublicEventDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent throws and stops the remaining
        // drops.
        CalendarUserDao.dropTable(db, ifExists);
        OvenCalendarDao.dropTable(db, ifExists);
        OvenCalendarSignatureDao.dropTable(db, ifExists);
        OvenEventDao.dropTable(db, ifExists);
        OvenEventOptionDao.dropTable(db, ifExists);
        OvenEventActivityDao.dropTable(db, ifExists);
        LabelDao.dropTable(db, ifExists);
        OvenPropertyDao.dropTable(db, ifExists);
        OvenReminderDao.dropTable(db, ifExists);
        MemorialdayDao.dropTable(db, ifExists);
        ImportCalendarLabelDao.dropTable(db, ifExists);
        EventHistoryDao.dropTable(db, ifExists);
        TodayAlarmDao.dropTable(db, ifExists);
        EventSearchHistoryDao.dropTable(db, ifExists);
        LocationPredictionDao.dropTable(db, ifExists);
        OvenEventPicSuggestDao.dropTable(db, ifExists);
        AdLogDao.dropTable(db, ifExists);
        AttendeeDao.dropTable(db, ifExists);
        InvitationDao.dropTable(db, ifExists);
        NorroTiaDao.dropTable(db, ifExists);
        NorroTiaManagerDao.dropTable(db, ifExists);
        PublicEventDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade!
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade first, so the
        // tables match SCHEMA_VERSION by the time the master is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's StandardDatabase adapter so the rest of the
        // code works through the Database interface.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        // Stores the database and version in the base class. Each registerDaoClass call then
        // builds a DaoConfig for that DAO into daoConfigMap, which every new session reads.
        super(db, SCHEMA_VERSION);
        registerDaoClass(CalendarUserDao.class);
        registerDaoClass(OvenCalendarDao.class);
        registerDaoClass(OvenCalendarSignatureDao.class);
        registerDaoClass(OvenEventDao.class);
        registerDaoClass(OvenEventOptionDao.class);
        registerDaoClass(OvenEventActivityDao.class);
        registerDaoClass(LabelDao.class);
        registerDaoClass(OvenPropertyDao.class);
        registerDaoClass(OvenReminderDao.class);
        registerDaoClass(MemorialdayDao.class);
        registerDaoClass(ImportCalendarLabelDao.class);
        registerDaoClass(EventHistoryDao.class);
        registerDaoClass(TodayAlarmDao.class);
        registerDaoClass(EventSearchHistoryDao.class);
        registerDaoClass(LocationPredictionDao.class);
        registerDaoClass(OvenEventPicSuggestDao.class);
        registerDaoClass(AdLogDao.class);
        registerDaoClass(AttendeeDao.class);
        registerDaoClass(InvitationDao.class);
        registerDaoClass(NorroTiaDao.class);
        registerDaoClass(NorroTiaManagerDao.class);
        registerDaoClass(PublicEventDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The Session identity scope caches entities per session, so loading the same key twice in
        // one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the scope, for example IdentityScopeType.None to turn the
        // per-session entity cache off.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only for a database file that has no schema yet, so the tables are
            // created without IF NOT EXISTS.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Discards every row. Tables are dropped with IF EXISTS so a missing one does not
            // abort the loop, then onCreate rebuilds them all empty.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
