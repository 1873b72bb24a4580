/*
 * Builds one database session that holds a data access object for each entity table and sends
 * generic entity calls to the right one. The constructor copies each table's shared configuration
 * out of the supplied map and gives the copy an identity scope of the requested type. It then
 * builds the DAO on that copy with this session as its owner and registers the DAO under the
 * entity class it serves. Configurations and DAOs live in final fields for the session's lifetime,
 * so every getter returns the same instance. clear() empties the identity scopes held by those
 * copied configurations, which affects every DAO of this session at once.
 */
package works.jubilee.timetree.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Extends greenDAO's AbstractDaoSession, which supplies the generic insert, update, delete and
 * load methods that dispatch through the DAOs registered in the constructor.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each config field is a per-session clone taken in the constructor. It carries this session's
     * identity scope, which is why clear() works on these fields rather than on the DAOs.
     */
    private final DaoConfig calendarUserDaoConfig;
    private final DaoConfig ovenCalendarDaoConfig;
    private final DaoConfig ovenCalendarSignatureDaoConfig;
    private final DaoConfig ovenEventDaoConfig;
    private final DaoConfig ovenEventOptionDaoConfig;
    private final DaoConfig ovenEventActivityDaoConfig;
    private final DaoConfig labelDaoConfig;
    private final DaoConfig ovenPropertyDaoConfig;
    private final DaoConfig ovenReminderDaoConfig;
    private final DaoConfig memorialdayDaoConfig;
    private final DaoConfig importCalendarLabelDaoConfig;
    private final DaoConfig eventHistoryDaoConfig;
    private final DaoConfig eventSearchHistoryDaoConfig;
    private final DaoConfig locationPredictionDaoConfig;
    private final DaoConfig adLogDaoConfig;
    private final DaoConfig todayAlarmDaoConfig;
    private final DaoConfig ovenEventPicSuggestDaoConfig;
    private final DaoConfig attendeeDaoConfig;
    private final DaoConfig invitationDaoConfig;
    private final DaoConfig norroTiaDaoConfig;
    private final DaoConfig norroTiaManagerDaoConfig;
    private final DaoConfig publicEventDaoConfig;

    /**
     * DAO fields are created once, after their configs are set up, and are bound to this session.
     */
    private final CalendarUserDao calendarUserDao;
    private final OvenCalendarDao ovenCalendarDao;
    private final OvenCalendarSignatureDao ovenCalendarSignatureDao;
    private final OvenEventDao ovenEventDao;
    private final OvenEventOptionDao ovenEventOptionDao;
    private final OvenEventActivityDao ovenEventActivityDao;
    private final LabelDao labelDao;
    private final OvenPropertyDao ovenPropertyDao;
    private final OvenReminderDao ovenReminderDao;
    private final MemorialdayDao memorialdayDao;
    private final ImportCalendarLabelDao importCalendarLabelDao;
    private final EventHistoryDao eventHistoryDao;
    private final EventSearchHistoryDao eventSearchHistoryDao;
    private final LocationPredictionDao locationPredictionDao;
    private final AdLogDao adLogDao;
    private final TodayAlarmDao todayAlarmDao;
    private final OvenEventPicSuggestDao ovenEventPicSuggestDao;
    private final AttendeeDao attendeeDao;
    private final InvitationDao invitationDao;
    private final NorroTiaDao norroTiaDao;
    private final NorroTiaManagerDao norroTiaManagerDao;
    private final PublicEventDao publicEventDao;

    /**
     * daoConfigMap must hold an entry for every DAO class used below. A missing entry makes get
     * return null, the following clone call then throws a NullPointerException, and the session is
     * never built. The one identityScope type applies to all tables alike.
     */
    public DaoSession(Database db, IdentityScopeType identityScope, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the template in the map untouched, so sessions made from the same map
        // each get their own identity scope instead of sharing cached entities.
        calendarUserDaoConfig = daoConfigMap.get(CalendarUserDao.class).clone();
        // The scope has to be set here, before the DAO is constructed, because a greenDAO DAO
        // takes its identity scope from the config when it is built.
        calendarUserDaoConfig.initIdentityScope(identityScope);

        ovenCalendarDaoConfig = daoConfigMap.get(OvenCalendarDao.class).clone();
        ovenCalendarDaoConfig.initIdentityScope(identityScope);

        ovenCalendarSignatureDaoConfig = daoConfigMap.get(OvenCalendarSignatureDao.class).clone();
        ovenCalendarSignatureDaoConfig.initIdentityScope(identityScope);

        ovenEventDaoConfig = daoConfigMap.get(OvenEventDao.class).clone();
        ovenEventDaoConfig.initIdentityScope(identityScope);

        ovenEventOptionDaoConfig = daoConfigMap.get(OvenEventOptionDao.class).clone();
        ovenEventOptionDaoConfig.initIdentityScope(identityScope);

        ovenEventActivityDaoConfig = daoConfigMap.get(OvenEventActivityDao.class).clone();
        ovenEventActivityDaoConfig.initIdentityScope(identityScope);

        labelDaoConfig = daoConfigMap.get(LabelDao.class).clone();
        labelDaoConfig.initIdentityScope(identityScope);

        ovenPropertyDaoConfig = daoConfigMap.get(OvenPropertyDao.class).clone();
        ovenPropertyDaoConfig.initIdentityScope(identityScope);

        ovenReminderDaoConfig = daoConfigMap.get(OvenReminderDao.class).clone();
        ovenReminderDaoConfig.initIdentityScope(identityScope);

        memorialdayDaoConfig = daoConfigMap.get(MemorialdayDao.class).clone();
        memorialdayDaoConfig.initIdentityScope(identityScope);

        importCalendarLabelDaoConfig = daoConfigMap.get(ImportCalendarLabelDao.class).clone();
        importCalendarLabelDaoConfig.initIdentityScope(identityScope);

        eventHistoryDaoConfig = daoConfigMap.get(EventHistoryDao.class).clone();
        eventHistoryDaoConfig.initIdentityScope(identityScope);
        
        eventSearchHistoryDaoConfig = daoConfigMap.get(EventSearchHistoryDao.class).clone();
        eventSearchHistoryDaoConfig.initIdentityScope(identityScope);

        locationPredictionDaoConfig = daoConfigMap.get(LocationPredictionDao.class).clone();
        locationPredictionDaoConfig.initIdentityScope(identityScope);

        adLogDaoConfig = daoConfigMap.get(AdLogDao.class).clone();
        adLogDaoConfig.initIdentityScope(identityScope);

        todayAlarmDaoConfig = daoConfigMap.get(TodayAlarmDao.class).clone();
        todayAlarmDaoConfig.initIdentityScope(identityScope);

        ovenEventPicSuggestDaoConfig = daoConfigMap.get(OvenEventPicSuggestDao.class).clone();
        ovenEventPicSuggestDaoConfig.initIdentityScope(identityScope);

        attendeeDaoConfig = daoConfigMap.get(AttendeeDao.class).clone();
        attendeeDaoConfig.initIdentityScope(identityScope);

        invitationDaoConfig = daoConfigMap.get(InvitationDao.class).clone();
        invitationDaoConfig.initIdentityScope(identityScope);

        norroTiaDaoConfig = daoConfigMap.get(NorroTiaDao.class).clone();
        norroTiaDaoConfig.initIdentityScope(identityScope);

        norroTiaManagerDaoConfig = daoConfigMap.get(NorroTiaManagerDao.class).clone();
        norroTiaManagerDaoConfig.initIdentityScope(identityScope);

        // Every config must be cloned and initialised before the DAO construction block below,
        // since each DAO reads its config at construction.
        publicEventDaoConfig = daoConfigMap.get(PublicEventDao.class).clone();
        publicEventDaoConfig.initIdentityScope(identityScope);

        // Passing this lets each DAO reach the session that owns it and, through it, the other
        // DAOs.
        calendarUserDao = new CalendarUserDao(calendarUserDaoConfig, this);
        ovenCalendarDao = new OvenCalendarDao(ovenCalendarDaoConfig, this);
        ovenCalendarSignatureDao = new OvenCalendarSignatureDao(ovenCalendarSignatureDaoConfig, this);
        ovenEventDao = new OvenEventDao(ovenEventDaoConfig, this);
        ovenEventOptionDao = new OvenEventOptionDao(ovenEventOptionDaoConfig, this);
        ovenEventActivityDao = new OvenEventActivityDao(ovenEventActivityDaoConfig, this);
        labelDao = new LabelDao(labelDaoConfig, this);
        ovenPropertyDao = new OvenPropertyDao(ovenPropertyDaoConfig, this);
        ovenReminderDao = new OvenReminderDao(ovenReminderDaoConfig, this);
        memorialdayDao = new MemorialdayDao(memorialdayDaoConfig, this);
        importCalendarLabelDao = new ImportCalendarLabelDao(importCalendarLabelDaoConfig, this);
        eventHistoryDao = new EventHistoryDao(eventHistoryDaoConfig, this);
        eventSearchHistoryDao = new EventSearchHistoryDao(eventSearchHistoryDaoConfig, this);
        locationPredictionDao = new LocationPredictionDao(locationPredictionDaoConfig, this);
        adLogDao = new AdLogDao(adLogDaoConfig, this);
        todayAlarmDao = new TodayAlarmDao(todayAlarmDaoConfig, this);
        ovenEventPicSuggestDao = new OvenEventPicSuggestDao(ovenEventPicSuggestDaoConfig, this);
        attendeeDao = new AttendeeDao(attendeeDaoConfig, this);
        invitationDao = new InvitationDao(invitationDaoConfig, this);
        norroTiaDao = new NorroTiaDao(norroTiaDaoConfig, this);
        norroTiaManagerDao = new NorroTiaManagerDao(norroTiaManagerDaoConfig, this);
        publicEventDao = new PublicEventDao(publicEventDaoConfig, this);


        // Session-level calls such as insert or load look up the DAO by entity class. The entity
        // class need not match the DAO's name: Holiday goes to memorialdayDao. An
        // entity class not registered here cannot be used through the session's generic methods.
        registerDao(CalendarUser.class, calendarUserDao);
        // Each DAO is paired with the entity class it reads and writes, so a generic session call
        // with an instance of that class is handled by this DAO.
        registerDao(OvenCalendar.class, ovenCalendarDao);
        registerDao(OvenCalendarSignature.class, ovenCalendarSignatureDao);
        registerDao(OvenEvent.class, ovenEventDao);
        // EventReadState instances are served by ovenEventOptionDao, so session calls with that
        // class land in the table that DAO manages.
        registerDao(EventReadState.class, ovenEventOptionDao);
        registerDao(OvenEventActivity.class, ovenEventActivityDao);
        registerDao(Label.class, labelDao);
        registerDao(OvenProperty.class, ovenPropertyDao);
        registerDao(OvenReminder.class, ovenReminderDao);
        registerDao(Memorialday.class, memorialdayDao);
        registerDao(ImportCalendarLabel.class, importCalendarLabelDao);
        registerDao(EventHistory.class, eventHistoryDao);
        registerDao(EventSearchHistory.class, eventSearchHistoryDao);
        registerDao(LocationPrediction.class, locationPredictionDao);
        registerDao(AdLog.class, adLogDao);
        // TodayAlarm2 goes to todayAlarmDao and, on the next line, EventSuggestion2 goes to
        // ovenEventPicSuggestDao, so a session call with either class is handled by a DAO whose
        // name does not match it.
        registerDao(TodayAlarm2.class, todayAlarmDao);
        registerDao(EventSuggestion2.class, ovenEventPicSuggestDao);
        registerDao(Attendee.class, attendeeDao);
        registerDao(Invitation.class, invitationDao);
        registerDao(NorroTia.class, norroTiaDao);
        registerDao(NorroTiaManager.class, norroTiaManagerDao);
        registerDao(PublicEvent.class, publicEventDao);
    }
    
    /**
     * Empties the identity scope of each config, so later loads build new entity objects from the
     * database instead of returning instances cached earlier. Objects already handed out keep
     * their values but are no longer the cached copies. If the session was built without an
     * identity scope, there is nothing to clear for that table. Rows in the database are not
     * touched.
     */
    public void clear() {
        calendarUserDaoConfig.clearIdentityScope();
        ovenCalendarDaoConfig.clearIdentityScope();
        ovenCalendarSignatureDaoConfig.clearIdentityScope();
        ovenEventDaoConfig.clearIdentityScope();
        ovenEventOptionDaoConfig.clearIdentityScope();
        ovenEventActivityDaoConfig.clearIdentityScope();
        labelDaoConfig.clearIdentityScope();
        ovenPropertyDaoConfig.clearIdentityScope();
        ovenReminderDaoConfig.clearIdentityScope();
        memorialdayDaoConfig.clearIdentityScope();
        importCalendarLabelDaoConfig.clearIdentityScope();
        eventHistoryDaoConfig.clearIdentityScope();
        eventSearchHistoryDaoConfig.clearIdentityScope();
        locationPredictionDaoConfig.clearIdentityScope();
        adLogDaoConfig.clearIdentityScope();
        todayAlarmDaoConfig.clearIdentityScope();
        ovenEventPicSuggestDaoConfig.clearIdentityScope();
        attendeeDaoConfig.clearIdentityScope();
        invitationDaoConfig.clearIdentityScope();
        norroTiaDaoConfig.clearIdentityScope();
        norroTiaManagerDaoConfig.clearIdentityScope();
        // A table added to the constructor also needs its clearIdentityScope call here; otherwise
        // its cached entities survive clear().
        publicEventDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO created in the constructor, so the same instance comes back on
     * every call and shares this session's identity scope.
     */
    public AdLogDao getAdLogDao() {
        return adLogDao;
    }

    public TodayAlarmDao getTodayAlarmDao() {
        return todayAlarmDao;
    }

    public OvenEventPicSuggestDao getOvenEventPicSuggestDao() {
        return ovenEventPicSuggestDao;
    }

    public AttendeeDao getAttendeeDao() {
        return attendeeDao;
    }

    public InvitationDao getInvitationDao() {
        return invitationDao;
    }

    public NorroTiaDao getNorroTiaDao() {
        return norroTiaDao;
    }

    public NorroTiaManagerDao getNorroTiaManagerDao() {
        return norroTiaManagerDao;
    }

    public PublicEventDao getPublicEventDao() {
        return publicEventDao;
    }

    public CalendarUserDao getCalendarUserDao() {
        return calendarUserDao;
    }

    public EventHistoryDao getEventHistoryDao() {
        return eventHistoryDao;
    }

    public EventSearchHistoryDao getEventSearchHistoryDao() {
        return eventSearchHistoryDao;
    }

    public ImportCalendarLabelDao getImportCalendarLabelDao() {
        return importCalendarLabelDao;
    }

    public LabelDao getLabelDao() {
        return labelDao;
    }

    public LocationPredictionDao getLocationPredictionDao() {
        return locationPredictionDao;
    }

    public MemorialdayDao getMemorialdayDao() {
        return memorialdayDao;
    }

    public OvenCalendarDao getOvenCalendarDao() {
        return ovenCalendarDao;
    }

    public OvenCalendarSignatureDao getOvenCalendarSignatureDao() {
        return ovenCalendarSignatureDao;
    }

    public OvenEventActivityDao getOvenEventActivityDao() {
        return ovenEventActivityDao;
    }

    public OvenEventDao getOvenEventDao() {
        return ovenEventDao;
    }

    /**
     * This is the DAO the constructor registered for EventReadState entities, so it is the one to
     * use when working with those objects directly.
     */
    public OvenEventOptionDao getOvenEventOptionDao() {
        return ovenEventOptionDao;
    }

    public OvenPropertyDao getOvenPropertyDao() {
        return ovenPropertyDao;
    }

    public OvenReminderDao getOvenReminderDao() {
        return ovenReminderDao;
    }
}
