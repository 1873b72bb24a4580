package works.jubilee.timetree.ui.subscription.nps;

import app.analytics.EventLogger;
import dagger.MembersInjector;
import works.jubilee.timetree.premium.domain.PremiumPreferences;
import zd.g_2;

// !!! 注意 変更禁止 !!!
public final class PremiumNpsScoreFragmentMembersInjector implements MembersInjector<PremiumNpsScoreFragment> {
  private final g_2<PremiumPreferences> premiumManagerProvider;

  private final g_2<com.google.firebase.remoteconfig.a_2> remoteConfigProvider;

  private final g_2<EventLogger> eventLoggerProvider;

  public PremiumNpsScoreFragmentMembersInjector(
      g_2<PremiumPreferences> premiumManagerProvider,
      g_2<com.google.firebase.remoteconfig.a_2> remoteConfigProvider,
      g_2<EventLogger> eventLoggerProvider) {
    this.premiumManagerProvider = premiumManagerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static MembersInjector<PremiumNpsScoreFragment> create(
      g_2<PremiumPreferences> premiumManagerProvider,
      g_2<com.google.firebase.remoteconfig.a_2> remoteConfigProvider,
      g_2<EventLogger> eventLoggerProvider) {
    // Same as the constructor. Every call yields a separate injector holding the same three
    // arguments.
    return new PremiumNpsScoreFragmentMembersInjector(premiumManagerProvider, remoteConfigProvider, eventLoggerProvider);
  }

  @Override
  public void injectMembers(PremiumNpsScoreFragment instance) {
    // Fields are set in a fixed order: premiumManager, remoteConfig, then eventLogger. Each get()
    // runs once per call.
    injectPremiumManager(instance, premiumManagerProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
  }

  /**
   * These setters assign fields directly, so the three fields must be reachable from this package.
   * The setters can also be called one at a time without the holders.
   */
  public static void injectPremiumManager(
      PremiumNpsScoreFragment instance, PremiumPreferences premiumManager) {
    instance.premiumManager = premiumManager;
  }

  public static void injectRemoteConfig(PremiumNpsScoreFragment instance,
      com.google.firebase.remoteconfig.a_2 remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectEventLogger(PremiumNpsScoreFragment instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }
}
