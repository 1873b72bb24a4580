/*
 * Defines the app-wide Dagger graph as a singleton-scoped component. The listed modules supply its
 * bindings, and each implemented interface turns its accessors and inject methods into methods
 * Dagger writes on this class. SubcomponentsModule attaches three child graphs: retained-activity,
 * service and Mavericks view-model. TimeTreeBaseApplication builds the graph through
 * DaggerApplicationComponent.builder() with an ApplicationContextModule holding the application.
 * Hilt's component managers later reach the child builders through the builder entry points
 * implemented here. MemorialdayDataSourcesModule adds the three memorial-day data sources by
 * direct construction.
 */
package app.di;

import javax.inject.Singleton;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

// The application graph. Hilt's processor does not run in this build, so the modules that the code
// installs in the singleton component are listed here and Dagger generates DaggerApplicationComponent.
// The memorial-day data sources are modules of their own (each provides itself through createSource()), but their
// constructors inject through their own components, which need the built graph: MemorialdayDataSourcesModule makes
// each by its constructor only when it is first asked for (Dagger would make the module instances at build()).
// Modules of the tree that are not built (yet) stay off the list until they build: ExperimentModule,
// MediaApiModule/MediaApiDataModule, AdsApiModule, NorroTiaApiModule,
// PublicEventApiModule, the other home modules (di/feature/home; HomeAdsModule and HomeModule are listed), PasswordConfigurationModule,
// ZxcvbnModule and ZxcvbnPasswordStrengthModule.
@Singleton
@dagger.Component(modules = {
        dagger.hilt.android.internal.modules.ApplicationContextModule.class,
        dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
        androidx.hilt.work.HiltWrapper_WorkerFactoryModule.class,
        ApplicationComponent.SubcomponentsModule.class,
        app.database.di.DatabaseModule.class,
        app.di.network.NetworkModule.class,
        app.rx.RxSchedulersModule.class,
        app.work.WorkerManagerProvider.class,
        works.jubilee.timetree.worker.WorkerFactoriesModule.class,
        recommend.di.RecommendUseCaseModule.class,
        timeprovider.LordaNixModule.class,
        works.jubilee.timetree.core.coroutines.CoroutineDispatchersModule.class,
        works.jubilee.timetree.data.repository.di.CalendarDisplayStateModule.class,
        works.jubilee.timetree.db.DatabaseModule.class,
        works.jubilee.timetree.di.AppModule.class,
        works.jubilee.timetree.di.BindingsModule.class,
        works.jubilee.timetree.di.BuildConfigModule.class,
        works.jubilee.timetree.di.CalendarEventIntentModule.class,
        works.jubilee.timetree.di.DeployPhaseModule.class,
        works.jubilee.timetree.di.ExceptionMappersModule.class,
        works.jubilee.timetree.di.MapChooserModule.class,
        works.jubilee.timetree.di.MapChooserNavigationModule.class,
        works.jubilee.timetree.di.ModelProvidersModule.class,
        works.jubilee.timetree.di.NavigationModule.class,
        works.jubilee.timetree.di.data.api.AdsModule.class,
        works.jubilee.timetree.di.data.chat.ChatModule.class,
        works.jubilee.timetree.di.feature.home.ActivitiesModule.class,
        works.jubilee.timetree.di.feature.home.HomeAdsModule.class,
        works.jubilee.timetree.di.feature.home.HomeModule.class,
        works.jubilee.timetree.dialogmanager.DialogCandidateFactory.class,
        works.jubilee.timetree.di.DialogModule.class,
        works.jubilee.timetree.inputvalidators.di.PasswordStrengthModule.class,
        works.jubilee.timetree.inputvalidators.di.PasswordValidatorModule.class,
        works.jubilee.timetree.ui.imageselect.ImageSelectModule.class,
        works.jubilee.timetree.di.DataStoreModule.class,
        works.jubilee.timetree.di.FacebookModule.class,
        app.experiments.ExperimentsModule.class,
        ApplicationComponent.MemorialdayDataSourcesModule.class})
public abstract class ApplicationComponent implements
        dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent,
        TimeTreeApplicationInjector,
        works.jubilee.timetree.di.AppComponent,
        mavericks.ViewModelComponentProvider,
        app.event.navigation.EventDependencies,
        works.jubilee.timetree.application.alarm.AlarmReceiverComponent,
        works.jubilee.timetree.application.alarm.LocalReminderReceiverComponent,
        works.jubilee.timetree.application.push.ChatReplyBroadcastReceiverInjector,
        works.jubilee.timetree.application.appwidget.monthly.MonthlyProviderInjector,
        works.jubilee.timetree.share.CalendarInviteShareResultReceiver_GeneratedInjector,
        entrypoint.PublicCalendarWidgetEntryPoint,
        entrypoints.WidgetEntryPoints,
        works.jubilee.timetree.application.AppManager.NotificationSettingsEntryPoint,
        works.jubilee.timetree.application.AppManager.ReviewStateEntryPoint,
        works.jubilee.timetree.application.MonthAppWidgetProvider.EntryPoint,
        works.jubilee.timetree.application.alarm.AlarmController.AlarmControllerEntryPoint,
        works.jubilee.timetree.application.alarm.AppWidgetAlarm.EntryPoint,
        works.jubilee.timetree.application.alarm.GiftNotificationAlarm.EntryPoint,
        works.jubilee.timetree.application.alarm.CountReminderAlarm.AlarmDependencies,
        works.jubilee.timetree.application.alarm.NorroTiaAnalyticsAlarm.NorroTiaRepositoryEntryPoint,
        works.jubilee.timetree.application.alarm.NorroTiaInterestedEventAlarm.EntryPoint,
        works.jubilee.timetree.application.alarm.NorroTiaInterestedEventReminderAlarm.InterestedEventAlarmEntryPoint,
        works.jubilee.timetree.application.alarm.RecommendInviteAlarm.EntryPoint,
        works.jubilee.timetree.application.alarm.ReminderAlarm.EntryPoint,
        works.jubilee.timetree.application.alarm.RequestSyncAlarm.EntryPoint,
        works.jubilee.timetree.application.alarm.SyveMexAlarm.SyveMexAlarmEntryPoint,
        works.jubilee.timetree.application.alarm.TodayAlarm.AlarmDependencies,
        works.jubilee.timetree.application.initializers.AppComponentsInitializer.AppComponentsInjector,
        works.jubilee.timetree.application.initializers.FirebaseCoreInitializer.FirebaseCoreInjector,
        works.jubilee.timetree.application.initializers.AppLaunchInitializer.AppLaunchInjector,
        works.jubilee.timetree.application.initializers.DataStoreInitializer.DataStoreInjector,
        works.jubilee.timetree.application.initializers.DebugLogInitializer.DebugLogInjector,
        works.jubilee.timetree.application.initializers.MaterialThemerInitializer.MaterialThemerInjector,
        works.jubilee.timetree.application.initializers.SharedPreferencesHelperInitializer.SharedPreferencesHelperComponent,
        works.jubilee.timetree.core.compose.ComposeDependencies,
        works.jubilee.timetree.core.ui.display.MaterialThemeProvider,
        works.jubilee.timetree.core.worker.ErrorLoggerProvider,
        works.jubilee.timetree.core.worker.OvenWorkerManagerInitializer.OvenInjector,
        works.jubilee.timetree.db.MigrationOpenHelper.HelperEntryPoint,
        works.jubilee.timetree.model.Models.GraphModels,
        works.jubilee.timetree.model.OvenEventActivityImage.EnvironmentConfigSource,
        works.jubilee.timetree.net.CallbackRequest.CallClientProvider,
        works.jubilee.timetree.net.StreamDownloader.OkHttpClientProvider,
        works.jubilee.timetree.net.StreamRequest.StreamClientProvider,
        works.jubilee.timetree.net.request.FormPostRequest.OkHttpClientProvider,
        works.jubilee.timetree.net.request.FormRequest.ClientProvider,
        works.jubilee.timetree.photopicker.CropImageLauncher.CropImageRequestFactoryProvider,
        works.jubilee.timetree.photopicker.PhotoPickerLauncher.PhotoPickerLauncherFactoryProvider,
        works.jubilee.timetree.ui.appwidget.BlackEventViewsFactory.WidgetEntryPoint,
        works.jubilee.timetree.ui.appwidget.EventViewsFactory.EventViewsEntryPoint,
        works.jubilee.timetree.ui.common.TooltipPresenter.TooltipManagerProvider,
        works.jubilee.timetree.ui.event.EventMonthlyCalendarAdapter.OvenInstancesProvider,
        works.jubilee.timetree.ui.home.EventDisplayState.EntryPoint,
        works.jubilee.timetree.util.DateTimeUtils.DateTimeEntryPoint,
        works.jubilee.timetree.util.EventFactory.EntryPoint,
        works.jubilee.timetree.util.EventUrlHelper.EventEntryPoint,
        works.jubilee.timetree.util.IntentHelper.CustomTabsHost,
        works.jubilee.timetree.util.LunarCalendar.LocaleProvider,
        works.jubilee.timetree.util.TimeTreeDateUtils.DateTimeEntryPoint {

    // Every accessor and inject method comes from the entry points above, each looked up from the
    // application (EntryPoints / EntryPointAccessors, the receivers' component managers); Dagger
    // implements them. The entry points are the ones the built code asks for.

    // The child graphs' builders: retainedComponentBuilder() and serviceComponentBuilder() for Hilt's
    // component managers, and the per-view-model graph of Mavericks.
    @dagger.Module(subcomponents = {ActivityRetainedComponent.class, ServiceComponent.class, ViewModelFactoryComponent.class})
    interface SubcomponentsModule {
        // @Binds maps Hilt's ActivityRetainedComponentBuilder onto this graph's retained-activity
        // builder with no wrapper; Dagger rejects the binding unless the argument type is a
        // subtype of the return type. Dagger gives subcomponent builders no scope, so the accessor
        // on the implemented retained-component entry point gets a fresh builder on every call.
        @dagger.Binds
        ActivityRetainedComponentBuilder retainedComponentBuilder(ActivityRetainedComponent.ActivityRetainedComponentBuilder builder);

        // The bound builder is ServiceComponent.ServiceBuilder: its service(Service) binds the
        // running Service into the child graph and its build() returns Hilt's ServiceComponent. A
        // service must therefore call service() before build(), or build() fails Dagger's
        // required-instance check.
        @dagger.Binds
        ServiceComponentBuilder serviceComponentBuilder(ServiceComponent.ServiceBuilder builder);

        // Any binding or entry point in this graph that asks for
        // mavericks.ViewModelComponentBuilder receives a new ViewModelFactoryComponent builder,
        // the third child graph named in the annotation above.
        @dagger.Binds
        mavericks.ViewModelComponentBuilder mavericksViewModelComponentBuilder(ViewModelFactoryComponent.ViewModelFactoryComponentBuilder builder);
    }

    // Has only static @Provides methods, so Dagger calls them without creating a module instance;
    // a non-static @Provides method would not compile in an abstract module.
    @dagger.Module
    abstract static class MemorialdayDataSourcesModule {
        @dagger.Provides @Singleton
        static works.jubilee.timetree.repository.memorialday.MemorialdayCacheDataSource memorialdayCacheDataSource() {
            // Built with no arguments, so nothing from the graph is handed to the cache source
            // here.
            return new works.jubilee.timetree.repository.memorialday.MemorialdayCacheDataSource();
        }

        /**
         * Unscoped, so each injection point gets a new local data source; two classes that ask for
         * it hold two distinct objects.
         */
        @dagger.Provides
        static works.jubilee.timetree.repository.memorialday.MemorialdayLocalDataSource memorialdayLocalDataSource() {
            return new works.jubilee.timetree.repository.memorialday.MemorialdayLocalDataSource();
        }

        /**
         * Also unscoped, unlike the cache source, so Dagger gives each request its own remote data
         * source.
         */
        @dagger.Provides
        static works.jubilee.timetree.repository.memorialday.MemorialdayRemoteDataSource memorialdayRemoteDataSource() {
            return new works.jubilee.timetree.repository.memorialday.MemorialdayRemoteDataSource();
        }
    }
}
