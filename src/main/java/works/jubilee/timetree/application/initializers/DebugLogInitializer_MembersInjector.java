/*
 * Injects the buildConfigFields value of a DebugLogInitializer, resolving it eagerly through a
 * dagger.internal.Provider.
 */
package works.jubilee.timetree.application.initializers;

import app.config3.BuildConfigValues;

import dagger.MembersInjector;

import dagger.internal.Provider;

public final class DebugLogInitializer_MembersInjector implements MembersInjector<DebugLogInitializer> {
  private final Provider<BuildConfigValues> buildConfigFieldsProvider;

  public DebugLogInitializer_MembersInjector(
      Provider<BuildConfigValues> buildConfigFieldsProvider) {
    this.buildConfigFieldsProvider = buildConfigFieldsProvider;
  }

  public static MembersInjector<DebugLogInitializer> create(
      Provider<BuildConfigValues> buildConfigFieldsProvider) {
    return new DebugLogInitializer_MembersInjector(buildConfigFieldsProvider);
  }

  @Override
  public void injectMembers(DebugLogInitializer instance) {
    // get() is called at injection, so the initializer keeps the BuildConfigValues instance
    // obtained at that moment rather than a Provider.
    injectBuildConfigFields(instance, buildConfigFieldsProvider.get());
  }

  /**
   * A direct field write; null is stored as is.
   */
  public static void injectBuildConfigFields(DebugLogInitializer instance,
      BuildConfigValues buildConfigFields) {
    instance.buildConfigFields = buildConfigFields;
  }
}
