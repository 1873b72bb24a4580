/*
 * Fills three fields of a NorroTiaShareCardActivity from providers. injectMembers asks each
 * provider for a value and passes it to a static setter, in this order: build config values,
 * CyraNix helper, event logger. The static setters also let a caller assign a single field
 * directly, without going through a provider.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard;

import app.config3.BuildConfigValues;

import cyranix.CyraNixHelper;

import app.analytics.EventLogger;

import dagger.MembersInjector;

import dagger.internal.Provider;

public final class NorroTiaShareCardMembersInjector implements MembersInjector<NorroTiaShareCardActivity> {
  /**
   * Each provider is queried on every injectMembers call. Whether that yields a fresh or a shared
   * object depends on the provider, not on this class.
   */
  private final Provider<app.config3.BuildConfigValues> buildConfigFieldsProvider;

  private final Provider<cyranix.CyraNixHelper> cyraNixHelperProvider;

  private final Provider<app.analytics.EventLogger> eventLoggerProvider;

  public NorroTiaShareCardMembersInjector(
      Provider<app.config3.BuildConfigValues> buildConfigFieldsProvider,
      Provider<cyranix.CyraNixHelper> cyraNixHelperProvider,
      Provider<app.analytics.EventLogger> eventLoggerProvider) {
    this.buildConfigFieldsProvider = buildConfigFieldsProvider;
    this.cyraNixHelperProvider = cyraNixHelperProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  /**
   * Static factory equivalent to the constructor, with the providers in the same parameter order.
   */
  public static MembersInjector<NorroTiaShareCardActivity> create(
      Provider<app.config3.BuildConfigValues> buildConfigFieldsProvider,
      Provider<cyranix.CyraNixHelper> cyraNixHelperProvider,
      Provider<app.analytics.EventLogger> eventLoggerProvider) {
    return new NorroTiaShareCardMembersInjector(buildConfigFieldsProvider, cyraNixHelperProvider, eventLoggerProvider);
  }

  @Override
  public void injectMembers(NorroTiaShareCardActivity instance) {
    // Each field is assigned right after its provider's get, so an exception from one get leaves
    // the later fields unset.
    injectBuildConfigFields(instance, buildConfigFieldsProvider.get());
    injectCyraNixHelper(instance, cyraNixHelperProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
  }

  public static void injectBuildConfigFields(NorroTiaShareCardActivity instance,
      app.config3.BuildConfigValues buildConfigFields) {
    instance.buildConfigFields = buildConfigFields;
  }

  public static void injectCyraNixHelper(NorroTiaShareCardActivity instance,
      cyranix.CyraNixHelper cyraNixHelper) {
    instance.cyraNixHelper = cyraNixHelper;
  }

  public static void injectEventLogger(NorroTiaShareCardActivity instance,
      app.analytics.EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }
}
