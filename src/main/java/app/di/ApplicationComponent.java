package app.di;

import java.util.Set;

import javax.inject.Provider;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

import works.jubilee.timetree.application.OvenApplication;

import kotlinx.coroutines.CoroutineScope;

import app.buildconfig.EnvironmentConfig;
import invite.RecommendInviteManager;
import app.mavericks.ViewModelComponentBuilder;
import app.mavericks.ViewModelComponentBuilderProvider;
import app.navigation2.NavigationHandler;
import app.rx.AppRxSchedulers;
import customtab.ChromeTabLauncher;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import works.jubilee.timetree.application.MonthAppWidgetProvider;
import works.jubilee.timetree.application.AppVersionInfo;
import works.jubilee.timetree.application.alarm.AlarmController;
import works.jubilee.timetree.application.alarm.AlarmReceiver;
import works.jubilee.timetree.application.alarm.AlarmReceiverComponent;
import works.jubilee.timetree.application.alarm.AppWidgetAlarm;
import works.jubilee.timetree.application.alarm.CountReminderAlarmDependencies;
import works.jubilee.timetree.application.alarm.GiftNotificationAlarm;
import works.jubilee.timetree.application.alarm.LocalReminderReceiver;
import works.jubilee.timetree.application.alarm.LocalReminderReceiverComponent;
import works.jubilee.timetree.application.alarm.RecommendInviteAlarmDependencies;
import works.jubilee.timetree.application.alarm.ReminderAlarm;
import works.jubilee.timetree.application.alarm.RequestSyncAlarmDependencies;
import works.jubilee.timetree.application.alarm.TodayAlarmDependencies;
import works.jubilee.timetree.application.appwidget.AppWidgetRefresher;
import works.jubilee.timetree.application.appwidget.monthly.AppWidgetMonthlyProvider;
import works.jubilee.timetree.application.appwidget.monthly.AppWidgetMonthlyProviderInjector;
import works.jubilee.timetree.application.appwidget.monthly.MonthlyWidgetManager;
import works.jubilee.timetree.application.initializers.AppComponentsInitializer;
import works.jubilee.timetree.application.initializers.AppLaunchInitializer;
import works.jubilee.timetree.application.initializers.DebugLogInitializer;
import works.jubilee.timetree.application.initializers.FirebaseCoreInitializer;
import works.jubilee.timetree.application.initializers.MaterialThemerInitializer;
import works.jubilee.timetree.application.initializers.SharedPreferencesHelperInitializer;
import works.jubilee.timetree.application.NotificationHelper;
import works.jubilee.timetree.application.push.ChatReplyBroadcastReceiver;
import works.jubilee.timetree.application.push.ChatReplyBroadcastReceiverInjector;
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers;
import works.jubilee.timetree.core.datetime.EventDateFormatter;
import works.jubilee.timetree.core.error.ErrorReporter;
import works.jubilee.timetree.core.locale.LocaleManager;
import works.jubilee.timetree.core.locale.LocaleNumberFormatter;
import works.jubilee.timetree.core.sharedpreferences.VersionedSharedPreferences;
import works.jubilee.timetree.core.theming.material.DayNightThemeManager;
import works.jubilee.timetree.core.ui.view.MaterialThemeProvider;
import works.jubilee.timetree.core.worker.ErrorLoggerProvider;
import works.jubilee.timetree.core.worker.OvenWorkerManagerInitializer;
import works.jubilee.timetree.data.database.TimeTreeDatabase;
import works.jubilee.timetree.data.state.TodayPushSettings;
import works.jubilee.timetree.data.state.UserFlagsState;
import works.jubilee.timetree.data.usersetting.UserSettingRepository;
import works.jubilee.timetree.domain.CalendarUsersForCalendarsUseCase;
import works.jubilee.timetree.domain.GetCalendarUsers;
import works.jubilee.timetree.domain.MarkEventDetailReadUseCase;
import works.jubilee.timetree.domain.OvenInstanceUseCase;
import works.jubilee.timetree.domain.PicSuggestUseCase;
import works.jubilee.timetree.domain.reminder.ReminderInstanceLoader;
import works.jubilee.timetree.eventlogger.EventLogger;
import works.jubilee.timetree.gift.domain.GiftPreferences;
import works.jubilee.timetree.model.CalendarUserModel;
import works.jubilee.timetree.model.EnvironmentConfigSource;
import works.jubilee.timetree.model.EventActivityModel;
import works.jubilee.timetree.model.EventHistoryModel;
import works.jubilee.timetree.model.ImportableCalendarRepository;
import works.jubilee.timetree.model.LabelModel;
import works.jubilee.timetree.model.LocalCalendarModel;
import works.jubilee.timetree.model.MergedCalendarModel;
import works.jubilee.timetree.model.OvenCalendarModel;
import works.jubilee.timetree.model.OvenEventManager;
import works.jubilee.timetree.net.HttpClientComponent;
import works.jubilee.timetree.net.StreamDownloader;
import works.jubilee.timetree.net.request.RequestComponent;
import works.jubilee.timetree.photopicker.PhotoPickerLauncher;
import works.jubilee.timetree.repository.event.EventRepository;
import works.jubilee.timetree.repository.eventactivity.EventActivityRepository;
import works.jubilee.timetree.repository.eventpicsuggest.EventPicSuggestRepository;
import works.jubilee.timetree.repository.label.LabelRepository;
import works.jubilee.timetree.repository.localuser.LocalUserRepository;
import works.jubilee.timetree.repository.memorialday.MemorialDayRepository;
import works.jubilee.timetree.repository.todayalarm.TodayAlarmRepository;
import works.jubilee.timetree.share.CalendarInviteShareResultReceiver;
import works.jubilee.timetree.share.CalendarInviteShareResultReceiver_GeneratedInjector;
import works.jubilee.timetree.ui.appwidget.BlackEventViewsFactory;
import works.jubilee.timetree.ui.appwidget.WidgetEventViewsFactory;
import works.jubilee.timetree.ui.common.TooltipManager;
import works.jubilee.timetree.ui.common.TooltipManagerOwner;
import works.jubilee.timetree.ui.event.EventMonthPagerAdapter;
import works.jubilee.timetree.ui.eventdetail.SuggestPictureEntryPoint;
import works.jubilee.timetree.ui.globalmenu.GlobalMenuDependencies;
import works.jubilee.timetree.ui.home.HomeScreenDependencies;
import works.jubilee.timetree.util.AppWidgetHelper;
import works.jubilee.timetree.util.DateTimeUtils;
import works.jubilee.timetree.util.ImportDependencies;
import works.jubilee.timetree.util.LauncherEntryPoint;
import works.jubilee.timetree.util.LocaleEntryPoint;
import works.jubilee.timetree.util.ZendeskSupportHelper;
import works.jubilee.timetree.worker.WorkScheduler;

// The application graph. Hilt's processor does not run in this build, so the modules that the code
// installs in the singleton component are listed here and Dagger generates DaggerApplicationComponent.
@Singleton
@dagger.Component(modules = {
        dagger.hilt.android.internal.modules.ApplicationContextModule.class,
        dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
        ApplicationComponent.SubcomponentsModule.class,
        app.database.di.DatabaseModule.class,
        app.di.network.NetworkModule.class,
        app.experiments.di.ExperimentModule.class,
        app.rx.RxSchedulersModule.class,
        app.work.WorkerManagerProvider.class,
        media.MediaApiDataModule.class,
        media.MediaApiModule.class,
        recommend.di.RecommendUseCaseModule.class,
        timeprovider.LordaNixModule.class,
        works.jubilee.timetree.core.coroutines.CoroutineDispatchersModule.class,
        works.jubilee.timetree.data.repository.di.CalendarDisplayStateModule.class,
        works.jubilee.timetree.db.DatabaseModule.class,
        works.jubilee.timetree.di.AppModule.class,
        works.jubilee.timetree.di.BuildConfigModule.class,
        works.jubilee.timetree.di.CalendarEventIntentModule.class,
        works.jubilee.timetree.di.DataStoreModule.class,
        works.jubilee.timetree.di.DeployPhaseModule.class,
        works.jubilee.timetree.di.ExceptionMappersModule.class,
        works.jubilee.timetree.di.FacebookModule.class,
        works.jubilee.timetree.di.LaunchHandlersModule.class,
        works.jubilee.timetree.di.MapChooserModule.class,
        works.jubilee.timetree.di.MapChooserNavigationModule.class,
        works.jubilee.timetree.di.ModelProvidersModule.class,
        works.jubilee.timetree.di.NavigationModule.class,
        works.jubilee.timetree.di.data.api.AdsApiModule.class,
        works.jubilee.timetree.di.data.api.AdsModule.class,
        works.jubilee.timetree.di.data.api.NorroTiaApiModule.class,
        works.jubilee.timetree.di.data.api.PublicEventApiModule.class,
        works.jubilee.timetree.di.data.chat.ChatModule.class,
        works.jubilee.timetree.di.feature.home.ActivitiesModule.class,
        works.jubilee.timetree.di.feature.home.HomeAdsModule.class,
        works.jubilee.timetree.di.feature.home.HomeHeadlineModule.class,
        works.jubilee.timetree.di.feature.home.HomeModule.class,
        works.jubilee.timetree.di.feature.home.HomeScreenProvideModule.class,
        works.jubilee.timetree.di.feature.home.HomeZalsaRaModule.class,
        works.jubilee.timetree.dialogmanager.DialogCandidateFactory.class,
        works.jubilee.timetree.inputvalidators.di.PasswordConfigurationModule.class,
        works.jubilee.timetree.inputvalidators.di.PasswordStrengthModule.class,
        works.jubilee.timetree.inputvalidators.di.PasswordValidatorModule.class,
        works.jubilee.timetree.inputvalidators.di.ZxcvbnModule.class,
        works.jubilee.timetree.inputvalidators.di.ZxcvbnPasswordStrengthModule.class,
        works.jubilee.timetree.ui.imageselect.ImageSelectModule.class})
public abstract class ApplicationComponent implements
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        GeneratedComponent,
        TimeTreeApplicationInjector,
        MonthAppWidgetProvider.WidgetEntryPoint,
        AlarmReceiverComponent,
        AppWidgetAlarm.EntryPoint,
        GiftNotificationAlarm.EntryPoint,
        CountReminderAlarmDependencies,
        RecommendInviteAlarmDependencies,
        RequestSyncAlarmDependencies,
        TodayAlarmDependencies,
        LocalReminderReceiverComponent,
        ReminderAlarm.Dependencies,
        AppWidgetMonthlyProviderInjector,
        AppComponentsInitializer.AppComponentsInjector,
        AppLaunchInitializer.AppLaunchInjector,
        DebugLogInitializer.DebugLogInjector,
        FirebaseCoreInitializer.FirebaseCoreInjector,
        MaterialThemerInitializer.MaterialThemerInjector,
        SharedPreferencesHelperInitializer.SharedPreferencesHelperInjector,
        ChatReplyBroadcastReceiverInjector,
        MaterialThemeProvider,
        OvenWorkerManagerInitializer.OvenInjector,
        ErrorLoggerProvider,
        ViewModelComponentBuilderProvider,
        EnvironmentConfigSource,
        StreamDownloader.OkHttpClientProvider,
        HttpClientComponent,
        RequestComponent,
        PhotoPickerLauncher.PhotoPickerLauncherFactoryProvider,
        CalendarInviteShareResultReceiver_GeneratedInjector,
        BlackEventViewsFactory.EntryPoint,
        WidgetEventViewsFactory.WidgetEntryPoint,
        TooltipManagerOwner,
        EventMonthPagerAdapter.EventDataProvider,
        SuggestPictureEntryPoint,
        GlobalMenuDependencies,
        HomeScreenDependencies,
        DateTimeUtils.DateTimeEntryPoint,
        ImportDependencies,
        LauncherEntryPoint,
        LocaleEntryPoint,
        AppWidgetHelper.Companion.WidgetDependenciesComponent,
        ZendeskSupportHelper.EnvironmentConfigProvider {

    // These return a Provider rather than a value, so callers can call get() again for a fresh
    // lookup. The raw type leaves casting to the caller.
    @Override
    @NotNull
    public abstract Provider notificationPushState();

    @Override
    @NotNull
    public abstract Provider dateTimeZoneProvider();

    @Override
    @NotNull
    public abstract Provider nowProvider();

    @Override
    @NotNull
    public abstract Provider systemDefaultDateTimeZone();

    @Override
    @NotNull
    public abstract Provider userFlagsStateProvider();

    @Override
    @NotNull
    public abstract Provider notificationHelperProvider();

    @Override
    public abstract Provider systemDefaultZoneIdProvider();

    // Accessors for scoped bindings return the same object on every call. Accessors for unscoped
    // bindings may return a new one each time, so callers should not rely on identity.
    @Override
    @NotNull
    public abstract AlarmController alarmController();

    @Override
    @NotNull
    public abstract AppCoroutineDispatchers appCoroutineDispatchers();

    @Override
    @NotNull
    public abstract AppRxSchedulers appRxSchedulers();

    @Override
    @NotNull
    public abstract AppVersionInfo applicationInfo();

    @Override
    @NotNull
    public abstract CoroutineScope applicationScope();

    @Override
    @NotNull
    public abstract NavigationHandler urlLaunchHandler();

    @Override
    @NotNull
    public abstract AppWidgetRefresher appWidgetManager();

    @Override
    @NotNull
    public abstract MonthlyWidgetManager appWidgetMonthlyManager();

    @Override
    @NotNull
    public abstract RecommendInviteManager inviteRecommendPreference();

    @Override
    @NotNull
    public abstract ChromeTabLauncher chromeTabsLauncher();

    @Override
    @NotNull
    public abstract MarkEventDetailReadUseCase clearEventUnreadCount();

    @Override
    @NotNull
    public abstract LocalUserRepository localUserRepository();

    @Override
    @NotNull
    public abstract WorkScheduler queueableJobs();

    @Override
    @NotNull
    public abstract GiftPreferences giftManager();

    // Two interfaces name this accessor differently, here and in userSettingManager(). Both
    // resolve to the one UserSettingRepository binding, so changing that binding changes both.
    @Override
    @NotNull
    public abstract UserSettingRepository userSettingsManager();

    @Override
    @NotNull
    public abstract UserSettingRepository userSettingManager();

    @Override
    @NotNull
    public abstract TodayAlarmRepository todayAlarmRepository();

    @Override
    @NotNull
    public abstract VersionedSharedPreferences sharedPreferencesHelper();

    @Override
    @NotNull
    public abstract LocaleManager localeManager();

    @Override
    @NotNull
    public abstract NotificationHelper notificationHelper();

    @Override
    @NotNull
    public abstract DayNightThemeManager materialThemer();

    @Override
    @NotNull
    public abstract EventDateFormatter dateTimeFormatter();

    @Override
    @NotNull
    public abstract LocaleNumberFormatter numberLocaleFormatter();

    @Override
    @NotNull
    public abstract PicSuggestUseCase suggestPicture();

    @Override
    @NotNull
    public abstract PhotoPickerLauncher.PhotoPickerLauncherFactory photoPickerLauncherFactory();

    @Override
    @NotNull
    public abstract TooltipManager tooltipManager();

    @Override
    @NotNull
    public abstract EnvironmentConfig environmentConfig();

    // Two interfaces name this accessor differently, here and in client(). Both resolve to the
    // same OkHttpClient binding.
    @Override
    @NotNull
    public abstract OkHttpClient okHttpClient();

    @Override
    @NotNull
    public abstract OkHttpClient client();

    @Override
    @NotNull
    public abstract EventLogger eventLogger();

    @Override
    @NotNull
    public abstract UserFlagsState userFlagsState();

    @Override
    @NotNull
    public abstract ImportableCalendarRepository importableCalendarModel();

    @Override
    @NotNull
    public abstract LocalCalendarModel localCalendarModel();

    @Override
    @NotNull
    public abstract MergedCalendarModel mergedCalendarModel();

    @Override
    @NotNull
    public abstract OvenCalendarModel ovenCalendarModel();

    @Override
    @NotNull
    public abstract EventHistoryModel eventHistoryModel();

    @Override
    @NotNull
    public abstract EventActivityModel ovenEventActivityModel();

    @Override
    @NotNull
    public abstract LabelModel labelModel();

    @Override
    @NotNull
    public abstract OvenEventManager ovenEventModel();

    @Override
    @NotNull
    public abstract TimeTreeDatabase timeTreeDataBase();

    @Override
    @NotNull
    public abstract TodayPushSettings pushState();

    @Override
    @NotNull
    public abstract ErrorReporter errorLogger();

    @Override
    @NotNull
    public abstract OvenInstanceUseCase getOvenInstances();

    @Override
    @NotNull
    public abstract ReminderInstanceLoader getReminderEvents();

    @Override
    public abstract CalendarUsersForCalendarsUseCase getUsersFromCalendars();

    @Override
    @NotNull
    public abstract GetCalendarUsers getUsersFromIdList();

    @Override
    @NotNull
    public abstract EventRepository eventRepository();

    @Override
    public abstract LabelRepository labelRepository();

    @Override
    public abstract CalendarUserModel calendarUserModel();

    @Override
    public abstract MemorialDayRepository memorialDayRepository();

    // Starting point for each per-view-model graph used by Mavericks. Those graphs see every
    // binding in this component.
    @Override
    @NotNull
    public abstract ViewModelComponentBuilder mavericksViewModelComponentBuilder();

    // Hilt's component managers read these two builders to create activity-retained and service
    // graphs as children of this one.
    @Override
    public abstract ActivityRetainedComponentBuilder retainedComponentBuilder();

    @Override
    public abstract ServiceComponentBuilder serviceComponentBuilder();

    @Override
    public abstract EventActivityRepository eventActivityRepository();

    @Override
    @NotNull
    public abstract EventPicSuggestRepository eventPicSuggestRepository();

    // Hilt reads this set for the fragment getContext flag and accepts at most one element.
    @Override
    @dagger.hilt.android.flags.FragmentGetContextFix.DisableFragmentGetContextFix
    public abstract Set<Boolean> getDisableFragmentGetContextFix();

    // Each initializer gets its fields through the matching inject call, which must run before it
    // reads them.
    @Override
    public abstract void inject(@NotNull AppComponentsInitializer initializer);

    @Override
    public abstract void inject(@NotNull AppLaunchInitializer initializer);

    @Override
    public abstract void inject(@NotNull DebugLogInitializer initializer);

    @Override
    public abstract void inject(@NotNull FirebaseCoreInitializer initializer);

    @Override
    public abstract void inject(@NotNull MaterialThemerInitializer initializer);

    @Override
    public abstract void inject(@NotNull SharedPreferencesHelperInitializer initializer);

    @Override
    public abstract void inject(@NotNull OvenWorkerManagerInitializer initializer);

    // Broadcast receivers, the widget provider and the share result receiver get their fields
    // through these calls. Each must run before those fields are read.
    @Override
    public abstract void injectAlarmReceiver(AlarmReceiver receiver);

    @Override
    public abstract void injectAppWidgetMonthlyProvider(AppWidgetMonthlyProvider provider);

    @Override
    public abstract void injectCalendarInviteShareResultReceiver(CalendarInviteShareResultReceiver receiver);

    @Override
    public abstract void injectChatReplyBroadcastReceiver(ChatReplyBroadcastReceiver receiver);

    @Override
    public abstract void injectLocalReminderReceiver(LocalReminderReceiver receiver);

    // Called from TimeTreeBaseApplication.injectIfNeeded, whose flag limits it to a single call.
    @Override
    public abstract void injectTimeTreeApplication(OvenApplication application);

    // The child graphs' builders, for retainedComponentBuilder() and serviceComponentBuilder().
    @dagger.Module(subcomponents = {ActivityRetainedComponent.class, ServiceComponent.class})
    interface SubcomponentsModule {
        @dagger.Binds
        ActivityRetainedComponentBuilder retainedComponentBuilder(ActivityRetainedComponent.ActivityRetainedComponentBuilder builder);

        @dagger.Binds
        ServiceComponentBuilder serviceComponentBuilder(ServiceComponent.ServiceBuilder builder);
    }
}
