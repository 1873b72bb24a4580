/*
 * Builds the set of AppLifecycleObserver instances by collecting thirteen dependencies and passing
 * them to AppModule.provideActivityLifecycleObservers. There are three ways in: create wraps the
 * module and thirteen providers in a factory, get resolves every provider and forwards the
 * results, and the static provideActivityLifecycleObservers can be called directly with objects
 * that are already built. The module and providers are set once in the constructor and never
 * change. No result is cached, so every get call repeats all thirteen provider lookups and the
 * module call.
 */
package works.jubilee.timetree.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

import works.jubilee.timetree.application.lifecycle.AdLibsInitializer;
import works.jubilee.timetree.application.lifecycle.AppInitObserver;
import works.jubilee.timetree.application.lifecycle.AppIntentLifecycleObserver;
import works.jubilee.timetree.application.lifecycle.AppLaunchTracker;
import works.jubilee.timetree.application.lifecycle.AppLifecycleManager;
import works.jubilee.timetree.application.lifecycle.AppLifecycleObserver;
import works.jubilee.timetree.application.lifecycle.CommonErrorHandler;
import works.jubilee.timetree.application.lifecycle.DatabaseLifecycleCallbacks;
import works.jubilee.timetree.application.lifecycle.ExactAlarmPermissionCallbacks;
import works.jubilee.timetree.application.lifecycle.FacebookLoginCallbacks;
import works.jubilee.timetree.application.lifecycle.FirebaseLifecycleCallbacks;
import works.jubilee.timetree.application.lifecycle.NotificationChannelLifecycleCallbacks;
import works.jubilee.timetree.application.lifecycle.TrackingLifecycleObserver;
import works.jubilee.timetree.application.lifecycle.UserPropertiesLifecycle;

/**
 * Implements Dagger's Factory so a component can ask for the observer set through get; the class
 * is final and holds no mutable state.
 */
public final class ActivityLifecycleObserversFactory implements Factory<Set<AppLifecycleObserver>> {
  /**
   * Module whose provideActivityLifecycleObservers method does the actual assembly; it is never
   * replaced after construction.
   */
  private final AppModule module;

  /**
   * Provider field names do not always match their type parameter; for example,
   * applicationSyncManagerProvider yields an AppLifecycleManager. Go by the type when wiring or
   * renaming.
   */
  private final Provider<FirebaseLifecycleCallbacks> firebaseInitializerProvider;

  private final Provider<UserPropertiesLifecycle> userPropertiesInitializerProvider;

  private final Provider<AppIntentLifecycleObserver> activityIntentCommonParamsManagerProvider;

  private final Provider<AdLibsInitializer> appAdLibsInitializerProvider;

  private final Provider<AppLaunchTracker> appLaunchRequestManagerProvider;

  private final Provider<TrackingLifecycleObserver> applicationLogManagerProvider;

  private final Provider<AppLifecycleManager> applicationSyncManagerProvider;

  private final Provider<AppInitObserver> appUILibsInitializerProvider;

  private final Provider<DatabaseLifecycleCallbacks> databaseInitializerProvider;

  private final Provider<CommonErrorHandler> commonErrorHandlerProvider;

  private final Provider<ExactAlarmPermissionCallbacks> exactAlarmPermissionCheckerProvider;

  private final Provider<FacebookLoginCallbacks> facebookInitializerProvider;

  private final Provider<NotificationChannelLifecycleCallbacks> notificationChannelInitializerProvider;

  /**
   * The constructor only stores references and calls no provider, so creating the factory resolves
   * nothing. Its parameter order must match create and the static provide method, because all
   * three pass arguments by position.
   */
  public ActivityLifecycleObserversFactory(AppModule module,
                                           Provider<FirebaseLifecycleCallbacks> firebaseInitializerProvider,
                                           Provider<UserPropertiesLifecycle> userPropertiesInitializerProvider,
                                           Provider<AppIntentLifecycleObserver> activityIntentCommonParamsManagerProvider,
                                           Provider<AdLibsInitializer> appAdLibsInitializerProvider,
                                           Provider<AppLaunchTracker> appLaunchRequestManagerProvider,
                                           Provider<TrackingLifecycleObserver> applicationLogManagerProvider,
                                           Provider<AppLifecycleManager> applicationSyncManagerProvider,
                                           Provider<AppInitObserver> appUILibsInitializerProvider,
                                           Provider<DatabaseLifecycleCallbacks> databaseInitializerProvider,
                                           Provider<CommonErrorHandler> commonErrorHandlerProvider,
                                           Provider<ExactAlarmPermissionCallbacks> exactAlarmPermissionCheckerProvider,
                                           Provider<FacebookLoginCallbacks> facebookInitializerProvider,
                                           Provider<NotificationChannelLifecycleCallbacks> notificationChannelInitializerProvider) {
    this.module = module;
    this.firebaseInitializerProvider = firebaseInitializerProvider;
    this.userPropertiesInitializerProvider = userPropertiesInitializerProvider;
    this.activityIntentCommonParamsManagerProvider = activityIntentCommonParamsManagerProvider;
    this.appAdLibsInitializerProvider = appAdLibsInitializerProvider;
    this.appLaunchRequestManagerProvider = appLaunchRequestManagerProvider;
    this.applicationLogManagerProvider = applicationLogManagerProvider;
    this.applicationSyncManagerProvider = applicationSyncManagerProvider;
    this.appUILibsInitializerProvider = appUILibsInitializerProvider;
    this.databaseInitializerProvider = databaseInitializerProvider;
    this.commonErrorHandlerProvider = commonErrorHandlerProvider;
    this.exactAlarmPermissionCheckerProvider = exactAlarmPermissionCheckerProvider;
    this.facebookInitializerProvider = facebookInitializerProvider;
    this.notificationChannelInitializerProvider = notificationChannelInitializerProvider;
  }

  /**
   * Forwards its fourteen arguments to the constructor in the same order. Because the thirteen
   * Provider type arguments all differ and generics are invariant, a swapped provider here fails
   * to compile instead of being silently miswired.
   */
  public static ActivityLifecycleObserversFactory create(
      AppModule module,
      Provider<FirebaseLifecycleCallbacks> firebaseInitializerProvider,
      Provider<UserPropertiesLifecycle> userPropertiesInitializerProvider,
      Provider<AppIntentLifecycleObserver> activityIntentCommonParamsManagerProvider,
      Provider<AdLibsInitializer> appAdLibsInitializerProvider,
      Provider<AppLaunchTracker> appLaunchRequestManagerProvider,
      Provider<TrackingLifecycleObserver> applicationLogManagerProvider,
      Provider<AppLifecycleManager> applicationSyncManagerProvider,
      Provider<AppInitObserver> appUILibsInitializerProvider,
      Provider<DatabaseLifecycleCallbacks> databaseInitializerProvider,
      Provider<CommonErrorHandler> commonErrorHandlerProvider,
      Provider<ExactAlarmPermissionCallbacks> exactAlarmPermissionCheckerProvider,
      Provider<FacebookLoginCallbacks> facebookInitializerProvider,
      Provider<NotificationChannelLifecycleCallbacks> notificationChannelInitializerProvider) {
    return new ActivityLifecycleObserversFactory(module, firebaseInitializerProvider, userPropertiesInitializerProvider, activityIntentCommonParamsManagerProvider, appAdLibsInitializerProvider, appLaunchRequestManagerProvider, applicationLogManagerProvider, applicationSyncManagerProvider, appUILibsInitializerProvider, databaseInitializerProvider, commonErrorHandlerProvider, exactAlarmPermissionCheckerProvider, facebookInitializerProvider, notificationChannelInitializerProvider);
  }

  /**
   * Lets callers supply already built dependencies and skip the providers entirely; the module
   * receives the thirteen objects in the listed order.
   */
  public static Set<AppLifecycleObserver> provideActivityLifecycleObservers(
      AppModule module,
      FirebaseLifecycleCallbacks firebaseInitializer,
      UserPropertiesLifecycle userPropertiesInitializer,
      AppIntentLifecycleObserver activityIntentCommonParamsManager,
      AdLibsInitializer appAdLibsInitializer,
      AppLaunchTracker appLaunchRequestManager,
      TrackingLifecycleObserver applicationLogManager,
      AppLifecycleManager applicationSyncManager,
      AppInitObserver appUILibsInitializer,
      DatabaseLifecycleCallbacks databaseInitializer,
      CommonErrorHandler commonErrorHandler,
      ExactAlarmPermissionCallbacks exactAlarmPermissionChecker,
      FacebookLoginCallbacks facebookInitializer,
      NotificationChannelLifecycleCallbacks notificationChannelInitializer) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so get
    // never hands out a null set; an empty set passes through unchanged.
    return Preconditions.checkNotNullFromProvides(module.provideActivityLifecycleObservers(firebaseInitializer, userPropertiesInitializer, activityIntentCommonParamsManager, appAdLibsInitializer, appLaunchRequestManager, applicationLogManager, applicationSyncManager, appUILibsInitializer, databaseInitializer, commonErrorHandler, exactAlarmPermissionChecker, facebookInitializer, notificationChannelInitializer));
  }

  @Override
  public Set<AppLifecycleObserver> get() {
    // Java evaluates arguments left to right, so the providers are queried in field order, from
    // the Firebase one to the notification channel one. If one of them throws, the later ones are
    // not called and the module method never runs. Two get calls mean two full rounds of lookups
    // and two module calls.
    return provideActivityLifecycleObservers(module, firebaseInitializerProvider.get(), userPropertiesInitializerProvider.get(), activityIntentCommonParamsManagerProvider.get(), appAdLibsInitializerProvider.get(), appLaunchRequestManagerProvider.get(), applicationLogManagerProvider.get(), applicationSyncManagerProvider.get(), appUILibsInitializerProvider.get(), databaseInitializerProvider.get(), commonErrorHandlerProvider.get(), exactAlarmPermissionCheckerProvider.get(), facebookInitializerProvider.get(), notificationChannelInitializerProvider.get());
  }
}
