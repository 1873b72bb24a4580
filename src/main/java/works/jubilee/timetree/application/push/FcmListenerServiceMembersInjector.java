/*
 * Sets the three dependency fields of a FcmListenerService from providers passed in at
 * construction. injectMembers fills them in a fixed order, and the static inject methods let each
 * field be set on its own. Two fields receive the Provider itself, so the service gets those
 * values only when it calls get(). The notification field is resolved once, at injection.
 */
package works.jubilee.timetree.application.push;


import dagger.MembersInjector;

import works.jubilee.timetree.application.notification.AppNotificationManager;
import works.jubilee.timetree.worker.WorkScheduler;

import dagger.internal.Provider;

public final class FcmListenerServiceMembersInjector implements MembersInjector<FcmListenerService> {
  private final Provider<WorkScheduler> queueableJobsProvider;

  private final Provider<PushMessageHandler> pushMessageHandlerProvider;

  private final Provider<AppNotificationManager> notificationHelperProvider;

  public FcmListenerServiceMembersInjector(Provider<WorkScheduler> queueableJobsProvider,
      Provider<PushMessageHandler> pushMessageHandlerProvider,
      Provider<AppNotificationManager> notificationHelperProvider) {
    this.queueableJobsProvider = queueableJobsProvider;
    this.pushMessageHandlerProvider = pushMessageHandlerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  public static MembersInjector<FcmListenerService> create(
      Provider<WorkScheduler> queueableJobsProvider,
      Provider<PushMessageHandler> pushMessageHandlerProvider,
      Provider<AppNotificationManager> notificationHelperProvider) {
    return new FcmListenerServiceMembersInjector(queueableJobsProvider, pushMessageHandlerProvider, notificationHelperProvider);
  }

  @Override
  public void injectMembers(FcmListenerService instance) {
    injectQueueableJobs(instance, queueableJobsProvider);
    injectPushMessageHandler(instance, pushMessageHandlerProvider);
    // Unlike the two calls above, this resolves the provider now, so the service holds the value
    // itself rather than a Provider.
    injectNotificationHelper(instance, notificationHelperProvider.get());
  }

  /**
   * Stores the provider, not a value, so each later get() by the service decides when a
   * WorkScheduler is obtained.
   */
  public static void injectQueueableJobs(FcmListenerService instance,
      Provider<WorkScheduler> queueableJobs) {
    instance.queueableJobs = queueableJobs;
  }

  public static void injectPushMessageHandler(FcmListenerService instance,
      Provider<PushMessageHandler> pushMessageHandler) {
    instance.pushMessageHandler = pushMessageHandler;
  }

  public static void injectNotificationHelper(FcmListenerService instance,
      AppNotificationManager notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }
}
