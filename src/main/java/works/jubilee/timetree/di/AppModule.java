/*
 * Supplies shared dependencies, one provide method per type, and each method is called by its
 * matching factory class. Most methods return instances that already exist: managers from
 * getInstance, models from the Models accessors, and data-access objects taken from the
 * application's DaoSession. provideGoogleApiClient is different because it builds a new client on
 * every call. The six DAO methods marked @Singleton are meant to yield one instance per scoped
 * component, while the rest run again on every request.
 */
package works.jubilee.timetree.di;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Places;

import javax.inject.Singleton;

import works.jubilee.timetree.application.AppManager;
import works.jubilee.timetree.application.DeviceManager;
import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.application.OvenPreferences;
import works.jubilee.timetree.application.SharedPreferencesHelper;
import works.jubilee.timetree.db.AdCreativeDao;
import works.jubilee.timetree.db.CalendarUserDao;
import works.jubilee.timetree.db.DaoSession;
import works.jubilee.timetree.db.EventFeedbackHistoryDao;
import works.jubilee.timetree.db.OvenCalendarDao;
import works.jubilee.timetree.db.NorroTiaDao;
import works.jubilee.timetree.db.NorroTiaManagerDao;
import works.jubilee.timetree.db.NorroTiaSubscriptionDao;
import works.jubilee.timetree.db.PublicEventDao;
import works.jubilee.timetree.model.AccountModel;
import works.jubilee.timetree.model.LocalUser;
import works.jubilee.timetree.model.LocalUserModel;
import works.jubilee.timetree.model.MergedCalendarModel;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.model.OvenCalendarModel;
import works.jubilee.timetree.model.OvenInstanceModel;

public class AppModule {

    /**
     * Returns the application-level context typed as Context, rather than the Application object
     * itself.
     */
    Context provideAppContext(Application application) {
        return application.getApplicationContext();
    }

    /**
     * The preferences helper is obtained from OvenPreferences using the Application, never an
     * Activity, as its argument.
     */
    SharedPreferencesHelper provideSharedPreferencesHelper(Application application) {
        return OvenPreferences.getInstance(application);
    }

    AppManager provideAppManager() {
        return AppManager.getInstance();
    }

    /**
     * Reads the session through the static OvenApplication.getInstance(). The DAO methods below
     * instead cast the Application parameter they receive.
     */
    DaoSession provideDaoSession() {
        return OvenApplication.getInstance().getDaoSession();
    }

    /**
     * Each call builds a separate client with only the Places geo-data API added.
     * GoogleApiClient.Builder.build() does not connect the client, so the caller must connect it
     * before use.
     */
    GoogleApiClient provideGoogleApiClient(Context context) {
        return new GoogleApiClient.Builder(context).addApi(Places.GEO_DATA_API).build();
    }

    LocalUserModel provideLocalUserModel() {
        return Models.localUsers();
    }

    AccountModel provideAccountModel() {
        return Models.accounts();
    }

    OvenCalendarModel provideOvenCalendarModel() {
        return Models.ovenCalendars();
    }

    /**
     * Reads the current user at the moment of the request, and earlier holders keep the user they
     * were given. If getUser() returns null, the factory's null check throws.
     */
    LocalUser provideLocalUser() {
        return Models.localUsers().getUser();
    }

    /**
     * These DAO methods cast the Application to OvenApplication, so any other Application subclass
     * fails with ClassCastException.
     */
    @Singleton
    NorroTiaDao provideNorroTiaDao(Application application) {
        return ((OvenApplication)application).getDaoSession().getNorroTiaDao();
    }

    @Singleton
    NorroTiaManagerDao provideNorroTiaManagerDao(Application application) {
        return ((OvenApplication)application).getDaoSession().getNorroTiaManagerDao();
    }

    @Singleton
    NorroTiaSubscriptionDao provideNorroTiaSubscriptionDao(Application application) {
        return ((OvenApplication)application).getDaoSession().getNorroTiaSubscriptionDao();
    }

    @Singleton
    PublicEventDao providePublicEventDao(Application application) {
        return ((OvenApplication)application).getDaoSession().getPublicEventDao();
    }

    @Singleton
    OvenCalendarDao provideOvenCalendarDao(Application application) {
        return ((OvenApplication)application).getDaoSession().getOvenCalendarDao();
    }

    @Singleton
    CalendarUserDao provideCalendarUserDao(Application application) {
        return ((OvenApplication)application).getDaoSession().getCalendarUserDao();
    }

    MergedCalendarModel provideMergedCalendarModel() {
        return Models.mergedCalendars();
    }

    OvenInstanceModel provideOvenInstanceModel() {
        return Models.ovenInstances();
    }

    DeviceManager provideDeviceManager() {
        return DeviceManager.getInstance();
    }

    AdCreativeDao provideAdCreativeDao(Application application) {
        return ((OvenApplication)application).getDaoSession().getAdCreativeDao();
    }

    EventFeedbackHistoryDao provideEventFeedbackHistoryDao(Application application) {
        return ((OvenApplication)application).getDaoSession().getEventFeedbackHistoryDao();
    }
}
