/*
 * Fills five fields of a GiftDailyEventsNotificationDialogFragment: a navigator, a
 * FirebaseRemoteConfig, an event logger, gift preferences and a source of the current local
 * date-time. The constructor or create keeps the five providers. injectMembers resolves the first
 * four with get() and assigns each through its static setter, while the date-time provider is
 * handed over whole. The static setters write the fragment's fields directly and can be called one
 * at a time.
 */
package works.jubilee.timetree.gift.ui;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import org.threeten.bp.LocalDateTime;
import javax.inject.Provider;
import dagger.MembersInjector;
import works.jubilee.timetree.eventlogger.EventLogger;
import works.jubilee.timetree.gift.domain.GiftPreferences;

public final class GiftDailyEventsNotificationDialogFragmentMembersInjector implements MembersInjector<GiftDailyEventsNotificationDialogFragment> {
  private final Provider<GiftNavigator> giftNavigationProvider;

  private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<GiftPreferences> giftManagerProvider;

  /**
   * Unlike the other four, this provider reaches the fragment unresolved, so each get() the
   * fragment makes may yield a different time.
   */
  private final Provider<LocalDateTime> currentLocalDateTimeProvider;

  public GiftDailyEventsNotificationDialogFragmentMembersInjector(
      Provider<GiftNavigator> giftNavigationProvider, Provider<FirebaseRemoteConfig> remoteConfigProvider,
      Provider<EventLogger> eventLoggerProvider, Provider<GiftPreferences> giftManagerProvider,
      Provider<LocalDateTime> currentLocalDateTimeProvider) {
    this.giftNavigationProvider = giftNavigationProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.giftManagerProvider = giftManagerProvider;
    this.currentLocalDateTimeProvider = currentLocalDateTimeProvider;
  }

  /**
   * Returns a fresh injector on every call; the arguments follow the constructor's order.
   */
  public static MembersInjector<GiftDailyEventsNotificationDialogFragment> create(
      Provider<GiftNavigator> giftNavigationProvider, Provider<FirebaseRemoteConfig> remoteConfigProvider,
      Provider<EventLogger> eventLoggerProvider, Provider<GiftPreferences> giftManagerProvider,
      Provider<LocalDateTime> currentLocalDateTimeProvider) {
    return new GiftDailyEventsNotificationDialogFragmentMembersInjector(giftNavigationProvider, remoteConfigProvider, eventLoggerProvider, giftManagerProvider, currentLocalDateTimeProvider);
  }

  /**
   * The four get() calls run each time this method runs, so injecting the same fragment twice
   * replaces its fields with whatever the providers return at that moment.
   */
  @Override
  public void injectMembers(GiftDailyEventsNotificationDialogFragment instance) {
    injectGiftNavigation(instance, giftNavigationProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
    injectGiftManager(instance, giftManagerProvider.get());
    // The provider is stored rather than one LocalDateTime. The fragment calls get() when it
    // needs the value, so nothing is fixed at injection time.
    injectCurrentLocalDateTimeProvider(instance, currentLocalDateTimeProvider);
  }

  public static void injectGiftNavigation(GiftDailyEventsNotificationDialogFragment instance,
      GiftNavigator giftNavigation) {
    instance.giftNavigation = giftNavigation;
  }

  /**
   * Stores the remote config object as given; no values are fetched from it or read from it here.
   */
  public static void injectRemoteConfig(GiftDailyEventsNotificationDialogFragment instance,
      FirebaseRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectEventLogger(GiftDailyEventsNotificationDialogFragment instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  /**
   * Assigns directly without a null check, so passing null clears the field.
   */
  public static void injectGiftManager(GiftDailyEventsNotificationDialogFragment instance,
      GiftPreferences giftManager) {
    instance.giftManager = giftManager;
  }

  /**
   * Callers that set this field alone must pass a provider, not a LocalDateTime value.
   */
  public static void injectCurrentLocalDateTimeProvider(
      GiftDailyEventsNotificationDialogFragment instance,
      Provider<LocalDateTime> currentLocalDateTimeProvider) {
    instance.currentLocalDateTimeProvider = currentLocalDateTimeProvider;
  }
}
