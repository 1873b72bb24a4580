/*
 * Builds one process-wide set of data models on first use and hands them out through static
 * accessors. The private constructor takes the shared DaoSession from MigrationOpenHelper and
 * builds most models over its DAOs or over the application ContentResolver. It fetches the rest
 * from the Hilt singleton graph through the GraphModels entry point. The three get…Model(long)
 * methods turn a calendar id into the local, merged or regular model. clearCache empties the
 * session's cached entities but keeps the models. clearInstance drops the whole set, so the next
 * accessor call builds it again.
 */
package works.jubilee.timetree.model;

import works.jubilee.timetree.db.MigrationOpenHelper;
import android.content.ContentResolver;

import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.DeviceNetworkHelper;
import works.jubilee.timetree.db.DaoSession;

import dagger.hilt.EntryPoint;
import works.jubilee.timetree.application.alarm.AlarmController;
import works.jubilee.timetree.service.CalendarSyncService;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;

public class Models {

    /**
     * The models that the app's graph builds; the others below are built here.
     */
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface GraphModels {
        OvenCalendarModel ovenCalendarModel();

        LocalCalendarModel localCalendarModel();

        CalendarUserModel calendarUserModel();

        MergedCalendarModel mergedCalendarModel();

        ImportableCalendarModel importableCalendarModel();

        DeviceSyncManager deviceSyncManager();

        DeviceNetworkHelper deviceNetworkHelper();

        AlarmController alarmController();

        CalendarSyncService calendarSyncService();
    }

    /**
     * volatile is needed for the double-checked locking in getInstance, so a thread that reads a
     * non-null value also sees every field the constructor assigned.
     */
    private static volatile Models mInstance;

    private OvenEventModel mEventModel;

    private OvenInstanceModel mInstanceModel;

    private OvenReminderModel mReminderModel;

    private OvenCalendarModel mCalendarModel;

    private CalendarUserModel mCalendarUserModel;

    private OvenPropertyModel mPropertyModel;

    private LabelModel mLabelModel;

    private OvenEventActivityModel mEventActivityModel;

    private LocalUserModel mLocalUserModel;

    private CalendarSignatureModel mCalendarSignatureModel;

    private DeviceSyncManager mDeviceModel;

    private AccountModel mAccountModel;

    private UserModel mUserModel;

    private ImportCalendarLabelRepository mImportCalendarLabelModel;

    private EventHistoryModel mEventHistoryModel;

    private InvitationModel mInvitationModel;

    private TodayAlarmModel mTodayAlarmModel;

    private EventSearchHistoryModel mEventSearchHistoryModel;

    private LocalCalendarModel mLocalCalendarModel;

    private LocalEventModel mLocalEventModel;

    private LocalInstanceModel mLocalInstanceModel;

    private MergedCalendarModel mMergedCalendarModel;

    private MergedEventModel mMergedEventModel;

    private MergedInstanceModel mMergedInstanceModel;

    private ContactModel mContactModel;

    private ImportableCalendarModel mImportableCalendarModel;

    private ImportableEventModel mImportableEventModel;

    private ImportableReminderModel mImportableReminderModel;

    private Models() {
        // The session is read once and every DAO-backed model gets its DAOs from it. The calendar
        // user DAO is passed to OvenEventModel, UserModel and InvitationModel, so those three
        // share one session's data.
        DaoSession session = MigrationOpenHelper.getInstance().getDaoSession();

        // Created first because OvenEventModel, UserModel and InvitationModel take it as a
        // constructor argument. If it were assigned after them, they would receive null.
        mLocalUserModel = new LocalUserModel();

        mEventModel = new OvenEventModel(session.getOvenEventDao(), session.getCalendarUserDao(), session.getAttendeeDao(), mLocalUserModel);
        mInstanceModel = new OvenInstanceModel();
        mReminderModel = new OvenReminderModel(session.getOvenReminderDao());
        // These models come from the Hilt SingletonComponent instead of being constructed here.
        // Each is fetched from the graph once and then kept in its field for the lifetime of this
        // Models instance.
        GraphModels graph = EntryPointAccessors.fromApplication(AppServices.getApplicationContext(), GraphModels.class);
        mCalendarModel = graph.ovenCalendarModel();
        mCalendarUserModel = graph.calendarUserModel();
        mPropertyModel = new OvenPropertyModel(session.getOvenPropertyDao());
        mLabelModel = new LabelModel(session.getLabelDao());
        mEventActivityModel = new OvenEventActivityModel(session.getOvenEventActivityDao());
        mCalendarSignatureModel = new CalendarSignatureModel(session.getOvenCalendarSignatureDao());
        mDeviceModel = graph.deviceSyncManager();
        mAccountModel = new AccountModel();
        mUserModel = new UserModel(session.getCalendarUserDao(), mLocalUserModel);
        mImportCalendarLabelModel = new ImportCalendarLabelRepository(session.getImportCalendarLabelDao());
        mEventHistoryModel = new EventHistoryModel(session.getEventHistoryDao());
        mInvitationModel = new InvitationModel(session.getInvitationDao(), session.getCalendarUserDao(), session.getOvenEventDao(), session.getAttendeeDao(), mLocalUserModel);
        mTodayAlarmModel = new TodayAlarmModel(session.getTodayAlarmDao());
        mEventSearchHistoryModel = new EventSearchHistoryModel(session.getEventSearchHistoryDao());

        // One resolver from the application context is shared by every model that reads a content
        // provider: local instances, contacts, importable events and importable reminders.
        ContentResolver resolver = AppServices.getApplicationContext().getContentResolver();

        mLocalCalendarModel = graph.localCalendarModel();
        mLocalEventModel = new LocalEventModel();
        mLocalInstanceModel = new LocalInstanceModel(resolver);

        mContactModel = new ContactModel(resolver);

        mMergedCalendarModel = graph.mergedCalendarModel();
        mMergedEventModel = new MergedEventModel();
        mMergedInstanceModel = new MergedInstanceModel();

        mImportableCalendarModel = graph.importableCalendarModel();
        mImportableEventModel = new ImportableEventModel(resolver);
        mImportableReminderModel = new ImportableReminderModel(resolver);
    }

    /**
     * The first null check avoids taking the lock once the instance exists. The second check,
     * inside the lock, stops two threads that both saw null from each building a Models.
     */
    private static Models getInstance() {
        if (mInstance == null) {
            synchronized (Models.class) {
                if (mInstance == null)
                    mInstance = new Models();
            }
        }

        return mInstance;
    }

    /**
     * Only the DAO session's cached entities are cleared, so later queries load fresh rows from
     * the database. The model objects and the singleton itself stay as they are.
     */
    public static void clearCache() {
        DaoSession session = MigrationOpenHelper.getInstance().getDaoSession();
        session.clear();
    }

    /**
     * Every accessor below goes through getInstance, so whichever one is called first triggers
     * construction of all the models.
     */
    public static OvenInstanceModel ovenInstances() {
        return getInstance().mInstanceModel;
    }

    public static OvenReminderModel reminders() {
        return getInstance().mReminderModel;
    }

    public static OvenEventModel ovenEvents() {
        return getInstance().mEventModel;
    }

    public static LocalEventModel localEvents() {
        return getInstance().mLocalEventModel;
    }

    public static LocalInstanceModel localInstances() {
        return getInstance().mLocalInstanceModel;
    }

    public static OvenCalendarModel ovenCalendars() {
        return getInstance().mCalendarModel;
    }

    public static CalendarUserModel calendarUsers() {
        return getInstance().mCalendarUserModel;
    }

    public static OvenPropertyModel properties() {
        return getInstance().mPropertyModel;
    }

    public static LabelModel labels() {
        return getInstance().mLabelModel;
    }

    public static OvenEventActivityModel eventActivities() {
        return getInstance().mEventActivityModel;
    }

    public static LocalUserModel localUsers() {
        return getInstance().mLocalUserModel;
    }

    public static CalendarSignatureModel calendarSignatures() {
        return getInstance().mCalendarSignatureModel;
    }

    public static ImportableCalendarModel importableCalendars() {
        return getInstance().mImportableCalendarModel;
    }

    public static ImportableEventModel importableEvents() {
        return getInstance().mImportableEventModel;
    }

    public static ImportableReminderModel importableReminders() {
        return getInstance().mImportableReminderModel;
    }

    public static DeviceSyncManager devices() {
        return getInstance().mDeviceModel;
    }

    public static AccountModel accounts() {
        return getInstance().mAccountModel;
    }

    public static ImportCalendarLabelRepository importCalendarLabelModel() {
        return getInstance().mImportCalendarLabelModel;
    }

    public static ContactModel contacts() {
        return getInstance().mContactModel;
    }

    public static EventHistoryModel eventHistory() {
        return getInstance().mEventHistoryModel;
    }

    public static InvitationModel invitations() {
        return getInstance().mInvitationModel;
    }

    public static TodayAlarmModel todayAlarm() {
        return getInstance().mTodayAlarmModel;
    }

    public static EventSearchHistoryModel eventSearchHistory() {
        return getInstance().mEventSearchHistoryModel;
    }

    public static LocalCalendarModel localCalendars() {
        return getInstance().mLocalCalendarModel;
    }

    public static MergedCalendarModel mergedCalendars() {
        return getInstance().mMergedCalendarModel;
    }

    public static MergedEventModel mergedEvents() {
        return getInstance().mMergedEventModel;
    }

    public static MergedInstanceModel mergedInstances() {
        return getInstance().mMergedInstanceModel;
    }

    public static UserModel users() {
        return getInstance().mUserModel;
    }

    // -10: local calendar, -20: merged calendar
    public static OvenCalendarStore getCalendarModel(long calendarType) {
        // Local is checked first, so -10 never reaches the user lookup on the next line.
        if(calendarType == -10L) return Models.localCalendars();
        // The signed-in user's own calendar id also maps to the merged model. For example, if
        // getUser().getCalendarId() returns 42, then both 42 and -20 return mergedCalendars(). Any
        // other id returns ovenCalendars(). Because of short-circuiting, getUser() is called only
        // when the id is not -20.
        if(calendarType == -20L || calendarType == Models.localUsers().getUser().getCalendarId()) return Models.mergedCalendars();

        return Models.ovenCalendars();
    }

    /**
     * Unlike getCalendarModel, the user's own calendar id is not mapped to the merged model here.
     * Only -20 is, and every other id besides -10 falls through to ovenEvents().
     */
    public static IEventModel getEventModel(long calendarType) {
        if(calendarType == -10L) return Models.localEvents();
        if(calendarType == -20L) return Models.mergedEvents();

        return Models.ovenEvents();
    }

    public static IInstanceModel getInstanceModel(long calendarType) {
        if(calendarType == -10L) return Models.localInstances();
        if(calendarType == -20L) return Models.mergedInstances();

        return Models.ovenInstances();
    }

    /**
     * Sets the field without taking the lock, so the next getInstance builds a new set of models
     * and reads the DAO session again. Callers that kept references to earlier models still hold
     * the old objects.
     */
    public static void clearInstance() {
        mInstance = null;
    }
}
