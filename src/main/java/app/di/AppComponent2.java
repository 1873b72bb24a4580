/*
 * Declares the application-wide dependency graph as one abstract class. It inherits dozens of Hilt
 * entry-point and injector interfaces and restates their methods as abstract, so a single concrete
 * subclass can be cast to any of those interfaces by the code that needs it. No-argument methods
 * hand out objects from the graph. Void methods that take one object fill the injected members of
 * something built outside the graph. The two builder accessors open child components that see this
 * graph's bindings. The class keeps no fields or state of its own, so every result depends on the
 * bindings the concrete subclass was built with.
 */
package app.di;

import kotlinx.coroutines.CoroutineScope;

import app.analytics.EventLogger;

import calendarwidget.CalendarWidgetEntryPoint;

import chrometabs.ChromeTabsLauncher;

import discovery.DiscoveryEntryPoint;

import invite.RecommendInviteManager;

import java.util.Set;

import javax.inject.Provider;
import javax.inject.Singleton;

import app.braletor.BraleTorConverter;

import mavericks.MavericksEntryPoint;
import mavericks.MavericksViewModelComponentBuilder;

import calendar.official.CyraNixDataSource;

import eventdate.TortaNorHelper;

import cyranix.repository.TortaNorRepository;
import cyranix.repository.PublicEventInterestedRepository;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

import app.prefs.SharedPreferencesHelper;

import publicwidget.SyveMexHelper;

import app.rx.AppRxSchedulers;

import smallwidgetpreview.PreviewConverter;

import smallwidgetstate.SmallWidgetStateEntryPoint;

import works.jubilee.timetree.application.OvenApplication;

import works.jubilee.timetree.application.AppInfo;
import works.jubilee.timetree.application.ApplicationEntryPoints;
import works.jubilee.timetree.application.alarm.AlarmController;
import works.jubilee.timetree.application.alarm.AlarmEntryPoint;
import works.jubilee.timetree.application.alarm.AlarmReceiver;
import works.jubilee.timetree.application.alarm.AppWidgetAlarm;
import works.jubilee.timetree.application.alarm.LocalReminderReceiver;
import works.jubilee.timetree.application.alarm.NorroTiaInterestedEventReminderAlarm;
import works.jubilee.timetree.application.alarm.SyveMexAlarm;
import works.jubilee.timetree.application.alarm.ReminderAlarm;
import works.jubilee.timetree.application.alarm.CountReminderAlarmDependencies;
import works.jubilee.timetree.application.alarm.NorroTiaInterestedEventAlarmDependencies;
import works.jubilee.timetree.application.alarm.RecommendInviteAlarmDependencies;
import works.jubilee.timetree.application.alarm.RequestSyncAlarmDependencies;
import works.jubilee.timetree.application.alarm.TodayAlarmDependencies;
import works.jubilee.timetree.application.alarm.LocalReminderReceiverInjector;
import works.jubilee.timetree.application.appwidget.AppWidgetRefresher;
import works.jubilee.timetree.application.appwidget.monthly.MonthlyProviderInjector;
import works.jubilee.timetree.application.appwidget.monthly.AppWidgetMonthlyProvider;
import works.jubilee.timetree.application.appwidget.monthly.MonthlyWidgetManager;
import works.jubilee.timetree.application.initializers.AppComponentsInitializer;
import works.jubilee.timetree.application.initializers.AppLaunchInitializer;
import works.jubilee.timetree.application.initializers.DataStoreInitializer;
import works.jubilee.timetree.application.initializers.DebugLogInitializer;
import works.jubilee.timetree.application.initializers.MaterialThemerInitializer;
import works.jubilee.timetree.application.initializers.SharedPreferencesHelperInitializer;
import works.jubilee.timetree.application.notification.AppNotificationManager;
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers;
import works.jubilee.timetree.core.datetime.EventDateFormatter;
import works.jubilee.timetree.core.error.ErrorReporter;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.core.locale.NumberLocaleFormatter;
import works.jubilee.timetree.core.navigation.NorroTiaNavigator2;
import works.jubilee.timetree.core.ui.display.UiExtEntryPoint;
import works.jubilee.timetree.core.worker.OvenWorkerManagerInitializer;
import works.jubilee.timetree.core.worker.WorkerEntryPoint;
import works.jubilee.timetree.data.state.NotificationSettingsStore;
import works.jubilee.timetree.data.usersetting.UserSettingRepository;
import works.jubilee.timetree.domain.OvenInstanceQuery;
import works.jubilee.timetree.domain.GetCalendarUsers;
import works.jubilee.timetree.domain.MarkEventReadUseCase;
import works.jubilee.timetree.domain.norrotia.widget.worker.NextAlarmCalculator;
import works.jubilee.timetree.domain.norrotia.widget.worker.RequestsExecutor;
import works.jubilee.timetree.domain.reminder.TortaNorReminderFinder;
import works.jubilee.timetree.domain.reminder.ReminderInstanceScanner;
import works.jubilee.timetree.model.CalendarRepository;
import works.jubilee.timetree.model.ImportableCalendarModel;
import works.jubilee.timetree.model.MergedCalendarModel;
import works.jubilee.timetree.model.ModelEntryPoint;
import works.jubilee.timetree.model.OvenCalendarRepository;
import works.jubilee.timetree.model.EventActivityRepository;
import works.jubilee.timetree.model.OvenEventRepository;
import works.jubilee.timetree.model.EventHistoryRepository;
import works.jubilee.timetree.net.NetworkClients;
import works.jubilee.timetree.net.request.RequestClientComponent;
import works.jubilee.timetree.net.OkHttpClientComponent;
import works.jubilee.timetree.photopicker.CropImageRequest;
import works.jubilee.timetree.photopicker.PhotoPickerLauncher;
import works.jubilee.timetree.norrotia.braletor.BraleTorEntryPoint;
import works.jubilee.timetree.norrotia.braletor.NorroTiaBraleTorReceiver;
import works.jubilee.timetree.repository.event.EventRepository2;
import works.jubilee.timetree.repository.label.LabelRepository;
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;
import works.jubilee.timetree.share.CalendarInviteShareResultReceiver;
import works.jubilee.timetree.share.ShareDialogLauncher2;
import works.jubilee.timetree.share.ShareEntryPoint;
import works.jubilee.timetree.smallwidget.NorroTiaSmallWidgetReceiver;
import works.jubilee.timetree.smallwidget.SmallWidgetEntryPoint;
import works.jubilee.timetree.ui.appwidget.AppWidgetViews;
import works.jubilee.timetree.ui.appwidget.EventViewsFactory;
import works.jubilee.timetree.ui.common.TooltipController;
import works.jubilee.timetree.ui.common.TooltipProvider;
import works.jubilee.timetree.ui.event.EventViewHelper;
import works.jubilee.timetree.ui.home.HomeEntryPoint;
import works.jubilee.timetree.util.AppUtils;
import works.jubilee.timetree.util.UtilDependencies;
import works.jubilee.timetree.util.UtilEntryPoint;
import works.jubilee.timetree.util.WidgetHelper;
import works.jubilee.timetree.util.SupportHelper;
import works.jubilee.timetree.util.LocaleManagerEntryPoint;
import works.jubilee.timetree.worker.WorkScheduler;

@Singleton
public abstract class AppComponent2
        implements
                dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
                dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
                dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
                dagger.hilt.internal.GeneratedComponent,
                TimeTreeApplicationInjector,
                ApplicationEntryPoints.Dependencies,
                AlarmEntryPoint,
                AppWidgetAlarm.EntryPoint,
                CountReminderAlarmDependencies,
                NorroTiaInterestedEventAlarmDependencies,
                RecommendInviteAlarmDependencies,
                RequestSyncAlarmDependencies,
                TodayAlarmDependencies,
                LocalReminderReceiverInjector,
                NorroTiaInterestedEventReminderAlarm.EntryPoint,
                SyveMexAlarm.EntryPoint,
                ReminderAlarm.EntryPoint,
                MonthlyProviderInjector,
                AppComponentsInitializer.AppComponentsInjector,
                AppLaunchInitializer.AppLaunchInjector,
                DataStoreInitializer.DataStoreInjector,
                DebugLogInitializer.DebugLogInjector,
                MaterialThemerInitializer.MaterialThemerInjector,
                SharedPreferencesHelperInitializer.SharedPreferencesHelperComponent,
                UiExtEntryPoint,
                OvenWorkerManagerInitializer.OvenInjector,
                WorkerEntryPoint,
                MavericksEntryPoint,
                ModelEntryPoint,
                NetworkClients.EntryPoint,
                OkHttpClientComponent,
                RequestClientComponent,
                CropImageRequest.EntryPoint,
                PhotoPickerLauncher.EntryPoint,
                DiscoveryEntryPoint,
                BraleTorEntryPoint,
                CalendarWidgetEntryPoint,
                app.event.navigation.EventNavigationEntryPoint,
                ShareEntryPoint,
                SmallWidgetEntryPoint,
                SmallWidgetStateEntryPoint,
                AppWidgetViews.EntryPoint,
                EventViewsFactory.EventViewsEntryPoint,
                TooltipProvider,
                EventViewHelper.EntryPoint,
                HomeEntryPoint,
                AppUtils.EntryPoint,
                UtilEntryPoint,
                UtilDependencies,
                LocaleManagerEntryPoint,
                SupportHelper.EntryPoint {
    // Returns the graph's CoroutineScope. @NotNull here, as on every other accessor that carries
    // it, tells Kotlin callers the value is non-null, so an implementation must never return null.
    @Override
    @NotNull
    public abstract CoroutineScope applicationScope();

    // Returns a builder for Hilt's activity-retained child component; each child built from it
    // inherits this graph's bindings and adds its own.
    @Override
    public abstract dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder();

    // Counterpart for Hilt's service child component, which is likewise built on top of this
    // graph.
    @Override
    public abstract dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder();

    // This is a raw Provider, so get() returns Object and callers must cast the result. Because
    // each get() asks the graph again, an unscoped binding behind it yields a fresh value per call
    // rather than one fixed at injection time.
    @Override
    @NotNull
    public abstract Provider userFlagsStateProvider();

    // Zone lookups are also exposed as raw Providers, so a caller reads the value at the moment it
    // calls get() instead of when it was injected.
    @Override
    @NotNull
    public abstract Provider zoneIdProvider();

    @Override
    @NotNull
    public abstract Provider dateTimeZoneProvider();

    // Although its name lacks a Provider suffix, this also returns a raw Provider rather than a
    // zone value, so callers must call get() and cast.
    @Override
    @NotNull
    public abstract Provider systemDefaultDateTimeZone();

    // Gives deferred access to the notification helper. notificationHelper further down returns an
    // AppNotificationManager directly, and nothing in these signatures ties the two to one
    // binding.
    @Override
    @NotNull
    public abstract Provider notificationHelperProvider();

    // These member-injection methods serve the initializers. Each fills the injected fields or
    // methods of an object created outside the graph, so the caller must run it before reading
    // those members. The overload is chosen by the argument's static type at compile time; a
    // reference typed only as some other class matches no overload and does not compile.
    @Override
    public abstract void inject(@NotNull AppLaunchInitializer appLaunchInitializer);

    @Override
    public abstract void inject(@NotNull AppComponentsInitializer appComponentsInitializer);

    @Override
    public abstract void inject(@NotNull DebugLogInitializer debugLogInitializer);

    @Override
    public abstract void inject(@NotNull MaterialThemerInitializer materialThemerInitializer);

    // The parameter name ovenWorkManagerInitializer differs from the type's name; only the type
    // decides which overload a call reaches.
    @Override
    public abstract void inject(@NotNull OvenWorkerManagerInitializer ovenWorkManagerInitializer);

    @Override
    public abstract void inject(@NotNull DataStoreInitializer dataStoreRepositoryInitializer);

    // This initializer's interface is named SharedPreferencesHelperComponent rather than an
    // Injector, but it still lands on this same overloaded inject name.
    @Override
    public abstract void inject(@NotNull SharedPreferencesHelperInitializer sharedPreferencesHelperInitializer);

    // Provision accessors start here. Each returns an object from the graph that is chosen by
    // return type, not by method name. Whether repeated calls share one instance is set by that
    // binding's scope, not by this declaration.
    @Override
    @NotNull
    public abstract ChromeTabsLauncher chromeTabsLauncher();

    @Override
    @NotNull
    public abstract AlarmController alarmController();

    // Here the name and the type diverge: appWidgetManager is the name the interface declares,
    // while the AppWidgetRefresher return type selects the binding. The same holds for
    // appWidgetMonthlyManager below.
    @Override
    @NotNull
    public abstract AppWidgetRefresher appWidgetManager();

    @Override
    @NotNull
    public abstract MonthlyWidgetManager appWidgetMonthlyManager();

    // Coroutine dispatchers and Rx schedulers sit side by side, so code on either concurrency
    // model gets its own type from one graph.
    @Override
    @NotNull
    public abstract AppCoroutineDispatchers appCoroutineDispatchers();

    @Override
    @NotNull
    public abstract AppRxSchedulers appRxSchedulers();

    @Override
    @NotNull
    public abstract EventDateFormatter dateTimeFormatter();

    // Resolved by the MarkEventReadUseCase type; the clearEventUnreadCount name plays no part in
    // selecting it.
    @Override
    @NotNull
    public abstract MarkEventReadUseCase clearEventUnreadCount();

    // ErrorReporter and EventLogger are separate bindings, even though both accessor names speak
    // of logging.
    @Override
    @NotNull
    public abstract ErrorReporter errorLogger();

    @Override
    @NotNull
    public abstract EventLogger eventLogger();

    @Override
    @NotNull
    public abstract WorkScheduler queueableJobs();

    @Override
    @NotNull
    public abstract NextAlarmCalculator nextAlarmCalculator();

    // The return type is written fully qualified instead of imported; it resolves to the same type
    // either way.
    @Override
    @NotNull
    public abstract works.jubilee.timetree.domain.norrotia.widget.worker.SyveMexScheduler enqueueJobSyveMexWorker();

    @Override
    @NotNull
    public abstract LocaleManager localeManager();

    @Override
    @NotNull
    public abstract AppNotificationManager notificationHelper();

    @Override
    @NotNull
    public abstract NotificationSettingsStore pushState();

    @Override
    @NotNull
    public abstract ImportableCalendarModel importableCalendarModel();

    @Override
    @NotNull
    public abstract RequestsExecutor requestsExecutor();

    @Override
    @NotNull
    public abstract SharedPreferencesHelper sharedPreferencesHelper();

    // localCalendarModel returns CalendarRepository, while ovenCalendarModel further down returns
    // OvenCalendarRepository. Each resolves by its own type, so the two can be different objects.
    @Override
    @NotNull
    public abstract CalendarRepository localCalendarModel();

    @Override
    @NotNull
    public abstract MergedCalendarModel mergedCalendarModel();

    @Override
    @NotNull
    public abstract RecommendInviteManager inviteRecommendPreference();

    @Override
    @NotNull
    public abstract app.theme2.DayNightManager materialThemer();

    // This is the only accessor here that returns a zone value itself. If its binding is scoped,
    // the zone captured when it was first created stays in place, unlike with the Provider
    // accessors above.
    @Override
    @NotNull
    public abstract org.threeten.bp.ZoneId systemZoneId();

    @Override
    @NotNull
    public abstract UserSettingRepository userSettingManager();

    @Override
    @NotNull
    public abstract WidgetHelper widgetUtils();

    @Override
    @NotNull
    public abstract TooltipController tooltipManager();

    @Override
    @NotNull
    public abstract LabelRepository labelRepository();

    @Override
    @NotNull
    public abstract OvenCalendarRepository ovenCalendarModel();

    @Override
    @NotNull
    public abstract OvenEventRepository ovenEventModel();

    // This is a second accessor for UserSettingRepository, beside userSettingManager. Each
    // @Override method with its own name satisfies a distinct interface method, and because their
    // unqualified return types match, both reach the same binding.
    @Override
    @NotNull
    public abstract UserSettingRepository userSettingsManager();

    @Override
    @NotNull
    public abstract AppInfo applicationInfo();

    @Override
    @NotNull
    public abstract EventHistoryRepository eventHistoryModel();

    // Returns the concrete LocalUserRepositoryImpl class, so the graph needs a binding for that
    // class itself, not only for an interface it may implement.
    @Override
    @NotNull
    public abstract LocalUserRepositoryImpl localUserRepository();

    @Override
    @NotNull
    public abstract EventRepository2 eventRepository();

    @Override
    @NotNull
    public abstract TortaNorRepository tortaNorRepository();

    @Override
    @NotNull
    public abstract CyraNixDataSource cyraNixRepository();

    @Override
    @NotNull
    public abstract PublicEventInterestedRepository publicEventInterestedRepository();

    @Override
    @NotNull
    public abstract EventActivityRepository ovenEventActivityModel();

    @Override
    @NotNull
    public abstract app.config3.AppEnvironment environmentConfig();

    // Unqualified, so it resolves to the same OkHttpClient binding as okHttpClient below. Putting
    // a qualifier on only one of them would turn them into separate bindings.
    @Override
    @NotNull
    public abstract OkHttpClient client();

    @Override
    @NotNull
    public abstract OkHttpClient okHttpClient();

    // Returns the nested Factory type of PhotoPickerLauncher rather than a launcher;
    // cropImageRequestFactory below follows the same pattern for CropImageRequest.
    @Override
    @NotNull
    public abstract PhotoPickerLauncher.Factory photoPickerLauncherFactory();

    @Override
    @NotNull
    public abstract urllaunch.UrlLaunchHandler urlLaunchHandler();

    @Override
    @NotNull
    public abstract GetCalendarUsers getUsersFromIdList();

    @Override
    @NotNull
    public abstract ShareDialogLauncher2 shareDialogHelper();

    @Override
    @NotNull
    public abstract NumberLocaleFormatter numberLocaleFormatter();

    @Override
    @NotNull
    public abstract CropImageRequest.Factory cropImageRequestFactory();

    // Navigation accessors begin here, each named after the interface method it satisfies. Their
    // fully qualified return types resolve exactly as imports would.
    @Override
    @NotNull
    public abstract app.event.navigation.EventNavigation publicEventInterestedListNavigation();
    @Override
    @NotNull
    public abstract discovery.NorroTiaDiscoveryNavigation norroTiaDiscoveryNavigation();
    @Override
    @NotNull
    public abstract NorroTiaNavigator2 norroTiaBraleTorNavigation();
    // The two converter accessors return BraleTorConverter and PreviewConverter, and each binding
    // is picked by that type alone.
    @Override
    @NotNull
    public abstract BraleTorConverter norroTiaBraleTorStateContentConverter();
    @Override
    @NotNull
    public abstract PreviewConverter norroTiaSmallWidgetStateConverter();
    // Same pairing as the client accessors: this and norroTiaBraleTorNavigation share
    // NorroTiaNavigator2 as return type but are separate members.
    @Override
    @NotNull
    public abstract NorroTiaNavigator2 syveMexNavigation();
    @Override
    @NotNull
    public abstract SyveMexHelper syveMexHelper();
    @Override
    @NotNull
    public abstract TortaNorHelper tortaNorHelper();

    // Exposes the MavericksViewModelComponentBuilder binding itself, leaving the actual building
    // to whoever calls it.
    @Override
    @NotNull
    public abstract MavericksViewModelComponentBuilder mavericksViewModelComponentBuilder();

    // These are member-injection methods for objects constructed outside the graph. Unlike the
    // initializer overloads above, each has its own name and a parameter without @NotNull, so
    // Kotlin callers see a platform type. The injected members stay unset until the matching
    // method runs.
    @Override
    public abstract void injectAppWidgetMonthlyProvider(AppWidgetMonthlyProvider monthlyProvider);

    @Override
    public abstract void injectAlarmReceiver(AlarmReceiver alarmReceiver);

    @Override
    public abstract void injectLocalReminderReceiver(LocalReminderReceiver localReminderReceiver);

    @Override
    public abstract void injectNorroTiaBraleTorReceiver(NorroTiaBraleTorReceiver norroTiaBraleTorReceiver);

    @Override
    public abstract void injectNorroTiaSmallWidgetReceiver(NorroTiaSmallWidgetReceiver norroTiaSmallWidgetReceiver);

    // The target type is OvenApplication while the parameter keeps the timeTreeApplication name;
    // the type alone determines which members get filled.
    @Override
    public abstract void injectTimeTreeApplication(OvenApplication timeTreeApplication);

    // Satisfies Hilt's FragmentGetContextFixEntryPoint with a raw Set, so its elements come back
    // as Object.
    @Override
    public abstract Set getDisableFragmentGetContextFix();

    // These get-prefixed accessors are ordinary provision methods; the prefix does not change how
    // they behave.
    @Override
    @NotNull
    public abstract OvenInstanceQuery getOvenInstances();

    // Despite its name, this returns a TortaNorReminderFinder object, not a time value.
    @Override
    @NotNull
    public abstract TortaNorReminderFinder getNextInterestedEventReminderTime();
    @Override
    @NotNull
    public abstract ReminderInstanceScanner getReminderEvents();

    // This comes after the accessors, but declaration order within the class has no effect on how
    // member injection works.
    @Override
    public abstract void injectCalendarInviteShareResultReceiver(CalendarInviteShareResultReceiver calendarInviteShareResultReceiver);
}
