/*
 * Fills three fields of PremiumNpsScoreFragment: premium preferences, the Firebase Remote Config
 * instance and the event logger. The constructor only stores the providers. Each injectMembers
 * call pulls one value from every provider, in that order, and writes it through the static
 * setters. Those setters can also be called directly with values already in hand.
 */
package works.jubilee.timetree.ui.subscription.nps;

import app.analytics.EventLogger;
import dagger.MembersInjector;
import works.jubilee.timetree.premium.domain.PremiumPreferences;
import dagger.internal.Provider;

// !!! 注意 変更禁止 !!!
public final class PremiumNpsScoreFragmentMembersInjector implements MembersInjector<PremiumNpsScoreFragment> {
  private final Provider<PremiumPreferences> premiumManagerProvider;

  private final Provider<com.google.firebase.remoteconfig.FirebaseRemoteConfig> remoteConfigProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  public PremiumNpsScoreFragmentMembersInjector(
      Provider<PremiumPreferences> premiumManagerProvider,
      Provider<com.google.firebase.remoteconfig.FirebaseRemoteConfig> remoteConfigProvider,
      Provider<EventLogger> eventLoggerProvider) {
    this.premiumManagerProvider = premiumManagerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  /**
   * Static factory taking the same arguments as the constructor, in the same order: preferences,
   * remote config, logger.
   */
  public static MembersInjector<PremiumNpsScoreFragment> create(
      Provider<PremiumPreferences> premiumManagerProvider,
      Provider<com.google.firebase.remoteconfig.FirebaseRemoteConfig> remoteConfigProvider,
      Provider<EventLogger> eventLoggerProvider) {
    return new PremiumNpsScoreFragmentMembersInjector(premiumManagerProvider, remoteConfigProvider, eventLoggerProvider);
  }

  @Override
  public void injectMembers(PremiumNpsScoreFragment instance) {
    // Each get() runs once per injection. If a provider returns new objects on each call, every
    // fragment receives its own instance.
    injectPremiumManager(instance, premiumManagerProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
  }

  public static void injectPremiumManager(
      PremiumNpsScoreFragment instance, PremiumPreferences premiumManager) {
    // The value is assigned directly and is not checked, so a null argument is stored as null.
    instance.premiumManager = premiumManager;
  }

  public static void injectRemoteConfig(PremiumNpsScoreFragment instance,
      com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig) {
    // Same direct assignment as the other setters, with no check of the argument.
    instance.remoteConfig = remoteConfig;
  }

  public static void injectEventLogger(PremiumNpsScoreFragment instance,
      EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }
}
