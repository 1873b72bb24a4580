package works.jubilee.timetree.application.initializers;

import app.config3.BuildConfigValues;

import nd.b_2;

import zd.g_2;

/**
 * Fetches BuildConfigValues once at injection and stores the value, not its provider.
 */
public final class DebugLogInitializer_MembersInjector implements b_2<DebugLogInitializer> {
  private final g_2<BuildConfigValues> buildConfigFieldsProvider;

  public DebugLogInitializer_MembersInjector(
      g_2<BuildConfigValues> buildConfigFieldsProvider) {
    this.buildConfigFieldsProvider = buildConfigFieldsProvider;
  }

  public static b_2<DebugLogInitializer> create(
      g_2<BuildConfigValues> buildConfigFieldsProvider) {
    return new DebugLogInitializer_MembersInjector(buildConfigFieldsProvider);
  }

  @Override
  public void injectMembers(DebugLogInitializer instance) {
    injectBuildConfigFields(instance, buildConfigFieldsProvider.get());
  }

  public static void injectBuildConfigFields(DebugLogInitializer instance,
      BuildConfigValues buildConfigFields) {
    instance.buildConfigFields = buildConfigFields;
  }
}
